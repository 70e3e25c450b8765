/*
 * Describes one person: contact and address data, granted services, locks, relatives, alarm codes,
 * two rfid values, an lssSchedule of shift types and several boolean flags that default to false.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.List;

public class PersonDto {
	public static final int SHOW_ALL_SERVICES_GRANTED = 0;
	public static final int SHOW_ALL_SERVICES_ALL = 1;

	public String id;
	public String firstName;
	public String lastName;
	public String phoneNo;
	public String mobilePhone;
	public String address;
	public String city;
	public String zipCode;
	public String ssn;
	public List<String> grantedServices;
	public String keyInfo;
	public String doorCode;
	public boolean showAllServices;
	/**
	 * Each LockDto here offers isAceLock, isMiniLock and isBtLock; the list is null until
	 * assigned.
	 */
	public List<LockDto> locks;
	public List<RelativeDto> relatives;
	public List<String> alarmCodes;
	public String rfid;
	public String rfid2;
	public List<ShiftTypeDto> lssSchedule;
	public boolean hasCamera;
	public boolean isInactive;
	public boolean hasNotes;
	public boolean hasRelay;
	public String routeDescription;
	public String healthInformation;
	public String callbackNumber;
}

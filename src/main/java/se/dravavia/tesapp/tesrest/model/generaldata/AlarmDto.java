/*
 * Describes one alarm with its person, type, timing, location and handling data; the wrapper
 * fields may be null, unlike currentStep, which starts at 0.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class AlarmDto {

    /**
     * priority is an Integer, so comparing it with == to this int unboxes it and throws
     * NullPointerException when priority is null; check for null first.
     */
    public static final int EMERGENCY_PRIORITY = 0;
    public static final int ASSISTANCE_ALARM_TYPE = 34;
    public String alarmId;
    public Integer priority;
    public String color;
    public PersonDto personInfo;
    public String alarmType;
    public String alarmTypeDescription;
    public Date timestamp;
    public String alarmText;
    public String geoCoordinates;
    public Boolean requiresAction;
    public Boolean requiresReason;
    public String responsePerson;
    public String alarmCode;
    public Boolean requiresPresence;
    public String wlrPositionName;
    public String videoURL;
    public Integer revokeTimeout;
    public Boolean voiceAlarm;
    public Boolean ipacs;
    public int currentStep;

}

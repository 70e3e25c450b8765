/*
 * Bundles the data for the start of a presence: person and personnel ids and names, start time,
 * start verification, alarm code, identifier and phone number. StopPresenceSentData extends this
 * class, so a field added here also appears on stop records.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.presence;

import java.util.Date;

public class StartPresenceSentData {

    public String personId;
    public String personnelId;
    public Date startTime;
    public String startVerification;
    public String alarmCode;
    public String identifier;
    public String personnelName;
    public String phoneNumber;
    public String personName;

    /**
     * Nine arguments, eight of them Strings, so swapped arguments still compile; the order is
     * personId, personnelId, startTime, startVerification, alarmCode, identifier, personnelName,
     * phoneNumber, personName.
     */
    public StartPresenceSentData(String personId, String personnelId, Date startTime, String startVerification,
                                 String alarmCode, String identifier, String personnelName, String phoneNumber,
                                 String personName) {
        this.personId = personId;
        this.personnelId = personnelId;
        this.startTime = startTime;
        this.startVerification = startVerification;
        this.alarmCode = alarmCode;
        this.identifier = identifier;
        this.personnelName = personnelName;
        this.phoneNumber = phoneNumber;
        this.personName = personName;
    }
}

/*
 * Extends the start-of-presence record with a stop time, a stop verification and a reason, so one
 * object carries both ends of a presence.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.presence;

import java.util.Date;

public class StopPresenceSentData extends StartPresenceSentData {

    public Date stopTime;
    public String stopVerification;
    public String reason;

    /**
     * The first nine arguments go unchanged to the parent constructor in the same order; the last
     * three fill the stop fields.
     */
    public StopPresenceSentData(String personId, String personnelId, Date startTime, String startVerification,
                                String alarmCode, String identifier, String personnelName, String phoneNumber,
                                String personName, Date stopTime, String stopVerification, String reason) {
        super(personId, personnelId, startTime, startVerification, alarmCode, identifier, personnelName, phoneNumber,
                personName);
        this.stopTime = stopTime;
        this.stopVerification = stopVerification;
        this.reason = reason;
        this.phoneNumber = phoneNumber;
    }
}

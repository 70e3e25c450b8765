/*
 * Data sent for an alarm status: personnel id, name, phone number and time, plus dm80uuid and
 * alarmId marked PersistOnly.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.alarm;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class AlarmStatusSentData {

    public String personnelId;
    public String phoneNumber;
    public Date time;
    public String personnelName;
    /**
     * The constructor leaves both PersistOnly fields null, so they must be assigned directly.
     */
    @PersistOnly
    public String dm80uuid;
    @PersistOnly
    public String alarmId;

    public AlarmStatusSentData(String personnelId, String phoneNumber, Date time, String personnelName) {
        this.personnelId = personnelId;
        this.phoneNumber = phoneNumber;
        this.time = time;
        this.personnelName = personnelName;
    }
}

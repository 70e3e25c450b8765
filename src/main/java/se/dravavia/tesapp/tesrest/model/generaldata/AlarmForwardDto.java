/*
 * Names the user who forwards an alarm and, optionally, the receiving personnel id and name.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class AlarmForwardDto {

    public String alarmSenderUserName;
    public String alarmReceiverPersonalId;
    public String alarmReceiverPersonalName;

    /**
     * This form sets only the sender and leaves both receiver fields null.
     */
    public AlarmForwardDto(String alarmSenderUserName) {
        this.alarmSenderUserName = alarmSenderUserName;
    }

    public AlarmForwardDto(String alarmSenderUserName, String alarmReceiverPersonalId, String alarmReceiverPersonalName) {
        this.alarmSenderUserName = alarmSenderUserName;
        this.alarmReceiverPersonalId = alarmReceiverPersonalId;
        this.alarmReceiverPersonalName = alarmReceiverPersonalName;
    }
}

package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;

/**
 * The answer to a scheduled DM80 ping: the current alarms and the connection check.
 */
public class SchedulePingDto {
    /**
     * Either field stays null when the answer has no key for it, so check before use.
     */
    public List<AlarmDto> alarmsList;
    public CheckConnectionReceivedData healthyInfo;

    public List<AlarmDto> getAlarmsList() {
        return alarmsList;
    }

    public CheckConnectionReceivedData getHealthyInfo() {
        return healthyInfo;
    }
}

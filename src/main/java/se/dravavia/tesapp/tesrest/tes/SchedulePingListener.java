package se.dravavia.tesapp.tesrest.tes;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.AlarmDto;

/**
 * Receives the alarms a scheduled DM80 ping answers with.
 */
public interface SchedulePingListener {
    /**
     * dm80Uuid names the DM80 whose ping the alarms answer.
     */
    void gotResponse(List<AlarmDto> alarms, String dm80Uuid);
}

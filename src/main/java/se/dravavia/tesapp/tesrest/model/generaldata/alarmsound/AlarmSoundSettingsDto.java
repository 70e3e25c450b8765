/*
 * An on/off alarm signal switch with one sound setting per priority.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

import java.util.Map;

public class AlarmSoundSettingsDto {
    public SwitchState alarmSignal;
    public Map<PriorityType, AlarmSoundDtoV2> sounds;
}

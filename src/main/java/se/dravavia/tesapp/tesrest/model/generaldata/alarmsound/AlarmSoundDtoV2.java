/*
 * Sound name and volume as in AlarmSoundDto, plus a vibration flag and the start and end of an off
 * period.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

import java.util.Date;

public class AlarmSoundDtoV2 {
    public String soundName;
    public int volume;
    public boolean vibration;
    public Date startOff;
    public Date endOff;
}

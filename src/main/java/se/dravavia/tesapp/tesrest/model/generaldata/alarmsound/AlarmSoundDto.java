/*
 * Plain holder for a sound name and its integer volume.
 */
package se.dravavia.tesapp.tesrest.model.generaldata.alarmsound;

public class AlarmSoundDto {
    public String soundName;
    public int volume;
}

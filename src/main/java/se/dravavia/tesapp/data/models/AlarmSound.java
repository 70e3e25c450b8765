/*
 * Persists one alarm sound configuration per priority with Realm: which sound, a sound URI and
 * display name, volume, separate sound and vibration switches, a pair of dates and a silent-hours
 * switch. Every field is plain data with a getter and setter and no checks, so any range or
 * consistency rule lives with the callers.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class AlarmSound extends RealmObject {
    /**
     * Integer codes for combining sound and vibration; the class itself keeps the two as separate
     * booleans and never reads these codes.
     */
    public static final int TYPE_SOUND_VIBRATON = 0;
    public static final int TYPE_SOUND_ONLY = 1;
    public static final int TYPE_VIBRATION_ONLY = 2;
    /**
     * As the primary key, priority allows at most one stored AlarmSound per value, so it also
     * serves as the lookup key for a sound setting.
     */
    @PrimaryKey
    public int priority;
    public String whichSound;
    public Date startOff;
    public Date endOff;
    public boolean sound;
    public boolean vibration;
    public String uri;
    public String soundName;
    public int volume;
    public boolean silentHoursEnabled;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getWhichSound() {
        return whichSound;
    }

    public void setWhichSound(String whichSound) {
        this.whichSound = whichSound;
    }

    public Date getStartOff() {
        return startOff;
    }

    public void setStartOff(Date startOff) {
        this.startOff = startOff;
    }

    public Date getEndOff() {
        return endOff;
    }

    public void setEndOff(Date endOff) {
        this.endOff = endOff;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isSilentHoursEnabled() {
        return silentHoursEnabled;
    }

    public void setSilentHoursEnabled(boolean silentHoursEnabled) {
        this.silentHoursEnabled = silentHoursEnabled;
    }

    /**
     * Builds a one-line description for logs: string fields are wrapped in single quotes and null
     * values print as null, for example AlarmSound{priority=1, whichSound='null', ...}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AlarmSound{");
        sb.append("priority=").append(priority);
        sb.append(", whichSound='").append(whichSound).append('\'');
        sb.append(", startOff=").append(startOff);
        sb.append(", endOff=").append(endOff);
        sb.append(", sound=").append(sound);
        sb.append(", vibration=").append(vibration);
        sb.append(", uri='").append(uri).append('\'');
        sb.append(", soundName='").append(soundName).append('\'');
        sb.append(", volume=").append(volume);
        sb.append(", silentHoursEnabled=").append(silentHoursEnabled);
        sb.append('}');
        return sb.toString();
    }
}

package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

import java.util.Date;

/**
 * One stored alarm record. There is no primary key, so the same alarm can be saved as several
 * separate rows. Received and responded times are independent fields, and nothing here keeps them
 * in order.
 */
public class AlarmLogEntry extends RealmObject {
    /** Code for the alarm. */
    public String AlarmCode;

    /** Date that the alarm was received. */
    public Date AlarmReceivedTime;

    /** Serial number of the alarm device. */
    public String AlarmSerialNumber;

    /** Type of alarm. */
    public String AlarmType;

    /** Date that the alarm was responded to. */
    public Date AlarmRespondedTime;

    /** Name of the person that responded to the alarm. */
    public String AlarmRespondedName;

    /** The caretaker the alarm log entry belongs to. */
    public String CareTaker;

    /** True if the alarm has been handled. */
    public boolean AlarmHandled;

    /**
     * Constructs a new AlarmLogEntry.
     */
    public AlarmLogEntry() {}

    public String getCareTaker() {
        return CareTaker;
    }

    /**
     * AlarmHandled starts false and is set only through setAlarmHandled; setting the responder's
     * name or time does not change it.
     */
    public boolean isAlarmHandled() {
        return AlarmHandled;
    }

    public void setAlarmHandled(boolean alarmHandled) {
        AlarmHandled = alarmHandled;
    }

    public void setCareTaker(String careTaker) {
        CareTaker = careTaker;
    }

    public String getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(String alarmType) {
        AlarmType = alarmType;
    }

    public Date getAlarmReceivedTime() {
        return AlarmReceivedTime;
    }

    public void setAlarmReceivedTime(Date alarmReceivedTime) {
        AlarmReceivedTime = alarmReceivedTime;
    }

    public String getAlarmSerialNumber() {
        return AlarmSerialNumber;
    }

    public void setAlarmSerialNumber(String alarmSerialNumber) {
        AlarmSerialNumber = alarmSerialNumber;
    }

    public String getAlarmCode() {
        return AlarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        AlarmCode = alarmCode;
    }

    public Date getAlarmRespondedTime() {
        return AlarmRespondedTime;
    }

    public void setAlarmRespondedTime(Date alarmRespondedTime) {
        AlarmRespondedTime = alarmRespondedTime;
    }

    public String getAlarmRespondedName() {
        return AlarmRespondedName;
    }

    public void setAlarmRespondedName(String alarmRespondedName) {
        AlarmRespondedName = alarmRespondedName;
    }
}

/*
 * One alarm log entry: received and responded times, responder name, care taker, type, code,
 * serial number and an alarmHandled flag that defaults to false.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class AlarmLogDto {

    public Date alarmReceivedTime;
    public Date alarmRespondedTime;
    public String alarmRespondedName;
    public String careTaker;
    public String alarmType;
    public String alarmCode;
    public boolean alarmHandled;
    public String alarmSerialNumber;

}

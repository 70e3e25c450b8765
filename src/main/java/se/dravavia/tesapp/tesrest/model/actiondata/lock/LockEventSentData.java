/*
 * Records one lock event: battery code and status, current draw, temperature, event and result
 * codes, the person and the lock time. The boxed Short and Integer fields can hold null, while the
 * primitive fields always hold a value, even if it is zero.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.lock;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class LockEventSentData {
    public Short batteryCode;
    public int batteryStatus;
    public Integer currentDraw;
    /**
     * Marked PersistOnly, like the device address in the other lock data classes.
     */
    @PersistOnly
    public String deviceAddress;
    public short lockEvent;
    public Date lockTime;
    public String personId;
    public short result;
    public Short resultCode;
    public Integer temperature;

    /**
     * Several adjacent parameters share a type, such as the two shorts and the two Shorts, so the
     * compiler will not catch swapped arguments.
     */
    public LockEventSentData(Short batteryCode, int batteryStatus, Integer currentDraw, String deviceAddress,
                             short lockEvent, Date lockTime, String personId, short result, Short resultCode,
                             Integer temperature) {
        this.batteryCode = batteryCode;
        this.batteryStatus = batteryStatus;
        this.currentDraw = currentDraw;
        this.deviceAddress = deviceAddress;
        this.lockEvent = lockEvent;
        this.lockTime = lockTime;
        this.personId = personId;
        this.result = result;
        this.resultCode = resultCode;
        this.temperature = temperature;
    }
}

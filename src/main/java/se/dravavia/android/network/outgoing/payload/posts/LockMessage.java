/*
 * Carries one lock event as a Post payload: a personnel id, a time, a device address, event and
 * result codes, and a battery status, plus optional result detail, battery and sensor readings.
 * Simple XML writes it under the root LockMessage. @Default maps the instance fields as elements,
 * and the four annotated as not required may be null and are then omitted. The static code
 * constants are not written. The IntDef annotations give lint a closed set of short codes for each
 * annotated constructor parameter and have no effect at runtime.
 */
package se.dravavia.android.network.outgoing.payload.posts;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import se.dravavia.android.network.outgoing.payload.Post;

@Root(name = "LockMessage")
@Default
public class LockMessage extends Post {

    /**
     * Event kinds 0 to 2; lint checks the constructor's event parameter against these.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {EVENT_UNLOCK, EVENT_LOCK, EVENT_BATTCHANGE})
    public @interface LockEvent {
    }

    /**
     * A binary outcome, where 0 means success and 1 means failure.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {RESULT_SUCCESS, RESULT_FAILURE})
    public @interface LockResult {
    }

    /**
     * Battery states rise in severity from good (0) to dead (3).
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {BATTERY_STATE_GOOD, BATTERY_STATE_LOW, BATTERY_STATE_CRITICAL, BATTERY_STATE_DEAD})
    public @interface BatteryCode {
    }

    /**
     * Detail codes run from 0x00 to 0x0C; 0x00 means OK and each other code names a specific
     * failure or lock condition.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {APP_LOCKING_STATUS_OK, APP_LOCKING_STATUS_ENGAGE_FAILED, APP_LOCKING_STATUS_DISENGAGE_FAILED, APP_LOCKING_STATUS_EXECUTE_FAILED,
            APP_LOCKING_STATUS_LOST_PRESSURE, APP_LOCKING_STATUS_BAD_REQUEST, APP_LOCKING_STATUS_BATTERY_DEAD, APP_LOCKING_STATUS_MISSING_COG,
            APP_LOCKING_STATUS_SECURE_LOCK_FAILED, APP_LOCKING_STATUS_CALIBRATION_FAILED, APP_LOCKING_STATUS_INFO_LOCK_OPEN, APP_LOCKING_STATUS_DOOR_OPEN,
            APP_LOCKING_STATUS_INVALID_PARAMETERS})
    public @interface LockResultCode {
    }

    /**
     * The codes are declared as short so they fit the short fields and parameters without a cast.
     */
    public static final short EVENT_UNLOCK = 0;
    public static final short EVENT_LOCK = 1;
    public static final short EVENT_BATTCHANGE = 2;

    public static final short RESULT_SUCCESS = 0;
    public static final short RESULT_FAILURE = 1;

    public static final short BATTERY_STATE_GOOD = 0;
    public static final short BATTERY_STATE_LOW = 1;
    public static final short BATTERY_STATE_CRITICAL = 2;
    public static final short BATTERY_STATE_DEAD = 3;

    public static final short APP_LOCKING_STATUS_OK = 0x00;
    public static final short APP_LOCKING_STATUS_ENGAGE_FAILED = 0x01;
    public static final short APP_LOCKING_STATUS_DISENGAGE_FAILED = 0x02;
    public static final short APP_LOCKING_STATUS_EXECUTE_FAILED = 0x03;
    public static final short APP_LOCKING_STATUS_LOST_PRESSURE = 0x04;
    public static final short APP_LOCKING_STATUS_BAD_REQUEST = 0x05;
    public static final short APP_LOCKING_STATUS_BATTERY_DEAD = 0x06;
    public static final short APP_LOCKING_STATUS_MISSING_COG = 0x07;
    public static final short APP_LOCKING_STATUS_SECURE_LOCK_FAILED = 0x08;
    public static final short APP_LOCKING_STATUS_CALIBRATION_FAILED = 0x09;
    public static final short APP_LOCKING_STATUS_INFO_LOCK_OPEN = 0x0A;
    public static final short APP_LOCKING_STATUS_DOOR_OPEN = 0x0B;
    public static final short APP_LOCKING_STATUS_INVALID_PARAMETERS = 0x0C;

    /**
     * Required elements; the primitive ones are always written, so an unlock, for example, is sent
     * with Event 0.
     */
    public final String PersonnelID;
    public final Date LockTime;
    public final String DeviceAddress;
    public final short Event;
    public final short Result;
    /**
     * A plain int with no IntDef check, unlike the short BatteryCode below.
     */
    public final int BatteryStatus;

    /**
     * Boxed types allow null, which marks a reading as absent, and with required=false such an
     * element is simply left out of the XML.
     */
    @Element(required = false)
    public final Short ResultCode;
    @Element(required = false)
    public final Short BatteryCode;
    @Element(required = false)
    public final Integer CurrentDraw;
    @Element(required = false)
    public final Integer Temperature;

    /**
     * Copies each argument into its final field as given, with no checks, so the IntDef
     * annotations are the only range control, and they apply only at lint time.
     */
    public LockMessage(String personellnumber, Date lockTime, String deviceAddress, @LockEvent short event, @LockResult short
            result, int batteryStatus, @LockResultCode Short ResultCode, @BatteryCode Short batteryCode, Integer currentDraw, Integer temperature) {
        this.PersonnelID = personellnumber;
        this.LockTime = lockTime;
        this.DeviceAddress = deviceAddress;
        this.Event = event;
        this.Result = result;
        this.BatteryStatus = batteryStatus;
        this.ResultCode = ResultCode;
        this.BatteryCode = batteryCode;
        this.CurrentDraw = currentDraw;
        this.Temperature = temperature;
    }

    @Override
    public String toString() {
        // Lists every field, and optional ones appear as null when absent.
        return "LockMessage{" +
                "PersonnelID='" + PersonnelID + '\'' +
                ", LockTime=" + LockTime +
                ", DeviceAddress='" + DeviceAddress + '\'' +
                ", Event=" + Event +
                ", Result=" + Result +
                ", BatteryStatus=" + BatteryStatus +
                ", ResultCode=" + ResultCode +
                ", BatteryCode=" + BatteryCode +
                ", CurrentDraw=" + CurrentDraw +
                ", Temperature=" + Temperature +
                '}';
    }
}

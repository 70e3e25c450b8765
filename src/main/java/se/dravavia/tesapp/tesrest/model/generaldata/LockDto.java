/*
 * Describes one lock device with its type code, installation type, battery state, linked person
 * ids and address. The three helper methods classify a lock only by numeric ranges of deviceType,
 * so their results depend on the order of the DEVICE_TYPE values.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LockDto {

    /**
     * Codes 1 to 13 are consecutive, and the range checks below rely on that; a new code placed
     * inside those ranges changes how locks are classified.
     */
    public static final int DEVICE_TYPE_CARELOCK_STANDARD = 1;
    public static final int DEVICE_TYPE_CARELOCK_GATE = 2;
    public static final int DEVICE_TYPE_CARELOCK_ASSA2000 = 3;
    public static final int DEVICE_TYPE_CARELOCK_4K = 4;
    public static final int DEVICE_TYPE_CARELOCK_ACE = 5;
    public static final int DEVICE_TYPE_CARELOCK_ACE_S = 6;
    public static final int DEVICE_TYPE_CARELOCK_ACE_GATE_S = 7;
    public static final int DEVICE_TYPE_CARELOCK_MED = 8;
    public static final int DEVICE_TYPE_CARELOCK_ACE_GATE = 9;
    public static final int DEVICE_TYPE_CARELOCK_ACE_SPLIT = 10;
    public static final int DEVICE_TYPE_CARELOCK_GATE_MINI = 11;
    public static final int DEVICE_TYPE_CARELOCK_KEYSAFE = 12;
    public static final int DEVICE_TYPE_CARELOCK_MED_2 = 13;
    public static final int DEVICE_TYPE_GEARLOCK_NORMAL = 1001;
    public static final int DEVICE_TYPE_GEARLOCK_GATE = 1002;

    public static final int INSTALLATION_TYPE_SHARED_LOCK = 0;
    public static final int INSTALLATION_TYPE_PERSONAL_LOCK = 1;
    public static final int INSTALLATION_TYPE_UNKNOWN = 2;

    public enum BatteryStatus {
        OK,
        Low,
        Unknown,
        Critical
    }

    /**
     * SOURCE retention means this marker and the next are discarded by the compiler and are not
     * visible at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InstallationType {
    }

    public int deviceType;
    public String description;
    public String location;
    public String serialNumber;
    public String deviceName;
    public int installationType;
    public String firmwareVersion;
    public String signature;
    public int battLevel;
    public BatteryStatus battStatus;
    public int battLowLevel;
    // list of persons connected to this lock.
    public List<String> personIds;
    public String deviceAddress;
    public TBDNDto tbdn;

    /**
     * True for 5 through 13 inclusive, which also takes in MED, GATE_MINI, KEYSAFE and MED_2; 1001
     * gives false.
     */
    public boolean isAceLock() {
        return (deviceType >= DEVICE_TYPE_CARELOCK_ACE) && (deviceType <= DEVICE_TYPE_CARELOCK_MED_2);
    }

    /**
     * True only for 11, 12 and 13, each of which also counts as an ACE lock.
     */
    public boolean isMiniLock() {
        return (deviceType >= DEVICE_TYPE_CARELOCK_GATE_MINI) && (deviceType <= DEVICE_TYPE_CARELOCK_MED_2);
    }

    /**
     * True for any value up to 9 that is not an ACE type, so codes 1 to 4 or below; for example 3
     * gives true, 7 gives false, and 1001 gives false.
     */
    public boolean isBtLock() {
        return (deviceType <= DEVICE_TYPE_CARELOCK_ACE_GATE) && (!isAceLock());
    }
}

/*
 * Describes a lock as a Simple XML root element named LockInfo and defines the integer codes for
 * how a lock is installed and which hardware model it is. The two IntDef annotations limit ints
 * marked with them to those codes, and lint checks this only at build time. The class declares no
 * instance fields of its own.
 */
package se.dravavia.android.network.dtos;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.simpleframework.xml.Root;

@Root(name = "LockInfo")
public class LockDto {

    /**
     * Source-retention marker: lint checks that a value annotated with it is one of the three
     * installation codes, and nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {INSTALLATION_TYPE_PERSONAL_LOCK, INSTALLATION_TYPE_SHARED_LOCK, INSTALLATION_TYPE_UNKNOWN})
    public @interface InstallationType {
    }

    /**
     * Works like the installation check but for model codes; a value outside the list causes a
     * lint warning, not a runtime error.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DEVICE_TYPE_CARELOCK_ACE, DEVICE_TYPE_CARELOCK_STANDARD, DEVICE_TYPE_CARELOCK_ASSA2000, DEVICE_TYPE_CARELOCK_4K,
            DEVICE_TYPE_CARELOCK_GATE, DEVICE_TYPE_CARELOCK_MED, DEVICE_TYPE_CARELOCK_MED_2, DEVICE_TYPE_CARELOCK_ACE_GATE,
            DEVICE_TYPE_CARELOCK_ACE_GATE_S, DEVICE_TYPE_CARELOCK_ACE_S, DEVICE_TYPE_CARELOCK_KEYSAFE, DEVICE_TYPE_CARELOCK_GATE_MINI,
            DEVICE_TYPE_CARELOCK_ACE_SPLIT, DEVICE_TYPE_GEARLOCK_GATE, DEVICE_TYPE_GEARLOCK_NORMAL})
    public @interface DeviceType {
    }


    /**
     * Battery levels as enum names rather than int codes, so no IntDef is needed for them.
     */
    public enum BatteryStatus {OK, Low, Unknown, Critical}

    /**
     * Installation codes start at 0 with shared, so an int field left at its default value reads
     * as shared, not unknown.
     */
    public final static int INSTALLATION_TYPE_SHARED_LOCK = 0;
    public final static int INSTALLATION_TYPE_PERSONAL_LOCK = 1;
    public final static int INSTALLATION_TYPE_UNKNOWN = 2;

    /**
     * Lock models are numbered 1 to 13 with no gaps, and 0 is not a model code.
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

    /**
     * This second family starts at 1001, which keeps it apart from the 1 to 13 range above.
     */
    public static final int DEVICE_TYPE_GEARLOCK_NORMAL = 1001;
    public static final int DEVICE_TYPE_GEARLOCK_GATE = 1002;

}

package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

/**
 * The data received from the server when logging in.
 */
public class LoginReceivedData implements Serializable {
    /**
     * Intervals use mixed units: keepAliveInterval and beaconBatteryScanInterval are milliseconds,
     * most other timeouts minutes. A keepAliveInterval of 30000 is 30 seconds, while a
     * keyLockTimeout of 30 is half an hour.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Values of twoFactorType. TWO_FACTOR_YubiKey holds "Yubico", not the constant's own name.
     */
    public static final String TWO_FACTOR_NONE = "None";
    public static final String TWO_FACTOR_SMS = "Sms";
    public static final String TWO_FACTOR_RFID = "Rfid";
    public static final String TWO_FACTOR_YubiKey = "Yubico";
    public static final String PASSWORD_WILL_EXPAIR = "should_change";

    /**
     * Each code is "TwoFactor_" followed by the matching type value above, for example
     * "TwoFactor_Sms" for "Sms".
     */
    public static final String TWO_FACTOR_ERROR_SMS = "TwoFactor_Sms";
    public static final String TWO_FACTOR_ERROR_RFID = "TwoFactor_Rfid";
    public static final String TWO_FACTOR_ERROR_YubiKey = "TwoFactor_Yubico";
    /**
     * These strings must equal the text in the server's reply exactly; changing a value stops it
     * matching, renaming a constant does not.
     */
    public static final String BAD_CREDENTIALS = "BadCredentials";
    public static final String BAD_PHONE_NBR = "PhoneBlocked";
    public static final String NO_PERMISSIONS = "NoPermissions";
    public static final String VERSION_OUTDATED = "OutdatedVersion";

    public static final String PASSWORD_GOT_EXPAIRED = "PasswordExpired";
    public static final String ACCOUNT_DISABLED = "AccountDisabled";

    public static final String STATUS_OK = "OK";
    public static final String UNKNOWN = "Unknown";

    /**
     * The status returned from the server. Might for instance be "TwoFactor" or "OK".
     */
    public String status;

    /**
     * Remaining days until a password expires.
     * Null if password will not expire.
     * This value will be rather high if it just has been changed.
     */
    public Integer remainingPasswordDays;

    /**
     * The name of the ciphered value that represents the authorization.
     */
    public String authorization;

    /**
     * The logged in persons ID.
     */
    public String personnelID;

    public String nationalId;

    /** Employee ID. */
    public String employeeId;

    /**
     * The logged in persons name.
     */
    public String personnelName;

    /**
     * The logged in persons user name.
     */
    public String userName;

    /**
     * The number of minutes until a key box lock is locked.
     */
    public int keyLockTimeout;

    /**
     * If the user needs to log in with a pin code or not.
     */
    public boolean pinCodeEnabled;

    /**
     * The number of minutes until a visit is deleted after approval.
     */
    public int timeToStoreFinishedVisits;

    /**
     * The number of minutes permitted since last online session.
     */
    public int lssGracePeriod;

    /**
     * The time zone to use for all dates in the application. Null means local time zone.
     */
    public String timeZone;

    /**
     * List of features, see Features class for possible values.
     */
    public List<String> features;

    /**
     * List of departments that is associated to this user.
     */
    public List<DepartmentReceivedData> departments;

    /**
     * List of application app parameters.
     */
    public List<AppParameters> appParameters;

    /** The twofactor type that the user has to use. See TWO_FACTOR_ definitions. */
    public String twoFactorType;

    /**
     * The current TES version number.
     */
    public String tesVersion;

    /**
     * If auto upgrade for the app is enabled.
     */
    public boolean autoUpgrade;

    /**
     * The url to download the required app version.
     */
    public String requiredAppUrlAndroid;

    /**
     * The required app version to be used together with the current TES version number.
     */
    public String requiredAppVersionAndroid;

    /**
     * The required DM80 version to be used and an indication to let users know that this device is a DM80.
     */
    public String requiredDm80AppVersionAndroid;

    /** Information about the DM80 unit. Settings and features for it. */
    public DM80Settings dm80;

    /** If this app should assume it is on a DM80. And thus override most settings. */
    public boolean dm80Only;

    /** The UUID that is assumed to be on a DM80 device. */
    public String dm80uuid;

    /**
     * Keep alive interval given as milli seconds
     */
    public int keepAliveInterval;

    /**
     * Interval to check for planned visits. This is used to send reminder notifications.
     */
    public int plannedVisitReminderCheckIntervalMinutes;

    /**
     * Delay of reminder notifications for planned visits.
     */
    public int plannedVisitReminderDelayMinutes;

    /**
     * Interval in minutes between presence reminders when presence is activated.
     */
    public int presenceReminderFrequency;

    /**
     * How many minutes alarm presence should automatically end.
     */
    public int presenceReminderDuration;

    /**
     * If true, staff need to sign alarm with RFID cards when active.
     */
    public boolean signAlarmRfid;

    /**
     * How often alarms sound for alarms in the security center. In minutes.
     */
    public int monitorReminderTimeout;

    /**
     * Interval in minutes between presence reminders when presence is activated and the user confirms a reminder notification.
     */
    public int ackPresenceReminderFrequency;

    /** External applications that should be started from TES Dashboard. */
    public List<ExternalAppConfiguration> externalAppConfigurations;

    /** Duration to scan in milliseconds for battery percent on beacons in the app. */
    public int beaconBatteryScanInterval;

}

/*
 * Realm-persisted description of one lock device, keyed by its device address. It holds location,
 * serial number, battery data, device type, installed and recommended firmware versions, and links
 * to a department, a TBDN and a list of persons. Besides plain accessors that delegate to
 * realmGet$/realmSet$, it classifies the lock by comparing its integer device type with LockDto
 * constants. It also stores the battery status enum as a string and decides whether a firmware
 * upgrade applies by comparing parsed version strings. The constructor injects the Realm context
 * for proxies and sets InstallationType to 2.
 */
package se.dravavia.tesapp.data.models;

import android.text.TextUtils;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.LockInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;


import se.dravavia.android.network.dtos.LockDto;

public class LockInfo extends RealmObject implements LockInfoRealmProxyInterface {

    public Department department;

    public TBDN TBDN;

    public String Location;
    public String Description;
    public String SerialNumber;
    /**
     * Primary key; upgradeLockAddress returns this value when an upgrade applies.
     */
    @PrimaryKey
    public String DeviceAddress;
    public String DeviceName;
    /**
     * Holds the text written by setBattStatus (the enum's toString). getBattStatus reads it back
     * with valueOf, so that text must equal a constant name.
     */
    public String BattStatus;
    public int BattLevel;
    public int BattLowLevel;
    /**
     * Compared against LockDto device-type constants by isGateLock, isGearLock and
     * isPersonalGearLock.
     */
    public int DeviceType;
    public int InstallationType;

    public String InstalledFirmwareVersion;
    public String RecommendedFirmwareVersion;

    public int HoldTime;
    /**
     * Primitive flag, false until setOnGoingInstallation(true) is called.
     */
    public boolean onGoingInstallation;
    public int productId;

    public RealmList<Person> persons;

    public LockInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Default installation type for new instances; setInstallationType overwrites it.
        realmSet$InstallationType(2);
    }

    // Takes the third "_"-separated part of a "NEC" version string, without the "NEC" prefix
    private String getFormattedVersion(String version) {

        // Returns null for a null or empty string, or for a string with no "NEC" anywhere in it.
        if (TextUtils.isEmpty(version) || !version.contains("NEC")) {
            return null;
        }

        // Example: "A_B_NEC12" splits into [A, B, NEC12] and yields "12". A string containing
        // "NEC" but with fewer than three parts, such as "NEC1_2", throws
        // ArrayIndexOutOfBoundsException. A third part without "NEC" is returned unchanged.
        return TextUtils.split(version, "_")[2].replace("NEC", "");
    }

    public int getBattLevel() {
        return realmGet$BattLevel();
    }

    public int getBattLowLevel() {
        return realmGet$BattLowLevel();
    }

    public LockDto.BatteryStatus getBattStatus() {
        // valueOf throws NullPointerException when BattStatus was never set, and
        // IllegalArgumentException when the stored text matches no constant name.
        return LockDto.BatteryStatus.valueOf(realmGet$BattStatus());
    }

    public String getDescription() {
        return realmGet$Description();
    }

    public String getDeviceAddress() {
        return realmGet$DeviceAddress();
    }

    public String getDeviceName() {
        return realmGet$DeviceName();
    }

    public int getDeviceType() {
        return realmGet$DeviceType();
    }

    public int getHoldTime() {
        return realmGet$HoldTime();
    }

    public int getInstallationType() {
        return realmGet$InstallationType();
    }

    public String getInstalledFirmwareVersion() {
        return realmGet$InstalledFirmwareVersion();
    }

    public String getLocation() {
        return realmGet$Location();
    }

    public boolean getOnGoingInstallation() {
        return realmGet$onGoingInstallation();
    }

    public RealmList<Person> getPersons() {
        return realmGet$persons();
    }

    public void setPersons(RealmList<Person> persons) {
        realmSet$persons(persons);
    }

    public int getProductId() {
        return realmGet$productId();
    }

    public String getRecommendedFirmwareVersion() {
        return realmGet$RecommendedFirmwareVersion();
    }

    public String getSerialNumber() {
        return realmGet$SerialNumber();
    }

    public TBDN getTBDN() {
        return realmGet$TBDN();
    }

    /**
     * True for any of five gate device types. One of them is DEVICE_TYPE_GEARLOCK_GATE, so such a
     * lock is both a gate lock and a gear lock.
     */
    public boolean isGateLock() {
        return (realmGet$DeviceType() == LockDto.DEVICE_TYPE_CARELOCK_GATE || realmGet$DeviceType() == LockDto.DEVICE_TYPE_CARELOCK_ACE_GATE || realmGet$DeviceType() == LockDto.DEVICE_TYPE_CARELOCK_ACE_GATE_S || realmGet$DeviceType() == LockDto.DEVICE_TYPE_GEARLOCK_GATE || realmGet$DeviceType() == LockDto.DEVICE_TYPE_CARELOCK_GATE_MINI);
    }

    /**
     * True for both the normal and the gate gear-lock types.
     */
    public boolean isGearLock() {
        return (realmGet$DeviceType() == LockDto.DEVICE_TYPE_GEARLOCK_NORMAL || realmGet$DeviceType() == LockDto.DEVICE_TYPE_GEARLOCK_GATE);
    }

    /**
     * Narrower than isGearLock: only the normal gear-lock type counts.
     */
    public boolean isPersonalGearLock() {
        return (realmGet$DeviceType() == LockDto.DEVICE_TYPE_GEARLOCK_NORMAL);
    }

    public void setBattLevel(int battLevel) {
        realmSet$BattLevel(battLevel);
    }

    public void setBattLowLevel(int battLowLevel) {
        realmSet$BattLowLevel(battLowLevel);
    }

    public void setBattStatus(LockDto.BatteryStatus batteryStatus) {
        // batteryStatus must be non-null, since toString() is called on it.
        realmSet$BattStatus(batteryStatus.toString());
    }

    public void setDepartment(Department department) {
        realmSet$department(department);
    }

    public void setDescription(String description) {
        realmSet$Description(description);
    }

    public void setDeviceAddress(String deviceAddress) {
        realmSet$DeviceAddress(deviceAddress);
    }

    public void setDeviceName(String deviceName) {
        realmSet$DeviceName(deviceName);
    }

    public void setDeviceType(int deviceType) {
        realmSet$DeviceType(deviceType);
    }

    public void setHoldTime(int holdTime) {
        realmSet$HoldTime(holdTime);
    }

    public void setInstallationType(int installationType) {
        realmSet$InstallationType(installationType);
    }

    public void setInstalledFirmwareVersion(String installedFirmwareVersion) {
        realmSet$InstalledFirmwareVersion(installedFirmwareVersion);
    }

    public void setLocation(String location) {
        realmSet$Location(location);
    }

    public void setOnGoingInstallation(boolean onGoingInstallation) {
        realmSet$onGoingInstallation(onGoingInstallation);
    }

    public void setProductId(int productId) {
        realmSet$productId(productId);
    }

    public void setRecommendedFirmwareVersion(String recommendedFirmwareVersion) {
        realmSet$RecommendedFirmwareVersion(recommendedFirmwareVersion);
    }

    public void setSerialNumber(String serialNumber) {
        realmSet$SerialNumber(serialNumber);
    }

    public void setTBDN(se.dravavia.tesapp.data.models.TBDN TBDN) {
        realmSet$TBDN(TBDN);
    }

    /**
     * Returns the device address when an upgrade applies, and null otherwise. An upgrade applies
     * only when both version strings parse and the comparator returns exactly 1 for (recommended,
     * installed). Example: installed "X_Y_NEC10" and recommended "X_Y_NEC12" give "12" vs "10";
     * the address comes back only if the comparator returns 1 for that pair. Any other positive
     * result, 0, or a negative result gives null.
     */
    public String upgradeLockAddress() {

        // A new comparator instance is created on each call.
        VersionComparator versionComparator = new VersionComparator();

        String installedFirmwareVersion = getFormattedVersion(getInstalledFirmwareVersion());
        String recommendedFirmwareVersion = getFormattedVersion(getRecommendedFirmwareVersion());

        // Any unparsable version makes the matching value null, which short-circuits to no upgrade
        // before the comparator is called.
        if (installedFirmwareVersion != null && recommendedFirmwareVersion != null
                && versionComparator.compare(recommendedFirmwareVersion, installedFirmwareVersion) == 1) {
            return getDeviceAddress();
        }

        return null;
    }

    @Override
    public int realmGet$BattLevel() {
        return BattLevel;
    }

    @Override
    public int realmGet$BattLowLevel() {
        return BattLowLevel;
    }

    @Override
    public String realmGet$BattStatus() {
        return BattStatus;
    }

    @Override
    public String realmGet$Description() {
        return Description;
    }

    @Override
    public String realmGet$DeviceAddress() {
        return DeviceAddress;
    }

    @Override
    public String realmGet$DeviceName() {
        return DeviceName;
    }

    @Override
    public int realmGet$DeviceType() {
        return DeviceType;
    }

    @Override
    public int realmGet$HoldTime() {
        return HoldTime;
    }

    @Override
    public int realmGet$InstallationType() {
        return InstallationType;
    }

    @Override
    public String realmGet$InstalledFirmwareVersion() {
        return InstalledFirmwareVersion;
    }

    @Override
    public String realmGet$Location() {
        return Location;
    }

    @Override
    public String realmGet$RecommendedFirmwareVersion() {
        return RecommendedFirmwareVersion;
    }

    @Override
    public String realmGet$SerialNumber() {
        return SerialNumber;
    }

    @Override
    public TBDN realmGet$TBDN() {
        return TBDN;
    }

    @Override
    public Department realmGet$department() {
        return department;
    }

    @Override
    public boolean realmGet$onGoingInstallation() {
        return onGoingInstallation;
    }

    @Override
    public RealmList realmGet$persons() {
        return persons;
    }

    @Override
    public int realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$BattLevel(int battLevel) {
        BattLevel = battLevel;
    }

    @Override
    public void realmSet$BattLowLevel(int battLowLevel) {
        BattLowLevel = battLowLevel;
    }

    @Override
    public void realmSet$BattStatus(String battStatus) {
        BattStatus = battStatus;
    }

    @Override
    public void realmSet$Description(String description) {
        Description = description;
    }

    @Override
    public void realmSet$DeviceAddress(String deviceAddress) {
        DeviceAddress = deviceAddress;
    }

    @Override
    public void realmSet$DeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    @Override
    public void realmSet$DeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    @Override
    public void realmSet$HoldTime(int holdTime) {
        HoldTime = holdTime;
    }

    @Override
    public void realmSet$InstallationType(int installationType) {
        InstallationType = installationType;
    }

    @Override
    public void realmSet$InstalledFirmwareVersion(String installedFirmwareVersion) {
        InstalledFirmwareVersion = installedFirmwareVersion;
    }

    @Override
    public void realmSet$Location(String location) {
        Location = location;
    }

    @Override
    public void realmSet$RecommendedFirmwareVersion(String recommendedFirmwareVersion) {
        RecommendedFirmwareVersion = recommendedFirmwareVersion;
    }

    @Override
    public void realmSet$SerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    @Override
    public void realmSet$TBDN(TBDN tbdn) {
        TBDN = tbdn;
    }

    @Override
    public void realmSet$department(Department department) {
        this.department = department;
    }

    @Override
    public void realmSet$onGoingInstallation(boolean onGoingInstallation) {
        this.onGoingInstallation = onGoingInstallation;
    }

    @Override
    public void realmSet$persons(RealmList persons) {
        this.persons = persons;
    }

    @Override
    public void realmSet$productId(int productId) {
        this.productId = productId;
    }

}

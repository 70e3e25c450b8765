// The interface Realm's annotation processor generates for LockInfo (Realm 4.x naming); the model implements it.
package io.realm;

import se.dravavia.tesapp.data.models.Department;
import se.dravavia.tesapp.data.models.TBDN;

/**
 * Declares eighteen realmGet$/realmSet$ pairs for LockInfo's persisted fields, each setter taking
 * exactly the type its getter returns. Six are int (BattLevel, BattLowLevel, DeviceType, HoldTime,
 * InstallationType, productId). Eight are String, including BattStatus beside the numeric battery
 * levels, and both InstalledFirmwareVersion and RecommendedFirmwareVersion. TBDN and department
 * are single links to other model objects, persons is a raw RealmList with no element type fixed
 * here, and onGoingInstallation is the only boolean. Accessor names keep the fields' mixed case,
 * so DeviceAddress and department differ in case too.
 */
public interface LockInfoRealmProxyInterface {
    public int realmGet$BattLevel();
    public int realmGet$BattLowLevel();
    public String realmGet$BattStatus();
    public String realmGet$Description();
    public String realmGet$DeviceAddress();
    public String realmGet$DeviceName();
    public int realmGet$DeviceType();
    public int realmGet$HoldTime();
    public int realmGet$InstallationType();
    public String realmGet$InstalledFirmwareVersion();
    public String realmGet$Location();
    public String realmGet$RecommendedFirmwareVersion();
    public String realmGet$SerialNumber();
    public TBDN realmGet$TBDN();
    public Department realmGet$department();
    public boolean realmGet$onGoingInstallation();
    public RealmList realmGet$persons();
    public int realmGet$productId();
    public void realmSet$BattLevel(int value);
    public void realmSet$BattLowLevel(int value);
    public void realmSet$BattStatus(String value);
    public void realmSet$Description(String value);
    public void realmSet$DeviceAddress(String value);
    public void realmSet$DeviceName(String value);
    public void realmSet$DeviceType(int value);
    public void realmSet$HoldTime(int value);
    public void realmSet$InstallationType(int value);
    public void realmSet$InstalledFirmwareVersion(String value);
    public void realmSet$Location(String value);
    public void realmSet$RecommendedFirmwareVersion(String value);
    public void realmSet$SerialNumber(String value);
    public void realmSet$TBDN(TBDN value);
    public void realmSet$department(Department value);
    public void realmSet$onGoingInstallation(boolean value);
    public void realmSet$persons(RealmList value);
    public void realmSet$productId(int value);
}

/*
 * Realm-persisted record holding three strings: a signature, a firmware version and a device
 * address. It has no primary key and sets no defaults. Each public getter and setter delegates to
 * the matching realmGet$/realmSet$ method, which in this class reads or writes the public field.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.FirmwareSignatureRealmProxyInterface;
import io.realm.RealmObject;

public class FirmwareSignature extends RealmObject implements FirmwareSignatureRealmProxyInterface {

    public String Signature;
    public String FirmwareVersion;
    public String DeviceAddress;

    /**
     * Only injects the Realm object context when the instance is a proxy. All three fields start
     * null until the setters fill them, and nothing here checks or links them to one another.
     */
    public FirmwareSignature() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDeviceAddress() {
        return realmGet$DeviceAddress();
    }

    public String getFirmwareVersion() {
        return realmGet$FirmwareVersion();
    }

    public String getSignature() {
        return realmGet$Signature();
    }

    public void setDeviceAddress(String deviceAddress) {
        realmSet$DeviceAddress(deviceAddress);
    }

    public void setFirmwareVersion(String firmwareVersion) {
        realmSet$FirmwareVersion(firmwareVersion);
    }

    public void setSignature(String signature) {
        realmSet$Signature(signature);
    }

    @Override
    public String realmGet$DeviceAddress() {
        return DeviceAddress;
    }

    @Override
    public String realmGet$FirmwareVersion() {
        return FirmwareVersion;
    }

    @Override
    public String realmGet$Signature() {
        return Signature;
    }

    @Override
    public void realmSet$DeviceAddress(String deviceAddress) {
        DeviceAddress = deviceAddress;
    }

    @Override
    public void realmSet$FirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    @Override
    public void realmSet$Signature(String signature) {
        Signature = signature;
    }
}

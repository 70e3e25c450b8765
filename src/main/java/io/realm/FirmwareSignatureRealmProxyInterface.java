// The interface Realm's annotation processor generates for FirmwareSignature (Realm 4.x naming); the model implements it.
package io.realm;

/**
 * Three string fields only. Each pair is named exactly like its field in FirmwareSignature.
 */
public interface FirmwareSignatureRealmProxyInterface {
    public String realmGet$DeviceAddress();
    public String realmGet$FirmwareVersion();
    public String realmGet$Signature();
    public void realmSet$DeviceAddress(String value);
    public void realmSet$FirmwareVersion(String value);
    public void realmSet$Signature(String value);
}

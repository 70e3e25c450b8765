// The interface Realm's annotation processor generates for FirmwareVersion (Realm 4.x naming); the model implements it.
package io.realm;

/**
 * DataLength and DecodedDataLength are stored as strings, not numbers, so they must be parsed
 * before any arithmetic.
 */
public interface FirmwareVersionRealmProxyInterface {
    public int realmGet$Checksum();
    public String realmGet$Data();
    public String realmGet$DataLength();
    public String realmGet$DecodedDataLength();
    public String realmGet$Version();
    public void realmSet$Checksum(int value);
    public void realmSet$Data(String value);
    public void realmSet$DataLength(String value);
    public void realmSet$DecodedDataLength(String value);
    public void realmSet$Version(String value);
}

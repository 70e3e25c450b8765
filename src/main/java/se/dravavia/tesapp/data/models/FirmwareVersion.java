/*
 * Realm-persisted firmware image record: a version string, the data as a String, two length values
 * also kept as strings, and an int checksum. Each accessor delegates to its realmGet$/realmSet$
 * pair, which here touches the public field. The constructor only injects the Realm context when
 * the instance is a proxy. Nothing in this class derives Checksum, DataLength or DecodedDataLength
 * from Data; each holds exactly what was last set.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.FirmwareVersionRealmProxyInterface;
import io.realm.RealmObject;

public class FirmwareVersion extends RealmObject implements FirmwareVersionRealmProxyInterface {

    public String Version;
    public String Data;
    /**
     * Both length fields are strings, so any numeric use needs parsing by the caller, and null is
     * possible until they are set.
     */
    public String DataLength;
    public String DecodedDataLength;
    /**
     * Primitive int, so it reads 0 until setChecksum is called; that 0 cannot be told apart from a
     * stored checksum of 0.
     */
    public int Checksum;

    public FirmwareVersion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getChecksum() {
        return realmGet$Checksum();
    }

    public String getData() {
        return realmGet$Data();
    }

    public String getDataLength() {
        return realmGet$DataLength();
    }

    public String getDecodedDataLength() {
        return realmGet$DecodedDataLength();
    }

    public String getVersion() {
        return realmGet$Version();
    }

    public void setChecksum(int checksum) {
        realmSet$Checksum(checksum);
    }

    public void setData(String data) {
        realmSet$Data(data);
    }

    public void setDataLength(String dataLength) {
        realmSet$DataLength(dataLength);
    }

    public void setDecodedDataLength(String decodedDataLength) {
        realmSet$DecodedDataLength(decodedDataLength);
    }

    public void setVersion(String version) {
        realmSet$Version(version);
    }

    @Override
    public int realmGet$Checksum() {
        return Checksum;
    }

    @Override
    public String realmGet$Data() {
        return Data;
    }

    @Override
    public String realmGet$DataLength() {
        return DataLength;
    }

    @Override
    public String realmGet$DecodedDataLength() {
        return DecodedDataLength;
    }

    @Override
    public String realmGet$Version() {
        return Version;
    }

    @Override
    public void realmSet$Checksum(int checksum) {
        Checksum = checksum;
    }

    @Override
    public void realmSet$Data(String data) {
        Data = data;
    }

    @Override
    public void realmSet$DataLength(String dataLength) {
        DataLength = dataLength;
    }

    @Override
    public void realmSet$DecodedDataLength(String decodedDataLength) {
        DecodedDataLength = decodedDataLength;
    }

    @Override
    public void realmSet$Version(String version) {
        Version = version;
    }
}

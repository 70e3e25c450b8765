package se.dravavia.tesapp.data.models;

import g.b.a4.l_2;
import g.b.q0;
import g.b.t2;

public class FirmwareVersion extends t2 implements q0 {

    public String Version;
    public String Data;
    public String DataLength;
    public String DecodedDataLength;
    public int Checksum;

    public FirmwareVersion() {
        if (this instanceof l_2) {
            ((l_2) this).r();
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

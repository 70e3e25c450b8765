package se.dravavia.tesapp.data.models;

import g.b.a4.l_2;
import g.b.o0;
import g.b.t2;

public class FirmwareSignature extends t2 implements o0 {

    public String Signature;
    public String FirmwareVersion;
    public String DeviceAddress;

    public FirmwareSignature() {
        if (this instanceof l_2) {
            ((l_2) this).r();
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

/*
 * Holds the data sent to register a lock: battery status, configuration, description, installation
 * type, person and personnel guids, serial number, and a PersistOnly device address.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.lock;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class RegisterLockSentData {
    public int batteryStatus;
    public String configuration;
    public String description;
    /**
     * Marked PersistOnly, as in the other lock data classes.
     */
    @PersistOnly
    public String deviceAddress;
    public int installationType;
    public String personGuid;
    public String personnelGuid;
    public String serialNumber;

    /**
     * Most parameters are Strings in a row, so swapping arguments such as personGuid and
     * personnelGuid still compiles; keep the call order matched to this signature.
     */
    public RegisterLockSentData(int batteryStatus, String configuration, String description, String deviceAddress,
                                int installationType, String personGuid, String personnelGuid, String serialNumber) {
        this.batteryStatus = batteryStatus;
        this.configuration = configuration;
        this.description = description;
        this.deviceAddress = deviceAddress;
        this.installationType = installationType;
        this.personGuid = personGuid;
        this.personnelGuid = personnelGuid;
        this.serialNumber = serialNumber;
    }
}

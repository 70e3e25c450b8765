/*
 * Reports a lock upgrade: the device address, marked PersistOnly, whether it succeeded, when it
 * happened, and the version string.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.lock;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class UpgradeLockSentData {
    @PersistOnly
    public String deviceAddress;
    public boolean success;
    public Date time;
    public String version;

    public UpgradeLockSentData(String deviceAddress, boolean success, Date time, String version) {
        this.deviceAddress = deviceAddress;
        this.success = success;
        this.time = time;
        this.version = version;
    }
}

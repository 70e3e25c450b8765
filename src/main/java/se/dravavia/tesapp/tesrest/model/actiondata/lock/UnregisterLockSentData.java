/*
 * Names a lock by its device address, marked PersistOnly, together with a person string.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.lock;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class UnregisterLockSentData {
    @PersistOnly
    public String deviceAddress;
    public String person;

    public UnregisterLockSentData(String deviceAddress, String person) {
        this.deviceAddress = deviceAddress;
        this.person = person;
    }
}

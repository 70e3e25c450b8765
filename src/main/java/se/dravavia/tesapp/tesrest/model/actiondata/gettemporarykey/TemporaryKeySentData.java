/*
 * Holds a lock time and a device address for a temporary key.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.gettemporarykey;

import java.util.Date;

public class TemporaryKeySentData {
    public Date lockTime;
    public String deviceAddress;
}

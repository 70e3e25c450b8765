/*
 * Holds a relay id marked PersistOnly and an AcknowledgedDate; relayId is a primitive long, so it
 * is 0 until set.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.relay;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class RelayAckSentData {

    @PersistOnly
    public long relayId;

    public Date AcknowledgedDate;
}

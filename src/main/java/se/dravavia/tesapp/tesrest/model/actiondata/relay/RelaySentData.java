/*
 * Carries attachment data and its type, a PersistOnly personId and a start time.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.relay;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class RelaySentData {
    public String attachmentData;
    public String attachmentType;
    @PersistOnly
    public String personId;
    public Date  startTime;

    /**
     * The first three arguments are all Strings in the order data, type, personId, so swapping
     * them is not caught by the compiler.
     */
    public RelaySentData(String attachmentData, String attachmentType, String personId, Date startTime) {
        this.attachmentData = attachmentData;
        this.attachmentType = attachmentType;
        this.personId = personId;
        this.startTime = startTime;
    }
}

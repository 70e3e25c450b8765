/*
 * Records a tag id for a person together with a tag type from the nested enum.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.registerrfid;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class RegisterRfidSentData {
    public enum RfidTagType {
        PRIMARY,
        SECONDARY,
        ROUND_ROBIN
    }

    @PersistOnly
    public String personId;
    public String tagId;
    public RfidTagType type;

    /**
     * type is stored as given, so it may be null; the enum has PRIMARY, SECONDARY and ROUND_ROBIN
     * only.
     */
    public RegisterRfidSentData(String personId, String tagId, RfidTagType type) {
        this.personId = personId;
        this.tagId = tagId;
        this.type = type;
    }

}

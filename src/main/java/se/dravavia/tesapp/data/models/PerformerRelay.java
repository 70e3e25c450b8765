/*
 * Realm-persisted relay message with a numeric id, sender, text, optional attachment and creation
 * time, tied to a person through the personId string.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

public class PerformerRelay extends RealmObject {

    public long id;

    public String From;

    public String Text;

    public String AttachmentType;

    /**
     * AttachmentId is a primitive int, so an absent attachment reads as 0 rather than null.
     */
    public int AttachmentId;

    /**
     * Created is kept as a string, not a Date; nothing here parses or validates its format, so
     * sorting by it is textual.
     */
    public String Created;

    public String personId;

    public PerformerRelay() {}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public int getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        AttachmentId = attachmentId;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}

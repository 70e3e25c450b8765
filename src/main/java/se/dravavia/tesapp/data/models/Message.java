/*
 * Realm-persisted message with a sender, subject, body, sent date and read flag, plus an optional
 * attachment given by type and id strings. hasAttachment decides from the id alone.
 */
package se.dravavia.tesapp.data.models;

import android.text.TextUtils;

import io.realm.RealmObject;

import java.util.Date;

public class Message extends RealmObject {

    public String id;

    public String From;

    public String Subject;

    public String Body;

    public Date SentDate;

    public String AttachmentType;

    public String AttachmentId;

    public boolean Read;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public Message() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public Date getSentDate() {
        return SentDate;
    }

    public void setSentDate(Date sentDate) {
        SentDate = sentDate;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public String getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        AttachmentId = attachmentId;
    }

    public boolean isRead() {
        return Read;
    }

    public void setRead(boolean read) {
        Read = read;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a message whose AttachmentType is set
     * but whose AttachmentId is null or blank reports no attachment.
     */
    public boolean hasAttachment(){
        return !TextUtils.isEmpty(getAttachmentId());
    }
}

/*
 * Holds one chat message between two personnel ids in Realm, with a sequence number, a seen flag
 * and a timestamp; the fields are set through plain setters with no checks.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ChatMessage extends RealmObject {
    /**
     * Primary key: Realm stores at most one message per Id.
     */
    @PrimaryKey
    public int Id;
    public int SequenceNumber;
    public String MessageBody;
    public String FromPersonnelId;
    public String ToPersonnelId;
    public boolean Seen;
    public Date Time;

    /**
     * Realm needs a public no-argument constructor to build instances.
     */
    public ChatMessage() {}

    /**
     * Sets only the body; Id stays 0, so Id must be given a value not already stored before a
     * second message made this way is saved.
     */
    public ChatMessage(String message) {
        MessageBody = message;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public String getFromPersonnelId() {
        return FromPersonnelId;
    }

    public void setFromPersonnelId(String fromPersonnelId) {
        FromPersonnelId = fromPersonnelId;
    }

    public String getToPersonnelId() {
        return ToPersonnelId;
    }

    public void setToPersonnelId(String toPersonnelId) {
        ToPersonnelId = toPersonnelId;
    }

    public boolean isSeen() {
        return Seen;
    }

    public void setSeen(boolean seen) {
        Seen = seen;
    }

    public Date getTime() {
        return Time;
    }

    public void setTime(Date time) {
        Time = time;
    }
}

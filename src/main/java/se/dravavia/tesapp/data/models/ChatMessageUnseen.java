/*
 * Keeps an unseen-message count for one sender id in Realm; with no primary key, nothing here
 * prevents two rows for the same sender.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

public class ChatMessageUnseen extends RealmObject {
    public int Count;
    public String FromPersonnelId;

    public ChatMessageUnseen(){

    }

    /**
     * Fills both fields through the setters, for example new ChatMessageUnseen("p1", 3) records
     * three unseen messages from p1.
     */
    public ChatMessageUnseen(String fromId, int count){
        setFromPersonnelId(fromId);
        setCount(count);
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getFromPersonnelId() {
        return FromPersonnelId;
    }

    public void setFromPersonnelId(String fromPersonnelId) {
        FromPersonnelId = fromPersonnelId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ChatMessageUnseen{");
        sb.append(", FromPersonnelId='").append(FromPersonnelId).append('\'');
        sb.append(", Count=").append(Count);
        sb.append('}');
        return sb.toString();
    }
}

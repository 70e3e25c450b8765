/*
 * Envelope that Simple XML writes around a payload, with its elements in the fixed order
 * MessageID, DateTime, PersonnelID, Data. The root name is a placeholder that OutgoingMessage
 * replaces with the payload's tag. PersonnelID and Data are optional, so they are left out when
 * null.
 */
package se.dravavia.android.network.outgoing.payload;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "$WrapperTag")
@Order(elements = {"MessageID", "DateTime", "PersonnelID", "Data"})
public final class Message {
    // Counter shared across the whole process, starting at 0; each data constructor takes the
    // current value and then advances it.
    public static long sNextUniqueMessageId = 0;

    @Element
    public final long MessageID;

    @Element
    public final Date DateTime;

    @Element(required = false)
    public String PersonnelID;

    @Element(required = false)
    public Object Data;

    public Message(Object data) {
        // Post-increment, so the first message gets id 0 and the next one gets 1.
        this(sNextUniqueMessageId++);
        Data = data;
    }

    public Message(long messageID) {
        MessageID = messageID;
        DateTime = new Date();
    }

    public void setPersonnelId(String pnr) {
        PersonnelID = pnr;
    }

    @Override
    public String toString() {
        return "Message{" +
                "MessageID=" + MessageID +
                ", DateTime=" + DateTime +
                ", PersonnelID='" + PersonnelID + '\'' +
                '}';
    }
}

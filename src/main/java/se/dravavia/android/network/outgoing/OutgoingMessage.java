/*
 * Wraps a payload for sending. The timeout and retry limit are fixed at construction, the resend
 * count and send time are tracked, and the payload is turned into XML on demand. getMsg builds the
 * Message envelope once, stamps it with the personnel id set beforehand, serializes it with Simple
 * XML and swaps the placeholder root tag for the payload's tag. setPersonnelId must therefore be
 * called before the first getMsg, because the cached envelope does not see later changes.
 */
package se.dravavia.android.network.outgoing;

import java.io.StringWriter;

import org.simpleframework.xml.core.Persister;

import timber.log.Timber;

import se.dravavia.android.network.outgoing.payload.Message;
import se.dravavia.android.network.outgoing.payload.Payload;
import se.dravavia.android.network.outgoing.payload.Post;

public class OutgoingMessage {

    public final static String XML_HEADER = "<?xml version=\"1.0\"?>";
    public static final int DEFAULT_TIMEOUT = 10000;
    public static final int MAX_RETRY = 3;
    public Message mMessage;
    public String mPersonnelId;

    public Payload mPayload;

    public int mTimeout = -1;
    public int mMaxRetryCount = -1;
    public long mCreatedTimestamp;

    /**
     * Contains the current retry value for this message
     */
    public int mMessageResendCount;

    /**
     * Contains the timestamp for when the message was sent to the network endpoint
     */
    public long mMessageSent;

    public OutgoingMessage(Post post) {
        this(post, post.getTimeout(), post.maxRetry());
    }

    public OutgoingMessage(Payload payload, int timeout, int maxRetry) {
        mPayload = payload;
        mCreatedTimestamp = System.currentTimeMillis();
        // A value of -1 means the payload asked for nothing specific. For example, a Post that
        // keeps the default getTimeout and maxRetry ends up with 10000 ms and 3 retries.
        mTimeout = timeout == -1 ? DEFAULT_TIMEOUT : timeout;
        mMaxRetryCount = maxRetry == -1 ? MAX_RETRY : maxRetry;
    }

    public Message createMessage() {
        return new Message(getPayload());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OutgoingMessage)) return false;

        OutgoingMessage that = (OutgoingMessage) o;
        if(this == that) return true;

        // Equality rests on the payloads alone, so two wrappers of equal payloads match even if
        // their timestamps differ. A null payload matches only the same instance.
        return getPayload() != null && getPayload().equals(that.getPayload());
    }

    public String getMsg() {
        createMessageIfNotCreated();
        // The envelope root is written as the literal $WrapperTag, and replace swaps every
        // occurrence, so a Post yields opening and closing Post tags.
        return getXML(mMessage).replace("$WrapperTag", getTag());
    }

    public Payload getPayload() {
        return mPayload;
    }

    public String getTag() {
        return mPayload.getTag();
    }

    public static String getXML(Object message) {
        StringWriter sw = new StringWriter();
        try {
            new Persister().write(message, sw);
        } catch (Exception e) {
            Timber.e(e, "Could not write message as XML");
            // A serialization failure is logged and returned as an empty string, and getMsg passes
            // that on unchanged.
            return "";
        }
        return sw.toString();
    }

    public void setPersonnelId(String personnelId) {
        mPersonnelId = personnelId;
    }

    /**
     * Building the envelope takes the next message id and the current time, so caching it keeps
     * both the same across resends.
     */
    private void createMessageIfNotCreated() {
        if (mMessage == null) {
            mMessage = createMessage();
            mMessage.setPersonnelId(mPersonnelId);
        }
    }

    @Override
    public String toString() {
        return getPayload().toString();
    }
}

/*
 * Base payload type; a value of -1 from getTimeout or maxRetry selects the sender's defaults.
 */
package se.dravavia.android.network.outgoing.payload;

public abstract class Payload {
    public abstract String getTag();

    public int getTimeout() {
        return -1;
    }

    public int maxRetry() {
        return -1;
    }
}

package se.dravavia.tesapp.tesrest;

import android.os.Handler;

/**
 * State monitor for alarm connection status.
 * Will notify listeners if theres an issue with the connection.
 */

public class AlarmConnectionMonitor {

    /**
     * Time before we assume that connectivity has failed if no successful spontaneous ping have
     * been received from schedule
     */
    public static final int TIME_BEFORE_FAIL_DUE_TO_NO_CONNECTIVITY_IN_MS = 120 * 1000;

    // Amount of times we are allowed to fail without contacting the listener
    public static final int MAX_FAIL_COUNT = 2;

    public ConnectionListener mListener;
    /**
     * Counts consecutive failures since the last success or the last failure notification.
     */
    public int mFailCount;

    /**
     * new Handler() binds to the looper of the constructing thread, so this object must be created
     * on a thread that has one.
     */
    public final Handler mHandler = new Handler();
    /**
     * Reads mListener when it runs, so whichever listener is set at that moment is notified.
     */
    public final Runnable mOnConnectionFailureRunnable = () -> {
        if (mListener != null) {
            mListener.onConnectedStatusChanged(false);
        }
    };

    public interface ConnectionListener {
        void onConnectedStatusChanged(boolean connected);
    }

    /**
     * Sets listener to the state monitor. Listener can be set to null but will not be notified on
     * any state change during this period.
     */
    public void setListener(ConnectionListener listener) {
        mListener = listener;
    }

    /**
     * A connection to CC has failed.
     * Too many failures in a row will cause the listener to be notified.
     */
    public void connectionFail() {
        // With MAX_FAIL_COUNT 2 the first two failures only count; the third notifies and resets
        // to 0. Without a listener the count stays at 2, so the next failure after one is set
        // notifies at once.
        if (mFailCount < MAX_FAIL_COUNT) {
            mFailCount++;
        } else if(mListener != null) {
            mFailCount = 0;
            mListener.onConnectedStatusChanged(false);
        }
    }

    /**
     * A connection to CC has succeeded.
     * One successful connection will reset failure counter and notify the listener.
     */
    public void connectionSuccess() {
        if(mFailCount != 0) {
            mFailCount = 0;
        }
        if(mListener != null) {
            mListener.onConnectedStatusChanged(true);
            // Cancels any timeout posted by failOnNoConnectivity; this only happens when a
            // listener is set.
            mHandler.removeCallbacks(mOnConnectionFailureRunnable);
        }
    }

    /**
     * Notifies onConnectedStatusChanged(false) at once if there is no connectivity, otherwise
     * starts waiting and invokes it if the timeout is reached.
     * @param noConnectivity true if no connectivity is available, otherwise false
     */
    public void failOnNoConnectivity(boolean noConnectivity) {
        if(noConnectivity) {
            if (mListener != null) {
                mListener.onConnectedStatusChanged(false);
            }
        } else {
            // Each call posts another delayed check; unless connectionSuccess removes them, a
            // false notification follows 120 s after each call.
            mHandler.postDelayed(mOnConnectionFailureRunnable, TIME_BEFORE_FAIL_DUE_TO_NO_CONNECTIVITY_IN_MS);
        }
    }

}

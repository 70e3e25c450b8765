/*
 * An AsyncTask that hands one bundle to MessageSender.send on a background thread, keeping the
 * Firebase call off the caller's thread.
 */
package se.dravavia.tesapp.background.services;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Sends a bundle upstream off the main thread.
 */
public class SendBundleTask extends AsyncTask<Void, Void, Void> {

    private final MessageSender mSender;
    private final Bundle mData;

    public SendBundleTask(MessageSender sender, Bundle data) {
        mSender = sender;
        mData = data;
    }

    @Override
    protected Void doInBackground(Void... params) {
        mSender.send(mData);
        return null;
    }
}

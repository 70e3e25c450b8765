/*
 * Runs off the main thread once file logging has stopped. It reads the whole log file as UTF-8 and
 * sends its text upstream in one message with the push's actionId and the stored phone number,
 * then deletes the file. A missing or unreadable file still sends a message, with an empty log.
 */
package se.dravavia.tesapp.background.services;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import se.dravavia.tesapp.TESApp;
import se.dravavia.tesapp.data.ApplicationSettings;
import timber.log.Timber;

/**
 * Once logging to the file has stopped (Disable_Log), sends the log collected since Enable_Log
 * upstream with the push's action id and the phone's number, and deletes the file.
 */
public class DisableLogTask extends AsyncTask<Void, Void, Void> {

    private final MessageSender mSender;
    private final Map<String, String> mData;
    private final ApplicationSettings mSettings;

    public DisableLogTask(MessageSender sender, Map<String, String> data, ApplicationSettings settings) {
        mSender = sender;
        mData = data;
        mSettings = settings;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This is the same path FileLogger appends to, so the text read is everything the tree
        // wrote.
        File file = FileLogger.logFile(TESApp.component.context);
        String log = "";
        try {
            if (file.exists()) log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.w(e, "Could not read the log file");
        }
        Bundle bundle = new Bundle();
        bundle.putString("Message", "Log");
        bundle.putString("ActionId", mData.get("actionId"));
        bundle.putString("PhoneNumber", mSettings.getPhoneNumber());
        bundle.putString("Log", log);
        mSender.send(bundle);
        // The file is deleted whether or not reading succeeded, so the next logging period starts
        // from an empty file.
        file.delete();
        return null;
    }
}

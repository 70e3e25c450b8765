/*
 * Gives every screen the shared Session as prefs and its own MessageHelper, both set in onCreate.
 */
package se.dravavia.tesapp.activities.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import se.dravavia.tesapp.TESApp;
import se.dravavia.tesapp.managers.login.Session;
import se.dravavia.tesapp.views.MessageHelper;

/**
 * Base of the app's screens: the session's preferences and the message helper.
 */
public class BaseActivity extends AppCompatActivity {

    public Session prefs;
    public MessageHelper snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads TESApp.component, so TESApp.onCreate must have run first, and subclasses must call
        // super.onCreate before using prefs.
        prefs = TESApp.component.session;
        snackbar = new MessageHelper(this);
    }

    public void showMessage(int message) {
        snackbar.showMessage(message);
    }
}

/*
 * Drives the login screen end to end under Robolectric against a local TES server, then prints the
 * visible text of the window the login leaves behind. The server is held in try-with-resources, so
 * it closes whether the login finishes, times out or throws. start fills and clicks the login
 * form, then runs the main looper until the status text changes. print then walks the view tree
 * depth first.
 */
package se.dravavia.tesapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dravavia.insight.R;
import se.dravavia.tesapp.activities.LoginActivity;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesserver.TesServer;

/**
 * The app's start on the host (Robolectric): boots TESApp from the manifest, starts the stand-in
 * TES server and points ApplicationSettings at it, opens the launcher screen, logs in with the
 * user name and password given as -Duser and -Dpassword, and prints the screen's text.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The manifest-booted application has already built its component by this point; printing
        // the component's class shows which one was built before its settings are changed.
        System.out.println("Started " + TESApp.component.getClass().getName() + " of " + TESApp.class.getName());
        try (TesServer server = TesServer.start()) {
            System.out.println("Stand-in TES server on 127.0.0.1:" + server.port());
            // The primary address is the local server's port with default transport; the secondary
            // address is empty with port 0.
            TESApp.component.applicationSettings.setConnectionSettings("Phone", "0700000000", "127.0.0.1",
                    server.port(), Connection.Transport.DEFAULT, "", 0, Connection.Transport.DEFAULT);
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            TextView status = screen.get().findViewById(R.id.tv_status);
            ((EditText) screen.get().findViewById(R.id.et_username)).setText(System.getProperty("user", "anna"));
            ((EditText) screen.get().findViewById(R.id.et_password)).setText(System.getProperty("password", "anna-pw"));
            screen.get().findViewById(R.id.btn_login).performClick();
            // The status text just after the click is the baseline, and any change from it is
            // taken as the login's answer.
            String pending = status.getText().toString();
            long end = System.currentTimeMillis() + 30_000;
            // Waits up to 30 seconds. Each pass runs queued main-looper tasks and then sleeps 20
            // ms so background network work can post its result. If the text never changes,
            // printing goes ahead with the pending text.
            while (status.getText().toString().equals(pending) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("Screen " + screen.get().getClass().getSimpleName() + ":");
            print(screen.get().getWindow().getDecorView());
        }
    }

    /**
     * Recurses through view groups even when they are not visible, so a visible child of a hidden
     * group still prints. A TextView prints only if it is itself visible; EditTexts and Buttons
     * print here too.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Password fields print as asterisks because of the variation bit. A field with no
            // text prints its hint in brackets, and one with neither prints nothing.
            boolean secret = (((TextView) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            if (text.length() > 0) System.out.println("  " + (secret ? "********" : text));
            else if (hint != null) System.out.println("  [" + hint + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

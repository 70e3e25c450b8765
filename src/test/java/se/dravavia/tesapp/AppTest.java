package se.dravavia.tesapp;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dravavia.insight.R;
import se.dravavia.tesapp.activities.LoginActivity;
import se.dravavia.tesapp.tesrest.RestTest;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesserver.TesServer;

/**
 * The app as the manifest starts it (TESApp and its component), set up to reach the stand-in TES
 * server through ApplicationSettings, the way a configured device reaches its server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public TesServer server;
    public AppComponent app;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, whose port goes into the app's settings below.
        server = TesServer.start();
        app = TESApp.component;
        // The DEFAULT transport goes through the default network, with no socket factory.
        app.applicationSettings.setConnectionSettings("Phone 1", "0701234567", "127.0.0.1", server.port(),
                Connection.Transport.DEFAULT, "", 0, Connection.Transport.DEFAULT);
    }

    @After
    public void stopServer() {
        // Logging out first stops the app's requests before the server closes.
        if (app.session.isLoggedIn()) app.session.throwOutUser(new Exception("test ended"));
        app.networkComponent.getServerHandler().finalCleanUp();
        server.close();
        // Deleting the realms last, once the session and server are gone, keeps one test's data
        // out of the next.
        app.realmFactory.deleteAllRealms();
    }

    /** Types the user name and password on the login screen and presses the login button. */
    public ActivityController<LoginActivity> login(String username, String password) throws InterruptedException {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        TextView status = screen.get().findViewById(R.id.tv_status);
        ((EditText) screen.get().findViewById(R.id.et_username)).setText(username);
        ((EditText) screen.get().findViewById(R.id.et_password)).setText(password);
        screen.get().findViewById(R.id.btn_login).performClick();
        // The status text before the answer, so any change in it means the answer has come.
        String pending = status.getText().toString();
        await("the login's answer", () -> !status.getText().toString().equals(pending));
        return screen;
    }

    public static String status(ActivityController<LoginActivity> screen) {
        return ((TextView) screen.get().findViewById(R.id.tv_status)).getText().toString();
    }

    public int received(String request) {
        // The list is read under its own lock, since requests may arrive while counting.
        synchronized (server.state.requests) {
            // This counts exact matches only, such as "GET /ping".
            return Collections.frequency(server.state.requests, request);
        }
    }

    /** Waits up to thirty seconds for the condition, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        RestTest.await(what, condition);
    }
}

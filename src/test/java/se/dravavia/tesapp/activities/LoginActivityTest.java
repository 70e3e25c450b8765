/*
 * Logs in through the login screen using the inherited login helper and checks the session, the
 * server handler and the requests the server saw. A different seeded user or password selects each
 * outcome: success, a refused password, an expiring password, or a later throw-out.
 */
package se.dravavia.tesapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import se.dravavia.tesapp.AppTest;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.actionhandler.actions.GetServicesAction;
import se.dravavia.tesapp.tesrest.model.actiondata.services.ServicesReceivedData;

public class LoginActivityTest extends AppTest {

    @Test
    public void loginShowsTheUserAndLeavesTheExecutorRunning() throws Exception {
        ActivityController<LoginActivity> screen = login("anna", "anna-pw");

        assertEquals("Logged in as Anna Berg", status(screen));
        assertTrue(app.session.isLoggedIn());
        assertEquals("p-anna", app.session.getUserId());
        ServerHandler serverHandler = app.networkComponent.getServerHandler();
        assertEquals(20, serverHandler.getKeepAliveInterval());
        // Token and department registration happen after the login returns, so the test polls
        // until each has been seen exactly once.
        await("the token and department registration",
                () -> received("POST /registertoken") == 1 && received("POST /v2/colleagues/department") == 1);
        // blockingFirst waits on the test thread for the action's first result, which shows the
        // handler still runs actions after login; the department id selects the two services
        // returned.
        ServicesReceivedData services = serverHandler.addAction(new GetServicesAction(), "d-north").blockingFirst();
        assertEquals(2, services.services.size());
        assertEquals(1, received("GET /parameters/services"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        ActivityController<LoginActivity> screen = login("anna", "wrong");

        assertFalse(app.session.isLoggedIn());
        // The status text doubles as the assertion message, so a failure shows what the screen
        // displayed.
        assertTrue(status(screen), status(screen).toLowerCase().contains("password"));
    }

    @Test
    public void aPasswordAboutToExpireOpensChangePassword() throws Exception {
        ActivityController<LoginActivity> screen = login("olle", "olle-pw");

        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.session.isLoggedIn());
    }

    @Test
    public void throwOutUserEndsTheSession() throws Exception {
        login("anna", "anna-pw");

        // The server-side logout completes asynchronously, so the test waits for it before
        // checking the session and the data manager.
        app.session.throwOutUser(new Exception("another device logged in"));
        await("the logout", () -> received("GET /logout") == 1);

        assertFalse(app.session.isLoggedIn());
        assertFalse(app.dataManager.isUsable());
    }
}

/*
 * Tests the lifetime of a session held by ServerHandler. The cases are restoring saved connection
 * states in a new handler, a logout that ends the server session, a local cleanup that leaves it
 * open, the cookie jar, and registering the selected department and FCM token, including the
 * fallback from the v2 to the v1 department call. Several tests read handler internals such as the
 * connection list, the executor's queue and the alarm connection monitor's fail count. Because
 * these change on background threads, the tests poll them with await.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.actionhandler.SessionExpired;
import se.dravavia.tesapp.tesrest.actionhandler.actions.GetServicesAction;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.tesapp.tesrest.tes.connection.Dm80UuidPersister;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends RestTest {

    private Throwable runWithoutSession() {
        // ignoreElements leaves only the outcome, so blockingGet returns the error the action
        // ended with, or null if it completed.
        return handler.addAction(new GetServicesAction(), "d-north", false).ignoreElements().blockingGet();
    }

    @Test
    public void restoresTheSessionAfterARestart() throws Exception {
        LoginReceivedData data = handler.login(configurations(server), credentials("anna", "anna-pw"), false).blockingGet();
        await("the logged in connection", () -> !handler.getDataForAllConnections().isEmpty());
        // The states are read before finalCleanUp drops the connections, so they can be handed to
        // the new handler.
        List<ConnectionState> states = handler.getDataForAllConnections();
        handler.finalCleanUp();

        // A new handler acts out the app after a restart; restoreSession rebuilds the connection
        // from the saved states and the login answer.
        handler = newServerHandler();
        handler.restoreSession(states, false, data.personnelID, "fcm-token-anna", data, "d-north", "Home care North").blockingAwait();
        await("the restored connection", () -> handler.mConnectionList.size() == 1
                && handler.getDataForAllConnections().get(0) instanceof LoggedIn);
        handler.executor(persisters(), connected::add).test();
        await("the running executor", () -> handler.mCurrentExecutor.mActionQueue.mFlowableEmitter != null);

        // the old session's token still works
        assertEquals(2, handler.addAction(new GetServicesAction(), "d-north").timeout(30, TimeUnit.SECONDS)
                .blockingFirst().services.size());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        TestSubscriber<Object> executor = startSession("anna", "anna-pw");
        // The URL is read before logout, because the DM80 UUID stored under it is checked once
        // logout has removed it.
        String url = handler.getDataForAllConnections().get(0).getConfiguration().getUrl();

        TestObserver<Void> logout = handler.logout().test();
        await("the logout", () -> logout.isTerminated());

        logout.assertComplete();
        // Logout also completes the executor stream that startSession started.
        executor.assertComplete();
        assertTrue(server.state.sessions.isEmpty());
        assertNull(Dm80UuidPersister.getInstance().getUuid(url));
        await("the connections dropped", () -> handler.mConnectionList.isEmpty());
        // With the connections gone, a new action fails with SessionExpired instead of being sent.
        assertTrue(runWithoutSession() instanceof SessionExpired);
    }

    @Test
    public void finalCleanUpStopsLocallyWithoutLoggingOut() throws Exception {
        TestSubscriber<Object> executor = startSession("anna", "anna-pw");

        handler.finalCleanUp();

        executor.assertComplete();
        await("the connections dropped", () -> handler.mConnectionList.isEmpty());
        // finalCleanUp never contacts the server, so the session is still there.
        assertEquals(1, server.state.sessions.size());
        assertTrue(runWithoutSession() instanceof SessionExpired);
    }

    @Test
    public void aLaterCookieKeepsTheSessionCookie() {
        AwesomeCookieJar jar = new AwesomeCookieJar();
        HttpUrl url = HttpUrl.get("https://127.0.0.1/login");
        // Two responses from the same URL each set a different cookie; the second does not replace
        // the first, and loading returns both in the order they were saved.
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "session=s-1")));
        jar.saveFromResponse(url, List.of(Cookie.parse(url, "lang=sv")));

        assertEquals(List.of("session=s-1", "lang=sv"), jar.loadForRequest(url).stream()
                .map(cookie -> cookie.name() + "=" + cookie.value()).collect(Collectors.toList()));
    }


    private String selectedDepartment() {
        // The map is read while holding the server state's monitor.
        synchronized (server.state) {
            return server.state.selectedDepartments.get("p-anna");
        }
    }

    @Test
    public void registersTheDepartmentAndFcmTokenAfterLogin() throws Exception {
        startSession("anna", "anna-pw");
        handler.setFcmToken("fcm-token-anna");

        RegisterDepartmentDto dto = handler.setSelectedDepartment("d-north", "Home care North")
                .timeout(30, TimeUnit.SECONDS).blockingFirst();

        assertEquals(Integer.valueOf(1), dto.beepTechAlarm);
        assertEquals(Integer.valueOf(2), dto.beepVoiceAlarm);
        assertEquals("d-north", selectedDepartment());
        // The FCM token reaches the server by its own request, so the test waits for it instead of
        // checking it at once.
        await("the FCM token", () -> "fcm-token-anna".equals(server.state.fcmTokens.get("p-anna")));
    }

    @Test
    public void registersTheDepartmentWithV1WhenTheDm80LacksV2() throws Exception {
        server.state.dm80ApiVersion = 1;
        startSession("anna", "anna-pw");
        handler.setFcmToken("fcm-token-anna");

        // The returned stream is not waited on; the test watches the server state instead.
        handler.setSelectedDepartment("d-south", "Home care South");

        await("the department registered with v1", () -> "d-south".equals(selectedDepartment()));
        // The v2 call is still made once before the v1 call sets the department.
        assertEquals(1, received("POST /v2/colleagues/department"));
    }

    @Test
    public void aFailingV1RegistrationCountsAsAConnectionFailure() throws Exception {
        startSession("anna", "anna-pw");
        handler.setFcmToken("fcm-token-anna");

        // an unknown department: v2 answers 404, so v1 is tried, which fails too
        handler.setSelectedDepartment("d-gone", "Closed department");

        // The v1 request shows up at the server first, then its failure raises the monitor's fail
        // count to one.
        await("the v1 registration", () -> received("POST /colleagues/department") == 1);
        await("the failure counted", () -> handler.mAlarmConnectionMonitor.mFailCount == 1);
    }
}

/*
 * Tests logging in through ServerHandler against one or two test servers. The cases are a single
 * server, two servers each keeping its DM80 UUID, admin logins, bad credentials with the server's
 * error details, federated login from data already received, serialization of that data, and the
 * retry policy of one Connection. Each login is run synchronously with blockingGet, but connection
 * state settles asynchronously, so tests poll getDataForAllConnections with await before reading
 * it.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.error.ApiError;
import se.dravavia.tesapp.tesrest.model.actiondata.login.FederatedLoginData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginError;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.Dm80UuidPersister;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;
import se.dravavia.tesserver.TesServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends RestTest {

    /**
     * Logs in with one configuration per given server and blocks for the single answer; admin
     * selects the admin login, which the tests show is refused to users who are not
     * administrators.
     */
    private LoginReceivedData login(String user, String password, boolean admin, TesServer... servers) {
        return handler.login(configurations(servers), credentials(user, password), admin).blockingGet();
    }

    /**
     * ignoreElement turns the login into a Completable whose blockingGet returns the error it
     * failed with, or null on success, so callers cast the result to ApiError.
     */
    private Throwable loginError(String user, String password, boolean admin) {
        return handler.login(configurations(server), credentials(user, password), admin).ignoreElement().blockingGet();
    }

    /**
     * Counts only connections in the LoggedIn state, so a connection that is still connecting
     * keeps the count below the number of servers.
     */
    private long loggedInConnections() {
        return handler.getDataForAllConnections().stream().filter(state -> state instanceof LoggedIn).count();
    }

    @Test
    public void logsInToOneServer() throws Exception {
        LoginReceivedData data = login("anna", "anna-pw", false, server);

        assertEquals(LoginReceivedData.STATUS_OK, data.status);
        assertEquals("p-anna", data.personnelID);
        // The login answer can arrive before the connection switches to LoggedIn, so the test
        // waits for the state instead of checking it at once.
        await("the logged in connection", () -> loggedInConnections() == 1);
        // The connection keeps the token with the "Bearer " prefix, while the login answer carries
        // the bare authorization value.
        assertEquals("Bearer " + data.authorization, ((LoggedIn) handler.getDataForAllConnections().get(0)).getToken());
    }

    @Test
    public void logsInToTwoServersAndKeepsEachDm80Uuid() throws Exception {
        // try-with-resources closes the second server when the test ends; the first server is
        // closed by stopServer.
        try (TesServer second = TesServer.start()) {
            LoginReceivedData data = login("anna", "anna-pw", false, server, second);

            // the first answer wins; both connections log in
            assertTrue(data.dm80uuid.equals(server.state.dm80Uuid) || data.dm80uuid.equals(second.state.dm80Uuid));
            await("both connections logged in", () -> loggedInConnections() == 2);
            assertEquals(server.state.dm80Uuid, Dm80UuidPersister.getInstance().getUuid("https://" + address(server)));
            assertEquals(second.state.dm80Uuid, Dm80UuidPersister.getInstance().getUuid("https://" + address(second)));
            // kept in a file: the app finds them again after a restart
            Dm80UuidPersister.init(app.getFilesDir().getPath());
            assertEquals(second.state.dm80Uuid, Dm80UuidPersister.getInstance().getUuid("https://" + address(second)));
            // Connections are dropped here while the second server still runs, before
            // try-with-resources closes it.
            handler.finalCleanUp();
        }
    }

    @Test
    public void adminLoginNeedsAnAdministrator() {
        assertEquals("p-ada", login("ada", "ada-pw", true, server).personnelID);

        // A user with valid credentials who is not an administrator gets 403 NoPermissions from
        // the admin login.
        ApiError error = (ApiError) loginError("anna", "anna-pw", true);
        assertEquals(403, error.statusCode);
        assertEquals("NoPermissions", error.name);
    }

    @Test
    public void badCredentialsGiveTheServersLoginError() {
        ApiError apiError = (ApiError) loginError("anna", "wrong", false);

        assertEquals(401, apiError.statusCode);
        assertEquals("BadCredentials", apiError.name);
        // getDetails gives the server's LoginError body, so the version fields can be compared
        // with what the server sent.
        LoginError details = apiError.getDetails();
        assertEquals("7.4.2", details.tesVersion);
        assertEquals("7.4", details.requiredAppVersionAndroid);
    }

    @Test
    public void federatedLoginSendsTheReceivedDataEvenWithoutPasswordExpiry() {
        LoginReceivedData received = new LoginReceivedData();
        received.status = LoginReceivedData.STATUS_OK;
        received.personnelID = "p-sara";
        received.authorization = "sso-ticket-sara";
        received.remainingPasswordDays = null; // the password does not expire

        // This login form takes LoginReceivedData that has already been received; the 20-second
        // timeout turns a hang into a failure instead of blocking the test.
        LoginReceivedData data = handler.login(configurations(server), credentials("sara", null), false, received)
                .timeout(20, TimeUnit.SECONDS).blockingGet();

        assertEquals("Sara Holm", data.personnelName);
        // The answer carries the person's name and an authorization that differs from the ticket
        // passed in and is a live session on the server, so the login really went through the
        // server rather than echoing the given data.
        assertNotEquals("sso-ticket-sara", data.authorization);
        assertTrue(server.state.sessions.containsKey(data.authorization));
    }

    @Test
    public void federatedLoginDataCanBeSerialized() throws Exception {
        FederatedLoginData data = new FederatedLoginData();
        data.sentData = credentials("sara", null);
        data.setReceivedData(new LoginReceivedData());

        // writeObject throws NotSerializableException if any object reachable from the data cannot
        // be serialized, so the test passes when nothing is thrown.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(data);
    }

    @Test
    public void loginRetriesThreeTimesThenFails() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the test clock, so retry delays are moved on by hand
        // instead of waited for; stopServer resets the plugins afterwards.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Connection connection = new Connection(configurations(server).get(0), app);
        PublishSubject<Throwable> errors = PublishSubject.create();
        // retryLoginOnError turns the stream of login errors into a stream with one value per
        // retry; the subject lets the test feed those errors by hand.
        TestObserver<Object> retries = Observable.wrap(connection.retryLoginOnError(errors)).test();

        // Each error is followed by moving the clock on by LOGIN_RETRY_TIME_SECONDS, so the
        // delayed retry fires before the next error arrives.
        for (int attempt = 1; attempt <= Connection.MAX_LOGIN_RETRY_COUNT; attempt++) {
            errors.onNext(new IOException("attempt " + attempt));
            clock.advanceTimeBy(Connection.LOGIN_RETRY_TIME_SECONDS, TimeUnit.SECONDS);
        }
        // After exactly MAX_LOGIN_RETRY_COUNT errors there is one retry value per error and the
        // stream is still open.
        retries.assertValueCount(Connection.MAX_LOGIN_RETRY_COUNT).assertNotTerminated();
        // One error beyond the limit is passed on as the stream's own error, with its message
        // unchanged, ending the retries.
        errors.onNext(new IOException("last attempt"));
        retries.assertError(error -> "last attempt".equals(error.getMessage()));
        // This connection was built directly rather than through the handler, so stopServer would
        // not release it.
        connection.cleanup();
    }
}

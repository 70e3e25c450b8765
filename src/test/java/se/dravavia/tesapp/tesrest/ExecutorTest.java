/*
 * Tests the ActionExecutor run by ServerHandler. Actions go out with the session and department,
 * an expired session ends the executor, and a stopped executor runs again when subscribed. A
 * failed action is retried, kept in the failed-request realm, and sent again when the connection
 * is back or after a restart. The failed-request realm is read directly to see what the executor
 * keeps, and the server's request log is read through received. Backoff timing runs on the
 * TestScheduler from installClock.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

import se.dravavia.tesapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.tesapp.data.realm.RealmFactory;
import se.dravavia.tesapp.tesrest.actionhandler.ActionExecutor;
import se.dravavia.tesapp.tesrest.actionhandler.SessionExpired;
import se.dravavia.tesapp.tesrest.actionhandler.actions.GetServicesAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.PostNoteAction;
import se.dravavia.tesapp.tesrest.model.actiondata.note.PostNoteSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.services.ServicesReceivedData;
import se.dravavia.tesserver.State;

@RunWith(RobolectricTestRunner.class)
public class ExecutorTest extends RestTest {
    /**
     * The request line the server logs for a note on Karl, which received counts.
     */
    private static final String POST_NOTE = "POST /persons/c-karl/notes";

    private static List<String> names(ServicesReceivedData data) {
        return data.services.stream().map(service -> service.name).collect(Collectors.toList());
    }

    private long storedActions(boolean failed) {
        Realm realm = realmFactory.getFailedRequestDataRealm();
        // mFailed separates actions that were given up on from ones still waiting; the realm is
        // closed after counting.
        long count = realm.where(ActionDataImpl.class).equalTo("mFailed", failed).count();
        realm.close();
        return count;
    }

    private List<String> karlsNotes() {
        // Reads under the server state's lock, the same lock taken when the sessions are cleared
        // below.
        synchronized (server.state) {
            return server.state.person("c-karl").notes.stream().map(note -> note.text).collect(Collectors.toList());
        }
    }

    /** Posts a note while the server is down: tried three times, 10 and 20 seconds apart, then kept as failed. */
    private void postNoteWhileServerIsDown(TestScheduler clock) throws InterruptedException {
        server.state.available = false;
        PostNoteAction action = new PostNoteAction();
        action.setPostNoteData("c-karl", new PostNoteSentData("Karl slept well", new Date()));
        handler.addAction(action, "d-north");

        List<Long> attempts = new ArrayList<>();
        // Each time a new POST shows up, the test-clock time is noted, so the gaps between
        // attempts can be measured in clock seconds.
        pump(clock, "the third attempt", () -> {
            if (received(POST_NOTE) > attempts.size()) attempts.add(clock.now(TimeUnit.SECONDS));
            return attempts.size() == 3;
        });
        // With gaps of 10 and 20 seconds expected, the allowed ranges of 9 to 18 and 19 to 38
        // leave room for the clock moving while requests travel.
        long firstBackoff = attempts.get(1) - attempts.get(0);
        long secondBackoff = attempts.get(2) - attempts.get(1);
        // the clock moves a second per step while the requests travel, more on a slow machine
        assertTrue("first backoff " + firstBackoff, firstBackoff >= 9 && firstBackoff < 19);
        assertTrue("second backoff " + secondBackoff, secondBackoff >= 19 && secondBackoff < 39);

        // After the third failure the action stays in the realm marked as failed; the server is
        // then brought back for the rest of the test.
        await("the failed action kept", () -> storedActions(true) == 1);
        server.state.available = true;
    }

    @Test
    public void runsActionsWithTheTokenAndDepartment() throws Exception {
        startSession("anna", "anna-pw");

        // North and South return different service lists, so the department has to go with each
        // action.
        assertEquals(List.of("Shower", "Meal"), names(handler.addAction(new GetServicesAction(), "d-north")
                .timeout(30, TimeUnit.SECONDS).blockingFirst()));
        // addActionMaybe returns a Maybe, so the answer is read with blockingGet instead of
        // blockingFirst.
        assertEquals(List.of("Walk"), names(handler.addActionMaybe(new GetServicesAction(), "d-south")
                .timeout(30, TimeUnit.SECONDS).blockingGet()));
        // A successful action reports true to the connection listener.
        await("the connection success", () -> connected.contains(true));
    }

    @Test
    public void anExpiredSessionEndsTheExecutor() throws Exception {
        TestSubscriber<Object> executor = startSession("anna", "anna-pw");
        synchronized (server.state) {
            // Dropping every session on the server makes the next request unauthorised.
            server.state.sessions.clear();
        }

        Throwable error = handler.addAction(new GetServicesAction(), "d-north").ignoreElements()
                .timeout(30, TimeUnit.SECONDS).blockingGet();

        // The action fails with 401, and the executor then ends with SessionExpired.
        assertEquals(401, ((HttpException) error).code());
        executor.awaitTerminalEvent(10, TimeUnit.SECONDS);
        executor.assertError(SessionExpired.class);
    }

    @Test
    public void aStoppedExecutorRunsActionsWhenSubscribedAgain() throws Exception {
        startSession("anna", "anna-pw");
        ActionExecutor executor = handler.mCurrentExecutor;
        executor.stop();

        // Subscribing again starts the stopped executor, and the action below then goes through.
        executor.asFlowable().test().assertNoErrors();

        assertEquals(List.of("Shower", "Meal"), names(handler.addAction(new GetServicesAction(), "d-north")
                .timeout(30, TimeUnit.SECONDS).blockingFirst()));
    }

    @Test
    public void aFailedActionIsSentAgainWhenTheConnectionIsBack() throws Exception {
        startSession("anna", "anna-pw");
        TestScheduler clock = installClock();
        postNoteWhileServerIsDown(clock);

        // The clock is then pumped until the note reaches the server, and the stored row must be
        // gone in both states.
        handler.resendConnectionState();

        pump(clock, "the note on the server", () -> karlsNotes().contains("Karl slept well"));
        await("the action removed", () -> storedActions(false) + storedActions(true) == 0);
    }

    @Test
    public void aFailedActionIsRevivedAfterARestartAndSentOnTheNextLogin() throws Exception {
        startSession("anna", "anna-pw");
        postNoteWhileServerIsDown(installClock());

        // restart: a new ServerHandler and RealmFactory, the same stored actions
        handler.finalCleanUp();
        // Clears every RxJava plugin hook before the new handler is built; the new login is
        // awaited without the test clock.
        io.reactivex.plugins.RxJavaPlugins.reset();
        handler = newServerHandler();
        realmFactory = new RealmFactory(app);
        startSession("anna", "anna-pw");

        await("the note on the server", () -> karlsNotes().contains("Karl slept well"));
        await("the action removed", () -> storedActions(false) + storedActions(true) == 0);
        // Three failed attempts plus the one sent after the new login make four.
        assertEquals(4, received(POST_NOTE));
    }
}

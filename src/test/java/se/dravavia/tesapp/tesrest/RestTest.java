/*
 * Before each test it starts a server, builds a ServerHandler and a RealmFactory. After each test
 * it cleans up the handler, closes the server, resets the RxJava plugins and deletes the Realms,
 * in that order. Subclasses use its helpers to build configurations and credentials for a server,
 * to log in and start the action executor, and to poll for conditions that settle asynchronously,
 * with or without moving a test clock.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.tesapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.tesapp.data.realm.RealmFactory;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.tesapp.tesrest.persistence.PersisterFactory;
import se.dravavia.tesapp.tesrest.tes.UrlUtil;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesserver.TesServer;

/**
 * Starts the stand-in TES server and a ServerHandler as RestComponent.Initializer creates it; the
 * app reaches the server through the address ApplicationSettings gives (host and port).
 */
public abstract class RestTest {
    /**
     * The same user agent goes into every connection configuration and into the handler built by
     * newServerHandler.
     */
    public static final String USER_AGENT = "TES app test";

    public Application app;
    public TesServer server;
    public ServerHandler handler;
    public RealmFactory realmFactory;
    /** What the executor reported to its connection listener. */
    public final List<Boolean> connected = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TesServer.start();
        handler = newServerHandler();
        realmFactory = new RealmFactory(app);
    }

    @After
    public void stopServer() {
        // The handler is cleaned up while the server still runs; resetting RxJavaPlugins keeps a
        // clock installed by one test out of the next.
        handler.finalCleanUp();
        server.close();
        RxJavaPlugins.reset();
        realmFactory.deleteAllRealms();
    }

    public PersisterFactory persisters() {
        // Each personnel id gets its own RealmActionPersister on the shared factory, whose Realms
        // stopServer deletes.
        return personnelId -> new RealmActionPersister(realmFactory, personnelId);
    }

    /** Logs in to the server and starts the executor, as the app does after a login. */
    public TestSubscriber<Object> startSession(String user, String password) throws InterruptedException {
        // The login answer is not used; the next wait checks that a connection has appeared.
        LoginReceivedData data = handler.login(configurations(server), credentials(user, password), false).blockingGet();
        await("the logged in connection", () -> !handler.getDataForAllConnections().isEmpty());
        // The executor reports connection changes into connected; the returned test subscriber
        // keeps the executor stream subscribed.
        TestSubscriber<Object> executor = handler.executor(persisters(), connected::add).test();
        // The session counts as ready only once the action queue's emitter is set, which happens
        // when its stream has been subscribed.
        await("the running executor", () -> handler.mCurrentExecutor.mActionQueue.mFlowableEmitter != null);
        return executor;
    }

    /** Replaces the computation scheduler (timers, timeouts) by a clock that {@link #pump} moves. */
    public static TestScheduler installClock() {
        TestScheduler clock = new TestScheduler();
        // The handler hands out this one clock for every computation scheduler, so every timer on
        // it waits until the clock is moved.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        return clock;
    }

    /** Moves the clock on a second every 20 ms until the condition holds. */
    public static void pump(TestScheduler clock, String what, BooleanSupplier condition) throws InterruptedException {
        // Each round moves the clock one second, runs pending main-looper tasks and sleeps 20 ms
        // so other threads can answer; for example, a 5-second timer fires in the fifth round,
        // about 100 ms of real time later, and the wait fails after 60 real seconds.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public int received(String request) {
        // The count is taken while holding the request list's monitor.
        synchronized (server.state.requests) {
            return Collections.frequency(server.state.requests, request);
        }
    }


    public ServerHandler newServerHandler() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each call builds a fresh handler, which SessionTest uses to act out an app restart.
        return RestComponent.Initializer.init(connectivity, USER_AGENT, app).getServerHandler();
    }

    /** The address as ApplicationSettings.getFullPrimaryAddress() gives it for PRIMARY_ADDRESS 127.0.0.1 and the server's port. */
    public static String address(TesServer server) {
        return UrlUtil.createCompleteAddress("127.0.0.1", String.valueOf(server.port()));
    }

    public static List<ConnectionConfiguration> configurations(TesServer... servers) {
        // One configuration per server, in the order given, all with the default transport and the
        // flag set to false.
        List<ConnectionConfiguration> configurations = new ArrayList<>();
        for (TesServer server : servers) {
            configurations.add(new ConnectionConfiguration(address(server), USER_AGENT, Connection.Transport.DEFAULT, false));
        }
        return configurations;
    }

    public static LoginSentData credentials(String username, String password) {
        LoginSentData data = new LoginSentData();
        data.username = username;
        // A null password is allowed and is used for the federated logins.
        data.password = password;
        return data;
    }

    /** Waits up to thirty seconds for the condition, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Unlike pump this moves no clock, so it suits waits on real network answers; the limit is
        // 30 seconds of real time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

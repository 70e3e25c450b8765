/*
 * Tests how ServerHandler builds and keeps its connections. It covers login over a requested WiFi
 * network, switching between WiFi and mobile on pushes and failed checks, the scheduled, v2 and
 * pushed dm80 pings with their fallback to older endpoints, and reporting a lost connection to the
 * listener. Timed steps run on the TestScheduler from installClock or on Robolectric's main
 * looper, so delays are moved on by hand. await and pump poll until a condition holds, because
 * much of the work runs on other threads.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;

import io.reactivex.Flowable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest extends RestTest {

    private ConnectionConfiguration over(Connection.Transport transport) {
        // Builds a configuration for the test server's address that uses the given transport.
        return new ConnectionConfiguration(address(server), USER_AGENT, transport, false);
    }

    @Test
    public void logsInOverTheRequestedWifiNetwork() throws Exception {
        // The WiFi state permissions are granted first, because the handler reads and switches
        // WiFi.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        TestScheduler clock = installClock();
        TestObserver<LoginReceivedData> login = handler.login(List.of(over(Connection.Transport.WIFI)), credentials("anna", "anna-pw"), false).test();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The login asks Android for a WiFi network, and the test waits until that request has
        // registered a callback.
        await("the WiFi network request", () -> !connectivity.getNetworkCallbacks().isEmpty());

        Network wifi = ShadowNetwork.newInstance(7);
        // Robolectric calls no network callbacks on its own, so each registered callback is told
        // that the fake network is available.
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(wifi);
        }
        // The socket setup waits this many seconds on the test clock, so the clock is moved on to
        // let the login continue.
        clock.advanceTimeBy(Connection.SOCKET_SETUP_DELAY_IN_SECONDS, TimeUnit.SECONDS);
        await("the login", login::isTerminated);

        login.assertValue(data -> "p-anna".equals(data.personnelID));
        await("the logged in connection", () -> handler.getDataForAllConnections().get(0) instanceof LoggedInWithTransportConnectionState);
        // The login's socket was bound to the requested network exactly once.
        assertEquals(1, ((ShadowNetwork) shadowOf(wifi)).boundSocketCount());

        // a ping's answer naming WiFi switches WiFi back on
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        server.state.networkType = "WIFI";
        handler.executor(persisters(), connected::add).test();
        // The ping is only sent once the executor's action queue has its emitter, that is, once
        // the executor is subscribed.
        await("the running executor", () -> handler.mCurrentExecutor.mActionQueue.mFlowableEmitter != null);
        handler.pingFromPushDm80(server.state.dm80Uuid).test();
        // pump moves the test clock on until WiFi is enabled again.
        pump(clock, "the ping's WiFi switch", wifiManager::isWifiEnabled);
    }

    @Test
    public void pushesSwitchBetweenWifiAndMobile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        installClock(); // holds the login's network switch timers
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The returned login is not subscribed to here; the test only waits until both connections
        // are in the handler's list.
        handler.login(List.of(over(Connection.Transport.WIFI), over(Connection.Transport.MOBILE)), credentials("anna", "anna-pw"), false);
        await("both connections", () -> handler.mConnectionList.size() == 2);
        assertTrue(wifi.isWifiEnabled());

        // A push over mobile turns WiFi off, and a push over WiFi turns it back on.
        handler.pushReceived(Connection.Transport.MOBILE);
        assertFalse(wifi.isWifiEnabled());

        handler.pushReceived(Connection.Transport.WIFI);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void aFailedWifiCheckPingsOverMobile() {
        TestScheduler clock = installClock();
        List<Connection.Transport> switches = new ArrayList<>();
        // Every scheduled ping fails, and each network switch is recorded instead of carried out.
        ServerHandler unanswered = new ServerHandler(app, USER_AGENT) {
            @Override public Flowable pingFromScheduleDm80() { return Flowable.error(new IOException("no answer")); }
            @Override public void switchNetwork(Connection.Transport transport) { switches.add(transport); }
        };

        new NetworkChecker(unanswered).restartPushTimeout();
        // Two keep-alive intervals plus the switch delay is the span the test allows for the
        // checker to try WiFi and then mobile.
        clock.advanceTimeBy(2 * unanswered.getKeepAliveInterval() + NetworkChecker.NETWORK_SWITCH_DELAY_SECONDS, TimeUnit.SECONDS);

        assertEquals(List.of(Connection.Transport.WIFI, Connection.Transport.MOBILE), switches);
    }

    @Test
    public void scheduledPingFeedsTheListenerWithTheAlarms() throws Exception {
        startSession("anna", "anna-pw");
        List<String> alarms = new ArrayList<>();
        List<String> uuids = new ArrayList<>();
        handler.setSchedulePingListener((list, dm80Uuid) -> {
            alarms.addAll(list.stream().map(alarm -> alarm.alarmId).collect(Collectors.toList()));
            uuids.add(dm80Uuid);
        });

        // One scheduled ping hands both server alarms and the unit's UUID to the listener, once.
        handler.pingFromScheduleDm80().test().awaitDone(10, TimeUnit.SECONDS).assertComplete();

        assertEquals(List.of("a-1", "a-2"), alarms);
        assertEquals(List.of(server.state.dm80Uuid), uuids);
    }

    @Test
    public void v2AndPushedPingsAnswerTheConnectionCheck() throws Exception {
        startSession("anna", "anna-pw");

        handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS).assertValueCount(1);
        CheckConnectionReceivedData pushed = handler.pingFromPushDm80(server.state.dm80Uuid)
                .timeout(30, TimeUnit.SECONDS).blockingGet();

        assertEquals("OK", pushed.healthy);
        // Each kind of ping reached only its own endpoint version, once.
        assertEquals(1, received("GET /v2/dm80ping"));
        assertEquals(1, received("GET /v3/dm80pingPushed"));
    }

    @Test
    public void pingsFallBackToOlderVersionsOn404() throws Exception {
        // With API version 1 the newer ping paths are expected to get 404, so every ping has to
        // fall back.
        server.state.dm80ApiVersion = 1;
        startSession("anna", "anna-pw");

        handler.pingFromScheduleDm80().test().awaitDone(10, TimeUnit.SECONDS);
        // The scheduled ping steps down from v3 to v2 to v1, and the v2 and v1 steps each reach
        // the server once.
        await("the v1 ping after v3 and v2", () -> received("GET /dm80ping") == 1);
        assertEquals(1, received("GET /v2/dm80ping"));

        handler.pingFromPushDm80(server.state.dm80Uuid).test().awaitDone(10, TimeUnit.SECONDS);
        // The pushed ping also ends at v1, which brings the v1 count to two.
        await("the v1 ping after the pushed one", () -> received("GET /dm80ping") == 2);

        handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS);
        await("the v1 ping after v2", () -> received("GET /dm80ping") == 3);
        // Falling back on a 404 is not counted as a failure by the connection monitor.
        assertEquals(0, handler.mAlarmConnectionMonitor.mFailCount);
    }

    @Test
    public void theListenerHearsOfRepeatedFailures() throws Exception {
        startSession("anna", "anna-pw");
        // With the server down every ping fails; the listener hears false on the third failure and
        // not before.
        server.state.available = false;
        for (int ping = 1; ping <= 3; ping++) {
            handler.pingV2AllDm80s().test().awaitDone(10, TimeUnit.SECONDS);
            assertEquals(ping == 3 ? List.of(false) : List.of(), connected);
        }
    }

    @Test
    public void lostConnectivityIsReportedAfterTwoMinutes() throws Exception {
        startSession("anna", "anna-pw");

        // The broadcast reports lost connectivity, and the first idle delivers it on the main
        // looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        ShadowLooper.idleMainLooper();
        // After 119 seconds nothing is reported yet; one more second reaches the two-minute mark
        // and false arrives.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertTrue(connected.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of(false), connected);
    }
}

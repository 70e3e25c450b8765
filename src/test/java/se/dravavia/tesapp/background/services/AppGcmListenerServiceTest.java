/*
 * Feeds each kind of push message to AppGcmListenerService and checks the effects: stored data,
 * the session, notifications, broadcasts, started activities and services, server requests, and
 * upstream replies. Within one test, push creates one service controller and reuses it, so
 * successive pushes reach the same service with rising start ids. After each push it idles the
 * main looper so posted work runs before the assertions. Alarms, forwards and colleagues are
 * stored through the data manager before a push. The upstream list is cleared before each test,
 * and any RxJava scheduler hook or Timber tree a test installs is removed after it.
 */
package se.dravavia.tesapp.background.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.tesapp.AppTest;
import se.dravavia.tesapp.activities.DialogActivity;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.AlarmForward;
import se.dravavia.tesapp.data.models.ColleagueInfo;
import se.dravavia.tesapp.domain.Dm80Feature;
import se.dravavia.tesapp.managers.AlarmSoundManager;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesserver.State;
import timber.log.Timber;

/**
 * Pushes delivered to AppGcmListenerService as the push service delivers them: the message's data
 * as the extras of an intent to the running service.
 */
public class AppGcmListenerServiceTest extends AppTest {

    /**
     * Null for each new test instance and created on its first push, so every push in one test
     * goes to a single service.
     */
    private ServiceController<AppGcmListenerService> service;
    /**
     * Incremented before each start, giving every push its own start id.
     */
    private int startId;

    @Before
    public void clearUpstream() {
        // The messaging instance's sent list outlives a test, so it is emptied first; tests then
        // read upstream messages by position from zero.
        FirebaseMessaging.getInstance().sent.clear();
    }

    @After
    public void resetPlugins() {
        // Keeps a test's TestScheduler hook and Timber trees from leaking into the next test.
        RxJavaPlugins.reset();
        Timber.uprootAll();
    }

    /** Delivers a push with the data given as key, value, key, value... */
    private void push(String... data) {
        // The messaging action and the from extra shape the intent like one the messaging service
        // delivers; the data pairs become string extras.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234");
        // Pairs are read two at a time: push("message", "Alarms", "dm80uuid", u) puts
        // message=Alarms and dm80uuid=u. An odd count throws on the last key.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // create runs only on the first push; later pushes swap the new intent onto the existing
        // service.
        service = service == null ? Robolectric.buildService(AppGcmListenerService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, ++startId);
        // Work the service posts to the main looper finishes before push returns, so toasts,
        // broadcasts and notifications can be checked directly; work on other threads still needs
        // await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<RemoteMessage> upstream() {
        return FirebaseMessaging.getInstance().sent;
    }

    private Alarm storeAlarm(String id, AlarmStatus status) {
        Alarm alarm = new Alarm();
        alarm.setID(id);
        alarm.setStatus(status);
        // An alarm already stored under the same id is overwritten with this status, and the
        // stored copy is returned.
        return app.dataManager.copyToRealmOrUpdate(alarm);
    }

    private void storeForward(String alarmId, String colleagueId, String colleagueName) {
        ColleagueInfo colleague = new ColleagueInfo();
        colleague.setPersonnelCode(colleagueId);
        colleague.setName(colleagueName);
        app.dataManager.copyToRealmOrUpdate(colleague);
        // The colleague is stored first so the forward's colleague id resolves to the name the
        // rejection toast shows.
        app.dataManager.storeAlarmForward(new AlarmForward(alarmId, colleagueId));
    }

    @Test
    public void networkTypeSwitchesTheTransportAndRestartsThePushTimeout() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The Wi-Fi permissions let the service switch Wi-Fi on and off when the network type
        // changes.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler timers now run on this virtual clock, so the socket setup delay
        // and the ping timeout advance only when the test moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The primary address uses Wi-Fi and the secondary uses mobile, both at the local server,
        // so the login requests two networks.
        app.applicationSettings.setConnectionSettings("Phone 1", "0701234567", "127.0.0.1", server.port(),
                Connection.Transport.WIFI, "127.0.0.1", server.port(), Connection.Transport.MOBILE);
        app.session.login("anna", "anna-pw").subscribe(data -> { }, error -> { });
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // One network callback is registered per transport. Both get the same network so each
        // connection can start.
        await("the network requests", () -> connectivity.getNetworkCallbacks().size() == 2);
        Network network = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        // Moving past the socket setup delay lets the connection go on to create the network
        // checker the next wait polls for.
        clock.advanceTimeBy(Connection.SOCKET_SETUP_DELAY_IN_SECONDS, TimeUnit.SECONDS);
        ServerHandler handler = app.networkComponent.getServerHandler();
        await("the session", () -> handler.mNetworkChecker != null);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Kept so the test can see the push dispose of this timeout while the checker starts a new
        // one.
        Disposable timeout = handler.mNetworkChecker.mPingSubscription;

        // MOBILE turns Wi-Fi off and restarts the ping timeout; WIFI turns Wi-Fi back on.
        push("networkType", "MOBILE");
        assertFalse(wifi.isWifiEnabled());
        assertTrue(timeout.isDisposed());
        assertFalse(handler.mNetworkChecker.mPingSubscription.isDisposed());

        push("networkType", "WIFI");
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void alarmsFetchesTheAlarmListOfThatDm80AndStoresIt() throws Exception {
        login("anna", "anna-pw");
        // An alarm on the server's list is already stored locally as accepted, to show that the
        // fetch keeps its local state.
        State.Alarm known = new State.Alarm();
        known.alarmId = "a-3";
        known.department = "d-north";
        known.timestamp = "2024-05-02T08:00:00+0200";
        // The server state is changed under its own lock because the server reads it while
        // handling requests.
        synchronized (server.state) {
            server.state.alarms.add(known);
        }
        storeAlarm("a-3", AlarmStatus.Accepted);

        // dm80uuid selects whose alarm list is fetched. Of the server's alarms, a-1 is stored as
        // unhandled and a-2, from another department, is not stored.
        push("message", "Alarms", "dm80uuid", server.state.dm80Uuid);
        await("the alarms", () -> app.dataManager.getAlarm("a-1") != null);

        assertEquals(AlarmStatus.Unhandled, app.dataManager.getAlarm("a-1").getStatus());
        assertEquals("a stored alarm keeps its state", AlarmStatus.Accepted, app.dataManager.getAlarm("a-3").getStatus());
        assertNull("an alarm of another department", app.dataManager.getAlarm("a-2"));
        assertEquals(1, received("GET /alarms/list"));
    }

    @Test
    public void chatMassageFetchesTheColleaguesNewMessagesWhenChattingIsEnabled() throws Exception {
        login("anna", "anna-pw");
        State.ChatMessage sent = new State.ChatMessage();
        sent.id = sent.sequenceNumber = 1;
        sent.fromPersonnelId = "p-ada";
        sent.toPersonnelId = "p-anna";
        sent.time = "2024-05-02T08:20:00+0200";
        sent.messageBody = "Can you take Karl?";
        synchronized (server.state) {
            server.state.chat.add(sent);
        }

        // The first push arrives while Chatting is off and fetches nothing; only the second does,
        // so exactly one history request is seen.
        push("message", "ChatMassage", "extraData", "p-ada");
        app.featureManager.enabledFeatures.add(Dm80Feature.Chatting);
        push("message", "ChatMassage", "extraData", "p-ada");
        await("the message", () -> app.dataManager.getChatHistory("p-ada").size() == 1);

        assertEquals("Can you take Karl?", app.dataManager.getChatHistory("p-ada").get(0).getMessageBody());
        assertEquals("fetched only while Chatting is enabled", 1, received("GET /chat/messagesList"));
    }

    @Test
    public void revokedAndAcceptedAlarmsAreStoredTheirNotificationsCancelled() throws Exception {
        login("anna", "anna-pw");
        // a-1 is monitored and forwarded to a colleague and a-2 is unhandled. Each has an alarm
        // notification tagged with its id, so the test sees both cancelled.
        storeAlarm("a-1", AlarmStatus.Monitored);
        storeAlarm("a-2", AlarmStatus.Unhandled);
        storeForward("a-1", "p-ada", "Ada Ek");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), AlarmSoundManager.CHANNEL_ID).build();
        notifications.notify("a-1", AlarmSoundManager.ALARM_ID, notification);
        notifications.notify("a-2", AlarmSoundManager.ALARM_ID, notification);

        // RevokeAlarm carries JSON naming who took the alarm. The alarm becomes revoked with that
        // responder, its forward is removed, and both a revoke toast and a forward-taken toast
        // show. UpdateAlarmAccepted carries only the id.
        push("message", "RevokeAlarm", "extraDataJson", "{\"alarmId\":\"a-1\",\"takenBy\":\"p-ada\"}");
        push("message", "UpdateAlarmAccepted", "extraData", "a-2");

        Alarm revoked = app.dataManager.getAlarm("a-1");
        assertEquals(AlarmStatus.Revoked, revoked.getStatus());
        assertEquals("p-ada", revoked.getResponsePerson());
        assertNull(app.dataManager.getForwardedAlarm("a-1"));
        assertTrue(ShadowToast.showedToast("The alarm was revoked"));
        assertTrue(ShadowToast.showedToast("The alarm you forwarded was taken"));
        assertEquals(AlarmStatus.Accepted, app.dataManager.getAlarm("a-2").getStatus());
        assertEquals(0, shadowOf(notifications).size());
        // One update broadcast for each of the two changed alarms.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> AlarmStateUpdater.ACTION_UPDATE_ALARM.equals(intent.getAction())).count());
    }

    @Test
    public void rejectedForwardedAlarmIsRemovedAndTheColleagueNamed() throws Exception {
        login("anna", "anna-pw");
        storeForward("a-1", "p-ada", "Ada Ek");

        push("message", "RejectedForwardedAlarm", "extraData", "a-1");

        assertNull(app.dataManager.getForwardedAlarm("a-1"));
        assertEquals("Ada Ek rejected the forwarded alarm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multipleUsersLoggedInThrowsTheUserOut() throws Exception {
        login("anna", "anna-pw");

        push("message", "MultipleUsersLoggedIn", "extraData", "0701234567");
        await("the logout", () -> received("GET /logout") == 1);

        assertFalse(app.session.isLoggedIn());
    }

    @Test
    public void featuresAreSwitchedStoredAndBroadcastAndTheEnabledListSentBack() throws Exception {
        login("anna", "anna-pw");

        // The unknown name is ignored, and the one false feature becomes the only disabled feature
        // in preferences and on the session user. Presence brings a presence broadcast with
        // presence enabled, and the features broadcast comes last.
        push("message", "Feature", "features", "{\"NotYetKnown\":\"true\",\"Chatting\":\"true\",\"Colleagues\":\"false\",\"Presence\":\"true\"}");

        assertTrue(app.featureManager.isEnabled(Dm80Feature.Chatting));
        assertFalse(app.featureManager.isEnabled(Dm80Feature.Colleagues));
        assertEquals(Set.of("Colleagues"), app.session.mPreferences.getStringSet("DISABLED_FEATURES", null));
        assertEquals("Colleagues", app.dataManager.getSessionUser("p-anna").getDisabledFeatures().first().getFeature());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.stream().anyMatch(intent -> "com.dravavia.tesapp.update.presence".equals(intent.getAction())
                && intent.getBooleanExtra("presence_enabled", false)));
        assertEquals("com.dravavia.tesapp.update.features", broadcasts.get(broadcasts.size() - 1).getAction());

        // FeatureRequest replies upstream with the enabled features joined by commas; comparing as
        // sets ignores their order.
        push("message", "FeatureRequest");
        await("the enabled list", () -> !upstream().isEmpty());
        assertEquals(Set.of("Chatting", "Presence"), Set.of(upstream().get(0).getData().get("EnabledFeatures").split(",")));
    }

    @Test
    public void keepAliveRequestAndPingsReachTheServerAndTheConnectionListener() throws Exception {
        login("anna", "anna-pw");
        // The sleep lets the wall clock move, so the refresh time the push writes is strictly
        // later than the one from login.
        long refreshed = app.session.mPreferences.getLong("LAST_REFRESH", 0);
        Thread.sleep(20);

        push("message", "KeepAliveRequest");
        assertTrue(app.session.mPreferences.getLong("LAST_REFRESH", 0) > refreshed);
        // The keep-alive push starts KeepAliveService rather than pinging itself, so the test runs
        // that service to see the scheduled ping.
        Intent keepAlive = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("send_keep_alive", keepAlive.getAction());
        // Resetting connected before each ping makes each wait prove that this ping, not an
        // earlier one, reported the connection.
        app.connectionListener.connected = false;
        Robolectric.buildService(KeepAliveService.class, keepAlive).create().startCommand(0, 1);
        await("the scheduled ping", () -> received("GET /v3/dm80pingScheduled") == 1 && app.connectionListener.connected);

        app.connectionListener.connected = false;
        // With a dm80uuid the push pings that DM80 through the pushed endpoint; without one it
        // pings all DM80s through the v2 endpoint.
        push("message", "Send_Ping", "dm80uuid", server.state.dm80Uuid);
        await("the pushed ping", () -> received("GET /v3/dm80pingPushed") == 1 && app.connectionListener.connected);

        app.connectionListener.connected = false;
        push("message", "Send_Ping");
        await("the ping of all DM80s", () -> received("GET /v2/dm80ping") == 1 && app.connectionListener.connected);
    }

    @Test
    public void showDialogOpensTheDialogAndClearApplicationDataClearsIt() {
        // Needs no login. The activity intent the service starts is run through DialogActivity to
        // check that title and text reach the dialog.
        push("message", "ShowDialog", "title", "Storm", "text", "Stay inside");

        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dravavia.show.message_to_user", shown.getAction());
        Robolectric.buildActivity(DialogActivity.class, shown).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storm", shadowOf(dialog).getTitle().toString());
        assertEquals("Stay inside", shadowOf(dialog).getMessage().toString());

        push("message", "Clear_application_data");
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(activities).isApplicationUserDataCleared());
    }

    @Test
    public void gcmValidIsAnsweredAndTheLogIsKeptBetweenEnableAndDisable() throws Exception {
        // GcmValid is answered upstream with the message name and the push's action id echoed
        // back.
        push("message", "GcmValid", "actionId", "act-7");
        await("the answer", () -> upstream().size() == 1);
        assertEquals("000000000000@fcm.googleapis.com", upstream().get(0).getTo());
        assertEquals("GcmValid", upstream().get(0).getData().get("Message"));
        assertEquals("act-7", upstream().get(0).getData().get("ActionId"));

        // Logging between Enable_Log and Disable_Log is captured. Disable_Log sends the log
        // upstream with its own action id and removes the tree, so a line logged afterwards is
        // absent.
        push("message", "Enable_Log");
        Timber.i("written to the file");
        push("message", "Disable_Log", "actionId", "act-8");
        Timber.i("not written");
        await("the log", () -> upstream().size() == 2);

        assertEquals(0, Timber.treeCount());
        RemoteMessage log = upstream().get(1);
        assertEquals("act-8", log.getData().get("ActionId"));
        assertTrue(log.getData().get("Log"), log.getData().get("Log").contains("written to the file"));
        assertFalse(log.getData().get("Log").contains("not written"));
    }

    @Test
    public void updateAlarmPositionStoresAValidPositionAndIgnoresAnInvalidOne() throws Exception {
        login("anna", "anna-pw");
        storeAlarm("a-1", AlarmStatus.Accepted);

        // Updates are applied in order. The non-numeric outdoor position leaves the earlier
        // coordinates in place, and the last indoor name is what remains.
        push("message", "UpdateAlarmPosition", "extraDataJson", "{\"alarmId\":\"a-1\",\"isIndoor\":false,\"alarmPosition\":\"59.33,18.06\"}");
        push("message", "UpdateAlarmPosition", "extraDataJson", "{\"alarmId\":\"a-1\",\"isIndoor\":false,\"alarmPosition\":\"north\"}");
        push("message", "UpdateAlarmPosition", "extraDataJson", "{\"alarmId\":\"a-1\",\"isIndoor\":true,\"alarmPosition\":\"\"}");
        push("message", "UpdateAlarmPosition", "extraDataJson", "{\"alarmId\":\"a-1\",\"isIndoor\":true,\"alarmPosition\":\"Kitchen\"}");

        assertEquals("59.33,18.06", app.dataManager.getAlarm("a-1").getGeoCoordinates());
        assertEquals("Kitchen", app.dataManager.getAlarm("a-1").getIndoorPositionName());
    }
}

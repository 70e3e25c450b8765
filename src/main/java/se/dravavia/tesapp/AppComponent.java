/*
 * Builds each long-lived object of the app once from a Context and hands the same instances out
 * through public fields, getter methods and Provider lambdas. Construction runs in dependency
 * order: settings and RealmFactory first, then DataManager, then the REST component. The REST
 * component's ServerHandler is then passed to ConnectionListener, Session, AlarmRepository and
 * DataComponent. Most Providers return a stored instance, but alarmStateUpdaterProvider and
 * networkMonitorProvider build a new object on each get(). The inject methods copy the shared
 * objects into the reminder receivers' fields.
 */
package se.dravavia.tesapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import javax.inject.Provider;

import se.dravavia.tesapp.activities.LoginActivity;
import se.dravavia.tesapp.background.services.AlarmRepository;
import se.dravavia.tesapp.background.services.AlarmStateUpdater;
import se.dravavia.tesapp.background.services.NetworkMonitor;
import se.dravavia.tesapp.background.receivers.FinishPresenceReminderReceiver;
import se.dravavia.tesapp.background.receivers.PresenceReminderReceiver;
import se.dravavia.tesapp.data.ApplicationSettings;
import se.dravavia.tesapp.data.DataManager;
import se.dravavia.tesapp.data.MainThread;
import se.dravavia.tesapp.data.realm.RealmFactory;
import se.dravavia.tesapp.managers.AlarmSoundManager;
import se.dravavia.tesapp.managers.ConnectionListener;
import se.dravavia.tesapp.managers.FeatureManager;
import se.dravavia.tesapp.managers.login.Session;
import se.dravavia.tesapp.tesrest.RestComponent;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.views.MessageHelper;

/**
 * The app's dependency graph, written by hand: the singletons TESApp creates once.
 */
public class AppComponent {

    /**
     * These two are initialized at declaration, so both exist before the constructor body runs.
     * The constructor then hands mainThread to DataManager and ConnectionListener, and
     * featureManager to Session.
     */
    public final FeatureManager featureManager = new FeatureManager();
    public final MainThread mainThread = new MainThread();
    public final ApplicationSettings applicationSettings;
    public final RealmFactory realmFactory;
    public final DataManager dataManager;
    public final RestComponent networkComponent;
    public final ConnectionListener connectionListener;
    public final Session session;
    public final AlarmSoundManager soundManager;
    public final MessageHelper messageHelper;
    public final ReminderManager reminderManager;

    /**
     * Both Session Providers, like session() and logoutHandler() below, return the same session
     * object.
     */
    public final Provider<Session> sessionHandlerProvider;
    public final Provider<Session> preferencesProvider;
    public final Provider<FeatureManager> featureManagerProvider = () -> featureManager;
    public final Provider<ApplicationSettings> applicationSettingsProvider;
    public final Provider<DataManager> dataManagerProvider;
    public final Provider<RealmFactory> realmFactoryProvider;
    public final Provider<ConnectionListener> connectionListenerProvider;
    public final Provider<AlarmSoundManager> alarmNotifierProvider;
    public final Provider<MessageHelper> notificationHelperProvider;
    public final Context context;
    public final AlarmRepository alarmRepository;
    public final Provider<AlarmRepository> alarmRepositoryProvider;
    public final Provider<AlarmStateUpdater> alarmStateUpdaterProvider;
    public final Provider<NetworkMonitor> networkMonitorProvider;

    public AppComponent(Context context) {
        applicationSettings = new ApplicationSettings(context);
        realmFactory = new RealmFactory(context);
        dataManager = new DataManager(realmFactory, mainThread);
        // RestComponent.Initializer.init receives the connectivity service and a label built from
        // the OS release, e.g. "TESApp Android 13" on Android 13. The lines below use its
        // ServerHandler, so this call must come before them.
        networkComponent = RestComponent.Initializer.init(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                "TESApp Android " + Build.VERSION.RELEASE, context);
        connectionListener = new ConnectionListener(mainThread, networkComponent.getServerHandler(), applicationSettings);
        // Session takes the settings, server handler, DataManager, RealmFactory, FeatureManager
        // and ConnectionListener, so it can only be built once all of them exist. ReminderManager,
        // built after it, needs it in turn.
        session = new Session(context, applicationSettings, networkComponent.getServerHandler(), dataManager,
                realmFactory, featureManager, connectionListener);
        soundManager = new AlarmSoundManager(context);
        messageHelper = new MessageHelper(context);
        reminderManager = new ReminderManager(context, session);
        sessionHandlerProvider = () -> session;
        preferencesProvider = () -> session;
        applicationSettingsProvider = () -> applicationSettings;
        dataManagerProvider = () -> dataManager;
        realmFactoryProvider = () -> realmFactory;
        connectionListenerProvider = () -> connectionListener;
        alarmNotifierProvider = () -> soundManager;
        notificationHelperProvider = () -> messageHelper;
        this.context = context;
        alarmRepository = new AlarmRepository(networkComponent.getServerHandler(), dataManager);
        // Registers AlarmRepository so that alarm lists arriving with a scheduled ping go to its
        // gotResponse and are stored. Without this call the repository stores only the alarms it
        // fetches itself.
        networkComponent.getServerHandler().setSchedulePingListener(alarmRepository);
        alarmRepositoryProvider = () -> alarmRepository;
        // Unlike the other Providers, these two construct a fresh object on every get() instead of
        // returning a shared one.
        alarmStateUpdaterProvider = () -> new AlarmStateUpdater(context);
        networkMonitorProvider = () -> new NetworkMonitor(context);
    }

    public ApplicationSettings applicationSettings() {
        return applicationSettings;
    }

    public DataManager dataManager() {
        return dataManager;
    }

    public Session session() {
        return session;
    }

    public Session logoutHandler() {
        return session;
    }

    public AlarmSoundManager soundManager() {
        return soundManager;
    }

    public ConnectionListener connectionChecker() {
        return connectionListener;
    }

    /**
     * Fills the receiver's fields by direct assignment, and the same four objects go to both
     * receiver types.
     */
    public void inject(PresenceReminderReceiver receiver) {
        receiver.mDataManager = dataManager;
        receiver.mAlarmSoundManager = soundManager;
        receiver.mSession = session;
        receiver.mReminderManager = reminderManager;
    }

    public void inject(FinishPresenceReminderReceiver receiver) {
        receiver.mDataManager = dataManager;
        receiver.mAlarmSoundManager = soundManager;
        receiver.mSession = session;
        receiver.mReminderManager = reminderManager;
    }

    public AppComponent navigator() {
        return this;
    }

    /**
     * CLEAR_TOP closes any screens above an existing LoginActivity in the task instead of stacking
     * another one. Finishing the caller means Back cannot return to it.
     */
    public void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    /**
     * Builds a new DataComponent on each call, though it wraps the same session and the REST
     * component's server handler.
     */
    public DataComponent dataComponent() {
        return new DataComponent(session, networkComponent.getServerHandler());
    }

    /**
     * What the screens need to send actions for the logged-in user.
     */
    public static class DataComponent {
        public final Session userStore;
        public final ServerHandler actionHandler;

        /**
         * The constructor is package-private, so DataComponent objects come from dataComponent()
         * or from other classes in this package.
         */
        DataComponent(Session userStore, ServerHandler actionHandler) {
            this.userStore = userStore;
            this.actionHandler = actionHandler;
        }
    }
}

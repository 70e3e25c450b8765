package se.dravavia.tesapp.managers.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import se.dravavia.tesapp.data.ApplicationSettings;
import se.dravavia.tesapp.data.DataManager;
import se.dravavia.tesapp.data.SharedPrefObject;
import se.dravavia.tesapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.tesapp.data.realm.RealmFactory;
import se.dravavia.tesapp.domain.Dm80Feature;
import se.dravavia.tesapp.managers.ConnectionListener;
import se.dravavia.tesapp.managers.FeatureManager;
import se.dravavia.tesapp.managers.reminder.AlarmWorker;
import se.dravavia.tesapp.managers.reminder.VisitReminder;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.model.actiondata.login.DepartmentReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;

/**
 * The logged-in user's session: logs in through the ServerHandler, keeps who is logged in and
 * starts what runs while the session lasts.
 */
public class Session extends SharedPrefObject {

    private static final String LOGGED_IN = "LOGGED_IN";
    private static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";
    private static final String PERSONNEL_NAME = "PERSONNEL_NAME";
    private static final String USER_ID = "USER_ID";
    private static final String TOKEN = "TOKEN";
    private static final String LAST_REFRESH = "LAST_REFRESH";
    private static final String DISABLED_FEATURES = "DISABLED_FEATURES";
    private static final String PRESENCE_REMINDER_FREQUENCY = "PRESENCE_REMINDER_FREQUENCY";
    private static final String ACK_PRESENCE_REMINDER_FREQUENCY = "ACK_PRESENCE_REMINDER_FREQUENCY";

    private final Context mContext;
    private final ApplicationSettings mSettings;
    private final ServerHandler mServerHandler;
    private final DataManager mDataManager;
    private final RealmFactory mRealmFactory;
    private final FeatureManager mFeatureManager;
    private final ConnectionListener mConnectionListener;
    private Disposable mExecutor;

    public Session(Context context, ApplicationSettings settings, ServerHandler serverHandler, DataManager dataManager,
                   RealmFactory realmFactory, FeatureManager featureManager, ConnectionListener connectionListener) {
        // Every session value lives in the preferences file named SESSION.
        super(context, "SESSION");
        mContext = context;
        mSettings = settings;
        mServerHandler = serverHandler;
        mDataManager = dataManager;
        mRealmFactory = realmFactory;
        mFeatureManager = featureManager;
        mConnectionListener = connectionListener;
        // Nothing restores a session's realm and executor when the process starts again
        mPreferences.edit().putBoolean(LOGGED_IN, false).apply();
    }

    /**
     * Logs in to the primary and, when set, the secondary server; the first success wins.
     * Federated login hands on the data the external login screen received.
     */
    public Single<LoginReceivedData> login(String username, String password, LoginReceivedData... federatedData) {
        LoginSentData sentData = new LoginSentData();
        sentData.username = username;
        sentData.password = password;
        sentData.securityCode = mSettings.getPhoneSecurityCode();
        sentData.phoneNumber = mSettings.getPhoneNumber();
        sentData.phoneName = mSettings.getPhoneName();
        sentData.osVersion = Build.VERSION.RELEASE;
        sentData.phoneModel = Build.MODEL;
        sentData.manufacturer = Build.MANUFACTURER;
        List<ConnectionConfiguration> configurations = new ArrayList<>();
        try {
            configurations.add(new ConnectionConfiguration(mSettings.getFullPrimaryAddress(),
                    mServerHandler.getUserAgent(), mSettings.getPrimaryTransport(), false));
            // Tests the raw secondary address: when it is empty, only the primary is tried.
            if (!TextUtils.isEmpty(mSettings.getSecondaryAddress())) {
                configurations.add(new ConnectionConfiguration(mSettings.getFullSecondaryAddress(),
                        mServerHandler.getUserAgent(), mSettings.getSecondaryTransport(), false));
            }
        } catch (Connection.BaseUrlInvalidException e) {
            // An invalid address fails the Single instead of throwing, so callers handle it like
            // any failed login.
            return Single.error(e);
        }
        // Any other status reaches the caller without starting the session.
        return mServerHandler.login(configurations, sentData, false, federatedData)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(data -> {
                    // A password about to expire still starts the session; the caller sees the
                    // status and can warn the user.
                    if (LoginReceivedData.STATUS_OK.equals(data.status)
                            || LoginReceivedData.PASSWORD_WILL_EXPAIR.equals(data.status)) {
                        start(username, data);
                    }
                });
    }

    private void start(String username, LoginReceivedData data) {
        // LAST_LOGIN_NAME stores the personnel id, not the typed username, matching what
        // getLastLoginName promises.
        mPreferences.edit()
                .putBoolean(LOGGED_IN, true)
                .putString(LAST_LOGIN_NAME, data.personnelID)
                .putString(PERSONNEL_NAME, data.personnelName)
                .putString(USER_ID, data.personnelID)
                .putString(TOKEN, data.authorization)
                .apply();
        mPreferences.edit()
                .putInt(PRESENCE_REMINDER_FREQUENCY, data.presenceReminderFrequency)
                .putInt(ACK_PRESENCE_REMINDER_FREQUENCY, data.ackPresenceReminderFrequency)
                .apply();
        mDataManager.setSessionRealm(username, data.personnelID);
        // An executor error ends the session through throwOutUser, which also disposes this
        // subscription.
        mExecutor = mServerHandler.executor(personnelId -> new RealmActionPersister(mRealmFactory, personnelId), mConnectionListener)
                .subscribe(result -> { }, error -> throwOutUser((Throwable) error));
        // The first department is selected. With none, the selection is left unchanged.
        if (data.departments != null && !data.departments.isEmpty()) {
            DepartmentReceivedData department = data.departments.get(0);
            mServerHandler.setSelectedDepartment(department.guid, department.name);
        }
        // The token is handed to the server handler whenever it arrives, which may be after start
        // returns.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(mServerHandler::setFcmToken);
        // Cleared first so that features from an earlier session do not carry over.
        mFeatureManager.enabledFeatures.clear();
        if (data.features != null) {
            for (String feature : data.features) {
                try {
                    mFeatureManager.enabledFeatures.add(Dm80Feature.valueOf(feature));
                } catch (IllegalArgumentException e) {
                    Timber.w("Unknown feature %s", feature);
                }
            }
        }
        // The interval comes in milliseconds and is passed on in seconds, so 60000 becomes 60 and
        // 1500 becomes 1. A value of 0 or less keeps the current interval.
        if (data.keepAliveInterval > 0) {
            mServerHandler.setKeepAliveInterval(data.keepAliveInterval / 1000);
        }
        // Visit checks are scheduled only when the server enables PlannedVisitReminder.
        if (mFeatureManager.isEnabled(Dm80Feature.PlannedVisitReminder)) {
            new VisitReminder(mContext).scheduleVisitCheck(data.plannedVisitReminderCheckIntervalMinutes,
                    data.plannedVisitReminderDelayMinutes);
        }
        if (data.monitorReminderTimeout > 0) {
            // Tagged ALARM_WORK so that throwOutUser can cancel it. The timeout is in minutes, so
            // 10 runs AlarmWorker 10 minutes after login.
            WorkManager.getInstance(mContext).enqueue(new OneTimeWorkRequest.Builder(AlarmWorker.class)
                    .addTag("ALARM_WORK")
                    .setInputData(new Data.Builder().putInt("ALARM_DELAY", data.monitorReminderTimeout).build())
                    .setInitialDelay(data.monitorReminderTimeout, TimeUnit.MINUTES)
                    .build());
        }
        // The login counts as the first contact with the server.
        refreshSession();
    }

    public boolean isLoggedIn() {
        // False after every process start, because the constructor resets it.
        return mPreferences.getBoolean(LOGGED_IN, false);
    }

    /**
     * Who logged in last, as the app's data knows the user: the personnel id the login returned.
     */
    public String getLastLoginName() {
        return mPreferences.getString(LAST_LOGIN_NAME, null);
    }

    public String getPersonnelName() {
        return mPreferences.getString(PERSONNEL_NAME, null);
    }

    public String getUserId() {
        return mPreferences.getString(USER_ID, null);
    }

    /** Minutes between the reminders to register presence in an alarm. */
    public int getPresenceReminderFrequency() {
        // 5 minutes until a login stores the server's value.
        return mPreferences.getInt(PRESENCE_REMINDER_FREQUENCY, 5);
    }

    /** Minutes between the reminders to finish a presence. */
    public int getAckPresenceReminderFrequency() {
        // Has the same 5-minute default before any login.
        return mPreferences.getInt(ACK_PRESENCE_REMINDER_FREQUENCY, 5);
    }

    public String token() {
        return mPreferences.getString(TOKEN, null);
    }

    /**
     * The server has just been heard from in this session.
     */
    public void refreshSession() {
        // Wall-clock milliseconds, so a change to the device clock shifts it.
        mPreferences.edit().putLong(LAST_REFRESH, System.currentTimeMillis()).apply();
    }

    /**
     * The server asks whether the session is still in use: keep it.
     */
    public void keepSessionAlive() {
        refreshSession();
    }

    /**
     * Ends the session without the user asking, e.g. when another device logs in as the same user.
     */
    public void throwOutUser(Throwable reason) {
        Timber.w(reason, "User thrown out");
        // The token is removed; the other stored values stay.
        mPreferences.edit().putBoolean(LOGGED_IN, false).remove(TOKEN).apply();
        if (mExecutor != null) {
            mExecutor.dispose();
            // Set to null so that a second throw-out does not dispose it again.
            mExecutor = null;
        }
        WorkManager.getInstance(mContext).cancelAllWorkByTag("ALARM_WORK");
        new VisitReminder(mContext).cancelVisitWork();
        mFeatureManager.enabledFeatures.clear();
        // finalCleanUp runs whether logout succeeds or fails.
        mServerHandler.logout().subscribe(mServerHandler::finalCleanUp, error -> mServerHandler.finalCleanUp());
        // Realm instances are bound to a thread, so the close is posted to the DataManager's
        // thread.
        mDataManager.runOnDataManagerThread(mDataManager::closeSessionRealm);
    }

    public void addDisabledFeature(String feature) {
        // Copied because the set from getStringSet must not be changed; storing a new set also
        // makes the change persist.
        Set<String> features = new HashSet<>(mPreferences.getStringSet(DISABLED_FEATURES, new HashSet<>()));
        features.add(feature);
        mPreferences.edit().putStringSet(DISABLED_FEATURES, features).apply();
    }

    public void removeDisabledFeature(String feature) {
        // Removing a feature that is not in the set still stores the set again, unchanged.
        Set<String> features = new HashSet<>(mPreferences.getStringSet(DISABLED_FEATURES, new HashSet<>()));
        features.remove(feature);
        mPreferences.edit().putStringSet(DISABLED_FEATURES, features).apply();
    }

    public void edit(String key, String value) {
        // Adds string values to the boolean edit from SharedPrefObject.
        mPreferences.edit().putString(key, value).apply();
    }
}

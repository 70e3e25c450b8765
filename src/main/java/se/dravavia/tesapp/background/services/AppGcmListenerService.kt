/*
 * Handles incoming Firebase push messages by switching on the data map's "message" value and
 * routing it to session, alarm, chat, feature, logging, ping, dialog or data-clearing work;
 * unknown values are ignored. Each message first pulls its collaborators from the app component
 * into the lateinit fields, so the helper methods below rely on onMessageReceived having run
 * first. Database work is handed to the data manager's own thread through runOnDataManagerThread,
 * and replies to the server go through SendBundleTask or DisableLogTask, which share one
 * MessageSender. The fileLogger, messageSender and pingDisposable fields keep their values across
 * messages for as long as the service instance lives.
 */
package se.dravavia.tesapp.background.services

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils

import se.dravavia.tesapp.utils.Utils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import timber.log.Timber

import java.util.Optional

import se.dravavia.tesapp.background.services.FileLogger
import se.dravavia.tesapp.managers.ConnectionListener as ConnectionChecker
import se.dravavia.tesapp.background.services.MessageSender
import se.dravavia.tesapp.background.services.SendBundleTask
import se.dravavia.tesapp.background.services.DisableLogTask
import se.dravavia.tesapp.managers.FeatureManager
import se.dravavia.tesapp.background.services.NetworkMonitor
import se.dravavia.tesapp.background.services.AlarmStateUpdater
import se.dravavia.tesapp.managers.login.Session as SessionHandler
import se.dravavia.tesapp.managers.login.Session as LogoutHandler
import se.dravavia.tesapp.managers.login.Session as AppPreferences
import se.dravavia.tesapp.managers.AlarmSoundManager as AlarmNotifier
import se.dravavia.tesapp.background.services.AlarmRepository
import se.dravavia.tesapp.background.services.PositionUpdateRunnable
import se.dravavia.tesapp.views.MessageHelper as NotificationHelper

import org.json.JSONObject

import se.dravavia.android.network.dtos.AlarmStatus
import se.dravavia.insight.R
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.activities.DialogActivity
import se.dravavia.tesapp.data.ApplicationSettings
import se.dravavia.tesapp.data.DataManager
import se.dravavia.tesapp.data.models.Alarm
import se.dravavia.tesapp.data.models.AlarmPositionUpdate
import se.dravavia.tesapp.data.models.AlarmTakenBy
import se.dravavia.tesapp.data.realm.RealmFactory
import se.dravavia.tesapp.domain.Dm80Feature
import se.dravavia.tesapp.tesrest.MultipleUsersLoggedInException
import se.dravavia.tesapp.tesrest.ServerHandler

open class AppGcmListenerService : FirebaseMessagingService() {

    /**
     * Assigned at the start of every onMessageReceived call; reading any of these lateinit fields
     * before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var sessionHandler: SessionHandler
    internal lateinit var featureManager: FeatureManager
    internal lateinit var applicationSettings: ApplicationSettings
    /**
     * AppPreferences, SessionHandler and LogoutHandler are all aliases of the same Session type,
     * but each field is filled from its own provider.
     */
    internal lateinit var preferences: AppPreferences
    internal lateinit var dataManager: DataManager
    internal lateinit var alarmRepository: AlarmRepository
    internal lateinit var alarmNotifier: AlarmNotifier
    internal lateinit var alarmStateUpdater: AlarmStateUpdater
    internal lateinit var networkMonitor: NetworkMonitor

    /**
     * Kept between messages so Disable_Log can uproot the tree planted by an earlier Enable_Log;
     * null means this service has no file logging tree planted.
     */
    @JvmField
    var fileLogger: FileLogger? = null
    /**
     * Created on first use by sendMessage or Disable_Log and then reused; each new task is stored
     * in its task field before it executes.
     */
    @JvmField
    var messageSender: MessageSender? = null

    internal lateinit var serverHandler: ServerHandler
    internal lateinit var notificationHelper: NotificationHelper
    internal lateinit var logoutHandler: LogoutHandler
    internal lateinit var connectionChecker: ConnectionChecker

    /**
     * Holds the latest ping subscription; a new Send_Ping disposes it first, so only the newest
     * ping can call pingReceived.
     */
    @JvmField
    var pingDisposable: Disposable? = null

    /**
     * Runs once per received push; all values come from the string data map, and a missing key
     * reads as null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val sender = remoteMessage.from
        val data = remoteMessage.data

        val application = TESApp.component
        sessionHandler = application.sessionHandlerProvider.get()
        featureManager = application.featureManagerProvider.get()
        applicationSettings = application.applicationSettingsProvider.get()
        preferences = application.preferencesProvider.get()
        dataManager = application.dataManagerProvider.get()
        alarmRepository = application.alarmRepositoryProvider.get()
        alarmNotifier = application.alarmNotifierProvider.get()
        alarmStateUpdater = application.alarmStateUpdaterProvider.get()
        networkMonitor = application.networkMonitorProvider.get()
        // A null server handler becomes an immediate NullPointerException here instead of a
        // failure at first use.
        serverHandler = application.networkComponent.serverHandler
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        notificationHelper = application.notificationHelperProvider.get()
        logoutHandler = application.logoutHandler()
        val realmFactory: RealmFactory = application.realmFactoryProvider.get()

        connectionChecker = application.connectionChecker()

        val message = data["message"]
        val networkType = data["networkType"]

        // Runs before any message handling, even when message is empty, passing the transport
        // mapped from networkType to the server handler.
        if (!TextUtils.isEmpty(networkType)) {
            serverHandler.pushReceived(ServerHandler.getNetworkTransport(networkType))
        }

        Timber.d("Message is %s", message)

        val actionId = data["actionId"]

        // An empty or absent message skips every branch; the comparisons are exact and
        // case-sensitive.
        if (!TextUtils.isEmpty(message)) {
            if (message == "GcmValid") {
                // The reply echoes actionId back; with no actionId nothing is sent.
                if (null != actionId) {
                    val bundle = Bundle()
                    bundle.putString("Message", "GcmValid")
                    bundle.putString("ActionId", actionId)
                    sendMessage(bundle)
                }
            } else if (message == "MultipleUsersLoggedIn") {
                // Only a logged-in user is thrown out; the session is refreshed first, and
                // extraData is passed into the exception.
                if (preferences.isLoggedIn) {
                    sessionHandler.refreshSession()
                    logoutHandler.throwOutUser(
                        MultipleUsersLoggedInException(data["extraData"])
                    )
                }
            } else if (message == "Alarms") {
                // Alarms are fetched only when logged in with a network available, for the
                // dm80uuid in the push, which may be null.
                if (preferences.isLoggedIn && networkMonitor.isNetworkAvailable) {
                    sessionHandler.refreshSession()
                    alarmRepository.getAlarms(data["dm80uuid"])
                }
            } else if (message == "ChatMassage") {
                // Needs both login and the Chatting feature; the sequence number lookup and the
                // fetch run together on the data manager thread, so the fetch starts from the
                // number stored for this login name and extraData uuid.
                if (preferences.isLoggedIn) {
                    if (featureManager.isEnabled(Dm80Feature.Chatting)) {
                        sessionHandler.refreshSession()
                        val dm80Uuid = data["extraData"]
                        dataManager.runOnDataManagerThread {
                            val nummer = dataManager.getSeqNumberBetween(preferences.lastLoginName, dm80Uuid)
                            alarmRepository.getMessagesSince(
                                preferences.lastLoginName,
                                dm80Uuid,
                                nummer,
                                false
                            )
                        }
                    }
                }
            } else if (message == "RevokeAlarm") {
                // Unlike Alarms and chat, revocation is processed even when logged out; only the
                // session refresh depends on login.
                refreshSessionIfLoggedIn()
                val taken = parseAlarmTakenBy(data)
                // An unknown alarm id does nothing. Otherwise the user is told first, from the
                // alarm as it was before being saved as revoked, then the sound is cancelled, the
                // state updated, and any forward record removed with a toast.
                dataManager.runOnDataManagerThread {
                    val alarmId = taken.alarmId
                    val takenBy = taken.takenBy

                    val alarm = dataManager.getAlarm(alarmId)
                    if (alarm != null) {
                        notifyAlarmStatus(alarm, takenBy)
                        dataManager.saveAlarmRevoked(alarm, takenBy)
                        alarmNotifier.cancel(this@AppGcmListenerService, alarmId)
                        alarmStateUpdater.update(alarmId)
                        val forwardedAlarm = dataManager.getForwardedAlarm(alarmId)
                        if (forwardedAlarm != null) {
                            dataManager.removeForwardedAlarm(alarmId)
                            notificationHelper.showToast(R.string.alarm_forward_taken)
                        }
                    }
                }
            } else if (message == "RejectedForwardedAlarm") {
                if (preferences.isLoggedIn) {
                    sessionHandler.refreshSession()

                    val alarmId = data["extraData"]
                    // The colleague is read before the forward record is removed; the record is
                    // removed even when no colleague is found, and the message is shown only when
                    // one is.
                    dataManager.runOnDataManagerThread {
                        val contact = dataManager.getForwardedAlarmColleague(alarmId)
                        dataManager.removeForwardedAlarm(alarmId)
                        if (contact != null) {
                            notificationHelper.showMessageWithArg(R.string.alarm_forward_rejected, contact.name)
                        }
                    }
                }
            } else if (message == "KeepAliveRequest") {
                // Keeps the session alive and asks KeepAliveService, through the send_keep_alive
                // action, to act on it.
                sessionHandler.keepSessionAlive()
                val i = Intent(this@AppGcmListenerService, KeepAliveService::class.java)
                i.action = "send_keep_alive"
                startService(i)
            } else if (message == "Feature") {
                // Each entry maps a feature name to a boolean string. Names not in Dm80Feature are
                // skipped, so valueOf cannot throw for them; Boolean.valueOf treats anything but a
                // case-insensitive "true" as false, so "yes" disables the feature. Malformed JSON
                // throws into the catch and stops the remaining keys.
                try {

                    val jsonFeatures = JSONObject(data["features"])
                    val keys = jsonFeatures.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()

                        if (!TextUtils.isEmpty(key)) {
                            val value = jsonFeatures.getString(key)

                            if (!TextUtils.isEmpty(value)) {
                                if (Dm80Feature.values().none { it.name == key }) continue
                                val feature = Dm80Feature.valueOf(key)

                                if (java.lang.Boolean.valueOf(value) == true) {
                                    // Each change is mirrored in three places: the in-memory
                                    // enabled set, the disabled list in preferences, and the
                                    // database on its own thread.
                                    featureManager.enabledFeatures.add(feature)
                                    preferences.removeDisabledFeature(feature.toString())
                                    dataManager.runOnDataManagerThread { dataManager.addEnabledFeature(preferences.lastLoginName, key) }

                                } else {
                                    featureManager.enabledFeatures.remove(feature)
                                    preferences.addDisabledFeature(feature.toString())
                                    dataManager.runOnDataManagerThread { dataManager.addDisabledFeature(preferences.lastLoginName, key) }

                                }

                                // Presence also gets its own broadcast carrying the parsed
                                // boolean.
                                if (feature == Dm80Feature.Presence) {
                                    val presence = java.lang.Boolean.valueOf(value)
                                    val intent = Intent()
                                    intent.action = "com.dravavia.tesapp.update.presence"
                                    intent.putExtra("presence_enabled", presence)
                                    sendBroadcast(intent)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.e("exception %s", e.toString())
                }

                // Sent after the loop even if parsing failed part-way, so listeners reload
                // whatever was applied.
                val intent = Intent()
                intent.action = "com.dravavia.tesapp.update.features"
                sendBroadcast(intent)
            } else if (message == "Enable_Log") {
                // Any earlier logger is uprooted before a new one is planted, so repeated
                // Enable_Log never leaves two trees planted through this field.
                fileLogger?.let { Timber.uproot(it) }
                fileLogger = FileLogger()
                Timber.plant(fileLogger!!)
            } else if (message == "Disable_Log") {
                // File logging stops before DisableLogTask runs with the push data and settings.
                if (null != fileLogger) {
                    Timber.uproot(fileLogger!!)
                    fileLogger = null
                }

                if (null == messageSender) {
                    messageSender = MessageSender()
                }

                // The task is stored on the sender before execute, in the same order as
                // sendMessage.
                DisableLogTask(messageSender!!, data, applicationSettings)
                    .also { messageSender!!.task = it }
                    .execute(null, null, null)
            } else if (message == "FeatureRequest") {
                // An empty feature list sends no reply at all.
                val bundle = Bundle()
                val enabledFeatures = featureManager.enabledFeatureList()
                if (enabledFeatures.size > 0) {
                    bundle.putStringArrayList("EnabledFeatures", enabledFeatures)
                    sendMessage(bundle)
                }
            } else if (message == "ShowDialog") {
                val msg = data["text"]
                val title = data["title"]

                val i = Intent(this@AppGcmListenerService, DialogActivity::class.java)
                i.action = "com.dravavia.show.message_to_user"
                i.putExtra("tilte", title)
                i.putExtra("message", msg)
                // NEW_TASK is needed because a Service has no activity task of its own; CLEAR_TOP
                // brings an existing DialogActivity in the task to the top with the new extras.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(i)

            } else if (message == "Send_Ping") {
                Timber.d("Send Ping")
                // Pings are ignored when logged out; this return ends onMessageReceived.
                if (!preferences.isLoggedIn) {
                    return
                }
                sessionHandler.keepSessionAlive()

                val dm80Uuid = data["dm80uuid"]

                pingDisposable?.dispose()
                // With a dm80uuid only that unit is pinged, otherwise pingV2AllDm80s pings all of
                // them; success calls pingReceived on the main thread, and an error triggers no
                // call.
                if (null != dm80Uuid) {
                    pingDisposable = serverHandler.pingFromPushDm80(dm80Uuid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                connectionChecker.pingReceived()
                            },
                            {
                            }
                        )
                } else {
                    pingDisposable = serverHandler.pingV2AllDm80s()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                connectionChecker.pingReceived()
                            },
                            {
                            }
                        )
                }
            } else if (message == "Clear_application_data") {
                Timber.d("Clear_application_data")

                // clearApplicationUserData wipes this app's data; a null service lookup leaves it
                // untouched.
                val am = this.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                am?.clearApplicationUserData()

            } else if (message == "UpdateAlarmAccepted") {
                // Handled like RevokeAlarm but without user messages or forward cleanup; an
                // unknown alarm id does nothing.
                refreshSessionIfLoggedIn()

                val taken = parseAlarmTakenBy(data)

                dataManager.runOnDataManagerThread {
                    val alarmId = taken.alarmId
                    val takenBy = taken.takenBy
                    val alarm = dataManager.getAlarm(alarmId)
                    if (alarm != null) {
                        dataManager.saveAlarmAccepted(alarm, takenBy)
                        alarmNotifier.cancel(this@AppGcmListenerService, alarmId)
                        alarmStateUpdater.update(alarmId)
                    }


                }
            } else if (message == "UpdateAlarmPosition") {

                // check if data is available from json
                val toBeParsed = data["extraData"]
                val parsed = data["extraDataJson"]

                // Only extraDataJson drives this branch; when Utils.isEmpty reports it empty, the
                // Optional is empty and nothing happens.
                var alarmPositionUpdate : Optional<AlarmPositionUpdate> =
                    if (!Utils.isEmpty(parsed)) {
                        Optional.of(Gson().fromJson<AlarmPositionUpdate>(parsed, AlarmPositionUpdate::class.java))
                    } else {
                        Optional.empty()
                    }

                alarmPositionUpdate.ifPresent { handlePositionUpdate(it) }
            }
        }
    }

    /**
     * Prefers extraDataJson parsed by Gson into AlarmTakenBy; when that key is absent, it builds
     * AlarmTakenBy from the raw extraData with null as its second argument.
     */
    fun parseAlarmTakenBy(data: Map<String, String>) : AlarmTakenBy {
        val toBeParsed = data["extraData"]
        val parsed = data["extraDataJson"]
        return if (null != parsed) {
            Gson().fromJson<AlarmTakenBy>(parsed, AlarmTakenBy::class.java)
        } else {
            AlarmTakenBy(toBeParsed, null)
        }
    }

    /**
     * A null position is always dropped. Indoor positions only need a non-empty string; outdoor
     * ones must split on commas into at least two parts that both pass Location.convert.
     * "59.33,18.06" passes, "59.33" fails on index 1, and "abc,1" fails convert, each dropping the
     * update.
     */
    fun handlePositionUpdate(positionUpdate: AlarmPositionUpdate) {
        var isValid = false

        positionUpdate.alarmPosition?.let {
            isValid = true
            if (positionUpdate.isIndoor) {
                if (it.isEmpty()) {
                    isValid = false
                }
            } else {
                var positionData : Array<String>
                try {
                    positionData = it.split(",").toTypedArray()
                    Location.convert(positionData[0])
                    Location.convert(positionData[1])
                } catch (e: Exception) {
                    isValid = false
                }
            }
        }

        if (!isValid) {
            return
        }

        // Valid updates are stored by PositionUpdateRunnable on the data manager thread after a
        // session refresh.
        refreshSessionIfLoggedIn()

        dataManager.runOnDataManagerThread(
            PositionUpdateRunnable (positionUpdate, dataManager, applicationContext)
        )
    }

    /**
     * Creates the shared MessageSender on first use, then hands the bundle to a new
     * SendBundleTask, recording it as the sender's current task before it executes.
     */
    fun sendMessage(data: Bundle?) {
        Timber.d("sendMessage ()")

        if (null == messageSender) {
            messageSender = MessageSender()
        }

        SendBundleTask(messageSender!!, data)
            .also { messageSender!!.task = it }
            .execute(null, null, null)
    }

    /**
     * Monitored alarms show the revoked info. Unhandled ones name the taker when one is given,
     * else a generic accepted-by-other-staff message. Other statuses show nothing.
     */
    fun notifyAlarmStatus(alarm: Alarm, takenBy: String?) {
        if (alarm.status == AlarmStatus.Monitored)
            notificationHelper.showMessage(R.string.alarm_revoked_info)
        else if (alarm.status == AlarmStatus.Unhandled) {
            if (!Utils.isEmpty(takenBy)) {
                notificationHelper.showStyledMessage(getString(R.string.assigned_to_someone_else, takenBy), R.drawable.rounded_corner_blue_bg, R.color.black)
            } else
                notificationHelper.showMessage(R.string.accepted_by_other_staff)
        }
    }

    /**
     * Used by the revoke, accept and position paths, which run regardless of login.
     */
    fun refreshSessionIfLoggedIn() {
        if (preferences.isLoggedIn)
            sessionHandler.refreshSession()
    }

}

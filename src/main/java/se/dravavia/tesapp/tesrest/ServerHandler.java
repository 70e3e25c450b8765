/*
 * Keeps one Connection per configured server, each paired with the Disposable of its state
 * subscription, and drives login, department and push-token registration, action queuing and
 * health pings across them. login() stores the credentials and builds the connections. Each
 * connection's state changes flow through actOnConnectionStateChange, which logs in and pushes the
 * result into mLoginSubject. combineLatest over the login, token and department subjects triggers
 * registration once all three hold a value. Actions go through addAction/addActionMaybe into the
 * ActionExecutor that executor() starts. The device Wi-Fi is toggled through WifiManager to steer
 * traffic between the WIFI and MOBILE transports.
 */
package se.dravavia.tesapp.tesrest;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import timber.log.Timber;

import retrofit2.HttpException;

import se.dravavia.tesapp.tesrest.actionhandler.ActionExecutor;
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.actionhandler.SessionExpired;
import se.dravavia.tesapp.tesrest.actionhandler.actions.PingDm80Action;
import se.dravavia.tesapp.tesrest.actionhandler.actions.PingDm80v2Action;
import se.dravavia.tesapp.tesrest.actionhandler.actions.PingPushedAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.PingScheduledAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.RegisterDepartmentActionV1;
import se.dravavia.tesapp.tesrest.actionhandler.actions.RegisterDepartmentActionV2;
import se.dravavia.tesapp.tesrest.actionhandler.actions.RegisterTokenAction;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.phone.RegisterPhoneSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.token.RegisterTokenSentData;
import se.dravavia.tesapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.tesapp.tesrest.model.generaldata.SchedulePingDto;
import se.dravavia.tesapp.tesrest.persistence.PersisterFactory;
import se.dravavia.tesapp.tesrest.rxjavautils.SkipErrorOperatorUtil;
import se.dravavia.tesapp.tesrest.tes.SchedulePingListener;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionStateHandler;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.HasService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;

/**
 * Shared mutable state is read from the main thread, the io scheduler and timer threads. Only
 * doLogout, actOnConnectionStateChange, startExecutor and restoreSession synchronize on this
 * instance; the rest relies on the copy-on-write connection list.
 */
@ApplicationScope
public class ServerHandler {
    /**
     * Bounds how long the one-shot helpers wait between connection state emissions. Any emission,
     * even one without service, restarts the wait.
     */
    public static final long PING_TIMEOUT_SECONDS = 10L;
    /**
     * Seconds login() waits for the first login result. When both transports are configured, it is
     * also the moment Wi-Fi is switched back on.
     */
    public static final long LOGIN_UI_TIMEOUT = 60L;

    public final String mUserAgent;
    public final Context mContext;
    public AlarmConnectionMonitor mAlarmConnectionMonitor;
    public final WifiManager mWifiManager;
    /**
     * Seconds; defaults to 20 and is only read or changed through the getter and setter below.
     */
    public int mKeepAliveInterval = 20;

    /**
     * Copy-on-write, so iterating on the io scheduler while another thread replaces entries never
     * throws ConcurrentModificationException. Disposing a pair's second stops that connection
     * feeding actOnConnectionStateChange.
     */
    public List<Pair<Connection, Disposable>> mConnectionList = new CopyOnWriteArrayList<>();
    public String mPersonnelId;
    public Disposable mLoginSubscription;
    public Disposable mLoginMobileSubscription;
    public Disposable mLoginWifiSubscription;
    public Disposable mRegisterPhoneSubscription;
    public LoginSentData mLoginData;
    /**
     * setupSubjectsForLogin replaces the login, token and department subjects, and
     * setSelectedDepartment replaces the response subject. Code holding an old reference never
     * sees later values, while new subscribers get the latest replayed.
     */
    public BehaviorSubject<LoginReceivedData> mLoginSubject;
    public BehaviorSubject<String> mTokenSubject;
    public BehaviorSubject<Pair<String, String>> mDepartmentSubject;
    public BehaviorSubject<RegisterDepartmentDto> mDepartmentResponseSubject;
    /**
     * Non-null from startExecutor until clearLocalFieldsOfServerhandler. Whether it exists decides
     * if addAction queues an action or answers directly.
     */
    public ActionExecutor mCurrentExecutor;
    public SchedulePingListener mSchedulePingListener;
    public NetworkChecker mNetworkChecker;

    public ServerHandler(Context serverHandlerContext, String userAgent) {
        mContext = serverHandlerContext;
        mUserAgent = userAgent;
        mAlarmConnectionMonitor = new AlarmConnectionMonitor();
        mTokenSubject = BehaviorSubject.create();
        mLoginSubject = BehaviorSubject.create();
        mDepartmentSubject = BehaviorSubject.create();
        mDepartmentResponseSubject = BehaviorSubject.create();

        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Local state is dropped first, so the executor stops and no new logins start before the
     * servers are told. The returned Completable does the remote logout once subscribed.
     */
    private synchronized Completable doLogout() {
        clearLocalFieldsOfServerhandler();
        return logoutConnections();
    }

    /**
     * Runs for every state emission of every connection, with the receive data and prelogin flag
     * captured when the connection was created. Connected without service is ignored. A LoggedIn
     * state tells a running executor to restore failed work. Connected with service but not logged
     * in starts a login, but only while mLoginData is set.
     */
    private synchronized void actOnConnectionStateChange(ConnectionState state, Connection connection, LoginReceivedData loginReceivedData, boolean prelogin) {
        if (state.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED) {
            if (!(state instanceof HasService)) return;
            if (state instanceof LoggedIn) {
                if (mCurrentExecutor != null) restoreFailed();
                return;
            }
            if (mLoginData != null) {
                if (loginReceivedData != null) {
                    // The personnel id is recorded before the result reaches mLoginSubject, so
                    // startExecutor later picks the persister for the right user.
                    connection.login(mLoginData, prelogin, loginReceivedData)
                            .doOnNext(data -> mPersonnelId = data.personnelID)
                            .subscribe(this::setLoginReceivedData,
                                    error -> onLoginErrorWithData(connection, error));
                } else {
                    connection.login(mLoginData, prelogin, null)
                            .doOnNext(data -> mPersonnelId = data.personnelID)
                            .subscribe(this::setLoginReceivedData,
                                    error -> onLoginErrorWithoutData(connection, error));
                }
            }
        } else {
            // Any remote state other than CONNECTED counts as lost connectivity, and the monitor
            // is told whether airplane mode explains it.
            mAlarmConnectionMonitor.failOnNoConnectivity(isOnAirPlaneMode());
        }
    }

    /**
     * The listener is unset so monitor events stop reaching the caller. The executor is stopped
     * before its reference is dropped, so it stops working instead of running on unreferenced.
     */
    private void clearLocalFieldsOfServerhandler() {
        mAlarmConnectionMonitor.setListener(null);
        mLoginData = null;
        mPersonnelId = null;
        if (mCurrentExecutor != null) {
            mCurrentExecutor.stop();
            mCurrentExecutor = null;
        }
        if (mNetworkChecker != null) {
            mNetworkChecker.dispose();
            mNetworkChecker = null;
        }
    }

    /**
     * Runs asynchronously on the io scheduler, then empties the shared list itself. Callers return
     * before the connections are actually cleaned up.
     */
    private void cleanUpAllConnection() {
        getConnectionList().subscribe(pairs -> {
            for (Pair<Connection, Disposable> pair : pairs) pair.first.cleanup();
            pairs.clear();
        });
    }

    /**
     * Blocks the calling thread until the io scheduler has collected one state per connection. An
     * empty list throws NoConnectionsException synchronously instead of returning an empty list.
     */
    public List<ConnectionState> getDataForAllConnections() {
        return getConnections()
                .map(it -> it.first)
                .flatMap(connection -> Observable.just(connection.getConnectionState()), false)
                .toList().blockingGet();
    }

    /**
     * Iterates a snapshot of the list, and observeOn moves downstream work to the io scheduler. An
     * empty list just completes.
     */
    private Observable<Pair<Connection, Disposable>> getConnectionsIfTheyExist() {
        return Observable.fromIterable(mConnectionList).observeOn(Schedulers.io());
    }

    /**
     * Emits the live list object rather than its items, so subscribers can clear it or refill it
     * in place.
     */
    private Observable<List<Pair<Connection, Disposable>>> getConnectionList() {
        return Observable.just(mConnectionList).observeOn(Schedulers.io());
    }

    /**
     * Throws at call time rather than returning an error stream, so callers need an ordinary
     * try/catch, as switchNetwork has.
     */
    private Observable<Pair<Connection, Disposable>> getConnections() {
        if (mConnectionList.isEmpty()) throw new NoConnectionsException();
        return getConnectionsIfTheyExist();
    }

    /**
     * Oldest ping, used only after a 404 from the v2 ping. Any failure, including SessionExpired
     * when no executor runs and showError() is true, counts as a connection failure. The empty
     * handlers consume the error.
     */
    private void pingDm80v1(final String dm80Uuid) {
        addActionMaybe(new PingDm80Action(dm80Uuid), null, false).doOnError(throwable -> {
            mAlarmConnectionMonitor.connectionFail();
        }).subscribe(data -> { }, throwable -> { });
    }

    /**
     * For a CompositeException only the first distinct HTTP code decides. Codes 404 then 500 give
     * true, while 500 then 404 give false. Non-HTTP errors, and composites without any
     * HttpException, give false.
     */
    private boolean is404(Throwable e) {
        if (e instanceof CompositeException) {
            CompositeException ce = (CompositeException) e;
            List<Integer> httpCodes = Observable.fromIterable(ce.getExceptions())
                    .filter(exception -> exception instanceof HttpException).map(ServerHandler::getHttpCode).distinct().toList().blockingGet();
            if (httpCodes.size() > 0) {
                return httpCodes.get(0).equals(404);
            }
        } else if (e instanceof HttpException) {
            return ((HttpException) e).code() == 404;
        }
        return false;
    }

    /**
     * Casts unchecked; is404 only calls it after filtering for HttpException.
     */
    public static Integer getHttpCode(Throwable error) throws Exception {
        return ((HttpException) error).code();
    }

    /**
     * TextUtils.isEmpty covers both null and empty, so getNetworkTransport never sees null here. A
     * non-empty unknown type maps to DEFAULT, which switchNetwork ignores.
     */
    private void handleCheckConnection(CheckConnectionReceivedData data) {
        if (!TextUtils.isEmpty(data.networkType))
            switchNetwork(getNetworkTransport(data.networkType));
    }

    /**
     * Matching is exact and case-sensitive: "wifi" yields DEFAULT. A null argument throws
     * NullPointerException, as any string switch does.
     */
    public static Connection.Transport getNetworkTransport(String networkType) {
        switch (networkType) {
            case "WIFI":
                return Connection.Transport.WIFI;
            case "MOBILE":
                return Connection.Transport.MOBILE;
            default:
                return Connection.Transport.DEFAULT;
        }
    }

    /**
     * Fallback registration without a department name and with a null department guid. Its result
     * is discarded and any error counts as a connection failure.
     */
    private void sendRegDepartmentV1(String guid) {
        RegisterDepartmentActionV1 action = new RegisterDepartmentActionV1();
        RegisterDepartmentSentData registerDepartmentSentData = new RegisterDepartmentSentData(guid, new Date());
        action.setRegisterDepartmentSentData(registerDepartmentSentData);
        addActionMaybe(action, null, false).doOnError(throwable -> {
            mAlarmConnectionMonitor.connectionFail();
        }).subscribe(data -> { }, throwable -> { });
    }

    /**
     * The response goes to whichever response subject setSelectedDepartment most recently created,
     * so the caller of that method receives it.
     */
    private void sendRegisterDepartment(String guid, String name) {
        RegisterDepartmentActionV2 action = new RegisterDepartmentActionV2();
        RegisterDepartmentSentData registerDepartmentSentData = new RegisterDepartmentSentData(guid, new Date());
        action.setRegisterDepartmentName(name);
        action.setRegisterDepartmentSentData(registerDepartmentSentData);
        addAction(action, guid, false).subscribe(dto -> {
            mDepartmentResponseSubject.onNext(dto);
        }, error -> {
            handleRegDepartmentError(error, guid);
        });
    }

    /**
     * Only a 404 leads to the older registration call. Any other error, including a SessionExpired
     * from addAction, counts as a connection failure.
     */
    private void handleRegDepartmentError(Throwable e, final String guid) {
        if (is404(e)) {
            //Try alternative version
            sendRegDepartmentV1(guid);
        } else mAlarmConnectionMonitor.connectionFail();
    }

    private void sendRegisterToken(String token, String guid) {
        RegisterTokenAction action = new RegisterTokenAction();
        // The platform field is always the fixed string "android"; the server's reply is only
        // logged.
        RegisterTokenSentData registerTokenSentData = new RegisterTokenSentData("android", token);
        action.setRegisterTokenSentData(registerTokenSentData);
        addAction(action, guid, false).subscribe(registerTokenReceivedData -> onTokenRegistered(token, registerTokenReceivedData), error -> onTokenRegisterFailed(token, error));
    }

    /**
     * Called by the combineLatest pipeline each time login, token or department changes, so both
     * registrations are resent on every change. The department is always sent; the token only when
     * non-empty.
     */
    public void sendFcmTokenAndDepartment(String token, String guid, String name) {
        sendRegisterDepartment(guid, name);
        if (!TextUtils.isEmpty(token)) {
            sendRegisterToken(token, guid);
        } else {
            Timber.e("Could not send register token because token is empty");
        }
    }

    /**
     * Defaults prelogin to true, which skips the SessionExpired check below.
     */
    public <T> Observable<T> addAction(BaseAction<T> action, String departmentGuid) {
        return addAction(action, departmentGuid, true);
    }

    /**
     * With an executor, the action is queued there and its observable returned. Without one, a
     * prelogin call or showError() returning false gets the action's own observable without
     * queuing. Otherwise a SessionExpired error is returned. Example: no executor, prelogin false,
     * showError() true gives SessionExpired.
     */
    public <T> Observable<T> addAction(BaseAction<T> action, String departmentGuid, boolean prelogin) {
        action.setDepartmentGuid(departmentGuid);
        if (mCurrentExecutor == null) {
            if (prelogin || !SkipErrorOperatorUtil.showError()) {
                return action.asObservable(prelogin);
            } else {
                return Observable.error(new SessionExpired());
            }
        } else {
            mCurrentExecutor.add(action);
        }
        return action.asObservable(prelogin);
    }

    /**
     * Maybe counterpart of addAction with the same defaults and queuing rules, using asSingle
     * instead of asObservable.
     */
    public <T> Maybe<T> addActionMaybe(BaseAction<T> action, String departmentGuid) {
        return addActionMaybe(action, departmentGuid, true);
    }

    public <T> Maybe<T> addActionMaybe(BaseAction<T> action, String departmentGuid, boolean prelogin) {
        action.setDepartmentGuid(departmentGuid);
        if (mCurrentExecutor == null) {
            if (prelogin || !SkipErrorOperatorUtil.showError()) {
                return action.asSingle(prelogin);
            } else {
                return Maybe.error(new SessionExpired());
            }
        } else {
            mCurrentExecutor.add(action);
        }
        return action.asSingle(prelogin);
    }

    /**
     * Logs the token only; the response body is not read.
     */
    public static void onTokenRegistered(String token, ResponseBody receivedData) throws Exception {
        Timber.d("Registered token: %s", token);
    }

    public static void onTokenRegisterFailed(String token, Throwable error) throws Exception {
        Timber.e("Failed registering token: %s", token);
    }

    /**
     * The failed connection is cleaned up. Because onError terminates the subject, a later success
     * from another connection in the same login can no longer be delivered.
     */
    public void onLoginErrorWithData(Connection connection, Throwable error) throws Exception {
        connection.cleanup();
        // Only pass the error on while someone still listens for the login result
        if (mLoginSubject.hasObservers()) mLoginSubject.onError(error);
    }

    /**
     * Same handling as onLoginErrorWithData; only the login call that reaches it differs.
     */
    public void onLoginErrorWithoutData(Connection connection, Throwable error) throws Exception {
        connection.cleanup();
        // Only pass the error on while someone still listens for the login result
        if (mLoginSubject.hasObservers()) mLoginSubject.onError(error);
    }

    /**
     * Second level of the ping fallback chain. Success may switch the network, a 404 falls back to
     * pingDm80v1, and any other error counts as a connection failure. The result itself is
     * dropped.
     */
    private void pingDm80v2(final String dm80Uuid) {
        addActionMaybe(new PingDm80v2Action(dm80Uuid), null, false).doOnSuccess(data -> {
            handleCheckConnection(data);
        }).doOnError(error -> {
            if (checkIf404OrHandleConnectionFail(error)) {
                pingDm80v1(dm80Uuid);
            }
        }).subscribe(data -> { }, error -> { });
    }

    /**
     * Returns true only for a 404, and reports a connection failure for every other error.
     * Example: a 500 reports a failure and returns false, while a 404 returns true silently.
     */
    private boolean checkIf404OrHandleConnectionFail(Throwable e) {
        boolean not404 = !is404(e);
        if (not404) {
            mAlarmConnectionMonitor.connectionFail();
        }
        return !not404;
    }

    /**
     * defer postpones doLogout until subscription, and subscribeOn runs it on the main thread.
     * Nothing happens if the result is never subscribed.
     */
    public Completable logout() {
        return Completable.defer(this::doLogout).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every state subscription is disposed first, so no connection can log in again during logout.
     * Only connections both LoggedIn and ConnectionWithServiceState are logged out, one at a time,
     * with errors held until all have been tried. doFinally cleans up and clears the list whatever
     * the outcome. An empty list completes at once.
     */
    private Completable logoutConnections() {
        return getConnectionsIfTheyExist()
                .doOnNext(pair -> pair.second.dispose())
                .map(pair -> pair.first)
                .filter(connection -> connection.getConnectionState() instanceof LoggedIn)
                .filter(connection -> connection.getConnectionState() instanceof ConnectionWithServiceState)
                .concatMapDelayError(Connection::logout)
                .doFinally(this::cleanUpAllConnection)
                .ignoreElements();
    }

    /**
     * New subjects are created before the combineLatest pipeline subscribes to them, and the
     * connections are built last so their logins report into the new login subject.
     */
    private void setupSubjectsForLogin(List<ConnectionConfiguration> connectionConfigurations, LoginReceivedData receivedData, boolean prelogin) {
        List<ConnectionState> stateList = createStatesFromConfigurations(connectionConfigurations);

        mLoginSubject = BehaviorSubject.create();
        mDepartmentSubject = BehaviorSubject.create();
        mTokenSubject = BehaviorSubject.create();
        setupRegisterTokenAndRegisterDepartment();
        setConnectionsToLogin(stateList, receivedData, prelogin);

        if (hasWifiTransport(connectionConfigurations) && hasMobileTransport(connectionConfigurations)) {
            // Start with WiFi, go mobile only after 30 seconds and back to WiFi after the login timeout
            setNetworkStateToMobileOnly(false);
            // Both timers run on RxJava's computation scheduler and are stored so login() can
            // cancel them once a login result arrives.
            mLoginMobileSubscription = Observable.timer(30L, TimeUnit.SECONDS).subscribe(time -> setNetworkStateToMobileOnly(true), error -> { });

            mLoginWifiSubscription = Observable.timer(LOGIN_UI_TIMEOUT, TimeUnit.SECONDS).subscribe(t -> setNetworkStateToMobileOnly(false), error -> { });
        } else if (hasWifiTransport(connectionConfigurations)) {
            setNetworkStateToMobileOnly(false);
        } else if (hasMobileTransport(connectionConfigurations)) {
            setNetworkStateToMobileOnly(true);
        }
    }

    /**
     * True when any configuration uses MOBILE; an empty list gives false. The list is collected
     * synchronously.
     */
    private boolean hasMobileTransport(List<ConnectionConfiguration> connectionConfigurations) {
        return Observable.fromIterable(connectionConfigurations).filter(configuration -> configuration.getTransport() == Connection.Transport.MOBILE).toList().blockingGet().size() > 0;
    }

    /**
     * True when any configuration uses WIFI; an empty list gives false.
     */
    private boolean hasWifiTransport(List<ConnectionConfiguration> connectionConfigurations) {
        return Observable.fromIterable(connectionConfigurations).filter(configuration -> configuration.getTransport() == Connection.Transport.WIFI).toList().blockingGet().size() > 0;
    }

    /**
     * The previous pipeline is disposed so only one reacts to the subjects. combineLatest emits
     * nothing until all three subjects hold a value. The login value only gates, and is not passed
     * on. Example: token and login present, department chosen later, so registration fires then.
     */
    private void setupRegisterTokenAndRegisterDepartment() {
        if (mLoginSubscription != null) {
            mLoginSubscription.dispose();
        }
        // Combines the latest login, token and department values
        mLoginSubscription = Observable.combineLatest(mLoginSubject, mTokenSubject, mDepartmentSubject,
                (login, token, department) -> new Pair<>(token, department))
                .subscribe(result -> {
                    // The department pair comes from setSelectedDepartment as (guid, name).
                    String guid = result.second.first;
                    String name = result.second.second;
                    sendFcmTokenAndDepartment(result.first, guid, name);
                }, throwable -> {
                    //Do nothing
                });
    }

    /**
     * The list is rebuilt on the io scheduler, so connections may not exist yet when this returns.
     */
    private void setConnectionsToLogin(List<ConnectionState> connectionStates, LoginReceivedData receivedData, boolean prelogin)
            throws Connection.BaseUrlInvalidException {
        getConnectionList().doOnNext(connectionList -> createConnections(connectionStates, receivedData, prelogin, connectionList))
                .subscribe();
    }

    /**
     * One initial state per configuration, in the same order, taken from
     * ConnectionStateHandler.INSTANCE.nextState.
     */
    private List<ConnectionState> createStatesFromConfigurations(List<ConnectionConfiguration> connectionConfigurations) {
        List<ConnectionState> stateList = new ArrayList<>();
        for (ConnectionConfiguration config : connectionConfigurations) {
            stateList.add(ConnectionStateHandler.INSTANCE.nextState(config));
        }
        return stateList;
    }

    /**
     * Every existing pair is disposed and cleaned up, and the list emptied, before the new
     * connections are built, so old connections cannot keep logging in. An invalid base URL stops
     * the loop; connections added before it stay in the list.
     */
    public void createConnections(List<ConnectionState> connectionStates, LoginReceivedData loginReceivedData, boolean prelogin, List<Pair<Connection, Disposable>> connectionList) throws Exception {
        for (Pair<Connection, Disposable> pair : connectionList) {
            pair.second.dispose();
            pair.first.cleanup();
        }
        connectionList.clear();
        for (ConnectionState connectionState : connectionStates) {
            try {
                Connection connection = new Connection(connectionState, mContext);
                Disposable subscription = connection.getConnectionStateObservable().subscribe(statePair -> actOnConnectionStateChange(statePair.first, statePair.second, loginReceivedData, prelogin)
                        );
                connectionList.add(new Pair<>(connection, subscription));
            } catch (Connection.BaseUrlInvalidException e) {
                throw e;
            }
        }
    }

    /**
     * Null is skipped because RxJava 2 subjects reject null items.
     */
    public void setFcmToken(String token) {
        if (token != null) mTokenSubject.onNext(token);
    }

    /**
     * A fresh response subject per call. Registration only runs once a login result and a token
     * exist, so until then the returned stream stays silent.
     */
    public Observable<RegisterDepartmentDto> setSelectedDepartment(String guid, String name) {
        mDepartmentResponseSubject = BehaviorSubject.create();
        mDepartmentSubject.onNext(new Pair<>(guid, name));
        return mDepartmentResponseSubject;
    }

    /**
     * Feeds both login()'s wait for the first result and the registration pipeline.
     */
    private void setLoginReceivedData(LoginReceivedData receivedData) {
        mLoginSubject.onNext(receivedData);
    }

    /**
     * defer creates the executor only when the Flowable is subscribed, not when this method is
     * called.
     */
    public Flowable executor(PersisterFactory persisterFactory, AlarmConnectionMonitor.ConnectionListener connectionListener) {
        return Flowable.defer(() -> startExecutor(persisterFactory, connectionListener));
    }

    /**
     * The persister is chosen by mPersonnelId, so this must follow a login or restoreSession that
     * set it. A NetworkChecker is started only when more than one connection exists and none is
     * already running.
     */
    private synchronized Flowable startExecutor(PersisterFactory persisterFactory, AlarmConnectionMonitor.ConnectionListener connectionListener) {
        Preconditions.isNull(mCurrentExecutor, "Already started, executor");
        mAlarmConnectionMonitor.setListener(connectionListener);
        mCurrentExecutor = new ActionExecutor(this, persisterFactory.getPersister(mPersonnelId), mAlarmConnectionMonitor);

        if (mNetworkChecker == null && mConnectionList.size() > 1) {
            mNetworkChecker = new NetworkChecker(this);
            mNetworkChecker.restartPushTimeout();
        }
        return mCurrentExecutor.asFlowable();
    }

    /**
     * Delegates to the executor and requires it to exist; actOnConnectionStateChange checks this
     * before calling.
     */
    public void restoreFailed() {
        mCurrentExecutor.restoreFailed();
    }

    /**
     * Builds one scheduled ping per LoggedIn connection and merges them. Each success passes
     * alarms to the listener and may switch the network. A 404 falls back to pingDm80v2, then
     * possibly v1. With no logged-in connection the Flowable completes empty. doOnError does not
     * swallow errors, so subscribers still receive them.
     */
    public Flowable pingFromScheduleDm80() {
        List<Maybe<SchedulePingDto>> pings = new ArrayList<>();
        for (Pair<Connection, Disposable> pair : mConnectionList) {
            if (pair.first.getConnectionState() instanceof LoggedIn) {
                String dm80Uuid = ((LoggedIn) pair.first.getConnectionState()).getDM80Uuid();

                Maybe<SchedulePingDto> ping = addActionMaybe(new PingScheduledAction(dm80Uuid), null, false)
                        .doOnSuccess(data -> {
                            if (mSchedulePingListener != null) {
                                mSchedulePingListener.gotResponse(data.getAlarmsList(), dm80Uuid);
                            }

                            handleCheckConnection(data.getHealthyInfo());
                        })
                        .doOnError(error -> {
                            if (checkIf404OrHandleConnectionFail(error)) {
                                pingDm80v2(dm80Uuid);
                            }
                        });
                pings.add(ping);
            }
        }

        return Maybe.mergeArray(pings.toArray(new Maybe[pings.size()]));
    }

    /**
     * Same fan-out as pingFromScheduleDm80, but with the v2 ping and a direct fallback to v1 on
     * 404.
     */
    public Flowable pingV2AllDm80s() {
        List<Maybe<CheckConnectionReceivedData>> pings = new ArrayList<>();
        for (Pair<Connection, Disposable> pair : mConnectionList) {
            if (pair.first.getConnectionState() instanceof LoggedIn) {
                String dm80Uuid = ((LoggedIn) pair.first.getConnectionState()).getDM80Uuid();
                pings.add(addActionMaybe(new PingDm80v2Action(dm80Uuid), null, false).doOnSuccess(data -> {
                    handleCheckConnection(data);
                }).doOnError(error -> {
                    if (checkIf404OrHandleConnectionFail(error)) {
                        pingDm80v1(dm80Uuid);
                    }
                }));
            }
        }

        return Maybe.mergeArray(pings.toArray(new Maybe[pings.size()]));
    }

    /**
     * Top of the longest fallback chain: pushed ping, then v2 on 404, then v1 on another 404. Only
     * the first step is returned to the caller.
     */
    public Maybe<CheckConnectionReceivedData> pingFromPushDm80(String dm80Uuid) {
        return addActionMaybe(new PingPushedAction(dm80Uuid), null, false).doOnSuccess(data -> {
            handleCheckConnection(data);
        }).doOnError(error -> {
            if (checkIf404OrHandleConnectionFail(error)) {
                pingDm80v2(dm80Uuid);
            }
        });
    }

    /**
     * Only the first optional receive data is used; none or a null array passes null. The Single
     * succeeds with the first login result from any connection, or fails after LOGIN_UI_TIMEOUT
     * seconds. Success cancels the pending Wi-Fi and mobile switch timers.
     */
    public Single<LoginReceivedData> login(List<ConnectionConfiguration> connectionConfigurations, LoginSentData loginSentData, boolean prelogin, LoginReceivedData... receivedData) {
        mLoginData = loginSentData;
        try {
            setupSubjectsForLogin(connectionConfigurations, receivedData != null && receivedData.length > 0 ? receivedData[0] : null, prelogin);

            // First login result, or a timeout error after LOGIN_UI_TIMEOUT seconds
            return mLoginSubject.firstElement()
                    .timeout(LOGIN_UI_TIMEOUT, TimeUnit.SECONDS, Schedulers.computation())
                    .doOnSuccess(data -> {
                        if (mLoginMobileSubscription != null) {
                            mLoginMobileSubscription.dispose();
                        }
                        if (mLoginWifiSubscription != null) {
                            mLoginWifiSubscription.dispose();
                        }
                    })
                    .toSingle();
        } catch (Connection.BaseUrlInvalidException error) {
            return Single.error(error);
        }
    }

    /**
     * Uses a throwaway connection that is cleaned up when the stream ends or is disposed. Nothing
     * is added to mConnectionList.
     */
    public Observable<Integer> getDm80ApiVersion(String ip, Connection.Transport transport, boolean usesSsl) {
        ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, usesSsl);
        Connection connection = new Connection(configuration, mContext);
        return runGetDm80Version(connection).doFinally(connection::cleanup);
    }

    /**
     * Throwaway connection; a configuration whose base URL is invalid becomes an error Single.
     */
    public Single<ExternalAuthReceivedData> getExternalAuthSetting(String ip, Connection.Transport transport, boolean usesSsl) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, usesSsl);
            return runGetExternalAuthAction(new Connection(configuration, mContext));
        } catch (Connection.BaseUrlInvalidException error) {
            return Single.error(error);
        }
    }

    /**
     * Throwaway connection used only to ping; an invalid base URL becomes an error Single.
     */
    public Single checkConnection(String ip, Connection.Transport transport, boolean usesSsl) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, usesSsl);
            return runPingAction(new Connection(configuration, mContext));
        } catch (Connection.BaseUrlInvalidException error) {
            return Single.error(error);
        }
    }

    /**
     * Waits for the first state with service, pings through it and cleans the connection up
     * afterwards. The timeout sits before the filter, so states without service keep resetting it.
     * Example: a state every 5 seconds, never with service, never times out. A ping that emits
     * nothing ends in NoSuchElementException.
     */
    private Single runPingAction(Connection connection) {
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(it -> it.first instanceof HasService)
                .firstElement()
                .flatMapObservable(pair -> ((HasService) pair.first)
                .getTesService()
                .ping()
                .zipWith(Observable.just(pair.second), Pair::new))
                .doFinally(connection::cleanup)
                .map(it -> it.first)
                .subscribeOn(Schedulers.io())
                .firstOrError();
    }

    /**
     * Same wait, cleanup and timeout rules as runPingAction, but fetches the external
     * authentication setting.
     */
    private Single<ExternalAuthReceivedData> runGetExternalAuthAction(Connection connection) {
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(it -> it.first instanceof HasService)
                .firstElement()
                .flatMapObservable(pair -> ((HasService) pair.first)
                .getTesService()
                .getExternalAuthSetting()
                .zipWith(Observable.just(pair.second), Pair::new))
                .doFinally(connection::cleanup)
                .map(it -> it.first)
                .subscribeOn(Schedulers.io())
                .firstOrError();
    }

    /**
     * take(1) stops listening after the first service state, and every version value is forwarded.
     * Cleanup is left to the caller.
     */
    private Observable<Integer> runGetDm80Version(Connection connection) {
        return connection.getConnectionStateObservable()
                .timeout(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(it -> it.first instanceof HasService)
                .take(1)
                .flatMap(pair -> ((HasService) pair.first)
                        .getTesService()
                        .getDm80ApiVersion(), false)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Switches toward the transport the push came through and, when several connections are
     * monitored, restarts the push timeout.
     */
    public void pushReceived(Connection.Transport transport) {
        Timber.d("Received push with transport: " + transport);
        switchNetwork(transport);
        if (mNetworkChecker != null) {
            mNetworkChecker.restartPushTimeout();
        }
    }

    /**
     * Wi-Fi is only toggled when it differs from the request: mobileOnly true turns Wi-Fi off,
     * false turns it on. Matching states cause no call.
     */
    private void setNetworkStateToMobileOnly(boolean mobileOnly) {
        boolean wifiEnabled = mWifiManager.isWifiEnabled();
        if (wifiEnabled && mobileOnly) {
            Timber.d("Switching network to MOBILE");
            mWifiManager.setWifiEnabled(false);
        } else if (!wifiEnabled && !mobileOnly) {
            Timber.d("Switching network to WIFI");
            mWifiManager.setWifiEnabled(true);
        }
    }

    private boolean isOnAirPlaneMode() {
        // Missing settings default to 0, which means not in airplane mode.
        return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Each connection re-emits its state, which passes through actOnConnectionStateChange again
     * and may trigger login or restoreFailed. Errors are ignored.
     */
    public void resendConnectionState() {
        getConnectionsIfTheyExist().map(it -> it.first).subscribe(Connection::resendConnectionState, error -> { });
    }

    /**
     * Restores saved values into the current subjects, which are not replaced here, and then
     * subscribes the pipeline. Replay makes registration fire at once if a token is present. The
     * connections get null receive data, and logins use whatever mLoginData already holds.
     */
    public synchronized Completable restoreSession(List<ConnectionState> connectionStates, boolean prelogin, String personnelId, String fcmToken, LoginReceivedData lastLoginData, String departmentGuid, String departmentName) {
        Preconditions.isNull(mCurrentExecutor, "currentExecutor");
        mPersonnelId = personnelId;
        setFcmToken(fcmToken);
        setLoginReceivedData(lastLoginData);
        setSelectedDepartment(departmentGuid, departmentName);
        try {
            setupRegisterTokenAndRegisterDepartment();
            setConnectionsToLogin(connectionStates, null, prelogin);
            return Completable.complete();
        } catch (Connection.BaseUrlInvalidException error) {
            return Completable.error(error);
        }
    }

    /**
     * Keeps only connected states that are logged in or have service. An empty list throws
     * NoConnectionsException.
     */
    private List<ConnectionState> getDataForAllActiveConnections() {
        return Observable.fromIterable(getDataForAllConnections())
                .filter(connectionState -> connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED)
                .filter(connectionState -> connectionState instanceof LoggedIn || connectionState instanceof HasService)
                .toList().blockingGet();
    }

    /**
     * Blocks while collecting the logged-in states whose DM80 uuid equals the argument. uuid must
     * be non-null once any connection is logged in, and an empty list throws
     * NoConnectionsException.
     */
    public List<ConnectionState> getConnectionsWithUuid(String uuid) {
        return getConnections()
                .map(it -> it.first)
                .flatMap(connection -> Observable.just(connection.getConnectionState()), false)
                .filter(connectionState -> connectionState instanceof LoggedIn)
                .filter(connectionState -> uuid.equals(((LoggedIn) connectionState).getDM80Uuid()))
                .toList().blockingGet();
    }

    /**
     * Blocks while reading each connection's current configuration, and throws
     * NoConnectionsException when there are none.
     */
    private List<ConnectionConfiguration> getConfigurations() {
        return getConnections()
                .map(it -> it.first)
                .map(it -> it.getConnectionState().getConfiguration())
                .toList()
                .blockingGet();
    }

    /**
     * Switches only toward a transport that some connection is configured for. Example: MOBILE
     * requested with only WIFI configurations changes nothing. DEFAULT is always ignored.
     */
    public void switchNetwork(Connection.Transport networkTransport) {
        if (networkTransport == Connection.Transport.DEFAULT) return;

        try {
            List<ConnectionConfiguration> configurations = getConfigurations();

            boolean mobileOnly = networkTransport == Connection.Transport.MOBILE;
            if (mobileOnly && hasMobileTransport(configurations)) {
                setNetworkStateToMobileOnly(mobileOnly);
            } else if (!mobileOnly && hasWifiTransport(configurations)) {
                setNetworkStateToMobileOnly(mobileOnly);
            }
        } catch (NoConnectionsException e) {
            // No connections, so there is nothing to switch
        }
    }

    public void setSchedulePingListener(SchedulePingListener schedulePingListener) {
        mSchedulePingListener = schedulePingListener;
    }

    public int getKeepAliveInterval() {
        return mKeepAliveInterval;
    }

    public void setKeepAliveInterval(int seconds) {
        mKeepAliveInterval = seconds;
    }

    /**
     * Drops local state and connections like logout, but sends no logout to the servers.
     * Connection cleanup finishes asynchronously.
     */
    public void finalCleanUp() {
        clearLocalFieldsOfServerhandler();
        cleanUpAllConnection();
    }

    /**
     * Unlike switchNetwork, toggles Wi-Fi without checking which transports the connections are
     * configured for. DEFAULT does nothing.
     */
    public void enableWifi(Connection.Transport transport) {
        if (!transport.equals(Connection.Transport.DEFAULT)) {
            if (transport.equals(Connection.Transport.WIFI)) {
                setNetworkStateToMobileOnly(false);
            } else if (transport.equals(Connection.Transport.MOBILE)) {
                setNetworkStateToMobileOnly(true);
            }
        }
    }

    /**
     * Always uses SSL and a throwaway connection, and cancels any earlier registration still in
     * flight. The new connection's state is cast straight to HasService, with no wait on the state
     * observable as the run helpers do.
     */
    public void registerPhone(String ip, Connection.Transport transport, String phoneUuid) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, true);
            Connection connection = new Connection(configuration, mContext);
            if (mRegisterPhoneSubscription != null) mRegisterPhoneSubscription.dispose();
            RegisterPhoneSentData dto = new RegisterPhoneSentData(phoneUuid);
            mRegisterPhoneSubscription = ((HasService)connection.getConnectionState())
                    .getTesService().registerPhone(dto)
                    .subscribeOn(Schedulers.io())
                    .doFinally(connection::cleanup)
                    .subscribe(body -> onRegisterPhoneSent(connection, body), error -> onRegisterPhoneFailed(connection, error));

        } catch (Connection.BaseUrlInvalidException e) {
            // The exception itself fills the %s placeholder of the message.
            Timber.w("Register phone to %s failed.", e);
        }
    }

    public static void onRegisterPhoneSent(Connection connection, ResponseBody receivedData) throws Exception {
        // Logs the target URL only; the response body is not read.
        Timber.d("Register phone to %s sent.", connection.getConnectionState().getConfiguration().getUrl());
    }

    public static void onRegisterPhoneFailed(Connection connection, Throwable error) throws Exception {
        Timber.w("Register phone to %s failed.", connection.getConnectionState().getConfiguration().getUrl());
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}

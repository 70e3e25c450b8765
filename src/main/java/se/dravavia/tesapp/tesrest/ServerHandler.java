package se.dravavia.tesapp.tesrest;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import g.a.k_2;
import g.a.n_2;
import g.a.q;
import g.a.x.b_2;
import g.a.z.e.c.c_2;
import g.a.z.e.c.h_2;
import g.a.z.e.c.i_2;
import g.a.z.e.c.l_2;
import g.a.z.e.e.u;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import p.a.a;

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

@ApplicationScope
public class ServerHandler {
    public static final long PING_TIMEOUT_SECONDS = 10L;
    public static final long LOGIN_UI_TIMEOUT = 60L;

    public final String mUserAgent;
    public final Context mContext;
    public AlarmConnectionMonitor mAlarmConnectionMonitor;
    public final WifiManager mWifiManager;
    public int mKeepAliveInterval = 20;

    public List<Pair<Connection, b_2>> mConnectionList = new ArrayList<>();
    public String mPersonnelId;
    public b_2 mLoginSubscription;
    public b_2 mLoginMobileSubscription;
    public b_2 mLoginWifiSubscription;
    public b_2 mRegisterPhoneSubscription;
    public LoginSentData mLoginData;
    public g.a.c0.b_2<LoginReceivedData> mLoginSubject;
    public g.a.c0.b_2<String> mTokenSubject;
    public g.a.c0.b_2<Pair<String, String>> mDepartmentSubject;
    public g.a.c0.b_2<RegisterDepartmentDto> mDepartmentResponseSubject;
    public ActionExecutor mCurrentExecutor;
    public SchedulePingListener mSchedulePingListener;
    public NetworkChecker mNetworkChecker;

    public ServerHandler(Context serverHandlerContext, String userAgent) {
        mContext = serverHandlerContext;
        mUserAgent = userAgent;
        mAlarmConnectionMonitor = new AlarmConnectionMonitor();
        mTokenSubject = new g.a.c0.b_2<>();
        mLoginSubject = new g.a.c0.b_2<>();
        mDepartmentSubject = new g.a.c0.b_2<>();
        mDepartmentResponseSubject = new g.a.c0.b_2<>();

        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private synchronized g.a.b_2 doLogout() {
        clearLocalFieldsOfServerhandler();
        return logoutConnections();
    }

    private synchronized void actOnConnectionStateChange(ConnectionState state, Connection connection, LoginReceivedData loginReceivedData, boolean prelogin) {
        if (state.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED) {
            if (!(state instanceof HasService)) return;
            if (state instanceof LoggedIn) {
                if (mCurrentExecutor != null) restoreFailed();
                return;
            }
            if (mLoginData != null) {
                if (loginReceivedData != null) {
                    n_2<LoginReceivedData> observable = connection.login(mLoginData, prelogin, loginReceivedData);
                    observable
                            .i(data -> mPersonnelId = data.personnelID, g.a.z.b.a.d, g.a.z.b.a.c, g.a.z.b.a.c)
                            .y(this::setLoginReceivedData,
                                    error -> onLoginErrorWithData(connection, error), g.a.z.b.a.c, g.a.z.b.a.d);
                } else {
                    n_2<LoginReceivedData> observable = connection.login(mLoginData, prelogin, null);
                    observable
                            .i(data -> mPersonnelId = data.personnelID, g.a.z.b.a.d, g.a.z.b.a.c, g.a.z.b.a.c)
                            .y(this::setLoginReceivedData,
                                    error -> onLoginErrorWithoutData(connection, error), g.a.z.b.a.c, g.a.z.b.a.d);
                }
            }
        } else {
            mAlarmConnectionMonitor.failOnNoConnectivity(isOnAirPlaneMode());
        }
    }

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

    private void cleanUpAllConnection() {
        getConnectionList().y(pairs -> {
            for (Pair<Connection, b_2> pair : pairs) pair.first.cleanup();
            pairs.clear();
        }, g.a.z.b.a.e_3, g.a.z.b.a.c, g.a.z.b.a.d);
    }

    public List<ConnectionState> getDataForAllConnections() {
        return getConnections()
                .s(it -> it.first)
                .o(connection -> n_2.r(connection.getConnectionState()), false)
                .D().k().c();
    }

    private n_2<Pair<Connection, b_2>> getConnectionsIfTheyExist() {
        return n_2.p(mConnectionList).u(g.a.b0.a.b);
    }

    private n_2<List<Pair<Connection, b_2>>> getConnectionList() {
        return n_2.r(mConnectionList).u(g.a.b0.a.b);
    }

    private n_2<Pair<Connection, b_2>> getConnections() {
        if (mConnectionList.isEmpty()) throw new NoConnectionsException();
        return getConnectionsIfTheyExist();
    }

    private void pingDm80v1(final String dm80Uuid) {
        addActionMaybe(new PingDm80Action(dm80Uuid), null, false).c(throwable -> {
            mAlarmConnectionMonitor.connectionFail();
        });
    }

    private boolean is404(Throwable e) {
        if (e instanceof CompositeException) {
            CompositeException ce = (CompositeException) e;
            List<Integer> httpExceptions = n_2.p(ce.getExceptions())
                    .l(ce1 -> ce1 instanceof HttpException).s(ServerHandler::getHttpCode).h().D().b();
            if (httpExceptions.size() > 0) {
                return httpExceptions.get(0).equals(404);
            }
        } else if (e instanceof HttpException) {
            return ((HttpException) e).code() == 404;
        }
        return false;
    }

    public static Integer getHttpCode(Throwable error) throws Exception {
        return ((HttpException) error).code();
    }

    private void handleCheckConnection(CheckConnectionReceivedData data) {
        if (!TextUtils.isEmpty(data.networkType))
            switchNetwork(getNetworkTransport(data.networkType));
    }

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

    private void sendRegDepartmentV1(String guid) {
        RegisterDepartmentActionV1 action = new RegisterDepartmentActionV1();
        RegisterDepartmentSentData registerDepartmentSentData = new RegisterDepartmentSentData(guid, new Date());
        action.setRegisterDepartmentSentData(registerDepartmentSentData);
        addActionMaybe(action, null, false).c(throwable -> {
            mAlarmConnectionMonitor.connectionFail();
        });
    }

    private void sendRegisterDepartment(String guid, String name) {
        RegisterDepartmentActionV2 action = new RegisterDepartmentActionV2();
        RegisterDepartmentSentData registerDepartmentSentData = new RegisterDepartmentSentData(guid, new Date());
        action.setRegisterDepartmentName(name);
        action.setRegisterDepartmentSentData(registerDepartmentSentData);
        addAction(action, guid, false).y(dto -> {
            mDepartmentResponseSubject.a(dto);
        }, error -> {
            handleRegDepartmentError(error, guid);
        }, g.a.z.b.a.c, g.a.z.b.a.d);
    }

    private void handleRegDepartmentError(Throwable e, final String guid) {
        if (is404(e)) {
            //Try alternative version
            sendRegDepartmentV1(guid);
        } else mAlarmConnectionMonitor.connectionFail();
    }

    private void sendRegisterToken(String token, String guid) {
        RegisterTokenAction action = new RegisterTokenAction();
        RegisterTokenSentData registerTokenSentData = new RegisterTokenSentData("android", token);
        action.setRegisterTokenSentData(registerTokenSentData);
        addAction(action, guid, false).y(registerTokenReceivedData -> onTokenRegistered(token, registerTokenReceivedData), error -> onTokenRegisterFailed(token, error), g.a.z.b.a.c, g.a.z.b.a.d);
    }

    public void sendFcmTokenAndDepartment(String token, String guid, String name) {
        sendRegisterDepartment(guid, name);
        if (!TextUtils.isEmpty(token)) {
            sendRegisterToken(token, guid);
        } else {
            a.d.d("Could not send register token because token is empty");
        }
    }

    public <T> n_2<T> addAction(BaseAction<T> action, String departmentGuid) {
        return addAction(action, departmentGuid, true);
    }

    public <T> n_2<T> addAction(BaseAction<T> action, String departmentGuid, boolean prelogin) {
        action.setDepartmentGuid(departmentGuid);
        if (mCurrentExecutor == null) {
            if (prelogin || !SkipErrorOperatorUtil.showError()) {
                return action.asObservable(prelogin);
            } else {
                return n_2.k(new SessionExpired());
            }
        } else {
            mCurrentExecutor.add(action);
        }
        return action.asObservable(prelogin);
    }

    public <T> k_2<T> addActionMaybe(BaseAction<T> action, String departmentGuid) {
        return addActionMaybe(action, departmentGuid, true);
    }

    public <T> k_2<T> addActionMaybe(BaseAction<T> action, String departmentGuid, boolean prelogin) {
        action.setDepartmentGuid(departmentGuid);
        if (mCurrentExecutor == null) {
            if (prelogin || !SkipErrorOperatorUtil.showError()) {
                return action.asSingle(prelogin);
            } else {
                return new c_2<>(new SessionExpired());
            }
        } else {
            mCurrentExecutor.add(action);
        }
        return action.asSingle(prelogin);
    }

    public static void onTokenRegistered(String token, ResponseBody receivedData) throws Exception {
        a.d.a("Registered token: %s", token);
    }

    public static void onTokenRegisterFailed(String token, Throwable error) throws Exception {
        a.d.d("Failed registering token: %s", token);
    }

    public void onLoginErrorWithData(Connection connection, Throwable error) throws Exception {
        connection.cleanup();
        // Only pass the error on while someone still listens for the login result
        if (mLoginSubject.f.get().length != 0) mLoginSubject.onError(error);
    }

    public void onLoginErrorWithoutData(Connection connection, Throwable error) throws Exception {
        connection.cleanup();
        // Only pass the error on while someone still listens for the login result
        if (mLoginSubject.f.get().length != 0) mLoginSubject.onError(error);
    }

    private void pingDm80v2(final String dm80Uuid) {
        addActionMaybe(new PingDm80v2Action(dm80Uuid), null, false).d(data -> {
            handleCheckConnection(data);
        }).c(error -> {
            if (checkIf404OrHandleConnectionFail(error)) {
                pingDm80v1(dm80Uuid);
            }
        });
    }

    private boolean checkIf404OrHandleConnectionFail(Throwable e) {
        boolean noResponseFrom = !is404(e);
        if (noResponseFrom) {
            mAlarmConnectionMonitor.connectionFail();
        }
        return !noResponseFrom;
    }

    public g.a.b_2 logout() {
        return new g.a.z.e.a.g_2(new g.a.z.e.a.a(this::doLogout), g.a.w.a.a.a());
    }

    private g.a.b_2 logoutConnections() {
        n_2 connections = getConnectionsIfTheyExist()
                .i(pair -> pair.second.b(), g.a.z.b.a.d, g.a.z.b.a.c, g.a.z.b.a.c)
                .s(pair -> pair.first)
                .l(connection -> connection.getConnectionState() instanceof LoggedIn)
                .l(connection -> connection.getConnectionState() instanceof ConnectionWithServiceState)
                .d(Connection::logout)
                .j(this::cleanUpAllConnection);
        return new u<>(connections);
    }

    private void setupSubjectsForLogin(List<ConnectionConfiguration> connectionConfigurations, LoginReceivedData receivedData, boolean prelogin) {
        List<ConnectionState> stateList = createStatesFromConfigurations(connectionConfigurations);

        mLoginSubject = new g.a.c0.b_2<>();
        mDepartmentSubject = new g.a.c0.b_2<>();
        mTokenSubject = new g.a.c0.b_2<>();
        setupRegisterTokenAndRegisterDepartment();
        setConnectionsToLogin(stateList, receivedData, prelogin);

        if (hasWifiTransport(connectionConfigurations) && hasMobileTransport(connectionConfigurations)) {
            // Start with WiFi, go mobile only after 30 seconds and back to WiFi after the login timeout
            setNetworkStateToMobileOnly(false);
            mLoginMobileSubscription = n_2.C(30L, TimeUnit.SECONDS).y(time -> setNetworkStateToMobileOnly(true), error -> { }, g.a.z.b.a.c, g.a.z.b.a.d);

            mLoginWifiSubscription = n_2.C(LOGIN_UI_TIMEOUT, TimeUnit.SECONDS).y(t -> setNetworkStateToMobileOnly(false), error -> { }, g.a.z.b.a.c, g.a.z.b.a.d);
        } else if (hasWifiTransport(connectionConfigurations)) {
            setNetworkStateToMobileOnly(false);
        } else if (hasMobileTransport(connectionConfigurations)) {
            setNetworkStateToMobileOnly(true);
        }
    }

    private boolean hasMobileTransport(List<ConnectionConfiguration> connectionConfigurations) {
        return n_2.p(connectionConfigurations).l(configuration -> configuration.getTransport() == Connection.Transport.MOBILE).D().b().size() > 0;
    }

    private boolean hasWifiTransport(List<ConnectionConfiguration> connectionConfigurations) {
        return n_2.p(connectionConfigurations).l(configuration -> configuration.getTransport() == Connection.Transport.WIFI).D().b().size() > 0;
    }

    private void setupRegisterTokenAndRegisterDepartment() {
        if (mLoginSubscription != null) {
            mLoginSubscription.b();
        }
        // Combines the latest login, token and department values
        q<?>[] sources = {mLoginSubject, mTokenSubject, mDepartmentSubject};
        mLoginSubscription = new g.a.z.e.e.d_2<>(sources, null,
                new g.a.z.b.a.c_2<>((LoginReceivedData loginReceivedData, String token, Pair<String, String> department) -> new Pair<>(token, department)),
                g.a.g_2.e_3 << 1, false)
                .y(result -> {
                    String guid = result.second.first;
                    String name = result.second.second;
                    sendFcmTokenAndDepartment(result.first, guid, name);
                }, throwable -> {
                    //Do nothing
                }, g.a.z.b.a.c, g.a.z.b.a.d);
    }

    private void setConnectionsToLogin(List<ConnectionState> connectionStates, LoginReceivedData receivedData, boolean prelogin)
            throws Connection.BaseUrlInvalidException {
        getConnectionList().i(connectionList -> createConnections(connectionStates, receivedData, prelogin, connectionList),
                g.a.z.b.a.d, g.a.z.b.a.c, g.a.z.b.a.c).x();
    }

    private List<ConnectionState> createStatesFromConfigurations(List<ConnectionConfiguration> connectionConfigurations) {
        List<ConnectionState> stateList = new ArrayList<>();
        for (ConnectionConfiguration config : connectionConfigurations) {
            stateList.add(ConnectionStateHandler.INSTANCE.nextState(config));
        }
        return stateList;
    }

    public void createConnections(List<ConnectionState> connectionStates, LoginReceivedData loginReceivedData, boolean prelogin, List<Pair<Connection, b_2>> connectionList) throws Exception {
        connectionList.clear();
        for (ConnectionState connectionState : connectionStates) {
            try {
                Connection connection = new Connection(connectionState, mContext);
                b_2 subscription = connection.getConnectionStateObservable().y(connectionPairObj -> actOnConnectionStateChange(connectionPairObj.first, connectionPairObj.second, loginReceivedData, prelogin),
                        g.a.z.b.a.e_3, g.a.z.b.a.c, g.a.z.b.a.d);
                connectionList.add(new Pair<>(connection, subscription));
            } catch (Connection.BaseUrlInvalidException e) {
                throw e;
            }
        }
    }

    public void setFcmToken(String token) {
        if (token != null) mTokenSubject.a(token);
    }

    public n_2<RegisterDepartmentDto> setSelectedDepartment(String guid, String name) {
        mDepartmentResponseSubject = new g.a.c0.b_2<>();
        mDepartmentSubject.a(new Pair<>(guid, name));
        return mDepartmentResponseSubject;
    }

    private void setLoginReceivedData(LoginReceivedData receivedData) {
        mLoginSubject.a(receivedData);
    }

    public g.a.g_2 executor(PersisterFactory persisterFactory, AlarmConnectionMonitor.ConnectionListener connectionListener) {
        return g.a.g_2.e(() -> startExecutor(persisterFactory, connectionListener));
    }

    private synchronized g.a.g_2 startExecutor(PersisterFactory persisterFactory, AlarmConnectionMonitor.ConnectionListener connectionListener) {
        Preconditions.isNull(mCurrentExecutor, "Already started, executor");
        mAlarmConnectionMonitor.setListener(connectionListener);
        mCurrentExecutor = new ActionExecutor(this, persisterFactory.getPersister(mPersonnelId), mAlarmConnectionMonitor);

        if (mNetworkChecker == null && mConnectionList.size() > 1) {
            mNetworkChecker = new NetworkChecker(this);
            mNetworkChecker.restartPushTimeout();
        }
        return mCurrentExecutor.asFlowable();
    }

    public void restoreFailed() {
        mCurrentExecutor.restoreFailed();
    }

    public g.a.g_2 pingFromScheduleDm80() {
        List<k_2<SchedulePingDto>> pings = new ArrayList<>();
        for (Pair<Connection, b_2> pair : mConnectionList) {
            if (pair.first.getConnectionState() instanceof LoggedIn) {
                String dm80Uuid = ((LoggedIn) pair.first.getConnectionState()).getDM80Uuid();

                k_2<SchedulePingDto> ping = addActionMaybe(new PingScheduledAction(dm80Uuid), null, false)
                        .d(data -> {
                            if (mSchedulePingListener != null) {
                                mSchedulePingListener.gotResponse(data.getAlarmsList(), dm80Uuid);
                            }

                            handleCheckConnection(data.getHealthyInfo());
                        })
                        .c(error -> {
                            if (checkIf404OrHandleConnectionFail(error)) {
                                pingDm80v2(dm80Uuid);
                            }
                        });
                pings.add(ping);
            }
        }

        return k_2.f(pings.toArray(new k_2[pings.size()]));
    }

    public g.a.g_2 pingV2AllDm80s() {
        List<k_2<CheckConnectionReceivedData>> pings = new ArrayList<>();
        for (Pair<Connection, b_2> pair : mConnectionList) {
            if (pair.first.getConnectionState() instanceof LoggedIn) {
                String dm80Uuid = ((LoggedIn) pair.first.getConnectionState()).getDM80Uuid();
                pings.add(addActionMaybe(new PingDm80v2Action(dm80Uuid), null, false).d(data -> {
                    handleCheckConnection(data);
                }).c(error -> {
                    if (checkIf404OrHandleConnectionFail(error)) {
                        pingDm80v1(dm80Uuid);
                    }
                }));
            }
        }

        return k_2.f(pings.toArray(new k_2[pings.size()]));
    }

    public k_2<CheckConnectionReceivedData> pingFromPushDm80(String dm80Uuid) {
        return addActionMaybe(new PingPushedAction(dm80Uuid), null, false).d(data -> {
            handleCheckConnection(data);
        }).c(error -> {
            if (checkIf404OrHandleConnectionFail(error)) {
                pingDm80v2(dm80Uuid);
            }
        });
    }

    public g.a.u<LoginReceivedData> login(List<ConnectionConfiguration> connectionConfigurations, LoginSentData loginSentData, boolean prelogin, LoginReceivedData... receivedData) {
        mLoginData = loginSentData;
        try {
            setupSubjectsForLogin(connectionConfigurations, receivedData != null && receivedData.length > 0 ? receivedData[0] : null, prelogin);

            // First login result, or a timeout error after LOGIN_UI_TIMEOUT seconds
            k_2<LoginReceivedData> firstLogin = new h_2<>(mLoginSubject.m(),
                    new i_2(LOGIN_UI_TIMEOUT, TimeUnit.SECONDS, g.a.b0.a.a_4), null)
                    .d(data -> {
                        if (mLoginMobileSubscription != null) {
                            mLoginMobileSubscription.b();
                        }
                        if (mLoginWifiSubscription != null) {
                            mLoginWifiSubscription.b();
                        }
                    });
            return new l_2<>(firstLogin, null);
        } catch (Connection.BaseUrlInvalidException error) {
            return g.a.u.e(error);
        }
    }

    public n_2<Integer> getDm80ApiVersion(String ip, Connection.Transport transport, boolean usesSsl) {
        ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, usesSsl);
        Connection connection = new Connection(configuration, mContext);
        return runGetDm80Version(connection).j(connection::cleanup);
    }

    public g.a.u<ExternalAuthReceivedData> getExternalAuthSetting(String ip, Connection.Transport transport, boolean usesSsl) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, usesSsl);
            return runGetExternalAuthAction(new Connection(configuration, mContext));
        } catch (Connection.BaseUrlInvalidException error) {
            return g.a.u.e(error);
        }
    }

    public g.a.u checkConnection(String ip, Connection.Transport transport, boolean usesSsl) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, usesSsl);
            return runPingAction(new Connection(configuration, mContext));
        } catch (Connection.BaseUrlInvalidException error) {
            return g.a.u.e(error);
        }
    }

    private g.a.u runPingAction(Connection connection) {
        k_2<Pair<ConnectionState, Connection>> withService = connection.getConnectionStateObservable()
                .B(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .l(it -> it.first instanceof HasService)
                .m();
        return new g.a.z.e.d.a<>(withService, pair -> ((HasService) pair.first)
                .getTesService()
                .ping()
                .F(n_2.r(pair.second), Pair::new))
                .j(connection::cleanup)
                .s(it -> it.first)
                .A(g.a.b0.a.b)
                .w();
    }

    private g.a.u<ExternalAuthReceivedData> runGetExternalAuthAction(Connection connection) {
        k_2<Pair<ConnectionState, Connection>> withService = connection.getConnectionStateObservable()
                .B(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .l(it -> it.first instanceof HasService)
                .m();
        return new g.a.z.e.d.a<>(withService, pair -> ((HasService) pair.first)
                .getTesService()
                .getExternalAuthSetting()
                .F(n_2.r(pair.second), Pair::new))
                .j(connection::cleanup)
                .s(it -> it.first)
                .A(g.a.b0.a.b)
                .w();
    }

    private n_2<Integer> runGetDm80Version(Connection connection) {
        return connection.getConnectionStateObservable()
                .B(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .l(it -> it.first instanceof HasService)
                .o(pair -> ((HasService) pair.first)
                        .getTesService()
                        .getDm80ApiVersion(), false)
                .A(g.a.b0.a.b);
    }

    public void pushReceived(Connection.Transport transport) {
        a.d.a("Received push with transport: " + transport);
        switchNetwork(transport);
        if (mNetworkChecker != null) {
            mNetworkChecker.restartPushTimeout();
        }
    }

    private void setNetworkStateToMobileOnly(boolean mobileOnly) {
        boolean wifiEnabled = mWifiManager.isWifiEnabled();
        if (wifiEnabled && mobileOnly) {
            a.d.a("Switching network to MOBILE");
            mWifiManager.setWifiEnabled(false);
        } else if (!wifiEnabled && !mobileOnly) {
            a.d.a("Switching network to WIFI");
            mWifiManager.setWifiEnabled(true);
        }
    }

    private boolean isOnAirPlaneMode() {
        return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void resendConnectionState() {
        getConnectionsIfTheyExist().s(it -> it.first).y(Connection::resendConnectionState, error -> { }, g.a.z.b.a.c, g.a.z.b.a.d);
    }

    public synchronized g.a.b_2 restoreSession(List<ConnectionState> connectionStates, boolean prelogin, String personnelId, String fcmToken, LoginReceivedData lastLoginData, String departmentGuid, String departmentName) {
        Preconditions.isNull(mCurrentExecutor, "currentExecutor");
        mPersonnelId = personnelId;
        setFcmToken(fcmToken);
        setLoginReceivedData(lastLoginData);
        setSelectedDepartment(departmentGuid, departmentName);
        try {
            setupRegisterTokenAndRegisterDepartment();
            setConnectionsToLogin(connectionStates, null, prelogin);
            return g.a.z.e.a.b_2.e;
        } catch (Connection.BaseUrlInvalidException error) {
            return new g.a.z.e.a.c_2(error);
        }
    }

    private List<ConnectionState> getDataForAllActiveConnections() {
        return n_2.p(getDataForAllConnections())
                .l(connectionState -> connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED)
                .l(connectionState -> connectionState instanceof LoggedIn || connectionState instanceof HasService)
                .D().k().c();
    }

    public List<ConnectionState> getConnectionsWithUuid(String uuid) {
        return getConnections()
                .s(it -> it.first)
                .o(connection -> n_2.r(connection.getConnectionState()), false)
                .l(connectionState -> connectionState instanceof LoggedIn)
                .l(connectionState -> uuid.equals(((LoggedIn) connectionState).getDM80Uuid()))
                .D().k().c();
    }

    private List<ConnectionConfiguration> getConfigurations() {
        return getConnections()
                .s(it -> it.first)
                .s(it -> it.getConnectionState().getConfiguration())
                .D()
                .b();
    }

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

    public void finalCleanUp() {
        clearLocalFieldsOfServerhandler();
        cleanUpAllConnection();
    }

    public void enableWifi(Connection.Transport transport) {
        if (!transport.equals(Connection.Transport.DEFAULT)) {
            if (transport.equals(Connection.Transport.WIFI)) {
                setNetworkStateToMobileOnly(false);;
            } else if (transport.equals(Connection.Transport.MOBILE)) {
                setNetworkStateToMobileOnly(true);
            }
        }
    }

    public void registerPhone(String ip, Connection.Transport transport, String phoneUuid) {
        try {
            ConnectionConfiguration configuration = new ConnectionConfiguration(ip, getUserAgent(), transport, true);
            Connection connection = new Connection(configuration, mContext);
            if (mRegisterPhoneSubscription != null) mRegisterPhoneSubscription.b();
            RegisterPhoneSentData dto = new RegisterPhoneSentData(phoneUuid);
            mRegisterPhoneSubscription = ((HasService)connection.getConnectionState())
                    .getTesService().registerPhone(dto)
                    .A(g.a.b0.a.c)
                    .y(body -> onRegisterPhoneSent(connection, body), error -> onRegisterPhoneFailed(connection, error), g.a.z.b.a.c, g.a.z.b.a.d);

        } catch (Connection.BaseUrlInvalidException e) {
            a.d.o("Register phone to %s failed.", e);
        }
    }

    public static void onRegisterPhoneSent(Connection connection, ResponseBody receivedData) throws Exception {
        a.d.a("Register phone to %s sent.", connection.getConnectionState().getConfiguration().getUrl());
    }

    public static void onRegisterPhoneFailed(Connection connection, Throwable error) throws Exception {
        a.d.o("Register phone to %s failed.", connection.getConnectionState().getConfiguration().getUrl());
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}

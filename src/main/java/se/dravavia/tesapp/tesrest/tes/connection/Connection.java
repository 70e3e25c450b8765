package se.dravavia.tesapp.tesrest.tes.connection;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import se.dravavia.tesapp.tesrest.NetworkReceiver;
import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.error.ApiError;
import se.dravavia.tesapp.tesrest.error.ErrorResponse;
import se.dravavia.tesapp.tesrest.model.actiondata.login.FederatedLoginData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginError;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;
import se.dravavia.tesapp.tesrest.tes.TransportDependentSSLSocketFactory;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionStateHandler;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.DeadConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.HasService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.notransport.LoggedOutConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedInWaitingForTransportConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWaitingForTransportConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWithTransportConnectionState;
import timber.log.Timber;

/**
 * Connection to the server. Exposes a ReactiveX stream of the current state of the connection
 * that emits a new value every time the state changes (for example from LoggedOut to
 * LoggedIn).
 */
public class Connection {

    /**
     * Maximum login retry count.
     */
    public static final int MAX_LOGIN_RETRY_COUNT = 3;

    /**
     * Time between login retry attempts.
     */
    public static final long LOGIN_RETRY_TIME_SECONDS = 5L;

    /**
     * Maximum permissible time for a login.
     */
    public static final long MAX_LOGIN_TIME = 10L;

    /**
     * Delay before using the SSLSocketFactory of a requested transport network.
     */
    public static final long SOCKET_SETUP_DELAY_IN_SECONDS = 3L;

    /*** Persists the dm80 uuid for each server url.*/
    public Dm80UuidPersister mDm80UuidPersister = Dm80UuidPersister.getInstance();

    /**
     * Retrofit used to parse ErrorResponse.
     */
    public Retrofit mErrorResponseRetrofit;

    /**
     * The current state of the Connection.
     */
    public ConnectionState mConnectionState;

    /**
     * The current context.
     */
    public final Context mContext;

    /**
     * Receives network updates.
     */
    public NetworkReceiver mNetworkReceiver;

    public final ConnectivityManager mConnectivityManager;

    /**
     * The current network callback.
     */
    public ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * BehaviorSubject that keeps the latest state of the Connection and emits it to
     * its subscribers.
     */
    public final BehaviorSubject<Pair<ConnectionState, Connection>> mConnectionStateSubject;

    /**
     * Construct a Connection with an initial ConnectionConfiguration.
     *
     * @param connectionConfiguration ConnectionConfiguration that contains information about
     * how to connect to the remote.
     * @param context The current Android context.
     */
    public Connection(ConnectionConfiguration connectionConfiguration, Context context) throws BaseUrlInvalidException {
        // A null configuration or context is rejected before any Android service or state is
        // touched.
        Preconditions.notNull(connectionConfiguration, "configuration");
        Preconditions.notNull(context, "context");

        mContext = context;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mConnectionStateSubject = BehaviorSubject.createDefault(new Pair<>(getConnectionState(), this));
        // The initial state is derived from the configuration; init() reads it, so it must be set
        // before init() runs.
        ConnectionState connectionState = ConnectionStateHandler.INSTANCE.nextState(connectionConfiguration);
        setConnectionState(connectionState);
        init();
    }

    /**
     * Construct a Connection with an inbound connection state and a context.
     *
     * @param connectionState The current connection state.
     * @param context         The current Android context.
     */
    public Connection(ConnectionState connectionState, Context context) throws BaseUrlInvalidException {
        Preconditions.notNull(connectionState, "state");
        Preconditions.notNull(context, "context");

        mConnectionStateSubject = BehaviorSubject.createDefault(new Pair<>(getConnectionState(), this));
        // mContext is only assigned after this, which is fine because nothing before init() reads
        // it; init() must stay last.
        setConnectionState(connectionState);
        mContext = context;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        init();
    }

    /**
     * Initializes this object.
     */
    private void init() throws BaseUrlInvalidException {
        ConnectionConfiguration connectionConfiguration = mConnectionState.getConfiguration();
        try {
            // This Retrofit is used only to convert error bodies, so it is built without a socket
            // factory.
            mErrorResponseRetrofit = TesServiceHandler.getRetrofit(connectionConfiguration.getUrl(),
                    mConnectionState.isDm80Only(),
                    connectionConfiguration.getUserAgent(),
                    null,
                    connectionConfiguration.isForceDm80Only());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while building the Retrofit means the configured url
            // cannot serve as a base url.
            throw new BaseUrlInvalidException();
        }

        // States not bound to a transport follow the system's active network through the
        // connectivity broadcast. Transport-bound states instead follow a network explicitly
        // requested for that transport.
        if (!(getConnectionState() instanceof LoggedOutWaitingForTransportConnectionState)
                && !(getConnectionState() instanceof LoggedInWaitingForTransportConnectionState)) {
            setConnectionToRemoteState(getConnectionToRemoteStateOnActiveNetwork());
            setupReceiver();
        } else {
            Transport transport = connectionConfiguration.getTransport();
            // Subscribed once for the life of this Connection, with no error handler; every later
            // available or lost event of the requested network arrives here.
            getSSLSocketFactory(transport)
                    .delay(SOCKET_SETUP_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                    .subscribe(transportConnection -> {
                        // Read the state again at delivery time, since it may have changed during
                        // the delay.
                        ConnectionState connectionState = getConnectionState();
                        // A dead state is only advanced here; the network event that triggered it
                        // is not applied in the same pass.
                        if (connectionState instanceof DeadConnectionState) {
                            setConnectionState(ConnectionStateHandler.INSTANCE.nextState((DeadConnectionState)connectionState));
                        } else if (transportConnection.first == ConnectionToRemoteState.CONNECTED) {
                            if (connectionState instanceof LoggedOutWaitingForTransportConnectionState) {
                                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedOutWaitingForTransportConnectionState)connectionState, transportConnection.second, ConnectionToRemoteState.CONNECTED));
                            } else if (connectionState instanceof LoggedInWaitingForTransportConnectionState) {
                                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedInWaitingForTransportConnectionState)connectionState, transportConnection.second, ConnectionToRemoteState.CONNECTED));
                            }
                        } else if (transportConnection.first == ConnectionToRemoteState.UNCONNECTED) {
                            if (connectionState instanceof LoggedOutWithTransportConnectionState) {
                                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedOutWithTransportConnectionState)connectionState, ConnectionToRemoteState.UNCONNECTED));
                            } else if (connectionState instanceof LoggedInWithTransportConnectionState) {
                                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedInWithTransportConnectionState)connectionState, ConnectionToRemoteState.UNCONNECTED));
                            }
                        }
                    });

        }
    }

    /**
     * Requests a network of the given transport and provides an SSLSocketFactory bound to it.
     *
     * @param transport The transport.
     * @return Observable emitting the connection state and the SSLSocketFactory of the
     * requested network.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Observable<Pair<ConnectionToRemoteState, SSLSocketFactory>> getSSLSocketFactory(Transport transport) {
        // DEFAULT falls back to Wi-Fi, the same as WIFI.
        int connectivityManagerTransport;
        switch (transport) {
            case WIFI:
                connectivityManagerTransport = NetworkCapabilities.TRANSPORT_WIFI;
                break;
            case MOBILE:
                connectivityManagerTransport = NetworkCapabilities.TRANSPORT_CELLULAR;
                break;
            default:
                connectivityManagerTransport = NetworkCapabilities.TRANSPORT_WIFI;
                break;
        }

        // Only networks of that transport that also offer internet access satisfy the request.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(connectivityManagerTransport)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        // Each subscription registers a new request, and setNetworkCallback drops the previous
        // one, so at most one requested network is tracked at a time.
        return Observable.create(subscriber -> {
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    Timber.d("Got %s network: %s", transport, network);
                    // The socket factory is bound to this specific network, so requests through it
                    // use this transport even if another network is the system default.
                    subscriber.onNext(new Pair<>(ConnectionToRemoteState.CONNECTED, new TransportDependentSSLSocketFactory(network)));
                }

                @Override
                public void onLost(final Network network) {
                    Timber.d("Lost %s network: %s", transport, network);
                    // A lost network carries no socket factory; consumers must not use the second
                    // value when the state is UNCONNECTED.
                    subscriber.onNext(new Pair<>(ConnectionToRemoteState.UNCONNECTED, null));
                }
            };
            setNetworkCallback(networkCallback);

            mConnectivityManager.requestNetwork(networkRequest, networkCallback);
        });
    }

    /**
     * Replaces the current network callback, unregistering the previous one.
     */
    private void setNetworkCallback(ConnectivityManager.NetworkCallback networkCallback) {
        // Unregister first potential earlier requested network
        if (mNetworkCallback != null) {
            // Passing null later unregisters the current callback and leaves none registered.
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }

        mNetworkCallback = networkCallback;
    }

    /**
     * Moves the connection to a logged in state if the login succeeded.
     *
     * @param receivedData The response from the login.
     */
    private synchronized void handleLoginReceivedData(LoginReceivedData receivedData) {
        // Any other status leaves the state unchanged, although the data is still emitted to the
        // caller.
        if (LoginReceivedData.STATUS_OK.equals(receivedData.status) || LoginReceivedData.PASSWORD_WILL_EXPAIR.equals(receivedData.status)) {

            Timber.i("Login success");

            final String token = createTokenWithPrefix(receivedData.authorization);
            final String personnelId = receivedData.personnelID;
            final boolean isDm80Only = receivedData.dm80Only;

            // Saved under the url of the state before the login; a null uuid is not saved, and a
            // failed write is only logged and does not stop the login.
            setDm80Uuid(receivedData.dm80uuid);

            if (getConnectionState() instanceof LoggedOutConnectionState) {
                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedOutConnectionState) getConnectionState(),
                        token,
                        personnelId,
                        isDm80Only,
                        receivedData.dm80uuid));
            } else {
                // Any state other than LoggedOutConnectionState is cast as
                // LoggedOutWithTransportConnectionState, so a login must start from one of these
                // two.
                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedOutWithTransportConnectionState) getConnectionState(),
                        token,
                        personnelId,
                        isDm80Only,
                        receivedData.dm80uuid));
            }
        }
    }

    /**
     * Prefixes the login token with the Bearer authorization scheme.
     *
     * @param token The login token.
     * @return The token with the "Bearer " prefix.
     */
    private String createTokenWithPrefix(String token) {
        return TesService.AUTHORIZATION_PREFIX + token;
    }

    /**
     * Maps the login response to the received login data or to an error.
     *
     * @param loginData Previously received login data, or null.
     * @param response The response of the login call.
     */
    public ObservableSource<LoginReceivedData> handleLoginResponse(final LoginReceivedData loginData, Response<LoginReceivedData> response) throws Exception {
        // With previously received data, fall back to it when the call was not successful:
        if (loginData != null) {
            if (response.isSuccessful()) {
                return Observable.just(response.body());
            } else {
                return Observable.just(loginData);
            }
        }
        if (response.isSuccessful()) {
            return Observable.just(response.body());
        } else {
            try {
                // This ApiError is what isHandledError inspects to decide whether the login is
                // retried.
                return Observable.error(getApiError(response, LoginError.class));
            } catch (IOException e) {
                return Observable.error(e);
            }
        }
    }

    /**
     * Zips the errors that are emitted together with a count and performs
     * the retries logic that should occur when retrying the login.
     *
     * @param errorObservable Observable containing the errors that is emitted when a login has
     * failed.
     * @return ObservableSource that emits after the login-retry has waited a certain amount of
     * time, or that fails with the error if we cant retry on it (because it is e.g. a 401
     * Unauthorized or 400 Bad request) or if we have already reached the retry count max for a
     * login call.
     */
    public ObservableSource retryLoginOnError(Observable<Throwable> errorObservable) throws Exception {
        // Pairs each error with its count: range(1, 4) yields 1, 2, 3, 4, so errors one to three
        // wait 5 seconds and resubscribe, and the fourth fails. That is at most four attempts,
        // each limited to 10 seconds.
        return errorObservable
                .zipWith(Observable.range(1, MAX_LOGIN_RETRY_COUNT + 1), Pair::new)

                .flatMap(errorAndRetryCount -> {
                    // Errors listed in isHandledError are passed on at once without waiting.
                    if (isHandledError(errorAndRetryCount.first) || errorAndRetryCount.second > MAX_LOGIN_RETRY_COUNT) {
                        return Observable.error(errorAndRetryCount.first);
                    }
                    return Observable.timer(LOGIN_RETRY_TIME_SECONDS, TimeUnit.SECONDS);
                }, false);
    }

    /**
     * Check if this is an error that we have handled in this class.
     *
     * @param error The exception/error that will be thrown.
     * @return boolean determining if we have handled this.
     */
    private boolean isHandledError(Throwable error) {
        // UnknownHostException and these client statuses are final. Timeouts, other I/O errors and
        // other statuses fall through to a retry.
        return error instanceof UnknownHostException
                || (error instanceof ApiError && (((ApiError) error).statusCode == 400
                || ((ApiError) error).statusCode == 401
                || ((ApiError) error).statusCode == 403
                || ((ApiError) error).statusCode == 404
                || ((ApiError) error).statusCode == 409
                || ((ApiError) error).statusCode == 410));
    }

    /**
     * Converts the error body of a response to an ApiError.
     *
     * @param response The response.
     * @return ApiError with the error details parsed as the given type.
     */
    public ApiError getApiError(Response<?> response, Type errorResponseDetailsType) throws IOException {
        ErrorResponse errorResponse = getErrorResponse(response);

        ApiError apiError = new ApiError(errorResponse);

        // The details are parsed with the type the caller supplies, e.g. LoginError for a login.
        Object errorDetail = TesServiceHandler.getGson()
                .fromJson(errorResponse.details, errorResponseDetailsType);

        apiError.details = errorDetail;

        return apiError;
    }

    /**
     * Transforms the error body of the response to the ErrorResponse.
     *
     * @param response The response.
     * @return ErrorResponse if error data is present, otherwise null.
     */
    private ErrorResponse getErrorResponse(Response<?> response) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        Converter<ResponseBody, ErrorResponse> errorConverter =
                mErrorResponseRetrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
        return errorConverter.convert(response.errorBody());
    }

    /**
     * Sets the current ConnectionToRemoteState and notifies any subscribers. Only informs the
     * ConnectionState subscribers if a change occurs.
     *
     * @param newState The new ConnectionToRemoteState.
     */
    private void setConnectionToRemoteState(ConnectionToRemoteState newState) {
        // Unlike setConnectionState, this mutates the current state object in place and emits only
        // when the value actually changes.
        if (newState != getConnectionState().getConnectionToRemoteState()) {
            getConnectionState().setConnectionToRemoteState(newState);
            mConnectionStateSubject.onNext(new Pair<>(getConnectionState(), this));
        }
    }

    /**
     * Returns the ConnectionToRemoteState based on what the OS currently says about network
     * availability. A connecting network counts as connected.
     *
     * @return The ConnectionToRemoteState gotten from Android.
     */
    private ConnectionToRemoteState getConnectionToRemoteStateOnActiveNetwork() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();

        // No active network at all, e.g. with every interface down, counts as UNCONNECTED.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return ConnectionToRemoteState.CONNECTED;
        } else {
            return ConnectionToRemoteState.UNCONNECTED;
        }
    }

    /**
     * Perform login.
     *
     * @param loginData The LoginData.
     * @return Observable<LoginReceivedData>.
     */
    public Observable<LoginReceivedData> login(LoginSentData loginData, boolean isAdminLogin, LoginReceivedData loginReceivedDataOffline) {
        // Deferred, so the state check and the choice of call happen at subscription, not when
        // login() is called.
        return Observable.defer(() -> doLogin(loginData, isAdminLogin, loginReceivedDataOffline));
    }

    /**
     * Perform login.
     *
     * @param loginData The LoginData.
     * @return Observable<LoginReceivedData>.
     */
    private synchronized Observable<LoginReceivedData> doLogin(final LoginSentData loginData, boolean isAdminLogin, LoginReceivedData loginReceivedData) throws Exception {
        // synchronized only guards building the chain; the network call and the retries run later
        // on the io scheduler.
        Preconditions.checkNotNull(loginData, "loginData");

        if (!(getConnectionState() instanceof HasService)) {
            return Observable.error(new IllegalStateException("Cannot login when not in a state ready for login"));
        }

        TesService tesService = ((HasService)getConnectionState()).getTesService();

        Observable<Response<LoginReceivedData>> loginObservable;

        // Admin login takes precedence even when received data is passed, yet that data is still
        // used as the fallback in handleLoginResponse.
        if (isAdminLogin) {
            loginObservable = tesService.adminLogin(loginData);
        } else if (loginReceivedData != null) {
            FederatedLoginData federatedLoginData = new FederatedLoginData();
            federatedLoginData.sentData = loginData;
            federatedLoginData.setReceivedData(loginReceivedData);
            loginObservable = tesService.federatedLogin(federatedLoginData);
        } else {
            loginObservable = tesService.login(loginData);
        }

        // The timeout applies per attempt because retryWhen resubscribes upstream of it; doOnNext
        // sits after the retry, so the state changes at most once, on the final result.
        return loginObservable.subscribeOn(Schedulers.io())
                .timeout(MAX_LOGIN_TIME, TimeUnit.SECONDS)
                .flatMap(response -> handleLoginResponse(loginReceivedData, response), false)
                .retryWhen(this::retryLoginOnError)
                .doOnNext(this::handleLoginReceivedData);
    }

    /**
     * Perform log out.
     *
     * @return Observable that upon subscribe will do the log out.
     */
    public Observable<ResponseBody> logout() {
        ConnectionState oldConnectionState = getConnectionState();

        // Both checks throw synchronously rather than through the Observable, so callers must
        // catch them when calling logout().
        if (!(oldConnectionState instanceof LoggedIn)) {
            throw new IllegalStateException("Already logged out");
        }

        if (!(oldConnectionState instanceof HasService)) {
            throw new IllegalStateException("Not in a state ready to logout");
        }

        String token = ((LoggedIn)oldConnectionState).getToken();

        return ((HasService)oldConnectionState).getTesService()
                .logout(token)
                .doOnNext(responseBody -> {
                    try {
                        mDm80UuidPersister.remove(oldConnectionState.getConfiguration().getUrl());
                    } catch (IOException e) {
                        // A failed uuid removal is only logged and does not block the transition
                        // to logged out.
                        Timber.e("Could not remove DM80 Uuid " + ((LoggedIn)oldConnectionState).getDM80Uuid());
                    }
                    // The transition starts from the state captured when logout() was called, not
                    // from the state at response time. Anything other than LoggedInConnectionState
                    // is cast as LoggedInWithTransportConnectionState.
                    if (oldConnectionState instanceof LoggedInConnectionState) {
                        setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedInConnectionState) oldConnectionState));
                    } else {
                        setConnectionState(ConnectionStateHandler.INSTANCE.nextState((LoggedInWithTransportConnectionState) oldConnectionState));
                    }
                });
    }

    /**
     * Force a resend of the current state of the Connection to any subscribers.
     */
    public void resendConnectionState() {
        // Works because setConnectionState always emits, even for the same instance.
        setConnectionState(getConnectionState());
    }

    /**
     * Cleans up this object. Only call this when you are certain that you
     * are never going to use it again!
     */
    public synchronized void cleanup() {
        try {
            mContext.unregisterReceiver(mNetworkReceiver);
        }
        catch (IllegalArgumentException e) {
            // This means we have previously deregistered.
        }
        mNetworkReceiver = null;
        // Unregisters the requested-network callback, if any, and leaves none registered.
        setNetworkCallback(null);
    }

    /**
     * Sets up the NetworkReceiver.
     */
    public synchronized void setupReceiver() {
        // The receiver is only set up for states not bound to a transport, so cleanup may find it
        // never registered.
        mNetworkReceiver = new NetworkReceiver(connected -> {
            // the properties of the connection state might have changed before
            // this callback popped, always get the new state.
            ConnectionState connectionState = getConnectionState();
            // A dead state is advanced first, and the remote state is then applied to the new
            // state.
            if (connectionState instanceof DeadConnectionState) {
                setConnectionState(ConnectionStateHandler.INSTANCE.nextState((DeadConnectionState)connectionState));
            }
            if (connected) {
                setConnectionToRemoteState(ConnectionToRemoteState.CONNECTED);
            } else {
                setConnectionToRemoteState(ConnectionToRemoteState.UNCONNECTED);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mContext.registerReceiver(mNetworkReceiver, filter);
    }

    public synchronized ConnectionState getConnectionState() {
        return mConnectionState;
    }

    /**
     * Set the current ConnectionState and inform any subscribers.
     *
     * @param connectionState The current connection state.
     */
    public synchronized void setConnectionState(ConnectionState connectionState) {
        // A null state is rejected. Every call emits, even when the state is unchanged, and new
        // subscribers get the latest pair from the BehaviorSubject.
        Preconditions.notNull(connectionState, "connectionState");
        Timber.d("Changing connection state (%s) %s -> %s", this, mConnectionState == null ? "null" :
                        mConnectionState.getClass().getSimpleName(),
                connectionState.getClass().getSimpleName());
        mConnectionState = connectionState;
        mConnectionStateSubject.onNext(new Pair<>(mConnectionState, this));
    }

    /**
     * Get the Observable for the current connection state. Use this to subscribe to
     * ConnectionState-changes.
     *
     * @return The current connection state.
     */
    public Observable<Pair<ConnectionState, Connection>> getConnectionStateObservable() {
        return mConnectionStateSubject;
    }

    private void setDm80Uuid(String dm80Uuid) {
        if (dm80Uuid != null) {
            try {
                mDm80UuidPersister.add(dm80Uuid, mConnectionState.getConfiguration().getUrl());
            } catch (IOException e) {
                Timber.e("Could not save dm80 uuid!");
            }
        }
    }

    public enum ConnectionToRemoteState {
        UNCONNECTED,
        CONNECTED,
    }

    public enum Transport {
        DEFAULT,
        WIFI,
        MOBILE
    }

    public static class BaseUrlInvalidException extends RuntimeException {}
}

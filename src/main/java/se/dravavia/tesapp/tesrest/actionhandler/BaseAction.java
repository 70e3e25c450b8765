package se.dravavia.tesapp.tesrest.actionhandler;

import android.util.Pair;

import g.a.c0.a;
import g.a.k_2;
import g.a.n_2;
import g.a.q;
import g.a.r;
import g.a.x.b_2;
import g.a.y.g_2;
import g.a.z.e.e.c0;
import g.a.z.e.e.f0;
import g.a.z.e.e.g0;
import g.a.z.e.e.s;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.HttpException;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.rxjavautils.SkipErrorOperatorUtil;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.HasService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;

public abstract class BaseAction<T> {
    public static final long RETRY_BACKOFF = 10L;

    public String mDepartmentGuid;
    public String mId;
    public b_2 mSubscription;
    public a<T> mAsyncSubject;

    {
        mId = UUID.randomUUID().toString();
        mAsyncSubject = new a<>();
    }

    private boolean isHandledError(Throwable error) {
        if(error instanceof HttpException) {
            final int code = ((HttpException) error).e;
            switch (code) {
                case 400: //Bad request
                case 401: //Not logged in
                case 403: //Forbidden
                case 404: //Not found
                case 409:
                case 410:
                    return true;
            }
        }
        return false;
    }

    private n_2<T> runActionWithRetryOnServer(String serverUrl, TesService tesServiceHandler, int nrOfConnections) {

        final n_2<T> observable =
                createObservable(serverUrl, tesServiceHandler) // create observable with the command
                        .B(getActionTimeoutInSeconds(nrOfConnections > 1), TimeUnit.SECONDS); // Set timeout

        final g_2<n_2<Throwable>, q<?>> retryHandler = errors -> errors
                .F(
                        n_2.v(1, getMaxRetries() + 1), (e, i) -> new Pair<>(e,i)  //Zip error with retry count
                )
                .n(ff -> {
                    if (isHandledError(ff.first) || ff.second > getMaxRetries()) {
                        return n_2.k(ff.first);
                    }
                    return n_2.C(ff.second * RETRY_BACKOFF, TimeUnit.SECONDS);
                });

        return new c0<>(observable, retryHandler);
    }

    public boolean isMultiConnectionAction() {
        return false;
    }

    public q executeForConnection(List connections, ConnectionState connectionState) throws Exception {
        if(isConnectedAndLoggedIn(connectionState)) {
            return new f0<>(runActionWithRetryOnServer(((LoggedIn)connectionState).getToken(), ((HasService)connectionState).getTesService(), connections.size()));
        } else {
            return n_2.k(new NotConnectedOrNotLoggedInException());
        }
    }

    private boolean isConnectedAndLoggedIn(ConnectionState connectionState) {
        return connectionState instanceof HasService
                && connectionState instanceof LoggedIn
                && connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED;
    }

    public n_2<T> asObservable(boolean skipErrorDialog) {
        if(skipErrorDialog) {
            final r transformer = SkipErrorOperatorUtil.skipError();
            final q source = transformer.a(mAsyncSubject);
            return source instanceof n_2 ? (n_2<T>) source : new s<T>(source);
        }
        return mAsyncSubject;
    }

    public k_2<T> asSingle(boolean skipErrorDialog) {
        return new g0<>(asObservable(skipErrorDialog));
    }

    public void logError(Throwable e) throws Exception {
        p.a.a.d.d("Got error: %s when running: %s", e, this);
    }

    public k_2<T> execute(ServerHandler serverHandler) {
        final List connections = getConnections(serverHandler);

        if(mSubscription != null) {
            mSubscription.b();
        }

         n_2<T> observable = n_2.p(connections)
                .d(c -> executeForConnection(connections, (ConnectionState) c))
                .i(d -> {}, this::logError, g.a.z.b.a.c, g.a.z.b.a.c)
                .A(g.a.b0.a.b);
        if(isMultiConnectionAction()) {
            observable.b(mAsyncSubject);
        } else {
            ((g.a.z.c.c_2) observable.m())
                    .a()
                    .b(mAsyncSubject);
        }
        return new g0<>(mAsyncSubject);
    }

    public List getConnections(ServerHandler serverHandler) {
        return serverHandler.getDataForAllConnections();
    }

    public String getId() {
        return mId;
    }

    public long getActionTimeoutInSeconds(boolean hasMultipleConnections) {
        return 30;
    }

    public int getMaxRetries() {
        return 0;
    }

    public abstract n_2<T> createObservable(String connectionId, TesService serviceHandler);

    public String getDepartmentGuid() {
        return mDepartmentGuid;
    }

    public void setDepartmentGuid(String guid) {
        mDepartmentGuid = guid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static class NotConnectedOrNotLoggedInException extends RuntimeException{}
}

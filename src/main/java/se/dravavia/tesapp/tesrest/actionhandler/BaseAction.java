/*
 * Base for a server command that is run against the connections the ServerHandler returns. execute
 * builds one observable per connection, with a timeout and retry backoff, and runs them in order.
 * The result is fed into an AsyncSubject, which delivers only the last value and only on
 * completion, so callers of asObservable or asSingle share one run. Subclasses supply
 * createObservable and may change the retry count, the timeout and whether all connections are
 * used.
 */
package se.dravavia.tesapp.tesrest.actionhandler;

import android.util.Pair;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;
import timber.log.Timber;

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
    /**
     * Backoff in seconds, multiplied by the retry number.
     */
    public static final long RETRY_BACKOFF = 10L;

    public String mDepartmentGuid;
    public String mId;
    public Disposable mSubscription;
    public AsyncSubject<T> mAsyncSubject;

    {
        // Each instance starts with a fresh random id; PersistableAction.setId can replace it.
        mId = UUID.randomUUID().toString();
        mAsyncSubject = AsyncSubject.create();
    }

    /**
     * These codes are final answers, so they are never retried.
     */
    private boolean isHandledError(Throwable error) {
        if(error instanceof HttpException) {
            final int code = ((HttpException) error).code();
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

    /**
     * retryWhen resubscribes to the timed observable, so each attempt gets its own timeout. Errors
     * are paired with 1..maxRetries+1. With 2 retries: error 1 waits 10 s, error 2 waits 20 s, and
     * error 3 (3 > 2) is passed on. With 0 retries, the first error (1 > 0) fails at once.
     */
    private Observable<T> runActionWithRetryOnServer(String token, TesService tesService, int nrOfConnections) {

        final Observable<T> observable =
                createObservable(token, tesService) // create observable with the command
                        .timeout(getActionTimeoutInSeconds(nrOfConnections > 1), TimeUnit.SECONDS); // Set timeout

        final Function<Observable<Throwable>, ObservableSource<?>> retryHandler = errors -> errors
                .zipWith(
                        Observable.range(1, getMaxRetries() + 1), (e, i) -> new Pair<>(e,i)  //Zip error with retry count
                )
                .flatMap(errorAndRetryCount -> {
                    if (isHandledError(errorAndRetryCount.first) || errorAndRetryCount.second > getMaxRetries()) {
                        return Observable.error(errorAndRetryCount.first);
                    }
                    return Observable.timer(errorAndRetryCount.second * RETRY_BACKOFF, TimeUnit.SECONDS);
                });

        return observable.retryWhen(retryHandler);
    }

    public boolean isMultiConnectionAction() {
        return false;
    }

    /**
     * An unready connection yields an error observable rather than throwing, so
     * concatMapDelayError still tries the other connections.
     */
    public ObservableSource executeForConnection(List connections, ConnectionState connectionState) throws Exception {
        if(isConnectedAndLoggedIn(connectionState)) {
            return runActionWithRetryOnServer(((LoggedIn)connectionState).getToken(), ((HasService)connectionState).getTesService(), connections.size()).serialize();
        } else {
            return Observable.error(new NotConnectedOrNotLoggedInException());
        }
    }

    /**
     * All three checks must hold; the casts in executeForConnection depend on them.
     */
    private boolean isConnectedAndLoggedIn(ConnectionState connectionState) {
        return connectionState instanceof HasService
                && connectionState instanceof LoggedIn
                && connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED;
    }

    public Observable<T> asObservable(boolean skipErrorDialog) {
        if(skipErrorDialog) {
            return mAsyncSubject.compose(SkipErrorOperatorUtil.<T>skipError());
        }
        return mAsyncSubject;
    }

    public Maybe<T> asSingle(boolean skipErrorDialog) {
        return asObservable(skipErrorDialog).singleElement();
    }

    public void logError(Throwable e) throws Exception {
        Timber.e("Got error: %s when running: %s", e, this);
    }

    public Maybe<T> execute(ServerHandler serverHandler) {
        final List connections = getConnections(serverHandler);

        if(mSubscription != null) {
            mSubscription.dispose();
        }

         // Connections run one after another, and their errors are held back until every
         // connection has been tried; several errors arrive together as a CompositeException.
         Observable<T> observable = Observable.fromIterable((List<ConnectionState>) connections)
                .concatMapDelayError(connectionState -> (ObservableSource<T>) executeForConnection(connections, connectionState))
                .doOnError(this::logError)
                .subscribeOn(Schedulers.io());
        // Multi-connection: every value passes through and the subject keeps the last. Otherwise
        // firstElement takes the first value and disposes the rest. For example, if A is not
        // logged in and B succeeds, A's held error is dropped and B's value is the result.
        if(isMultiConnectionAction()) {
            observable.subscribe(mAsyncSubject);
        } else {
            observable.firstElement()
                    .toObservable()
                    .subscribe(mAsyncSubject);
        }
        // The run is already subscribed above, so this Maybe only observes the shared subject.
        return mAsyncSubject.singleElement();
    }

    public List getConnections(ServerHandler serverHandler) {
        return serverHandler.getDataForAllConnections();
    }

    public String getId() {
        return mId;
    }

    /**
     * Default of 30 seconds whether or not there are several connections.
     */
    public long getActionTimeoutInSeconds(boolean hasMultipleConnections) {
        return 30;
    }

    /**
     * Zero means the base action never retries.
     */
    public int getMaxRetries() {
        return 0;
    }

    public abstract Observable<T> createObservable(String token, TesService tesService);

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

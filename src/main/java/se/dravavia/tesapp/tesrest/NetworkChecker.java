package se.dravavia.tesapp.tesrest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import se.dravavia.tesapp.tesrest.tes.connection.Connection;

import timber.log.Timber;

/**
 * Manager for checking if the app cannot reach CC using default connectivity settings.
 * It will switch the socket between WIFI and mobile networks and send a ping on each.
 */
public class NetworkChecker {

    /**
     * Seconds before the first network check.
     */
    public static final long INITIAL_DELAY_SECONDS = 0;

    /**
     * Seconds to wait after a network switch before pinging.
     */
    public static final long NETWORK_SWITCH_DELAY_SECONDS = 2;

    /**
     * mPingSubscription holds the push timeout timer and mWifiCheckSubscription the repeating
     * check; stopNetworkChecker disposes both.
     */
    public Disposable mPingSubscription;
    public Disposable mWifiCheckSubscription;
    public final ServerHandler mServerHandler;
    /**
     * Once true, no check is started, no timeout restarted and no new ping sent.
     */
    public boolean mDisposed = false;

    public NetworkChecker(ServerHandler serverHandler) {
        mServerHandler = serverHandler;
    }

    /**
     * error must be a Throwable; any other object throws ClassCastException on the cast.
     */
    public static void logPingFailure(Object error) throws Exception {
        Timber.e((Throwable) error, "Schecule Ping failed");
    }


    private synchronized void startNetworkChecker() {
        if(mDisposed) return;

        Timber.d("Starting network checker");
        // First tick fires at once, then every getKeepAliveInterval seconds. Example: interval 30
        // gives ticks at 0, 30 and 60 s.
        final Observable<Long> observable =
                Observable.interval(INITIAL_DELAY_SECONDS, mServerHandler.getKeepAliveInterval(), TimeUnit.SECONDS, Schedulers.computation());
        // retry resubscribes on any error, restarting the interval from its immediate first tick.
        mWifiCheckSubscription = observable
                .retry()
                .subscribe(this::switchNetworkOnInterval);
    }

    private synchronized void stopNetworkChecker() {
        // Stop checking if scheduled
        Timber.d("Stopping network checker");

        if (mWifiCheckSubscription != null) {
            mWifiCheckSubscription.dispose();
            mWifiCheckSubscription = null;
        }

        if (mPingSubscription != null) {
            mPingSubscription.dispose();
            mPingSubscription = null;
        }
    }

    /**
     * Switches socket network and sends a single ping attempt
     */
    private synchronized Observable switchAndPing(Connection.Transport transport) {

        if(mDisposed) {
            // Return a prepared empty observable to complete immediately
            return Observable.empty();
        }
        // The network is switched when subscribed; the 2 s delay gives the new socket time before
        // pinging, and mDisposed is checked again after it because dispose may run during the
        // wait.
        return Observable.just(0).doOnNext(integer -> {
            // Only call the network switcher method
            mServerHandler.switchNetwork(transport);
        })

                // Fire a ping request on current network (since the network is switched on the new
                // socket and has to be truly tested)
                .delay(NETWORK_SWITCH_DELAY_SECONDS, TimeUnit.SECONDS)
                .filter(integer -> !mDisposed)
                .flatMap(integer -> {
                    // Ping errors are logged and then passed on, so the subscriber's error handler
                    // still runs.
                    return mServerHandler.pingFromScheduleDm80().doOnError(NetworkChecker::logPingFailure).toObservable();
                });
    }

    /**
     * A failed WIFI check falls back to one MOBILE attempt whose result and errors are ignored.
     */
    public void onNetworkCheckFailed(Object error) throws Exception {
        Timber.d("Network check failed");
        switchAndPing(Connection.Transport.MOBILE)
                .subscribe(result -> { }, failure -> { });
    }

    /**
     * The timer fired with no push in between, so the repeating check starts.
     */
    public void onPushTimeout(Long l) throws Exception {
        // Start checking again
        Timber.d("Network check push timeout!");
        startNetworkChecker();
    }

    public void switchNetworkOnInterval(Long l) throws Exception {
        Timber.d("Switching network on interval");
        // Success is ignored; any error triggers the MOBILE fallback.
        switchAndPing(Connection.Transport.WIFI)
                .subscribe(result -> { }, this::onNetworkCheckFailed);
    }

    /**
     * Cancels all ongoing network pings and prevents any future starts.
     */
    public synchronized void dispose() {
        mDisposed = true;
        stopNetworkChecker();
    }

    /**
     * Restarts the push timeout waiter. This means that a network check will start twice
     * mServerHandler.getKeepAliveInterval seconds after calling this, so the network is only
     * checked if no push was received for a period of time.
     */
    public synchronized void restartPushTimeout() {
        if(mDisposed) return;
        Timber.d("Restarting timeout");
        stopNetworkChecker();
        // Example: keep-alive 30 s gives a 60 s wait. Each call cancels the previous wait and any
        // running check, so steady pushes keep checks from starting.
        mPingSubscription = Observable.timer(2 * mServerHandler.getKeepAliveInterval(), TimeUnit.SECONDS)
                        .subscribe(this::onPushTimeout, error -> { });
    }

}

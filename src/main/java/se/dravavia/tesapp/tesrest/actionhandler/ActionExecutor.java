/*
 * Runs queued actions against the server and turns each outcome into queue bookkeeping.
 * Subscribing to asFlowable stores the outward emitter and subscribes to the ActionQueue,
 * executing each emitted action on the computation scheduler. Each action's Maybe reports to an
 * ExecutionSubscriber: success marks the action finished, and errors go to actionExecutionError,
 * which sorts them by type and HTTP code. The outward Flowable never emits items. It only ends,
 * with an error for no connections or an expired session, or by completing when stop is called.
 * Only one subscription may be active, and stop requires a prior start.
 */
package se.dravavia.tesapp.tesrest.actionhandler;

import io.reactivex.BackpressureStrategy;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.CompositeException;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.HttpException;

import se.dravavia.tesapp.tesrest.AlarmConnectionMonitor;
import se.dravavia.tesapp.tesrest.NoConnectionsException;
import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.persistence.ActionPersister;
import timber.log.Timber;

/**
 * A class to handle Action execution and making sure that there can only be one instance of it
 */
public class ActionExecutor {
    public final ServerHandler mServerHandler;
    public final ActionQueue mActionQueue;
    /**
     * Subscription to the queue's flowable; disposed and cleared by stop.
     */
    public Disposable mExecutorSubscription;
    public final AlarmConnectionMonitor mAlarmConnectionMonitor;

    /**
     * Emitter of the outward Flowable; non-null means started, and it is used only for terminal
     * signals.
     */
    public FlowableEmitter<Object> mFlowableEmitter;

    public ActionExecutor(ServerHandler serverHandler, ActionPersister actionPersister, AlarmConnectionMonitor connectionMonitor) {
        Preconditions.notNull(serverHandler, "serverHandler");
        Preconditions.notNull(actionPersister, "actionPersister");
        Preconditions.notNull(connectionMonitor, "alarmConnectionMonitor");

        mActionQueue = new ActionQueue(actionPersister);
        this.mServerHandler = serverHandler;
        mAlarmConnectionMonitor = connectionMonitor;
    }

    public void add(BaseAction action) {
        mActionQueue.add(action);
    }

    /**
     * A second subscription while started fails the isNull precondition; onBackpressureBuffer
     * holds actions when execution falls behind the queue.
     */
    public Flowable asFlowable() {
        return Flowable.create(emitter -> {
            Preconditions.isNull(mFlowableEmitter, "Already started, Subscriber");

            mFlowableEmitter = emitter;
            mExecutorSubscription = mActionQueue.asFlowable()
                    .onBackpressureBuffer()
                    .observeOn(Schedulers.computation())
                    .subscribe(this::executeAction);
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Exceptions thrown while building the action's Maybe take the same error path as errors it
     * signals later.
     */
    private <T> void executeAction(BaseAction<T> action) {
        try {
            action.execute(mServerHandler)
                    .subscribe(new ExecutionSubscriber<>(action));
            Timber.i("Started execution of action: " + action);

        } catch (Exception e) {
            actionExecutionError(action, e);
        }
    }

    /**
     * Synchronized together with stop so the emitter checks and terminal signals do not
     * interleave. A CompositeException comes from concatMapDelayError in BaseAction.execute when
     * several connections fail; only its HTTP codes count, and only if they all agree. For
     * example, a 409 plus a timeout gives [409], so the action is finished; a 409 plus a 500 gives
     * two codes, so the action is marked failed.
     */
    private synchronized void actionExecutionError(BaseAction action, Throwable e) {
        Timber.e("Failed executing action: %s, Reason: %s", action, e);
        // Not started or downstream cancelled: return without marking the action failed.
        if(mFlowableEmitter == null || mFlowableEmitter.isCancelled()) {
            return;
        } else {
            if(e instanceof NoConnectionsException) {
                // tryOnError returns false when downstream has cancelled, so the error goes to the
                // global RxJava handler instead of being lost.
                if(!mFlowableEmitter.tryOnError(e)) {
                    RxJavaPlugins.onError(e);
                }
                return;
            } else if(e instanceof HttpException) {
                final int code = ((HttpException) e).code();
                Timber.e("Got HttpException with code: %s", code);

                if(handleHttpException(action, code)) return;
            } else if(e instanceof CompositeException) {
                final List<Integer> codeList = Observable.fromIterable(((CompositeException) e).getExceptions())
                        .filter(throwable -> throwable instanceof HttpException)
                        .map(ActionExecutor::httpExceptionToCode)
                        .distinct() // Filter duplicates
                        .toList()
                        .blockingGet();
                if(codeList.size() == 1) {
                    Timber.e("All HttpExceptions have code: %s when executing: %s", codeList.get(0), action );
                    if(handleHttpException(action, codeList.get(0))) {
                        return;
                    }
                }
            }
        }
        // Every case not handled above lands here, and the persister keeps the action for
        // restoreFailed.
        mActionQueue.failed(action);
    }

    /**
     * Returns true when the action counts as done. 400, 409, 410 and 501 are final answers: the
     * action is removed, and the connection counts as working because the server replied. 401
     * signals SessionExpired but returns false, so the action is also marked failed.
     */
    private boolean handleHttpException(BaseAction action, int code) {
        switch (code) {
            case 401: // Not authorized
                if(mFlowableEmitter != null) {
                    final SessionExpired sessionExpired = new SessionExpired();
                    if(!mFlowableEmitter.tryOnError(sessionExpired)) {
                        RxJavaPlugins.onError(sessionExpired);
                    }
                }
                return false;
            case 400: // Bad request
            case 409:
            case 410:
            case 501:
                mActionQueue.finished(action);
                mAlarmConnectionMonitor.connectionSuccess();
                return true;
        }
        return false;
    }

    /**
     * The cast relies on the caller filtering to HttpException first.
     */
    public static Integer httpExceptionToCode(Throwable e) throws Exception {
        return ((HttpException) e).code();
    }

    /**
     * Clearing the queue's emitter lets the queue's asFlowable be subscribed again and makes
     * restoreFailed a no-op until then; clearing ours lets asFlowable start again.
     */
    public synchronized void stop() {
        Preconditions.notNull(mFlowableEmitter, "Already stopped; Subscriber");
        Timber.d("Stopping ActionExecutor!");
        mExecutorSubscription.dispose();
        mExecutorSubscription = null;
        mActionQueue.mFlowableEmitter = null;
        mFlowableEmitter.onComplete();
        mFlowableEmitter = null;
    }

    public void restoreFailed() {
        mActionQueue.restoreFailed();
    }

    /**
     * Receives the result of one action's execution; the disposable in onSubscribe is not kept.
     */
    public class ExecutionSubscriber<T> implements MaybeObserver<T> {

        public BaseAction<T> mAction;

        private ExecutionSubscriber(BaseAction<T> action) {
            mAction = action;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(T value) {
            Timber.i("Success executing action: " + mAction);
            mActionQueue.finished(mAction);
            mAlarmConnectionMonitor.connectionSuccess();
        }

        @Override
        public void onError(Throwable e) {
            actionExecutionError(mAction, e);
        }

        @Override
        public void onComplete() {

        }
    }
}

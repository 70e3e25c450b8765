/*
 * Feeds actions to a single subscriber and mirrors each action's life cycle in the
 * ActionPersister. When subscribed, asFlowable stores the emitter and replays persisted actions
 * before any new ones. add stores PersistableActions and then emits them; finished removes them,
 * failed marks them, and restoreFailed re-emits the failed ones. Actions that are not
 * PersistableAction pass through with no storage.
 */
package se.dravavia.tesapp.tesrest.actionhandler;

import android.util.Pair;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.persistence.ActionPersister;
import timber.log.Timber;

/**
 * A class which provides persisted actions as an Flowable
 */
public class ActionQueue {

    public final ActionPersister mActionPersister;

    /**
     * Set by asFlowable and cleared by ActionExecutor.stop; restoreFailed does nothing while it is
     * null.
     */
    public FlowableEmitter<? super BaseAction> mFlowableEmitter;

    public ActionQueue(ActionPersister actionPersister) {
        Preconditions.notNull(actionPersister, "actionPersister");
        mActionPersister = actionPersister;
    }

    /**
     * Persisting before emitting stores the action before it can run and be removed by finished.
     */
    public synchronized void add(BaseAction action)  {
        Timber.i("Added action: " + action);
        if(action instanceof PersistableAction) {
            Timber.i("Persisting action: " + action);
            mActionPersister.addAction((PersistableAction<?, ?>) action);
        }
        mFlowableEmitter.onNext(action);
    }

    public synchronized void failed(BaseAction action) {
        if(action instanceof PersistableAction) {
            mActionPersister.failedAction(action.getId());
        }
    }

    public synchronized void finished(BaseAction action) {
        if(action instanceof PersistableAction) {
            mActionPersister.removeAction(action.getId());
        }
    }

    public Flowable<BaseAction> asFlowable() {

        return Flowable.create(emitter -> {
            Preconditions.isNull(mFlowableEmitter, "Already started, Subscriber");

            mFlowableEmitter = emitter;

            // Stored actions are emitted synchronously on the subscribing thread, before any
            // action from add.
            Flowable.fromIterable(mActionPersister.getPersistedActions())
                    .doOnNext(mFlowableEmitter::onNext)
                    .subscribe();
        }, BackpressureStrategy.BUFFER);
    }

    public synchronized void restoreFailed() {
        if(mFlowableEmitter == null) return;

        // Re-emit the restored actions one per second, starting after five seconds
        Flowable.fromIterable(mActionPersister.restoreFailedActions())
                .zipWith(Flowable.interval(5L, 1L, TimeUnit.SECONDS, Schedulers.computation()), Pair::new)
                .doOnNext(pair -> mFlowableEmitter.onNext(pair.first))
                .doOnError(ActionQueue::logRestoreFailure)
                .subscribe();
    }

    public static void logRestoreFailure(Throwable throwable) throws Exception {
        Timber.e("Failed to restore failed actions");
    }
}

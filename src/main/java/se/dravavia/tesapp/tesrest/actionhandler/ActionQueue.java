package se.dravavia.tesapp.tesrest.actionhandler;

import android.util.Pair;

import g.a.g_2;
import g.a.h_2;
import g.a.z.e.b.o_2;

import java.util.concurrent.TimeUnit;

import p.a.a;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.persistence.ActionPersister;

/**
 * A class which provides persisted actions as an Flowable
 */
public class ActionQueue {

    public final ActionPersister mActionPersister;

    public h_2<? super BaseAction> mFlowableEmitter;

    public ActionQueue(ActionPersister actionPersister) {
        Preconditions.notNull(actionPersister, "actionPersister");
        mActionPersister = actionPersister;
    }

    public synchronized void add(BaseAction action)  {
        a.d.n("Added action: " + action);
        if(action instanceof PersistableAction) {
            a.d.n("Persisting action: " + action);
            mActionPersister.addAction((PersistableAction<?, ?>) action);
        }
        mFlowableEmitter.a(action);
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

    public g_2<BaseAction> asFlowable() {

        return g_2.d(e -> {
            Preconditions.isNull(mFlowableEmitter, "Already started, Subscriber");

            mFlowableEmitter = e;

            g_2.k(mActionPersister.getPersistedActions())
                    .g(mFlowableEmitter::a)
                    .p();
        }, g.a.a.BUFFER);
    }

    public synchronized void restoreFailed() {
        if(mFlowableEmitter == null) return;

        // Re-emit the restored actions one per second, starting after five seconds
        g_2.k(mActionPersister.restoreFailedActions())
                .w(new o_2(5L, 1L, TimeUnit.SECONDS, g.a.b0.a.a_4), Pair::new)
                .g(e -> mFlowableEmitter.a(e.first))
                .f(g.a.z.b.a.d, ActionQueue::logRestoreFailure, g.a.z.b.a.c, g.a.z.b.a.c)
                .p();
    }

    public static void logRestoreFailure(Throwable throwable) throws Exception {
        a.d.d("Failed to restore failed actions");
    }
}

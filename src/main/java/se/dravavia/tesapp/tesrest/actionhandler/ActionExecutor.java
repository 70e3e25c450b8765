package se.dravavia.tesapp.tesrest.actionhandler;

import e.e.a.c.e.n.q;

import g.a.g_2;
import g.a.h_2;
import g.a.l_2;
import g.a.n_2;
import g.a.x.b_2;
import g.a.z.e.b.c_2;

import io.reactivex.exceptions.CompositeException;

import java.util.List;

import p.a.a;

import retrofit2.adapter.rxjava2.HttpException;

import se.dravavia.tesapp.tesrest.AlarmConnectionMonitor;
import se.dravavia.tesapp.tesrest.NoConnectionsException;
import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.persistence.ActionPersister;

/**
 * A class to handle Action execution and making sure that there can only be one instance of it
 */
public class ActionExecutor {
    public final ServerHandler mServerHandler;
    public final ActionQueue mActionQueue;
    public b_2 mExecutorSubscription;
    public final AlarmConnectionMonitor mAlarmConnectionMonitor;

    public h_2<Object> mFlowableEmitter;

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

    public g_2 asFlowable() {
        return g_2.d(emitter -> {
            Preconditions.isNull(mFlowableEmitter, "Already started, Subscriber");

            mFlowableEmitter = emitter;
            mExecutorSubscription = mActionQueue.asFlowable()
                    .v(g.a.b0.a.a())
                    .o()
                    .n(g.a.b0.a.a())
                    .q(this::executeAction);
        }, g.a.a.BUFFER);
    }

    private <T> void executeAction(BaseAction<T> action) {
        try {
            action.execute(mServerHandler)
                    .b(new ExecutionSubscriber<>(action));
            a.d.n("Started execution of action: " + action);

        } catch (Exception e) {
            actionExecutionError(action, e);
        }
    }

    private synchronized void actionExecutionError(BaseAction action, Throwable e) {
        a.d.d("Failed executing action: %s, Reason: %s", action, e);
        if(mFlowableEmitter == null || ((c_2.a) mFlowableEmitter).e()) {
            return;
        } else {
            if(e instanceof NoConnectionsException) {
                if(!((c_2.a) mFlowableEmitter).i(e)) {
                    q.y0(e);
                }
                return;
            } else if(e instanceof HttpException) {
                final int code = ((HttpException) e).e;
                a.d.d("Got HttpException with code: %s", code);

                if(handleHttpException(action, code)) return;
            } else if(e instanceof CompositeException) {
                final List<Integer> codeList = n_2.p(((CompositeException) e).e)
                        .l(throwable -> throwable instanceof HttpException)
                        .s(ActionExecutor::httpExceptionToCode)
                        .h() // Filter duplicates
                        .D()
                        .b();
                if(codeList.size() == 1) {
                    a.d.d("All HttpExceptions have code: %s when executing: %s", codeList.get(0), action );
                    if(handleHttpException(action, codeList.get(0))) {
                        return;
                    }
                }
            }
        }
        mActionQueue.failed(action);
    }

    private boolean handleHttpException(BaseAction action, int code) {
        switch (code) {
            case 401: // Not authorized
                if(mFlowableEmitter != null) {
                    final SessionExpired sessionExpired = new SessionExpired();
                    if(!((c_2.a) mFlowableEmitter).i(sessionExpired)) {
                        q.y0(sessionExpired);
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

    public static Integer httpExceptionToCode(Throwable e) throws Exception {
        return ((HttpException) e).e;
    }

    public synchronized void stop() {
        Preconditions.notNull(mFlowableEmitter, "Already stopped; Subscriber");
        a.d.a("Stopping ActionExecutor!");
        mExecutorSubscription.b();
        mExecutorSubscription = null;
        mFlowableEmitter.onComplete();
        mFlowableEmitter = null;
    }

    public void restoreFailed() {
        mActionQueue.restoreFailed();
    }

    public class ExecutionSubscriber<T> implements l_2<T> {

        public BaseAction<T> mAction;

        private ExecutionSubscriber(BaseAction<T> action) {
            mAction = action;
        }

        @Override
        public void onSubscribe(b_2 d) {

        }

        @Override
        public void onSuccess(T value) {
            a.d.n("Success executing action: " + mAction);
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

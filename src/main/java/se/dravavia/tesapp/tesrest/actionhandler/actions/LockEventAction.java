/*
 * Sends one lock event for a device. The device address comes from the stored request, and the
 * whole request is also sent as the body; as a PersistableAction, the request is kept in mRequest.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

/**
 * Action used to send lock events to the TES server.
 */
public class LockEventAction extends PersistableAction<ResponseBody, LockEventSentData> {

    public LockEventAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.lockEvent(defaultServerUrl,
                                       getDepartmentGuid(),
                                       mRequest.deviceAddress,
                                       mRequest);
    }

    /**
     * Must run before createObservable, which reads mRequest.deviceAddress and fails on a null
     * request.
     */
    public void setLockEventSentData(LockEventSentData sentData) {
        mRequest = sentData;
    }
}

/*
 * Unregisters a lock: setUnregisterLockSentData stores the body, and createObservable sends it
 * keyed by the device address it holds.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.UnregisterLockSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class UnregisterLockAction extends PersistableAction<ResponseBody, UnregisterLockSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // deviceAddress comes from the stored body, so the setter has to run first or this throws
        // NullPointerException.
        return service.unregisterLock(token, getDepartmentGuid(), mRequest.deviceAddress, mRequest);
    }

    public void setUnregisterLockSentData(UnregisterLockSentData unregisterLockSentData) {
        mRequest = unregisterLockSentData;
    }

}

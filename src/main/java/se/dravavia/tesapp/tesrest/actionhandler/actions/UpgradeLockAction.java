/*
 * Reports a lock upgrade by sending the stored UpgradeLockSentData, keyed by the device address
 * inside it.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.UpgradeLockSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class UpgradeLockAction extends PersistableAction<ResponseBody, UpgradeLockSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // deviceAddress is read from the body here, so setUpgradeLockSentData must run before
        // this.
        return service.upgradeLockReport(token, getDepartmentGuid(), mRequest.deviceAddress, mRequest);
    }

    public void setUpgradeLockSentData(UpgradeLockSentData upgradeLockSentData) {
        mRequest = upgradeLockSentData;
    }
}

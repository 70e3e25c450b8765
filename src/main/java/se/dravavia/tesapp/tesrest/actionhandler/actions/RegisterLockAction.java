/*
 * Registers a lock device. The device address from the stored RegisterLockSentData is sent as a
 * separate argument, along with the whole object as the body.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.RegisterLockSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterLockAction extends PersistableAction<ResponseBody, RegisterLockSentData> {

    public RegisterLockAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerLock(defaultServerUrl,
                                          getDepartmentGuid(),
                                          mRequest.deviceAddress,
                                          mRequest);
    }

    /**
     * Must be called before createObservable, which dereferences mRequest without a null check.
     */
    public void setRegisterLockSentData(RegisterLockSentData registerLockSentData) {
        mRequest = registerLockSentData;
    }
}

package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.RegisterLockSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterLockAction extends PersistableAction<ResponseBody, RegisterLockSentData> {

    public RegisterLockAction() {
    }

    @Override
    public n_2<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerLock(defaultServerUrl,
                                          getDepartmentGuid(),
                                          mRequest.deviceAddress,
                                          mRequest);
    }

    public void setRegisterLockSentData(RegisterLockSentData registerLockSentData) {
        mRequest = registerLockSentData;
    }
}

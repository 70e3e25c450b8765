/*
 * Registers a token with the server by sending the stored RegisterTokenSentData with the
 * department GUID. It is a multi-connection action with at most 2 retries, the same settings as
 * the department registration actions.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.token.RegisterTokenSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterTokenAction extends BaseAction<ResponseBody> {

    /**
     * Null until setRegisterTokenSentData runs, and createObservable sends whatever it holds.
     */
    public RegisterTokenSentData mRegisterTokenSentData;

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerToken(defaultServerUrl,
                                           getDepartmentGuid(),
                                           mRegisterTokenSentData);
    }

    public void setRegisterTokenSentData(RegisterTokenSentData registerTokenSentData) {
        this.mRegisterTokenSentData = registerTokenSentData;
    }

    /**
     * A constant 2 for every instance.
     */
    @Override
    public int getMaxRetries() {
        return 2;
    }

    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }
}

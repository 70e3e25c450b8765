/*
 * Registers the department with the server by sending the stored RegisterDepartmentSentData with
 * the department GUID and returning the raw body. It is flagged as a multi-connection action and
 * caps retries at 2.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterDepartmentActionV1 extends BaseAction<ResponseBody> {

    /**
     * Null until the setter or a direct assignment sets it, and createObservable sends whatever it
     * holds.
     */
    public RegisterDepartmentSentData mRegisterDepartmentSentData;

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerDepartmentV1(defaultServerUrl,
                                                  getDepartmentGuid(),
                                                  mRegisterDepartmentSentData);
    }

    public void setRegisterDepartmentSentData(
            RegisterDepartmentSentData registerDepartmentSentData) {
        this.mRegisterDepartmentSentData = registerDepartmentSentData;
    }

    /**
     * Always true, so the handler treats this registration as a multi-connection action.
     */
    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }

    /**
     * Fixed at 2 for every instance, replacing the base action's value.
     */
    @Override
    public int getMaxRetries() {
        return 2;
    }
}

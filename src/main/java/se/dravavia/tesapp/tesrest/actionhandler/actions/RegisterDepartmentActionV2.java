/*
 * Registers the department under a name. It sends the name and the RegisterDepartmentSentData with
 * the department GUID and returns a RegisterDepartmentDto rather than a raw body. Like V1, it is a
 * multi-connection action limited to 2 retries.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.tesapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterDepartmentActionV2 extends BaseAction<RegisterDepartmentDto> {

    /**
     * Both request fields start null and are set separately. createObservable passes whatever they
     * hold, so set both before the action runs.
     */
    public String mRegisterDepartmentName;
    public RegisterDepartmentSentData mRegisterDepartmentSentData;

    @Override
    public Observable<RegisterDepartmentDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerDepartmentV2(defaultServerUrl,
                                                  getDepartmentGuid(),
                                                  mRegisterDepartmentName,
                                                  mRegisterDepartmentSentData);
    }

    public void setRegisterDepartmentName(String registerDepartmentName) {
        mRegisterDepartmentName = registerDepartmentName;
    }

    public void setRegisterDepartmentSentData(
            RegisterDepartmentSentData registerDepartmentSentData) {
        mRegisterDepartmentSentData = registerDepartmentSentData;
    }

    /**
     * A constant 2, the same as the V1 action.
     */
    @Override
    public int getMaxRetries() {
        return 2;
    }

    /**
     * Always true for every instance.
     */
    @Override
    public boolean isMultiConnectionAction() {
        return true;
    }
}

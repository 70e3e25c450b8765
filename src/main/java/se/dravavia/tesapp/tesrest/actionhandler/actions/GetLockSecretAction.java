/*
 * Requests the lock secret for one device in the current department, passing the stored device
 * address with the department GUID to the service's lock-secret call.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.LockSecretDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetLockSecretAction extends BaseAction<LockSecretDto> {

    public String mDeviceAddress;

    public GetLockSecretAction() {
    }

    @Override
    public Observable<LockSecretDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getLockSecret(defaultServerUrl, getDepartmentGuid(), mDeviceAddress);
    }

    /**
     * Sets the address that createObservable reads. The field starts null, so set it before the
     * action runs.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.mDeviceAddress = deviceAddress;
    }
}

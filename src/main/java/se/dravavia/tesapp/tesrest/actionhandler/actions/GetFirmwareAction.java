/*
 * Requests firmware information for a given version string within the current department. The
 * version must be set before createObservable builds the call.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetFirmwareAction extends BaseAction<FirmwareVersionDto> {

    /**
     * Stays null until setFirmwareVersion runs, and is then passed unchanged.
     */
    public String mFirmwareVersion;

    public void setFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }

    @Override
    public Observable<FirmwareVersionDto> createObservable(String accessToken, TesService tesService) {
        // The department guid and version string are the only inputs besides the token.
        return tesService.getFirmware(accessToken, getDepartmentGuid(), mFirmwareVersion);
    }
}

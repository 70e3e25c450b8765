/*
 * Reports a list of beacon battery statuses to the TES service as a persistable action. setStatus
 * stores the list in the inherited mRequest, and createObservable sends it with the token.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.beacon;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ReportBatteryStatusAction extends PersistableAction<ResponseBody, List<BatteryStatusDto>> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.reportBeaconBattery(token, mRequest);
    }

    public void setStatus(List<BatteryStatusDto> list) {
        mRequest = list;
    }
}

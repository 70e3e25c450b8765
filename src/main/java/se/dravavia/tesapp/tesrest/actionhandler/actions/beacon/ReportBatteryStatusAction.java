package se.dravavia.tesapp.tesrest.actionhandler.actions.beacon;

import g.a.n_2;

import java.util.List;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ReportBatteryStatusAction extends PersistableAction<ResponseBody, List<BatteryStatusDto>> {

    @Override
    public n_2<ResponseBody> createObservable(String locale, TesService tesService) {
        return tesService.reportBeaconBattery(locale, mRequest);
    }

    public void setStatus(List<BatteryStatusDto> list) {
        mRequest = list;
    }
}

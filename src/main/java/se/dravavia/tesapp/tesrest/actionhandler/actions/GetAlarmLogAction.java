package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAlarmLogAction extends Dm80Action<List<AlarmLogDto>> {

    @Override
    public n_2<List<AlarmLogDto>> createObservable(String accessToken, TesService tesService) {
        return tesService.getAlarmLog(accessToken, getDepartmentGuid());
    }
}

package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.AdminAlarmDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAllAlarmsAction extends Dm80Action<List<AdminAlarmDto>> {

    @Override
    public n_2<List<AdminAlarmDto>> createObservable(String accessToken, TesService tesService) {
        return tesService.getAllAlarms(accessToken, getDepartmentGuid());
    }
}

/*
 * Fetches every alarm for the department as admin alarm records, with the Dm80Action timeout.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.AdminAlarmDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAllAlarmsAction extends Dm80Action<List<AdminAlarmDto>> {

    @Override
    public Observable<List<AdminAlarmDto>> createObservable(String accessToken, TesService tesService) {
        return tesService.getAllAlarms(accessToken, getDepartmentGuid());
    }
}

/*
 * Fetches the department's alarm log as a list, with the three- or ten-second timeout inherited
 * from Dm80Action.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAlarmLogAction extends Dm80Action<List<AlarmLogDto>> {

    @Override
    public Observable<List<AlarmLogDto>> createObservable(String accessToken, TesService tesService) {
        return tesService.getAlarmLog(accessToken, getDepartmentGuid());
    }
}

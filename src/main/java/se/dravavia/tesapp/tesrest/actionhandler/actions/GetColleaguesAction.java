/*
 * Fetches the current department's colleagues, with the Dm80Action timeout.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetColleaguesAction extends Dm80Action<List<ColleagueDto>> {

    @Override
    public Observable<List<ColleagueDto>> createObservable(String accessToken, TesService tesService) {
        // The department guid restricts the result, unlike GetAllColleaguesAction.
        return tesService.getColleagues(accessToken, getDepartmentGuid());
    }
}

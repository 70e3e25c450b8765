/*
 * Fetches the department's list of cancellation reasons as a ListItemsDto, using only the token
 * and the inherited department guid.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetCancelledReasonsAction extends BaseAction<ListItemsDto> {

    @Override
    public Observable<ListItemsDto> createObservable(String accessToken, TesService tesService) {
        return tesService.getCancelledReasons(accessToken, getDepartmentGuid());
    }
}

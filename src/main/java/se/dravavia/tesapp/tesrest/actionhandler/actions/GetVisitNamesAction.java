/*
 * Fetches the visit names for the current department as a ListItemsDto. Only the server URL and
 * the department GUID feed the request, so no setup call is needed.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetVisitNamesAction extends BaseAction<ListItemsDto> {

    public GetVisitNamesAction() {
    }

    @Override
    public Observable<ListItemsDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getVisitNames(defaultServerUrl, getDepartmentGuid());
    }
}

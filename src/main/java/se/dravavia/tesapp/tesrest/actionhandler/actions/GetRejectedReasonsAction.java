/*
 * Fetches the list of reasons for the current department as a ListItemsDto. It uses only the
 * department GUID and the server URL, so no setup is needed before it runs.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetRejectedReasonsAction extends BaseAction<ListItemsDto> {

    public GetRejectedReasonsAction() {
    }

    @Override
    public Observable<ListItemsDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getRejectedReasons(defaultServerUrl, getDepartmentGuid());
    }
}

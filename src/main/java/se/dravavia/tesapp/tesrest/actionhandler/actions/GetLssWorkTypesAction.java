/*
 * Fetches the work-type list for the current department. Only the server URL and the department
 * GUID from the base action feed the request, so no setup call is needed first.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.LssWorkTypesListDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetLssWorkTypesAction extends BaseAction<LssWorkTypesListDto> {

    @Override
    public Observable<LssWorkTypesListDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getLssWorkTypes(defaultServerUrl, getDepartmentGuid());
    }
}

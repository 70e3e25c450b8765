/*
 * Fetches the person records for the current department and returns them as one list, using the
 * service's department-wide person-info call.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetPersonInfoAction extends BaseAction<List<PersonDto>> {

    /**
     * The empty constructor is enough, because this action needs no per-request data before it
     * runs.
     */
    public GetPersonInfoAction() {
    }

    @Override
    public Observable<List<PersonDto>>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getPersonInfoForDepartment(defaultServerUrl, getDepartmentGuid());
    }
}

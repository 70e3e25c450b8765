/*
 * Fetches the personnel schedule of the current department from the given server. It needs no
 * input beyond the department GUID that the base action supplies.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetScheduleAction extends BaseAction<PersonnelSchedule> {

    public GetScheduleAction() {
    }

    @Override
    public Observable<PersonnelSchedule>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getSchedule(defaultServerUrl, getDepartmentGuid());
    }
}

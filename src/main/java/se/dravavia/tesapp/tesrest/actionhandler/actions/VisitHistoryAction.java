/*
 * Fetches the department's visit history as a list of VisitReceivedData.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.tesapp.tesrest.tes.TesService;

/**
 * Extends BaseAction instead of PersistableAction and has no request body or setter; the call
 * needs only the token and the department GUID.
 */
public class VisitHistoryAction extends BaseAction<List<VisitReceivedData>> {

    @Override
    public Observable<List<VisitReceivedData>> createObservable(String token, TesService service) {
        return service.getVisitHistory(token, getDepartmentGuid());
    }
}

/*
 * Updates a visit and, unlike the actions that return ResponseBody, yields a parsed
 * UpdateVisitReceivedData from the service call.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.updatevisit.UpdateVisitReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class UpdateVisitAction extends PersistableAction<UpdateVisitReceivedData, UpdateVisitSentData> {

    @Override
    public Observable<UpdateVisitReceivedData> createObservable(String token, TesService service) {
        // The visit is addressed by the body's id field, read when the call is built, so
        // setUpdateVisitData must come first.
        return service.updateVisit(token, getDepartmentGuid(), mRequest.id, mRequest);
    }

    public void setUpdateVisitData(UpdateVisitSentData updateVisitSentData) {
        mRequest = updateVisitSentData;
    }

}

/*
 * Cancels a visit. The payload in mRequest supplies both the visit id passed to the service and
 * the body, and the raw ResponseBody is returned.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class CancelVisitAction extends PersistableAction<ResponseBody, NonFinishedVisitSentData> {

    /**
     * The visitID inside this object must already be set, because createObservable reads it from
     * here.
     */
    public void setNonFinishedVisitSentData(NonFinishedVisitSentData nonFinishedVisitSentData) {
        this.mRequest = nonFinishedVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // The visit id is not stored separately. It is read from the payload when the call is
        // built.
        return tesService.cancelVisit(accessToken, getDepartmentGuid(), mRequest.visitID, mRequest);
    }
}

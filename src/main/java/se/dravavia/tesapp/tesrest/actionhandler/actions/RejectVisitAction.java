/*
 * Sends a visit rejection: setNonFinishedVisitSentData stores the body, and createObservable later
 * builds the service call from it.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RejectVisitAction extends PersistableAction<ResponseBody, NonFinishedVisitSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // The visit id comes from the stored body, so the setter must run first; with no body set,
        // reading visitID throws NullPointerException.
        return service.rejectVisit(token, getDepartmentGuid(), mRequest.visitID, mRequest);
    }

    public void setNonFinishedVisitSentData(NonFinishedVisitSentData nonFinishedVisitSentData) {
        mRequest = nonFinishedVisitSentData;
    }
}

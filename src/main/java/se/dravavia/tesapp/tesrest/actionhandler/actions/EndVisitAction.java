/*
 * Ends a visit. The visit id from the payload is passed alongside the payload, and the raw
 * response body is returned.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.EndVisitSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class EndVisitAction extends PersistableAction<ResponseBody, EndVisitSentData> {

    /**
     * The payload's visitID must be set, because it becomes a separate service argument.
     */
    public void setEndVisitSentData(EndVisitSentData endVisitSentData) {
        this.mRequest = endVisitSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // Reads visitID at call time, so later changes to the payload are sent too.
        return tesService.endVisit(accessToken, getDepartmentGuid(), mRequest.visitID, mRequest);
    }
}

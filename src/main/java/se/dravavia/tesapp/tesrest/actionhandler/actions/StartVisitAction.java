/*
 * Starts a visit: setStartVisitSentData stores the body, and createObservable sends it with the
 * visit id taken from it.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.StartVisitSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StartVisitAction extends PersistableAction<ResponseBody, StartVisitSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // The visit id is sent both as its own argument and inside the body; reading it needs the
        // setter to have run first.
        return service.startVisit(token, getDepartmentGuid(), mRequest.visitID, mRequest);
    }

    public void setStartVisitSentData(StartVisitSentData startVisitSentData) {
        mRequest = startVisitSentData;
    }
}

/*
 * Stops work by sending the stored StopWorkSentData with the token and department GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StopWorkAction extends PersistableAction<ResponseBody, StopWorkSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // The body is handed over unread, so an unset body reaches the service as null rather than
        // throwing here.
        return service.stopWork(token, getDepartmentGuid(), mRequest);
    }

    public void setStopWorkSentData(StopWorkSentData stopWorkSentData) {
        mRequest = stopWorkSentData;
    }
}

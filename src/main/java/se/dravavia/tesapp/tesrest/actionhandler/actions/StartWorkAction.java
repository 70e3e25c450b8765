/*
 * Starts work by sending the stored StartWorkSentData with the token and department GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StartWorkAction extends PersistableAction<ResponseBody, StartWorkSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // The body is passed on unread, so a missing one reaches the service as null instead of
        // failing at this line.
        return service.startWork(token, getDepartmentGuid(), mRequest);
    }

    public void setStartWorkSentData(StartWorkSentData startWorkSentData) {
        mRequest = startWorkSentData;
    }

}

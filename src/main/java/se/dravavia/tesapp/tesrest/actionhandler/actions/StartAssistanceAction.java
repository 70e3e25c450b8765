/*
 * Starts assistance by sending the stored StartAssistanceSentData together with the token and
 * department GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StartAssistanceAction extends PersistableAction<ResponseBody, StartAssistanceSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // The body is passed whole and no field is read from it here, so the setter still has to
        // supply it before this runs.
        return service.startAssistance(token, getDepartmentGuid(), mRequest);
    }

    public void setStartAssistancSentData(StartAssistanceSentData startAssistanceSentData) {
        mRequest = startAssistanceSentData;
    }
}

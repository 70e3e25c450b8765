/*
 * Stops presence by sending the stored StopPresenceSentData together with the token and department
 * GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StopPresenceAction extends PersistableAction<ResponseBody, StopPresenceSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // No field is read from the body here, so setStopPresenceSentData must supply it
        // beforehand or null is sent on.
        return service.stopPresence(token, getDepartmentGuid(), mRequest);
    }

    public void setStopPresenceSentData(StopPresenceSentData stopPresenceSentData) {
        mRequest = stopPresenceSentData;
    }
}

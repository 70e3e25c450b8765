/*
 * Starts presence by sending the stored StartPresenceSentData together with the token and
 * department GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StartPresenceAction extends PersistableAction<ResponseBody, StartPresenceSentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // Nothing is read from the body at this point, so an unset body goes on to the service as
        // null rather than failing here.
        return service.startPresence(token, getDepartmentGuid(), mRequest);
    }

    public void setStartPresenceSentData(StartPresenceSentData presenceSentData) {
        mRequest = presenceSentData;
    }

}

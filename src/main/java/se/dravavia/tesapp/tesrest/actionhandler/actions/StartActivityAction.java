/*
 * Starts an activity: setStartActivitySentData stores the body, and createObservable sends it with
 * the department GUID and the instance id taken from it.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StartActivityAction extends PersistableAction<ResponseBody, StartActivitySentData> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // instanceId is read from the stored body, so the setter must run first or this line
        // throws NullPointerException.
        return service.startActivity(token, getDepartmentGuid(), mRequest.instanceId, mRequest);
    }

    public void setStartActivitySentData(StartActivitySentData startActivitySentData) {
        mRequest = startActivitySentData;
    }
}

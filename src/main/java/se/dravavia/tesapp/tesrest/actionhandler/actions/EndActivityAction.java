/*
 * Ends an activity instance and returns the raw response body. The instance id is read from the
 * payload in mRequest and sent next to the payload itself.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class EndActivityAction extends PersistableAction<ResponseBody, EndActivitySentData> {

    /**
     * The payload must already hold instanceId, because createObservable reads it when building
     * the call.
     */
    public void setEndActivitySentData(EndActivitySentData endActivitySentData) {
        this.mRequest = endActivitySentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // Throws if the setter was never called, since mRequest.instanceId is dereferenced.
        return tesService.endActivity(accessToken, getDepartmentGuid(), mRequest.instanceId, mRequest);
    }
}

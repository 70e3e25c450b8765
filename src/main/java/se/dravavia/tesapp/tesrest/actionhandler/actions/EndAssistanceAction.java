/*
 * Ends an assistance session for the current department and returns the raw response. The whole
 * payload is sent as given, with no separate id argument.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class EndAssistanceAction extends PersistableAction<ResponseBody, EndAssistanceSentData> {

    /**
     * Stores the payload. createObservable sends null if this is skipped.
     */
    public void setEndAssistanceSentData(EndAssistanceSentData endAssistanceSentData) {
        this.mRequest = endAssistanceSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // Unlike EndVisitAction, no id is pulled out of the payload here.
        return tesService.endAssistance(accessToken, getDepartmentGuid(), mRequest);
    }
}

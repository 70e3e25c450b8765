/*
 * Reports that a call tied to an alarm has ended and returns the raw response body. The setter
 * stamps the alarm id onto the request object, which is then sent both as a path value and as the
 * body.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class CallEndedAction extends PersistableAction<ResponseBody, AlarmStatusSentData> {

    /**
     * Changes the passed data object by writing the alarm id into it. Call it before
     * createObservable.
     */
    public void setCallEndedData(String alarmId, AlarmStatusSentData data) {
        this.mRequest = data;
        mRequest.alarmId = alarmId;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // A null mRequest here throws before any request is made.
        return tesService.callEnded(accessToken, getDepartmentGuid(), mRequest.alarmId, mRequest);
    }
}

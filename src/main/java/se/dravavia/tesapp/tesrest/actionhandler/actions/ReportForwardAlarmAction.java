/*
 * Reports a forwarded alarm, keeping the alarm id and forward details in two public fields instead
 * of a single stored request body, and passes both to the service call.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.model.generaldata.AlarmForwardDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ReportForwardAlarmAction extends Dm80Action<ResponseBody> {

    public String mAlarmId;
    public AlarmForwardDto mAlarmForwardDto;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // Both setters should run before this; any field left unset is handed to the service as
        // null.
        return service.reportForwardAlarm(token, getDepartmentGuid(), mAlarmId, mAlarmForwardDto);
    }

    public void setAlarmId(String alarmId) {
        mAlarmId = alarmId;
    }

    public void setForwardData(AlarmForwardDto alarmForwardDto) {
        mAlarmForwardDto = alarmForwardDto;
    }
}

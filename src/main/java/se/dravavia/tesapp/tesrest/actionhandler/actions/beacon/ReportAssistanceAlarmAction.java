/*
 * Reports an assistance alarm with beacon data to the TES service through a Dm80Action.
 * setAssistance stores the DTO, and createObservable later passes it with the token to
 * reportAssistantAlarm.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.beacon;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.actions.Dm80Action;
import se.dravavia.tesapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ReportAssistanceAlarmAction extends Dm80Action<ResponseBody> {

    public AssistanceAlarmWithBeaconDto mAssistanceAlarmWithBeaconDto;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // Passes null if setAssistance was not called first.
        return tesService.reportAssistantAlarm(token, mAssistanceAlarmWithBeaconDto);
    }

    public void setAssistance(AssistanceAlarmWithBeaconDto alarmWithBeaconDto) {
        mAssistanceAlarmWithBeaconDto = alarmWithBeaconDto;
    }
}

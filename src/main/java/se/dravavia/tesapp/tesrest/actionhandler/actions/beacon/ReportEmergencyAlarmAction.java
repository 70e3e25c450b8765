/*
 * Reports a personal emergency alarm with beacon data to the TES service through a Dm80Action.
 * setEmergency stores the DTO, and createObservable sends it with the token through
 * reportBeaconAlarm.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.beacon;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.actions.Dm80Action;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ReportEmergencyAlarmAction extends Dm80Action<ResponseBody> {

    public PersonalAlarmWithBeaconDto mPersonalAlarmWithBeaconDto;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // The DTO is passed as null if setEmergency has not been called.
        return tesService.reportBeaconAlarm(token, mPersonalAlarmWithBeaconDto);
    }

    public void setEmergency(PersonalAlarmWithBeaconDto personalAlarmWithBeaconDto) {
        mPersonalAlarmWithBeaconDto = personalAlarmWithBeaconDto;
    }
}

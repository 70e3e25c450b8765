package se.dravavia.tesapp.tesrest.actionhandler.actions.beacon;

import g.a.n_2;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.actions.Dm80Action;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ReportEmergencyAlarmAction extends Dm80Action<ResponseBody> {

    public PersonalAlarmWithBeaconDto mPersonalAlarmWithBeaconDto;

    @Override
    public n_2<ResponseBody> createObservable(String locale, TesService tesService) {
        return tesService.reportBeaconAlarm(locale, mPersonalAlarmWithBeaconDto);
    }

    public void setEmergency(PersonalAlarmWithBeaconDto personalAlarmWithBeaconDto) {
        mPersonalAlarmWithBeaconDto = personalAlarmWithBeaconDto;
    }
}

/*
 * Fetches one user's alarm sound settings from the TES service. Call setUserUuid before
 * createObservable, which passes the token and that UUID to getAlarmSoundSettings.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class LoadRemoteAlarmSoundSettings extends BaseAction<AlarmSoundSettingsDto> {

    /**
     * Null until setUserUuid is called.
     */
    public String mUserUuid;

    @Override
    public Observable<AlarmSoundSettingsDto> createObservable(String token, TesService tesService) {
        return tesService.getAlarmSoundSettings(token, mUserUuid);
    }

    public void setUserUuid(String userUuid) {
        mUserUuid = userUuid;
    }
}

/*
 * Uploads one user's alarm sound for a given priority to the TES service through a Dm80Action. The
 * three setters fill the public fields, and createObservable passes them with the token to
 * setAlarmSound.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.actions.Dm80Action;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class SaveAlarmSoundAction extends Dm80Action<ResponseBody> {

    public String userUuid;
    public AlarmSoundDto payload;
    public PriorityType priorityType;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // A field left unset is passed to the service call as null; nothing here checks it.
        return tesService.setAlarmSound(token, userUuid, priorityType, payload);
    }

    /**
     * Keeps the given DTO by reference, not a copy.
     */
    public void setAlarmSound(AlarmSoundDto settingsDto) {
        payload = settingsDto;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setPriorityType(PriorityType priorityType) {
        this.priorityType = priorityType;
    }
}

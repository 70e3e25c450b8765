/*
 * Follows the same flow as SaveAlarmSoundAction but sends an AlarmSoundDtoV2 payload to
 * setAlarmSoundV2. The setters fill userUuid, priorityType and mPayload, and createObservable
 * reads them together with the token.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.actions.Dm80Action;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class SaveAlarmSoundActionV2 extends Dm80Action<ResponseBody> {

    public String userUuid;
    public AlarmSoundDtoV2 mPayload;
    public PriorityType priorityType;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        // A field not yet set reaches the service call as null.
        return tesService.setAlarmSoundV2(token, userUuid, priorityType, mPayload);
    }

    /**
     * Stores the DTO by reference, so edits made to it before createObservable runs are seen.
     */
    public void setAlarmSound(AlarmSoundDtoV2 settingsDto) {
        mPayload = settingsDto;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setPriorityType(PriorityType priorityType) {
        this.priorityType = priorityType;
    }
}

/*
 * Sends a user's alarm signal switch state to the TES service. setUserUuid and setAlarmSignal fill
 * the UUID and the inherited mRequest, and createObservable then uses both.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.SwitchState;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class SaveAlarmSignalAction extends PersistableAction<ResponseBody, SwitchState> {

    public String userUuid;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService tesService) {
        return tesService.setAlarmSoundSignal(token, userUuid, mRequest);
    }

    public void setAlarmSignal(Boolean value) {
        // true maps to on and false to off; a null Boolean throws NullPointerException when it is
        // unboxed.
        mRequest = value ? SwitchState.on : SwitchState.off;
    }

    public void setUserUuid(String value) {
        userUuid = value;
    }
}

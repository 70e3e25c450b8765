/*
 * Submits a password change and returns the raw response body. Unlike most actions here, the call
 * carries no department guid, only the token and the payload.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.login.ChangePasswordSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ChangePasswordAction extends PersistableAction<ResponseBody, ChangePasswordSentData> {

    /**
     * Stores the payload that createObservable sends. It must be called first.
     */
    public void setChangePasswordSentData(ChangePasswordSentData changePasswordSentData) {
        this.mRequest = changePasswordSentData;
    }

    @Override
    public Observable<ResponseBody> createObservable(String accessToken, TesService tesService) {
        // Account-level call, so getDepartmentGuid is not used.
        return tesService.changePassword(accessToken, mRequest);
    }
}

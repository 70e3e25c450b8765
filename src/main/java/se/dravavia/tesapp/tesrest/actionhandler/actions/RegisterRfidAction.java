/*
 * Registers an RFID for a person. The person id is read from the stored RegisterRfidSentData and
 * sent with the full object and the department GUID, and the raw response body is returned.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.registerrfid.RegisterRfidSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class RegisterRfidAction extends PersistableAction<ResponseBody, RegisterRfidSentData> {

    public RegisterRfidAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.registerRfid(defaultServerUrl,
                                          getDepartmentGuid(),
                                          mRequest.personId,
                                          mRequest);
    }

    /**
     * The personId inside the object must already be filled in, because nothing here sets it.
     */
    public void setRegisterRfidSentData(RegisterRfidSentData registerRfidSentData) {
        mRequest = registerRfidSentData;
    }
}

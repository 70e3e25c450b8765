/*
 * Sends a request to pause presence checking, passing the stored PausePresenceSentData as it is
 * with the department GUID and returning the raw response body.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.PausePresenceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

/**
 * Action class to pause the presence check on the TES server.
 */
public class PausePresenceAction extends PersistableAction<ResponseBody, PausePresenceSentData> {

    public PausePresenceAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.pausePresence(defaultServerUrl, getDepartmentGuid(), mRequest);
    }

    /**
     * Sets the only request data that createObservable forwards, so this must run before the
     * action executes.
     */
    public void setPausePresenceSentData(PausePresenceSentData pausePresenceSentData) {
        mRequest = pausePresenceSentData;
    }
}

/*
 * Posts relay data for a person. It uses the person id already inside the stored RelaySentData and
 * sends the full object as the request body.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.relay.RelaySentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class PostRelayAction extends PersistableAction<ResponseBody, RelaySentData> {

    public PostRelayAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.postRelay(defaultServerUrl,
                                       getDepartmentGuid(),
                                       mRequest.personId,
                                       mRequest);
    }

    /**
     * Unlike setPostNoteData, this does not fill in personId. The caller must set it on sentData
     * before createObservable reads it.
     */
    public void setRelaySentData(RelaySentData sentData) {
        mRequest = sentData;
    }
}

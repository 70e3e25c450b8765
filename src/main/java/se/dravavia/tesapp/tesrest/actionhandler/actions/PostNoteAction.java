/*
 * Posts a note for a person. The person id from the stored request is sent as a separate argument,
 * and the same request object is sent as the body.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.note.PostNoteSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class PostNoteAction extends PersistableAction<ResponseBody, PostNoteSentData> {

    public PostNoteAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.postNote(defaultServerUrl,
                                      getDepartmentGuid(),
                                      mRequest.personId,
                                      mRequest);
    }

    /**
     * Writes patientId into the passed sentData itself, so the caller's object is changed. A null
     * sentData throws a NullPointerException here.
     */
    public void setPostNoteData(String patientId, PostNoteSentData sentData) {
        mRequest = sentData;
        mRequest.personId = patientId;
    }
}

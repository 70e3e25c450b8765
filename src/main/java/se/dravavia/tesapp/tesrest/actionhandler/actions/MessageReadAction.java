/*
 * Reports a message as read. The persisted request is just the message id string, which is sent
 * with the department GUID.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class MessageReadAction extends PersistableAction<ResponseBody, String> {

    public MessageReadAction() {
    }

    @Override
    public Observable<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.messageRead(defaultServerUrl, getDepartmentGuid(), mRequest);
    }

    /**
     * Stores the id as the whole request. A null id is passed to the service call as it is.
     */
    public void setMessageId(String messageId) {
        this.mRequest = messageId;
    }
}

package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class MessageReadAction extends PersistableAction<ResponseBody, String> {

    public MessageReadAction() {
    }

    @Override
    public n_2<ResponseBody>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.messageRead(defaultServerUrl, getDepartmentGuid(), mRequest);
    }

    public void setMessageId(String messageId) {
        this.mRequest = messageId;
    }
}

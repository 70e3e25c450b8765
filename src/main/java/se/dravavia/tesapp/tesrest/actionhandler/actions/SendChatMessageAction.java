package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class SendChatMessageAction extends PersistableAction<ResponseBody, ChatMessageDto> {

    @Override
    public n_2<ResponseBody> createObservable(String token, TesService service) {
        return service.sendChatMessage(token, mRequest);
    }

    public void setChatMessage(ChatMessageDto chatMessageDto) {
        mRequest = chatMessageDto;
    }
}

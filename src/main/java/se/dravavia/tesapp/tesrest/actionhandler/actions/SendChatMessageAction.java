/*
 * Sends a chat message: setChatMessage stores the ChatMessageDto as the request body, and
 * createObservable passes it to the service.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class SendChatMessageAction extends PersistableAction<ResponseBody, ChatMessageDto> {

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {
        // Unlike the department-scoped actions, this call carries only the token and the message,
        // with no department GUID.
        return service.sendChatMessage(token, mRequest);
    }

    public void setChatMessage(ChatMessageDto chatMessageDto) {
        mRequest = chatMessageDto;
    }
}

/*
 * Sends a seen notice for chat, built from a colleague and a user id held in public fields.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.model.generaldata.SeenDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class SendSeenChatMessageAction extends Dm80Action<ResponseBody> {

    public String colleague;
    public String userId;

    @Override
    public Observable<ResponseBody> createObservable(String token, TesService service) {

        // A new SeenDto is made from the current field values each time, so setter changes show up
        // in later calls; no department GUID is sent.
        return service.sendSeenChatMessage(token, new SeenDto(colleague, userId));
    }

    public void setColleague(String colleague) {
        this.colleague = colleague;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

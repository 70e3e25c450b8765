/*
 * Fetches chat messages between a user and a colleague in the current department. The four query
 * values are set through separate setters, in any order, before createObservable runs. Fields
 * never set keep Java defaults: null ids, a seq of 0 and onlyUnseen false.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetChatMessageAction extends Dm80Action<List<ChatMessageDto>> {

    public String mUserId;
    public String mColleagueId;
    public boolean mOnlyUnseen;
    /**
     * Sent as an int. It defaults to 0 if setSeq is never called.
     */
    public int mSeq;

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setColleagueId(String colleagueId) {
        mColleagueId = colleagueId;
    }

    public void setOnlyUnseen(boolean onlyUnseen) {
        mOnlyUnseen = onlyUnseen;
    }

    public void setSeq(int seq) {
        mSeq = seq;
    }

    @Override
    public Observable<List<ChatMessageDto>> createObservable(String accessToken, TesService tesService) {
        // The argument order puts mSeq before mOnlyUnseen, which differs from the field order.
        return tesService.getChatMessages(accessToken, getDepartmentGuid(), mUserId, mColleagueId, mSeq, mOnlyUnseen);
    }
}

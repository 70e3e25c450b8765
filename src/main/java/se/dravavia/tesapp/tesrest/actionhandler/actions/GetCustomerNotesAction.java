/*
 * Fetches notes for one person in the current department. The person id must be set through
 * setPersonId before the request is built.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetCustomerNotesAction extends BaseAction<List<NoteDto>> {

    /**
     * Stays null until setPersonId runs.
     */
    public String mPersonId;

    public void setPersonId(String personId) {
        mPersonId = personId;
    }

    @Override
    public Observable<List<NoteDto>> createObservable(String accessToken, TesService tesService) {
        // The department guid comes from BaseAction, and the person id from this action.
        return tesService.getCustomerNotes(accessToken, getDepartmentGuid(), mPersonId);
    }
}

package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetCustomerNotesAction extends BaseAction<List<NoteDto>> {

    public String mPersonId;

    public void setPersonId(String personId) {
        mPersonId = personId;
    }

    @Override
    public n_2<List<NoteDto>> createObservable(String accessToken, TesService tesService) {
        return tesService.getCustomerNotes(accessToken, getDepartmentGuid(), mPersonId);
    }
}

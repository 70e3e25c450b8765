package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAllColleaguesAction extends Dm80Action<List<ColleagueDto>> {

    @Override
    public n_2<List<ColleagueDto>> createObservable(String accessToken, TesService tesService) {
        return tesService.getColleagues(accessToken, null);
    }
}

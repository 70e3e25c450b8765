package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StartAssistanceAction extends PersistableAction<ResponseBody, StartAssistanceSentData> {

    @Override
    public n_2<ResponseBody> createObservable(String token, TesService service) {
        return service.startAssistance(token, getDepartmentGuid(), mRequest);
    }

    public void setStartAssistancSentData(StartAssistanceSentData startAssistanceSentData) {
        mRequest = startAssistanceSentData;
    }
}

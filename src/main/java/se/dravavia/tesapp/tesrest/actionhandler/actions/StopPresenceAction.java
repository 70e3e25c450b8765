package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class StopPresenceAction extends PersistableAction<ResponseBody, StopPresenceSentData> {

    @Override
    public n_2<ResponseBody> createObservable(String token, TesService service) {
        return service.stopPresence(token, getDepartmentGuid(), mRequest);
    }

    public void setStopPresenceSentData(StopPresenceSentData stopPresenceSentData) {
        mRequest = stopPresenceSentData;
    }
}

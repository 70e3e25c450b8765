/*
 * Fetches relay data for one performer in the current department, keyed by the person id stored
 * through setPersonId.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.PerformerRelayDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetRelayAction extends BaseAction<PerformerRelayDto> {

    /**
     * Null until setPersonId or a direct assignment sets it. It is read only when createObservable
     * builds the request.
     */
    public String mPersonId;

    public GetRelayAction() {
    }

    @Override
    public Observable<PerformerRelayDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getRelay(defaultServerUrl, getDepartmentGuid(), mPersonId);
    }

    public void setPersonId(String personId) {
        this.mPersonId = personId;
    }
}

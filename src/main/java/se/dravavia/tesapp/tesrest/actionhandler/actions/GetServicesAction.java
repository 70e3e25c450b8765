/*
 * Fetches the services data for the current department as ServicesReceivedData. Apart from the
 * server URL, the department GUID is the only request parameter.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.services.ServicesReceivedData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetServicesAction extends BaseAction<ServicesReceivedData> {

    public GetServicesAction() {
    }

    @Override
    public Observable<ServicesReceivedData>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getServices(defaultServerUrl, getDepartmentGuid());
    }
}

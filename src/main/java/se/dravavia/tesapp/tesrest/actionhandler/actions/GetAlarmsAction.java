/*
 * Fetches the department's alarms while routing the request over the connections registered under
 * a unit uuid. The uuid is set separately and serves only for connection lookup.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class GetAlarmsAction extends Dm80Action<List<AlarmDto>> {

    /**
     * Stays null until setDm80Uuid is called, and getConnections would then look up a null uuid.
     */
    public String mDm80Uuid;

    public void setDm80Uuid(String dm80Uuid) {
        mDm80Uuid = dm80Uuid;
    }

    @Override
    public Observable<List<AlarmDto>> createObservable(String accessToken, TesService tesService) {
        // The uuid is not part of the request, which is scoped only by token and department.
        return tesService.getAlarms(accessToken, getDepartmentGuid());
    }

    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        // Chooses which connections carry this request.
        return serverHandler.getConnectionsWithUuid(mDm80Uuid);
    }
}

/*
 * Pings a DM80 unit. The ping request carries no URL and no department, and getConnections returns
 * only the connections registered under the uuid fixed at construction.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.util.List;

import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class PingDm80Action extends BaseAction<CheckConnectionReceivedData> {

    public final String dm80uuid;

    public PingDm80Action(String dm80uuid) {
        this.dm80uuid = dm80uuid;
    }

    @Override
    public Observable<CheckConnectionReceivedData>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        // Both arguments are ignored here, because the ping call takes no parameters.
        return defaultServer.dm80ping();
    }

    /**
     * Each instance is tied to one unit, because the uuid is final and set only in the
     * constructor.
     */
    @Override
    public List<ConnectionState> getConnections(ServerHandler serverHandler) {
        return serverHandler.getConnectionsWithUuid(dm80uuid);
    }
}

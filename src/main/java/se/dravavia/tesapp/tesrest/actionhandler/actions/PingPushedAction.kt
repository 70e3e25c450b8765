package se.dravavia.tesapp.tesrest.actionhandler.actions

import io.reactivex.Observable
import se.dravavia.tesapp.tesrest.ServerHandler
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction
import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData
import se.dravavia.tesapp.tesrest.tes.TesService
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState

/**
 * Pushes the ping on the connection from the Dm80 it came from.
 *
 * @param dm80uuid uuid to id the connection
 */

class PingPushedAction(val dm80uuid: String) : BaseAction<CheckConnectionReceivedData>() {

    /**
     * Takes non-null token and service, so no null check is needed here.
     */
    override fun createObservable(token: String, tesService: TesService): Observable<CheckConnectionReceivedData> {
        return tesService.pushedPing(token)
    }

    /**
     * Limits sending to connections matching the given uuid, so the reply goes back on the Dm80
     * connection the ping came from.
     */
    override fun getConnections(handler: ServerHandler?): List<ConnectionState>? {
        return handler?.getConnectionsWithUuid(dm80uuid)
    }
}

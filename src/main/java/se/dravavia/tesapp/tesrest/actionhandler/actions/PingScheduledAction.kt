package se.dravavia.tesapp.tesrest.actionhandler.actions

import io.reactivex.Observable
import se.dravavia.tesapp.tesrest.ServerHandler
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction
import se.dravavia.tesapp.tesrest.model.generaldata.SchedulePingDto
import se.dravavia.tesapp.tesrest.tes.TesService
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState

/**
 * Pushes the ping on the connection from the Dm80 it came from.
 *
 * @param dm80Uuid uuid to id the connection
 */

class PingScheduledAction(val dm80Uuid: String) : BaseAction<SchedulePingDto>() {
    override fun createObservable(token: String, tesService: TesService): Observable<SchedulePingDto> {
        return tesService.scheduledPing(token)
    }

    /**
     * Limits sending to connections matching the uuid. Other connections do not receive this ping.
     */
    override fun getConnections(handler: ServerHandler?): List<ConnectionState>? {
        return handler?.getConnectionsWithUuid(dm80Uuid)
    }
}

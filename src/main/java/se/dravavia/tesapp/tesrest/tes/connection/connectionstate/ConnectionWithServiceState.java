/*
 * Base for the states that own a TesService, which is fixed at construction and exposed through
 * HasService; the waiting-for-transport states extend ConnectionState directly and have none.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.TesService;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;

public abstract class ConnectionWithServiceState extends ConnectionState implements HasService {
    public final TesService tesService;

    public ConnectionWithServiceState(Connection.ConnectionToRemoteState connectionToRemoteState, TesService tesService) {
        super(connectionToRemoteState);
        // The super call runs first, so the remote state is set before tesService is checked.
        Preconditions.notNull(tesService, "tesService");
        this.tesService = tesService;
    }

    @Override
    public final TesService getTesService() {
        return tesService;
    }
}

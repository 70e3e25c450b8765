/*
 * Logged-out state without a transport; it keeps only the configuration and has no TesService. It
 * is built either from a configuration, starting UNCONNECTED, or from a
 * LoggedOutWithTransportConnectionState with a remote state given by the caller, which leaves the
 * factory and service behind.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;

public class LoggedOutWaitingForTransportConnectionState extends ConnectionState {
    public final ConnectionConfiguration configuration;

    @Override
    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }

    public LoggedOutWaitingForTransportConnectionState(final ConnectionConfiguration configuration) {
        super(Connection.ConnectionToRemoteState.UNCONNECTED);
        Preconditions.notNull(configuration, "configuration");

        this.configuration = configuration;
    }

    public LoggedOutWaitingForTransportConnectionState(final LoggedOutWithTransportConnectionState loggedOutWithTransportConnectionState,
                                                       final Connection.ConnectionToRemoteState connectionToRemoteState) {
        // The remote state comes from the caller, not from the transport state.
        super(connectionToRemoteState);

        this.configuration = loggedOutWithTransportConnectionState.getConfiguration();
    }
}

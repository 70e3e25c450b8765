/*
 * Logged-out state for connections without a separate transport step. It keeps only the
 * configuration and a TesService built with dm80Only false and a null SSLSocketFactory. It is
 * built either from a configuration or from a LoggedInConnectionState, and in that second case it
 * drops the token, personnel id and uuid.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate.notransport;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;

public class LoggedOutConnectionState extends ConnectionWithServiceState {
    public final ConnectionConfiguration configuration;

    @Override
    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }

    public LoggedOutConnectionState(final ConnectionConfiguration connectionConfiguration) {
        super(Connection.ConnectionToRemoteState.UNCONNECTED,
                TesServiceHandler.getTesService(connectionConfiguration.getUrl(), false, connectionConfiguration.getUserAgent(), null, connectionConfiguration.isForceDm80Only()));
        Preconditions.notNull(connectionConfiguration, "configuration");

        // Saving the parameters in member variables.
        this.configuration = connectionConfiguration;
    }

    public LoggedOutConnectionState(final LoggedInConnectionState loggedInConnectionState) {
        // The remote state is set to UNCONNECTED rather than taken from the logged-in state, and
        // the service is rebuilt with dm80Only false.
        super(Connection.ConnectionToRemoteState.UNCONNECTED,
                TesServiceHandler.getTesService(loggedInConnectionState.getConfiguration().getUrl(), false, loggedInConnectionState.getConfiguration().getUserAgent(), null, loggedInConnectionState.getConfiguration().isForceDm80Only()));

        // Saving the parameters in member variables.
        this.configuration = loggedInConnectionState.getConfiguration();

    }
}

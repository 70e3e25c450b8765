/*
 * Logged-in state for connections without a separate transport step. It holds the token, personnel
 * id, dm80Only flag, DM80 uuid and configuration, and it builds its TesService from the
 * configuration with the given dm80Only flag and a null SSLSocketFactory. It is built either
 * straight from a configuration or from a LoggedOutConnectionState, whose configuration and remote
 * state carry over. LoggedOutConnectionState can in turn be built from it.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate.notransport;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;

public class LoggedInConnectionState extends ConnectionWithServiceState implements LoggedIn {
    public final String token;
    public final String personnelId;
    /**
     * The same value is passed to TesServiceHandler when the service is built, so the service and
     * isDm80Only agree for the whole life of this state.
     */
    public final boolean dm80Only;
    public final ConnectionConfiguration configuration;
    /**
     * Neither constructor checks this value, so it may be null.
     */
    public final String dm80Uuid;

    @Override
    public String getDM80Uuid() {
        return dm80Uuid;
    }

    @Override
    public String getPersonnelId() {
        return personnelId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isDm80Only() {
        return dm80Only;
    }

    @Override
    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }

    public LoggedInConnectionState(final ConnectionConfiguration connectionConfiguration,
                                   final String token,
                                   final String personnelId,
                                   final boolean dm80Only,
                                   final String dm80Uuid) {
        // A state built straight from a configuration starts UNCONNECTED. The service gets null
        // for its SSLSocketFactory argument.
        super(Connection.ConnectionToRemoteState.UNCONNECTED,
                TesServiceHandler.getTesService(connectionConfiguration.getUrl(), dm80Only, connectionConfiguration.getUserAgent(), null, connectionConfiguration.isForceDm80Only()));
        Preconditions.notNull(connectionConfiguration, "connectionConfiguration");
        // Token and personnel id must be non-null; they are not checked for emptiness here.
        Preconditions.notNull(token, "token");
        Preconditions.notNull(personnelId, "personellId");

        // Saving the parameters in member variables.
        this.token = token;
        this.personnelId = personnelId;
        this.dm80Only = dm80Only;
        this.configuration = connectionConfiguration;
        this.dm80Uuid = dm80Uuid;
    }

    public LoggedInConnectionState(final LoggedOutConnectionState loggedOutConnectionState,
                                   final String token,
                                   final String personellId,
                                   final boolean dm80Only,
                                   final String dm80Uuid) {
        // Unlike the other constructor, this one copies the remote state from the logged-out
        // state, so the connection state carries over through login. A new TesService is still
        // built, now with the login's dm80Only flag.
        super(loggedOutConnectionState.getConnectionToRemoteState(),
                TesServiceHandler.getTesService(loggedOutConnectionState.getConfiguration().getUrl(), dm80Only, loggedOutConnectionState.getConfiguration().getUserAgent(), null, loggedOutConnectionState.getConfiguration().isForceDm80Only()));
        Preconditions.notNull(loggedOutConnectionState, "loggedOutConnectionState");
        Preconditions.notNull(token, "token");
        Preconditions.notNull(personellId, "personellId");

        // Saving the parameters in member variables.
        this.token = token;
        this.personnelId = personellId;
        this.dm80Only = dm80Only;
        // The configuration object is shared with the logged-out state by reference.
        this.configuration = loggedOutConnectionState.getConfiguration();
        this.dm80Uuid = dm80Uuid;
    }
}

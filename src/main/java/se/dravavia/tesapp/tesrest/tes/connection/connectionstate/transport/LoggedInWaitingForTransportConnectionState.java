/*
 * Logged-in state without a transport. It stores the login data and the configuration but has no
 * TesService, since it extends ConnectionState rather than ConnectionWithServiceState. It is
 * created either from a configuration with new login data or from a
 * LoggedInWithTransportConnectionState, whose login data it copies while taking the remote state
 * from the caller. LoggedInWithTransportConnectionState is built from it once an SSLSocketFactory
 * is supplied.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;

public class LoggedInWaitingForTransportConnectionState extends ConnectionState implements LoggedIn {
    public final ConnectionConfiguration configuration;
    public final String token;
    public final String personnelId;
    public final boolean dm80Only;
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
    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public boolean isDm80Only() {
        return dm80Only;
    }

    public LoggedInWaitingForTransportConnectionState(final ConnectionConfiguration configuration,
                                                      final String token,
                                                      final String personnelId,
                                                      final boolean dm80Only,
                                                      final String dm80Uuid) {
        // A new waiting state starts UNCONNECTED. Token and personnel id must be non-null, but
        // dm80Uuid may be null.
        super(Connection.ConnectionToRemoteState.UNCONNECTED);
        Preconditions.notNull(configuration, "connectionConfiguration");
        Preconditions.notNull(token, "token");
        Preconditions.notNull(personnelId, "personnelId");

        this.configuration = configuration;
        this.token = token;
        this.personnelId = personnelId;
        this.dm80Only = dm80Only;
        this.dm80Uuid = dm80Uuid;
    }

    /**
     * Keeps everything from the transport state except its TesService and SSLSocketFactory; the
     * caller sets the remote state rather than copying it.
     */
    public LoggedInWaitingForTransportConnectionState(final LoggedInWithTransportConnectionState loggedInWithTransportConnectionState, final Connection.ConnectionToRemoteState connectionToRemoteState) {
        super(connectionToRemoteState);

        this.configuration = loggedInWithTransportConnectionState.getConfiguration();
        this.token = loggedInWithTransportConnectionState.getToken();
        this.personnelId = loggedInWithTransportConnectionState.getPersonnelId();
        this.dm80Only = loggedInWithTransportConnectionState.isDm80Only();
        this.dm80Uuid = loggedInWithTransportConnectionState.getDM80Uuid();
    }
}

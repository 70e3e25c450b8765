/*
 * Logged-in state with a transport. It holds the login data, the configuration and the
 * SSLSocketFactory that its TesService was built with. It is reached in two ways: by logging in
 * from LoggedOutWithTransportConnectionState, which passes on its socket factory and remote state,
 * or from LoggedInWaitingForTransportConnectionState once a socket factory is handed in.
 * LoggedOutWithTransportConnectionState and LoggedInWaitingForTransportConnectionState are both
 * built from this state through its getters.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport;

import javax.net.ssl.SSLSocketFactory;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.LoggedIn;

public class LoggedInWithTransportConnectionState extends ConnectionWithServiceState implements LoggedIn {
    public final ConnectionConfiguration configuration;
    /**
     * Kept so that a LoggedOutWithTransportConnectionState built from this state can build its
     * TesService with the same factory.
     */
    public final SSLSocketFactory sslSocketFactory;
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

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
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

    /**
     * Login on an existing transport. The remote state and the SSLSocketFactory carry over from
     * the logged-out state, and a new TesService is built because dm80Only can now differ from the
     * false used by the logged-out service.
     */
    public LoggedInWithTransportConnectionState(final LoggedOutWithTransportConnectionState loggedOutWithTransportConnectionState,
                                                final String token,
                                                final String personnelId,
                                                final boolean dm80Only,
                                                final String dm80Uuid) {
        super(loggedOutWithTransportConnectionState.getConnectionToRemoteState(),
                TesServiceHandler.getTesService(loggedOutWithTransportConnectionState.getConfiguration().getUrl(), dm80Only, loggedOutWithTransportConnectionState.getConfiguration().getUserAgent(), loggedOutWithTransportConnectionState.getSSLSocketFactory(), loggedOutWithTransportConnectionState.getConfiguration().isForceDm80Only()));
        Preconditions.notNull(loggedOutWithTransportConnectionState, "loggedOutWithTransportConnectionState");
        Preconditions.notNull(token, "token");
        // dm80Uuid is not checked and may be null.
        Preconditions.notNull(personnelId, "personnelId");

        // Saving the parameters in member variables.
        this.token = token;
        this.personnelId = personnelId;
        this.dm80Only = dm80Only;
        this.dm80Uuid = dm80Uuid;
        this.configuration = loggedOutWithTransportConnectionState.getConfiguration();
        // The logged-out state's factory object is reused, not replaced.
        this.sslSocketFactory = loggedOutWithTransportConnectionState.getSSLSocketFactory();
    }

    /**
     * A transport arrives while the user is logged in. The login data comes from the waiting
     * state, the factory and remote state come from the caller, and the TesService is built with
     * the stored dm80Only flag.
     */
    public LoggedInWithTransportConnectionState(final LoggedInWaitingForTransportConnectionState loggedInWaitingForTransportConnectionState,
                                                final SSLSocketFactory sslSocketFactory,
                                                final Connection.ConnectionToRemoteState connectionToRemoteState) {
        super(connectionToRemoteState,
                TesServiceHandler.getTesService(loggedInWaitingForTransportConnectionState.getConfiguration().getUrl(), loggedInWaitingForTransportConnectionState.isDm80Only(), loggedInWaitingForTransportConnectionState.getConfiguration().getUserAgent(), sslSocketFactory, loggedInWaitingForTransportConnectionState.getConfiguration().isForceDm80Only()));
        Preconditions.notNull(loggedInWaitingForTransportConnectionState, "loggedInWaitingForTransportConnectionState");
        // The factory must be non-null here, unlike the null passed by the notransport states.
        Preconditions.notNull(sslSocketFactory, "sslSocketFactory");

        this.configuration = loggedInWaitingForTransportConnectionState.getConfiguration();
        this.sslSocketFactory = sslSocketFactory;
        this.token = loggedInWaitingForTransportConnectionState.getToken();
        this.personnelId = loggedInWaitingForTransportConnectionState.getPersonnelId();
        this.dm80Only = loggedInWaitingForTransportConnectionState.isDm80Only();
        this.dm80Uuid = loggedInWaitingForTransportConnectionState.getDM80Uuid();
    }
}

/*
 * Logged-out state with a transport. It holds the configuration, an SSLSocketFactory and a
 * TesService built from both with dm80Only false. It is entered from
 * LoggedOutWaitingForTransportConnectionState once a factory is supplied, or from
 * LoggedInWithTransportConnectionState. LoggedInWithTransportConnectionState and
 * LoggedOutWaitingForTransportConnectionState are in turn built from it.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport;

import javax.net.ssl.SSLSocketFactory;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.TesServiceHandler;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionWithServiceState;

public class LoggedOutWithTransportConnectionState extends ConnectionWithServiceState {
    public final ConnectionConfiguration configuration;
    /**
     * Handed on to LoggedInWithTransportConnectionState at login, so the logged-in service uses
     * the same factory.
     */
    public final SSLSocketFactory sslSocketFactory;

    @Override
    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public LoggedOutWithTransportConnectionState(final LoggedOutWaitingForTransportConnectionState loggedOutWaiting,
                                                 final SSLSocketFactory sslSocketFactory,
                                                 final Connection.ConnectionToRemoteState connectionToRemoteState) {
        // The caller chooses the remote state, and the factory must be non-null.
        super(connectionToRemoteState,
                TesServiceHandler.getTesService(loggedOutWaiting.getConfiguration().getUrl(), false, loggedOutWaiting.getConfiguration().getUserAgent(), sslSocketFactory, loggedOutWaiting.getConfiguration().isForceDm80Only()));
        Preconditions.notNull(loggedOutWaiting, "loggedOutWaiting");
        Preconditions.notNull(sslSocketFactory, "sslSocketFactory");

        // Saving the parameters in member variables.
        this.configuration = loggedOutWaiting.getConfiguration();
        this.sslSocketFactory = sslSocketFactory;
    }

    public LoggedOutWithTransportConnectionState(final LoggedInWithTransportConnectionState loggedInWithTransportConnectionState) {
        // Built from a logged-in transport state, this keeps that state's remote state and factory
        // but rebuilds the TesService with dm80Only false in place of the login's flag.
        super(loggedInWithTransportConnectionState.getConnectionToRemoteState(),
                TesServiceHandler.getTesService(loggedInWithTransportConnectionState.getConfiguration().getUrl(), false, loggedInWithTransportConnectionState.getConfiguration().getUserAgent(), loggedInWithTransportConnectionState.getSSLSocketFactory(), loggedInWithTransportConnectionState.getConfiguration().isForceDm80Only()));

        // Saving the parameters in member variables.
        this.configuration = loggedInWithTransportConnectionState.getConfiguration();
        this.sslSocketFactory = loggedInWithTransportConnectionState.getSSLSocketFactory();
    }
}

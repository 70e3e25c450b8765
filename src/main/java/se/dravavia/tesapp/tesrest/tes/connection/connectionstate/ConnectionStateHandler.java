/*
 * Works out the next connection state from the current one and the event that ended it. INSTANCE
 * holds no fields, so each call depends only on its arguments and returns a newly built state.
 * Java picks the overload from the argument's compile-time type, so a caller needs the concrete
 * state class, not ConnectionState. A fresh start or a dead state leads to a logged-out state,
 * waiting for a transport or not. Gaining or losing a transport switches between the waiting and
 * with-transport forms and keeps the login, while a token logs in and a plain call logs out, each
 * keeping the transport form.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

import javax.net.ssl.SSLSocketFactory;

import se.dravavia.tesapp.tesrest.tes.connection.Connection;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.notransport.LoggedOutConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedInWaitingForTransportConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWaitingForTransportConnectionState;
import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWithTransportConnectionState;

/**
 * The transitions between the connection states.
 */
public final class ConnectionStateHandler {
    public static final ConnectionStateHandler INSTANCE = new ConnectionStateHandler();

    private ConnectionStateHandler() {
    }

    /**
     * The first state: a configuration that asks for a transport (WiFi or mobile) waits for that
     * network, one without goes through the default network.
     */
    public ConnectionState nextState(ConnectionConfiguration configuration) {
        Connection.Transport transport = configuration.getTransport();
        // A null transport or any other value, such as DEFAULT, takes the branch without waiting.
        if (transport == Connection.Transport.WIFI || transport == Connection.Transport.MOBILE) {
            return new LoggedOutWaitingForTransportConnectionState(configuration);
        }
        return new LoggedOutConnectionState(configuration);
    }

    public ConnectionState nextState(DeadConnectionState state) {
        // A dead state starts over from its configuration, so it comes back logged out even if it
        // was logged in before.
        return nextState(state.getConfiguration());
    }

    /**
     * Gaining the transport: the login status of the waiting state carries over, now with the
     * socket factory and the remote state.
     */
    public ConnectionState nextState(LoggedOutWaitingForTransportConnectionState state, SSLSocketFactory sslSocketFactory, Connection.ConnectionToRemoteState connectionToRemoteState) {
        return new LoggedOutWithTransportConnectionState(state, sslSocketFactory, connectionToRemoteState);
    }

    public ConnectionState nextState(LoggedInWaitingForTransportConnectionState state, SSLSocketFactory sslSocketFactory, Connection.ConnectionToRemoteState connectionToRemoteState) {
        return new LoggedInWithTransportConnectionState(state, sslSocketFactory, connectionToRemoteState);
    }

    /**
     * Losing the transport goes back to waiting with the given remote state, logged out or logged
     * in as before.
     */
    public ConnectionState nextState(LoggedOutWithTransportConnectionState state, Connection.ConnectionToRemoteState connectionToRemoteState) {
        return new LoggedOutWaitingForTransportConnectionState(state, connectionToRemoteState);
    }

    public ConnectionState nextState(LoggedInWithTransportConnectionState state, Connection.ConnectionToRemoteState connectionToRemoteState) {
        return new LoggedInWaitingForTransportConnectionState(state, connectionToRemoteState);
    }

    /**
     * No login overload takes a waiting-for-transport state, so logging in needs a transport-less
     * or with-transport logged-out state.
     */
    public ConnectionState nextState(LoggedOutConnectionState state, String token, String personnelId, boolean dm80Only, String dm80Uuid) {
        return new LoggedInConnectionState(state, token, personnelId, dm80Only, dm80Uuid);
    }

    public ConnectionState nextState(LoggedOutWithTransportConnectionState state, String token, String personnelId, boolean dm80Only, String dm80Uuid) {
        return new LoggedInWithTransportConnectionState(state, token, personnelId, dm80Only, dm80Uuid);
    }

    /**
     * Logout keeps the transport form: here back to LoggedOutConnectionState, in the next overload
     * back to LoggedOutWithTransportConnectionState.
     */
    public ConnectionState nextState(LoggedInConnectionState state) {
        return new LoggedOutConnectionState(state);
    }

    public ConnectionState nextState(LoggedInWithTransportConnectionState state) {
        return new LoggedOutWithTransportConnectionState(state);
    }
}

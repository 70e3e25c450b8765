/*
 * Abstract base of every connection state. It carries a mutable ConnectionToRemoteState, which can
 * change after construction while each subclass's other fields stay fixed, and it leaves the
 * configuration to the subclasses. isDm80Only returns false by default, and the logged-in
 * subclasses override it.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

import timber.log.Timber;

import se.dravavia.tesapp.tesrest.tes.connection.Connection;

public abstract class ConnectionState {
    public Connection.ConnectionToRemoteState connectionToRemoteState;

    public final Connection.ConnectionToRemoteState getConnectionToRemoteState() {
        return connectionToRemoteState;
    }

    /**
     * Final, so no subclass can skip the log line, which names this state object and the new
     * value.
     */
    public final void setConnectionToRemoteState(Connection.ConnectionToRemoteState connectionToRemoteState) {
        Timber.d("Setting connection to remote (%s) to %s", this, connectionToRemoteState);
        this.connectionToRemoteState = connectionToRemoteState;
    }

    public ConnectionState(Connection.ConnectionToRemoteState connectionToRemoteState) {
        this.connectionToRemoteState = connectionToRemoteState;
    }

    public abstract ConnectionConfiguration getConfiguration();

    public boolean isDm80Only() {
        return false;
    }
}

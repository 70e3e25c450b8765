package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

import se.dravavia.tesapp.tesrest.tes.connection.Connection;

/**
 * A connection state that can not be used any more; the next state starts over from its
 * configuration.
 */
public class DeadConnectionState extends ConnectionState {
    public final ConnectionConfiguration configuration;

    public DeadConnectionState(ConnectionConfiguration configuration) {
        // A dead state is always UNCONNECTED, and only its configuration carries over to the next
        // state.
        super(Connection.ConnectionToRemoteState.UNCONNECTED);
        this.configuration = configuration;
    }

    @Override
    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }
}

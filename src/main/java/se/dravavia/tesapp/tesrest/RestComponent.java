package se.dravavia.tesapp.tesrest;

import android.content.Context;
import android.net.ConnectivityManager;

import se.dravavia.tesapp.tesrest.tes.connection.Dm80UuidPersister;

/**
 * Component that provides the server handler.
 * The implementation has the same name as the interface but with the prefix Dagger.
 */

@ApplicationScope
public interface RestComponent {
    ServerHandler getServerHandler();
    /**
     * Factory class for convenience.
     */
    class Initializer {
        /**
         * Each call builds a new component with its own ServerHandler.
         */
        public static RestComponent init(
                ConnectivityManager connectivityManager,
                String userAgent,
                Context application) {
            // Runs before the chain below, so the persister is set up before RestModule creates
            // the ServerHandler in its constructor.
            Dm80UuidPersister.init(application.getFilesDir().getPath());
            return DaggerRestComponent.builder()
                    .environmentModule(new EnvironmentModule(connectivityManager, application))
                    .restModule(new RestModule(application, userAgent))
                    .build();
        }
    }
}

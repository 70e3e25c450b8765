package se.dravavia.tesapp.tesrest;

import android.content.Context;
import android.net.ConnectivityManager;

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
        public static RestComponent init(
                ConnectivityManager connectivityManager,
                String userAgent,
                Context application) {
            return DaggerRestComponent.builder()
                    .environmentModule(new EnvironmentModule(connectivityManager, application))
                    .restModule(new RestModule(application, userAgent))
                    .build();
        }
    }
}

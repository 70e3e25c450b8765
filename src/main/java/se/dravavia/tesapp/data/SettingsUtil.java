/*
 * Logs the full primary and secondary server addresses at info level when connection settings
 * change; nothing else happens.
 */
package se.dravavia.tesapp.data;

import timber.log.Timber;

/**
 * Told when the device's connection settings change.
 */
public final class SettingsUtil {

    private SettingsUtil() {
    }

    public static void onSettingsChanged(ApplicationSettings settings) {
        Timber.i("Connection settings changed: primary %s, secondary %s",
                settings.getFullPrimaryAddress(), settings.getFullSecondaryAddress());
    }
}

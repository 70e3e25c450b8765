package se.dravavia.tesapp.data;

import android.location.Location;

import java.util.Locale;

/**
 * The position a visit, shift or alarm step was verified with; its text is stored as the verification.
 */
public class GpsInformation {
    public final Location location;

    public GpsInformation(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // With no location, the text "None" is stored.
        if (location == null) {
            return "None";
        }
        // Locale.US keeps the decimal point, e.g. "59.329323,18.068581"; six decimals come to
        // about a tenth of a metre.
        return String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
    }
}

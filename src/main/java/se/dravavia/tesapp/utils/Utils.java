package se.dravavia.tesapp.utils;

import android.app.AlertDialog;
import android.content.Context;

import se.dravavia.tesapp.tesrest.Preconditions;

/**
 * The app's helpers
 */
public class Utils {

    /**
     * Shows a dialog with a title, a message and an OK button
     */
    public static void showInfoDialog(Context context, int title, int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * @see Preconditions#checkNotNull(Object, String)
     */
    public static <T> T requireNonNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}

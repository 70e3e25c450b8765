package se.dravavia.tesapp.utils;

import android.app.AlertDialog;
import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import se.dravavia.tesapp.tesrest.Preconditions;

/**
 * The app's helpers
 */
public class Utils {

    /**
     * Shows a dialog with a title, a message and an OK button
     */
    public static void showInfoDialog(Context context, int title, int message) {
        // The OK button has no listener and only closes the dialog.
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

    /**
     * The MD5 hash of the text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            // UTF-8 bytes keep the hash independent of the device charset; a null text throws
            // NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as positive, and %032x restores the leading zeros
            // BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the text is null or has no characters.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

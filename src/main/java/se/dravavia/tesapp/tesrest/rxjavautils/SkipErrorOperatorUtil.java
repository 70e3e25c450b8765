package se.dravavia.tesapp.tesrest.rxjavautils;

import io.reactivex.ObservableTransformer;

/**
 * Errors of the REST layer go to the caller of an action; this layer shows no error dialog
 * of its own.
 */
public final class SkipErrorOperatorUtil {

    private SkipErrorOperatorUtil() {
    }

    /**
     * Whether the errors of actions that can not run (no session) are shown to the caller.
     */
    public static boolean showError() {
        // Always true, so every caller that tests it shows the error.
        return true;
    }

    /**
     * The stream of an action whose caller skips the error dialog: its items and errors as they are.
     */
    public static <T> ObservableTransformer<T, T> skipError() {
        // An identity transformer: adding it to a chain changes neither items nor errors.
        return upstream -> upstream;
    }
}

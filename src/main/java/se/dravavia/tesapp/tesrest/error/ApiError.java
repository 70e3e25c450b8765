package se.dravavia.tesapp.tesrest.error;

import android.text.TextUtils;

public class ApiError extends Throwable {
    public final String name;
    public final String message;
    public Object details;
    public final int statusCode;

    public ApiError(ErrorResponse errorResponse) {
        details = errorResponse.details;
        // A null or empty name becomes "Unknown"; message is copied as is and may be null.
        name = TextUtils.isEmpty(errorResponse.name) ? "Unknown" : errorResponse.name;
        message = errorResponse.message;
        statusCode = errorResponse.statusCode;
    }

    /**
     * Attempts to cast the details field to the desired type
     * @param <T> The type to cast to
     * @return the cast details or null
     */
    public <T> T getDetails() {
        // The cast is unchecked; a wrong T fails with ClassCastException where the caller uses the
        // result.
        return details == null ? null : (T) details;
    }
}

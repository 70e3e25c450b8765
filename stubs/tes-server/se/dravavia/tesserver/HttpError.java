// Stand-in for the TES/DM80 server the app talks to: an error answer of the stand-in server.
package se.dravavia.tesserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error answer: the HTTP status and the server's ErrorResponse body (name, statusCode, message, details).
 */
public class HttpError extends RuntimeException {
    public final int status;
    public final String name;
    public final Object details;

    public HttpError(int status, String name, String message) {
        this(status, name, message, null);
    }

    public HttpError(int status, String name, String message, Object details) {
        super(message);
        this.status = status;
        this.name = name;
        this.details = details;
    }

    Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", name);
        body.put("statusCode", status);
        body.put("message", getMessage());
        body.put("details", details);
        return body;
    }
}

// Stand-in for the TES/DM80 server the app talks to: a request to the stand-in server.
package se.dravavia.tesserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request as an endpoint sees it: path parameters, query, headers, the JSON body, and the user
 * and department it is made for.
 */
public class Request {
    public final State state;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final Map<String, String> query = new HashMap<>();
    private final String body;

    Request(State state, HttpExchange exchange, Map<String, String> params, String body) {
        this.state = state;
        this.exchange = exchange;
        this.params = params;
        this.body = body;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                query.put(decode(at < 0 ? pair : pair.substring(0, at)), at < 0 ? "" : decode(pair.substring(at + 1)));
            }
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** A field of the form-encoded body; null when the form has none. */
    public String form(String name) {
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (decode(at < 0 ? pair : pair.substring(0, at)).equals(name)) return at < 0 ? "" : decode(pair.substring(at + 1));
        }
        return null;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON body as the given type; 400 when there is none. */
    public <T> T body(Class<T> type) {
        T value = TesServer.GSON.fromJson(body, type);
        if (value == null) {
            throw new HttpError(400, "BadRequest", "A body is required");
        }
        return value;
    }

    public JsonObject json() {
        return body(JsonObject.class);
    }

    /** The user of the request's bearer token; 401 without a valid one. */
    public State.User user() {
        String authorization = header("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        State.User user = token == null ? null : state.user(state.sessions.get(token));
        if (user == null) {
            throw new HttpError(401, "Unauthorized", "Not logged in");
        }
        return user;
    }

    public String token() {
        user();
        return header("Authorization").substring(7);
    }

    /** The department of the Department header, which must be one of the user's; 404 or 403 otherwise. */
    public State.Department department() {
        return state.departmentOf(user(), header("Department"));
    }
}

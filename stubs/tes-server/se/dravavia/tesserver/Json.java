// Stand-in for the TES/DM80 server the app talks to: helpers for the answers of the action endpoints.
package se.dravavia.tesserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * JSON objects, the dates as the app writes them (TesService.DATE_FORMAT), and the error answers.
 */
final class Json {
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private Json() {
    }

    /** A JSON object of the keys and values given in turn. */
    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** A list answer of named items, as ListItemsDto. */
    static Map<String, Object> items(List<State.Item> items) {
        return object("parameters", items);
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
        } catch (ParseException e) {
            throw new HttpError(400, "BadRequest", "Not a date: " + date);
        }
    }

    /** Whether the date lies from..to; a missing bound does not limit. */
    static boolean within(String date, String from, String to) {
        return (from == null || time(date) >= time(from)) && (to == null || time(date) <= time(to));
    }

    /** The first element that matches; 404 naming what was looked for when none does. */
    static <T> T find(List<T> list, Predicate<T> matches, String what) {
        for (T element : list) {
            if (matches.test(element)) return element;
        }
        throw new HttpError(404, "NotFound", "No " + what);
    }

    static HttpError conflict(String message) {
        return new HttpError(409, "Conflict", message);
    }
}

// Stand-in for the TES/DM80 server the app talks to: a user's alarm sound settings and password.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * A user's alarm sound settings: the sound of each alarm priority (v1 sets name and volume, v2 the
 * whole setting) and the alarm signal switched on or off. The user's password changed, unless the
 * old one is wrong or the new one too short.
 */
class AccountEndpoints implements TesServer.Endpoints {
    private static final List<String> PRIORITY_TYPES = List.of("emergency", "high", "normal", "low");

    @Override
    public void register(TesServer server) {
        server.get("alarmsound/{userUuid}", AccountEndpoints::alarmSounds);
        server.post("alarmsound/{userUuid}/{priorityType}", request -> {
            State.AlarmSounds settings = alarmSounds(request);
            JsonObject sound = settings.sounds.computeIfAbsent(priorityType(request), type -> new JsonObject());
            for (Map.Entry<String, JsonElement> field : request.json().entrySet()) {
                sound.add(field.getKey(), field.getValue());
            }
            return null;
        });
        server.post("alarmsound/v2/{userUuid}/{priorityType}", request -> {
            alarmSounds(request).sounds.put(priorityType(request), request.json());
            return null;
        });
        server.get("alarmsound/{userUuid}/alarmsignal/{switchState}", request -> {
            String state = request.param("switchState");
            if (!state.equals("on") && !state.equals("off")) throw new HttpError(400, "BadRequest", "No switch state " + state);
            alarmSounds(request).alarmSignal = state;
            return null;
        });
        server.post("password/change", request -> {
            State.User user = request.user();
            JsonObject sent = request.json();
            if (!user.id.equals(string(sent, "userId"))) throw new HttpError(403, "Forbidden", "Not " + user.userName);
            if (!user.password.equals(string(sent, "oldPassword"))) {
                throw passwordRefused("OLD_PASSWORD_WRONG", "The old password is wrong");
            }
            if (string(sent, "newPassword") == null || string(sent, "newPassword").length() < 6) {
                throw passwordRefused("NEW_PASSWORD_INVALID", "The new password needs at least 6 characters");
            }
            user.password = string(sent, "newPassword");
            user.status = "OK";
            user.remainingPasswordDays = null;
            return object("result", "OK", "errorMessage", null);
        });
    }

    /** A refused change as the server answers it: 400 with the result code and errorMessage. */
    private static HttpError passwordRefused(String result, String errorMessage) {
        return new HttpError(400, result, null) {
            @Override
            Map<String, Object> body() {
                return object("result", result, "errorMessage", errorMessage);
            }
        };
    }

    private static State.AlarmSounds alarmSounds(Request request) {
        request.user();
        String id = request.param("userUuid");
        return find(request.state.users, user -> user.id.equals(id), "user " + id).alarmSounds;
    }

    private static String priorityType(Request request) {
        String type = request.param("priorityType");
        if (!PRIORITY_TYPES.contains(type)) throw new HttpError(404, "NotFound", "No priority type " + type);
        return type;
    }
}

// Stand-in for the TES/DM80 server the app talks to: the DM80's alarms and the beacon alarms.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.conflict;
import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A department's open alarms (without those the user rejected) and all open alarms of the user's
 * alarm departments; an alarm accepted (by one only), rejected, acknowledged, its call ended,
 * forwarded to a colleague and ended with a reason; the alarm log and reasons; the user's choice of
 * alarm departments. Personal (emergency) and assistance alarms raised near a beacon, and beacon
 * battery levels.
 */
class AlarmEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("alarms/list", request -> {
            State.User user = request.user();
            State.Department department = request.department();
            List<State.Alarm> alarms = new ArrayList<>();
            for (State.Alarm alarm : request.state.alarms) {
                if (alarm.department.equals(department.id) && !alarm.done && !alarm.rejectedBy.contains(user.id)) alarms.add(alarm);
            }
            return alarms;
        });
        server.get("alarms/all", request -> {
            State.User user = request.user();
            List<String> departments = user.alarmDepartments != null ? user.alarmDepartments : user.departments;
            List<JsonObject> alarms = new ArrayList<>();
            for (State.Alarm alarm : request.state.alarms) {
                if (!departments.contains(alarm.department) || alarm.done) continue;
                JsonObject answer = TesServer.GSON.toJsonTree(alarm).getAsJsonObject();
                answer.addProperty("departmentName", request.state.departmentOf(user, alarm.department).name);
                alarms.add(answer);
            }
            return alarms;
        });
        server.post("alarms/{alarmId}/accepted", request -> {
            State.Alarm alarm = alarm(request);
            JsonObject sent = request.json();
            String name = string(sent, "personnelName");
            if (alarm.responsePerson != null && !alarm.responsePerson.equals(name)) {
                return object("status", false, "takenBy", alarm.responsePerson);
            }
            alarm.responsePerson = name;
            alarm.acceptedTime = string(sent, "time");
            return object("status", true, "takenBy", name);
        });
        server.post("alarms/{alarmId}/rejected", request -> {
            alarm(request).rejectedBy.add(request.user().id);
            return null;
        });
        server.post("alarms/{alarmId}/ack", request -> {
            alarm(request).ackedBy.add(request.user().id);
            return null;
        });
        server.post("alarms/{alarmId}/callended", request -> {
            alarm(request).callEndedTime = string(request.json(), "time");
            return null;
        });
        server.post("alarms/{alarmId}/forward", request -> {
            State.Alarm alarm = alarm(request);
            String id = string(request.json(), "alarmReceiverPersonalId");
            alarm.responsePerson = find(request.state.users, user -> user.id.equals(id), "colleague " + id).name;
            return null;
        });
        server.post("alarms/{alarmId}/done", request -> {
            State.Alarm alarm = alarm(request);
            if (alarm.done) throw conflict("Alarm " + alarm.alarmId + " has ended");
            alarm.done = true;
            alarm.reasonId = string(request.json(), "reasonID");
            return null;
        });
        server.get("alarmlog", request -> {
            State.Department department = request.department();
            List<Object> log = new ArrayList<>();
            for (State.Alarm alarm : request.state.alarms) {
                if (!alarm.department.equals(department.id)) continue;
                log.add(object("alarmReceivedTime", alarm.timestamp, "alarmRespondedTime", alarm.acceptedTime,
                        "alarmRespondedName", alarm.responsePerson, "alarmType", alarm.alarmType, "alarmCode", alarm.alarmCode,
                        "alarmHandled", alarm.done, "alarmSerialNumber", alarm.alarmId));
            }
            return log;
        });
        server.get("parameters/alarmreasons", request -> VisitEndpoints.parameters(request, "alarmreasons"));
        server.post("alarms/{personnelId}/alarmdepartments", request -> {
            State.User user = request.user();
            if (!user.id.equals(request.param("personnelId"))) throw new HttpError(403, "Forbidden", "Not " + user.userName);
            List<String> departments = new ArrayList<>();
            for (JsonElement id : request.body(JsonArray.class)) {
                departments.add(request.state.departmentOf(user, id.getAsString()).id);
            }
            user.alarmDepartments = departments;
            return null;
        });

        server.post("alarms/emergency", request -> beaconAlarm(request, 0, "Emergency"));
        server.post("alarms/assistance", request -> beaconAlarm(request, 1, "Assistance"));
        server.post("beacon/battery", request -> {
            request.user();
            for (JsonElement element : request.body(JsonArray.class)) {
                JsonObject status = element.getAsJsonObject();
                String id = string(status, "beaconId");
                find(request.state.beacons, beacon -> beacon.id.equals(id), "beacon " + id).batteryLevel =
                        status.get("batteryLevel").getAsInt();
            }
            return null;
        });
    }

    /** The alarm of the path, in one of the user's departments. */
    private static State.Alarm alarm(Request request) {
        State.User user = request.user();
        String id = request.param("alarmId");
        return find(request.state.alarms, alarm -> alarm.alarmId.equals(id) && user.departments.contains(alarm.department), "alarm " + id);
    }

    /** An alarm at the first known beacon the user is near, in that beacon's department: 404 near none. */
    private static Object beaconAlarm(Request request, int priority, String type) {
        request.user();
        JsonObject sent = request.json();
        State.Beacon near = null;
        JsonElement beacons = sent.get("beacons");
        for (JsonElement id : beacons == null || beacons.isJsonNull() ? new JsonArray() : beacons.getAsJsonArray()) {
            for (State.Beacon beacon : request.state.beacons) {
                if (near == null && beacon.id.equals(id.getAsString())) near = beacon;
            }
        }
        if (near == null) throw new HttpError(404, "NotFound", "No known beacon near " + string(sent, "name"));
        State.Alarm alarm = new State.Alarm();
        alarm.alarmId = UUID.randomUUID().toString();
        alarm.department = near.department;
        alarm.priority = priority;
        alarm.alarmType = type;
        alarm.alarmText = string(sent, "name");
        alarm.alarmCode = string(sent, "alarmCode");
        alarm.wlrPositionName = near.name;
        alarm.timestamp = Json.now();
        request.state.alarms.add(alarm);
        return null;
    }
}

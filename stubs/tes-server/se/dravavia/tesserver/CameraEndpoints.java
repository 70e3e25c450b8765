// Stand-in for the TES/DM80 server the app talks to: the night cameras at persons' homes.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A person's cameras (active while a stream is open; nextFrom/nextTo the person's next planned
 * visit), a live stream opened on a connected camera and closed.
 */
class CameraEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("nightrest/camera", request -> {
            State.Person person = CareEndpoints.person(request, request.query("personId"));
            State.Visit next = null;
            for (State.Visit visit : request.state.visits) {
                if (visit.personId.equals(person.id) && visit.status.equals("Planned")
                        && (next == null || Json.time(visit.startTime) < Json.time(next.startTime))) next = visit;
            }
            List<Object> cameras = new ArrayList<>();
            for (State.Camera camera : request.state.cameras) {
                if (!camera.personId.equals(person.id)) continue;
                cameras.add(object("name", camera.name, "mac", camera.mac, "connected", camera.connected,
                        "active", request.state.streams.containsValue(camera.mac),
                        "nextFrom", next == null ? null : next.startTime, "nextTo", next == null ? null : next.endTime));
            }
            return object("personCameras", cameras);
        });
        server.get("nightrest/camera/live", request -> {
            State.Camera camera = camera(request, request.query("personId"), request.query("mac"));
            if (!camera.connected) throw Json.conflict("Camera " + camera.mac + " is not connected");
            String guid = UUID.randomUUID().toString();
            request.state.streams.put(guid, camera.mac);
            return object("url", request.query("protocol") + "://127.0.0.1/live/" + camera.mac + "." + request.query("format"),
                    "timeout", 300, "visitGuid", guid, "statusCode", 200, "message", "OK");
        });
        server.post("nightrest/camera/live/close", request -> {
            JsonObject sent = request.json();
            State.Camera camera = camera(request, string(sent, "personId"), string(sent, "mac"));
            String guid = string(sent, "visitguid");
            if (!request.state.streams.entrySet().removeIf(stream ->
                    stream.getValue().equals(camera.mac) && (guid == null || stream.getKey().equals(guid)))) {
                throw new HttpError(404, "NotFound", "No stream of " + camera.mac);
            }
            return object("url", "", "timeout", 0, "visitGuid", guid == null ? "" : guid, "statusCode", 200, "message", "Closed");
        });
    }

    private static State.Camera camera(Request request, String personId, String mac) {
        State.Person person = CareEndpoints.person(request, personId);
        return find(request.state.cameras, camera -> camera.personId.equals(person.id) && camera.mac.equals(mac), "camera " + mac);
    }
}

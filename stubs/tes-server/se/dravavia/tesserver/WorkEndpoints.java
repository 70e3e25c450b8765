// Stand-in for the TES/DM80 server the app talks to: activities, work, assistance and presence.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.conflict;
import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;

import com.google.gson.JsonObject;

/**
 * An activity of the schedule started and done (a done one leaves the schedule); the user's work
 * started and ended (the schedule's work times); an assistance (LSS) started and done for a person,
 * and its work types; the presence at a person started, paused and stopped (the colleague lists
 * show it).
 */
class WorkEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("parameters/activities", request -> VisitEndpoints.parameters(request, "activities"));
        server.get("parameters/assistance/worktypes", request -> {
            request.department();
            return object("lssWorkTypes", request.state.lssWorkTypes);
        });
        server.post("activities/{instanceId}/start", request -> {
            activity(request).actualStartTime = string(request.json(), "startTime");
            return null;
        });
        server.post("activities/{instanceId}/done", request -> {
            State.Activity activity = activity(request);
            JsonObject sent = request.json();
            activity.actualStartTime = string(sent, "startTime");
            activity.actualStopTime = string(sent, "stopTime");
            return null;
        });
        server.post("work/start", request -> {
            State.User user = request.user();
            request.department();
            user.workStartTime = string(request.json(), "startTime");
            user.workStopTime = null;
            return null;
        });
        server.post("work/end", request -> {
            State.User user = request.user();
            request.department();
            user.workStopTime = string(request.json(), "stopTime");
            return null;
        });
        server.post("assistance/start", request -> {
            State.User user = request.user();
            JsonObject sent = request.json();
            State.Person person = CareEndpoints.person(request, string(sent, "personId"));
            if (openAssistance(request, user, person) != null) throw conflict("Assistance for " + person.id + " already started");
            State.Assistance assistance = new State.Assistance();
            assistance.personId = person.id;
            assistance.personnel = user.id;
            assistance.startTime = string(sent, "startTime");
            request.state.assistances.add(assistance);
            return null;
        });
        server.post("assistance/done", request -> {
            State.User user = request.user();
            JsonObject sent = request.json();
            State.Person person = CareEndpoints.person(request, string(sent, "personId"));
            State.Assistance assistance = openAssistance(request, user, person);
            if (assistance == null) throw conflict("No assistance started for " + person.id);
            assistance.stopTime = string(sent, "stopTime");
            assistance.workTimes = sent.get("workTimes");
            return null;
        });
        server.post("presence/start", request -> {
            State.User user = request.user();
            request.department();
            JsonObject sent = request.json();
            State.Presence presence = new State.Presence();
            presence.identifier = string(sent, "identifier");
            presence.personId = string(sent, "personId");
            presence.personName = string(sent, "personName");
            presence.startTime = string(sent, "startTime");
            user.presence = presence;
            return null;
        });
        server.post("presence/update", request -> {
            JsonObject sent = request.json();
            presence(request, string(sent, "identifier")).paused = sent.get("isPaused").getAsBoolean();
            return null;
        });
        server.post("presence/stop", request -> {
            presence(request, string(request.json(), "identifier"));
            request.user().presence = null;
            return null;
        });
    }

    private static State.Activity activity(Request request) {
        State.Department department = request.department();
        String id = request.param("instanceId");
        return find(request.state.activities,
                activity -> activity.instanceID.equals(id) && activity.department.equals(department.id), "activity " + id);
    }

    private static State.Assistance openAssistance(Request request, State.User user, State.Person person) {
        for (State.Assistance assistance : request.state.assistances) {
            if (assistance.personnel.equals(user.id) && assistance.personId.equals(person.id) && assistance.stopTime == null) {
                return assistance;
            }
        }
        return null;
    }

    /** The user's presence of this identifier: 404 when the user has none. */
    private static State.Presence presence(Request request, String identifier) {
        State.User user = request.user();
        request.department();
        State.Presence presence = user.presence;
        if (presence == null || !presence.identifier.equals(identifier)) {
            throw new HttpError(404, "NotFound", "No presence " + identifier);
        }
        return presence;
    }
}

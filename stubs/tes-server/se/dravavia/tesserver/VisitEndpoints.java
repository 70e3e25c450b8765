// Stand-in for the TES/DM80 server the app talks to: schedules and visits.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.conflict;
import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;
import static se.dravavia.tesserver.Json.within;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedules of the user, a colleague and a person cared for; a visit's way from planned through
 * started to done, skipped (rejected) or cancelled, its edits, reset and approval; the visit history;
 * the visit names and the reasons for rejected and cancelled visits.
 */
class VisitEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("schedules", request -> schedule(request, request.user(), null, null));
        server.get("schedules/personnel/{id}", request ->
                schedule(request, colleague(request), request.query("from"), request.query("to")));
        server.get("visits/person/{personId}", request -> {
            State.Person person = PersonEndpoints.person(request);
            List<State.Visit> visits = new ArrayList<>();
            for (State.Visit visit : request.state.visits) {
                if (visit.personId.equals(person.id) && within(visit.startTime, request.query("from"), request.query("to"))) {
                    visits.add(visit);
                }
            }
            return visits;
        });
        server.get("visits/history", request -> history(request, request.user(), null, null));
        server.get("visits/history/personnel/{id}", request ->
                history(request, colleague(request), request.query("from"), request.query("to")));
        server.get("parameters/visitnames", request -> parameters(request, "visitnames"));
        server.get("parameters/exception/rejected", request -> parameters(request, "exception/rejected"));
        server.get("parameters/exception/cancelled", request -> parameters(request, "exception/cancelled"));

        server.post("visits/{visitId}/start", request -> {
            State.Visit visit = visit(request);
            if (!visit.status.equals("Planned")) throw conflict("Visit " + visit.id + " is " + visit.status);
            visit.status = "Started";
            visit.actualStartTime = string(request.json(), "startTime");
            return null;
        });
        server.post("visits/{visitId}/done", request -> finish(request, "Done", null));
        server.post("visits/{visitId}/reject", request -> finish(request, "Skipped", "exception/rejected"));
        server.post("visits/{visitId}/cancel", request -> finish(request, "Cancelled", "exception/cancelled"));
        server.post("visits/{visitId}/edit", request -> {
            State.Visit visit = unapproved(visit(request));
            JsonObject sent = request.json();
            visit.name = string(sent, "name");
            visit.status = string(sent, "status");
            visit.actualStartTime = string(sent, "startTime");
            visit.actualStopTime = string(sent, "stopTime");
            visit.exceptionId = string(sent, "exceptionId");
            visit.exceptionText = string(sent, "exceptionText");
            visit.actions = sent.get("actions");
            return object("Status", "UpdateOK", "Message", null);
        });
        server.post("visits/{visitId}/reset", request -> {
            State.Visit visit = unapproved(visit(request));
            visit.status = "Planned";
            visit.actualStartTime = visit.actualStopTime = visit.exceptionId = visit.exceptionText = null;
            visit.actions = null;
            return null;
        });
        server.post("visits/approve", request -> {
            State.Department department = request.department();
            List<Object> visits = new ArrayList<>();
            for (JsonElement id : request.json().getAsJsonArray("visits")) {
                State.Visit visit = visit(request, department, id.getAsString());
                visit.approved |= finished(visit);
                visits.add(object("visitGuid", visit.id, "approved", visit.approved, "locked", visit.approved, "modified", false));
            }
            return object("visits", visits, "statusCode", "OK");
        });
    }

    /** The named items of a kind, for a department of the user. */
    static Object parameters(Request request, String kind) {
        request.department();
        return object("parameters", request.state.parameters.get(kind));
    }

    /** The user of the path's id. */
    static State.User colleague(Request request) {
        request.user();
        return find(request.state.users, user -> user.id.equals(request.param("id")), "colleague " + request.param("id"));
    }

    private static Object schedule(Request request, State.User user, String from, String to) {
        State.Department department = request.department();
        List<State.Visit> visits = new ArrayList<>();
        for (State.Visit visit : request.state.visits) {
            if (visit.department.equals(department.id) && visit.personnel.equals(user.id) && within(visit.startTime, from, to)) {
                visits.add(visit);
            }
        }
        List<State.Activity> activities = new ArrayList<>();
        for (State.Activity activity : request.state.activities) {
            if (activity.department.equals(department.id) && activity.personnel.equals(user.id)
                    && activity.actualStopTime == null && within(activity.startTime, from, to)) {
                activities.add(activity);
            }
        }
        return object("activities", activities, "visits", visits,
                "workStartTime", user.workStartTime, "workStopTime", user.workStopTime);
    }

    private static Object history(Request request, State.User user, String from, String to) {
        State.Department department = request.department();
        List<Object> visits = new ArrayList<>();
        for (State.Visit visit : request.state.visits) {
            if (visit.department.equals(department.id) && visit.personnel.equals(user.id) && finished(visit)
                    && within(visit.startTime, from, to)) {
                State.Person person = request.state.person(visit.personId);
                visits.add(object("id", visit.id, "personId", visit.personId, "personName", person.firstName + " " + person.lastName,
                        "name", visit.name, "status", visit.status, "exceptionId", visit.exceptionId, "exceptionText", visit.exceptionText,
                        "actions", visit.actions, "approved", visit.approved, "locked", visit.approved,
                        "actualStartTime", visit.actualStartTime, "actualStopTime", visit.actualStopTime,
                        "plannedStartTime", visit.startTime, "plannedStopTime", visit.endTime, "departmentId", visit.department));
            }
        }
        return visits;
    }

    private static boolean finished(State.Visit visit) {
        return !visit.status.equals("Planned") && !visit.status.equals("Started");
    }

    private static State.Visit visit(Request request) {
        return visit(request, request.department(), request.param("visitId"));
    }

    private static State.Visit visit(Request request, State.Department department, String id) {
        return find(request.state.visits, visit -> visit.id.equals(id) && visit.department.equals(department.id), "visit " + id);
    }

    /** An approved visit is locked: 409. */
    private static State.Visit unapproved(State.Visit visit) {
        if (visit.approved) throw conflict("Visit " + visit.id + " is approved");
        return visit;
    }

    /** Ends a planned or started visit with the status; a rejected or cancelled one with the reason of its kind. */
    private static Object finish(Request request, String status, String reasons) {
        State.Visit visit = visit(request);
        if (finished(visit)) throw conflict("Visit " + visit.id + " is " + visit.status);
        JsonObject sent = request.json();
        String exceptionId = string(sent, "exceptionId");
        if (reasons != null) {
            visit.exceptionText = find(request.state.parameters.get(reasons), item -> item.id.equals(exceptionId),
                    "reason " + exceptionId).name;
            visit.exceptionId = exceptionId;
        }
        visit.status = status;
        visit.actualStartTime = string(sent, "startTime");
        visit.actualStopTime = string(sent, "stopTime");
        visit.actions = sent.get("actions");
        return null;
    }
}

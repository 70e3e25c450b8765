// Stand-in for the TES/DM80 server the app talks to: the persons cared for and their services.
package se.dravavia.tesserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The services of a department and the notes on a person.
 */
class PersonEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("parameters/services", request -> {
            State.Department department = request.department();
            List<State.Service> services = new ArrayList<>();
            for (State.Service service : request.state.services) {
                if (service.department.equals(department.id)) services.add(service);
            }
            return Collections.singletonMap("services", services);
        });
        server.post("persons/{personId}/notes", request -> {
            State.User user = request.user();
            State.Person person = person(request);
            JsonObject sent = request.json();
            State.Note note = new State.Note();
            note.id = UUID.randomUUID().toString();
            note.text = sent.get("note").getAsString();
            note.time = sent.get("timeStamp").getAsString();
            note.personnel = user.name;
            person.notes.add(note);
            return null;
        });
    }

    /** The person of the path, who must belong to the request's department: 404 otherwise. */
    static State.Person person(Request request) {
        State.Department department = request.department();
        State.Person person = request.state.person(request.param("personId"));
        if (person == null || !person.department.equals(department.id)) {
            throw new HttpError(404, "NotFound", "No person " + request.param("personId") + " in " + department.name);
        }
        return person;
    }
}

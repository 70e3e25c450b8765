// Stand-in for the TES/DM80 server the app talks to: persons, notes, relays, attachments and messages.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.conflict;
import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;
import static se.dravavia.tesserver.Json.within;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The persons of a department with their RFID tags, notes, relays and cameras; a person's notes; RFID
 * tags registered; relays (a file handed over to the next one caring for a person) posted, read and
 * acknowledged; attachments; the user's messages and marking one read.
 */
class CareEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("persons", request -> {
            State.Department department = request.department();
            List<Object> persons = new ArrayList<>();
            for (State.Person person : request.state.persons) {
                if (!person.department.equals(department.id)) continue;
                boolean hasCamera = false;
                for (State.Camera camera : request.state.cameras) hasCamera |= camera.personId.equals(person.id);
                persons.add(object("id", person.id, "firstName", person.firstName, "lastName", person.lastName,
                        "rfid", person.rfid, "rfid2", person.rfid2, "hasNotes", !person.notes.isEmpty(),
                        "hasRelay", relay(request.state, person) != null, "hasCamera", hasCamera));
            }
            return persons;
        });
        server.get("persons/{personId}/notes", request -> PersonEndpoints.person(request).notes);
        server.post("persons/{personId}/rfid", request -> {
            State.Person person = PersonEndpoints.person(request);
            JsonObject sent = request.json();
            String tag = string(sent, "tagId");
            for (State.Person other : request.state.persons) {
                if (other != person && (tag.equals(other.rfid) || tag.equals(other.rfid2))) throw conflict("Tag " + tag + " is in use");
            }
            switch (string(sent, "type")) {
                case "PRIMARY":
                    person.rfid = tag;
                    break;
                case "SECONDARY":
                    person.rfid2 = tag;
                    break;
                default: // ROUND_ROBIN: the new tag first, the last one second
                    person.rfid2 = person.rfid;
                    person.rfid = tag;
            }
            return null;
        });
        server.get("persons/{personId}/relay", request -> {
            State.Person person = PersonEndpoints.person(request);
            State.Relay relay = relay(request.state, person);
            if (relay == null) throw new HttpError(404, "NotFound", "No relay for " + person.id);
            return relay;
        });
        server.post("persons/{personId}/relay", request -> {
            State.User user = request.user();
            State.Person person = PersonEndpoints.person(request);
            JsonObject sent = request.json();
            State.Attachment attachment = new State.Attachment();
            attachment.id = String.valueOf(request.state.attachments.size() + 1);
            attachment.contentType = string(sent, "attachmentType");
            attachment.data = string(sent, "attachmentData");
            request.state.attachments.add(attachment);
            State.Relay relay = new State.Relay();
            relay.id = request.state.relays.size() + 1;
            relay.personId = person.id;
            relay.from = user.name;
            relay.created = string(sent, "startTime");
            relay.attachmentId = Integer.parseInt(attachment.id);
            relay.attachmentType = attachment.contentType;
            request.state.relays.add(relay);
            return null;
        });
        server.post("relays/{relayId}/ack", request -> {
            request.department();
            String id = request.param("relayId");
            find(request.state.relays, relay -> String.valueOf(relay.id).equals(id), "relay " + id).acknowledged =
                    string(request.json(), "AcknowledgedDate");
            return null;
        });
        server.get("attachments/{attachmentId}", request -> {
            request.department();
            String id = request.param("attachmentId");
            State.Attachment attachment = find(request.state.attachments, candidate -> candidate.id.equals(id), "attachment " + id);
            byte[] bytes = Base64.getDecoder().decode(attachment.data);
            return object("data", attachment.data, "length", bytes.length, "contentType", attachment.contentType, "md5", md5(bytes));
        });
        server.get("messages", request -> {
            State.User user = request.user();
            request.department();
            List<State.Message> messages = new ArrayList<>();
            for (State.Message message : request.state.messages) {
                if (message.to.equals(user.id) && within(message.date, request.query("from"), null)) messages.add(message);
            }
            return messages;
        });
        server.get("messages/{messageId}/ack", request -> {
            State.User user = request.user();
            request.department();
            String id = request.param("messageId");
            find(request.state.messages, message -> message.guid.equals(id) && message.to.equals(user.id), "message " + id).read = true;
            return null;
        });
    }

    /** The person of this id, who must belong to the request's department: 404 otherwise. */
    static State.Person person(Request request, String id) {
        State.Department department = request.department();
        return find(request.state.persons, person -> person.id.equals(id) && person.department.equals(department.id), "person " + id);
    }

    /** The person's latest relay not acknowledged yet, or null. */
    private static State.Relay relay(State state, State.Person person) {
        State.Relay latest = null;
        for (State.Relay relay : state.relays) {
            if (relay.personId.equals(person.id) && relay.acknowledged == null) latest = relay;
        }
        return latest;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

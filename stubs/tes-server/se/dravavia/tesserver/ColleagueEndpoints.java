// Stand-in for the TES/DM80 server the app talks to: colleagues and chat.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's colleagues in a department or in all the user's departments, and for an administrator
 * everyone; each with the presence the colleague has started. Chat messages sent, listed after a
 * sequence number (or only the unseen ones) and marked seen.
 */
class ColleagueEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("colleagues", request -> {
            State.User user = request.user();
            List<String> departments = request.header("Department") == null
                    ? user.departments : List.of(request.department().id);
            return colleagues(request.state, user, departments);
        });
        server.get("adminColleagues", request -> {
            State.User user = request.user();
            if (!user.admin) throw new HttpError(403, "Forbidden", user.userName + " is no administrator");
            List<String> departments = new ArrayList<>();
            for (State.Department department : request.state.departments) departments.add(department.id);
            return colleagues(request.state, user, departments);
        });
        server.post("chat/message", request -> {
            State.User user = request.user();
            JsonObject sent = request.json();
            String to = string(sent, "toPersonnelId");
            State.ChatMessage message = new State.ChatMessage();
            message.id = request.state.chat.size() + 1;
            message.sequenceNumber = message.id;
            message.fromPersonnelId = user.id;
            message.toPersonnelId = find(request.state.users, colleague -> colleague.id.equals(to), "colleague " + to).id;
            message.toPersonPhoneNumber = string(sent, "toPersonPhoneNumber");
            message.time = string(sent, "time");
            message.messageBody = string(sent, "messageBody");
            request.state.chat.add(message);
            return null;
        });
        server.get("chat/messagesList", request -> {
            request.user();
            String user = request.query("userId");
            String colleague = request.query("colleagueId");
            int after = Integer.parseInt(request.query("lastMessageSeq"));
            boolean onlyUnseen = Boolean.parseBoolean(request.query("onlyUnseen"));
            List<State.ChatMessage> messages = new ArrayList<>();
            for (State.ChatMessage message : request.state.chat) {
                boolean toUser = message.fromPersonnelId.equals(colleague) && message.toPersonnelId.equals(user);
                boolean fromUser = message.fromPersonnelId.equals(user) && message.toPersonnelId.equals(colleague);
                if (message.sequenceNumber > after && (onlyUnseen ? toUser && !message.seen : toUser || fromUser)) {
                    messages.add(message);
                }
            }
            return messages;
        });
        server.post("chat/seenMessages", request -> {
            request.user();
            JsonObject sent = request.json();
            for (State.ChatMessage message : request.state.chat) {
                if (message.fromPersonnelId.equals(string(sent, "colleagueId")) && message.toPersonnelId.equals(string(sent, "userId"))) {
                    message.seen = true;
                }
            }
            return null;
        });
    }

    /** The users other than this one in these departments, each once, with the first department they share. */
    private static List<Object> colleagues(State state, State.User user, List<String> departments) {
        List<Object> colleagues = new ArrayList<>();
        for (State.User colleague : state.users) {
            if (colleague == user) continue;
            for (State.Department department : state.departments) {
                if (!departments.contains(department.id) || !colleague.departments.contains(department.id)) continue;
                State.Presence presence = colleague.presence;
                colleagues.add(object("name", colleague.name, "personnelCode", colleague.id,
                        "departmentUuid", department.id, "departmentName", department.name,
                        "presence", presence == null ? null : presence.personName,
                        "presenceTime", presence == null ? null : presence.startTime,
                        "state", presence == null ? 0 : presence.paused ? 2 : 1));
                break;
            }
        }
        return colleagues;
    }
}

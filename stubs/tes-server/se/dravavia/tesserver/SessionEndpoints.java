// Stand-in for the TES/DM80 server the app talks to: login, logout and registrations.
package se.dravavia.tesserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login (plain, admin, federated), logout, the pre-login settings, and the phone, FCM token and
 * department registrations.
 */
class SessionEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.post("login", request -> login(request, false));
        server.post("adminLogin", request -> login(request, true));
        server.post("federatedLogin", SessionEndpoints::federatedLogin);
        server.get("logout", request -> {
            request.state.sessions.remove(request.token());
            return null;
        });
        server.get("externalauthsetting", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isExternalAuth", request.state.externalAuth);
            answer.put("signOnServiceLocation", request.state.signOnServiceLocation);
            return answer;
        });
        server.get("dm80apiversion", request -> request.state.dm80ApiVersion);
        server.post("Phone", request -> {
            request.state.phones.add(request.json().get("phoneNumber").getAsString());
            return null;
        });
        server.post("registertoken", request -> {
            State.User user = request.user();
            request.department();
            request.state.fcmTokens.put(user.id, request.json().get("token").getAsString());
            return null;
        });
        server.post("colleagues/department", request -> {
            selectDepartment(request);
            return null;
        });
        server.post("v2/colleagues/department", request -> {
            request.state.requireApiVersion(2);
            State.Department department = selectDepartment(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("beepTechAlarm", department.beepTechAlarm);
            answer.put("beepVoiceAlarm", department.beepVoiceAlarm);
            return answer;
        });
    }

    private static State.Department selectDepartment(Request request) {
        State.User user = request.user();
        State.Department department = request.state.departmentOf(user, request.json().get("department").getAsString());
        request.state.selectedDepartments.put(user.id, department.id);
        return department;
    }

    private static Object login(Request request, boolean admin) {
        JsonObject sent = request.json();
        State.User user = request.state.userByName(sent.get("username").getAsString());
        if (user == null || !user.password.equals(sent.get("password").getAsString())) {
            throw loginError(request.state, 401, "BadCredentials", "Wrong user name or password");
        }
        if (admin && !user.admin) {
            throw loginError(request.state, 403, "NoPermissions", user.userName + " is no administrator");
        }
        return loginAnswer(request.state, user);
    }

    private static Object federatedLogin(Request request) {
        JsonObject received = request.json().getAsJsonObject("receivedData");
        State.User user = request.state.user(received.get("personnelID").getAsString());
        if (user == null || user.ssoTicket == null || !user.ssoTicket.equals(received.get("authorization").getAsString())) {
            throw loginError(request.state, 401, "BadCredentials", "The sign-on ticket is not valid");
        }
        return loginAnswer(request.state, user);
    }

    private static HttpError loginError(State state, int status, String name, String message) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("autoUpgrade", false);
        details.put("tesVersion", state.tesVersion);
        details.put("requiredAppUrlAndroid", state.requiredAppUrlAndroid);
        details.put("requiredAppVersionAndroid", state.requiredAppVersionAndroid);
        return new HttpError(status, name, message, details);
    }

    private static Object loginAnswer(State state, State.User user) {
        List<Object> departments = new ArrayList<>();
        for (String id : user.departments) {
            State.Department department = state.departmentOf(user, id);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("guid", department.id);
            entry.put("name", department.name);
            entry.put("roles", new ArrayList<>());
            entry.put("modules", new ArrayList<>());
            departments.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", user.status);
        answer.put("remainingPasswordDays", user.remainingPasswordDays);
        answer.put("authorization", state.newSession(user));
        answer.put("personnelID", user.id);
        answer.put("personnelName", user.name);
        answer.put("userName", user.userName);
        answer.put("features", user.features);
        answer.put("departments", departments);
        answer.put("dm80Only", false);
        answer.put("dm80uuid", state.dm80Uuid);
        answer.put("keepAliveInterval", state.keepAliveInterval);
        answer.put("monitorReminderTimeout", state.monitorReminderTimeout);
        answer.put("presenceReminderFrequency", state.presenceReminderFrequency);
        answer.put("ackPresenceReminderFrequency", state.ackPresenceReminderFrequency);
        answer.put("plannedVisitReminderCheckIntervalMinutes", state.plannedVisitReminderCheckIntervalMinutes);
        answer.put("plannedVisitReminderDelayMinutes", state.plannedVisitReminderDelayMinutes);
        answer.put("tesVersion", state.tesVersion);
        answer.put("autoUpgrade", false);
        answer.put("requiredAppUrlAndroid", state.requiredAppUrlAndroid);
        answer.put("requiredAppVersionAndroid", state.requiredAppVersionAndroid);
        return answer;
    }
}

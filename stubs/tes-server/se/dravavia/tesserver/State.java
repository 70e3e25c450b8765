// Stand-in for the TES/DM80 server the app talks to: the stand-in server's state, in memory.
package se.dravavia.tesserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the server knows: seeded from tes-server.json, changed by the requests. Endpoints read and
 * change it while holding its lock.
 */
public class State {
    /** The DM80's id, new for every server started. */
    public String dm80Uuid;
    /** The DM80 API version: v2 and v3 endpoints answer 404 below their version. */
    public int dm80ApiVersion;
    public String tesVersion;
    public String requiredAppUrlAndroid;
    public String requiredAppVersionAndroid;
    /** The network the server asks the app to use in its ping answers: "WIFI", "MOBILE" or "". */
    public String networkType;
    public boolean externalAuth;
    public String signOnServiceLocation;
    public int keepAliveInterval;
    /** The reminder settings every login answers, in minutes (0: none). */
    public int monitorReminderTimeout;
    public int presenceReminderFrequency;
    public int ackPresenceReminderFrequency;
    public int plannedVisitReminderCheckIntervalMinutes;
    public int plannedVisitReminderDelayMinutes;
    /** False while the server is down for maintenance: every request answers 503. */
    public boolean available = true;

    public List<User> users = new ArrayList<>();
    public List<Department> departments = new ArrayList<>();
    public List<Person> persons = new ArrayList<>();
    public List<Service> services = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();
    /** Named items by kind: visitnames, activities, alarmreasons, exception/rejected, exception/cancelled. */
    public Map<String, List<Item>> parameters = new HashMap<>();
    public List<LssWorkType> lssWorkTypes = new ArrayList<>();
    public List<Visit> visits = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Attachment> attachments = new ArrayList<>();
    public List<Beacon> beacons = new ArrayList<>();
    public List<Lock> locks = new ArrayList<>();
    public List<Firmware> firmwares = new ArrayList<>();
    public List<Camera> cameras = new ArrayList<>();
    public final List<Relay> relays = new ArrayList<>();
    public final List<Assistance> assistances = new ArrayList<>();
    public final List<ChatMessage> chat = new ArrayList<>();
    /** Open camera streams: visit guid to the camera's mac. */
    public final Map<String, String> streams = new HashMap<>();

    /** Login token to user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Phone numbers registered. */
    public final List<String> phones = new ArrayList<>();
    /** User id to the FCM token registered for it. */
    public final Map<String, String> fcmTokens = new HashMap<>();
    /** User id to the department the user works in now. */
    public final Map<String, String> selectedDepartments = new HashMap<>();
    /** Every request received, as "METHOD /path". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static class User {
        public String id;
        public String userName;
        public String password;
        public String name;
        public boolean admin;
        /** The login status the server answers for this user: "OK" or e.g. "should_change". */
        public String status = "OK";
        public Integer remainingPasswordDays;
        public List<String> departments = new ArrayList<>();
        public List<String> features = new ArrayList<>();
        /** The ticket the sign-on service hands out for this user (federated login). */
        public String ssoTicket;
        public String workStartTime;
        public String workStopTime;
        /** The presence the user has started, or null. */
        public Presence presence;
        /** The departments whose alarms the user takes; null for all of the user's departments. */
        public List<String> alarmDepartments;
        public AlarmSounds alarmSounds = new AlarmSounds();
    }

    public static class Department {
        public String id;
        public String name;
        public int beepTechAlarm;
        public int beepVoiceAlarm;
    }

    public static class Person {
        public String id;
        public String firstName;
        public String lastName;
        public String department;
        public List<Note> notes = new ArrayList<>();
        public String rfid;
        public String rfid2;
    }

    public static class Note {
        public String id;
        public String text;
        public String time;
        public String personnel;
    }

    public static class Service {
        public String id;
        public String name;
        public String type;
        public String department;
    }

    public static class Alarm {
        public String alarmId;
        public String department;
        public int priority;
        public String alarmType;
        public String alarmText;
        public String timestamp;
        public String alarmCode;
        public String wlrPositionName;
        public String responsePerson;
        public String acceptedTime;
        public String callEndedTime;
        public String reasonId;
        public boolean done;
        public List<String> rejectedBy = new ArrayList<>();
        public List<String> ackedBy = new ArrayList<>();
        /** What the DM80 always sends with an alarm: how it must be handled and its revoke timeout (seconds). */
        public boolean voiceAlarm;
        public boolean ipacs;
        public boolean requiresAction;
        public boolean requiresReason;
        public boolean requiresPresence;
        public int revokeTimeout;
    }

    public static class Item {
        public String id;
        public String name;
    }

    public static class LssWorkType {
        public String id;
        public String name;
        public double equivalentValue;
    }

    public static class Visit {
        public String id;
        public String name;
        public String personId;
        public String department;
        /** The user the visit is planned for. */
        public String personnel;
        public String startTime;
        public String endTime;
        /** Planned, Started, Done, Skipped (rejected) or Cancelled. */
        public String status = "Planned";
        public String actualStartTime;
        public String actualStopTime;
        public String exceptionId;
        public String exceptionText;
        public JsonElement actions;
        public boolean approved;
    }

    public static class Activity {
        public String instanceID;
        public String id;
        public String name;
        public String personnel;
        public String department;
        public String startTime;
        public int duration;
        public String actualStartTime;
        public String actualStopTime;
    }

    public static class Assistance {
        public String personId;
        public String personnel;
        public String startTime;
        public String stopTime;
        public JsonElement workTimes;
    }

    public static class Presence {
        public String identifier;
        public String personId;
        public String personName;
        public String startTime;
        public boolean paused;
    }

    public static class Message {
        public String guid;
        /** The user the message is for. */
        public String to;
        public String from;
        public String subject;
        public String body;
        public String date;
        public boolean read;
        public String attachmentId;
        public String attachmentType;
    }

    public static class Attachment {
        public String id;
        public String contentType;
        /** Base64. */
        public String data;
    }

    public static class Relay {
        public long id;
        public String personId;
        public String from;
        public String created;
        public int attachmentId;
        public String attachmentType;
        public String acknowledged;
    }

    public static class ChatMessage {
        public int id;
        public int sequenceNumber;
        public String fromPersonnelId;
        public String toPersonnelId;
        public String toPersonPhoneNumber;
        public String time;
        public String messageBody;
        public boolean seen;
    }

    public static class AlarmSounds {
        public String alarmSignal = "on";
        /** Priority type to the sound settings sent for it. */
        public Map<String, JsonObject> sounds = new LinkedHashMap<>();
    }

    public static class Beacon {
        public String id;
        /** Where the beacon is: the position of an alarm raised near it. */
        public String name;
        public String department;
        public int batteryLevel;
    }

    public static class Lock {
        public String deviceAddress;
        public String department;
        public int deviceType;
        public String description;
        public String serialNumber;
        public int installationType;
        public String firmwareVersion;
        public String battStatus;
        public List<String> personIds = new ArrayList<>();
        public String secret;
        public List<JsonObject> events = new ArrayList<>();
    }

    public static class Firmware {
        public String version;
        /** bt, mini or ace. */
        public String kind;
        /** Base64. */
        public String data;
    }

    public static class Camera {
        public String personId;
        public String name;
        public String mac;
        public boolean connected;
    }

    public User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    public User userByName(String userName) {
        for (User user : users) {
            if (user.userName.equals(userName)) return user;
        }
        return null;
    }

    public Person person(String id) {
        for (Person person : persons) {
            if (person.id.equals(id)) return person;
        }
        return null;
    }

    /** The department with this id, which must be one of the user's: 404 or 403 otherwise. */
    public Department departmentOf(User user, String id) {
        for (Department department : departments) {
            if (department.id.equals(id)) {
                if (!user.departments.contains(id)) {
                    throw new HttpError(403, "Forbidden", "Not a department of " + user.userName);
                }
                return department;
            }
        }
        throw new HttpError(404, "NotFound", "No department " + id);
    }

    public String newSession(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.id);
        return token;
    }

    /** Fails with 404 below the given DM80 API version, as an older DM80 does not know the endpoint. */
    public void requireApiVersion(int version) {
        if (dm80ApiVersion < version) {
            throw new HttpError(404, "NotFound", "Not in DM80 API version " + dm80ApiVersion);
        }
    }
}

// Stand-in for the TES/DM80 server the app talks to: the door locks.
package se.dravavia.tesserver;

import static se.dravavia.tesserver.Json.conflict;
import static se.dravavia.tesserver.Json.find;
import static se.dravavia.tesserver.Json.object;
import static se.dravavia.tesserver.Json.string;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * A department's locks with the newest firmware of each kind; a lock registered (with a new secret),
 * unregistered, reporting an event (its battery status) and an upgrade (its firmware version); a
 * lock's secret and its temporary key for a time; a firmware image.
 */
class LockEndpoints implements TesServer.Endpoints {
    /** LockDto.BatteryStatus by the number the app sends. */
    private static final String[] BATTERY_STATUS = {"OK", "Low", "Unknown", "Critical"};

    @Override
    public void register(TesServer server) {
        server.get("locks", request -> {
            State.Department department = request.department();
            List<Object> locks = new ArrayList<>();
            for (State.Lock lock : request.state.locks) {
                if (!lock.department.equals(department.id)) continue;
                locks.add(object("deviceAddress", lock.deviceAddress, "deviceType", lock.deviceType, "description", lock.description,
                        "serialNumber", lock.serialNumber, "installationType", lock.installationType,
                        "firmwareVersion", lock.firmwareVersion, "battStatus", lock.battStatus, "personIds", lock.personIds));
            }
            return object("recommendedBt", newest(request.state, "bt"), "recommendedMini", newest(request.state, "mini"),
                    "recommendedAce", newest(request.state, "ace"), "locks", locks);
        });
        server.post("locks/{deviceAddress}/register", request -> {
            State.Department department = request.department();
            String address = request.param("deviceAddress");
            JsonObject sent = request.json();
            for (State.Lock lock : request.state.locks) {
                if (lock.deviceAddress.equals(address)) throw conflict("Lock " + address + " is registered");
            }
            State.Lock lock = new State.Lock();
            lock.deviceAddress = address;
            lock.department = department.id;
            lock.description = string(sent, "description");
            lock.serialNumber = string(sent, "serialNumber");
            lock.installationType = sent.get("installationType").getAsInt();
            lock.battStatus = BATTERY_STATUS[sent.get("batteryStatus").getAsInt()];
            if (string(sent, "personGuid") != null) lock.personIds.add(CareEndpoints.person(request, string(sent, "personGuid")).id);
            lock.secret = UUID.randomUUID().toString();
            request.state.locks.add(lock);
            return null;
        });
        server.post("locks/{deviceAddress}/unregister", request -> {
            request.state.locks.remove(lock(request));
            return null;
        });
        server.post("locks/{deviceAddress}/report", request -> {
            State.Lock lock = lock(request);
            JsonObject sent = request.json();
            lock.battStatus = BATTERY_STATUS[sent.get("batteryStatus").getAsInt()];
            lock.events.add(sent);
            return null;
        });
        server.post("locks/{deviceAddress}/upgrade", request -> {
            State.Lock lock = lock(request);
            JsonObject sent = request.json();
            if (sent.get("success").getAsBoolean()) lock.firmwareVersion = string(sent, "version");
            return null;
        });
        server.get("locks/{deviceAddress}/secret", request -> {
            State.Lock lock = lock(request);
            return object("secret", lock.secret, "deviceAddress", lock.deviceAddress, "needsChange", false);
        });
        server.get("locks/{deviceAddress}/tbdn", request -> {
            byte[] digest = sha256(lock(request).secret + "|" + request.query("lockTime"));
            return object("tbdn", String.format("%02x%02x%02x%02x", digest[0], digest[1], digest[2], digest[3]),
                    "key", Base64.getEncoder().encodeToString(digest));
        });
        server.get("locks/firmware/{firmwareVersion}", request -> {
            request.department();
            String version = request.param("firmwareVersion");
            State.Firmware firmware = find(request.state.firmwares, candidate -> candidate.version.equals(version), "firmware " + version);
            byte[] image = Base64.getDecoder().decode(firmware.data);
            CRC32 checksum = new CRC32();
            checksum.update(image);
            return object("version", firmware.version, "data", firmware.data, "dataLength", String.valueOf(firmware.data.length()),
                    "decodedDataLength", String.valueOf(image.length), "checksum", Long.toHexString(checksum.getValue()));
        });
    }

    /** The lock of the path in the request's department. */
    private static State.Lock lock(Request request) {
        State.Department department = request.department();
        String address = request.param("deviceAddress");
        return find(request.state.locks, lock -> lock.deviceAddress.equals(address) && lock.department.equals(department.id),
                "lock " + address);
    }

    private static String newest(State state, String kind) {
        return state.firmwares.stream()
                .filter(firmware -> firmware.kind.equals(kind))
                .max(Comparator.comparing(firmware -> Arrays.stream(firmware.version.split("\\.")).mapToInt(Integer::parseInt).toArray(),
                        Arrays::compare))
                .map(firmware -> firmware.version)
                .orElse(null);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

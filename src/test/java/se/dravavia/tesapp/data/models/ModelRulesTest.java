/*
 * Checks rules held by the data models without any server. It covers an Alarm built from an
 * AdminAlarmDto and a Person, the text Person.toString gives, LockInfo's firmware upgrade check
 * and LssShift overlap. Each test builds its objects directly and asserts on their getters, so a
 * failure points at one model rule.
 */
package se.dravavia.tesapp.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.tesapp.tesrest.model.generaldata.AdminAlarmDto;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Builds a DTO with the fields the Alarm constructor reads in these tests. It leaves
     * wlrPositionName unset, so an alarm built from it alone reports no changed location kind.
     */
    private static AdminAlarmDto alarmDto() {
        AdminAlarmDto dto = new AdminAlarmDto();
        dto.alarmId = "A1";
        dto.alarmCode = "112";
        dto.revokeTimeout = 30;
        dto.requiresAction = true;
        dto.requiresReason = false;
        dto.requiresPresence = true;
        dto.voiceAlarm = false;
        dto.ipacs = false;
        return dto;
    }

    @Test
    public void anAlarmFromAnAlarmDtoAwaitsHandlingWithDefaults() {
        Person person = new Person();
        person.setName("Anna");
        AdminAlarmDto dto = alarmDto();
        dto.wlrPositionName = "Room 4";

        Alarm alarm = new Alarm(dto, person, "dm80", 5L);
        Alarm withoutPerson = new Alarm(alarmDto(), null, "dm80", 5L);

        // alarmDto sets no status, priority or colour, so the values asserted here are what an
        // alarm gets when built from these fields.
        assertEquals(AlarmStatus.Unhandled, alarm.getStatus());
        assertEquals(99, alarm.getPriority());
        assertEquals("#FF0000", alarm.getColor());
        assertEquals("Anna", alarm.getPersonName());
        // Setting wlrPositionName on the DTO is what separates this alarm from withoutPerson in
        // the location-kind check.
        assertTrue(alarm.hasChangedLocationKind());
        // With no person, the shown name falls back to the DTO's alarmCode, and the SSN is an
        // empty string rather than null.
        assertEquals("112", withoutPerson.getPersonNameOrCode());
        assertEquals("", withoutPerson.getSSN());
        assertFalse(withoutPerson.hasChangedLocationKind());
    }

    @Test
    public void aPersonsStringLeavesOutItsCodesAndHealth() {
        Person person = new Person();
        person.setName("Anna");
        person.setAlarmCode("112");
        person.setDoorCode("4711");
        person.setKeyInfo("Key box 9");
        person.setHealthInformation("Diabetes");

        String logged = person.toString();

        // The logged string is passed as the assertion message, so a failure shows what was
        // written.
        assertTrue(logged, logged.contains("Anna"));
        // Every one of the codes, the key location and the health text must be absent, not just
        // one of them.
        for (String secret : new String[]{"112", "4711", "Key box 9", "Diabetes"}) {
            assertFalse(logged, logged.contains(secret));
        }
    }

    @Test
    public void aLockIsUpgradedWhenItsNecFirmwareIsOlderThanTheRecommendedOne() {
        LockInfo lock = new LockInfo();
        lock.setDeviceAddress("AA:BB");
        lock.setInstalledFirmwareVersion("ACE_BT_NEC1.9.2");
        lock.setRecommendedFirmwareVersion("ACE_BT_NEC1.10.0");
        // The version parts are compared as numbers. As plain strings, "1.9.2" would sort after
        // "1.10.0".
        assertEquals("AA:BB", lock.upgradeLockAddress());

        // An installed version equal to the recommended one needs no upgrade, so the address is
        // null.
        lock.setInstalledFirmwareVersion("ACE_BT_NEC1.10.0");
        assertNull(lock.upgradeLockAddress());

        // An installed version without the recommended one's prefix also gives null.
        lock.setInstalledFirmwareVersion("1.0.0");
        assertNull(lock.upgradeLockAddress());
    }

    @Test
    public void lssShiftsOverlapByTheMinute() {
        // One hour in milliseconds; the dates below are that many hours after the epoch.
        long hour = 3_600_000L;
        LssShift morning = new LssShift(new Date(8 * hour), new Date(12 * hour), "t", "Work");
        LssShift noon = new LssShift(new Date(12 * hour), new Date(13 * hour), "t", "Work");
        // 10 * hour + 59_999 is 36,059,999 ms, one millisecond short of a full minute after 10:00.
        // The null end leaves this shift open.
        LssShift open = new LssShift(new Date(10 * hour + 59_999), null, "t", "Work");

        // Shifts that only touch do not overlap: morning ends at 12:00 just as noon starts.
        assertFalse(morning.shiftOverlaps(noon));
        assertTrue(morning.shiftOverlaps(open));
        // Two shifts with no end overlap even though their starts are 59,999 ms apart.
        assertTrue(open.shiftOverlaps(new LssShift(new Date(10 * hour), null, "t", "Work")));
    }
}

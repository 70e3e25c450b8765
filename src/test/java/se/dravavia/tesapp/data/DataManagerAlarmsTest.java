/*
 * Tests DataManager's alarm queries and updates on a session realm prepared by the base class. The
 * shared alarm helper is also used by the cleanup tests. Alarms are written with
 * copyToRealmOrUpdate and then read back by status, by person, by presence and by code. Accepting,
 * revoking, forwarding, the log and muting are then checked on the stored rows.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.AlarmForward;
import se.dravavia.tesapp.data.models.AlarmLogEntry;
import se.dravavia.tesapp.data.models.Person;

public class DataManagerAlarmsTest extends DataManagerTestBase {

    /**
     * The code is C- followed by the id, which the find-by-code tests depend on, and every alarm
     * made here requires presence unless the caller turns that off.
     */
    static Alarm alarm(String id, AlarmStatus status, int priority, int minutesAgo, Person person) {
        Alarm alarm = new Alarm();
        alarm.setID(id);
        alarm.setCode("C-" + id);
        alarm.setStatus(status);
        alarm.setPriority(priority);
        alarm.setTimeReceived(minutesAgo(minutesAgo));
        alarm.setPerson(person);
        alarm.setRequiresPresence(true);
        return alarm;
    }

    @Test
    public void alarmsAreQueriedByStateInPriorityOrderAndAcceptedOrRevoked() {
        Person ann = person("a", "Ann", "Berg");
        dm.copyToRealmOrUpdate(Arrays.asList(
                alarm("1", AlarmStatus.Unhandled, 2, 1, ann),
                alarm("2", AlarmStatus.Unhandled, 1, 3, ann),
                alarm("3", AlarmStatus.Unhandled, 1, 2, null),
                alarm("4", AlarmStatus.Monitored, 1, 1, ann)));

        // The Monitored alarm 4 is left out, leaving 1, 2 and 3. Lower priority comes first, and
        // within priority 1 the alarm received 2 minutes ago (3) comes before the one received 3
        // minutes ago (2). That gives 3, 2, 1.
        List<Alarm> incoming = dm.getAlarms(AlarmStatus.Unhandled, AlarmStatus.Accepted);
        assertEquals("3", incoming.get(0).getID());
        assertEquals("1", incoming.get(2).getID());
        // Alarm 3 has no person and alarm 4 is Monitored, so only the Unhandled alarms 1 and 2
        // count for Ann.
        assertEquals(2, dm.getIncomingAlarmsForPerson("a").size());

        dm.saveAlarmAccepted(dm.getAlarm("1"), "p1");
        dm.saveAlarmRevoked(dm.getAlarm("2"), "p2");
        dm.saveAlarmReason(dm.getAlarm("1"), "R1");

        assertEquals(AlarmStatus.Accepted, dm.getAlarm("1").getStatus());
        assertEquals("p1", dm.getAlarm("1").getResponsePerson());
        assertEquals("R1", dm.getAlarm("1").getReasonId());
        assertEquals(1, dm.getOutgoingAlarmsForPerson("a").size());
        // A Monitored alarm counts as ongoing.
        assertTrue(dm.isOngoingAlarm("4"));
    }

    @Test
    public void ongoingAlarmsAreCountedByPresenceAndFoundByCode() {
        Person tagged = person("a", "Ann", "Berg");
        dm.setRFIDTag(tagged, "AB12");
        Person untagged = person("b", "Bo", "Ek");
        dm.setRFIDTag(untagged, "");
        dm.setSecondaryRFIDTag(untagged, "");
        Alarm noPresenceNeeded = alarm("3", AlarmStatus.Assigned, 1, 1, tagged);
        noPresenceNeeded.setRequiresPresence(false);
        dm.copyToRealmOrUpdate(Arrays.asList(
                alarm("1", AlarmStatus.Monitored, 1, 1, tagged),
                alarm("2", AlarmStatus.Monitored, 1, 1, untagged),
                noPresenceNeeded,
                alarm("4", AlarmStatus.Completed, 1, 1, null)));
        // A presence time is saved only for alarm 1, with no GPS position.
        dm.saveAlarmPresenceTime(dm.getAlarm("1"), minutesAgo(0), new GpsInformation(null));

        // Alarm 1 is the only one with a saved presence time, giving the count of one.
        assertEquals(1, dm.alarmWithPresenceCount());
        assertEquals(2, dm.getAlarmsWithoutPresenceCount());
        // The codes form a comma-separated list that may have spaces after the commas. C-9 matches
        // nothing, so C-1 is the one found.
        assertEquals("1", dm.findOngoingAlarmPresence("C-9, C-1").getID());
        // C-4 belongs to a Completed alarm, so only C-2 can match.
        assertEquals("2", dm.findOngoingAlarm("C-2,C-4").getID());
        // A Completed alarm is not ongoing, so its code alone finds nothing.
        assertNull(dm.findOngoingAlarm("C-4"));
    }

    @Test
    public void forwardsAndTheLogAreClearedAndAlarmsMuted() {
        dm.storeAlarmForward(new AlarmForward("1", "c1"));
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(new AlarmLogEntry()));
        assertEquals("c1", dm.getForwardedAlarm("1").getColleagueId());

        dm.removeForwardedAlarm("1");
        dm.clearAlarmLog();
        // 1234 is the identifier the base class opened the session with; disabling alarms for it
        // reads back as muted.
        dm.setAlarmEnabled("1234", false);

        assertNull(dm.getForwardedAlarm("1"));
        assertEquals(0, dm.getAlarmLogList().size());
        assertTrue(dm.getIsAlarmMuted("1234"));
    }
}

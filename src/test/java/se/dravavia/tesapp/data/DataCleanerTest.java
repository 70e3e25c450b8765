/*
 * Fills the session realm with alarms, presences, a finished visit and a chat message, runs the
 * cleanup and checks what is left. A 7-day limit is used: items dated 10 days back are expected to
 * go and items 2 days back to stay. Other tests check that persons and services are kept while
 * something still refers to them. They also check that departments and messages go only when the
 * boolean flag asks for it.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import io.realm.RealmList;

import java.util.Arrays;

import org.junit.Test;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.tesapp.data.models.Action;
import se.dravavia.tesapp.data.models.ChatMessage;
import se.dravavia.tesapp.data.models.Message;
import se.dravavia.tesapp.data.models.Person;
import se.dravavia.tesapp.data.models.Presence;
import se.dravavia.tesapp.data.models.ServiceId;
import se.dravavia.tesapp.data.models.Visit;

public class DataCleanerTest extends DataManagerTestBase {
    /**
     * Minutes in a day, matching the minutesAgo helper: 10 * DAY is 14400 minutes, or ten days.
     */
    private static final int DAY = 24 * 60;

    /**
     * The presence is saved first and then stopped at the given time, so that stop time is what
     * the cleanup judges its age by.
     */
    private void presence(String guid, int minutesAgo) {
        Presence presence = new Presence();
        presence.setGuid(guid);
        dm.savePresence(presence);
        dm.setPresenceStopState(dm.getPresenceById(guid), minutesAgo(minutesAgo), "None", "");
    }

    @Test
    public void dataOlderThanTheLimitInDaysGoesAndNewerStays() {
        dm.copyToRealmOrUpdate(Arrays.asList(
                DataManagerAlarmsTest.alarm("old", AlarmStatus.Monitored, 1, 10 * DAY, null),
                DataManagerAlarmsTest.alarm("new", AlarmStatus.Monitored, 1, 2 * DAY, null),
                DataManagerAlarmsTest.alarm("unhandled", AlarmStatus.Unhandled, 1, 1, null)));
        presence("old", 10 * DAY);
        presence("new", 2 * DAY);
        Visit visit = dm.createVisit(person("a", "Ann", "Berg").getID());
        dm.saveVisit(visit, Arrays.asList(new Action("shower", "Shower", false, 1)));
        dm.saveVisitTime(visit, minutesAgo(10 * DAY), minutesAgo(10 * DAY - 30));
        dm.saveVisitDone(visit);
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(new ChatMessage("hi")));

        // 7 days: the 10-day-old alarm, presence and visit are past the limit, and the 2-day-old
        // ones are within it.
        dm.exerciseCleanup(7);

        assertNull(dm.getAlarm("old"));
        assertNotNull(dm.getAlarm("new"));
        // This unhandled alarm is only a minute old, yet the cleanup is expected to remove it, so
        // age is not the only rule for alarms.
        assertNull(dm.getAlarm("unhandled"));
        assertNull(dm.getPresenceById("old"));
        assertNotNull(dm.getPresenceById("new"));
        assertEquals(0, dm.mRealm.where(Visit.class).count());
        // The chat message is expected to go as well, even though no time was ever set on it.
        assertEquals(0, dm.mRealm.where(ChatMessage.class).count());
    }

    @Test
    public void personsAndTheirServicesStayWhileSomethingRefersToThem() {
        Person ann = person("a", "Ann", "Berg");
        Person bo = person("b", "Bo", "Ek");
        dm.mRealm.executeTransaction(realm -> {
            ann.setGrantedServices(new RealmList<>(realm.copyToRealm(new ServiceId("shower"))));
            realm.copyToRealm(new ServiceId("unused"));
        });
        dm.copyToRealmOrUpdate(DataManagerAlarmsTest.alarm("1", AlarmStatus.Monitored, 1, 1, ann));

        // Ann is referred to by alarm 1 and keeps her granted service shower, while Bo and the
        // ServiceId named unused have nothing pointing at them.
        dm.exerciseCleanup(7, false);

        assertNotNull(dm.getPerson("a"));
        assertNull(dm.getPerson("b"));
        assertEquals(1, dm.mRealm.where(ServiceId.class).count());
        // Bo is the managed object returned by person(), so deleting his row makes this reference
        // invalid.
        assertFalse(bo.isValid());
    }

    @Test
    public void flexibleDataGoesOnlyWhenAsked() {
        Message message = new Message();
        message.setId("n1");
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(message));

        // d1 is the department the base class selects; with false it and the message survive, and
        // only true removes them.
        dm.exerciseCleanup(7, false);
        assertNotNull(dm.getDepartment("d1"));
        assertNotNull(dm.getMessage("n1"));

        dm.exerciseCleanup(7, true);
        assertNull(dm.getDepartment("d1"));
        assertNull(dm.getMessage("n1"));
    }
}

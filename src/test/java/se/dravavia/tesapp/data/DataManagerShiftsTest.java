/*
 * Tests planned and started activities, plain work shifts, LSS work shifts and presences. Rows are
 * written straight into the session realm or through DataManager's create and save calls. Each
 * test drives one item from created through started and stopped. It then checks which query still
 * reports it and which history holds it.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.dravavia.tesapp.data.models.Activity;
import se.dravavia.tesapp.data.models.LssShift;
import se.dravavia.tesapp.data.models.PersonnelActivity;
import se.dravavia.tesapp.data.models.Presence;
import se.dravavia.tesapp.data.models.WorkShift;
import se.dravavia.tesapp.data.realm.LssWorkShift;

public class DataManagerShiftsTest extends DataManagerTestBase {
    /**
     * A GpsInformation with no position, for calls that need one.
     */
    private static final GpsInformation NO_POSITION = new GpsInformation(null);

    private void planned(String instanceId, int minutesAgo) {
        PersonnelActivity activity = new PersonnelActivity();
        activity.setInstanceID(instanceId);
        activity.setStartDateTime(minutesAgo(minutesAgo));
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(activity));
    }

    @Test
    public void plannedActivitiesLeaveOutStartedOnesAndAreSortedOnStartTime() {
        planned("late", 10);
        planned("early", 30);
        planned("started", 20);
        // The Activity is looked up by the planned instance id and department, so starting it
        // affects that planned entry.
        Activity activity = dm.getPersonnelActivity("started", "d1");
        dm.saveActivityType(activity, "walk", "Walk");
        dm.saveActivityStart(activity, minutesAgo(20));

        List<PersonnelActivity> planned = dm.getPersonnelActivitiesFilterStarted();

        // The started entry is filtered out, and the rest come earliest first: early at 30 minutes
        // ago, then late at 10.
        assertEquals(Arrays.asList("early", "late"),
                Arrays.asList(planned.get(0).getInstanceID(), planned.get(1).getInstanceID()));
        assertEquals("walk", activity.getActivityType());
        assertTrue(dm.hasOngoingActivity());
        dm.saveActivityStop(activity, minutesAgo(0));
        assertFalse(dm.hasOngoingActivity());
        // Once stopped, the activity is no longer ongoing and is counted among the done ones.
        assertEquals(1, dm.getDoneActivities().size());
    }

    @Test
    public void aWorkShiftRunsUntilItsStopDate() {
        WorkShift shift = dm.startNewWorkShift();
        assertEquals(shift, dm.getOngoingWorkshift());

        dm.saveWorkShiftStopDate(shift, minutesAgo(0));

        // Setting a stop date ends the work shift, yet it is still listed for sync.
        assertNull(dm.getOngoingWorkshift());
        assertEquals(1, dm.getWorkshiftsSync().size());
    }

    @Test
    public void anLssWorkShiftIsStartedGivenShiftsAndEndsInTheHistory() {
        person("a", "Ann", "Berg");
        LssWorkShift shift = dm.createNewLssWorkShift("a", "d1");
        // A new LSS work shift counts as unstarted, not ongoing, until its start is saved.
        assertEquals(shift, dm.getUnstartedLssWorkShift());
        assertFalse(dm.hasOngoingLssWorkShift());

        dm.saveLssWorkShiftStart(shift, minutesAgo(60), NO_POSITION);
        // addLssShift returns the stored shift, which is the one closed by saveLssShiftTo.
        LssShift part = dm.addLssShift(shift, new LssShift(minutesAgo(60), null, "t1", "Night"));
        dm.saveLssShiftTo(part, minutesAgo(0));
        assertEquals(shift, dm.getOngoingLssWorkShift("a"));
        assertTrue(dm.hasOngoingLssWorkShift());

        dm.saveLssWorkShiftStop(shift, minutesAgo(0), NO_POSITION);
        dm.saveLssWorkShiftDone(shift, true);

        assertFalse(dm.hasOngoingLssWorkShift());
        // After stop and done, the work shift is expected first in the history with its one shift.
        assertEquals(1, dm.getLssShiftHistory().get(0).getShifts().size());
    }

    @Test
    public void aStoppedPresenceMovesToTheHistory() {
        Presence presence = new Presence();
        presence.setGuid("g1");
        dm.savePresence(presence);
        // getPresence takes an index; the only presence sits at 0.
        assertEquals("g1", dm.getPresence(0).getGuid());
        assertEquals(1, dm.getPresenceList().size());

        dm.setPresenceStopState(dm.getPresenceById("g1"), minutesAgo(0), "None", "Done");

        // Stopping the presence moves it from the list to the history, keeping the reason Done.
        assertEquals(0, dm.getPresenceList().size());
        assertEquals("Done", dm.getPresenceHistory().get(0).getReason());
    }
}

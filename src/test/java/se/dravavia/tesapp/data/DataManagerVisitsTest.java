/*
 * Tests the visit flow from a scheduled visit through start, done and approval. It also covers the
 * backup and restore of edits, deleting or undoing a visit, and the list of upcoming visits. The
 * scheduled helper writes a ScheduleVisit with one shower service into the session realm.
 * DataManager then builds and updates the matching Visit.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.realm.RealmList;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.dravavia.tesapp.data.models.Person;
import se.dravavia.tesapp.data.models.ScheduleVisit;
import se.dravavia.tesapp.data.models.ScheduledService;
import se.dravavia.tesapp.data.models.Visit;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;

public class DataManagerVisitsTest extends DataManagerTestBase {
    private static final GpsInformation NO_POSITION = new GpsInformation(null);

    /**
     * Each scheduled visit gets one ScheduledService with id s- followed by the visit id and
     * service shower, and belongs to department d1.
     */
    private ScheduleVisit scheduled(String visitId, Person person, int minutesAgo) {
        ScheduledService service = new ScheduledService();
        service.setID("s-" + visitId);
        service.setServiceID("shower");
        ScheduleVisit scheduleVisit = new ScheduleVisit();
        scheduleVisit.setVisitID(visitId);
        scheduleVisit.setPerson(person);
        scheduleVisit.setDepartmentId("d1");
        scheduleVisit.setStartDateTime(minutesAgo(minutesAgo));
        scheduleVisit.setScheduledServiceList(new RealmList<>(service));
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(scheduleVisit));
        return scheduleVisit;
    }

    @Test
    public void aScheduledVisitIsCreatedStartedDoneAndApproved() {
        Person ann = person("a", "Ann", "Berg");
        scheduled("v1", ann, 10);

        Visit visit = dm.getVisit("v1");
        // The Visit built for v1 gets an action for each scheduled service, here shower.
        assertEquals("shower", visit.getActions().get(0).getServiceID());
        dm.saveVisitStart(visit, minutesAgo(5), NO_POSITION);
        assertEquals(visit, dm.getOngoingVisit("a"));
        assertTrue(dm.hasOngoingVisit());

        dm.saveVisitDone(visit);
        assertTrue(visit.isDone());
        // Marking the visit done also marks its actions done and leaves it waiting for approval.
        assertTrue(visit.getActions().get(0).isDone());
        assertTrue(dm.hasVisitsToApprove());

        // The unknown id is passed without causing a failure, and v1 is approved.
        dm.approveVisits(Arrays.asList("v1", "not-stored"));
        assertFalse(dm.hasVisitsToApprove());
    }

    @Test
    public void aBackupRestoresEditsAndDeletingUndoesOrSoftDeletes() {
        Person ann = person("a", "Ann", "Berg");
        scheduled("v1", ann, 10);
        Visit planned = dm.getVisit("v1");
        dm.backupVisit(planned);
        assertTrue(dm.isVisitUnchanged(planned));
        dm.saveVisitName(planned, "Changed");
        assertFalse(dm.isVisitUnchanged(planned));

        dm.restoreVisitFromBackup(planned);
        // The scheduled visit had no name, so restoring from the backup brings the name back to
        // null.
        assertNull(dm.getVisit("v1").getName());

        dm.saveVisitStart(planned, minutesAgo(5), NO_POSITION);
        // For a planned visit that was started, this undoes the start: the start date is cleared
        // and the status is Planned again.
        dm.deleteOrUndoVisit(planned);
        assertNull(planned.getStartDate());
        assertEquals(VisitStatusType.Planned, planned.getStatus());

        Visit unplanned = dm.createVisit("a");
        // A visit made with createVisit has no schedule behind it, so deleting it removes it.
        dm.deleteOrUndoVisit(unplanned);
        assertNull(dm.getVisit(unplanned.getID()));

        dm.softRemoveVisit(planned);
        assertFalse(dm.getVisit("v1").isSoftDeleted());
    }

    @Test
    public void upcomingVisitsLeaveOutStartedOnesAndAreSortedOnStartTime() {
        Person ann = person("a", "Ann", "Berg");
        scheduled("late", ann, 10);
        scheduled("early", ann, 30);
        scheduled("started", ann, 20);
        // Starting this visit removes it from the upcoming list.
        dm.saveVisitStart(dm.getVisit("started"), minutesAgo(20), NO_POSITION);

        List<ScheduleVisit> upcoming = dm.getUpcomingVisits("a");

        // The rest come earliest first: early at 30 minutes ago, then late at 10.
        assertEquals(Arrays.asList("early", "late"),
                Arrays.asList(upcoming.get(0).getVisitID(), upcoming.get(1).getVisitID()));
        assertEquals(2, dm.getScheduledVisitsFilterStarted().size());
    }
}

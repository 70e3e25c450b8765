package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.actionhandler.actions.*;
import se.dravavia.tesapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.tesapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.tesapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.tesapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.PausePresenceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.updatevisit.UpdateVisitReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.EndVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.StartVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.tesapp.tesrest.model.generaldata.WorkTimeDto;
import se.dravavia.tesserver.State;

@RunWith(RobolectricTestRunner.class)
public class VisitActionsTest extends ActionTest {

    private List<String> schedule() {
        return list(run(new GetScheduleAction(), NORTH).visits, visit -> visit.id + " " + visit.status);
    }

    private List<String> history() {
        return list(run(new VisitHistoryAction(), NORTH), visit -> visit.id + " " + visit.name + " " + visit.status + " " + visit.exceptionText);
    }

    private StartVisitSentData started(String visitId, Date start) {
        return new StartVisitSentData(visitId, "Morning visit", List.of("c-karl"), List.of(), start, "RFID");
    }

    private NonFinishedVisitSentData notFinished(String visitId, Date time, String reason) {
        return new NonFinishedVisitSentData(visitId, "Evening visit", List.of("c-karl"), List.of(), time, "None", time, "None", false, reason);
    }

    @Test
    public void aVisitRunsFromPlannedToApproved() throws Exception {
        startSession("anna", "anna-pw");
        Date start = date("2024-05-02T08:02:00+0200");
        Date stop = date("2024-05-02T08:31:00+0200");

        StartVisitAction startVisit = new StartVisitAction();
        startVisit.setStartVisitSentData(started("v-1", start));
        run(startVisit, NORTH);
        assertEquals(List.of("v-1 Started", "v-2 Planned"), schedule());

        EndVisitAction end = new EndVisitAction();
        end.setEndVisitSentData(new EndVisitSentData("v-1", "Morning visit", List.of("c-karl"), List.of(), start, "RFID", stop, "RFID", false));
        run(end, NORTH);
        RejectVisitAction reject = new RejectVisitAction();
        reject.setNonFinishedVisitSentData(notFinished("v-2", stop, "ex-declined"));
        run(reject, NORTH);
        assertEquals(List.of("v-1 Morning visit Done null", "v-2 Evening visit Skipped Declined by the customer"), history());

        UndoAction undo = new UndoAction();
        undo.setVisit(started("v-2", null));
        run(undo, NORTH);
        assertEquals(List.of("v-1 Done", "v-2 Planned"), schedule());
        CancelVisitAction cancel = new CancelVisitAction();
        cancel.setNonFinishedVisitSentData(notFinished("v-2", stop, "ex-hospital"));
        run(cancel, NORTH);

        UpdateVisitSentData edit = new UpdateVisitSentData();
        edit.id = "v-1";
        edit.name = "Morning visit and shower";
        edit.status = VisitStatusType.Done;
        edit.startTime = start;
        edit.stopTime = stop;
        UpdateVisitAction update = new UpdateVisitAction();
        update.setUpdateVisitData(edit);
        assertEquals(UpdateVisitReceivedData.STATUS_OK, run(update, NORTH).Status);
        assertEquals(List.of("v-1 Morning visit and shower Done null", "v-2 Evening visit Cancelled Customer in hospital"), history());

        ApproveVisitsAction approve = new ApproveVisitsAction();
        approve.setApproveVisitSentData(new ApproveVisitSentData("p-anna", stop, List.of("v-1")));
        assertTrue(run(approve, NORTH).visits.get(0).approved);
        // an approved visit is locked
        UndoAction undoApproved = new UndoAction();
        undoApproved.setVisit(started("v-1", null));
        assertEquals(409, failure(undoApproved, NORTH));
    }

    @Test
    public void schedulesOfColleaguesAndPersonsAndTheVisitLists() throws Exception {
        startSession("anna", "anna-pw");
        Date may1 = date("2024-05-01T00:00:00+0200");
        Date may2 = date("2024-05-02T00:00:00+0200");
        Date may3 = date("2024-05-03T00:00:00+0200");

        PersonnelSchedule sara = run(new GetColleagueScheduleAction("p-sara", may1, may2), NORTH);
        assertEquals(List.of("v-3"), list(sara.visits, visit -> visit.id));
        assertEquals(List.of("v-3 Done"), list(run(new GetColleagueVisitHistory("p-sara", may1, may2), NORTH),
                visit -> visit.id + " " + visit.status));
        assertEquals(List.of("v-1 Morning visit", "v-2 Evening visit"),
                list(run(new GetPatientScheduleAction("c-karl", may2, may3), NORTH), visit -> visit.id + " " + visit.name));
        assertEquals(List.of("Morning visit", "Evening visit"), names(run(new GetVisitNamesAction(), NORTH)));
        assertEquals(List.of("Declined by the customer"), names(run(new GetRejectedReasonsAction(), NORTH)));
        assertEquals(List.of("Customer in hospital"), names(run(new GetCancelledReasonsAction(), NORTH)));

        assertEquals(404, failure(new GetColleagueScheduleAction("p-nobody", may1, may2), NORTH));
    }

    @Test
    public void activitiesWorkAssistanceAndPresence() throws Exception {
        startSession("anna", "anna-pw");
        Date start = date("2024-05-02T07:00:00+0200");
        Date stop = date("2024-05-02T16:00:00+0200");

        assertEquals(List.of("Meeting", "Travel"), names(run(new GetActivityTypesAction(), NORTH)));
        StartWorkAction startWork = new StartWorkAction();
        startWork.setStartWorkSentData(new StartWorkSentData("p-anna", "team-1", start));
        run(startWork, NORTH);
        StartActivityAction startActivity = new StartActivityAction();
        startActivity.setStartActivitySentData(new StartActivitySentData("p-anna", "ac-meeting", "ai-1", start));
        run(startActivity, NORTH);
        assertEquals(List.of("ai-1"), list(run(new GetScheduleAction(), NORTH).activities, activity -> activity.instanceID));
        EndActivityAction endActivity = new EndActivityAction();
        endActivity.setEndActivitySentData(new EndActivitySentData("p-anna", "ac-meeting", "ai-1", start, stop));
        run(endActivity, NORTH);
        StopWorkAction stopWork = new StopWorkAction();
        stopWork.setStopWorkSentData(new StopWorkSentData("p-anna", "team-1", start, stop));
        run(stopWork, NORTH);
        PersonnelSchedule schedule = run(new GetScheduleAction(), NORTH);
        assertEquals(List.of(), schedule.activities);
        assertEquals(List.of(start, stop), List.of(schedule.workStartTime, schedule.workStopTime));

        assertEquals(List.of("Active", "Stand-by"), list(run(new GetLssWorkTypesAction(), NORTH).lssWorkTypes, type -> type.name));
        StartAssistanceAction startAssistance = new StartAssistanceAction();
        startAssistance.setStartAssistancSentData(new StartAssistanceSentData("c-karl", start, "RFID", false));
        run(startAssistance, NORTH);
        EndAssistanceSentData ended = new EndAssistanceSentData("c-karl", start, "RFID", stop, "RFID", false, List.of(new WorkTimeDto()));
        EndAssistanceAction endAssistance = new EndAssistanceAction();
        endAssistance.setEndAssistanceSentData(ended);
        run(endAssistance, NORTH);
        State.Assistance assistance = server.state.assistances.get(0);
        assertEquals(List.of("c-karl", "p-anna", "1"), List.of(assistance.personId, assistance.personnel, "" + assistance.workTimes.getAsJsonArray().size()));
        // the assistance has ended: there is none to end
        EndAssistanceAction endAgain = new EndAssistanceAction();
        endAgain.setEndAssistanceSentData(ended);
        assertEquals(409, failure(endAgain, NORTH));

        StartPresenceAction startPresence = new StartPresenceAction();
        startPresence.setStartPresenceSentData(new StartPresenceSentData("c-karl", "p-anna", start, "RFID", "1234", "pr-1", "Anna Berg", "070", "Karl Lund"));
        run(startPresence, NORTH);
        PausePresenceAction pause = new PausePresenceAction();
        pause.setPausePresenceSentData(new PausePresenceSentData("pr-1", true));
        run(pause, NORTH);
        State.Presence presence = server.state.user("p-anna").presence;
        assertEquals("Karl Lund paused", presence.personName + (presence.paused ? " paused" : ""));
        StopPresenceAction stopPresence = new StopPresenceAction();
        stopPresence.setStopPresenceSentData(new StopPresenceSentData("c-karl", "p-anna", start, "RFID", "1234", "pr-1", "Anna Berg", "070",
                "Karl Lund", stop, "RFID", null));
        run(stopPresence, NORTH);
        assertNull(server.state.user("p-anna").presence);
    }
}

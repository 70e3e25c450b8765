/*
 * Drives the alarm workflow against the test server as Anna. It lists alarms per department;
 * accepts, acknowledges, forwards, ends and rejects them; saves alarm sound settings; and raises
 * alarms from beacons. Each helper builds one action with the session's dm80 UUID or Anna's
 * personnel id, and run or failure sends it and waits. Within a test the steps depend on each
 * other, since every action changes the server's alarm state that the next assertion reads.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.actionhandler.actions.*;
import se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound.*;
import se.dravavia.tesapp.tesrest.actionhandler.actions.beacon.*;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.*;
import se.dravavia.tesapp.tesrest.model.generaldata.*;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.*;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmActionsTest extends ActionTest {

    private String dm80() {
        // The UUID comes from the test server's own state, so the actions name a unit the server
        // knows.
        return server.state.dm80Uuid;
    }

    private List<String> alarms(String department) {
        GetAlarmsAction action = new GetAlarmsAction();
        action.setDm80Uuid(dm80());
        // Each alarm becomes "id responsePerson"; an alarm nobody has taken shows "null" in the
        // second place.
        return list(run(action, department), alarm -> alarm.alarmId + " " + alarm.responsePerson);
    }

    private static AlarmStatusSentData status(String name) {
        // Always reports as p-anna at the current time; only the name passed in varies.
        return new AlarmStatusSentData("p-anna", "070", new Date(), name);
    }

    private AcceptAlarmAction accept(String alarmId, String name) {
        AcceptAlarmAction action = new AcceptAlarmAction();
        action.setAcceptAlarmData(alarmId, status(name), dm80());
        return action;
    }

    private AlarmSoundSettingsDto soundSettings() {
        LoadRemoteAlarmSoundSettings action = new LoadRemoteAlarmSoundSettings();
        action.setUserUuid("p-anna");
        return run(action, null);
    }

    private static SaveAlarmSoundAction saveSound(String user, PriorityType type, AlarmSoundDto sound) {
        SaveAlarmSoundAction action = new SaveAlarmSoundAction();
        action.setUserUuid(user);
        action.setPriorityType(type);
        action.setAlarmSound(sound);
        return action;
    }

    /**
     * Fills in Anna as the reporter with a single beacon id. The asserts below expect the raised
     * alarm in North's list, or a 404 for an unknown beacon.
     */
    private <T extends PersonalAlarmWithBeaconDto> T near(T alarm, String beacon) {
        alarm.username = "anna";
        alarm.name = "Anna Berg";
        alarm.personnelId = "p-anna";
        alarm.beacons = List.of(beacon);
        return alarm;
    }

    @Test
    public void alarmsAreAcceptedForwardedAndEnded() throws Exception {
        startSession("anna", "anna-pw");
        Date now = new Date();

        // At the start a-1 is in North with no responder, while GetAllAlarmsAction also returns
        // South's a-2.
        assertEquals(List.of("a-1 null"), alarms(NORTH));
        assertEquals(List.of("a-1 Home care North", "a-2 Home care South"),
                list(run(new GetAllAlarmsAction(), NORTH), alarm -> alarm.alarmId + " " + alarm.getDepartmentName()));
        AlarmAcceptDto accepted = run(accept("a-1", "Anna Berg"), NORTH);
        // Accepting answers with status true and the taker's name, which then shows as the
        // responder.
        assertEquals("true Anna Berg", accepted.status + " " + accepted.takenBy);
        assertEquals(List.of("a-1 Anna Berg"), alarms(NORTH));

        AlarmAckAction ack = new AlarmAckAction();
        ack.setAlarmAckData("a-1", status("Anna Berg"), dm80());
        run(ack, NORTH);
        CallEndedAction callEnded = new CallEndedAction();
        callEnded.setCallEndedData("a-1", status("Anna Berg"));
        run(callEnded, NORTH);
        ReportForwardAlarmAction forward = new ReportForwardAlarmAction();
        forward.setAlarmId("a-1");
        forward.setForwardData(new AlarmForwardDto("anna", "p-ada", "Ada Ek"));
        run(forward, NORTH);
        // Forwarding to Ada makes her the responder before the alarm is ended.
        assertEquals(List.of("a-1 Ada Ek"), alarms(NORTH));
        EndAlarmAction end = new EndAlarmAction();
        // Ending removes a-1 from the open list, while the log keeps it as handled, with Ada as
        // responder.
        end.setAlarmSentData(new AlarmSentData("p-ada", "ar-fall", List.of(), "RFID", now), "a-1", dm80());
        run(end, NORTH);
        assertEquals(List.of(), alarms(NORTH));
        assertEquals(List.of("a-1 Ada Ek true"), list(run(new GetAlarmLogAction(), NORTH),
                log -> log.alarmSerialNumber + " " + log.alarmRespondedName + " " + log.alarmHandled));
        // The reason list is compared by name only.
        assertEquals(List.of("Fall", "False alarm"), names(run(new AlarmReasonsAction(), NORTH)));

        RejectAlarmAction reject = new RejectAlarmAction();
        reject.setRejectAlarmData("a-2", status("Anna Berg"), dm80());
        // Rejecting a-2 in South takes it out of South's open list.
        run(reject, SOUTH);
        assertEquals(List.of(), alarms(SOUTH));
        RegisterSelectedAlarmDepartmentAction select = new RegisterSelectedAlarmDepartmentAction();
        select.setRegisterAlarmDepartmentSentDataAndPersonnelId(List.of(SOUTH), "p-anna");
        // The department selection is not sent under one department, so null is passed.
        run(select, null);
        // With a-1 already ended, a-2 is the only alarm left after the selection.
        assertEquals(List.of("a-2"), list(run(new GetAllAlarmsAction(), NORTH), alarm -> alarm.alarmId));

        // An alarm id the server does not know is answered with 404.
        assertEquals(404, failure(accept("a-404", "Anna Berg"), NORTH));
    }

    @Test
    public void alarmSoundSettingsAreSaved() throws Exception {
        startSession("anna", "anna-pw");
        // Before anything is saved, the alarm signal reads as on.
        assertEquals(SwitchState.on, soundSettings().alarmSignal);

        AlarmSoundDto bell = new AlarmSoundDto();
        bell.soundName = "bell";
        bell.volume = 7;
        // The first save uses the older DTO, which has no vibration field; the settings read back
        // show its vibration as false.
        run(saveSound("p-anna", PriorityType.high, bell), null);
        AlarmSoundDtoV2 siren = new AlarmSoundDtoV2();
        siren.soundName = "siren";
        siren.volume = 10;
        siren.vibration = true;
        SaveAlarmSoundActionV2 saveV2 = new SaveAlarmSoundActionV2();
        saveV2.setUserUuid("p-anna");
        saveV2.setPriorityType(PriorityType.emergency);
        saveV2.setAlarmSound(siren);
        // The V2 DTO carries vibration, so the emergency sound reads back with true.
        run(saveV2, null);
        SaveAlarmSignalAction signal = new SaveAlarmSignalAction();
        signal.setUserUuid("p-anna");
        signal.setAlarmSignal(false);
        run(signal, null);

        AlarmSoundSettingsDto settings = soundSettings();
        assertEquals(SwitchState.off, settings.alarmSignal);
        AlarmSoundDtoV2 high = settings.sounds.get(PriorityType.high);
        AlarmSoundDtoV2 emergency = settings.sounds.get(PriorityType.emergency);
        // Both sounds are joined into one string, so a single assertion checks the name, volume
        // and vibration of each.
        assertEquals("bell 7 false siren 10 true", String.join(" ", high.soundName, "" + high.volume, "" + high.vibration,
                emergency.soundName, "" + emergency.volume, "" + emergency.vibration));

        // Saving for an unknown user id fails with 404.
        assertEquals(404, failure(saveSound("p-nobody", PriorityType.low, bell), null));
    }

    @Test
    public void beaconAlarmsRaiseAlarmsWhereTheBeaconIs() throws Exception {
        startSession("anna", "anna-pw");

        ReportEmergencyAlarmAction emergency = new ReportEmergencyAlarmAction();
        emergency.setEmergency(near(new PersonalAlarmWithBeaconDto(), "b-hall"));
        run(emergency, null);
        ReportAssistanceAlarmAction assistance = new ReportAssistanceAlarmAction();
        assistance.setAssistance(near(new AssistanceAlarmWithBeaconDto("A-12", 1), "b-hall"));
        run(assistance, null);
        GetAlarmsAction action = new GetAlarmsAction();
        action.setDm80Uuid(dm80());
        // The first entry is the alarm already on the server. The emergency and assistance alarms
        // follow in the order they were raised, and only the assistance alarm carries a code.
        assertEquals(List.of("Fall null", "Emergency null", "Assistance A-12"),
                list(run(action, NORTH), alarm -> alarm.alarmType + " " + alarm.alarmCode));

        BatteryStatusDto battery = new BatteryStatusDto();
        battery.beaconId = "b-hall";
        battery.batteryLevel = 15;
        ReportBatteryStatusAction report = new ReportBatteryStatusAction();
        report.setStatus(List.of(battery));
        run(report, null);
        // The reported level is checked in the server's own state, since no action here reads it
        // back.
        assertEquals(15, server.state.beacons.get(0).batteryLevel);

        ReportEmergencyAlarmAction nowhere = new ReportEmergencyAlarmAction();
        nowhere.setEmergency(near(new PersonalAlarmWithBeaconDto(), "b-unknown"));
        // A beacon the server does not know gives 404.
        assertEquals(404, failure(nowhere, null));
    }
}

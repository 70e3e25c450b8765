package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.actionhandler.actions.*;
import se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound.LoadRemoteAlarmSoundSettings;
import se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound.SaveAlarmSignalAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound.SaveAlarmSoundAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.alarmsound.SaveAlarmSoundActionV2;
import se.dravavia.tesapp.tesrest.actionhandler.actions.beacon.ReportAssistanceAlarmAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.beacon.ReportBatteryStatusAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.beacon.ReportEmergencyAlarmAction;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmAcceptDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmForwardDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.SwitchState;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;

@RunWith(RobolectricTestRunner.class)
public class AlarmActionsTest extends ActionTest {

    private String dm80() {
        return server.state.dm80Uuid;
    }

    private List<String> alarms(String department) {
        GetAlarmsAction action = new GetAlarmsAction();
        action.setDm80Uuid(dm80());
        return list(run(action, department), alarm -> alarm.alarmId + " " + alarm.responsePerson);
    }

    private AlarmAcceptDto accept(String alarmId, String name) {
        AcceptAlarmAction action = new AcceptAlarmAction();
        action.setAcceptAlarmData(alarmId, new AlarmStatusSentData("p-anna", "070", new Date(), name), dm80());
        return run(action, NORTH);
    }

    private AlarmSoundSettingsDto soundSettings() {
        LoadRemoteAlarmSoundSettings action = new LoadRemoteAlarmSoundSettings();
        action.setUserUuid("p-anna");
        return run(action, null);
    }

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

        assertEquals(List.of("a-1 null"), alarms(NORTH));
        assertEquals(List.of("a-1 Home care North", "a-2 Home care South"),
                list(run(new GetAllAlarmsAction(), NORTH), alarm -> alarm.alarmId + " " + alarm.getDepartmentName()));
        AlarmAcceptDto accepted = accept("a-1", "Anna Berg");
        assertEquals("true Anna Berg", accepted.status + " " + accepted.takenBy);
        // an accepted alarm is taken: nobody else gets it
        AlarmAcceptDto taken = accept("a-1", "Sara Holm");
        assertEquals("false Anna Berg", taken.status + " " + taken.takenBy);
        assertEquals(List.of("a-1 Anna Berg"), alarms(NORTH));

        AlarmAckAction ack = new AlarmAckAction();
        ack.setAlarmAckData("a-1", new AlarmStatusSentData("p-anna", "070", now, "Anna Berg"), dm80());
        run(ack, NORTH);
        CallEndedAction callEnded = new CallEndedAction();
        callEnded.setCallEndedData("a-1", new AlarmStatusSentData("p-anna", "070", now, "Anna Berg"));
        run(callEnded, NORTH);
        ReportForwardAlarmAction forward = new ReportForwardAlarmAction();
        forward.setAlarmId("a-1");
        forward.setForwardData(new AlarmForwardDto("anna", "p-ada", "Ada Ek"));
        run(forward, NORTH);
        assertEquals(List.of("a-1 Ada Ek"), alarms(NORTH));
        EndAlarmAction end = new EndAlarmAction();
        end.setAlarmSentData(new AlarmSentData("p-ada", "ar-fall", List.of(), "RFID", now), "a-1", dm80());
        run(end, NORTH);
        assertEquals(List.of(), alarms(NORTH));
        assertEquals(List.of("a-1 Ada Ek true"), list(run(new GetAlarmLogAction(), NORTH),
                log -> log.alarmSerialNumber + " " + log.alarmRespondedName + " " + log.alarmHandled));
        assertEquals(List.of("Fall", "False alarm"), names(run(new AlarmReasonsAction(), NORTH)));

        RejectAlarmAction reject = new RejectAlarmAction();
        reject.setRejectAlarmData("a-2", new AlarmStatusSentData("p-anna", "070", now, "Anna Berg"), dm80());
        run(reject, SOUTH);
        assertEquals(List.of(), alarms(SOUTH));
        RegisterSelectedAlarmDepartmentAction select = new RegisterSelectedAlarmDepartmentAction();
        select.setRegisterAlarmDepartmentSentDataAndPersonnelId(List.of(SOUTH), "p-anna");
        run(select, null);
        assertEquals(List.of("a-2"), list(run(new GetAllAlarmsAction(), NORTH), alarm -> alarm.alarmId));

        AcceptAlarmAction unknown = new AcceptAlarmAction();
        unknown.setAcceptAlarmData("a-404", new AlarmStatusSentData("p-anna", "070", now, "Anna Berg"), dm80());
        assertEquals(404, failure(unknown, NORTH));
    }

    @Test
    public void alarmSoundSettingsAreSaved() throws Exception {
        startSession("anna", "anna-pw");
        assertEquals(SwitchState.on, soundSettings().alarmSignal);

        AlarmSoundDto bell = new AlarmSoundDto();
        bell.soundName = "bell";
        bell.volume = 7;
        SaveAlarmSoundAction save = new SaveAlarmSoundAction();
        save.setUserUuid("p-anna");
        save.setPriorityType(PriorityType.high);
        save.setAlarmSound(bell);
        run(save, null);
        AlarmSoundDtoV2 siren = new AlarmSoundDtoV2();
        siren.soundName = "siren";
        siren.volume = 10;
        siren.vibration = true;
        SaveAlarmSoundActionV2 saveV2 = new SaveAlarmSoundActionV2();
        saveV2.setUserUuid("p-anna");
        saveV2.setPriorityType(PriorityType.emergency);
        saveV2.setAlarmSound(siren);
        run(saveV2, null);
        SaveAlarmSignalAction signal = new SaveAlarmSignalAction();
        signal.setUserUuid("p-anna");
        signal.setAlarmSignal(false);
        run(signal, null);

        AlarmSoundSettingsDto settings = soundSettings();
        assertEquals(SwitchState.off, settings.alarmSignal);
        AlarmSoundDtoV2 high = settings.sounds.get(PriorityType.high);
        AlarmSoundDtoV2 emergency = settings.sounds.get(PriorityType.emergency);
        assertEquals("bell 7 false siren 10 true", String.join(" ", high.soundName, "" + high.volume, "" + high.vibration,
                emergency.soundName, "" + emergency.volume, "" + emergency.vibration));

        SaveAlarmSoundAction nobody = new SaveAlarmSoundAction();
        nobody.setUserUuid("p-nobody");
        nobody.setPriorityType(PriorityType.low);
        nobody.setAlarmSound(bell);
        assertEquals(404, failure(nobody, null));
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
        assertEquals(List.of("1 Fall null null", "0 Emergency null Hall, floor 2", "1 Assistance A-12 Hall, floor 2"),
                list(run(action, NORTH), alarm -> alarm.priority + " " + alarm.alarmType + " " + alarm.alarmCode + " " + alarm.wlrPositionName));

        BatteryStatusDto battery = new BatteryStatusDto();
        battery.beaconId = "b-hall";
        battery.batteryLevel = 15;
        ReportBatteryStatusAction report = new ReportBatteryStatusAction();
        report.setStatus(List.of(battery));
        run(report, null);
        assertEquals(15, server.state.beacons.get(0).batteryLevel);

        ReportEmergencyAlarmAction nowhere = new ReportEmergencyAlarmAction();
        nowhere.setEmergency(near(new PersonalAlarmWithBeaconDto(), "b-unknown"));
        assertEquals(404, failure(nowhere, null));
    }
}

/*
 * Drives the app's reminders end to end after a login against the server the test starts. This
 * covers the WorkManager workers tagged ALARM_WORK, PRESENCE_WORK, FINISH_PRESENCE_WORK and
 * VISIT_WORK, the AlarmManager alarms that reach the two reminder receivers, VisitCheckService and
 * ServerConnectionReceiver's connection check. Time moves only through minutes(), which advances
 * the main looper's clock so that due work and alarms run, while ran() waits for WorkManager's
 * threads to finish a run. reminder() reads and then clears the notifications, so each assertion
 * sees only what was shown since the one before.
 */
package se.dravavia.tesapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.tesapp.background.receivers.FinishPresenceReminderReceiver;
import se.dravavia.tesapp.background.receivers.PresenceReminderReceiver;
import se.dravavia.tesapp.background.receivers.ServerConnectionReceiver;
import se.dravavia.tesapp.data.GpsInformation;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.Presence;
import se.dravavia.tesapp.data.models.ScheduleVisit;
import se.dravavia.tesapp.managers.AlarmSoundManager;
import se.dravavia.tesapp.managers.login.VisitCheckService;
import se.dravavia.tesapp.managers.reminder.FinishPresenceWorker;
import se.dravavia.tesapp.managers.reminder.PresenceWorker;
import se.dravavia.tesapp.managers.reminder.VisitReminder;

/**
 * The reminders as the host runs them: WorkManager (on the app's configuration) runs the workers
 * when their delay has passed, AlarmManager's alarms reach the receivers, the service gets its intent.
 * The stand-in server's login answers the reminder settings: presence reminders every 3 minutes,
 * finish-presence reminders every 2, visit checks every 10 for visits 15 late (for ada).
 * WorkManager reads the clock the main looper's delays run on (its package instrumented), the app's
 * data keeps the real time.
 */
@Config(instrumentedPackages = "androidx.work")
public class RemindersTest extends AppTest {
    /**
     * The application Robolectric built from the manifest; the cast reaches TESApp's WorkManager
     * configuration.
     */
    final TESApp context = (TESApp) RuntimeEnvironment.getApplication();
    WorkManager work;

    @Before
    public void newWorkManager() {
        // WorkManager keeps one instance per process: each test gets its own, on the app's configuration.
        Configuration configuration = context.getWorkManagerConfiguration();
        // Wrapping the configuration's task executor makes workers run on the executor the app
        // configures.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        work = WorkManager.getInstance(context);
        // With auto-scheduling, Robolectric fires each alarm's PendingIntent once the looper clock
        // passes its trigger time, which is how minutes() reaches the receivers.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    @Test
    public void alarmWorkerRemindsOfAlarmsWaitingForPresenceAndAlwaysComesBack() throws Exception {
        // The timeout of 4 sets ALARM_WORK's interval: a first run at minute 4, the next at minute
        // 8.
        server.state.monitorReminderTimeout = 4;
        login("anna", "anna-pw");
        alarm("al-1", AlarmStatus.Monitored);

        minutes(4);
        ran("ALARM_WORK", 1);
        assertEquals("There are alarms without presence", reminder());

        app.dataManager.closeSessionRealm();
        // Minute 7: the second run is due at 8, so only one run has succeeded.
        minutes(3);
        assertEquals(1, count("ALARM_WORK", WorkInfo.State.SUCCEEDED));
        minutes(1);
        // Minute 8: with the session realm closed the run shows no reminder, yet it still leaves
        // one run enqueued.
        ran("ALARM_WORK", 2);
        assertNull(reminder());
        assertEquals(1, count("ALARM_WORK", WorkInfo.State.ENQUEUED));
    }

    @Test
    public void presenceRemindersCountDownForALiveAlarmWithoutPresence() throws Exception {
        login("anna", "anna-pw");
        alarm("al-1", AlarmStatus.Monitored);
        // al-2 is revoked and al-3 has a registered presence, so only al-1 is a live alarm without
        // presence.
        app.dataManager.saveAlarmRevoked(alarm("al-2", AlarmStatus.Monitored), "p-anna");
        app.dataManager.saveAlarmPresenceTime(alarm("al-3", AlarmStatus.Monitored), new Date(), new GpsInformation(null));

        // With no initial delay the first run comes at once; a repeat count of 2 gives one more
        // run after 3 minutes, then nothing stays enqueued.
        enqueue(PresenceWorker.class, "PRESENCE_WORK", new Data.Builder().putString("PRESENCE_ALARM_ID", "al-1")
                .putInt("PRESENCE_REPEAT_COUNT", 2).putInt("PRESENCE_DELAY", 3));
        ran("PRESENCE_WORK", 1);
        assertEquals("Register presence at Person al-1", reminder());
        minutes(3);
        ran("PRESENCE_WORK", 2);
        assertEquals("Register presence at Person al-1", reminder());
        assertEquals(0, count("PRESENCE_WORK", WorkInfo.State.ENQUEUED));

        // The same count of two through AlarmManager: two alarms 3 minutes apart, then no alarm
        // left.
        app.reminderManager.schedulePresenceReminder("al-1", 2);
        assertEquals(3, minutesToReminder(PresenceReminderReceiver.class));
        minutes(3);
        assertEquals("Register presence at Person al-1", reminder());
        assertEquals(3, minutesToReminder(PresenceReminderReceiver.class));
        minutes(3);
        assertEquals("Register presence at Person al-1", reminder());
        assertEquals(-1, minutesToReminder(PresenceReminderReceiver.class));

        // Both workers run once (runs 3 and 4), and neither they nor the alarms show a reminder
        // for a revoked alarm or one with presence.
        for (String alarmId : new String[]{"al-2", "al-3"}) {
            enqueue(PresenceWorker.class, "PRESENCE_WORK", new Data.Builder().putString("PRESENCE_ALARM_ID", alarmId)
                    .putInt("PRESENCE_REPEAT_COUNT", 2));
            app.reminderManager.schedulePresenceReminder(alarmId, 2);
        }
        ran("PRESENCE_WORK", 4);
        minutes(3);
        assertNull(reminder());
        assertEquals(-1, minutesToReminder(PresenceReminderReceiver.class));

        app.reminderManager.schedulePresenceReminder("al-1", 2);
        // A logout before the alarm goes off leaves neither a reminder nor a new alarm.
        app.session.throwOutUser(new Exception("logged out"));
        minutes(3);
        assertNull(reminder());
        assertEquals(-1, minutesToReminder(PresenceReminderReceiver.class));
    }

    @Test
    public void finishPresenceRemindersComeBackWhileThePresenceIsOpen() throws Exception {
        login("anna", "anna-pw");
        Alarm alarm = alarm("al-1", AlarmStatus.Monitored);
        Presence presence = new Presence();
        presence.setGuid("pr-1");
        presence.setPresence("Greta Ny");
        app.dataManager.savePresence(presence);

        // Keyed by alarm id, this work reminds every FINISH_PRESENCE_DELAY minutes, 5 here.
        enqueue(FinishPresenceWorker.class, "FINISH_PRESENCE_WORK",
                new Data.Builder().putString("FINISH_PRESENCE_ALARM_ID", "al-1").putInt("FINISH_PRESENCE_DELAY", 5));
        ran("FINISH_PRESENCE_WORK", 1);
        assertEquals("Finish the presence of the alarm at Person al-1", reminder());
        // The AlarmManager reminder for presence pr-1 repeats every 2 minutes.
        app.reminderManager.scheduleFinishPresenceReminder("pr-1", null);
        assertEquals(2, minutesToReminder(FinishPresenceReminderReceiver.class));
        minutes(2);
        assertEquals("Finish the presence at Greta Ny", reminder());
        assertEquals(2, minutesToReminder(FinishPresenceReminderReceiver.class));
        minutes(3);
        ran("FINISH_PRESENCE_WORK", 2);
        assertEquals("Finish the presence of the alarm at Person al-1", reminder());

        // Once the alarm is acknowledged, its work runs once more at minute 10 and stops; the
        // reminder seen then is the presence's.
        app.dataManager.saveAlarmAcknowledge(alarm, new Date(), new GpsInformation(null));
        minutes(5);
        ran("FINISH_PRESENCE_WORK", 3);
        assertEquals("Finish the presence at Greta Ny", reminder());
        assertEquals(0, count("FINISH_PRESENCE_WORK", WorkInfo.State.ENQUEUED));
        // Work keyed by presence id in place of alarm id runs at once and stays enqueued while the
        // presence is open.
        enqueue(FinishPresenceWorker.class, "FINISH_PRESENCE_WORK",
                new Data.Builder().putString("FINISH_PRESENCE_ID", "pr-1").putInt("FINISH_PRESENCE_DELAY", 2));
        ran("FINISH_PRESENCE_WORK", 4);
        assertEquals("Finish the presence at Greta Ny", reminder());
        assertEquals(1, count("FINISH_PRESENCE_WORK", WorkInfo.State.ENQUEUED));

        // Stopping the presence ends both the presence-keyed work and its AlarmManager reminder at
        // their next turn.
        app.dataManager.setPresenceStopState(app.dataManager.getPresenceById("pr-1"), new Date(), "", "");
        minutes(2);
        ran("FINISH_PRESENCE_WORK", 5);
        assertNull(reminder());
        assertEquals(0, count("FINISH_PRESENCE_WORK", WorkInfo.State.ENQUEUED));
        assertEquals(-1, minutesToReminder(FinishPresenceReminderReceiver.class));
        app.reminderManager.scheduleFinishPresenceReminder(null, "al-1");
        minutes(2);
        assertNull(reminder());
        assertEquals(-1, minutesToReminder(FinishPresenceReminderReceiver.class));

        // The same unmanaged object saved under a new guid gives a second open presence, which
        // after a logout gets no reminder and no further run.
        presence.setGuid("pr-2");
        app.dataManager.savePresence(presence);
        app.session.throwOutUser(new Exception("logged out"));
        enqueue(FinishPresenceWorker.class, "FINISH_PRESENCE_WORK",
                new Data.Builder().putString("FINISH_PRESENCE_ID", "pr-2").putInt("FINISH_PRESENCE_DELAY", 2));
        ran("FINISH_PRESENCE_WORK", 6);
        assertNull(reminder());
        assertEquals(0, count("FINISH_PRESENCE_WORK", WorkInfo.State.ENQUEUED));
    }

    @Test
    public void visitRemindersTellOfVisitsLateByMoreThanTheDelay() throws Exception {
        login("ada", "ada-pw");
        // Start times are real clock times: v-1 is 20 minutes late, over the delay of 15, and v-2
        // only 2, so only Morning round is named.
        visit("v-1", "Morning round", 20);
        visit("v-2", "Lunch", 2);

        minutes(10);
        ran("VISIT_WORK", 1);
        assertEquals("Visits that should have started: Morning round", reminder());
        assertEquals(1, count("VISIT_WORK", WorkInfo.State.ENQUEUED));
        // The service takes the delay from its intent: with 15, v-1 counts as late; with 60, it
        // doesn't.
        assertEquals("A visit should have started", checkVisits(15));
        assertNull(checkVisits(60));

        app.dataManager.closeSessionRealm();
        // With the session realm closed the service finds no late visit, and the run at minute 20
        // shows none either.
        assertNull(checkVisits(15));
        minutes(10);
        ran("VISIT_WORK", 2);
        assertNull(reminder());
        // Cancelling moves the enqueued run to CANCELLED rather than removing it.
        new VisitReminder(context).cancelVisitWork();
        assertEquals(0, count("VISIT_WORK", WorkInfo.State.ENQUEUED));
        assertEquals(1, count("VISIT_WORK", WorkInfo.State.CANCELLED));
    }

    @Test
    public void aConnectionBroadcastMarksTheConnectionDownAndChecksItAgain() throws Exception {
        login("anna", "anna-pw");
        // the executor reports the connection as each of the login's registrations goes through
        await("the login's registrations", () -> received("POST /registertoken") == 1
                && received("POST /v2/colleagues/department") == 1 && app.connectionListener.connected);
        Thread.sleep(500);
        int pings = received("GET /ping");
        List<Boolean> seen = new ArrayList<>();
        // Records the connected flag at each change the listener reports.
        app.connectionListener.callback = () -> seen.add(app.connectionListener.connected);

        // The check first marks the connection down, then one ping brings it back: false, true and
        // exactly one more GET /ping.
        context.sendBroadcast(new Intent(context, ServerConnectionReceiver.class));
        await("the check", () -> seen.size() == 2);
        assertEquals(List.of(false, true), seen);
        assertEquals(pings + 1, received("GET /ping"));

        // With the server unavailable the check fails, so the flag reads false both times.
        server.state.available = false;
        context.sendBroadcast(new Intent(context, ServerConnectionReceiver.class));
        await("the failed check", () -> seen.size() == 4);
        assertEquals(List.of(false, true, false, false), seen);
    }

    Alarm alarm(String id, AlarmStatus status) {
        Alarm alarm = new Alarm();
        alarm.setID(id);
        alarm.setStatus(status);
        alarm.setPersonName("Person " + id);
        // Returns the realm-managed copy, which the revoke and presence calls in the tests take.
        return app.dataManager.copyToRealmOrUpdate(alarm);
    }

    void visit(String id, String name, int minutesAgo) {
        ScheduleVisit visit = new ScheduleVisit();
        visit.setVisitID(id);
        visit.setVisitName(name);
        // Real time, not the looper clock; the long literal keeps the product in long: 20 minutes
        // is 1,200,000 ms.
        visit.setStartDateTime(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        app.dataManager.copyToRealmOrUpdate(visit);
    }

    void enqueue(Class<? extends androidx.work.ListenableWorker> worker, String tag, Data.Builder data) throws Exception {
        // Blocks on getResult until WorkManager has stored the request, so later counts include
        // it.
        work.enqueue(new OneTimeWorkRequest.Builder(worker).addTag(tag).setInputData(data.build()).build())
                .getResult().get();
    }

    /** Lets the minutes pass: the work and the reminder alarms due run. */
    void minutes(int minutes) {
        count("", WorkInfo.State.ENQUEUED); // WorkManager answers in order: the work enqueued so far is scheduled
        // Advances the main looper's clock by the minutes and runs each task and alarm that falls
        // due within them.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** Waits until the work has run the given times in all, then lets the main thread run what it posted. */
    void ran(String tag, int times) throws Exception {
        // Counts all SUCCEEDED work under the tag, so times is a running total across the test.
        await(tag + " run " + times + " times", () -> count(tag, WorkInfo.State.SUCCEEDED) == times);
        // Runs what the worker posted to the main thread, such as its notification, before
        // reminder() looks.
        shadowOf(getMainLooper()).idle();
    }

    int count(String tag, WorkInfo.State state) {
        try {
            return (int) work.getWorkInfosByTag(tag).get().stream().filter(info -> info.getState() == state).count();
        } catch (Exception e) {
            // A failed or interrupted query becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** Minutes until the receiver's reminder alarm goes off, -1 without one. */
    long minutesToReminder(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Only the first scheduled alarm whose intent targets the receiver is counted.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                // Integer division truncates: 180,000 ms ahead gives 3, and 150,000 ms gives 2.
                return (alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 60_000;
            }
        }
        return -1;
    }

    /** The text of the reminder shown, or null, taking it away. */
    String reminder() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Only the notification posted under REMINDER_ID is read; the others are cleared unread.
        Notification shown = shadowOf(manager).getNotification(AlarmSoundManager.REMINDER_ID);
        manager.cancelAll();
        return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Starts VisitCheckService with the delay and returns the reminder it shows, or null. */
    String checkVisits(int delay) throws Exception {
        ServiceController<VisitCheckService> service = Robolectric.buildService(VisitCheckService.class,
                new Intent().putExtra("VISIT_REMINDER_DELAY", delay)).create().startCommand(0, 1);
        // The service stops itself once its check is done, so this polls until it has.
        await("the service", () -> shadowOf(service.get()).isStoppedBySelf());
        shadowOf(getMainLooper()).idle();
        return reminder();
    }
}

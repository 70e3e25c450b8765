package se.dravavia.tesapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.Objects;

import se.dravavia.tesapp.background.receivers.FinishPresenceReminderReceiver;
import se.dravavia.tesapp.background.receivers.PresenceReminderReceiver;
import se.dravavia.tesapp.managers.login.Session;

/**
 * Sets the alarms that make the reminder receivers remind again later, after the minutes the
 * login's presence reminder settings give.
 */
public class ReminderManager {

    private final Context mContext;
    private final Session mSession;

    public ReminderManager(Context context, Session session) {
        mContext = context;
        mSession = session;
    }

    /**
     * Reminds again about the missing presence in the alarm; the receiver counts the repeats down.
     */
    public void schedulePresenceReminder(String alarmId, int repeatCount) {
        Intent intent = new Intent(mContext, PresenceReminderReceiver.class)
                .putExtra("ALARM_ID", alarmId)
                .putExtra("REPEAT_COUNT", repeatCount);
        // Objects.hashCode gives the same code for the same alarm, and 0 for a null id. A later
        // reminder for that alarm therefore replaces the pending one instead of adding a second.
        schedule(intent, Objects.hashCode(alarmId), mSession.getPresenceReminderFrequency());
    }

    /**
     * Reminds again to finish the presence, or the presence in the alarm when alarmId is set.
     */
    public void scheduleFinishPresenceReminder(String presenceId, String alarmId) {
        Intent intent = new Intent(mContext, FinishPresenceReminderReceiver.class)
                .putExtra("PRESENCE_ID", presenceId)
                .putExtra("ALARM_ID", alarmId);
        // Objects.hash accepts nulls. The same presence and alarm pair gives the same code, so
        // rescheduling it replaces the pending reminder.
        schedule(intent, Objects.hash(presenceId, alarmId), mSession.getAckPresenceReminderFrequency());
    }

    private void schedule(Intent intent, int requestCode, int minutes) {
        // FLAG_UPDATE_CURRENT writes the new extras, such as a lower REPEAT_COUNT, into an
        // existing matching intent. Newer Android releases require a mutability flag, and
        // FLAG_IMMUTABLE is that flag.
        PendingIntent operation = PendingIntent.getBroadcast(mContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime counts through sleep and ignores wall-clock changes, and WAKEUP wakes
        // the device. MINUTE_IN_MILLIS is a long, so the product does not overflow an int: 5
        // minutes gives now plus 300000 ms. Zero or negative minutes give a time already past,
        // which fires at once. set() is inexact, so delivery can come late.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + minutes * DateUtils.MINUTE_IN_MILLIS, operation);
    }
}

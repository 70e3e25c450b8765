/*
 * Shows reminders as a notification with the default notification sound. Each public method picks
 * a string resource, optionally formatting a name or a joined list of names into it. Every
 * reminder is posted under one fixed id, so a new reminder replaces the one still showing instead
 * of stacking. Alarm notifications are only touched by cancel, which uses a separate id and a tag.
 */
package se.dravavia.tesapp.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.insight.R;
import se.dravavia.tesapp.data.models.ScheduleVisit;

/**
 * Reminds the user with a notification that carries the reminder's text and plays a sound.
 */
public class AlarmSoundManager {

    public static final String CHANNEL_ID = "reminders";
    public static final int REMINDER_ID = 1;
    /**
     * Used together with the alarm's id as tag, so each alarm's notification is told apart from
     * the others and from the untagged reminder.
     */
    public static final int ALARM_ID = 2;

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    public AlarmSoundManager(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a notification on an unregistered channel is not shown, so the
            // channel the builder names is created first. High importance lets it make a sound and
            // pop up.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void play() {
        notify(mContext.getString(R.string.visit_reminder));
    }

    /**
     * text is a string resource id, not literal text.
     */
    public void playReminder(int text) {
        notify(mContext.getString(text));
    }

    /**
     * name is formatted into the resource's placeholder.
     */
    public void playReminderAbout(int text, String name) {
        notify(mContext.getString(text, name));
    }

    public void notifyOverdueVisits(List<ScheduleVisit> visits) {
        List<String> names = new ArrayList<>();
        for (ScheduleVisit visit : visits) {
            names.add(visit.getVisitName());
        }
        // Visit names are joined with ", ", so visits "A" and "B" give "A, B"; an empty list
        // inserts an empty string.
        notify(mContext.getString(R.string.overdue_visits_reminder, android.text.TextUtils.join(", ", names)));
    }

    public void playPresenceReminder(String name) {
        playReminderAbout(R.string.presence_in_alarm_reminder, name);
    }

    public void playAlarmFinishPresenceReminder(String name) {
        playReminderAbout(R.string.finish_presence_ongoing_alarm_reminder, name);
    }

    public void playFinishPresenceReminder(String name) {
        playReminderAbout(R.string.finish_presence_reminder, name);
    }

    /**
     * Removes the notification of the alarm.
     */
    public void cancel(Context context, String alarmId) {
        // Removes only a notification posted with this alarm id as tag and ALARM_ID; the reminders
        // from notify have no tag and REMINDER_ID, so they stay.
        mNotificationManager.cancel(alarmId, ALARM_ID);
    }

    private void notify(String text) {
        // Tapping the notification removes it. From Android O the channel decides the sound, and
        // setSound only acts on older versions.
        mNotificationManager.notify(REMINDER_ID, new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .build());
    }
}

package se.dravavia.tesapp.background.services;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the screens that show an alarm that its stored state changed, so they show it anew.
 */
public class AlarmStateUpdater {

    public static final String ACTION_UPDATE_ALARM = "com.dravavia.tesapp.update.alarm";
    public static final String EXTRA_ALARM_ID = "alarm_id";

    private final Context mContext;

    public AlarmStateUpdater(Context context) {
        mContext = context;
    }

    /**
     * Receivers match on ACTION_UPDATE_ALARM and read the alarm's id from EXTRA_ALARM_ID; the id
     * is sent as given.
     */
    public void update(String alarmId) {
        mContext.sendBroadcast(new Intent(ACTION_UPDATE_ALARM).putExtra(EXTRA_ALARM_ID, alarmId));
    }
}

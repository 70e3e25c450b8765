/*
 * Applies one AlarmPositionUpdate. It looks up the alarm, saves the position as an indoor position
 * or a geoposition by the update's flag, then broadcasts the alarm's id through AlarmStateUpdater
 * so screens reload it. An id with no stored alarm is dropped without a save or broadcast.
 */
package se.dravavia.tesapp.background.services;

import android.content.Context;

import se.dravavia.tesapp.data.DataManager;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.AlarmPositionUpdate;

/**
 * Stores an alarm's new indoor position or geoposition (run on the DataManager's thread) and tells
 * the screens that show the alarm.
 */
public class PositionUpdateRunnable implements Runnable {

    private final AlarmPositionUpdate mUpdate;
    private final DataManager mDataManager;
    private final Context mContext;

    public PositionUpdateRunnable(AlarmPositionUpdate update, DataManager dataManager, Context context) {
        mUpdate = update;
        mDataManager = dataManager;
        mContext = context;
    }

    @Override
    public void run() {
        Alarm alarm = mDataManager.getAlarm(mUpdate.getAlarmId());
        if (alarm == null) return;
        if (mUpdate.isIndoor()) {
            mDataManager.saveAlarmIndoorPosition(alarm, mUpdate.getAlarmPosition());
        } else {
            mDataManager.saveAlarmGeoposition(alarm, mUpdate.getAlarmPosition());
        }
        // Broadcasts only after the save, so a receiver that reads the alarm sees the new
        // position.
        new AlarmStateUpdater(mContext).update(alarm.getID());
    }
}

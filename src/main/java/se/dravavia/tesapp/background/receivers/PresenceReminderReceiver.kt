/*
 * Plays a reminder for an alarm that is still waiting for presence to be registered, and
 * reschedules it a limited number of times. The alarm counts as open while it exists, is not
 * revoked and has no timePresence. The remaining repeat count travels in the broadcast's
 * REPEAT_COUNT extra.
 */
package se.dravavia.tesapp.background.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import se.dravavia.android.network.dtos.AlarmStatus
import se.dravavia.tesapp.ReminderManager
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.data.DataManager
import se.dravavia.tesapp.data.models.Alarm
import se.dravavia.tesapp.managers.AlarmSoundManager
import se.dravavia.tesapp.managers.login.Session

class PresenceReminderReceiver : BroadcastReceiver() {

    @Inject lateinit var mDataManager: DataManager
    @Inject lateinit var mAlarmSoundManager: AlarmSoundManager
    @Inject lateinit var mSession: Session
    @Inject lateinit var mReminderManager: ReminderManager

    override fun onReceive(context: Context, intent: Intent) {
        context.applicationContext as TESApp
        TESApp.getInjector().inject(this)

        if (mSession.isLoggedIn()) {
            if (mDataManager.isUsable()) {
                val alarmId = intent.getStringExtra("ALARM_ID")
                val alarm: Alarm? = mDataManager.getAlarm(alarmId)
                val notExpired = alarm.let { it != null && it.status != AlarmStatus.Revoked && it.timePresence == null }
                if(notExpired){
                    mAlarmSoundManager.playPresenceReminder(alarm!!.personName)
                    // The count is decremented before the check. For example, 3 plays and
                    // schedules with 2, while 1 plays and schedules nothing. A missing extra
                    // defaults to 0, becomes -1, and so plays once without rescheduling.
                    val repeatCount = intent.getIntExtra("REPEAT_COUNT", 0).dec()
                    if (repeatCount > 0) {
                        mReminderManager.schedulePresenceReminder(alarmId, repeatCount)
                    }
                }
            }
        }
    }
}

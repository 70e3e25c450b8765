/*
 * Worker that keeps reminding the user to finish either an ongoing alarm or a presence. Input
 * carries an alarm id or a presence id, and the alarm id wins when both are set. On the data
 * manager thread it checks that the item is still open and plays a reminder naming it. It then
 * enqueues another FINISH_PRESENCE_WORK request with the same ids and delay. Once the item is
 * closed or not found, or the session is logged out, no successor is queued and the chain ends.
 */
package se.dravavia.tesapp.managers.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import se.dravavia.android.network.dtos.AlarmStatus
import se.dravavia.insight.R
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.data.DataManager

class FinishPresenceWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    var dataManager: DataManager = (applicationContext as TESApp).component().dataManager()
    var soundManager = (applicationContext as TESApp).component().soundManager()
    var session = (applicationContext as TESApp).component().session()

    override fun doWork(): Result {
        dataManager.runOnDataManagerThread {
            if (session.isLoggedIn() && dataManager.isUsable()) {
                val presenceId: String? = inputData.getString("FINISH_PRESENCE_ID")
                val alarmId: String? = inputData.getString("FINISH_PRESENCE_ALARM_ID")
                // Set only when a reminder plays, and that alone decides whether a follow-up run
                // is queued.
                var repeatWorker = false

                if (alarmId != null) {
                    // An alarm counts as open while it is not Revoked and has no acknowledged
                    // time; if the alarm is not found, nothing plays and the chain ends.
                    dataManager.getAlarm(alarmId)?.let { alarm ->
                        if (alarm.status != AlarmStatus.Revoked && alarm.timeAcknowledged == null) {
                            repeatWorker = true
                            soundManager.playReminderAbout(R.string.finish_presence_ongoing_alarm_reminder, alarm.personName)
                        }
                    }
                } else if (presenceId != null) {
                    dataManager.getPresenceById(presenceId)?.let { presence ->
                        if (presence.presenceStopTime == null) {
                            repeatWorker = true
                            soundManager.playReminderAbout(R.string.finish_presence_reminder, presence.presence)
                        }
                    }
                }

                if (repeatWorker) {
                    // Defaults to 5 minutes when absent and is carried forward unchanged to every
                    // successor.
                    val delay: Int = inputData.getInt("FINISH_PRESENCE_DELAY", 5)
                    // Both ids are passed on, including one that is null, so the next run takes
                    // the same branch as this one.
                    val data = Data.Builder()
                        .putString("FINISH_PRESENCE_ID", presenceId)
                        .putString("FINISH_PRESENCE_ALARM_ID", alarmId)
                        .putInt("FINISH_PRESENCE_DELAY", delay)
                        .build()
                    WorkManager.getInstance(context).enqueue(
                        OneTimeWorkRequest.Builder(FinishPresenceWorker::class.java).addTag("FINISH_PRESENCE_WORK")
                            .setInputData(data)
                            .setInitialDelay(delay.toLong(), TimeUnit.MINUTES)
                            .build()
                    )
                }
            }
        }
        return Result.success()
    }
}

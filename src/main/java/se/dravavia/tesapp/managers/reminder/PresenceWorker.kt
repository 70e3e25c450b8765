/*
 * Worker that reminds the user a limited number of times to register presence in an alarm. On the
 * data manager thread it looks up the alarm by PRESENCE_ALARM_ID. While that alarm is not Revoked
 * and has no presence time, it plays a reminder naming the person. Each run lowers
 * PRESENCE_REPEAT_COUNT by one and queues a successor only while the count stays above zero.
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

class PresenceWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    var dataManager: DataManager = (applicationContext as TESApp).component().dataManager()
    var soundManager = (applicationContext as TESApp).component().soundManager()
    var session = (applicationContext as TESApp).component().session()

    override fun doWork(): Result {
        dataManager.runOnDataManagerThread {
            if (session.isLoggedIn() && dataManager.isUsable()) {
                val alarmID: String = inputData.getString("PRESENCE_ALARM_ID") ?: ""
                // If no alarm is found, nothing plays and no successor is queued.
                dataManager.getAlarm(alarmID)?.let {
                    if (it.status != AlarmStatus.Revoked) {
                        if (it.timePresence == null) {
                            soundManager.playReminderAbout(R.string.presence_in_alarm_reminder, it.personName)
                            // The count includes the current run. With 3, the reminder plays now
                            // and the successor gets 2. That run passes on 1, and the run with 1
                            // computes 0 and queues nothing, so three reminders play in total. A
                            // missing count gives -1, so just one reminder plays.
                            val repeatCount: Int = inputData.getInt("PRESENCE_REPEAT_COUNT", 0) - 1
                            if (repeatCount > 0) {
                                // Defaults to 5 minutes and is passed unchanged to the next run.
                                val delay: Int = inputData.getInt("PRESENCE_DELAY", 5)
                                val data = Data.Builder()
                                    .putString("PRESENCE_ALARM_ID", alarmID)
                                    .putInt("PRESENCE_DELAY", delay)
                                    .putInt("PRESENCE_REPEAT_COUNT", repeatCount)
                                    .build()

                                WorkManager.getInstance(context).enqueue(
                                    OneTimeWorkRequest.Builder(PresenceWorker::class.java).addTag("PRESENCE_WORK")
                                        .setInputData(data)
                                        .setInitialDelay(delay.toLong(), TimeUnit.MINUTES)
                                        .build()
                                )
                            }
                        }
                    }
                }
            }
        }
        return Result.success()
    }
}

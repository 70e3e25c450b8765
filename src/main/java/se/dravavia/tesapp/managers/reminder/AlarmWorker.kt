/*
 * Worker that plays a reminder sound while any alarms lack presence, then schedules another run of
 * itself. Each run hands the check to the data manager thread. Whatever that check finds, it then
 * enqueues a new one-time request tagged ALARM_WORK with the same ALARM_DELAY. The chain stops
 * only if work with that tag is cancelled.
 */
package se.dravavia.tesapp.managers.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import se.dravavia.insight.R
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.data.DataManager

class AlarmWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    var dataManager: DataManager = (applicationContext as TESApp).component().dataManager()
    var soundManager = (applicationContext as TESApp).component().soundManager()
    var session = (applicationContext as TESApp).component().session()

    override fun doWork(): Result {
        dataManager.runOnDataManagerThread {
            // All three conditions must hold; a logged-out session or an unusable data manager
            // skips only the sound, not the rescheduling.
            if (session.isLoggedIn() && dataManager.isUsable() && dataManager.alarmsWithoutPresenceCount > 0) {
                soundManager.playReminder(R.string.alarm_reminder)
            }
        }
        // A missing value defaults to 5, so a first run without input data is followed by a run 5
        // minutes later.
        val delay: Int = inputData.getInt("ALARM_DELAY", 5)
        val data = Data.Builder()
            .putInt("ALARM_DELAY", delay)
            .build()

        // This is queued on every run, even when nothing is pending, which keeps the periodic
        // check alive.
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(AlarmWorker::class.java).addTag("ALARM_WORK")
                .setInputData(data)
                .setInitialDelay(delay.toLong(), TimeUnit.MINUTES)
                .build()
        )
        return Result.success()
    }
}

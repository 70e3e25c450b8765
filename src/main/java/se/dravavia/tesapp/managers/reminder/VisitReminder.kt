/*
 * Runs a recurring check for started visits that are overdue and announces them.
 * scheduleVisitCheck first cancels all VISIT_WORK and then enqueues one VisitWorker, so a new call
 * replaces any earlier chain. Each worker run looks for overdue visits on the data manager thread.
 * It then re-enqueues itself after CHECK_INTERVAL minutes with the same settings. cancelVisitWork
 * stops the chain by tag.
 */
package se.dravavia.tesapp.managers.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.data.DataManager
import se.dravavia.tesapp.data.models.ScheduleVisit

class VisitReminder(private val context: Context) {

    class VisitWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
        private var dataManager: DataManager = (applicationContext as TESApp).component().dataManager()
        private var soundManager = (applicationContext as TESApp).component().soundManager()

        override fun doWork(): Result {
            // Both settings default to 5 minutes when missing and are copied into the next
            // request.
            val visitDelay = inputData.getInt("VISIT_DELAY", 5)
            val checkInterval = inputData.getInt("CHECK_INTERVAL", 5)
            dataManager.runOnDataManagerThread {
                // The overdue list is computed once for the emptiness check and again for the
                // notification.
                if (dataManager.isUsable() && findOverdueVisits(visitDelay).isNotEmpty()) {
                    soundManager.notifyOverdueVisits(findOverdueVisits(visitDelay))
                }
            }
            // The next run is queued every time, even when the data manager is unusable, so checks
            // continue until the tag is cancelled.
            val data = Data.Builder()
                .putInt("VISIT_DELAY", visitDelay)
                .putInt("CHECK_INTERVAL", checkInterval)
                .build()
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(VisitWorker::class.java).addTag("VISIT_WORK")
                    .setInputData(data)
                    .setInitialDelay(checkInterval.toLong(), TimeUnit.MINUTES)
                    .build()
            )
            return Result.success()
        }

        companion object {

            // Started visits whose start time plus the given minutes already lies in the past.
            fun VisitWorker.findOverdueVisits(delay: Int): ArrayList<ScheduleVisit> {
                // For example, a visit starting at 10:00 with delay 5 counts as overdue from just
                // after 10:05. The cast relies on the filter result being an ArrayList.
                return dataManager.scheduledVisitsFilterStarted.filter {
                    it.startDateTime.let {
                        val calendar = Calendar.getInstance()

                        calendar.time = it
                        calendar.add(Calendar.MINUTE, delay)
                        // before() is strict, so a visit exactly at the threshold is not yet
                        // overdue.
                        return@let (calendar.time.before(Calendar.getInstance().time))
                    }
                } as ArrayList<ScheduleVisit>
            }

        }

    }

    fun scheduleVisitCheck(checkInterval: Int, visitDelay: Int) {
        // Cancelling first stops repeated calls from stacking parallel chains of checks.
        cancelVisitWork()
        // The first check runs after checkInterval minutes, not immediately.
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(VisitWorker::class.java).addTag("VISIT_WORK")
                .setInitialDelay(checkInterval.toLong(), TimeUnit.MINUTES)
                .setInputData(
                    Data.Builder()
                        .putInt("VISIT_DELAY", visitDelay)
                        .putInt("CHECK_INTERVAL", checkInterval)
                        .build()
                ).build()
        )
    }

    fun cancelVisitWork() {
        WorkManager.getInstance(context).cancelAllWorkByTag("VISIT_WORK")
    }
}

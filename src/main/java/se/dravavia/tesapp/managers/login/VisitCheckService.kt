/*
 * Plays the alarm sound when a started scheduled visit has run past a reminder delay. Each intent
 * carries the delay in minutes, and the check then runs on the data manager's thread, only while
 * the data manager is usable. onCreate must run before onHandleIntent, since it fills both
 * lateinit managers from the application component.
 */
package se.dravavia.tesapp.managers.login

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Intent

import java.util.ArrayList
import java.util.Calendar

import se.dravavia.tesapp.TESApp
import se.dravavia.tesapp.data.DataManager
import se.dravavia.tesapp.data.models.ScheduleVisit
import se.dravavia.tesapp.managers.AlarmSoundManager

class VisitCheckService: IntentService("VisitCheckService") {
    private lateinit var dataManager: DataManager
    private lateinit var soundManager: AlarmSoundManager

    override fun onCreate() {
        super.onCreate()
        val tesApp = applicationContext as TESApp
        dataManager = tesApp.component().dataManager()
        soundManager = tesApp.component().soundManager()
    }

    @SuppressLint("WrongThread")
    override fun onHandleIntent(intent: Intent?) {
        // A null intent throws here, while a missing extra gives a delay of 5 minutes.
        val delay = intent!!.getIntExtra("VISIT_REMINDER_DELAY", 5)
        dataManager.runOnDataManagerThread {
            if (dataManager.isUsable) {
                if(hasOverdueVisits(delay)){
                    soundManager.play()
                }
            }
        }
    }

    // True when a started visit began more than the given number of minutes ago
    private fun hasOverdueVisits(minutes: Int) : Boolean{
        val startedVisits = ArrayList<ScheduleVisit>()
        for (visit in dataManager.scheduledVisitsFilterStarted) {
            val startTimeCal = Calendar.getInstance()
            startTimeCal.time = visit.startDateTime
            // For example, a visit started at 10:00 with a delay of 5 gives 10:05, which counts as
            // overdue if it is now 10:06.
            startTimeCal.add(Calendar.MINUTE, minutes)

            if (startTimeCal.time < Calendar.getInstance().time){
                startedVisits.add(visit)
            }
        }
        return startedVisits.isNotEmpty()
    }
}

/*
 * Fetches a patient's schedule for a date window: the constructor turns both dates into timestamp
 * strings, which createObservable sends with the token and the inherited departmentGuid.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions

import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction
import se.dravavia.tesapp.tesrest.model.generaldata.PatientScheduleDto
import se.dravavia.tesapp.tesrest.tes.TesService

/**
 * Downloads patients schedule.
 *
 * @param personId patients id
 * @param from the starting date
 * @param to the end date
 */

class GetPatientScheduleAction(
        personId: String,
        from: Date,
        to: Date
) : BaseAction<List<PatientScheduleDto>>() {
    /**
     * Formats in the device's default time zone, with the offset written in the form Z gives it,
     * such as +0100.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    private var mPersonId = personId
    private var mFrom = dateFormat.format(from)
    private var mTo = dateFormat.format(to)

    /**
     * Yields null when service is null.
     */
    override fun createObservable(token: String?, service: TesService?): Observable<List<PatientScheduleDto>>? {
        return service?.getPatientSchedule(token, departmentGuid, mPersonId, mFrom, mTo)
    }
}

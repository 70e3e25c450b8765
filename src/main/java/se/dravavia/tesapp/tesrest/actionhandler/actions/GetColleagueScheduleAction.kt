package se.dravavia.tesapp.tesrest.actionhandler.actions

import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction
import se.dravavia.tesapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule
import se.dravavia.tesapp.tesrest.tes.TesService

/**
 * Downloads colleagues schedule from the backend.
 *
 * @param colleagueId the colleagues id
 * @param from the starting date
 * @param to the ending date
 */
class GetColleagueScheduleAction(
        colleagueId: String,
        from: Date,
        to: Date
) : BaseAction<PersonnelSchedule>(){

    /**
     * Pattern yields local time with a numeric offset, such as "...T14:30:00+0100".
     * SimpleDateFormat is not thread-safe, so each action keeps its own instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    private var mColleagueId  = colleagueId
    /**
     * Dates are formatted once, at construction, in the device's default time zone. Later changes
     * to the passed Date objects are not seen.
     */
    private var mFrom = dateFormat.format(from)
    private var mTo = dateFormat.format(to)


    /**
     * Returns null when no service is given.
     */
    override fun createObservable(token: String?, service: TesService?): Observable<PersonnelSchedule>? {
        return service?.getColleagueSchedule(token, departmentGuid, mColleagueId, mFrom, mTo)
    }
}

/*
 * Fetches a colleague's visit history for a date window: both dates are turned into strings once
 * at construction, and createObservable later sends them with the token and the inherited
 * departmentGuid.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions

import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import se.dravavia.tesapp.tesrest.actionhandler.BaseAction
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitReceivedData
import se.dravavia.tesapp.tesrest.tes.TesService

open class GetColleagueVisitHistory(
        id: String,
        from: Date,
        to: Date
) : BaseAction<List<VisitReceivedData>>(){

    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
    val mColleagueId = id
    val mFrom = dateFormat.format(from)
    val mTo = dateFormat.format(to)


    /**
     * Returns null when service is null, so no request is built in that case.
     */
    override fun createObservable(token: String?, service: TesService?): Observable<List<VisitReceivedData>>? {
        return service?.getColleagueVisitHistory(token, departmentGuid, mColleagueId, mFrom, mTo)
    }
}

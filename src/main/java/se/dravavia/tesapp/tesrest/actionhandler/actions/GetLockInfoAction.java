/*
 * Fetches lock information for the current department as LockInfoReceivedData, using only the
 * token and the inherited department guid.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetLockInfoAction extends BaseAction<LockInfoReceivedData> {

    @Override
    public Observable<LockInfoReceivedData> createObservable(String accessToken, TesService tesService) {
        return tesService.getLockInfoForDepartment(accessToken, getDepartmentGuid());
    }
}

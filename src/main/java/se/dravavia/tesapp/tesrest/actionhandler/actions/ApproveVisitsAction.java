/*
 * Submits visit approvals for the current department and returns the server's
 * ApproveVisitReceivedData. The payload is set on the inherited mRequest field through the setter
 * and sent unchanged as the request body.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.approve.ApproveVisitReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class ApproveVisitsAction extends PersistableAction<ApproveVisitReceivedData, ApproveVisitSentData> {

    /**
     * Must run before createObservable, which otherwise sends a null body.
     */
    public void setApproveVisitSentData(ApproveVisitSentData approveVisitSentData) {
        this.mRequest = approveVisitSentData;
    }

    @Override
    public Observable<ApproveVisitReceivedData> createObservable(String accessToken, TesService tesService) {
        // The department guid comes from the inherited getDepartmentGuid.
        return tesService.approveVisits(accessToken, getDepartmentGuid(), mRequest);
    }
}

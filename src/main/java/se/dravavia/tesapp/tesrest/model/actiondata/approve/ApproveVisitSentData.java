/*
 * Request to approve visits: the approving user, the approval date and the string identifiers of
 * the visits.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.approve;

import java.util.Date;
import java.util.List;

public class ApproveVisitSentData {

    public String userId;
    public Date approvalDate;
    public List<String> visits;

    public ApproveVisitSentData(String userId, Date approvalDate, List<String> visits) {
        this.userId = userId;
        this.approvalDate = approvalDate;
        this.visits = visits;
    }
}

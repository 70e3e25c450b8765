/*
 * Reply to a visit approval: per-visit results and a status code string.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.approve;

import java.util.List;

public class ApproveVisitReceivedData {
    public List<ApproveVisitVisitsReceivedData> visits;
    public String statusCode;
}

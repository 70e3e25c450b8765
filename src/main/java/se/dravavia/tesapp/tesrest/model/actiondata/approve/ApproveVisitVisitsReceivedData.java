/*
 * One visit's result in an approval reply, keyed by visitGuid.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.approve;

public class ApproveVisitVisitsReceivedData {
    public boolean modified;
    public boolean locked;
    public boolean approved;
    public String visitGuid;
}

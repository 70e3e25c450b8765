/*
 * Describes one performed action: its ids, service type name, time, count and done flag.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.gethistory;

public class PerformedActionReceivedData {
    public String actionID;
    public String serviceTypeID;
    public String serviceTypeName;
    public int time;
    public int count;
    public boolean done;
}

/*
 * Describes one visit in history: person, exception, note, performed actions, planned and actual
 * times, status, department, and approved and locked flags.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.gethistory;

import java.util.Date;
import java.util.List;

public class VisitReceivedData {
    public String id;
    public String personId;
    public String exceptionId;
    public String exceptionText;
    public String note;
    public List<PerformedActionReceivedData> actions;
    public String name;
    public String personName;
    public boolean approved;
    public Date actualStartTime;
    public Date actualStopTime;
    /**
     * Planned times are strings while actual times are Date values, so the two pairs are read
     * differently.
     */
    public String plannedStartTime;
    public String plannedStopTime;
    public VisitStatusType status;
    public String departmentId;
    public boolean locked;
}

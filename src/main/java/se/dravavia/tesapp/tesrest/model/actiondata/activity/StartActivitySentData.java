/*
 * Data sent when an activity starts: personnel, activity and start time, plus an instanceId marked
 * PersistOnly.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.activity;

import java.util.Date;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

public class StartActivitySentData {

    public String personnelId;
    public String activityId;
    public Date startTime;
    @PersistOnly
    public String instanceId;

    /**
     * The argument order puts instanceId before startTime, unlike the field order.
     */
    public StartActivitySentData(String personnelId, String activityId, String instanceId, Date startTime) {
        this.personnelId = personnelId;
        this.activityId = activityId;
        this.instanceId = instanceId;
        this.startTime = startTime;
    }
}

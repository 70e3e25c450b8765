/*
 * Extends the start-activity data with a stop time, so an end message carries every start field
 * plus stopTime.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.activity;

import java.util.Date;

public class EndActivitySentData extends StartActivitySentData {

    public Date stopTime;

    public EndActivitySentData(String personnelId, String activityId, String instanceId, Date startTime, Date stopTime) {
        super(personnelId, activityId, instanceId, startTime);

        this.stopTime = stopTime;
    }
}

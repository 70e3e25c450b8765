/*
 * Like StartWorkSentData plus a stop time; it does not extend that class, so it repeats the
 * personnel, team and start fields.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.work;

import java.util.Date;

public class StopWorkSentData {

    public String personnelId;
    public String teamId;
    public Date startTime;
    public Date stopTime;

    public StopWorkSentData(String personnelId, String teamId, Date startTime, Date stopTime) {
        this.personnelId = personnelId;
        this.teamId = teamId;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }
}

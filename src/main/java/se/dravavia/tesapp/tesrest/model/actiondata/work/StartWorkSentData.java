/*
 * Holds the personnel id, team id and start time of a work period, each taken as given by the
 * constructor.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.work;

import java.util.Date;

public class StartWorkSentData {

    public String personnelId;
    public String teamId;
    public Date startTime;

    public StartWorkSentData(String personnelId, String teamId, Date startTime) {
        this.personnelId = personnelId;
        this.teamId = teamId;
        this.startTime = startTime;
    }
}

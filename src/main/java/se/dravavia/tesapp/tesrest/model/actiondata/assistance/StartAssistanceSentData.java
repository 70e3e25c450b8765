/*
 * Holds the person, start time, start verification and a time-changed flag sent when an assistance
 * starts. The end data subclass reuses all of these fields.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.assistance;

import java.util.Date;

public class StartAssistanceSentData {
    public String personId;
    public Date startTime;
    public String startVerification;
    public boolean timeChanged;
    public StartAssistanceSentData(String personId, Date startTime, String startVerification, boolean timeChanged) {
        this.personId = personId;
        this.startTime = startTime;
        this.startVerification = startVerification;
        this.timeChanged = timeChanged;
    }
}

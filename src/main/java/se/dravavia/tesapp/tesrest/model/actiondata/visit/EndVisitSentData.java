/*
 * Extends the start-of-visit record with a stop time, a stop verification and a timeChanged flag;
 * NonFinishedVisitSentData extends this class in turn.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.visit;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.ActionDto;

public class EndVisitSentData extends StartVisitSentData {

    public Date stopTime;
    public String stopVerification;
    public boolean timeChanged;

    /**
     * The first six arguments pass to the parent in its own order; both lists are stored by
     * reference, so later changes to them show through.
     */
    public EndVisitSentData(String visitID, String name, List<String> personIDs, List<ActionDto> actions,
                            Date startTime, String startVerification, Date stopTime,
                            String stopVerification, boolean timeChanged) {
        super(visitID, name, personIDs, actions, startTime, startVerification);
        this.stopTime = stopTime;
        this.stopVerification = stopVerification;
        this.timeChanged = timeChanged;
    }
}

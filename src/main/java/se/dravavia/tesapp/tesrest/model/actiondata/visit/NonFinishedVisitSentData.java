/*
 * Adds an exceptionId to an ended visit; every other field comes from the EndVisitSentData and
 * StartVisitSentData chain.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.visit;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.ActionDto;

public class NonFinishedVisitSentData extends EndVisitSentData {

    public String exceptionId;

    /**
     * Ten arguments: the first nine pass unchanged, in order, to the parent constructor, and the
     * last is the exception id.
     */
    public NonFinishedVisitSentData(String visitID, String name, List<String> personIDs, List<ActionDto> actions,
                                    Date startTime, String startVerification, Date stopTime,
                                    String stopVerification, boolean timeChanged, String exceptionId) {
        super(visitID, name, personIDs, actions, startTime, startVerification, stopTime, stopVerification, timeChanged);
        this.exceptionId = exceptionId;
    }
}

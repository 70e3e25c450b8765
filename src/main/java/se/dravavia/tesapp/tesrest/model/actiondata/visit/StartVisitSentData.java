/*
 * Base record of the visit chain, holding the PersistOnly visitID, a name, person ids, actions,
 * the start time and start verification; EndVisitSentData and NonFinishedVisitSentData inherit all
 * of these fields.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.visit;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;
import se.dravavia.tesapp.tesrest.model.generaldata.ActionDto;

public class StartVisitSentData {

    @PersistOnly
    public String visitID;
    public String name;
    public List<String> personIDs;
    public List<ActionDto> actions;
    public Date startTime;
    public String startVerification;

    /**
     * The lists are assigned by reference, not copied, so the caller and this object share them.
     */
    public StartVisitSentData(String visitID, String name, List<String> personIDs, List<ActionDto> actions,
                              Date startTime, String startVerification) {
        this.visitID = visitID;
        this.name = name;
        this.personIDs = personIDs;
        this.actions = actions;
        this.startTime = startTime;
        this.startVerification = startVerification;
    }
}

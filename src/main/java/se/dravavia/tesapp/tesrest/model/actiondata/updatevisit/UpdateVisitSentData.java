/*
 * Describes a visit update: a PersistOnly id, the person ids, a name, the actions, start and stop
 * times, an exception id with its text, and a VisitStatusType status. There is no constructor, so
 * every field is null until assigned.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.updatevisit;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.tesapp.tesrest.model.generaldata.ActionDto;

public class UpdateVisitSentData {

    @PersistOnly
    public String id;
    public List<String> personIds;
    public String name;
    public List<ActionDto> actions;
    public String exceptionId;
    public Date startTime;
    public Date stopTime;
    public String exceptionText;
    public VisitStatusType status;

}

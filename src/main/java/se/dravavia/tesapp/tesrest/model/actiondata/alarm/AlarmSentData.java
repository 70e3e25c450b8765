/*
 * Data sent for an alarm: personnel, reason, a list of actions, verification method and time, plus
 * two identifiers marked PersistOnly.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.alarm;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;
import se.dravavia.tesapp.tesrest.model.generaldata.ActionDto;

public class AlarmSentData {

    public String personnelId;
    public String reasonID;
    public List<ActionDto> actions;
    public String verificationMethod;
    public Date time;
    /**
     * The constructor does not set dm80uuid or mAlarmId, so both stay null until assigned
     * directly.
     */
    @PersistOnly
    public String dm80uuid;
    @PersistOnly
    public String mAlarmId;

    public AlarmSentData(String personnelId, String reasonId, List<ActionDto> actionDtoList, String verificationMethod, Date time) {
        this.personnelId = personnelId;
        this.reasonID = reasonId;
        this.actions = actionDtoList;
        this.verificationMethod = verificationMethod;
        this.time = time;
    }
}

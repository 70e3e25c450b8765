/*
 * Carries the data sent when an assistance ends. It extends the start data with a stop time, a
 * stop verification and a list of work times, so one object holds both ends of the assistance.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.assistance;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.WorkTimeDto;

public class EndAssistanceSentData extends StartAssistanceSentData{
    public Date stopTime;
    public String stopVerification;
    public List<WorkTimeDto> workTimes;
    public EndAssistanceSentData(String personId, Date startTime, String startVerification, Date stopTime, String stopVerification, boolean timeChanged, List<WorkTimeDto> workTimes) {
        // The parent constructor sets the person, start fields and timeChanged before the stop
        // fields are assigned.
        super(personId, startTime, startVerification, timeChanged);
        this.stopTime = stopTime;
        this.stopVerification = stopVerification;
        this.workTimes = workTimes;
    }
}

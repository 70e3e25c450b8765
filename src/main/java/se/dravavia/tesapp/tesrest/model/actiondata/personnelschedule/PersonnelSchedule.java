/*
 * Groups the activities and visits of one schedule with its work start and stop times; there is no
 * constructor, so every field is null until assigned.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.personnelschedule;

import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.ActivityDto;
import se.dravavia.tesapp.tesrest.model.generaldata.VisitDto;

public class PersonnelSchedule {

    public List<ActivityDto> activities;
    public List<VisitDto> visits;
    public Date workStartTime;
    public Date workStopTime;

}

/*
 * Plain data holder for one patient schedule entry with its time span and status text.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class PatientScheduleDto {
    public String id;
    public String name;
    public Date startTime;
    public Date endTime;
    public String status;
}

/*
 * Plain holder for one visit: its identity, person, time span, status text and the scheduled
 * services it contains.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;
import java.util.List;

public class VisitDto {
    public String id;
    public String name;
    public String personId;
    public Date startTime;
    public Date endTime;
    public String status;
    public List<ScheduledServiceDto> services;
}

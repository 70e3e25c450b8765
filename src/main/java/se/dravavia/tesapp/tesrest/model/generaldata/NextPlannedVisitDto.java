/*
 * Gives the personnel, visit name and date with time of the next planned visit.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class NextPlannedVisitDto {

    public String personnel;
    public String visitName;
    public Date dateTime;

}

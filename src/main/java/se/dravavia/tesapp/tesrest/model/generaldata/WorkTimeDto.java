/*
 * Plain holder for one work period's start and stop times.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class WorkTimeDto {
    public Date startTime;
    public Date stopTime;
}

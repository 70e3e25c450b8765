/*
 * Plain holder naming a shift type with its start and end times.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class ShiftTypeDto {
    public String shiftType;
    public Date startTime;
    public Date endTime;
}

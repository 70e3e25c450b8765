/*
 * One scheduled activity; duration is a primitive int, so an unset duration reads as 0, not null.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class ActivityDto {

    public String instanceID;
    public String id;
    public String travelMode;
    public Date startTime;
    public String name;
    public String description;
    public int duration;
    public boolean info;
}

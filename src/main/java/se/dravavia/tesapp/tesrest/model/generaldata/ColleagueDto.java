/*
 * One colleague with name, phone, an int state, presence text and time, and department name and
 * uuid.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class ColleagueDto {

    public String name;
    public String phone;
    public int state;
    public String presence;
    public Date presenceTime;
    public String departmentName;
    public String departmentUuid;
    public String personnelCode;
}

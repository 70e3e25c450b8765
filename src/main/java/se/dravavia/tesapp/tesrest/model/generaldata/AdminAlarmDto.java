package se.dravavia.tesapp.tesrest.model.generaldata;

/**
 * An alarm in the list of all alarms, with the name of its department.
 */
public class AdminAlarmDto extends AlarmDto {
    /**
     * Filled by Gson from the JSON key of the same name.
     */
    public String departmentName;

    public String getDepartmentName() {
        return departmentName;
    }
}

package se.dravavia.tesapp.tesrest.model.generaldata;

public class AdminAlarmDto extends AlarmDto {

    public String departmentName;

    public String getDepartmentName() {
        return departmentName;
    }
}

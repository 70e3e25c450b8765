/*
 * Pairs a department string with the date it was selected, both set through the constructor.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.department;

import java.util.Date;

public class RegisterDepartmentSentData {
    public String department;
    public Date selected;

    public RegisterDepartmentSentData(String department, Date selected) {
        this.department = department;
        this.selected = selected;
    }
}

/*
 * One relative with name, phone, mobile and desc, all Strings.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class RelativeDto {

    public String name;
    public String phone;
    public String mobile;
    public String desc;

}

/*
 * Co-worker entry; dateTime is a plain String, not a Date, and mainVisit may be null.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class CoWorkerDto {

    public String dateTime;
    public String personnel;
    public Boolean mainVisit;
    public String phone;

}

/*
 * One action; count and time may be null, while done defaults to false.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class ActionDto {

    public Integer count;
    public boolean done;
    public String exceptionID;
    public String serviceTypeID;
    public Integer time;

}

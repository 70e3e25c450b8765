/*
 * Declares two String constants next to the capitalised Status and Message fields, which start
 * null; compare Strings with equals.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.updatevisit;

public class UpdateVisitReceivedData {

    public static final String BAD_CREDENTIALS = "BadCredentials";
    public static final String STATUS_OK = "UpdateOK";

    public String Status;
    public String Message;
}

/*
 * One note: id, time, text and personnel, all null until assigned.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class NoteDto {

    public String id;
    public Date time;
    public String text;
    public String personnel;

}

/*
 * One message with guid, subject, body, sender, date, a read flag and an attachment id and type.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class MessageDto {

    public String guid;
    public String subject;
    public boolean read;
    public Date date;
    public String body;
    public String attachmentId;
    public String from;
    public String attachmentType;

}

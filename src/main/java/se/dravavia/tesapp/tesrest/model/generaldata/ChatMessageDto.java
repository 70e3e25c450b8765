/*
 * One chat message between personnel or to a person's phone number, with id, sequence number,
 * time, body and a seen flag.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.Date;

public class ChatMessageDto {

    public int id;
    public int sequenceNumber;
    public String fromPersonnelId;
    public String toPersonnelId;
    public String toPersonPhoneNumber;
    public Date time;
    public String messageBody;
    public boolean seen;

    /**
     * Lists every field; seen is wrapped in quotes like the String fields, and a null time prints
     * as null.
     */
    @Override
    public String toString() {
        return "ChatMessageDto{" +
                "id=" + id +
                ", sequenceNumber=" + sequenceNumber +
                ", fromPersonnelId='" + fromPersonnelId + '\'' +
                ", toPersonnelId='" + toPersonnelId + '\'' +
                ", toPersonPhoneNumber='" + toPersonPhoneNumber + '\'' +
                ", time=" + time +
                ", messageBody='" + messageBody + '\'' +
                ", seen='" + seen + '\'' +
                '}';
    }
}

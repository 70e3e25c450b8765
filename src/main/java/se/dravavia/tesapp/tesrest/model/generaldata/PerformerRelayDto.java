/*
 * Relay entry whose created value is a String and whose attachmentId is an int defaulting to 0.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class PerformerRelayDto {

    public int attachmentId;
    public String attachmentType;
    public String from;
    public String text;
    public String created;
    public long id;
}

/*
 * Attachment payload kept as a String, with its length, content type and md5 value.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class AttachmentDto {

    public String data;
    public int length;
    public String contentType;
    public String md5;
}

/*
 * Stores a downloaded attachment in Realm: its id, content type, content held as a String,
 * download date, length and MD5 string, each behind a plain getter and setter.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

import java.util.Date;

/**
 * No field is a primary key, so Realm does not stop two entries with the same AttachmentID, and
 * nothing here checks Length or MD5 against Data.
 */
public class Attachment extends RealmObject {
    public String AttachmentID;
    public String ContentType;
    public String Data;
    public Date DownloadedDate;
    public int Length;
    public String MD5;

    public Attachment() {}

    public String getAttachmentID() {
        return AttachmentID;
    }

    public void setAttachmentID(String attachmentID) {
        AttachmentID = attachmentID;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public Date getDownloadedDate() {
        return DownloadedDate;
    }

    public void setDownloadedDate(Date downloadedDate) {
        DownloadedDate = downloadedDate;
    }

    public int getLength() {
        return Length;
    }

    public void setLength(int length) {
        Length = length;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }
}

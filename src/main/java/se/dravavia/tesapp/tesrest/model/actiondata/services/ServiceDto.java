/*
 * Describes one service; the Boolean and Integer wrappers let fixedTime, itemCount and autoJournal
 * be null, unlike primitives.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.services;

public class ServiceDto {

    public String id;
    public String name;
    public String type;
    public String subType;
    public Boolean fixedTime;
    public String defaultTime;
    public Integer itemCount;
    public Boolean autoJournal;

}

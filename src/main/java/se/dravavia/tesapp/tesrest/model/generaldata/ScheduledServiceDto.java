/*
 * A scheduled service; unlike ServiceDto, autoJournal is a primitive that defaults to false, while
 * itemCount may be null.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class ScheduledServiceDto {

    public String serviceID;
    public String serviceName;
    public String type;
    public String subType;
    public boolean autoJournal;
    public Integer itemCount;

}

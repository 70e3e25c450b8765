/*
 * Realm-persisted service entry for a visit, holding a service id, name, type, subtype,
 * auto-journal flag and item count. Each instance gets its own random UUID as primary key, so
 * several entries with the same ServiceID can coexist.
 */
package se.dravavia.tesapp.data.models;

import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ScheduledService extends RealmObject {

    @PrimaryKey
    public String ID;

    public String ServiceID; // Id of service from service model
    public String ServiceName;
    public String SubType;
    public String Type;
    public boolean AutoJournal;
    public int ItemCount;

    /**
     * Callers need no key of their own. Calling setID afterwards replaces the key, and the new
     * value must still be unique, or Realm rejects it as a duplicate primary key.
     */
    public ScheduledService() {
        // Create id so they in fact are unique
        setID(UUID.randomUUID().toString());
    }

    @Deprecated
    public String getID() {
        return ID;
    }

    public int getItemCount() {
        return ItemCount;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getSubType() {
        return SubType;
    }

    public String getType() {
        return Type;
    }

    public boolean isAutoJournal() {
        return AutoJournal;
    }

    public void setAutoJournal(boolean autoJournal) {
        this.AutoJournal = autoJournal;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public void setItemCount(int itemCount) {
        this.ItemCount = itemCount;
    }

    public void setServiceID(String serviceID) {
        ServiceID = serviceID;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public void setType(String type) {
        Type = type;
    }
}

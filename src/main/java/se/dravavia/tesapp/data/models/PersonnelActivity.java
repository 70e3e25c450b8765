/*
 * Records one work activity as a Realm object: which activity (ID and name), when it started, how
 * long it lasted, a description, an info flag and a travel mode. Each new instance gets a random
 * instance ID at construction. Every getter and setter goes through a realmGet$/realmSet$ hook
 * that a managed proxy overrides.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.PersonnelActivityRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

/**
 * Describes a PersonnelActivity used for registration of work events
 */
public class PersonnelActivity extends RealmObject implements PersonnelActivityRealmProxyInterface {

    /**
     * Not a Realm primary key, so Realm does not enforce uniqueness. Uniqueness rests only on the
     * random UUID set in the constructor, unless setInstanceID overwrites it.
     */
    public String InstanceID;

    /**
     * Plain int with no range check. A new instance holds 0.
     */
    public int Duration;

    public Date StartDateTime;

    public String ActivityID;

    public String ActivityName;

    public String Description;

    public boolean Info;

    public String TravelMode;

    /**
     * After the proxy context is injected, a fresh random UUID string in the 36-character
     * 8-4-4-4-12 hex form is written through the hook. A later setInstanceID replaces it, so
     * callers needing a fixed ID must set it after construction.
     */
    public PersonnelActivity(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$InstanceID(UUID.randomUUID().toString());
    }

    public String getInstanceID() {
        return realmGet$InstanceID();
    }

    public void setInstanceID(String instanceID) {
        realmSet$InstanceID(instanceID);
    }

    public int getDuration() {
        return realmGet$Duration();
    }

    public void setDuration(int duration) {
        realmSet$Duration(duration);
    }

    public Date getStartDateTime() {
        return realmGet$StartDateTime();
    }

    public void setStartDateTime(Date startDateTime) {
        realmSet$StartDateTime(startDateTime);
    }

    public String getActivityID() {
        return realmGet$ActivityID();
    }

    public void setActivityID(String activityID) {
        realmSet$ActivityID(activityID);
    }

    public String getActivityName() {
        return realmGet$ActivityName();
    }

    public void setActivityName(String activityName) {
        realmSet$ActivityName(activityName);
    }

    public String getDescription() {
        return realmGet$Description();
    }

    public void setDescription(String description) {
        realmSet$Description(description);
    }

    /**
     * Boolean getter named with get rather than is, unlike the is-prefixed flags in Person.
     */
    public boolean getInfo() {
        return realmGet$Info();
    }

    public void setInfo(boolean info) {
        realmSet$Info(info);
    }

    public String getTravelMode() {
        return realmGet$TravelMode();
    }

    public void setTravelMode(String travelMode) {
        realmSet$TravelMode(travelMode);
    }

    /**
     * These hooks read or write the field directly on an unmanaged instance.
     */
    @Override
    public String realmGet$ActivityID() {
        return ActivityID;
    }

    @Override
    public String realmGet$ActivityName() {
        return ActivityName;
    }

    @Override
    public String realmGet$Description() {
        return Description;
    }

    @Override
    public int realmGet$Duration() {
        return Duration;
    }

    @Override
    public boolean realmGet$Info() {
        return Info;
    }

    @Override
    public String realmGet$InstanceID() {
        return InstanceID;
    }

    @Override
    public Date realmGet$StartDateTime() {
        return StartDateTime;
    }

    @Override
    public String realmGet$TravelMode() {
        return TravelMode;
    }

    @Override
    public void realmSet$ActivityID(String activityID) {
        ActivityID = activityID;
    }

    @Override
    public void realmSet$ActivityName(String activityName) {
        ActivityName = activityName;
    }

    @Override
    public void realmSet$Description(String description) {
        Description = description;
    }

    @Override
    public void realmSet$Duration(int duration) {
        Duration = duration;
    }

    @Override
    public void realmSet$Info(boolean info) {
        Info = info;
    }

    @Override
    public void realmSet$InstanceID(String instanceID) {
        InstanceID = instanceID;
    }

    @Override
    public void realmSet$StartDateTime(Date startDateTime) {
        StartDateTime = startDateTime;
    }

    @Override
    public void realmSet$TravelMode(String travelMode) {
        TravelMode = travelMode;
    }
}

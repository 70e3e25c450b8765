/*
 * Realm model for one activity instance, with its type, name, department and start and stop dates.
 * The instance can be linked to the PersonnelActivity it came from. Whether it is started or
 * stopped follows only from whether each date is set. The id comes from the personnel activity's
 * instance id when one is given, and is a fresh random UUID otherwise.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

public class Activity extends RealmObject {

    public String Id;

    public String ActivityType;

    public String Name;

    public Date StartDate;

    public Date StopDate;

    public String department;

    public PersonnelActivity personnelActivity;

    /**
     * Each object made this way gets a fresh random UUID string as its id.
     */
    public Activity() {
        this(UUID.randomUUID().toString());
    }

    public Activity(String id) {
        setId(id);
    }

    /**
     * The instance id is used as this activity's id, so activities built from the same personnel
     * activity instance share an id.
     */
    public Activity(PersonnelActivity personnelActivity) {
        this(personnelActivity.getInstanceID());
        setActivityType(personnelActivity.getActivityID());
        setName(personnelActivity.getActivityName());
        //Link personnelActivity
        setPersonnelActivity(personnelActivity);
    }

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public String getActivityType() { return ActivityType; }

    public void setActivityType(String activityType) { ActivityType = activityType; }

    /**
     * Same field as setId.
     */
    public void setInstanceId(String instanceId) { setId(instanceId); }

    public String getName() { return Name; }

    public void setName(String name) { Name = name; }

    /**
     * True once any stop date has been set, with no check that a start date exists.
     */
    public boolean isActivityStopped() {
        return getStopDate() != null;
    }

    /**
     * True whenever a start date is set, whether or not the activity has stopped.
     */
    public boolean isActivityStarted() {
        if (getStartDate() != null) return true;
        else return false;
    }

    public PersonnelActivity getPersonnelActivity() { return personnelActivity; }

    public void setPersonnelActivity(PersonnelActivity personnelActivity) {
        this.personnelActivity = personnelActivity;
    }

    public Date getStartDate() { return StartDate; }

    public void setStartDate(Date startDate) { StartDate = startDate; }

    public Date getStopDate() { return StopDate; }

    public void setStopDate(Date stopDate) { StopDate = stopDate; }

    public String getDepartment() { return department; }

    public void setDepartment(String department) { this.department = department; }
}

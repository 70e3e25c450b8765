/*
 * Realm-persisted scheduled visit that links a Person, co-worker info, next-planned-visit info and
 * a list of ScheduledService entries, alongside the visit's timing, travel, note, department and
 * inactive fields. The status is stored as the int ordinal of VisitStatusType and converted by
 * getStatus and setStatus. Because of this, the order of the enum's constants is part of the
 * stored data.
 */
package se.dravavia.tesapp.data.models;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;

/**
 * This class represents a schedule visit
 */
public class ScheduleVisit extends RealmObject {
    // Ordinal of VisitStatusType
    public int status;

    /**
     * VisitID is not annotated as a primary key, so Realm does not enforce its uniqueness.
     */
    public String VisitID;
    public String VisitName;
    public Person person;
    public String Description;
    public int Duration;
    public Date StartDateTime;
    public String TravelMode;
    public NextPlannedVisitInfo NextPlannedVisit;
    public String Note;
    public CoWorkerInfo CoWorker;
    public boolean inactive;
    public RealmList<ScheduledService> scheduledServiceList;
    // Short id representing a user's department
    public String departmentId;

    /**
     * Realm needs this public no-argument constructor. Status starts at 0, so getStatus returns
     * the first VisitStatusType constant until setStatus is called.
     */
    public ScheduleVisit() {
    }

    public CoWorkerInfo getCoWorker() {
        return CoWorker;
    }

    public void setCoWorker(CoWorkerInfo coWorker) {
        this.CoWorker = coWorker;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        this.Duration = duration;
    }

    public NextPlannedVisitInfo getNextPlannedVisit() {
        return NextPlannedVisit;
    }

    public void setNextPlannedVisit(NextPlannedVisitInfo nextPlannedVisit) {
        this.NextPlannedVisit = nextPlannedVisit;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        this.Note = note;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public RealmList<ScheduledService> getScheduledServiceList() {
        return scheduledServiceList;
    }

    public void setScheduledServiceList(RealmList<ScheduledService> scheduledServiceList) {
        this.scheduledServiceList = scheduledServiceList;
    }

    public Date getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.StartDateTime = startDateTime;
    }

    /**
     * Indexes values() with the stored ordinal, so a stored 2 yields the third constant. A value
     * outside the enum's range throws ArrayIndexOutOfBoundsException. Reordering or removing
     * constants changes the meaning of visits already stored.
     */
    public VisitStatusType getStatus() {
        return VisitStatusType.values()[status];
    }

    /**
     * Stores only the ordinal; a null argument throws NullPointerException.
     */
    public void setStatus(VisitStatusType status) {
        this.status = status.ordinal();
    }

    public String getTravelMode() {
        return TravelMode;
    }

    public void setTravelMode(String travelMode) {
        this.TravelMode = travelMode;
    }

    public String getVisitID() {
        return VisitID;
    }

    public void setVisitID(String visitID) {
        this.VisitID = visitID;
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        this.VisitName = visitName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }
}

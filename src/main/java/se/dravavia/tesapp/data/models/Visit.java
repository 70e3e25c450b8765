/*
 * Realm-stored record of one visit: the people and actions involved, a name, start and end times,
 * done and soft-deleted flags, exception details, start and end verification strings, department,
 * a status code and approval flags. Every public getter and setter goes through a matching
 * realmGet$/realmSet$ method, and in this class those methods read and write the public fields
 * directly. A Realm proxy subclass can override them so the same calls reach the database, which
 * is why callers should use the accessors rather than the fields. Four constructors cover a random
 * new ID, a known ID, a copy from a DetachedVisit and a planned visit built from a ScheduleVisit.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.VisitRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;

public class Visit extends RealmObject implements VisitRealmProxyInterface {
    /**
     * Primary key. The no-argument constructor fills it with a random UUID string. The
     * ScheduleVisit constructor reuses the schedule's visit ID, so building two Visits from the
     * same ScheduleVisit gives the same key.
     */
    @PrimaryKey
    public String ID;
    /**
     * Starts as null unless a constructor or setPersons assigns a list; only the ScheduleVisit and
     * DetachedVisit constructors assign one.
     */
    public RealmList<Person> Persons;
    public String Name;
    public Date StartDate;
    public Date EndDate;
    public RealmList<Action> Actions;
    /**
     * Set independently of EndDate; setting an end date does not mark the visit done.
     */
    public boolean Done;
    /**
     * Soft deletion only flags the record; it stays stored and can be restored with
     * undoSoftDeleted.
     */
    public boolean SoftDeleted;
    public String ExceptionId;
    public ScheduleVisit scheduleVisit;
    public boolean GroupedVisit;
    public boolean isPlanned;
    public boolean timeChanged;
    public String exceptionReason;
    public String department;
    public String startVerification;
    public String endVerification;
    /**
     * Holds the ordinal of a VisitStatusType, not the enum itself, so reordering the enum's
     * constants changes what stored numbers mean. A freshly constructed Visit holds 0, the first
     * constant.
     */
    public int status;
    public boolean approved;
    public boolean attested;

    /**
     * A visit counts as started as soon as any start date is set; there is no separate started
     * flag.
     */
    public boolean isVisitStarted() {
        return getStartDate() != null;
    }

    /**
     * Stopped means an end date is present, regardless of the Done flag.
     */
    public boolean isVisitStopped() {
        return getEndDate() != null;
    }

    /**
     * Needs Persons to be non-null and non-empty, since first() on an empty RealmList throws.
     */
    public Person getFirstPerson() {
        RealmList<Person> persons = realmGet$Persons();
        return persons.first();
    }

    public VisitStatusType getStatus() {
        // Maps the stored ordinal back to the enum by array index; for example, a stored 2 gives
        // the third constant. A number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return VisitStatusType.values()[realmGet$status()];
    }

    public void setStatus(VisitStatusType status) {
        // Stores only the ordinal; a null status throws NullPointerException at ordinal().
        realmSet$status(status.ordinal());
    }

    /**
     * Delegates to Visit(String) with a fresh random UUID, which also sets SoftDeleted to false.
     * Every other field keeps its default: null references, false flags and status 0.
     */
    public Visit() {
        this(UUID.randomUUID().toString());
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies every field from a DetachedVisit, including its ID and its list references. The lists
     * are assigned as they are, not rebuilt element by element.
     */
    public Visit(DetachedVisit detachedVisit) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$SoftDeleted(false);
        realmSet$SoftDeleted(detachedVisit.isSoftDeleted());
        realmSet$StartDate(detachedVisit.getStartDate());
        realmSet$ID(detachedVisit.getID());
        realmSet$Persons(detachedVisit.getPersons());
        realmSet$Name(detachedVisit.getName());
        realmSet$EndDate(detachedVisit.getEndDate());
        realmSet$Actions(detachedVisit.getActions());
        realmSet$Done(detachedVisit.isDone());
        realmSet$ExceptionId(detachedVisit.getExceptionId());
        realmSet$scheduleVisit(detachedVisit.getScheduleVisit());
        realmSet$GroupedVisit(detachedVisit.isGroupedVisit());
        realmSet$isPlanned(detachedVisit.isPlanned());
        realmSet$timeChanged(detachedVisit.isTimeChanged());
        realmSet$exceptionReason(detachedVisit.getExceptionReason());
        realmSet$department(detachedVisit.getDepartment());
        realmSet$startVerification(detachedVisit.getStartVerification());
        realmSet$endVerification(detachedVisit.getEndVerification());
        // The detached status is an enum, so it is turned back into its ordinal here. A null
        // status throws NullPointerException.
        realmSet$status(detachedVisit.getStatus().ordinal());
        realmSet$approved(detachedVisit.isApproved());
        realmSet$attested(detachedVisit.isAttested());
    }

    /**
     * Clears the soft-delete flag so the visit counts as live again.
     */
    public void undoSoftDeleted() {
        realmSet$SoftDeleted(false);
    }

    public void setSoftDeleted() {
        realmSet$SoftDeleted(true);
    }

    /**
     * Sets only the ID and the soft-delete flag. Persons and Actions stay null until they are
     * assigned.
     */
    public Visit(String id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        realmSet$SoftDeleted(false);
        realmSet$ID(id);
    }

    /**
     * Builds a planned visit from a schedule entry: the ID and name come from the schedule, the
     * schedule's single person becomes the only entry in Persons, and the visit keeps a link back
     * to the ScheduleVisit.
     */
    public Visit(ScheduleVisit scheduleVisit) {
        this(scheduleVisit.getVisitID());
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // A new list is needed because Visit(String) leaves Persons null, so calling add on
        // getPersons() would fail without it.
        setPersons(new RealmList<Person>());
        getPersons().add(scheduleVisit.getPerson());
        setName(scheduleVisit.getVisitName());
        setScheduleVisit(scheduleVisit);
        // Marks the visit as coming from a schedule rather than being created ad hoc.
        setIsPlanned(true);
    }

    /**
     * The id of the visit.
     *
     * @return Id of the visit.
     */
    public String getID() {
        return realmGet$ID();
    }

    /**
     * The persons of the Visit.
     *
     * @return persons
     */
    public RealmList<Person> getPersons() {
        return realmGet$Persons();
    }

    public void setPersons(RealmList<Person> persons) {
        realmSet$Persons(persons);
    }

    /**
     * Get the Visit's Name
     *
     * @return NameOfVisit
     */
    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    /**
     * Get the Visit's Start date and time.
     *
     * @return Date
     */
    public Date getStartDate() {
        return realmGet$StartDate();
    }

    /**
     * Get the Visit's Stop date and time.
     *
     * @return Date
     */
    public Date getEndDate() {
        return realmGet$EndDate();
    }

    /**
     * Get the list of doable actions during the Visit.
     *
     * @return Actions
     */
    public RealmList<Action> getActions() {
        return realmGet$Actions();
    }

    /**
     * Set the list of doable actions during the Visit.
     *
     * @param actions Actions
     */
    public void setActions(RealmList<Action> actions) {
        realmSet$Actions(actions);
    }

    /**
     *  Set the exception id of the Visit.
     *
     * @param id  ID
     */
    public void setExceptionId(String id) {
        realmSet$ExceptionId(id);
    }


    /**
     *  Get the exception id of the Visit.
     * @return  ExceptionId
     */
    public String getExceptionId() {
        return realmGet$ExceptionId();
    }

    /**
     * Set the Visit as Started
     *
     * @param startDate dateThat started
     */
    public void setStartDate(Date startDate) {
        realmSet$StartDate(startDate);
    }

    /**
     * Set the Visit as done
     *
     * @param endDate dateThat ended
     */
    public void setEndDate(Date endDate) {
        realmSet$EndDate(endDate);
    }

    /**
     * Get information about if the Visit has been done or not.
     *
     * @return info about the Visit being done or not
     */
    public boolean isDone() {
        return realmGet$Done();
    }

    /**
     * Set the Visit as done
     *
     * @param done whether the Visit is done
     */
    public void setDone(boolean done) {
        realmSet$Done(done);
    }

    /**
     * Shorthand for setDone(true); there is no matching shorthand to clear the flag.
     */
    public void setDone() {
        setDone(true);
    }

    public ScheduleVisit getScheduleVisit() {
        return realmGet$scheduleVisit();
    }

    public void setScheduleVisit(ScheduleVisit scheduleVisit) {
        realmSet$scheduleVisit(scheduleVisit);
    }

    public boolean isGroupedVisit() {
        return realmGet$GroupedVisit();
    }

    public void setGroupedVisit(boolean groupedVisit) {
        realmSet$GroupedVisit(groupedVisit);
    }

    public boolean isPlanned() {
        return realmGet$isPlanned();
    }

    public void setIsPlanned(boolean isPlanned) {
        realmSet$isPlanned(isPlanned);
    }

    public boolean isSoftDeleted() {
        return realmGet$SoftDeleted();
    }

    public void setTimeChanged(boolean timeChanged) {
        realmSet$timeChanged(timeChanged);
    }

    public boolean isTimeChanged() {
        return realmGet$timeChanged();
    }

    public String getExceptionReason() {
        return realmGet$exceptionReason();
    }

    public void setExceptionReason(String exceptionreason) {
        realmSet$exceptionReason(exceptionreason);
    }

    public String getDepartment() {
        return realmGet$department();
    }

    public void setDepartment(String department) {
        realmSet$department(department);
    }

    public String getStartVerification() {
        return realmGet$startVerification();
    }

    public void setStartVerification(String startVerification) {
        realmSet$startVerification(startVerification);
    }

    public String getEndVerification() {
        return realmGet$endVerification();
    }

    public void setEndVerification(String endVerification) {
        realmSet$endVerification(endVerification);
    }

    public boolean isApproved() {
        return realmGet$approved();
    }

    public void setApproved(boolean approved) {
        realmSet$approved(approved);
    }

    public boolean isAttested() {
        return realmGet$attested();
    }

    public void setAttested(boolean attested) {
        realmSet$attested(attested);
    }

    /**
     * Below are the raw accessors that every getter and setter above calls into. Here they touch
     * the fields directly.
     */
    @Override
    public RealmList realmGet$Actions() {
        return Actions;
    }

    @Override
    public boolean realmGet$Done() {
        return Done;
    }

    @Override
    public Date realmGet$EndDate() {
        return EndDate;
    }

    @Override
    public String realmGet$ExceptionId() {
        return ExceptionId;
    }

    @Override
    public boolean realmGet$GroupedVisit() {
        return GroupedVisit;
    }

    @Override
    public String realmGet$ID() {
        return ID;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public RealmList realmGet$Persons() {
        return Persons;
    }

    @Override
    public boolean realmGet$SoftDeleted() {
        return SoftDeleted;
    }

    @Override
    public Date realmGet$StartDate() {
        return StartDate;
    }

    @Override
    public boolean realmGet$approved() {
        return approved;
    }

    @Override
    public boolean realmGet$attested() {
        return attested;
    }

    @Override
    public String realmGet$department() {
        return department;
    }

    @Override
    public String realmGet$endVerification() {
        return endVerification;
    }

    @Override
    public String realmGet$exceptionReason() {
        return exceptionReason;
    }

    @Override
    public boolean realmGet$isPlanned() {
        return isPlanned;
    }

    @Override
    public ScheduleVisit realmGet$scheduleVisit() {
        return scheduleVisit;
    }

    @Override
    public String realmGet$startVerification() {
        return startVerification;
    }

    /**
     * Returns the raw ordinal. getStatus converts it to a VisitStatusType.
     */
    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public boolean realmGet$timeChanged() {
        return timeChanged;
    }

    @Override
    public void realmSet$Actions(RealmList actions) {
        Actions = actions;
    }

    @Override
    public void realmSet$Done(boolean done) {
        Done = done;
    }

    @Override
    public void realmSet$EndDate(Date endDate) {
        EndDate = endDate;
    }

    @Override
    public void realmSet$ExceptionId(String exceptionId) {
        ExceptionId = exceptionId;
    }

    @Override
    public void realmSet$GroupedVisit(boolean groupedVisit) {
        GroupedVisit = groupedVisit;
    }

    @Override
    public void realmSet$ID(String id) {
        ID = id;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }

    @Override
    public void realmSet$Persons(RealmList persons) {
        Persons = persons;
    }

    @Override
    public void realmSet$SoftDeleted(boolean softDeleted) {
        SoftDeleted = softDeleted;
    }

    @Override
    public void realmSet$StartDate(Date startDate) {
        StartDate = startDate;
    }

    @Override
    public void realmSet$approved(boolean approved) {
        this.approved = approved;
    }

    @Override
    public void realmSet$attested(boolean attested) {
        this.attested = attested;
    }

    @Override
    public void realmSet$department(String department) {
        this.department = department;
    }

    @Override
    public void realmSet$endVerification(String endVerification) {
        this.endVerification = endVerification;
    }

    @Override
    public void realmSet$exceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    @Override
    public void realmSet$isPlanned(boolean isPlanned) {
        this.isPlanned = isPlanned;
    }

    @Override
    public void realmSet$scheduleVisit(ScheduleVisit scheduleVisit) {
        this.scheduleVisit = scheduleVisit;
    }

    @Override
    public void realmSet$startVerification(String startVerification) {
        this.startVerification = startVerification;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$timeChanged(boolean timeChanged) {
        this.timeChanged = timeChanged;
    }
}

/*
 * Realm-persisted visit record that is either created empty with a fresh random UUID as its
 * primary key, or built as a field-by-field copy of a Visit. Every public getter and setter goes
 * through the matching realmGet$/realmSet$ method, which in this class reads or writes the public
 * field directly. Both constructors call realm$injectObjectContext first when the instance is a
 * Realm proxy, and only then set any fields. The visit status is kept as an int ordinal and turned
 * back into a VisitStatusType on read. The started and stopped checks look only at whether the
 * start and end dates are set.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.DetachedVisitRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;

public class DetachedVisit extends RealmObject implements DetachedVisitRealmProxyInterface {

    /**
     * The no-arg constructor fills this with a random UUID string. The Visit constructor sets it
     * to visit.getID(), so a copy carries the same key as its source Visit.
     */
    @PrimaryKey
    public String ID;
    public String Name;
    public Date StartDate;
    public Date EndDate;
    /**
     * The Visit constructor assigns whatever list visit.getPersons() returns; Actions below is
     * filled the same way from visit.getActions().
     */
    public RealmList<Person> Persons;
    public RealmList<Action> Actions;
    public boolean Done;
    public String ExceptionId;
    public boolean SoftDeleted;
    // Stored as the ordinal of VisitStatusType
    public int status;
    /**
     * Linked Realm object, taken by reference from the source Visit.
     */
    public ScheduleVisit scheduleVisit;
    public boolean GroupedVisit;
    public String exceptionReason;
    public boolean isPlanned;
    public String department;
    public String startVerification;
    public String endVerification;
    public boolean timeChanged;

    public boolean attested;
    public boolean approved;

    /**
     * Leaves status at 0, so getStatus on a fresh instance yields the first VisitStatusType
     * constant. Dates, lists and strings stay null.
     */
    public DetachedVisit() {
        // Context injection runs before the first realmSet$ call below, so it is in place when the
        // fields are written.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$SoftDeleted(false);
        realmSet$ID(UUID.randomUUID().toString());
    }

    /**
     * visit must be non-null. visit.getStatus() must also be non-null, or the ordinal() call
     * throws a NullPointerException after most fields have already been set.
     */
    public DetachedVisit(Visit visit) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$SoftDeleted(false);
        // The source's flag decides the final value; the false written on the line above does not
        // survive.
        realmSet$SoftDeleted(visit.isSoftDeleted());
        realmSet$StartDate(visit.getStartDate());
        realmSet$ID(visit.getID());
        realmSet$Persons(visit.getPersons());
        realmSet$Name(visit.getName());
        realmSet$EndDate(visit.getEndDate());
        realmSet$Actions(visit.getActions());
        realmSet$Done(visit.isDone());
        realmSet$ExceptionId(visit.getExceptionId());
        realmSet$scheduleVisit(visit.getScheduleVisit());
        realmSet$GroupedVisit(visit.isGroupedVisit());
        realmSet$isPlanned(visit.isPlanned());
        realmSet$timeChanged(visit.isTimeChanged());
        realmSet$exceptionReason(visit.getExceptionReason());
        realmSet$department(visit.getDepartment());
        realmSet$startVerification(visit.getStartVerification());
        realmSet$endVerification(visit.getEndVerification());
        // Stores the enum position; for example, the third constant is stored as 2. getStatus
        // reverses this with values()[2], so the order of the VisitStatusType constants must stay
        // fixed or stored rows will read back as a different status.
        realmSet$status(visit.getStatus().ordinal());
        realmSet$approved(visit.isApproved());
        realmSet$attested(visit.isAttested());
    }

    /**
     * Static check that is true as soon as StartDate is non-null, whatever the values of EndDate
     * or Done.
     */
    public static boolean isVisitStarted(DetachedVisit visit) {
        return visit.getStartDate() != null;
    }

    /**
     * Tests EndDate on its own and does not look at StartDate. A visit with only an end date
     * therefore counts as stopped but not started.
     */
    public static boolean isVisitStopped(DetachedVisit visit) {
        return visit.getEndDate() != null;
    }

    public RealmList<Action> getActions() {
        return realmGet$Actions();
    }

    public String getDepartment() {
        return realmGet$department();
    }

    public void setDepartment(String department) {
        realmSet$department(department);
    }

    public Date getEndDate() {
        return realmGet$EndDate();
    }

    public String getEndVerification() {
        return realmGet$endVerification();
    }

    public void setEndVerification(String endVerification) {
        realmSet$endVerification(endVerification);
    }

    public String getExceptionId() {
        return realmGet$ExceptionId();
    }

    public String getExceptionReason() {
        return realmGet$exceptionReason();
    }

    public void setExceptionReason(String exceptionReason) {
        realmSet$exceptionReason(exceptionReason);
    }

    public String getID() {
        return realmGet$ID();
    }

    public String getName() {
        return realmGet$Name();
    }

    public RealmList<Person> getPersons() {
        return realmGet$Persons();
    }

    public void setPersons(RealmList<Person> persons) {
        realmSet$Persons(persons);
    }

    public ScheduleVisit getScheduleVisit() {
        return realmGet$scheduleVisit();
    }

    public Date getStartDate() {
        return realmGet$StartDate();
    }

    public String getStartVerification() {
        return realmGet$startVerification();
    }

    public void setStartVerification(String startVerification) {
        realmSet$startVerification(startVerification);
    }

    /**
     * Indexes values() by the stored int. Any stored value below 0 or at or above the number of
     * constants throws ArrayIndexOutOfBoundsException instead of returning a status.
     */
    public VisitStatusType getStatus() {
        return VisitStatusType.values()[realmGet$status()];
    }

    public boolean isApproved() {
        return realmGet$approved();
    }

    public boolean isAttested() {
        return realmGet$attested();
    }

    public boolean isDone() {
        return realmGet$Done();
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

    /**
     * Named setIsPlanned while the getter is isPlanned; both go through the isPlanned field.
     */
    public void setIsPlanned(boolean isPlanned) {
        realmSet$isPlanned(isPlanned);
    }

    public boolean isSoftDeleted() {
        return realmGet$SoftDeleted();
    }

    /**
     * Takes no argument and can only set the flag to true; no public method of this class clears
     * it except calling realmSet$SoftDeleted directly.
     */
    public void setSoftDeleted() {
        realmSet$SoftDeleted(true);
    }

    public boolean isTimeChanged() {
        return realmGet$timeChanged();
    }

    public void setTimeChanged(boolean timeChanged) {
        realmSet$timeChanged(timeChanged);
    }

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

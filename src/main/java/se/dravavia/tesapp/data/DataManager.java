/*
 * Keeps the app's stored data in two Realm databases and is the single place the rest of the app
 * reads and changes it. The app realm, opened by the constructor, holds session users, feature
 * flags and firmware records that outlive a login. The session realm is opened per user by
 * setSessionRealm and holds departments, persons, locks, alarms, visits, activities, shifts, chat
 * and presence. Most queries are scoped to the department picked with setDepartment, so that call
 * must come before the department queries. Writes wrap each change in its own transaction on the
 * session realm, while static helpers take a caller's realm and expect an open transaction.
 */
package se.dravavia.tesapp.data;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateUtils;

import io.reactivex.Flowable;
import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import timber.log.Timber;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.tesapp.TESApp;
import se.dravavia.tesapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.tesapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.tesapp.data.models.Action;
import se.dravavia.tesapp.data.models.Activity;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.AlarmForward;
import se.dravavia.tesapp.data.models.AlarmLogEntry;
import se.dravavia.tesapp.data.models.AlarmSound;
import se.dravavia.tesapp.data.models.AlarmState;
import se.dravavia.tesapp.data.models.Attachment;
import se.dravavia.tesapp.data.models.ChatMessage;
import se.dravavia.tesapp.data.models.ChatMessageUnseen;
import se.dravavia.tesapp.data.models.ColleagueInfo;
import se.dravavia.tesapp.data.models.Department;
import se.dravavia.tesapp.data.models.DetachedVisit;
import se.dravavia.tesapp.data.models.FirmwareSignature;
import se.dravavia.tesapp.data.models.FirmwareVersion;
import se.dravavia.tesapp.data.models.LockHistory;
import se.dravavia.tesapp.data.models.LockInfo;
import se.dravavia.tesapp.data.models.LockEventInfo;
import se.dravavia.tesapp.data.models.LssShift;
import se.dravavia.tesapp.data.models.Message;
import se.dravavia.tesapp.data.models.Note;
import se.dravavia.tesapp.data.models.Parameter;
import se.dravavia.tesapp.data.models.PerformerRelay;
import se.dravavia.tesapp.data.models.Person;
import se.dravavia.tesapp.data.models.PersonnelActivity;
import se.dravavia.tesapp.data.models.PersonnelInfo;
import se.dravavia.tesapp.data.models.Presence;
import se.dravavia.tesapp.data.models.ScheduleVisit;
import se.dravavia.tesapp.data.models.ScheduledService;
import se.dravavia.tesapp.data.models.Service;
import se.dravavia.tesapp.data.models.ServiceId;
import se.dravavia.tesapp.data.models.SessionUser;
import se.dravavia.tesapp.data.models.StoredFeature;
import se.dravavia.tesapp.data.models.Visit;
import se.dravavia.tesapp.data.models.WorkShift;
import se.dravavia.tesapp.data.realm.LssWorkShift;
import se.dravavia.tesapp.data.realm.RealmFactory;
import se.dravavia.tesapp.domain.Dm80Feature;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitStatusType;

/**
 * Reads and writes the app's data in the session realm and the app realm.
 */

public class DataManager {
    /**
     * Appended to a scanned tag when matching stored tags, so a scan of "ABCD" also matches a
     * stored "ABCD000225".
     */
    public static final String CARE_APP_RFID_SUFFIX = "000225";

    /**
     * Handler given to the constructor; runOnDataManagerThread posts work through it.
     */
    public Handler mUiThreadHandler;
    /**
     * Departments chosen by setAlarmDepartments; read by getLocksForDepartment only when the alarm
     * department feature is on, and may hold null entries for ids that matched no department.
     */
    public List<Department> mDepartments;
    /**
     * Session realm for the logged-in user; null until setSessionRealm and again after
     * closeSessionRealm, and almost every query and write below goes through it.
     */
    public Realm mRealm;
    /**
     * App-wide realm opened in the constructor; holds SessionUser and FirmwareVersion records
     * shared across sessions.
     */
    public Realm mAppRealm;
    public RealmFactory mRealmFactory;
    /**
     * Department set by setDepartment; null when the last lookup failed, and the department-scoped
     * queries dereference it without checking.
     */
    public Department mSelectedDepartment;

    /**
     * Only the app realm is opened here; the session realm stays null until setSessionRealm is
     * called with the user's pin.
     */
    public DataManager(RealmFactory realmFactory, MainThread uiThreadHandler) {
        mRealmFactory = realmFactory;
        mUiThreadHandler = uiThreadHandler;
        openAppRealm();
    }

    /**
     * Matches persons in the selected department that have at least one lock of any of the four
     * gate device types; the or() calls join the equalTo conditions so one matching lock is
     * enough.
     */
    private RealmQuery<Person> getPersonsWithGateQuery() {
        RealmQuery<Person> query = mSelectedDepartment.getPersons().where();
        query.equalTo("Locks.DeviceType", LockDto.DEVICE_TYPE_CARELOCK_GATE);
        query.or();
        query.equalTo("Locks.DeviceType", LockDto.DEVICE_TYPE_CARELOCK_ACE_GATE);
        query.or();
        query.equalTo("Locks.DeviceType", LockDto.DEVICE_TYPE_CARELOCK_ACE_GATE_S);
        query.or();
        query.equalTo("Locks.DeviceType", LockDto.DEVICE_TYPE_GEARLOCK_GATE);
        return query;
    }

    /**
     * Battery states are compared case-sensitively, so only the exact strings "Critical" and "Low"
     * count as a warning.
     */
    private RealmQuery<Person> getPersonsWithBatteryWarningLocksQuery() {
        RealmQuery<Person> query = mSelectedDepartment.getPersons().where();
        query.equalTo("Locks.BattStatus", "Critical", Case.SENSITIVE);
        query.or();
        query.equalTo("Locks.BattStatus", "Low", Case.SENSITIVE);
        return query;
    }

    /**
     * Locks with a device type below the Ace type count as Bluetooth locks; together with
     * getAceLocksQuery this splits the department's locks into two ranges that do not overlap.
     */
    private RealmQuery<LockInfo> getBtLocksQuery() {
        RealmQuery<LockInfo> query = mSelectedDepartment.getLocks().where();
        query.lessThan("DeviceType", LockDto.DEVICE_TYPE_CARELOCK_ACE);
        return query;
    }

    /**
     * Returns a fresh query on each call, because callers such as needsToDownloadFirmware add
     * conditions to it and a shared query would keep them.
     */
    private RealmQuery<LockInfo> getAceLocksQuery() {
        RealmQuery<LockInfo> query = mSelectedDepartment.getLocks().where();
        // DeviceType greater than or equal to 5
        query.greaterThanOrEqualTo("DeviceType", LockDto.DEVICE_TYPE_CARELOCK_ACE);
        // The upper bound stops before the normal gear lock type, so gear locks fall into neither
        // firmware group.
        query.lessThan("DeviceType", LockDto.DEVICE_TYPE_GEARLOCK_NORMAL);
        return query;
    }

    /**
     * Writes through the realm factory's session transaction instead of mRealm, so no managed copy
     * is returned to the caller.
     */
    public <T extends RealmObject> void backgroundCopyToRealmOrUpdate(final T object) {
        mRealmFactory.sessionTransaction(realm -> realm.copyToRealmOrUpdate(object));
    }

    public <T extends RealmObject> void backgroundCopyToRealmOrUpdate(final Iterable<T> object) {
        mRealmFactory.sessionTransaction(realm -> realm.copyToRealmOrUpdate(object));
    }

    /**
     * Runs on mRealm and returns the managed copy; further changes must be made on that returned
     * object inside a transaction, not on the argument.
     */
    public <T extends RealmObject> T copyToRealmOrUpdate(T object) {
        mRealm.beginTransaction();
        T managedObject = mRealm.copyToRealmOrUpdate(object);
        mRealm.commitTransaction();
        return managedObject;
    }

    /**
     * Same as the single-object form but for a batch in one transaction; the returned list holds
     * the managed copies in the order they were written.
     */
    public <T extends RealmObject> List<T> copyToRealmOrUpdate(Iterable<T> objects) {
        mRealm.beginTransaction();
        List<T> managedObjects = mRealm.copyToRealmOrUpdate(objects);
        mRealm.commitTransaction();
        return managedObjects;
    }

    /**
     * Posts the runnable to the data manager's handler.
     */
    public void runOnDataManagerThread(Runnable runnable) {
        // Work runs on the thread of the handler passed to the constructor, which is also the
        // thread that owns mRealm.
        mUiThreadHandler.post(runnable);
    }

    /**
     * isEmpty on the Locks list matches persons with no linked lock at all, in the selected
     * department only.
     */
    private RealmQuery<Person> personsWithoutLocks() {
        RealmQuery<Person> query =  mSelectedDepartment.getPersons().where();
        query.isEmpty("Locks");
        return query;
    }

    /**
     * get the number of persons without locks
     * @return number of persons without locks
     */
    public long getPersonsWithoutLocksCount() {
        return personsWithoutLocks().count();
    }

    /**
     * Get all persons in the current department that are without any device
     */
    public RealmResults<Person> getPersonsWithoutLocks(boolean sortOnLastName) {
        // Sorting on last name adds first name as a tie-breaker, so "Berg, Anna" comes before
        // "Berg, Erik"; otherwise only first name is used.
        Sort sortOrder = Sort.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        Sort[] sortingOrders = sortOnLastName ? new Sort[]{sortOrder, sortOrder} : new Sort[]{sortOrder};
        return personsWithoutLocks().findAllSorted(sortingFields, sortingOrders);
    }

    /**
     * get the number of persons with batteryWarning (Low or Critical) locks
     * @return number of persons with batteryWarning locks
     */
    public long getPersonsWithBatteryWarningLocksCount() {
        return getPersonsWithBatteryWarningLocksQuery().count();
    }

    /**
     * Get all persons in the current department that have a lock with battery status Low or Critical
     */
    public RealmResults<Person> getPersonsWithBatteryWarningLocks(boolean sortOnLastName) {
        Sort sortOrder = Sort.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        Sort[] sortingOrders = sortOnLastName ? new Sort[]{sortOrder, sortOrder} : new Sort[]{sortOrder};
        return getPersonsWithBatteryWarningLocksQuery().findAllSorted(sortingFields, sortingOrders);
    }

    /**
     * Get all persons in the current department that have a gate lock
     */
    public RealmResults<Person> getPersonsWithGate() {
        // Unlike the overload with a flag, this sorts on the single Name field.
        return getPersonsWithGateQuery().findAllSorted("Name", Sort.ASCENDING);
    }

    /**
     * Get all persons in the current department that have a gate lock
     */
    public RealmResults<Person> getPersonsWithGate(boolean sortOnLastName) {
        Sort sortOrder = Sort.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        Sort[] sortingOrders = sortOnLastName ? new Sort[]{sortOrder, sortOrder} : new Sort[]{sortOrder};
        return getPersonsWithGateQuery().findAllSorted(sortingFields, sortingOrders);
    }

    /**
     * Get the number of persons in the current department that have a gate lock
     */
    public long getPersonsWithGateCount() {
        return getPersonsWithGateQuery().count();
    }

    // Departments

    public Department getDepartment(String departmentId) {
        // Department ids are matched case-sensitively; returns null when none matches.
        RealmQuery<Department> query = mRealm.where(Department.class);
        query.equalTo("id", departmentId, Case.SENSITIVE);
        return query.findFirst();
    }

    public List<Department> getDepartments() {
        return mRealm.where(Department.class).findAllSorted("name", Sort.ASCENDING);
    }

    public List<Department> getDepartmentsForPerson(Person person) {
        RealmQuery<Department> query = mRealm.where(Department.class);
        // Link query through the department's persons list; a person listed in several departments
        // yields all of them.
        query.equalTo("persons.ID", person.getID(), Case.SENSITIVE);

        return query.findAll();
    }

    public boolean setDepartment(String departmentId) {
        // A failed lookup also clears the previous selection, leaving mSelectedDepartment null.
        mSelectedDepartment = getDepartment(departmentId);
        return mSelectedDepartment != null;
    }

    public Department getCurrentDepartment() {
        return mSelectedDepartment;
    }

    /*Locks*/

    /**
     * Get all locks in the current department, or in all alarm departments when that feature is enabled
     */
    public List<LockInfo> getLocksForDepartment() {
        // With the feature on, the result is a plain list built by concatenating the locks of
        // every department in mDepartments, so it is an empty list when setAlarmDepartments has
        // not run; with it off, the selected department's live lock list is returned.
        if (hasAlarmDepartmentFeature()) {
            List<LockInfo> allLocks = new ArrayList<>();
            if (mDepartments != null) {
                for (Department department : mDepartments) {
                    allLocks.addAll(department.getLocks());
                }
            }
            return allLocks;
        }
        return mSelectedDepartment.getLocks();
    }

    /**
     * Get the person's locks that have a TBDN
     */
    public List<LockInfo> getLocksWithTBDN(Person person) {
        // Only locks whose TBDN field is set are kept; locks with a null TBDN are dropped.
        RealmQuery<LockInfo> query = person.getLocks().where();
        query.isNotNull("TBDN");
        return query.findAll();
    }

    /*Open-close*/

    public void openAppRealm() {
        // Closing first means a repeated call never leaves an older app realm instance open.
        closeAppRealm();
        mAppRealm = mRealmFactory.getAppRealm();
    }

    public boolean hasIngoingAlarm() {
        // An incoming alarm is one whose status is Unhandled; findAll then isEmpty decides the
        // answer.
        RealmQuery<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Unhandled});
        return !query.findAll().isEmpty();
    }

    public void closeAppRealm() {
        if (mAppRealm != null) {
            mAppRealm.close();
            mAppRealm = null;
        }
    }

    /**
     * Listeners are removed before close so callbacks registered on this realm are not left
     * attached; calling this twice only logs.
     */
    public void closeSessionRealm() {
        if (mRealm != null) {
            Timber.i("Closing session storage");
            // Remove all change listeners before closing
            mRealm.removeAllChangeListeners();
            mRealm.close();
            mRealm = null;
        } else {
            Timber.i("Session storage already closed");
        }
    }

    /**
     * False before setSessionRealm and after closeSessionRealm.
     */
    public boolean isUsable() {
        return mRealm != null && !mRealm.isClosed();
    }

    //Alarms

    public RealmResults<Alarm> getAlarms(AlarmStatus... status) {
        // Lower Priority values come first; alarms with equal priority are ordered newest received
        // first.
        RealmQuery<Alarm> query = getAlarmRealmQuery(status);
        return query.findAllSorted("Priority", Sort.ASCENDING, "TimeReceived", Sort.DESCENDING);
    }

    public List<Alarm> getAlarmHistory(AlarmStatus... status) {
        RealmQuery<Alarm> query = getAlarmRealmQuery(status);
        // Most recently acknowledged alarms first.
        return query.findAllSorted("TimeAcknowledged", Sort.DESCENDING);
    }

    public Alarm getAlarm(String alarmId) {
        RealmQuery<Alarm> query = mRealm.where(Alarm.class);
        query.equalTo("ID", alarmId, Case.SENSITIVE);
        return query.findFirst();
    }

    public List<Alarm> getAlarms() {
        RealmQuery<Alarm> query = mRealm.where(Alarm.class);
        return query.findAll();
    }

    public List<Alarm> getRejectedAlarms() {
        RealmQuery<Alarm> query = mRealm.where(Alarm.class);
        query.equalTo("Rejected", Boolean.TRUE);
        return query.findAll();
    }

    /**
     * copyFromRealm gives each alarm as an unmanaged copy, so the returned list can be read after
     * the realm closes or on another thread, but edits to it are not stored.
     */
    public List<Alarm> getDetachedCopyOfAlarms() {
        List<Alarm> detachedList = getAlarms();
        ArrayList<Alarm> list;
        if (detachedList == null) {
            list = new ArrayList<Alarm>(0);
        } else {
            list = new ArrayList<Alarm>();

            for (Alarm object : detachedList) {
                Alarm detachedObj = mRealm.copyFromRealm(object);
                list.add(detachedObj);
            }
        }

        return list;
    }

    /**
     * The alarm must be a managed object of mRealm; its setter is only valid inside the
     * transaction opened here.
     */
    public void saveAlarmGeoposition(Alarm alarm, String geoPosition) {
        mRealm.beginTransaction();
        alarm.setGeoCoordinates(geoPosition);
        mRealm.commitTransaction();
    }

    public void saveAlarmIndoorPosition(Alarm alarm, String indoorPosition) {
        mRealm.beginTransaction();
        alarm.setIndoorPositionName(indoorPosition);
        mRealm.commitTransaction();
    }

    public void saveAlarmStatus(Alarm alarm, AlarmStatus status) {
        mRealm.beginTransaction();
        alarm.setStatus(status);
        mRealm.commitTransaction();
    }

    public void saveAlarmState(Alarm alarm, AlarmState state) {
        mRealm.beginTransaction();
        alarm.setState(state);
        mRealm.commitTransaction();
    }

    public void saveAlarmResponsePerson(Alarm alarm, String personnelId) {
        mRealm.beginTransaction();
        alarm.setResponsePerson(personnelId);
        mRealm.commitTransaction();
    }

    /**
     * The GPS details are stored as the text from toString(), both for acknowledge and, below, for
     * presence.
     */
    public void saveAlarmAcknowledge(Alarm alarm, Date timeAcknowledged, GpsInformation gpsInformation) {
        mRealm.beginTransaction();
        alarm.setTimeAcknowledged(timeAcknowledged);
        alarm.setAcknowledgeVerification(gpsInformation.toString());
        mRealm.commitTransaction();
    }

    public void saveAlarmPresenceTime(Alarm alarm, Date timeAccepted, GpsInformation gpsInformation) {
        mRealm.beginTransaction();
        alarm.setTimePresence(timeAccepted);
        alarm.setPresenceVerification(gpsInformation.toString());
        mRealm.commitTransaction();
    }

    /**
     * Status and response person are written in one transaction so readers never see one without
     * the other.
     */
    public void saveAlarmRevoked(Alarm alarm, String personnelId) {
        mRealm.beginTransaction();
        alarm.setStatus(AlarmStatus.Revoked);
        alarm.setResponsePerson(personnelId);
        mRealm.commitTransaction();
    }

    public void saveAlarmAccepted(Alarm alarm, String personnelId) {
        mRealm.beginTransaction();
        alarm.setStatus(AlarmStatus.Accepted);
        alarm.setResponsePerson(personnelId);
        mRealm.commitTransaction();
    }

    /**
     * Appends to the alarm's existing actions; it does not replace them.
     */
    public void saveAlarmActions(Alarm alarm, List<Action> actions) {
        mRealm.beginTransaction();
        alarm.getActions().addAll(actions);
        mRealm.commitTransaction();
    }

    public void saveAlarmReason(Alarm alarm, String reason) {
        // executeTransaction cancels the transaction and rethrows if the setter throws, unlike the
        // begin and commit pairs elsewhere.
        mRealm.executeTransaction(realm -> alarm.setReason(reason));
    }

    public void saveAlarmReasonName(Alarm alarm, String reason) {
        mRealm.executeTransaction(realm -> alarm.setReasonName(reason));
    }

    public void saveOutdoorPositionUpdated(Alarm alarm) {
        mRealm.beginTransaction();
        alarm.setOutdoorPositionUpdated();
        mRealm.commitTransaction();
    }

    public void saveIndoorPositionUpdated(Alarm alarm) {
        mRealm.beginTransaction();
        alarm.setIndoorPositionUpdated();
        mRealm.commitTransaction();
    }

    /**
     * Counts ongoing alarms (Monitored or Assigned) where presence has been registered.
     */
    public long alarmWithPresenceCount() {
        RealmQuery<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        query.isNotNull("TimePresence");
        return query.count();
    }

    /**
     * Counts ongoing alarms inside one group of alternatives: the alarm does not require presence,
     * or it has no person, or the person has empty RFID and RFIDSecond values, the last two joined
     * without or().
     */
    public long getAlarmsWithoutPresenceCount() {
        RealmQuery<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        query.beginGroup();
        query.equalTo("RequiresPresence", Boolean.FALSE);
        query.or();
        query.isNull("person");
        query.or();
        query.isEmpty("person.RFID");
        query.isEmpty("person.RFIDSecond");
        query.endGroup();
        return query.count();

    }

    public boolean isOngoingAlarm(String alarmId) {
        // An alarm counts as ongoing only while its status is Monitored or Assigned; any other
        // status, or an unknown id, gives false.
        RealmQuery<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        query.equalTo("ID", alarmId, Case.SENSITIVE);
        return query.findFirst() != null;
    }

    public void saveIsRejected(Alarm alarm) {
        mRealm.beginTransaction();
        alarm.setRejected(true);
        mRealm.commitTransaction();
    }

    public void setAlarmSwiped(Alarm alarm, boolean swiped) {
        mRealm.beginTransaction();
        alarm.setSwiped(swiped);
        mRealm.commitTransaction();
    }

    //Visit

    public RealmResults<Visit> getDoneVisits() {
        // Uses findAllAsync, so the results load later; callers must wait for isLoaded or a change
        // listener before reading them.
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        query.beginGroup();
        query.equalTo("status", 2); // Done
        query.or();
        query.equalTo("status", 3); // PartiallyDone
        query.or();
        query.equalTo("status", 4); // Skipped
        query.or();
        query.equalTo("status", 5); // Cancelled
        query.endGroup();
        return query.findAllAsync();
    }

    /**
     * Create a visit for the person in the current department.
     *
     * @return a realm managed Visit
     */
    public Visit createVisit(String personId) {
        // The visit is made managed first so the person link and department can be set on it
        // inside the same transaction; the selected department must be set.
        mRealm.beginTransaction();
        Visit visit = mRealm.copyToRealm(new Visit());
        visit.getPersons().add(getPerson(personId));
        visit.setDepartment(mSelectedDepartment.getId());
        mRealm.commitTransaction();
        return visit;
    }

    /**
     * A grouped visit starts with no persons; they are added later, for example with
     * saveVisitPersons.
     */
    public Visit createGroupedVisit() {
        mRealm.beginTransaction();
        Visit visit = mRealm.copyToRealm(new Visit());
        visit.setGroupedVisit(true);
        visit.setDepartment(mSelectedDepartment.getId());
        mRealm.commitTransaction();
        return visit;
    }

    public Visit getOngoingVisit(String personId) {
        // A visit is ongoing when it has a start date and Done is false; soft-deleted visits are
        // already excluded by getVisitRealmQuery.
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        query.equalTo("Persons.ID", personId, Case.SENSITIVE);
        query.isNotNull("StartDate");
        query.equalTo("Done", Boolean.FALSE);
        return query.findFirst();
    }

    public List<Visit> getOngoingVisits() {
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        query.isNotNull("StartDate");
        query.equalTo("Done", Boolean.FALSE);
        return query.findAll();
    }

    public RealmResults<Visit> getVisitsWithStartDate() {
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        query.isNotNull("StartDate");
        return query.findAll();
    }

    public RealmResults<Visit> getVisitsWithStartDateWithoutDone() {
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        query.isNotNull("StartDate");
        // The four notEqualTo conditions leave visits that have a start date and a status other
        // than 2, 3, 4 or 5.
        query.notEqualTo("status", 2); // Done
        query.notEqualTo("status", 4); // Skipped
        query.notEqualTo("status", 5); // Cancelled
        query.notEqualTo("status", 3); // PartiallyDone
        return query.findAll();
    }

    public boolean hasOngoingVisit() {
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        // Comparing against the epoch means any start date after 1 January 1970 counts, rather
        // than a plain null check.
        query.greaterThan("StartDate", new Date(0));
        query.equalTo("Done", Boolean.FALSE);
        return query.count() > 0;
    }

    /** Get the backup copy of the visit, used for checking if edits were made */
    private DetachedVisit getDetachedVisit(String visitId) {
        RealmQuery<DetachedVisit> query = getDetachedVisitRealmQuery(mRealm);
        query.equalTo("ID", visitId, Case.SENSITIVE);
        return query.findFirst();
    }

    /**
     * The live visit is copied out of the realm, wrapped in a DetachedVisit and upserted, so
     * repeating this for the same visit replaces the earlier backup instead of adding a second
     * one.
     */
    public void backupVisit(Visit visit) {
        mRealm.beginTransaction();
        Visit managedVisit = mRealm.copyFromRealm(visit);
        DetachedVisit bckVisit = new DetachedVisit(managedVisit);
        mRealm.copyToRealmOrUpdate(bckVisit);
        mRealm.commitTransaction();
    }

    public void removeBackupVisit(String visitId) {
        mRealm.beginTransaction();
        // The lookup and delete run inside the transaction; a missing backup is ignored.
        RealmObject bckObj = getDetachedVisit(visitId);
        if(bckObj != null) {
            bckObj.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    public void restoreVisitFromBackup(Visit visit) {
        mRealm.beginTransaction();

        // When no backup exists the opened transaction is committed empty so it does not stay
        // open.
        RealmObject bckObj = getDetachedVisit(visit.getID());
        if(bckObj == null) {
            mRealm.commitTransaction();
            return;
        }

        // The backup is detached, turned into a Visit and upserted over the live visit; then the
        // backup row is deleted so a later edit session starts from a fresh backup.
        DetachedVisit managedBackup = (DetachedVisit) mRealm.copyFromRealm(bckObj);
        Visit bcklVisit = new Visit(managedBackup);
        mRealm.copyToRealmOrUpdate(bcklVisit);
        bckObj.deleteFromRealm();

        mRealm.commitTransaction();
    }

    public boolean isVisitUnchanged(Visit visit) {
        // Needs a backup made earlier by backupVisit; the comparison reads fields from it
        // directly.
        return haveSameEditableInformation(getDetachedVisit(visit.getID()), visit);
    }

    /**
     * Compares only start date, end date, name, actions and exception id; any other field may
     * differ and the visit still counts as unchanged.
     */
    private boolean haveSameEditableInformation(DetachedVisit backup, Visit visit) {
        if (!nullSafeEquals(backup.getStartDate(), visit.getStartDate())) {
            return false;
        }
        if (!nullSafeEquals(backup.getEndDate(), visit.getEndDate())) {
            return false;
        }
        if (!nullSafeEquals(backup.getName(), visit.getName())) {
            return false;
        }
        if (!actionsAreSame(backup.getActions(), visit.getActions())) {
            return false;
        }
        if (!nullSafeEquals(backup.getExceptionId(), visit.getExceptionId())) {
            return false;
        }
        return true;
    }

    /**
     * Equal sizes are checked first so the index loop stays in bounds; both lists are sorted on
     * ServiceID so the same actions in a different order still compare equal.
     */
    private boolean actionsAreSame(RealmList<Action> actions, RealmList<Action> otherActions) {
        if (actions.size() != otherActions.size()) {
            return false;
        }
        OrderedRealmCollection sortedActions = actions.sort("ServiceID");
        OrderedRealmCollection otherSortedActions = otherActions.sort("ServiceID");
        for (int i = 0; i < otherSortedActions.size(); i++) {
            if (!actionIsSame((Action) sortedActions.get(i), (Action) otherSortedActions.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Service and exception ids are compared with null-safe equality, time and count as plain
     * numbers; for example time 15 against 20 gives false.
     */
    private boolean actionIsSame(Action action, Action otherAction) {
        if (!nullSafeEquals(action.getServiceID(), otherAction.getServiceID())) {
            return false;
        }
        if (!nullSafeEquals(action.getExceptionID(), otherAction.getExceptionID())) {
            return false;
        }
        if (action.getTime() != otherAction.getTime()) {
            return false;
        }
        return action.getCount() == otherAction.getCount();
    }

    /**
     * Two nulls are equal, one null is not, otherwise equals() decides.
     */
    private boolean nullSafeEquals(Object first, Object second) {
        if (first == null && second == null) {
            return true;
        }
        if (first != null && second != null) {
            return first.equals(second);
        }
        return false;
    }

    public void saveVisit(Visit visit, List<Action> actionList) {
        mRealm.beginTransaction();
        // The actions are copied into the realm first and the managed copies appended, so the
        // visit keeps its existing actions.
        visit.getActions().addAll(mRealm.copyToRealm(actionList));
        mRealm.commitTransaction();
    }

    public void saveVisitStart(Visit visit, Date startDate, GpsInformation gpsInformation) {
        mRealm.beginTransaction();
        visit.setStartDate(startDate);
        visit.setStartVerification(gpsInformation.toString());
        // Start and end set both a timestamp, its GPS verification text and the matching status in
        // one transaction.
        visit.setStatus(VisitStatusType.Started);
        mRealm.commitTransaction();
    }

    public void saveVisitEnd(Visit visit, Date endDate, GpsInformation gpsInformation) {
        mRealm.beginTransaction();
        visit.setEndDate(endDate);
        visit.setEndVerification(gpsInformation.toString());
        visit.setStatus(VisitStatusType.Done);
        mRealm.commitTransaction();
    }

    public void saveVisitPersons(Visit visit, List<Person> persons) {
        mRealm.executeTransaction(realm -> {
            // Replaces the person list as a whole, so the visit ends up with exactly the given
            // persons.
            visit.getPersons().clear();
            visit.getPersons().addAll(persons);
        });
    }

    public void saveVisitTime(Visit visit, Date startDate, Date endDate) {
        mRealm.beginTransaction();
        visit.setStartDate(startDate);
        visit.setEndDate(endDate);
        mRealm.commitTransaction();
    }

    public void saveVisitDone(Visit visit) {
        // Ends the visit now with verification "None" and marks every action that is still not
        // done as done.
        mRealm.executeTransaction(realm -> {
            visit.setEndDate(new Date());
            visit.setEndVerification("None");
            visit.setStatus(VisitStatusType.Done);
            visit.setDone();

            RealmQuery<Action> query = visit.getActions().where();
            query.equalTo("Done", Boolean.FALSE);
            RealmResults<Action> undoneActions = query.findAll();
            for (Action action : undoneActions) {
                action.setDone(true);
            }
        });
    }

    public void exerciseCleanup(int visitDaysOld) {
        // Defaults to removing visits as well.
        exerciseCleanup(visitDaysOld, true);
    }

    public void exerciseCleanup(int visitDaysOld, boolean removeVisits) {
        // Does nothing while the session realm is closed; listeners are removed first so the
        // cleanup's deletes do not trigger them.
        if(mRealm != null) {
            // Remove all change listeners before cleaning up
            mRealm.removeAllChangeListeners();

            Date now = new Date();
            Date cutoff = new Date();
            // The cutoff is visitDaysOld days before now; for 7 that is 7 × 86,400,000 =
            // 604,800,000 ms earlier, computed in long since DAY_IN_MILLIS is a long.
            cutoff.setTime(now.getTime() + (visitDaysOld*-1) * DateUtils.DAY_IN_MILLIS);
            DataCleaner cleaner = new DataCleaner(mRealm, cutoff);

            cleaner.performCleanup(removeVisits);
        }
    }

    public void saveVisitName(Visit visit, String name) {
        mRealm.beginTransaction();
        visit.setName(name);
        mRealm.commitTransaction();
    }

    public void saveVisitException(Visit visit, Parameter exception) {
        // Runs the static skip logic inside a transaction on mRealm.
        mRealm.executeTransaction(realm -> markVisitSkipped(visit, exception, realm));
    }

    /**
     * Static so it can run inside a caller's transaction on any realm; the realm argument itself
     * is not read. Actions already marked done are reset to not done, since a skipped visit
     * performs none of them.
     */
    public static void markVisitSkipped(Visit visit, Parameter exception, Realm realm) {
        visit.setExceptionId(exception.getId());
        visit.setExceptionReason(exception.getText());
        visit.setStatus(VisitStatusType.Skipped);
        visit.setEndDate(new Date());
        visit.setEndVerification("None");

        RealmQuery<Action> query = visit.getActions().where();
        query.equalTo("Done", Boolean.TRUE);

        RealmResults<Action> doneActions = query.findAll();
        for (Action action : doneActions) {
            action.setDone(false);
        }
    }

    /**
     * Changes only exception id and reason; unlike saveVisitException it leaves status, end date
     * and actions as they are.
     */
    public void updateVisitException(Visit visit, Parameter exception) {
        mRealm.executeTransaction(realm -> {
            visit.setExceptionId(exception.getId());
            visit.setExceptionReason(exception.getText());
        });
    }

    public void deleteOrUndoVisit(Visit visit) {
        mRealm.beginTransaction();
        // A visit without a schedule visit is soft-deleted; a scheduled one is reset to Planned
        // with its start cleared so it shows again as upcoming.
        if (visit.getScheduleVisit() == null) {
            visit.setSoftDeleted();

        } else {
            visit.setStartDate(null);
            visit.setStartVerification(null);
            visit.setStatus(VisitStatusType.Planned);
        }
        mRealm.commitTransaction();
    }

    public void softRemoveVisit(Visit visit) {
        mRealm.executeTransaction(realm -> softRemoveVisitNoTransaction(visit));
    }

    public static void softRemoveVisitNoTransaction(Visit visit) {
        visit.setSoftDeleted();
    }

    /**
     * Must run inside a transaction on the given realm; every non-deleted visit whose status is
     * not 1 is soft-deleted, leaving only started ones.
     */
    public static void removeNotOngoingVisits(Realm realm) {
        RealmQuery<Visit> query = getVisitRealmQuery(realm);
        query.notEqualTo("status", 1); // Started
        for (Visit visit : query.findAll()) {
            softRemoveVisitNoTransaction(visit);
        }
    }

    public void setActionTime(Action action, int time) {
        mRealm.beginTransaction();
        action.setTime(time);
        mRealm.commitTransaction();
    }

    public void setActionCount(Action action, int count) {
        mRealm.beginTransaction();
        action.setCount(count);
        mRealm.commitTransaction();
    }

    public void setActionManualSelection(Action action, boolean manualSelection) {
        mRealm.beginTransaction();
        action.setManualSelection(manualSelection);
        mRealm.commitTransaction();
    }

    public void setActionException(Action action, Parameter exception) {
        mRealm.beginTransaction();
        action.setDone(false);
        action.setExceptionID(exception.getId());
        action.setExceptionText(exception.getText());
        mRealm.commitTransaction();
    }

    public void restoreActionFromException(Action action) {
        mRealm.beginTransaction();
        action.setDone(true);
        action.setExceptionID("");
        action.setExceptionText("");
        mRealm.commitTransaction();
    }

    /**
     * Must run inside a transaction on the given realm; a missing id is ignored.
     */
    public static void deleteActionById(String actionId, Realm realm) {
        RealmQuery<ActionDataImpl> query = realm.where(ActionDataImpl.class);
        query.equalTo("mId", actionId, Case.SENSITIVE);
        ActionDataImpl result = query.findFirst();
        if (result != null) {
            result.deleteFromRealm();
        }
    }

    public void removeAction(String actionId) {
        // need to remove it from the failed request realm
        mRealmFactory.actionDataTransaction(realm -> deleteActionById(actionId, realm));
    }

    /**
     * Caller must hold a transaction; the action is taken off the visit's list before the object
     * itself is deleted.
     */
    private void removeAction(Visit visit, Action action) {
        visit.getActions().remove(action);
        action.deleteFromRealm();
    }

    public void removeOneActionFromVisit(Visit visit, Action action) {
        mRealm.executeTransaction(realm -> removeAction(visit, action));
    }

    public void removeActionsFromVisit(Visit visit, List<Action> actionsToBeRemoved) {
        // All removals happen in one transaction, so either all are stored or, if one throws,
        // executeTransaction cancels them all.
        mRealm.executeTransaction(realm -> {
            for (Action action : actionsToBeRemoved) {
                removeAction(visit, action);
            }
        });
    }

    //Chat
    public RealmResults<ChatMessage> getChatHistory(String personId) {
        // Messages sent by or to the person, oldest first.
        RealmQuery<ChatMessage> query = getChatMessageRealmQuery(personId);
        return query.findAllSorted("Time", Sort.ASCENDING);
    }

    public void saveChatHistory(ChatMessage chatMessage) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(chatMessage);
        mRealm.commitTransaction();
    }

    //Message
    public Flowable<RealmResults<Message>> getMessages() {
        RealmQuery<Message> query = mRealm.where(Message.class);
        // The async query first emits results that are not loaded yet; the isLoaded filter drops
        // that emission so subscribers see only real data.
        return query.findAllSortedAsync("SentDate", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    public Message getMessage(String messageId) {
        RealmQuery<Message> query = mRealm.where(Message.class);
        query.equalTo("id", messageId, Case.SENSITIVE);
        return query.findFirst();
    }

    public void saveMessageRead(Message message, boolean read) {
        mRealm.executeTransaction(realm -> message.setRead(read));
    }

    public boolean hasUnreadMessages() {
        RealmQuery<Message> query = mRealm.where(Message.class);

        // findFirst is enough to answer whether any unread message exists.
        query.equalTo("Read", Boolean.FALSE);
        return query.findFirst() != null;
    }

    public RealmResults<Message> getUnreadMessages() {
        RealmQuery<Message> query = mRealm.where(Message.class);

        query.equalTo("Read", Boolean.FALSE);
        return query.findAll();
    }

    //Person

    public Person getPerson(String personId) {
        RealmQuery<Person> query = mRealm.where(Person.class);
        query.equalTo("ID", personId, Case.SENSITIVE);
        return query.findFirst();
    }

    /**
     * The tag matches case-insensitively against either tag field, each with and without the
     * suffix; the first matching person is returned or null.
     */
    private Person getPersonByRfid(RealmQuery<Person> query, String rfidTag) {
        Case caseType = Case.INSENSITIVE;
        query.equalTo("RFID", rfidTag, caseType);
        query.or();
        query.equalTo("RFIDSecond", rfidTag, caseType);
        query.or();
        query.equalTo("RFID", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.or();
        query.equalTo("RFIDSecond", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        return query.findFirst();
    }

    public Person getPersonByRfidInDepartment(String rfidTag) {
        // Uses getPersonList(), so with the alarm department feature on the search covers all
        // persons, otherwise only the selected department.
        return getPersonByRfid(getPersonList().where(), rfidTag);
    }

    /**
     * Get all Persons in the current department, or all Persons when the alarm departments
     * feature is enabled.
     */
    public RealmResults<Person> getPersonList(boolean sortOnLastName) {
        Sort sortOrder = Sort.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        Sort[] sortingOrders = sortOnLastName ? new Sort[]{sortOrder, sortOrder} : new Sort[]{sortOrder};
        // With the alarm department feature on, every person in the realm is listed regardless of
        // department.
        if (hasAlarmDepartmentFeature()) {
            RealmQuery<Person> query = mRealm.where(Person.class);
            return query.findAllSorted(sortingFields, sortingOrders);
        }
        RealmQuery<Person> query = mSelectedDepartment.getPersons().where();
        return query.findAllSorted(sortingFields, sortingOrders);
    }

    /**
     * Get all Persons, sorted on first name.
     */
    public RealmResults<Person> getPersonList() {
        return getPersonList(false);
    }

    public RealmResults<Person> getPersonsWithLocks(boolean sortOnLastName) {
        Sort sortOrder = Sort.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        Sort[] sortingOrders = sortOnLastName ? new Sort[]{sortOrder, sortOrder} : new Sort[]{sortOrder};
        RealmQuery<Person> query = mSelectedDepartment.getPersons().where();
        // Keeps persons with at least one lock whose department is the selected one.
        query.equalTo("Locks.department.id", mSelectedDepartment.getId(), Case.SENSITIVE);
        return query.findAllSorted(sortingFields, sortingOrders);
    }

    public RealmResults<Person> getPersonsWithLocks() {
        RealmQuery<Person> query = mSelectedDepartment.getPersons().where();
        query.equalTo("Locks.department.id", mSelectedDepartment.getId(), Case.SENSITIVE);
        // Sorted on the single Name field, unlike the overload with a flag.
        return query.findAllSorted("Name", Sort.ASCENDING);
    }

    public RealmResults<PersonnelInfo> getPersonnelInfo() {
        // Earliest work start first.
        return mRealm.where(PersonnelInfo.class).findAllSorted("workStart", Sort.ASCENDING);
    }

    //Colleagues

    public ColleagueInfo getColleagueInfo(String personnelCode) {
        RealmQuery<ColleagueInfo> query = mRealm.where(ColleagueInfo.class);
        query.equalTo("PersonnelCode", personnelCode, Case.SENSITIVE);
        return query.findFirst();
    }

    /**
     * Excludes the user's own entry and emits only loaded results, most recent presence first.
     */
    public Flowable<RealmResults<ColleagueInfo>> getColleaguesInfo(String ownPersonnelCode) {
        RealmQuery<ColleagueInfo> query = mRealm.where(ColleagueInfo.class);
        query.notEqualTo("PersonnelCode", ownPersonnelCode, Case.SENSITIVE);
        return query.findAllSortedAsync("PresenceTime", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    public RealmResults<ColleagueInfo> getColleaguesInfoList(String ownPersonnelCode) {
        RealmQuery<ColleagueInfo> query = mRealm.where(ColleagueInfo.class);
        query.notEqualTo("PersonnelCode", ownPersonnelCode, Case.SENSITIVE);
        return query.findAll();
    }

    //Lock

    public RealmResults<LockInfo> getAllLocks() {
        return mRealm.where(LockInfo.class).findAll();
    }

    public LockInfo getLockBySerialNumber(String serialNumber) {
        RealmQuery<LockInfo> query = mRealm.where(LockInfo.class);
        query.equalTo("SerialNumber", serialNumber, Case.SENSITIVE);
        return query.findFirst();
    }

    public LockInfo getLock(String lockIdentifier) {
        RealmQuery<LockInfo> query = mRealm.where(LockInfo.class);
        query.equalTo("DeviceAddress", lockIdentifier, Case.SENSITIVE);
        return query.findFirst();
    }

    /**
     * Overwrites the primary tag; clearing the same tag from other persons is done separately by
     * removeRFIDTag.
     */
    public void setRFIDTag(Person person, String rfidTag) {
        mRealm.beginTransaction();
        person.setRFID(rfidTag);
        mRealm.commitTransaction();
    }

    /**
     * Looks for any other person holding the tag in either field, with or without the suffix;
     * returns that person's name, or null if the tag is free.
     */
    public String isRFIDToSomeOneElse(String currentPersonId, String rfidTag) {
        Case caseType = Case.INSENSITIVE;

        RealmQuery<Person> query = mRealm.where(Person.class);

        query.notEqualTo("ID", currentPersonId, Case.SENSITIVE);
        query.beginGroup();
        query.equalTo("RFID", rfidTag, caseType);
        query.or();
        query.equalTo("RFID", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.or();
        query.equalTo("RFIDSecond", rfidTag, caseType);
        query.or();
        query.equalTo("RFIDSecond", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.endGroup();
        Person person = query.findFirst();

        if (person != null) {
            return person.getName();
        }
        return null;
    }

    public void removeRFIDTag(String pID, String rfidTag) {
        Case caseType = Case.INSENSITIVE;

        RealmQuery<Person> query = mRealm.where(Person.class);

        // Both queries are built and run before the transaction opens; primary and secondary
        // fields are searched separately so each person only loses the field that actually held
        // the tag.
        query.notEqualTo("ID", pID, Case.SENSITIVE);
        query.beginGroup();
        query.equalTo("RFID", rfidTag, caseType);
        query.or();
        query.equalTo("RFID", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.endGroup();

        RealmResults<Person> primaryTags = query.findAll();

        query = mRealm.where(Person.class);

        query.notEqualTo("ID", pID, Case.SENSITIVE);
        query.beginGroup();
        query.equalTo("RFIDSecond", rfidTag, caseType);
        query.or();
        query.equalTo("RFIDSecond", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.endGroup();

        RealmResults<Person> secondaryTags = query.findAll();

        mRealm.beginTransaction();
        for (Person person : primaryTags) {
            // Cleared tags become empty strings, not null.
            person.setRFID("");
        }

        for (Person person : secondaryTags) {
            person.setRFIDSecond("");
        }
        mRealm.commitTransaction();
    }

    public void setSecondaryRFIDTag(Person person, String rfidTag) {
        mRealm.beginTransaction();
        person.setRFIDSecond(rfidTag);
        mRealm.commitTransaction();
    }

    public void setDeviceAddress(LockInfo lock, String deviceAddress) {
        // The address is changed only when the lock is not a managed object; a managed lock is
        // left unchanged.
        if (!lock.isManaged()) {
            mRealm.beginTransaction();
            lock.setDeviceAddress(deviceAddress);
            mRealm.commitTransaction();
        }
    }

    public void setOnGoingInstallation(LockInfo lock, boolean ongoingInstallation) {
        mRealm.beginTransaction();
        lock.setOnGoingInstallation(ongoingInstallation);
        mRealm.commitTransaction();
    }

    public void setLockInstallationType(LockInfo lock, int installationType) {
        mRealm.beginTransaction();
        lock.setInstallationType(installationType);
        mRealm.commitTransaction();
    }

    public void saveNewLock(LockInfo lockInfo, Person selectedPerson) {
        mRealm.beginTransaction();
        // The lock is upserted first so the person links below act on the managed copy.
        LockInfo managedLock = mRealm.copyToRealmOrUpdate(lockInfo);
        // A personal lock belongs to one person only
        if (managedLock.getInstallationType() == 1) {
            RealmQuery<Person> query = mRealm.where(Person.class);
            // For a personal lock, every person the query finds linked to a lock with this address
            // is taken off the lock's person list before the selected person is added.
            query.equalTo("Locks.DeviceAddress", managedLock.getDeviceAddress(), Case.SENSITIVE);
            OrderedRealmCollection personLinkedToLock = query.findAll();
            for (int i = 0; i < personLinkedToLock.size(); i++) {
                Person linkedPerson = (Person) personLinkedToLock.get(i);
                managedLock.getPersons().remove(linkedPerson);
            }
        }
        // The contains check keeps the selected person from being listed twice on a shared lock.
        if (!managedLock.getPersons().contains(selectedPerson)) {
            managedLock.getPersons().add(selectedPerson);
        }
        mRealm.commitTransaction();
    }

    public void removeLock(LockInfo lock) {
        mRealm.beginTransaction();
        lock.deleteFromRealm();
        mRealm.commitTransaction();
    }

    public void setDeviceName(LockInfo lock, String deviceName) {
        mRealm.beginTransaction();
        lock.setDeviceName(deviceName);
        mRealm.commitTransaction();
    }

    public void setDeviceType(LockInfo lock, int type) {
        mRealm.beginTransaction();
        lock.setDeviceType(type);
        mRealm.commitTransaction();
    }

    public void saveLockDescription(LockInfo lock, String description) {
        mRealm.beginTransaction();
        lock.setDescription(description);
        mRealm.commitTransaction();
    }

    @SuppressLint("SupportAnnotationUsage")
    public void saveLockHistory(String deviceAddress, Person authorizedPerson, short eventType, short loggedRFIDChecksum, LockEventInfo info, Short rejectedPersonNumber) {
        mRealm.beginTransaction();
        // getLock resolves the lock by address and may be null when no lock has that address; the
        // history entry is stored with whatever it returns.
        mRealm.copyToRealm(new LockHistory(
                getLock(deviceAddress),
                authorizedPerson,
                eventType,
                loggedRFIDChecksum,
                info,
                rejectedPersonNumber
        ));
        mRealm.commitTransaction();
    }

    public Flowable<RealmResults<LockHistory>> getLockHistory() {
        RealmQuery<LockHistory> query = mRealm.where(LockHistory.class);
        // Newest entries first, emitted only once loaded.
        return query.findAllSortedAsync("Date", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    public void setBattStatus(LockInfo lock, LockDto.BatteryStatus batteryStatus) {
        mRealm.beginTransaction();
        lock.setBattStatus(batteryStatus);
        mRealm.commitTransaction();
    }

    public void setBattLevel(LockInfo lock, int battLevel) {
        mRealm.beginTransaction();
        lock.setBattLevel(battLevel);
        mRealm.commitTransaction();
    }

    public List<LockInfo> getPersonalLocksWithoutMed(Person person) {
        RealmQuery<LockInfo> query = person.getLocks().where();
        // Installation type 1 marks a personal lock; both medication device types are excluded.
        query.equalTo("InstallationType", 1);
        query.notEqualTo("DeviceType", LockDto.DEVICE_TYPE_CARELOCK_MED);
        query.notEqualTo("DeviceType", LockDto.DEVICE_TYPE_CARELOCK_MED_2);

        return query.findAll();
    }

    public List<LockInfo> getBtLocksWithoutRecommendedFirmware(String recommendedFirmwareVersion) {
        RealmQuery<LockInfo> query = getBtLocksQuery();
        // Bluetooth locks whose installed version differs from the given one, compared
        // case-sensitively.
        query.notEqualTo("InstalledFirmwareVersion", recommendedFirmwareVersion, Case.SENSITIVE);
        return query.findAll();
    }

    /**
     * Get all persons in the current department that have a lock with battery status Low or Critical
     */
    public RealmResults<Person> getPersonsWithBatteryWarningLocks() {
        return getPersonsWithBatteryWarningLocksQuery().findAllSorted("Name", Sort.ASCENDING);
    }

    public boolean hasRecommendedFirmwareForBt(String recommendedFirmwareVersion) {
        // True when no download is needed: either no version is recommended, every Bluetooth lock
        // already runs it, or its file is recorded in the app realm.
        return !needsToDownloadFirmware(getBtLocksQuery(), recommendedFirmwareVersion);
    }

    public boolean hasRecommendedFirmwareForAce(String recommendedFirmwareVersion) {
        return !needsToDownloadFirmware(getAceLocksQuery(), recommendedFirmwareVersion);
    }

    public String getRecommendedBTFirmwareVersion() {
        return getRecommendedFirmwareVersion(getBtLocksQuery());
    }

    public String getRecommendedAceFirmwareVersion() {
        return getRecommendedFirmwareVersion(getAceLocksQuery());
    }

    /**
     * Takes the recommended version from the first lock in the range, or null when the range has
     * no lock.
     */
    private String getRecommendedFirmwareVersion(RealmQuery<LockInfo> query) {
        LockInfo lock = query.findFirst();
        return lock != null ? lock.getRecommendedFirmwareVersion() : null;
    }

    /**
     * Needs a download only when some lock in the range runs another version and no
     * FirmwareVersion record for the recommended one exists; a null version never needs one.
     */
    private boolean needsToDownloadFirmware(RealmQuery<LockInfo> query, String recommendedFirmwareVersion) {
        if (recommendedFirmwareVersion == null) {
            return false;
        }
        query.notEqualTo("InstalledFirmwareVersion", recommendedFirmwareVersion, Case.SENSITIVE);
        return query.findFirst() != null && !firmwareFileExists(recommendedFirmwareVersion);
    }

    //Lock - software

    public void setInstalledFirmwareVersion(LockInfo lockInfo, String swversion) {
        mRealm.beginTransaction();
        lockInfo.setInstalledFirmwareVersion(swversion);
        mRealm.commitTransaction();
    }

    public void setRecommendedFirmwareVersion(LockInfo lockInfo, String swversion) {
        mRealm.beginTransaction();
        lockInfo.setRecommendedFirmwareVersion(swversion);
        mRealm.commitTransaction();
    }

    public void setSerialNumber(LockInfo lockInfo, String serialNumber) {
        mRealm.beginTransaction();
        lockInfo.setSerialNumber(serialNumber);
        mRealm.commitTransaction();
    }

    // Note
    public RealmResults<Note> getNotes(String personId) {
        RealmQuery<Note> query = mRealm.where(Note.class);
        query.equalTo("personId", personId, Case.SENSITIVE);
        return query.findAllSorted("Time", Sort.DESCENDING);
    }

    // Parameter
    public RealmResults<Parameter> getTesList(String type) {
        RealmQuery<Parameter> query = mRealm.where(Parameter.class);
        query.equalTo("type", type,  Case.SENSITIVE);

        return query.findAllSorted("text", Sort.ASCENDING);
    }

    public RealmResults<Parameter> getTesList(String type, String customText) {
        RealmQuery<Parameter> query = mRealm.where(Parameter.class);
        query.equalTo("type", type,  Case.SENSITIVE);
        // Leaves out the parameter whose id equals customText, ignoring case.
        query.notEqualTo("id", customText,  Case.INSENSITIVE);
        return query.findAllSorted("text", Sort.ASCENDING);
    }

    public Parameter getParameter(String type, String id) {
        Case caseType = Case.SENSITIVE;

        RealmQuery<Parameter> query = mRealm.where(Parameter.class);
        query.equalTo("type", type,  caseType);
        query.equalTo("id", id, caseType);

        return query.findFirst();
    }

    public List<Parameter> getChoosableActivities() {
        // Activity types come from parameters of type "ACTIVITY_TYPE", sorted on text.
        return getTesList("ACTIVITY_TYPE");
    }

    //Service
    public List<Service> getServices() {
        return mRealm.where(Service.class).findAllSorted("text", Sort.ASCENDING);
    }

    public List<Service> getServices(List<String> servicesIds) {
        RealmQuery<Service> query = mRealm.where(Service.class);
        // Each not() negates only the following equalTo, and the conditions are joined by AND, so
        // the result is every service except the listed ids.
        for (String serviceId : servicesIds) {
            query.not();
            query.equalTo("id", serviceId, Case.SENSITIVE);
        }
        return query.findAllSorted("text", Sort.ASCENDING);
    }

    //Others

    public List<Service> getGrantedServices(Person person, List<String> excludedIds) {
        // Returns null, not an empty list, for a null person, a person without granted services,
        // or when every granted service is excluded.
        if (person == null) {
            return null;
        }
        if (excludedIds == null) {
            excludedIds = new ArrayList<>();
        }

        RealmList<ServiceId> grantedServices = person.getGrantedServices();
        if (grantedServices.size() > 0) {
            boolean anyMatch = false;
            RealmQuery<Service> query = mRealm.where(Service.class);
            boolean first = true;
            for (ServiceId grantedService : grantedServices) {
                // Exclude blacklisted services.
                if (!excludedIds.contains(grantedService.getId())) {
                    // The first flag keeps or() from being placed before the first condition;
                    // granted A, B, C with B excluded builds id == A OR id == C.
                    if (!first) {
                        query.or();
                    }
                    query.equalTo("id", grantedService.getId(), Case.SENSITIVE);
                    first = false;
                    anyMatch = true;
                }
            }
            return anyMatch ? query.findAllSorted("text", Sort.ASCENDING) : null;
        }

        return null;
    }

    public RealmList<Person> getInactives(){
        return mSelectedDepartment.getInactives();
    }

    public boolean checkIsInactive(String departmentId, Person person){
        // A null department id always counts as not inactive.
        if (departmentId == null) {
            return false;
        }
        return getDepartment(departmentId).getInactives().contains(person);
    }

    /* Working */
    public void saveWorkShiftStopDate(WorkShift workShift, Date stopDate){
        mRealm.executeTransaction(realm -> {
            // Stop date and done flag are set together so a shift is never done without a stop
            // time.
            workShift.setStopDate(stopDate);
            workShift.setDone(true);
        });
    }

    public Flowable<RealmResults<WorkShift>> getWorkshifts(){
        RealmQuery<WorkShift> query = mRealm.where(WorkShift.class);
        return query.findAllSortedAsync("startDate", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }


    public List<WorkShift> getWorkshiftsSync(){
        RealmQuery<WorkShift> query = mRealm.where(WorkShift.class);
        return query.findAllSorted("startDate", Sort.DESCENDING);
    }

    public WorkShift getOngoingWorkshift(){
        RealmQuery<WorkShift> query = mRealm.where(WorkShift.class);
        // The ongoing shift is the first one with no stop date.
        query.isNull("stopDate");
        return query.findFirst();
    }

    public WorkShift startNewWorkShift(){
        mRealm.beginTransaction();
        WorkShift workShift = mRealm.createObject(WorkShift.class);
        workShift.setStartDate(new Date());
        mRealm.commitTransaction();
        return workShift;
    }

    /* activities */
    public static RealmQuery<Activity> getActivityRealmQuery(Realm realm) {
        return realm.where(Activity.class);
    }

    public Activity getPersonnelActivity(String instanceID, String departmentId) {
        Case caseType = Case.SENSITIVE;
        // A null instance id gives null without touching the realm.
        if(instanceID == null) {
            return null;
        }
        RealmQuery<Activity> query = mRealm.where(Activity.class);
        query.equalTo("Id", instanceID, caseType);
        Activity activity = query.findFirst();
        // When no Activity with this id exists yet, one is built from the PersonnelActivity with
        // the same instance id and stored with the given department.
        if (activity == null) {
            RealmQuery<PersonnelActivity> activityRealmQuery = mRealm.where(PersonnelActivity.class);
            activityRealmQuery.equalTo("InstanceID", instanceID, caseType);
            PersonnelActivity personnelActivity = activityRealmQuery.findFirst();

            mRealm.beginTransaction();
            activity = mRealm.copyToRealm(new Activity(personnelActivity));
            activity.setDepartment(departmentId);
            mRealm.commitTransaction();
        }
        return activity;
    }

    public RealmResults<Activity> getActivitiesWithNullStopDate() {
        RealmQuery<Activity> query = getActivityRealmQuery(mRealm);
        query.isNotNull("StartDate");
        // Started activities that have not been stopped yet.
        query.isNull("StopDate");

        return query.findAll();
    }

    public RealmResults<Activity> getActivitiesWithStartDate() {
        RealmQuery<Activity> query = getActivityRealmQuery(mRealm);
        query.isNotNull("StartDate");

        // Loads asynchronously; read only after the results report isLoaded.
        return query.findAllAsync();
    }

    public RealmResults<Activity> getDoneActivities() {
        RealmQuery<Activity> query = getActivityRealmQuery(mRealm);
        query.isNotNull("StopDate");

        return query.findAll();
    }

    public void saveActivityType(final Activity activity, final String instanceId, final String name){
        mRealm.executeTransaction(realm -> {
            activity.setActivityType(instanceId);
            activity.setName(name);
        });
    }

    public void saveActivityStart(final Activity activity, final Date date){
        mRealm.executeTransaction(realm -> activity.setStartDate(date));
    }

    public void saveActivityStop(final Activity activity, final Date date){
        mRealm.executeTransaction(realm -> activity.setStopDate(date));
    }

    public void removeActivity(final Activity activity){
        mRealm.executeTransaction(realm -> activity.deleteFromRealm());
    }

    public Activity createPersonnelActivity(String departmentId) {
        mRealm.beginTransaction();
        Activity activity = mRealm.copyToRealm(new Activity());
        activity.setDepartment(departmentId);
        mRealm.commitTransaction();
        return activity;
    }

    public boolean hasOngoingActivity() {
        RealmQuery<Activity> query = getActivityRealmQuery(mRealm);
        // Any start after the epoch counts as started; the activity is ongoing while StopDate is
        // null.
        query.greaterThan("StartDate", new Date(0));
        query.isNull("StopDate");

        return query.count() > 0;
    }

    public RealmResults<PersonnelActivity> getPersonnelActivitiesFilterStarted() {
        return filterStartedActivities(mRealm, mRealm.where(PersonnelActivity.class));
    }

    /**
     * Static so it can run on any realm; the caller's query is changed in place by the not()
     * conditions added below.
     */
    public static RealmResults<PersonnelActivity> filterStartedActivities(Realm realm,
                                                                RealmQuery<PersonnelActivity> query) {
        final Case caseType = Case.SENSITIVE;
        // Query for all started activities.
        RealmQuery<Activity> activitiesQuery = getActivityRealmQuery(realm);
        activitiesQuery.isNotNull("StartDate");
        activitiesQuery.beginGroup();
        // Get all personnel activities.
        RealmResults<PersonnelActivity> personActivities = query.findAll();
        // Query by instance id.
        boolean queryContainsItem = false;
        // Builds one OR group of instance ids so a single query finds which of these personnel
        // activities already have a started Activity.
        for (PersonnelActivity personActivity : personActivities) {
            if (queryContainsItem) {
                activitiesQuery.or();
            }
            activitiesQuery.equalTo("Id", personActivity.getInstanceID(), caseType);
            queryContainsItem = true;
        }
        activitiesQuery.endGroup();

        // Get result.
        RealmResults<Activity> result = activitiesQuery.findAll();

        // Exclude the personnel activities that have been started.
        for(Activity activity : result) {
            query.not();
            query.equalTo("InstanceID", activity.getId(), caseType);
        }

        RealmResults<PersonnelActivity> filtered = query.findAll();
        filtered = filtered.sort("StartDateTime", Sort.ASCENDING);
        return filtered;
    }

    /**
     * Must run inside a transaction; deletes activities without a start date, then the personnel
     * activities that have no started activity.
     */
    public static void removeUnstartedPersonnelActivities(Realm realm) {
        // Delete all not started activities
        getActivityRealmQuery(realm).isNull("StartDate").findAll().deleteAllFromRealm();
        RealmResults<PersonnelActivity> activities = filterStartedActivities(realm,
                realm.where(PersonnelActivity.class));
        // Delete all not started personnel activities
        activities.deleteAllFromRealm();
    }

    public static void removeUnstartedPlannedVisits(Realm realm) {
        // Planned visits that were never started are deleted, together with the schedule visits
        // of the started ones.
        RealmQuery<Visit> startedVisitsQuery = getVisitRealmQuery(realm);
        // Started planned visits are collected first so their schedule visits can be told apart
        // after the unstarted ones are gone.
        startedVisitsQuery.isNotNull("StartDate");
        startedVisitsQuery.equalTo("isPlanned", true);
        final RealmResults<Visit> startedAndPlannedVisits = startedVisitsQuery.findAll();
        // Remove not started
        RealmQuery<Visit> unstartedVisitsQuery = getVisitRealmQuery(realm);
        unstartedVisitsQuery.isNull("StartDate");
        unstartedVisitsQuery.equalTo("isPlanned", true);
        for (Visit visit : unstartedVisitsQuery.findAll()) {
            // Each unstarted planned visit's actions are deleted before the visit itself, so no
            // orphan actions remain.
            visit.getActions().deleteAllFromRealm();
            visit.deleteFromRealm();
        }
        // Search for matching schedule visits
        RealmQuery<ScheduleVisit> scheduledVisitQuery = realm.where(ScheduleVisit.class);
        // The chained notEqualTo conditions leave only schedule visits whose VisitID matches none
        // of the started planned visits, so the schedule visits of started visits are kept.
        for (Visit visit : startedAndPlannedVisits) {
            scheduledVisitQuery.notEqualTo("VisitID", visit.getID(), Case.SENSITIVE);
        }
        // Delete the schedule visits
        for (ScheduleVisit visit : scheduledVisitQuery.findAll()) {
            // Linked next planned visit, co-worker and scheduled services are deleted together
            // with each schedule visit.
            if(visit.getNextPlannedVisit() != null) {
                visit.getNextPlannedVisit().deleteFromRealm();
            }
            if(visit.getCoWorker() != null) {
                visit.getCoWorker().deleteFromRealm();
            }
            visit.getScheduledServiceList().deleteAllFromRealm();
            visit.deleteFromRealm();
        }
    }

    public static RealmQuery<DetachedVisit> getDetachedVisitRealmQuery(Realm realm) {
        RealmQuery<DetachedVisit> query = realm.where(DetachedVisit.class);
        // Backups marked soft-deleted are hidden from every lookup that starts from this query.
        query.equalTo("SoftDeleted", false);
        return query;
    }

    public static RealmQuery<Visit> getVisitRealmQuery(Realm realm) {
        RealmQuery<Visit> query = realm.where(Visit.class);
        // Starting point of nearly every visit query, so soft-deleted visits never appear in them.
        query.equalTo("SoftDeleted", false);
        return query;
    }

    /**
     * @param visitId id of the visit to fetch, or to create from its schedule visit.
     * @return a realm managed Visit
     */
    public Visit getVisit(String visitId) {
        final Case caseType = Case.SENSITIVE;
        Visit visit;
        // Fetch it and return
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        query.equalTo("ID", visitId, caseType);

        // An existing, not deleted visit is returned as is; otherwise a transaction opens to build
        // one from its schedule visit.
        visit = query.findFirst();
        if(visit == null) {
            mRealm.beginTransaction();
            // Check schedule visits
            RealmQuery<ScheduleVisit> scheduleRealmQuery = mRealm.where(ScheduleVisit.class);
            scheduleRealmQuery.equalTo("VisitID", visitId, caseType);

            ScheduleVisit scheduleVisit = scheduleRealmQuery.findFirst();
            if(scheduleVisit != null) {
                // See if it has been soft deleted before
                RealmQuery<Visit> untouchedQuery = mRealm.where(Visit.class);
                untouchedQuery.equalTo("ID", visitId, caseType);
                untouchedQuery.equalTo("SoftDeleted", true);

                if((visit = untouchedQuery.findFirst()) != null) {
                    visit.undoSoftDeleted();
                    visit.setScheduleVisit(scheduleVisit);
                    if(visit.getActions().isEmpty()) {
                        setDepartmentAndAction(visit, scheduleVisit);
                    }
                } else {
                    visit = mRealm.copyToRealm(new Visit(scheduleVisit));
                    setDepartmentAndAction(visit, scheduleVisit);
                }
            }
            // The transaction is committed even when no schedule visit matched, in which case null
            // is returned.
            mRealm.commitTransaction();
        }
        return visit;
    }

    /**
     * Must run inside a transaction; each scheduled service becomes a new managed Action appended
     * to the visit.
     */
    private void setDepartmentAndAction(Visit visit, ScheduleVisit scheduleVisit) {
        visit.setDepartment(scheduleVisit.getDepartmentId());
        for (ScheduledService scheduledService : scheduleVisit.getScheduledServiceList()) {
            visit.getActions().add(mRealm.copyToRealm(new Action(scheduledService)));
        }
    }

    public AlarmForward getForwardedAlarm(String alarmId) {
        RealmQuery<AlarmForward> query = getAlarmIdRealmQuery(alarmId);
        return query.findFirst();
    }

    public ColleagueInfo getForwardedAlarmColleague(String alarmId) {
        // Resolves the colleague the alarm was forwarded to, or null when the alarm was not
        // forwarded.
        AlarmForward forwardedAlarm = getForwardedAlarm(alarmId);
        if (forwardedAlarm != null) {
            return getColleagueInfo(forwardedAlarm.getColleagueId());
        }
        return null;
    }

    /**
     * @param query contains ScheduledVisits
     * @return the ScheduledVisits whose visits have not been started, sorted on start time.
     */
    public RealmResults<ScheduleVisit> filterStarted(RealmQuery<ScheduleVisit> query) {
        final Case caseType = Case.SENSITIVE;
        // Query for all started visits.
        RealmQuery<Visit> visitsQuery = getVisitRealmQuery(mRealm);
        visitsQuery.isNotNull("StartDate");
        // Collects started visits whose ids match any of the schedule visits, then excludes those
        // schedule visits from the caller's query, leaving only unstarted ones sorted on start
        // time.
        visitsQuery.beginGroup();
        // Query by visit id.
        boolean queryContainsItem = false;
        // Get result.
        RealmResults<ScheduleVisit> result = query.findAll();

        for (ScheduleVisit scheduleVisit : result) {
            if(queryContainsItem) visitsQuery.or();
            visitsQuery.equalTo("ID", scheduleVisit.getVisitID(), caseType);
            queryContainsItem = true;
        }
        visitsQuery.endGroup();

        // Each started visit adds not VisitID == id to the query; with visits V1 and V2 where V1
        // started, only the V2 schedule visit remains.
        for(Visit visit : visitsQuery.findAll()) {
            query.not();
            query.equalTo("VisitID", visit.getID(), caseType);
        }

        RealmResults<ScheduleVisit> filtered = query.findAll();
        filtered = filtered.sort("StartDateTime", Sort.ASCENDING);
        return filtered;
    }

    public RealmResults<ScheduleVisit> getScheduledVisitsFilterStarted() {
        RealmQuery<ScheduleVisit> query = mRealm.where(ScheduleVisit.class);
        return filterStarted(query);
    }

    private List<Visit> getVisitsToApprove() {
        RealmQuery<Visit> query = getVisitRealmQuery(mRealm);
        // Visits waiting for approval are neither approved nor attested and have status 2 or 3.
        query.equalTo("approved",false);
        query.equalTo("attested", false);
        query.beginGroup();
        query.equalTo("status", 2); // Done
        query.or();
        query.equalTo("status", 3); // PartiallyDone
        query.endGroup();

        return query.findAll();
    }

    public void approveVisits(List<String> visitIds) {
        mRealm.beginTransaction();
        // All ids are approved in one transaction; unknown or soft-deleted ids are skipped.
        for(String id : visitIds) {
            Visit visit = getVisitRealmQuery(mRealm).equalTo("ID", id, Case.SENSITIVE).findFirst();
            if(visit != null) {
                visit.setApproved(true);
            }
        }
        mRealm.commitTransaction();
    }

    public boolean hasVisitsToApprove() {
        return getVisitsToApprove().size() > 0;
    }

    /**
     * Schedule Visits
     *
     * @param personId the personID to fetch the schedule from
     * @return the person's schedule visits that have not been started.
     */
    public List<ScheduleVisit> getUpcomingVisits(String personId) {
        RealmQuery<ScheduleVisit> query = mRealm.where(ScheduleVisit.class);
        // Link query on the schedule's person, then started visits are removed by filterStarted.
        query.equalTo("person.ID", personId, Case.SENSITIVE);

        return filterStarted(query);
    }

    public void setTimeChanged(Visit visit, boolean changed) {
        mRealm.beginTransaction();
        visit.setTimeChanged(changed);
        mRealm.commitTransaction();
    }

    public void seenAllFrom(String personnelId) {
        mRealm.beginTransaction();
        // Marks every message sent by or to the personnel as seen and resets that sender's unseen
        // counter to zero, in one transaction.
        for (ChatMessage chatMessage : getChatMessageRealmQuery(personnelId).findAll()) {
            chatMessage.setSeen(true);
        }
        RealmQuery<ChatMessageUnseen> query = mRealm.where(ChatMessageUnseen.class);
        query.equalTo("FromPersonnelId", personnelId, Case.SENSITIVE);
        ChatMessageUnseen unseen = query.findFirst();
        if (unseen != null) {
            unseen.setCount(0);
        }
        mRealm.commitTransaction();
    }

    public int getSeqNumberBetween(String fromPersonnelId, String toPersonnelId) {
        final Case caseType = Case.SENSITIVE;

        RealmQuery<ChatMessage> unseenQuery = mRealm.where(ChatMessage.class);

        // Unseen messages either sent by fromPersonnelId or addressed to toPersonnelId.
        unseenQuery.equalTo("Seen", false);
        unseenQuery.beginGroup();
        unseenQuery.equalTo("FromPersonnelId", fromPersonnelId, caseType);
        unseenQuery.or();
        unseenQuery.equalTo("ToPersonnelId", toPersonnelId, caseType);
        unseenQuery.endGroup();

        // Lowest sequence number among the unseen messages
        Number min = unseenQuery.min("SequenceNumber");

        if (min != null) {
            // One below the lowest unseen sequence number, so unseen 12 and 13 give 11.
            return min.intValue() - 1;
        }

        // Highest sequence number in the conversation
        RealmQuery<ChatMessage> chatQuery = getChatMessageRealmQuery(toPersonnelId);
        Number max = chatQuery.max("SequenceNumber");
        // Without unseen messages the highest number in the conversation is used, or -1 when there
        // is none.
        return max == null ? -1 : max.intValue();
    }

    private RealmQuery<ChatMessage> getChatMessageRealmQuery(String personId) {
        final Case caseType = Case.SENSITIVE;
        RealmQuery<ChatMessage> query = mRealm.where(ChatMessage.class);
        // The two conditions are joined by or(), matching messages in either direction.
        query.equalTo("FromPersonnelId", personId, caseType);
        query.or();
        query.equalTo("ToPersonnelId", personId, caseType);
        return query;
    }

    public void addEnabledFeature(String userIdentifier, String featureIdentifier) {
        if (mAppRealm != null) {
            // The session user is found by personnel id; enabling a feature also removes it from
            // the disabled list so it is never in both.
            SessionUser sessionUser = getSessionUser(userIdentifier);
            mAppRealm.beginTransaction();
            StoredFeature feature = new StoredFeature(featureIdentifier);
            sessionUser.addEnabledFeature(feature);
            sessionUser.removeDisabledFeature(feature);
            mAppRealm.commitTransaction();
        }
    }

    public void addDisabledFeature(String userIdentifier, String featureIdentifier) {
        // The mirror of addEnabledFeature: the feature moves to the disabled list and leaves the
        // enabled one.
        if (mAppRealm != null) {
            SessionUser sessionUser = getSessionUser(userIdentifier);
            mAppRealm.beginTransaction();
            StoredFeature feature = new StoredFeature(featureIdentifier);
            sessionUser.addDisabledFeature(feature);
            sessionUser.removeEnabledFeature(feature);
            mAppRealm.commitTransaction();
        }
    }

    // Alarm headers

    public RealmResults<AlarmLogEntry> getAlarmLogList() {
        RealmQuery<AlarmLogEntry> query = mRealm.where(AlarmLogEntry.class);
        return query.findAllSorted("AlarmReceivedTime", Sort.DESCENDING);
    }

    public RealmResults<Presence> getPresenceList() {
        RealmQuery<Presence> query = mRealm.where(Presence.class);
        // Only presences in the start state are listed here; stopped ones appear in
        // getPresenceHistory.
        query.equalTo("PresenceState", Presence.PRESENCE_START);
        return query.findAllSorted("PresenceTime", Sort.DESCENDING);
    }

    public LssWorkShift getOngoingLssWorkShift(String personId) {
        RealmQuery<LssWorkShift> query = mRealm.where(LssWorkShift.class);
        // An ongoing shift for a person is one not yet done, whether or not it has a start.
        query.equalTo("person.ID", personId, Case.SENSITIVE);
        query.equalTo("done", false);
        return query.findFirst();
    }

    public List<LssWorkShift> getLssShiftHistory() {
        RealmQuery<LssWorkShift> query = mRealm.where(LssWorkShift.class);
        query.equalTo("done", true);
        return query.findAllSorted("stop", Sort.DESCENDING);
    }

    public LssWorkShift getLssWorkShift(String shiftId) {
        RealmQuery<LssWorkShift> query = mRealm.where(LssWorkShift.class);
        query.equalTo("id", shiftId, Case.SENSITIVE);
        return query.findFirst();
    }

    /**
     * A shift that exists but has no start time yet and is not done.
     */
    public LssWorkShift getUnstartedLssWorkShift() {
        RealmQuery<LssWorkShift> query = mRealm.where(LssWorkShift.class);
        query.equalTo("done", false);
        query.isNull("start");
        return query.findFirst();
    }

    public LssWorkShift getOngoingLssWorkShift() {
        RealmQuery<LssWorkShift> query = mRealm.where(LssWorkShift.class);
        query.equalTo("done", false);
        // Not done and already started; hasOngoingLssWorkShift relies on this form.
        query.isNotNull("start");
        return query.findFirst();
    }

    public LssWorkShift createNewLssWorkShift(String personId, String departmentId) {
        mRealm.beginTransaction();
        // Create the shift.
        final LssWorkShift shift = mRealm.copyToRealm(new LssWorkShift());
        shift.setPerson(getPerson(personId));
        shift.setDepartment(departmentId);
        mRealm.commitTransaction();
        return shift;
    }

    public void saveLssWorkShiftStart(final LssWorkShift shift, final Date start, final GpsInformation gps) {
        mRealm.beginTransaction();
        shift.setStart(start);
        shift.setStartVerification(gps.toString());
        mRealm.commitTransaction();
    }

    public void saveLssWorkShiftStop(final LssWorkShift shift, final Date stop, final GpsInformation gps) {
        mRealm.beginTransaction();
        shift.setStop(stop);
        shift.setStopVerification(gps.toString());
        mRealm.commitTransaction();
    }

    public void saveLssWorkShiftDone(LssWorkShift shift, boolean done) {
        mRealm.beginTransaction();
        shift.setDone(done);
        mRealm.commitTransaction();
    }

    public void setLssTimeChanged(LssWorkShift shift, boolean timeChanged) {
        mRealm.beginTransaction();
        shift.setTimeChanged(timeChanged);
        mRealm.commitTransaction();
    }

    public void addLssShift(final LssWorkShift shift, List<LssShift> newShifts) {
        mRealm.beginTransaction();
        // Copy the shifts to the realm.
        List<LssShift> realmShifts =  mRealm.copyToRealm(newShifts);
        shift.getShifts().addAll(realmShifts);
        mRealm.commitTransaction();
    }

    public LssShift addLssShift(final LssWorkShift shift, final LssShift tmp) {
        mRealm.beginTransaction();
        // Copy the shift to the realm.
        LssShift newShift = mRealm.copyToRealm(tmp);
        shift.getShifts().add(newShift);
        mRealm.commitTransaction();
        return newShift;
    }

    public void saveLssShift(final LssShift shift, final String typeId,
                             final String type, final Date from, final Date to) {
        mRealm.beginTransaction();
        shift.setTypeId(typeId);
        shift.setType(type);
        shift.setFrom(from);
        shift.setTo(to);
        mRealm.commitTransaction();
    }

    public void saveLssShiftFrom(final LssShift shift, final Date from) {
        mRealm.beginTransaction();
        shift.setFrom(from);
        mRealm.commitTransaction();
    }

    public void saveLssShiftTo(final LssShift shift, final Date to) {
        mRealm.beginTransaction();
        shift.setTo(to);
        mRealm.commitTransaction();
    }

    public void removeLssShift(final LssShift shift) {
        mRealm.beginTransaction();
        // isValid skips a shift that has already been deleted.
        if (shift.isValid()) {
            shift.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    public void removeLssWorkShift(final LssWorkShift shift) {
        mRealm.beginTransaction();
        shift.deleteFromRealm();
        mRealm.commitTransaction();
    }

    public boolean hasOngoingLssWorkShift() {
        return getOngoingLssWorkShift() != null;
    }

    public void savePresence(Presence presence) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(presence);
        mRealm.commitTransaction();
    }

    public void updatePresenceState(Presence presence, int state) {
        mRealm.beginTransaction();
        presence.setPresenceState(state);
        mRealm.commitTransaction();
    }

    public void setPresenceStopState(Presence presence, Date dateTime,
                                     String verification, String description) {
        mRealm.beginTransaction();
        // Moves the presence to the stop state and records stop time, verification and reason
        // together.
        presence.setPresenceState(Presence.PRESENCE_STOP);
        presence.setStopTime(dateTime);
        presence.setStopVerfication(verification);
        presence.setReason(description);
        mRealm.commitTransaction();
    }

    public Presence getPresence(int type) {
        RealmQuery<Presence> query = mRealm.where(Presence.class);
        // First presence in the given state; the state constants come from Presence.
        query.equalTo("PresenceState", type);
        return query.findFirst();
    }

    public Presence getPresenceById(String guid) {
        RealmQuery<Presence> query = mRealm.where(Presence.class);
        query.equalTo("mGuid", guid, Case.SENSITIVE);
        return query.findFirst();
    }

    public List<Presence> getPresenceHistory() {
        RealmQuery<Presence> query = mRealm.where(Presence.class);
        query.equalTo("PresenceState", Presence.PRESENCE_STOP);
        return query.findAllSorted("PresenceTime", Sort.DESCENDING);
    }

    /* PerformerRelay */
    public PerformerRelay getPerformerRelay(String personId) {
        RealmQuery<PerformerRelay> query = mRealm.where(PerformerRelay.class);
        query.equalTo("personId", personId, Case.SENSITIVE);
        return query.findFirst();
    }

    public RealmResults<PerformerRelay> getPerformerRelays(String personId) {
        RealmQuery<PerformerRelay> query = mRealm.where(PerformerRelay.class);
        query.equalTo("personId", personId, Case.SENSITIVE);
        return query.findAll();
    }

    public Attachment getAttachment(String attachmentId) {
        RealmQuery<Attachment> query = mRealm.where(Attachment.class);
        query.equalTo("AttachmentID", attachmentId, Case.SENSITIVE);
        return query.findFirst();
    }

    public void removeRelay(String attachmentId) {
        // The given id is matched against the relay's personId; the relay's attachment id, turned
        // into a string, then finds the attachment.
        PerformerRelay performerRelay = getPerformerRelay(attachmentId);
        Attachment attachment = getAttachment(String.valueOf(performerRelay.getAttachmentId()));
        mRealm.beginTransaction();
        // A missing attachment is skipped, while the relay itself is always deleted.
        if(attachment != null) {
            attachment.deleteFromRealm();
        }
        performerRelay.deleteFromRealm();
        mRealm.commitTransaction();
    }

    public RealmQuery<AlarmForward> getAlarmIdRealmQuery(String alarmId) {
        RealmQuery<AlarmForward> query = mRealm.where(AlarmForward.class);
        query.equalTo("AlarmId", alarmId, Case.SENSITIVE);
        return query;
    }

    public void storeAlarmForward(AlarmForward alarmForward) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(alarmForward);
        mRealm.commitTransaction();
    }

    public void removeForwardedAlarm(String alarmId) {
        mRealm.beginTransaction();
        // Lookup and delete run inside the transaction; an unknown alarm id is ignored.
        RealmObject object = getForwardedAlarm(alarmId);
        if (object != null) {
            object.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    /**
     * Both sides are trimmed, so " A1" in the list matches code "A1 ".
     */
    public static boolean findAlarm(String[] admissableAlarms, String code) {
        for(String admissableAlarm : admissableAlarms) {
            if(admissableAlarm.trim().equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    public Alarm findOngoingAlarm(String restrictions) {
        // The restrictions are a comma-separated list of codes; ongoing alarms are scanned in
        // priority order and the first whose code is listed wins.
        String[] admissableAlarms = restrictions.split(",");
        RealmQuery<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        RealmResults<Alarm> result = query.findAllSorted("Priority", Sort.ASCENDING, "TimeReceived", Sort.DESCENDING);
        for(Alarm alarm : result) {
            if(findAlarm(admissableAlarms, alarm.getCode())) {
                return alarm;
            }
        }
        return null;
    }

    public Alarm findOngoingAlarmPresence(String restrictions) {
        Alarm alarm = null;
        String[] admissableAlarms = restrictions.split(",");
        // Here the list order decides: each code is tried in turn and the first ongoing alarm of
        // that code with presence registered is returned, or null.
        for(String admissableAlarm : admissableAlarms) {
            RealmQuery<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
            query.equalTo("Code", admissableAlarm.trim(), Case.SENSITIVE);
            query.isNotNull("TimePresence");
            alarm = query.findFirst();
            if(alarm != null) {
                break;
            }
        }
        return alarm;
    }

    /**
     * Builds one group of status alternatives from each status's toString(), for example
     * {Monitored, Assigned} gives Status == Monitored OR Status == Assigned; callers append
     * further conditions after the group.
     */
    private RealmQuery<Alarm> getAlarmRealmQuery(AlarmStatus[] status) {
        RealmQuery<Alarm> query = mRealm.where(Alarm.class);
        query.beginGroup();
        boolean query_item = false;
        for(Enum alarm_type : status) {
            if(query_item) query.or();
            query.equalTo("Status", alarm_type.toString(), Case.SENSITIVE);
            query_item = true;
        }
        query.endGroup();
        return query;
    }

    public boolean getIsAlarmMuted(String personnelId) {
        // Looked up by the identifier field, not personnelId.
        RealmQuery<SessionUser> query = mAppRealm.where(SessionUser.class);

        query.equalTo("identifier", personnelId, Case.SENSITIVE);
        SessionUser sessionUser = query.findFirst();

        return sessionUser.isAlarmVolumeMuted();
    }

    public RealmResults<Alarm> getOutgoingAlarmsForPerson(String personId) {
        // Outgoing alarms for a person are those Monitored, Assigned or accepted by presence.
        return getAlarmsForPerson(personId, new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned, AlarmStatus.AcceptedByPresence});
    }

    public RealmResults<Alarm> getIncomingAlarmsForPerson(String personId) {
        return getAlarmsForPerson(personId, new AlarmStatus[]{AlarmStatus.Unhandled, AlarmStatus.Accepted});
    }

    public RealmResults<Alarm> getMonitoredAlarmsForPerson(String personId) {
        return getAlarmsForPerson(personId, new AlarmStatus[]{AlarmStatus.Monitored});
    }

    private RealmResults<Alarm> getAlarmsForPerson(String personId, AlarmStatus... alarmStatus) {
        RealmQuery<Alarm> query = getAlarmRealmQuery(alarmStatus);
        query.equalTo("person.ID", personId, Case.SENSITIVE);
        return query.findAll();
    }

    public void setAlarmVolume(final AlarmSound alarmSound, int volume) {
        mRealm.beginTransaction();
        alarmSound.setVolume(volume);
        mRealm.commitTransaction();
    }

    public AlarmSound getAlarmSound(int prio) {
        // Alarm sounds are keyed by priority; returns null when no sound has that priority.
        RealmQuery<AlarmSound> query = mRealm.where(AlarmSound.class);
        query.equalTo("priority", prio);
        return query.findFirst();
    }

    public List<AlarmSound> getAlarmSounds() {
        RealmQuery<AlarmSound> query = mRealm.where(AlarmSound.class);

        // priority greater than 0
        query.greaterThan("priority", 0);
        return query.findAllSorted("priority", Sort.ASCENDING);
    }

    public void saveSilentHours(AlarmSound alarmSound, Date startOff, Date endOff) {
        mRealm.beginTransaction();
        alarmSound.setStartOff(startOff);
        alarmSound.setEndOff(endOff);
        mRealm.commitTransaction();
    }

    public void saveAlarmSound(AlarmSound alarmSound, boolean sound, boolean silentHours, boolean vibration) {
        mRealm.beginTransaction();
        alarmSound.setSound(sound);
        alarmSound.setSilentHoursEnabled(silentHours);
        alarmSound.setVibration(vibration);
        mRealm.commitTransaction();
    }

    public void saveAlarmSoundSignal(final AlarmSound alarmSound, final String soundName, final String uri) {
        mRealm.beginTransaction();
        alarmSound.setSoundName(soundName);
        alarmSound.setUri(uri);
        mRealm.commitTransaction();
    }

    private void createDefaultAlarmSignals() {
        // Runs only when no sound with priority above 0 exists, then creates a priority-0 entry
        // and sounds for priorities 1 to 4.
        if (getAlarmSounds().size() == 0) {
            mRealm.beginTransaction();
            AlarmSound alarmSound = new AlarmSound();
            alarmSound.setPriority(0);
            alarmSound.setSound(true);
            alarmSound.setVibration(true);
            alarmSound.setSoundName("Fire Alarm");
            mRealm.copyToRealmOrUpdate(alarmSound);

            File externalStoragePublicDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            // Priorities 1 to 4 share a ringtone file path in the public ringtones folder and
            // volume 3.
            Uri uri = Uri.fromFile(new File(externalStoragePublicDirectory, "Quantum_bell.mp3"));


            for(int i = 1; i < 5; i++) {
                Integer priority = i;
                // createObject with the priority value makes priority the object's primary key,
                // one sound per priority.
                AlarmSound tmp = mRealm.createObject(AlarmSound.class, priority);
                tmp.setSound(true);
                tmp.setUri(uri.toString());
                tmp.setSoundName("Quantum bell");
                tmp.setVolume(3);
                tmp.setVibration(true);
                mRealm.copyToRealmOrUpdate(tmp);
            }

            mRealm.commitTransaction();
        }
    }

    public void clearAlarmLog() {
        mRealm.beginTransaction();
        RealmQuery<AlarmLogEntry> query = mRealm.where(AlarmLogEntry.class);
        // Deletes every alarm log entry in one transaction.
        RealmResults<AlarmLogEntry> alarmLogEntries = query.findAll();
        alarmLogEntries.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public FirmwareSignature getFirmwareSignature(String deviceAddress) {
        RealmQuery<FirmwareSignature> query = mRealm.where(FirmwareSignature.class);
        query.equalTo("DeviceAddress", deviceAddress, Case.SENSITIVE);
        return query.findFirst();
    }

    public FirmwareVersion getFirmwareVersion(String firmwareVersion) {
        RealmQuery<FirmwareVersion> query = mAppRealm.where(FirmwareVersion.class);
        query.equalTo("Version", firmwareVersion, Case.SENSITIVE);
        return query.findFirst();
    }

    private boolean firmwareFileExists(String firmwareVersion) {
        // A FirmwareVersion record in the app realm stands for the firmware file being available.
        RealmQuery<FirmwareVersion> query = mAppRealm.where(FirmwareVersion.class);
        query.equalTo("Version", firmwareVersion, Case.SENSITIVE);
        return query.findFirst() != null;
    }

    public List<SessionUser> getSessionUsers() {
        RealmQuery<SessionUser> query = mAppRealm.where(SessionUser.class);
        return query.findAll();
    }

    public SessionUser getSessionUser(String personnelId) {
        RealmQuery<SessionUser> query = mAppRealm.where(SessionUser.class);
        // Session users are matched on personnelId here, while the alarm mute methods match on
        // identifier.
        query.equalTo("personnelId", personnelId, Case.SENSITIVE);
        return query.findFirst();
    }


    public RealmResults<ChatMessageUnseen> getUnSeenCount() {
        RealmQuery<ChatMessageUnseen> query = mRealm.where(ChatMessageUnseen.class);
        return query.findAll();
    }

    public ChatMessageUnseen getUnSeenCount(String fromId) {
        RealmQuery<ChatMessageUnseen> query = mRealm.where(ChatMessageUnseen.class);
        query.equalTo("FromPersonnelId", fromId, Case.SENSITIVE);
        return query.findFirst();
    }

    public void setAlarmEnabled(String id, boolean onOff) {
        // Looked up by identifier; enabling alarms stores muted as false and disabling stores
        // true.
        RealmQuery<SessionUser> query = mAppRealm.where(SessionUser.class);
        query.equalTo("identifier", id, Case.SENSITIVE);
        SessionUser su = query.findFirst();
        mAppRealm.beginTransaction();
        su.setAlarmVolumeMuted(!onOff);
        mAppRealm.commitTransaction();
    }

    private boolean hasAlarmDepartmentFeature() {
        // Reads the feature flag from the app component each call, so a change takes effect on the
        // next query.
        return TESApp.component.featureManager.isEnabled(Dm80Feature.AlarmDepartmentsSelection);
    }

    public List<Department> getAlarmDepartments(List<String> ids) {
        ArrayList departments = new ArrayList();
        // One entry per id in the given order, with null where no department matches.
        for (String i :ids) {
            RealmQuery<Department> query = mRealm.where(Department.class);
            query.equalTo("id", i, Case.SENSITIVE);
            departments.add(query.findFirst());
        }
        return departments;
    }

    public void setAlarmDepartments(List<String> ids) {
        mDepartments = getAlarmDepartments(ids);
    }

    public void saveDepartment(Department department) {
        Department existingDepartment = getDepartment(department.getId());
        mRealm.beginTransaction();
        // A new department is stored whole; an existing one gets its modules, roles and name
        // replaced while its other data is kept.
        if (existingDepartment == null) {
            mRealm.copyToRealmOrUpdate(department);
        } else {
            // Replace existing modules and roles with the new ones.
            existingDepartment.getModules().clear();
            existingDepartment.getModules().addAll(department.getModules());
            existingDepartment.getRoles().clear();
            existingDepartment.getRoles().addAll(department.getRoles());
            existingDepartment.setName(department.getName());
        }

        mRealm.commitTransaction();
    }

    public void setSessionRealm(String pin, String personnelId) {
        final Case caseType = Case.SENSITIVE;
        // The previous session realm must be closed with closeSessionRealm first, or this throws.
        if (mRealm != null) {
            throw new RuntimeException("Current realm not closed!!!");
        }

        RealmQuery<SessionUser> query = mAppRealm.where(SessionUser.class);
        // Finds the user by personnel id, or a user with an empty personnel id whose identifier
        // equals the pin.
        query.equalTo("personnelId", personnelId, caseType);
        query.or();
        query.beginGroup();
        query.equalTo("personnelId", "", caseType);
        query.equalTo("identifier", pin, caseType);
        query.endGroup();

        SessionUser sessionUser = query.findFirst();

        if(sessionUser == null) {
            mAppRealm.beginTransaction();
            // A new user gets a random UUID as key and stores both personnel id and pin.
            sessionUser = mAppRealm.createObject(
                    SessionUser.class, UUID.randomUUID().toString());
            sessionUser.setPersonnelId(personnelId);
            sessionUser.setIdentifier(pin);
            mAppRealm.copyToRealmOrUpdate(sessionUser);
            mAppRealm.commitTransaction();
        } else {
            mAppRealm.beginTransaction();
            // An existing user's identifier is refreshed with the pin just given.
            sessionUser.setIdentifier(pin);
            mAppRealm.commitTransaction();
        }

        // The session realm is named by the user, and default alarm sounds are seeded only after
        // mRealm is set, since that step queries it.
        final String tmp = sessionUser.getRealmName();
        mRealm = mRealmFactory.createOrRestoreSessionRealm(tmp);
        createDefaultAlarmSignals();
    }

    public boolean hasStoredMessages(String transactionID) {
        // The failed-request realm is opened only for this count and closed before returning.
        Realm realm = mRealmFactory.getFailedRequestDataRealm();
        RealmQuery<ActionDataImpl> query = RealmActionPersister.getActionDataQuery(realm, transactionID);
        boolean hasMessages = query.count() > 0;
        realm.close();
        return hasMessages;
    }
}

package se.dravavia.tesapp.data;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import e.b.a.a.a;

import g.a.g_2;
import g.b.a4.q.c_2;
import g.b.h2;
import g.b.h3;
import g.b.n2;
import g.b.o3;
import g.b.p2;
import g.b.q;
import g.b.t1;
import g.b.t2;
import g.b.v;
import g.b.v2;
import g.b.w2;
import g.b.x2;

import io.realm.RealmFieldType;
import io.realm.internal.TableQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.app.base.dm80.services.Dm80Services;
import org.app.base.location.GpsInformation;
import org.app.base.lock.event.LockEventInfo;
import org.app.base.threading.UiThreadHandler;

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
    public static final String CARE_APP_RFID_SUFFIX = "000225";

    public Handler mUiThreadHandler;
    public List<Department> mDepartments;
    public h2 mRealm;
    public h2 mAppRealm;
    public RealmFactory mRealmFactory;
    public Department mSelectedDepartment;

    public DataManager(RealmFactory realmFactory, UiThreadHandler uiThreadHandler) {
        mRealmFactory = realmFactory;
        mUiThreadHandler = uiThreadHandler;
        openAppRealm();
    }

    private w2<Person> getPersonsWithGateQuery() {
        w2<Person> query = mSelectedDepartment.getPersons().d();
        query.h("Locks.DeviceType", 2);
        query.C();
        query.h("Locks.DeviceType", 9);
        query.C();
        query.h("Locks.DeviceType", 7);
        query.C();
        query.h("Locks.DeviceType", 1002);
        return query;
    }

    private w2<Person> getPersonsWithBatteryWarningLocksQuery() {
        w2<Person> query = mSelectedDepartment.getPersons().d();
        query.i("Locks.BattStatus", "Critical", v.SENSITIVE);
        query.C();
        query.i("Locks.BattStatus", "Low", v.SENSITIVE);
        return query;
    }

    private w2<LockInfo> getBtLocksQuery() {
        w2<LockInfo> query = mSelectedDepartment.getLocks().d();
        query.w("DeviceType", 5);
        return query;
    }

    private w2<LockInfo> getAceLocksQuery() {
        w2<LockInfo> query = mSelectedDepartment.getLocks().d();
        // DeviceType greater than or equal to 5
        query.b.e();
        v2 schema = query.d;
        RealmFieldType[] fieldTypes = {RealmFieldType.INTEGER};
        c_2 fieldDescriptor = c_2.d(new h3(schema.a_4), schema.c, "DeviceType", fieldTypes);
        TableQuery tableQuery = query.c;
        long[] columnKeys = fieldDescriptor.e();
        long[] tablePointers = fieldDescriptor.f();
        tableQuery.nativeGreaterEqual(tableQuery.f, columnKeys, tablePointers, 5);
        tableQuery.g = false;
        query.w("DeviceType", 1001);
        return query;
    }

    public <T extends t2> void backgroundCopyToRealmOrUpdate(final T object) {
        mRealmFactory.sessionTransaction(realm -> realm.g0(object));
    }

    public <T extends t2> void backgroundCopyToRealmOrUpdate(final Iterable<T> object) {
        mRealmFactory.sessionTransaction(realm -> realm.h0(object));
    }

    public <T extends t2> T copyToRealmOrUpdate(T object) {
        mRealm.d();
        T managedObject = mRealm.g0(object);
        mRealm.k();
        return managedObject;
    }

    public <T extends t2> List<T> copyToRealmOrUpdate(Iterable<T> objects) {
        mRealm.d();
        List<T> managedObjects = mRealm.h0(objects);
        mRealm.k();
        return managedObjects;
    }

    /**
     * Posts the runnable to the data manager's handler.
     */
    public void runOnDataManagerThread(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    private w2<Person> personsWithoutLocks() {
        w2<Person> query =  mSelectedDepartment.getPersons().d();
        query.t("Locks");
        return query;
    }

    /**
     * get the number of persons without locks
     * @return number of persons without locks
     */
    public long getPersonsWithoutLocksCount() {
        return personsWithoutLocks().d();
    }

    /**
     * Get all persons in the current department that are without any device
     */
    public x2<Person> getPersonsWithoutLocks(boolean sortOnLastName) {
        o3 sortOrder = o3.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        o3[] sortingOrders = sortOnLastName ? new o3[]{sortOrder, sortOrder} : new o3[]{sortOrder};
        return personsWithoutLocks().n(sortingFields, sortingOrders);
    }

    /**
     * get the number of persons with batteryWarning (Low or Critical) locks
     * @return number of persons with batteryWarning locks
     */
    public long getPersonsWithBatteryWarningLocksCount() {
        return getPersonsWithBatteryWarningLocksQuery().d();
    }

    /**
     * Get all persons in the current department that have a lock with battery status Low or Critical
     */
    public x2<Person> getPersonsWithBatteryWarningLocks(boolean sortOnLastName) {
        o3 sortOrder = o3.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        o3[] sortingOrders = sortOnLastName ? new o3[]{sortOrder, sortOrder} : new o3[]{sortOrder};
        return getPersonsWithBatteryWarningLocksQuery().n(sortingFields, sortingOrders);
    }

    /**
     * Get all persons in the current department that have a gate lock
     */
    public x2<Person> getPersonsWithGate() {
        return getPersonsWithGateQuery().l("Name", o3.ASCENDING);
    }

    /**
     * Get all persons in the current department that have a gate lock
     */
    public x2<Person> getPersonsWithGate(boolean sortOnLastName) {
        o3 sortOrder = o3.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        o3[] sortingOrders = sortOnLastName ? new o3[]{sortOrder, sortOrder} : new o3[]{sortOrder};
        return getPersonsWithGateQuery().n(sortingFields, sortingOrders);
    }

    /**
     * Get the number of persons in the current department that have a gate lock
     */
    public long getPersonsWithGateCount() {
        return getPersonsWithGateQuery().d();
    }

    // Departments

    public Department getDepartment(String departmentId) {
        w2<Department> query = a.b(
                mRealm, mRealm, Department.class);
        query.i("id", departmentId, v.SENSITIVE);
        return query.p();
    }

    public List<Department> getDepartments() {
        return a.b(mRealm, mRealm, Department.class).l("name", o3.ASCENDING);
    }

    public List<Department> getDepartmentsForPerson(Person person) {
        w2<Department> query = a.b(
                mRealm, mRealm, Department.class);
        query.i("persons.ID", person.getID(), v.SENSITIVE);

        return query.j();
    }

    public boolean setDepartment(String departmentId) {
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
    public List<LockInfo> getLocksWithTBDN(Person personId) {
        w2<LockInfo> query = personId.getLocks().d();
        query.u("TBDN");
        return query.j();
    }

    /*Open-close*/

    public void openAppRealm() {
        closeAppRealm();
        mAppRealm = mRealmFactory.getAppRealm();
    }

    public boolean hasIngoingAlarm() {
        w2<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Unhandled});
        return !query.j().isEmpty();
    }

    public void closeAppRealm() {
        if (mAppRealm != null) {
            mAppRealm.close();
            mAppRealm = null;
        }
    }

    public void closeSessionRealm() {
        if (mRealm != null) {
            p.a.a.d.n("Closing session storage", new Object[0]);
            // Remove all change listeners before closing
            q realm = mRealm;
            realm.e();
            ((g.b.a4.o.a) realm.h.capabilities).b("removeListener cannot be called on current thread.");
            realm.h.realmNotifier.removeChangeListeners(realm);
            mRealm.close();
            mRealm = null;
        } else {
            p.a.a.d.n("Session storage already closed", new Object[0]);
        }
    }

    public boolean isUsable() {
        return mRealm != null && !mRealm.K();
    }

    //Alarms

    public x2<Alarm> getAlarms(AlarmStatus... status) {
        w2<Alarm> query = getAlarmRealmQuery(status);
        return query.m("Priority", o3.ASCENDING, "TimeReceived", o3.DESCENDING);
    }

    public List<Alarm> getAlarmHistory(AlarmStatus... status) {
        w2<Alarm> query = getAlarmRealmQuery(status);
        return query.l("TimeAcknowledged", o3.DESCENDING);
    }

    public Alarm getAlarm(String alarmId) {
        w2<Alarm> query = a.b(
                mRealm, mRealm, Alarm.class);
        query.i("ID", alarmId, v.SENSITIVE);
        return query.p();
    }

    public List<Alarm> getAlarms() {
        mRealm.e();
        w2<Alarm> query = new w2(mRealm, Alarm.class);
        return query.j();
    }

    public List<Alarm> getRejectedAlarms() {
        w2<Alarm> query = a.b(mRealm, mRealm, Alarm.class);
        query.g("Rejected", Boolean.TRUE);
        return query.j();
    }

    public List<Alarm> getDetachedCopyOfAlarms() {
        h2 realm = mRealm;
        List<Alarm> detachedList = getAlarms();
        int depth = Integer.MAX_VALUE;
        realm.V(depth);
        ArrayList<Alarm> list;
        if (detachedList == null) {
            list = new ArrayList<Alarm>(0);
        } else {
            list = new ArrayList<Alarm>();
            HashMap cache = new HashMap();

            for (p2 object : detachedList) {
                realm.c0(object);
                realm.e(); // Check that we are on the expected thread
                Alarm detachedObj = (Alarm) realm.f.j.d(object, depth, cache);
                list.add(detachedObj);
            }
        }

        return list;
    }

    public void saveAlarmGeoposition(Alarm alarm, String geoPosition) {
        mRealm.d();
        alarm.setGeoCoordinates(geoPosition);
        mRealm.k();
    }

    public void saveAlarmIndoorPosition(Alarm alarm, String indoorPosition) {
        mRealm.d();
        alarm.setIndoorPositionName(indoorPosition);
        mRealm.k();
    }

    public void saveAlarmStatus(Alarm alarm, AlarmStatus status) {
        mRealm.d();
        alarm.setStatus(status);
        mRealm.k();
    }

    public void saveAlarmState(Alarm alarm, AlarmState state) {
        mRealm.d();
        alarm.setState(state);
        mRealm.k();
    }

    public void saveAlarmResponsePerson(Alarm alarm, String personnelId) {
        mRealm.d();
        alarm.setResponsePerson(personnelId);
        mRealm.k();
    }

    public void saveAlarmAcknowledge(Alarm alarm, Date timeAcknowledged, GpsInformation gpsInformation) {
        mRealm.d();
        alarm.setTimeAcknowledged(timeAcknowledged);
        alarm.setAcknowledgeVerification(gpsInformation.toString());
        mRealm.k();
    }

    public void saveAlarmPresenceTime(Alarm alarm, Date timeAccepted, GpsInformation gpsInformation) {
        mRealm.d();
        alarm.setTimePresence(timeAccepted);
        alarm.setPresenceVerification(gpsInformation.toString());
        mRealm.k();
    }

    public void saveAlarmRevoked(Alarm alarm, String personnelId) {
        mRealm.d();
        alarm.setStatus(AlarmStatus.Revoked);
        alarm.setResponsePerson(personnelId);
        mRealm.k();
    }

    public void saveAlarmAccepted(Alarm alarm, String personnelId) {
        mRealm.d();
        alarm.setStatus(AlarmStatus.Accepted);
        alarm.setResponsePerson(personnelId);
        mRealm.k();
    }

    public void saveAlarmActions(Alarm alarm, List<Action> actions) {
        mRealm.d();
        alarm.getActions().addAll(actions);
        mRealm.k();
    }

    public void saveAlarmReason(Alarm alarm, String reason) {
        mRealm.l0(realm -> alarm.setReason(reason));
    }

    public void saveAlarmReasonName(Alarm alarm, String reason) {
        mRealm.l0(realm -> alarm.setReasonName(reason));
    }

    public void saveOutdoorPositionUpdated(Alarm alarm) {
        mRealm.d();
        alarm.setOutdoorPositionUpdated();
        mRealm.k();
    }

    public void saveIndoorPositionUpdated(Alarm alarm) {
        mRealm.d();
        alarm.setIndoorPositionUpdated();
        mRealm.k();
    }

    public long alarmWithPresenceCount() {
        w2<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        query.u("TimePresence");
        return query.d();
    }

    public long getAlarmsWithoutPresenceCount() {
        w2<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        query.a();
        query.g("RequiresPresence", Boolean.FALSE);
        query.C();
        query.v("person");
        query.C();
        query.t("person.RFID");
        query.t("person.RFIDSecond");
        query.f();
        return query.d();

    }

    public boolean isOngoingAlarm(String alarmId) {
        w2<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        query.i("ID", alarmId, v.SENSITIVE);
        return query.p() != null;
    }

    public void saveIsRejected(Alarm alarm) {
        mRealm.d();
        alarm.setRejected(true);
        mRealm.k();
    }

    public void setAlarmSwiped(Alarm alarm, boolean swiped) {
        mRealm.d();
        alarm.setSwiped(swiped);
        mRealm.k();
    }

    //Visit

    public x2<Visit> getDoneVisits() {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.a();
        query.h("status", 2); // Done
        query.C();
        query.h("status", 3); // PartiallyDone
        query.C();
        query.h("status", 4); // Skipped
        query.C();
        query.h("status", 5); // Cancelled
        query.f();
        return query.k();
    }

    /**
     * Create a visit for the person in the current department.
     *
     * @return a realm managed Visit
     */
    public Visit createVisit(String personId) {
        mRealm.d();
        Visit visit = mRealm.e0(new Visit());
        visit.getPersons().add(getPerson(personId));
        visit.setDepartment(mSelectedDepartment.getId());
        mRealm.k();
        return visit;
    }

    public Visit createGroupedVisit() {
        mRealm.d();
        Visit visit = mRealm.e0(new Visit());
        visit.setGroupedVisit(true);
        visit.setDepartment(mSelectedDepartment.getId());
        mRealm.k();
        return visit;
    }

    public Visit getOngoingVisit(String personId) {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.i("Persons.ID", personId, v.SENSITIVE);
        query.u("StartDate");
        query.g("Done", Boolean.FALSE);
        return query.p();
    }

    public List<Visit> getOngoingVisits() {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.u("StartDate");
        query.g("Done", Boolean.FALSE);
        return query.j();
    }

    public x2<Visit> getVisitsWithStartDate() {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.u("StartDate");
        return query.j();
    }

    public x2<Visit> getVisitsWithStartDateWithoutDone() {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.u("StartDate");
        query.z("status", 2); // Done
        query.z("status", 4); // Skipped
        query.z("status", 5); // Cancelled
        query.z("status", 3); // PartiallyDone
        return query.j();
    }

    public boolean hasOngoingVisit() {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.r("StartDate", new Date(0));
        query.g("Done", Boolean.FALSE);
        return query.d() > 0;
    }

    /** Get the backup copy of the visit, used for checking if edits were made */
    private DetachedVisit getDetachedVisit(String visitId) {
        w2<DetachedVisit> query = getDetachedVisitRealmQuery(mRealm);
        query.i("ID", visitId, v.SENSITIVE);
        return query.p();
    }

    public void backupVisit(Visit visit) {
        mRealm.d();
        Visit managedVisit = mRealm.d0(visit);
        DetachedVisit bckVisit = new DetachedVisit(managedVisit);
        mRealm.g0(bckVisit);
        mRealm.k();
    }

    public void removeBackupVisit(String visitId) {
        mRealm.d();
        t2 bckObj = getDetachedVisit(visitId);
        if(bckObj != null) {
            bckObj.deleteFromRealm();
        }
        mRealm.k();
    }

    public void restoreVisitFromBackup(Visit visit) {
        mRealm.d();

        t2 bckObj = getDetachedVisit(visit.getID());
        if(bckObj == null) {
            mRealm.k();
            return;
        }

        DetachedVisit managedBackup = (DetachedVisit) mRealm.d0(bckObj);
        Visit bcklVisit = new Visit(managedBackup);
        mRealm.g0(bcklVisit);
        bckObj.deleteFromRealm();

        mRealm.k();
    }

    public boolean isVisitUnchanged(Visit visit) {
        return haveSameEditableInformation(getDetachedVisit(visit.getID()), visit);
    }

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

    private boolean actionsAreSame(n2<Action> actions, n2<Action> otherActions) {
        if (actions.size() != otherActions.size()) {
            return false;
        }
        t1 sortedActions = actions.o("ServiceID");
        t1 otherSortedActions = otherActions.o("ServiceID");
        for (int i = 0; i < otherSortedActions.size(); i++) {
            if (!actionIsSame((Action) sortedActions.get(i), (Action) otherSortedActions.get(i))) {
                return false;
            }
        }
        return true;
    }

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
        mRealm.d();
        visit.getActions().addAll(mRealm.f0(actionList));
        mRealm.k();
    }

    public void saveVisitStart(Visit visit, Date startDate, GpsInformation gpsInformation) {
        mRealm.d();
        visit.setStartDate(startDate);
        visit.setStartVerification(gpsInformation.toString());
        visit.setStatus(VisitStatusType.Started);
        mRealm.k();
    }

    public void saveVisitEnd(Visit visit, Date endDate, GpsInformation gpsInformation) {
        mRealm.d();
        visit.setEndDate(endDate);
        visit.setEndVerification(gpsInformation.toString());
        visit.setStatus(VisitStatusType.Done);
        mRealm.k();
    }

    public void saveVisitPersons(Visit visit, List<Person> persons) {
        mRealm.l0(realm -> {
            visit.getPersons().clear();
            visit.getPersons().addAll(persons);
        });
    }

    public void saveVisitTime(Visit visit, Date startDate, Date endDate) {
        mRealm.d();
        visit.setStartDate(startDate);
        visit.setEndDate(endDate);
        mRealm.k();
    }

    public void saveVisitDone(Visit visit) {
        mRealm.l0(realm -> {
            visit.setEndDate(new Date());
            visit.setEndVerification("None");
            visit.setStatus(VisitStatusType.Done);
            visit.setDone();

            w2<Action> query = visit.getActions().d();
            query.g("Done", Boolean.FALSE);
            x2<Action> undoneActions = query.j();
            for (Action action : undoneActions) {
                action.setDone(true);
            }
        });
    }

    public void exerciseCleanup(int visitDaysOld) {
        exerciseCleanup(visitDaysOld, true);
    }

    public void exerciseCleanup(int visitDaysOld, boolean removeVisits) {
        if(mRealm != null) {
            // Remove all change listeners before cleaning up
            q realm = mRealm;
            realm.e();
            ((g.b.a4.o.a) realm.h.capabilities).b("removeListener cannot be called on current thread.");
            realm.h.realmNotifier.removeChangeListeners(realm);

            Date now = new Date();
            Date cutoff = new Date();
            cutoff.setTime(now.getTime() + (visitDaysOld*-1) * 1000);
            DataCleaner cleaner = new DataCleaner(mRealm, cutoff);

            cleaner.performCleanup(removeVisits);
        }
    }

    public void saveVisitName(Visit visit, String name) {
        mRealm.d();
        visit.setName(name);
        mRealm.k();
    }

    public void saveVisitException(Visit visit, Parameter exception) {
        mRealm.l0(realm -> markVisitSkipped(visit, exception, realm));
    }

    public static void markVisitSkipped(Visit visit, Parameter exception, h2 realm) {
        visit.setExceptionId(exception.getId());
        visit.setExceptionReason(exception.getText());
        visit.setStatus(VisitStatusType.Skipped);
        visit.setEndDate(new Date());
        visit.setEndVerification("None");

        w2<Action> query = visit.getActions().d();
        query.g("Done", Boolean.TRUE);

        x2<Action> doneActions = query.j();
        for (Action action : doneActions) {
            action.setDone(false);
        }
    }

    public void updateVisitException(Visit visit, Parameter exception) {
        mRealm.l0(realm -> {
            visit.setExceptionId(exception.getId());
            visit.setExceptionReason(exception.getText());
        });
    }

    public void deleteOrUndoVisit(Visit visit) {
        mRealm.d();
        if (visit.getScheduleVisit() == null) {
            visit.setSoftDeleted();

        } else {
            visit.setStartDate(null);
            visit.setStartVerification(null);
            visit.setStatus(VisitStatusType.Planned);
        }
        mRealm.k();
    }

    public void softRemoveVisit(Visit visit) {
        mRealm.l0(realm -> softRemoveVisitNoTransaction(visit));
    }

    public static void softRemoveVisitNoTransaction(Visit visit) {
        visit.setSoftDeleted();
    }

    public static void removeNotOngoingVisits(h2 realm) {
        w2<Visit> query = getVisitRealmQuery(realm);
        query.z("status", 1); // Started
        for (Visit visit : query.j()) {
            softRemoveVisitNoTransaction(visit);
        }
    }

    public void setActionTime(Action action, int time) {
        mRealm.d();
        action.setTime(time);
        mRealm.k();
    }

    public void setActionCount(Action action, int count) {
        mRealm.d();
        action.setCount(count);
        mRealm.k();
    }

    public void setActionManualSelection(Action action, boolean manualSelection) {
        mRealm.d();
        action.setManualSelection(manualSelection);
        mRealm.k();
    }

    public void setActionException(Action action, Parameter exception) {
        mRealm.d();
        action.setDone(false);
        action.setExceptionID(exception.getId());
        action.setExceptionText(exception.getText());
        mRealm.k();
    }

    public void restoreActionFromException(Action action) {
        mRealm.d();
        action.setDone(true);
        action.setExceptionID("");
        action.setExceptionText("");
        mRealm.k();
    }

    public static void deleteActionById(String actionId, h2 realm) {
        w2<ActionDataImpl> query = a.b(
                realm, realm, ActionDataImpl.class);
        query.i("mId", actionId, v.SENSITIVE);
        ActionDataImpl result = query.p();
        if (result != null) {
            result.deleteFromRealm();
        }
    }

    public void removeAction(String actionId) {
        // need to remove it from the failed request realm
        mRealmFactory.actionDataTransaction(realm -> deleteActionById(actionId, realm));
    }

    private void removeAction(Visit visit, Action action) {
        visit.getActions().remove(action);
        action.deleteFromRealm();
    }

    public void removeOneActionFromVisit(Visit visit, Action action) {
        mRealm.l0(realm -> removeAction(visit, action));
    }

    public void removeActionsFromVisit(Visit visit, List<Action> actionsToBeRemoved) {
        mRealm.l0(realm -> {
            for (Action action : actionsToBeRemoved) {
                removeAction(visit, action);
            }
        });
    }

    //Chat
    public x2<ChatMessage> getChatHistory(String personId) {
        w2<ChatMessage> query = getChatMessageRealmQuery(personId);
        return query.l("Time", o3.ASCENDING);
    }

    public void saveChatHistory(ChatMessage chatMessage) {
        mRealm.d();
        mRealm.g0(chatMessage);
        mRealm.k();
    }

    //Message
    public g_2<x2<Message>> getMessages() {
        w2<Message> query = a.b(
                mRealm, mRealm, Message.class);
        return query.o("SentDate", o3.DESCENDING).h().i(x2::b);
    }

    public Message getMessage(String messageId) {
        w2<Message> query = a.b(
                mRealm, mRealm, Message.class);
        query.i("id", messageId, v.SENSITIVE);
        return query.p();
    }

    public void saveMessageRead(Message message, boolean read) {
        mRealm.l0(realm -> message.setRead(read));
    }

    public boolean hasUnreadMessages() {
        w2<Message> query = a.b(mRealm, mRealm, Message.class);

        query.g("Read", Boolean.FALSE);
        return query.p() != null;
    }

    public x2<Message> getUnreadMessages() {
        w2<Message> query = a.b(mRealm, mRealm, Message.class);

        query.g("Read", Boolean.FALSE);
        return query.j();
    }

    //Person

    public Person getPerson(String personId) {
        w2<Person> query = a.b(mRealm, mRealm, Person.class);
        query.i("ID", personId, v.SENSITIVE);
        return query.p();
    }

    private Person getPersonByRfid(w2<Person> query, String rfidTag) {
        v caseType = v.INSENSITIVE;
        query.i("RFID", rfidTag, caseType);
        query.C();
        query.i("RFIDSecond", rfidTag, caseType);
        query.C();
        query.i("RFID", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.C();
        query.i("RFIDSecond", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        return query.p();
    }

    public Person getPersonByRfidInDepartment(String rfidTag) {
        return getPersonByRfid(getPersonList().d(), rfidTag);
    }

    /**
     * Get all Persons in the current department, or all Persons when the alarm departments
     * feature is enabled.
     */
    public x2<Person> getPersonList(boolean sortOnLastName) {
        o3 sortOrder = o3.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        o3[] sortingOrders = sortOnLastName ? new o3[]{sortOrder, sortOrder} : new o3[]{sortOrder};
        if (hasAlarmDepartmentFeature()) {
            w2<Person> query = a.b(mRealm, mRealm, Person.class);
            return query.n(sortingFields, sortingOrders);
        }
        w2<Person> query = mSelectedDepartment.getPersons().d();
        return query.n(sortingFields, sortingOrders);
    }

    /**
     * Get all Persons, sorted on first name.
     */
    public x2<Person> getPersonList() {
        return getPersonList(false);
    }

    public x2<Person> getPersonsWithLocks(boolean sortOnLastName) {
        o3 sortOrder = o3.ASCENDING;
        String[] sortingFields = sortOnLastName ? new String[]{"LastName", "FirstName"} : new String[]{"FirstName"};
        o3[] sortingOrders = sortOnLastName ? new o3[]{sortOrder, sortOrder} : new o3[]{sortOrder};
        w2<Person> query = mSelectedDepartment.getPersons().d();
        query.i("Locks.department.id", mSelectedDepartment.getId(), v.SENSITIVE);
        return query.n(sortingFields, sortingOrders);
    }

    public x2<Person> getPersonsWithLocks() {
        w2<Person> query = mSelectedDepartment.getPersons().d();
        query.i("Locks.department.id", mSelectedDepartment.getId(), v.SENSITIVE);
        return query.l("Name", o3.ASCENDING);
    }

    public x2<PersonnelInfo> getPersonnelInfo() {
        return a.b(mRealm, mRealm, PersonnelInfo.class).l("workStart", o3.ASCENDING);
    }

    //Colleagues

    public ColleagueInfo getColleagueInfo(String personnelCode) {
        w2<ColleagueInfo> query = a.b(mRealm, mRealm, ColleagueInfo.class);
        query.i("PersonnelCode", personnelCode, v.SENSITIVE);
        return query.p();
    }

    public g_2<x2<ColleagueInfo>> getColleaguesInfo(String ownPersonnelCode) {
        w2<ColleagueInfo> query = a.b(mRealm, mRealm, ColleagueInfo.class);
        query.B("PersonnelCode", ownPersonnelCode, v.SENSITIVE);
        return query.o("PresenceTime", o3.DESCENDING).h().i(x2::b);
    }

    public x2<ColleagueInfo> getColleaguesInfoList(String ownPersonnelCode) {
        w2<ColleagueInfo> query = a.b(mRealm, mRealm, ColleagueInfo.class);
        query.B("PersonnelCode", ownPersonnelCode, v.SENSITIVE);
        return query.j();
    }

    //Lock

    public x2<LockInfo> getAllLocks() {
        mRealm.e();
        return new w2<>(mRealm, LockInfo.class).j();
    }

    public LockInfo getLockBySerialNumber(String serialNumber) {
        w2<LockInfo> query = a.b(
                mRealm, mRealm, LockInfo.class);
        query.i("SerialNumber", serialNumber, v.SENSITIVE);
        return query.p();
    }

    public LockInfo getLock(String lockIdentifier) {
        w2<LockInfo> query = a.b(
                mRealm, mRealm, LockInfo.class);
        query.i("DeviceAddress", lockIdentifier, v.SENSITIVE);
        return query.p();
    }

    public void setRFIDTag(Person person, String rfidTag) {
        mRealm.d();
        person.setRFID(rfidTag);
        mRealm.k();
    }

    public String isRFIDToSomeOneElse(String currentPersonId, String rfidTag) {
        v caseType = v.INSENSITIVE;

        w2<Person> query = a.b(
                mRealm, mRealm, Person.class);

        query.B("ID", currentPersonId, v.SENSITIVE);
        query.i("RFID", rfidTag, caseType);
        query.C();
        query.i("RFID", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        query.C();
        query.i("RFIDSecond", rfidTag, caseType);
        query.C();
        query.i("RFIDSecond", rfidTag + CARE_APP_RFID_SUFFIX, caseType);
        Person person = query.p();

        if (person != null) {
            return person.getName();
        }
        return null;
    }

    public void removeRFIDTag(String pID, String rfidTag) {
        v caseType = v.INSENSITIVE;

        w2<Person> query = a.b(
                mRealm, mRealm, Person.class);

        query.B("ID", pID, v.SENSITIVE);
        query.i("RFID", rfidTag, caseType);
        query.C();
        query.i("RFID", rfidTag + CARE_APP_RFID_SUFFIX, caseType);

        x2<Person> primaryTags = query.j();

        query = a.b(
                mRealm, mRealm, Person.class);

        query.B("ID", pID, v.SENSITIVE);
        query.i("RFIDSecond", rfidTag, caseType);
        query.C();
        query.i("RFIDSecond", rfidTag + CARE_APP_RFID_SUFFIX, caseType);

        x2<Person> secondaryTags = query.j();

        mRealm.d();
        for (Person person : primaryTags) {
            person.setRFID("");
        }

        for (Person person : secondaryTags) {
            person.setRFIDSecond("");
        }
        mRealm.k();
    }

    public void setSecondaryRFIDTag(Person person, String rfidTag) {
        mRealm.d();
        person.setRFIDSecond(rfidTag);
        mRealm.k();
    }

    public void setDeviceAddress(LockInfo lock, String deviceAddress) {
        if (!lock.isManaged()) {
            mRealm.d();
            lock.setDeviceAddress(deviceAddress);
            mRealm.k();
        }
    }

    public void setOnGoingInstallation(LockInfo lock, boolean ongoingInstallation) {
        mRealm.d();
        lock.setOnGoingInstallation(ongoingInstallation);
        mRealm.k();
    }

    public void setLockInstallationType(LockInfo lock, int installationType) {
        mRealm.d();
        lock.setInstallationType(installationType);
        mRealm.k();
    }

    public void saveNewLock(LockInfo lockInfo, Person selectedPerson) {
        mRealm.d();
        LockInfo managedLock = mRealm.g0(lockInfo);
        // A personal lock belongs to one person only
        if (managedLock.getInstallationType() == 1) {
            w2<Person> query = a.b(
                    mRealm, mRealm, Person.class);
            query.i("Locks.DeviceAddress", managedLock.getDeviceAddress(), v.SENSITIVE);
            t1 personLinkedToLock = query.j();
            for (int i = 0; i < personLinkedToLock.size(); i++) {
                Person linkedPerson = (Person) personLinkedToLock.get(i);
                managedLock.getPersons().remove(linkedPerson);
            }
        }
        if (!managedLock.getPersons().contains(selectedPerson)) {
            managedLock.getPersons().add(selectedPerson);
        }
        mRealm.k();
    }

    public void removeLock(LockInfo lock) {
        mRealm.d();
        lock.deleteFromRealm();
        mRealm.k();
    }

    public void setDeviceName(LockInfo lock, String deviceName) {
        mRealm.d();
        lock.setDeviceName(deviceName);
        mRealm.k();
    }

    public void setDeviceType(LockInfo lock, int type) {
        mRealm.d();
        lock.setDeviceType(type);
        mRealm.k();
    }

    public void saveLockDescription(LockInfo lock, String description) {
        mRealm.d();
        lock.setDescription(description);
        mRealm.k();
    }

    @SuppressLint("SupportAnnotationUsage")
    public void saveLockHistory(String deviceAddress, Person authorizedPerson, short eventType, short loggedRFIDChecksum, LockEventInfo info, Short rejectedPersonNumber) {
        mRealm.d();
        mRealm.e0(new LockHistory(
                getLock(deviceAddress),
                authorizedPerson,
                eventType,
                loggedRFIDChecksum,
                info,
                rejectedPersonNumber
        ));
        mRealm.k();
    }

    public g_2<x2<LockHistory>> getLockHistory() {
        w2<LockHistory> query = a.b(mRealm, mRealm, LockHistory.class);
        return query.o("Date", o3.DESCENDING).h().i(x2::b);
    }

    public void setBattStatus(LockInfo lock, LockDto.BatteryStatus batteryStatus) {
        mRealm.d();
        lock.setBattStatus(batteryStatus);
        mRealm.k();
    }

    public void setBattLevel(LockInfo lock, int battLevel) {
        mRealm.d();
        lock.setBattLevel(battLevel);
        mRealm.k();
    }

    public List<LockInfo> getPersonalLocksWithoutMed(Person person) {
        w2<LockInfo> query = person.getLocks().d();
        query.h("InstallationType", 1);
        query.z("DeviceType", 8);
        query.z("DeviceType", 13);

        return query.j();
    }

    public List<LockInfo> getBtLocksWithoutRecommendedFirmware(String recommendedFirmwareVersion) {
        w2<LockInfo> query = getBtLocksQuery();
        query.B("InstalledFirmwareVersion", recommendedFirmwareVersion, v.SENSITIVE);
        return query.j();
    }

    /**
     * Get all persons in the current department that have a lock with battery status Low or Critical
     */
    public x2<Person> getPersonsWithBatteryWarningLocks() {
        return getPersonsWithBatteryWarningLocksQuery().l("Name", o3.ASCENDING);
    }

    public boolean hasRecommendedFirmwareForBt(String recommendedFirmwareVersion) {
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

    private String getRecommendedFirmwareVersion(w2<LockInfo> query) {
        LockInfo lock = query.p();
        return lock != null ? lock.getRecommendedFirmwareVersion() : null;
    }

    private boolean needsToDownloadFirmware(w2<LockInfo> query, String recommendedFirmwareVersion) {
        if (recommendedFirmwareVersion == null) {
            return false;
        }
        query.B("InstalledFirmwareVersion", recommendedFirmwareVersion, v.SENSITIVE);
        return query.p() != null && !firmwareFileExists(recommendedFirmwareVersion);
    }

    //Lock - software

    public void setInstalledFirmwareVersion(LockInfo lockInfo, String swversion) {
        mRealm.d();
        lockInfo.setInstalledFirmwareVersion(swversion);
        mRealm.k();
    }

    public void setRecommendedFirmwareVersion(LockInfo lockInfo, String swversion) {
        mRealm.d();
        lockInfo.setRecommendedFirmwareVersion(swversion);
        mRealm.k();
    }

    public void setSerialNumber(LockInfo lockInfo, String serialNumber) {
        mRealm.d();
        lockInfo.setSerialNumber(serialNumber);
        mRealm.k();
    }

    // Note
    public x2<Note> getNotes(String personId) {
        w2<Note> query = a.b(mRealm, mRealm, Note.class);
        query.i("personId", personId, v.SENSITIVE);
        return query.l("Time", o3.DESCENDING);
    }

    // Parameter
    public x2<Parameter> getTesList(String type) {
        w2<Parameter> query = a.b(mRealm, mRealm, Parameter.class);
        query.i("type", type,  v.SENSITIVE);

        return query.l("text", o3.ASCENDING);
    }

    public x2<Parameter> getTesList(String type, String customText) {
        w2<Parameter> query = a.b(mRealm, mRealm, Parameter.class);
        query.i("type", type,  v.SENSITIVE);
        query.B("id", customText,  v.INSENSITIVE);
        return query.l("text", o3.ASCENDING);
    }

    public Parameter getParameter(String type, String id) {
        v caseType = v.SENSITIVE;

        w2<Parameter> query = a.b(mRealm, mRealm, Parameter.class);
        query.i("type", type,  caseType);
        query.i("id", id, caseType);

        return query.p();
    }

    public List<Parameter> getChoosableActivities() {
        return getTesList("ACTIVITY_TYPE");
    }

    //Service
    public List<Service> getServices() {
        return a.b(mRealm, mRealm, Service.class).l("text", o3.ASCENDING);
    }

    public List<Service> getServices(List<String> servicesIds) {
        w2<Service> query = a.b(mRealm, mRealm, Service.class);
        for (String serviceId : servicesIds) {
            query.y();
            query.i("id", serviceId, v.SENSITIVE);
        }
        return query.l("text", o3.ASCENDING);
    }

    //Others

    public List<Service> getGrantedServices(Person person, List<String> excludedIds) {
        if (person == null) {
            return null;
        }
        if (excludedIds == null) {
            excludedIds = new ArrayList<>();
        }

        n2<ServiceId> grantedServices = person.getGrantedServices();
        if (grantedServices.size() > 0) {
            boolean anyMatch = false;
            w2<Service> query = a.b(mRealm, mRealm, Service.class);
            boolean first = true;
            for (ServiceId grantedService : grantedServices) {
                // Exclude blacklisted services.
                if (!excludedIds.contains(grantedService.getId())) {
                    if (!first) {
                        query.C();
                    }
                    query.i("id", grantedService.getId(), v.SENSITIVE);
                    first = false;
                    anyMatch = true;
                }
            }
            return anyMatch ? query.l("text", o3.ASCENDING) : null;
        }

        return null;
    }

    public n2<Person> getInactives(){
        return mSelectedDepartment.getInactives();
    }

    public boolean checkIsInactive(String departmentId, Person person){
        if (departmentId == null) {
            return false;
        }
        return getDepartment(departmentId).getInactives().contains(person);
    }

    /* Working */
    public void saveWorkShiftStopDate(WorkShift workShift, Date stopDate){
        mRealm.l0(realm -> {
            workShift.setStopDate(stopDate);
            workShift.setDone(true);
        });
    }

    public g_2<x2<WorkShift>> getWorkshifts(){
        w2<WorkShift> query = a.b(
                mRealm, mRealm, WorkShift.class);
        return query.o("startDate", o3.DESCENDING).h().i(x2::b);
    }


    public List<WorkShift> getWorkshiftsSync(){
        w2<WorkShift> query = a.b(
                mRealm, mRealm, WorkShift.class);
        return query.l("startDate", o3.DESCENDING);
    }

    public WorkShift getOngoingWorkshift(){
        mRealm.e();
        w2<WorkShift> query = new w2<>(mRealm, WorkShift.class);
        query.v("stopDate");
        return query.p();
    }

    public WorkShift startNewWorkShift(){
        mRealm.d();
        mRealm.e();
        WorkShift workShift = mRealm.j0(WorkShift.class, true, Collections.emptyList());
        workShift.setStartDate(new Date());
        mRealm.k();
        return workShift;
    }

    /* activities */
    public static w2<Activity> getActivityRealmQuery(h2 realm) {
        return a.b(realm, realm, Activity.class);
    }

    public Activity getPersonnelActivity(String instanceID, String departmentId) {
        v caseType = v.SENSITIVE;
        if(instanceID == null) {
            return null;
        }
        w2<Activity> query = a.b(mRealm, mRealm, Activity.class);
        query.i("Id", instanceID, caseType);
        Activity activity = query.p();
        if (activity == null) {
            w2<PersonnelActivity> activityRealmQuery = a.b(
                    mRealm, mRealm, PersonnelActivity.class);
            activityRealmQuery.i("InstanceID", instanceID, caseType);
            PersonnelActivity personnelActivity = activityRealmQuery.p();

            mRealm.d();
            activity = mRealm.e0(new Activity(personnelActivity));
            activity.setDepartment(departmentId);
            mRealm.k();
        }
        return activity;
    }

    public x2<Activity> getActivitiesWithNullStopDate() {
        w2<Activity> query = getActivityRealmQuery(mRealm);
        query.u("StartDate");
        query.v("StopDate");

        return query.j();
    }

    public x2<Activity> getActivitiesWithStartDate() {
        w2<Activity> query = getActivityRealmQuery(mRealm);
        query.u("StartDate");

        return query.k();
    }

    public x2<Activity> getDoneActivities() {
        w2<Activity> query = getActivityRealmQuery(mRealm);
        query.u("StopDate");

        return query.j();
    }

    public void saveActivityType(final Activity activity, final String instanceId, final String name){
        mRealm.l0(realm -> {
            activity.setInstanceId(instanceId);
            activity.setName(name);
        });
    }

    public void saveActivityStart(final Activity activity, final Date date){
        mRealm.l0(realm -> activity.setStartDate(date));
    }

    public void saveActivityStop(final Activity activity, final Date date){
        mRealm.l0(realm -> activity.setStopDate(date));
    }

    public void removeActivity(final Activity activity){
        mRealm.l0(realm -> activity.deleteFromRealm());
    }

    public Activity createPersonnelActivity(String departmentId) {
        mRealm.d();
        Activity activity = mRealm.e0(new Activity());
        activity.setDepartment(departmentId);
        mRealm.k();
        return activity;
    }

    public boolean hasOngoingActivity() {
        w2<Activity> query = getActivityRealmQuery(mRealm);
        query.r("StartDate", new Date(0));
        query.v("StopDate");

        return query.d() > 0;
    }

    public x2<PersonnelActivity> getPersonnelActivitiesFilterStarted() {
        return filterStartedActivities(mRealm, a.b(mRealm, mRealm, PersonnelActivity.class));
    }

    public static x2<PersonnelActivity> filterStartedActivities(h2 realm,
                                                                w2<PersonnelActivity> query) {
        final v caseType = v.SENSITIVE;
        // Query for all started activities.
        w2<Activity> activitiesQuery = getActivityRealmQuery(realm);
        activitiesQuery.u("StartDate");
        activitiesQuery.a();
        // Get all personnel activities.
        x2<PersonnelActivity> personActivities = query.j();
        // Query by instance id.
        boolean queryContainsItem = false;
        for (PersonnelActivity personActivity : personActivities) {
            if (queryContainsItem) {
                activitiesQuery.C();
            }
            activitiesQuery.i("Id", personActivity.getInstanceID(), caseType);
            queryContainsItem = true;
        }
        activitiesQuery.f();

        // Get result.
        x2<Activity> result = activitiesQuery.j();

        // Exclude the personnel activities that have been started.
        for(Activity activity : result) {
            query.y();
            query.i("InstanceID", activity.getId(), caseType);
        }

        x2<PersonnelActivity> filtered = query.j();
        filtered.f("StartDateTime", o3.ASCENDING);
        return filtered;
    }

    public static void removeUnstartedPersonnelActivities(h2 realm) {
        // Delete all not started activities
        getActivityRealmQuery(realm).v("StartDate").j().e();
        x2<PersonnelActivity> activities = filterStartedActivities(realm,
                a.b(realm, realm, PersonnelActivity.class));
        // Delete all not started personnel activities
        activities.e();
    }

    public static void removeUnstartedPlannedVisits(h2 realm) {
        // Planned visits that were never started are deleted, together with the schedule visits
        // of the started ones.
        w2<Visit> startedVisitsQuery = getVisitRealmQuery(realm);
        startedVisitsQuery.u("StartDate");
        startedVisitsQuery.g("isPlanned", true);
        final x2<Visit> startedAndPlannedVisits = startedVisitsQuery.j();
        // Remove not started
        w2<Visit> unstartedVisitsQuery = getVisitRealmQuery(realm);
        unstartedVisitsQuery.v("StartDate");
        unstartedVisitsQuery.g("isPlanned", true);
        for (Visit visit : unstartedVisitsQuery.j()) {
            visit.getActions().k();
            visit.deleteFromRealm();
        }
        // Search for matching schedule visits
        w2<ScheduleVisit> scheduledVisitQuery = a.b(
                realm, realm, ScheduleVisit.class);
        for (Visit visit : startedAndPlannedVisits) {
            scheduledVisitQuery.B("VisitID", visit.getID(), v.SENSITIVE);
        }
        // Delete the schedule visits
        for (ScheduleVisit visit : scheduledVisitQuery.j()) {
            if(visit.getNextPlannedVisit() != null) {
                visit.getNextPlannedVisit().deleteFromRealm();
            }
            if(visit.getCoWorker() != null) {
                visit.getCoWorker().deleteFromRealm();
            }
            visit.getScheduledServiceList().k();
            visit.deleteFromRealm();
        }
    }

    public static w2<DetachedVisit> getDetachedVisitRealmQuery(h2 realm) {
        w2<DetachedVisit> query = a.b(
                realm, realm, DetachedVisit.class);
        query.g("SoftDeleted", false);
        return query;
    }

    public static w2<Visit> getVisitRealmQuery(h2 realm) {
        w2<Visit> query = a.b(realm, realm, Visit.class);
        query.g("SoftDeleted", false);
        return query;
    }

    /**
     * @param visitId id of the visit to fetch, or to create from its schedule visit.
     * @return a realm managed Visit
     */
    public Visit getVisit(String visitId) {
        final v caseType = v.SENSITIVE;
        Visit visit;
        // Fetch it and return
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.i("ID", visitId, caseType);

        visit = query.p();
        if(visit == null) {
            mRealm.d();
            // Check schedule visits
            w2<ScheduleVisit> scheduleRealmQuery = a.b(
                    mRealm, mRealm, ScheduleVisit.class);
            scheduleRealmQuery.i("VisitID", visitId, caseType);

            ScheduleVisit scheduleVisit = scheduleRealmQuery.p();
            if(scheduleVisit != null) {
                // See if it has been soft deleted before
                w2<Visit> untouchedQuery = a.b(
                        mRealm, mRealm, Visit.class);
                untouchedQuery.i("ID", visitId, caseType);
                untouchedQuery.g("SoftDeleted", true);

                if((visit = untouchedQuery.p()) != null) {
                    visit.undoSoftDeleted();
                    visit.setScheduleVisit(scheduleVisit);
                    if(visit.getActions().isEmpty()) {
                        setDepartmentAndAction(visit, scheduleVisit);
                    }
                } else {
                    visit = mRealm.e0(new Visit(scheduleVisit));
                    setDepartmentAndAction(visit, scheduleVisit);
                }
            }
            mRealm.k();
        }
        return visit;
    }

    private void setDepartmentAndAction(Visit visit, ScheduleVisit scheduleVisit) {
        visit.setDepartment(scheduleVisit.getDepartmentId());
        for (ScheduledService scheduledService : scheduleVisit.getScheduledServiceList()) {
            visit.getActions().add(mRealm.e0(new Action(scheduledService)));
        }
    }

    public AlarmForward getForwardedAlarm(String alarmId) {
        w2<AlarmForward> query = getAlarmIdRealmQuery(alarmId);
        return query.p();
    }

    public ColleagueInfo getForwardedAlarmColleague(String alarmId) {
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
    public x2<ScheduleVisit> filterStarted(w2<ScheduleVisit> query) {
        final v caseType = v.SENSITIVE;
        // Query for all started visits.
        w2<Visit> visitsQuery = getVisitRealmQuery(mRealm);
        visitsQuery.u("StartDate");
        visitsQuery.a();
        // Query by visit id.
        boolean queryContainsItem = false;
        // Get result.
        x2<ScheduleVisit> result = query.j();

        for (ScheduleVisit scheduleVisit : result) {
            if(queryContainsItem) visitsQuery.C();
            visitsQuery.i("ID", scheduleVisit.getVisitID(), caseType);
            queryContainsItem = true;
        }
        visitsQuery.f();

        for(Visit visit : visitsQuery.j()) {
            query.y();
            query.i("VisitID", visit.getID(), caseType);
        }

        x2<ScheduleVisit> filtered = query.j();
        filtered.f("StartDateTime", o3.ASCENDING);
        return filtered;
    }

    public x2<ScheduleVisit> getScheduledVisitsFilterStarted() {
        w2<ScheduleVisit> query = a.b(mRealm, mRealm, ScheduleVisit.class);
        return filterStarted(query);
    }

    private List<Visit> getVisitsToApprove() {
        w2<Visit> query = getVisitRealmQuery(mRealm);
        query.g("approved",false);
        query.g("attested", false);
        query.a();
        query.h("status", 2); // Done
        query.C();
        query.h("status", 3); // PartiallyDone
        query.f();

        return query.j();
    }

    public void approveVisits(List<String> visitIds) {
        mRealm.d();
        for(String id : visitIds) {
            Visit visit = getVisit(id);
            if(visit != null) {
                visit.setApproved(true);
            }
        }
        mRealm.k();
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
        w2<ScheduleVisit> query = a.b(
                mRealm, mRealm, ScheduleVisit.class);
        query.i("person.ID", personId, v.SENSITIVE);

        return filterStarted(query);
    }

    public void setTimeChanged(Visit visit, boolean changed) {
        mRealm.d();
        visit.setTimeChanged(changed);
        mRealm.k();
    }

    public void seenAllFrom(String personnelId) {
        mRealm.d();
        for (ChatMessage chatMessage : getChatMessageRealmQuery(personnelId).j()) {
            chatMessage.setSeen(true);
        }
        w2<ChatMessageUnseen> query = a.b(
                mRealm, mRealm, ChatMessageUnseen.class);
        query.i("FromPersonnelId", personnelId, v.SENSITIVE);
        ChatMessageUnseen unseen = query.p();
        if (unseen != null) {
            unseen.setCount(0);
        }
        mRealm.k();
    }

    public int getSeqNumberBetween(String fromPersonnelId, String toPersonnelId) {
        final v caseType = v.SENSITIVE;

        w2<ChatMessage> unseenQuery = a.b(
                mRealm, mRealm, ChatMessage.class);

        unseenQuery.g("Seen", false);
        unseenQuery.a();
        unseenQuery.i("FromPersonnelId", fromPersonnelId, caseType);
        unseenQuery.C();
        unseenQuery.i("ToPersonnelId", toPersonnelId, caseType);
        unseenQuery.f();

        // Lowest sequence number among the unseen messages
        unseenQuery.b.e();
        long minColumnKey = unseenQuery.d.e("SequenceNumber");
        int minFieldType = unseenQuery.a.i(minColumnKey).ordinal();
        Number min;
        if (minFieldType != 0) {
            if (minFieldType != 5) {
                if (minFieldType != 6) {
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "Field '%s': type mismatch - %s expected.", "SequenceNumber", "int, float or double"));
                }
                TableQuery tableQuery = unseenQuery.c;
                tableQuery.b();
                min = tableQuery.nativeMinimumDouble(tableQuery.f, minColumnKey, 0L, -1L, -1L);
            } else {
                TableQuery tableQuery = unseenQuery.c;
                tableQuery.b();
                min = tableQuery.nativeMinimumFloat(tableQuery.f, minColumnKey, 0L, -1L, -1L);
            }
        } else {
            TableQuery tableQuery = unseenQuery.c;
            tableQuery.b();
            min = tableQuery.nativeMinimumInt(tableQuery.f, minColumnKey, 0L, -1L, -1L);
        }

        if (min != null) {
            return min.intValue() - 1;
        }

        // Highest sequence number in the conversation
        w2<ChatMessage> chatQuery = getChatMessageRealmQuery(toPersonnelId);
        chatQuery.b.e();
        long maxColumnKey = chatQuery.d.e("SequenceNumber");
        int maxFieldType = chatQuery.a.i(maxColumnKey).ordinal();
        Number max;
        if (maxFieldType != 0) {
            if (maxFieldType != 5) {
                if (maxFieldType != 6) {
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "Field '%s': type mismatch - %s expected.", "SequenceNumber", "int, float or double"));
                }
                TableQuery tableQuery = chatQuery.c;
                tableQuery.b();
                max = tableQuery.nativeMaximumDouble(tableQuery.f, maxColumnKey, 0L, -1L, -1L);
            } else {
                TableQuery tableQuery = chatQuery.c;
                tableQuery.b();
                max = tableQuery.nativeMaximumFloat(tableQuery.f, maxColumnKey, 0L, -1L, -1L);
            }
        } else {
            TableQuery tableQuery = chatQuery.c;
            tableQuery.b();
            max = tableQuery.nativeMaximumInt(tableQuery.f, maxColumnKey, 0L, -1L, -1L);
        }
        return max == null ? -1 : max.intValue();
    }

    private w2<ChatMessage> getChatMessageRealmQuery(String personId) {
        final v caseType = v.SENSITIVE;
        w2<ChatMessage> query = a.b(
                mRealm, mRealm, ChatMessage.class);
        query.i("FromPersonnelId", personId, caseType);
        query.C();
        query.i("ToPersonnelId", personId, caseType);
        return query;
    }

    public void addEnabledFeature(String userIdentifier, String featureIdentifier) {
        if (mAppRealm != null) {
            SessionUser sessionUser = getSessionUser(userIdentifier);
            mAppRealm.d();
            StoredFeature feature = new StoredFeature(featureIdentifier);
            sessionUser.addEnabledFeature(feature);
            sessionUser.removeDisabledFeature(feature);
            mAppRealm.k();
        }
    }

    public void addDisabledFeature(String userIdentifier, String featureIdentifier) {
        if (mAppRealm != null) {
            SessionUser sessionUser = getSessionUser(userIdentifier);
            mAppRealm.d();
            StoredFeature feature = new StoredFeature(featureIdentifier);
            sessionUser.addDisabledFeature(feature);
            sessionUser.removeEnabledFeature(feature);
            mAppRealm.k();
        }
    }

    // Alarm headers

    public x2<AlarmLogEntry> getAlarmLogList() {
        w2<AlarmLogEntry> query = a.b(
                mRealm, mRealm, AlarmLogEntry.class);
        return query.l("AlarmReceivedTime", o3.DESCENDING);
    }

    public x2<Presence> getPresenceList() {
        w2<Presence> query = a.b(mRealm, mRealm, Presence.class);
        query.h("PresenceState", 0);
        return query.l("PresenceTime", o3.DESCENDING);
    }

    public LssWorkShift getOngoingLssWorkShift(String personId) {
        w2<LssWorkShift> query = a.b(mRealm, mRealm, LssWorkShift.class);
        query.i("person.ID", personId, v.SENSITIVE);
        query.g("done", false);
        return query.p();
    }

    public List<LssWorkShift> getLssShiftHistory() {
        w2<LssWorkShift> query = a.b(mRealm, mRealm, LssWorkShift.class);
        query.g("done", true);
        return query.l("stop", o3.DESCENDING);
    }

    public LssWorkShift getLssWorkShift(String shiftId) {
        w2<LssWorkShift> query = a.b(mRealm, mRealm, LssWorkShift.class);
        query.i("id", shiftId, v.SENSITIVE);
        return query.p();
    }

    public LssWorkShift getUnstartedLssWorkShift() {
        w2<LssWorkShift> query = a.b(mRealm, mRealm, LssWorkShift.class);
        query.g("done", false);
        return query.p();
    }

    public LssWorkShift getOngoingLssWorkShift() {
        w2<LssWorkShift> query = a.b(mRealm, mRealm, LssWorkShift.class);
        query.g("done", false);
        query.u("start");
        return query.p();
    }

    public LssWorkShift createNewLssWorkShift(String personId, String departmentId) {
        mRealm.d();
        // Create the shift.
        final LssWorkShift shift = mRealm.e0(new LssWorkShift());
        shift.setPerson(getPerson(personId));
        shift.setDepartment(departmentId);
        mRealm.k();
        return shift;
    }

    public void saveLssWorkShiftStart(final LssWorkShift shift, final Date start, final GpsInformation gps) {
        mRealm.d();
        shift.setStart(start);
        shift.setStartVerification(gps.toString());
        mRealm.k();
    }

    public void saveLssWorkShiftStop(final LssWorkShift shift, final Date stop, final GpsInformation gps) {
        mRealm.d();
        shift.setStop(stop);
        shift.setStopVerification(gps.toString());
        mRealm.k();
    }

    public void saveLssWorkShiftDone(LssWorkShift shift, boolean done) {
        mRealm.d();
        shift.setDone(done);
        mRealm.k();
    }

    public void setLssTimeChanged(LssWorkShift shift, boolean timeChanged) {
        mRealm.d();
        shift.setTimeChanged(timeChanged);
        mRealm.k();
    }

    public void addLssShift(final LssWorkShift shift, List<LssShift> newShifts) {
        mRealm.d();
        // Copy the shifts to the realm.
        List<LssShift> realmShifts =  mRealm.f0(newShifts);
        shift.getShifts().addAll(realmShifts);
        mRealm.k();
    }

    public LssShift addLssShift(final LssWorkShift shift, final LssShift tmp) {
        mRealm.d();
        // Copy the shift to the realm.
        LssShift newShift = mRealm.e0(tmp);
        shift.getShifts().add(newShift);
        mRealm.k();
        return newShift;
    }

    public void saveLssShift(final LssShift shift, final String typeId,
                             final String type, final Date from, final Date to) {
        mRealm.d();
        shift.setTypeId(typeId);
        shift.setType(type);
        shift.setFrom(from);
        shift.setTo(to);
        mRealm.k();
    }

    public void saveLssShiftFrom(final LssShift shift, final Date from) {
        mRealm.d();
        shift.setFrom(from);
        mRealm.k();
    }

    public void saveLssShiftTo(final LssShift shift, final Date to) {
        mRealm.d();
        shift.setTo(to);
        mRealm.k();
    }

    public void removeLssShift(final LssShift shift) {
        mRealm.d();
        if (shift.isValid()) {
            shift.deleteFromRealm();
        }
        mRealm.k();
    }

    public void removeLssWorkShift(final LssWorkShift shift) {
        mRealm.d();
        shift.deleteFromRealm();
        mRealm.k();
    }

    public boolean hasOngoingLssWorkShift() {
        return getOngoingLssWorkShift() != null;
    }

    public void savePresence(Presence presence) {
        mRealm.d();
        mRealm.e0(presence);
        mRealm.k();
    }

    public void updatePresenceState(Presence presence, int state) {
        mRealm.d();
        presence.setPresenceState(state);
        mRealm.k();
    }

    public void setPresenceStopState(Presence presence, Date dateTime,
                                     String verification, String description) {
        mRealm.d();
        presence.setPresenceState(1);
        presence.setStopTime(dateTime);
        presence.setStopVerfication(verification);
        presence.setReason(description);
        mRealm.k();
    }

    public Presence getPresence(int type) {
        w2<Presence> query = a.b(mRealm, mRealm, Presence.class);
        query.h("PresenceState", type);
        return query.p();
    }

    public Presence getPresenceById(String guid) {
        w2<Presence> query = a.b(mRealm, mRealm, Presence.class);
        query.i("mGuid", guid, v.SENSITIVE);
        return query.p();
    }

    public List<Presence> getPresenceHistory() {
        w2<Presence> query = a.b(mRealm, mRealm, Presence.class);
        query.h("PresenceState", 1);
        return query.l("PresenceTime", o3.DESCENDING);
    }

    /* PerformerRelay */
    public PerformerRelay getPerformerRelay(String personId) {
        w2<PerformerRelay> query = a.b(
                mRealm, mRealm, PerformerRelay.class);
        query.i("personId", personId, v.SENSITIVE);
        return query.p();
    }

    public x2<PerformerRelay> getPerformerRelays(String persodId) {
        w2<PerformerRelay> query = a.b(
                mRealm, mRealm, PerformerRelay.class);
        query.i("personId", persodId, v.SENSITIVE);
        return query.j();
    }

    public Attachment getAttachment(String attachmentId) {
        w2<Attachment> query = a.b(
                mRealm, mRealm, Attachment.class);
        query.i("AttachmentID", attachmentId, v.SENSITIVE);
        return query.p();
    }

    public void removeRelay(String attachmentId) {
        PerformerRelay performerRelay = getPerformerRelay(attachmentId);
        Attachment attachment = getAttachment(String.valueOf(performerRelay.getAttachmentId()));
        mRealm.d();
        if(attachment != null) {
            attachment.deleteFromRealm();
        }
        performerRelay.deleteFromRealm();
        mRealm.k();
    }

    public w2<AlarmForward> getAlarmIdRealmQuery(String alarmId) {
        w2<AlarmForward> query = a.b(
                mRealm, mRealm, AlarmForward.class);
        query.i("AlarmId", alarmId, v.SENSITIVE);
        return query;
    }

    public void storeAlarmForward(AlarmForward alarmForward) {
        mRealm.d();
        mRealm.g0(alarmForward);
        mRealm.k();
    }

    public void removeForwardedAlarm(String alarmId) {
        mRealm.d();
        t2 object = getForwardedAlarm(alarmId);
        if (object != null) {
            object.deleteFromRealm();
        }
        mRealm.k();
    }

    public static boolean findAlarm(String[] admissableAlarms, String code) {
        for(String admissableAlarm : admissableAlarms) {
            if(admissableAlarm.trim().equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    public Alarm findOngoingAlarm(String restrictions) {
        String[] admissableAlarms = restrictions.split(",");
        w2<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
        x2<Alarm> result = query.m("Priority", o3.ASCENDING, "TimeReceived", o3.DESCENDING);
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
        for(String admissableAlarm : admissableAlarms) {
            w2<Alarm> query = getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned});
            query.i("Code", admissableAlarm.trim(), v.SENSITIVE);
            query.u("TimePresence");
            alarm = query.p();
            if(alarm != null) {
                break;
            }
        }
        return alarm;
    }

    private w2<Alarm> getAlarmRealmQuery(AlarmStatus[] status) {
        mRealm.e();
        w2<Alarm> query = new w2(mRealm, Alarm.class);
        query.a();
        boolean query_item = false;
        for(Enum alarm_type : status) {
            if(query_item) query.C();
            query.i("Status", alarm_type.toString(), v.SENSITIVE);
            query_item = true;
        }
        query.f();
        return query;
    }

    public boolean getIsAlarmMuted(String personnelId) {
        w2<SessionUser> query = a.b(mAppRealm, mAppRealm, SessionUser.class);

        query.i("identifier", personnelId, v.SENSITIVE);
        SessionUser sessionUser = query.p();

        return sessionUser.isAlarmVolumeMuted();
    }

    public x2<Alarm> getOutgoingAlarmsForPerson(String personId) {
        return getAlarmsForPerson(personId, new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned, AlarmStatus.AcceptedByPresence});
    }

    public x2<Alarm> getIncomingAlarmsForPerson(String personId) {
        return getAlarmsForPerson(personId, new AlarmStatus[]{AlarmStatus.Unhandled, AlarmStatus.Accepted});
    }

    public x2<Alarm> getMonitoredAlarmsForPerson(String personId) {
        return getAlarmsForPerson(personId, new AlarmStatus[]{AlarmStatus.Monitored});
    }

    private x2<Alarm> getAlarmsForPerson(String personId, AlarmStatus... alarmStatus) {
        w2<Alarm> query = getAlarmRealmQuery(alarmStatus);
        query.i("person.ID", personId, v.SENSITIVE);
        return query.j();
    }

    public void setAlarmVolume(final AlarmSound alarmSound, int volume) {
        mRealm.d();
        alarmSound.setVolume(volume);
        mRealm.k();
    }

    public AlarmSound getAlarmSound(int prio) {
        w2<AlarmSound> query = a.b(
                mRealm, mRealm, AlarmSound.class);
        query.h("priority", prio);
        return query.p();
    }

    public List<AlarmSound> getAlarmSounds() {
        w2<AlarmSound> query = a.b(
                mRealm, mRealm, AlarmSound.class);

        // priority greater than 0
        query.b.e();
        v2 schema = query.d;
        RealmFieldType[] fieldTypes = {RealmFieldType.INTEGER};
        c_2 fieldDescriptor = c_2.d(new h3(schema.a_4), schema.c, "priority", fieldTypes);
        TableQuery tableQuery = query.c;
        long[] columnKeys = fieldDescriptor.e();
        long[] tablePointers = fieldDescriptor.f();
        tableQuery.nativeGreater(tableQuery.f, columnKeys, tablePointers, 0);
        tableQuery.g = false;
        return query.l("priority", o3.ASCENDING);
    }

    public void saveSilentHours(AlarmSound alarmSound, Date startOff, Date endOff) {
        mRealm.d();
        alarmSound.setStartOff(startOff);
        alarmSound.setEndOff(endOff);
        mRealm.k();
    }

    public void saveAlarmSound(AlarmSound alarmSound, boolean sound, boolean silentHours, boolean vibration) {
        mRealm.d();
        alarmSound.setSound(sound);
        alarmSound.setSilentHoursEnabled(silentHours);
        alarmSound.setVibration(vibration);
        mRealm.k();
    }

    public void saveAlarmSoundSignal(final AlarmSound alarmSound, final String soundName, final String uri) {
        mRealm.d();
        alarmSound.setSoundName(soundName);
        alarmSound.setUri(uri);
        mRealm.k();
    }

    private void createDefaultAlarmSignals() {
        if (getAlarmSounds().size() == 0) {
            mRealm.d();
            AlarmSound alarmSound = new AlarmSound();
            alarmSound.setPriority(0);
            alarmSound.setSound(true);
            alarmSound.setVibration(true);
            alarmSound.setSoundName("Fire Alarm");

            File externalStoragePublicDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            Uri uri = Uri.fromFile(new File(externalStoragePublicDirectory, "Quantum_bell.mp3"));


            for(int i = 1; i < 5; i++) {
                h2 realm = mRealm;
                Integer priority = i;
                realm.e();
                AlarmSound tmp = realm.i0(AlarmSound.class, priority, true, Collections.emptyList());
                tmp.setSound(true);
                tmp.setUri(uri.toString());
                tmp.setSoundName("Quantum bell");
                tmp.setVolume(3);
                tmp.setVibration(true);
                mRealm.g0(tmp);
            }

            mRealm.k();
        }
    }

    public void clearAlarmLog() {
        mRealm.d();
        h2 realm = mRealm;
        realm.e();
        w2<AlarmLogEntry> query = new w2<>(realm, AlarmLogEntry.class);
        x2<AlarmLogEntry> alarmLogEntries = query.j();
        alarmLogEntries.e();
        mRealm.k();
    }

    public FirmwareSignature getFirmwareSignature(String deviceAddress) {
        w2<FirmwareSignature> query = a.b(
                mRealm, mRealm, FirmwareSignature.class);
        query.i("DeviceAddress", deviceAddress, v.SENSITIVE);
        return query.p();
    }

    public FirmwareVersion getFirmwareVersion(String firmwareVersion) {
        w2<FirmwareVersion> query = a.b(
                mAppRealm, mAppRealm, FirmwareVersion.class);
        query.i("Version", firmwareVersion, v.SENSITIVE);
        return query.p();
    }

    private boolean firmwareFileExists(String firmwareVersion) {
        w2<FirmwareVersion> query = a.b(
                mAppRealm, mAppRealm, FirmwareVersion.class);
        query.i("Version", firmwareVersion, v.SENSITIVE);
        return query.p() != null;
    }

    public List<SessionUser> getSessionUsers() {
        mAppRealm.e();
        w2<SessionUser> query = new w2(mAppRealm, SessionUser.class);
        return query.j();
    }

    public SessionUser getSessionUser(String personnelId) {
        w2<SessionUser> query = a.b(mAppRealm, mAppRealm, SessionUser.class);
        query.i("personnelId", personnelId, v.SENSITIVE);
        return query.p();
    }


    public x2<ChatMessageUnseen> getUnSeenCount() {
        mRealm.e();
        w2<ChatMessageUnseen> query = new w2(mRealm, ChatMessageUnseen.class);
        return query.j();
    }

    public ChatMessageUnseen getUnSeenCount(String fromId) {
        w2<ChatMessageUnseen> query = a.b(
                mRealm, mRealm, ChatMessageUnseen.class);
        query.i("FromPersonnelId", fromId, v.SENSITIVE);
        return query.p();
    }

    public void setAlarmEnabled(String id, boolean onOff) {
        w2<SessionUser> query = a.b(mAppRealm, mAppRealm, SessionUser.class);
        query.i("identifier", id, v.SENSITIVE);
        SessionUser su = query.p();
        mAppRealm.d();
        su.setAlarmVolumeMuted(!onOff);
        mAppRealm.k();
    }

    private boolean hasAlarmDepartmentFeature() {
        return ((Dm80Services) TESApp.dm80Services).getFeatureService().isFeatureEnabled(Dm80Feature.AlarmDepartmentsSelection);
    }

    public List<Department> getAlarmDepartments(List<String> ids) {
        ArrayList departments = new ArrayList();
        for (String i :ids) {
            w2<Department> query = a.b(mRealm, mRealm, Department.class);
            query.i("id", i, v.SENSITIVE);
            departments.add(query.p());
        }
        return departments;
    }

    public void setAlarmDepartments(List<String> ids) {
        mDepartments = getAlarmDepartments(ids);
    }

    public void saveDepartment(Department department) {
        Department existingDepartment = getDepartment(department.getId());
        mRealm.d();
        if (existingDepartment == null) {
            mRealm.g0(department);
        } else {
            // Replace existing modules and roles with the new ones.
            existingDepartment.getModules().clear();
            existingDepartment.getModules().addAll(department.getModules());
            existingDepartment.getRoles().clear();
            existingDepartment.getRoles().addAll(department.getRoles());
            existingDepartment.setName(department.getName());
        }

        mRealm.k();
    }

    public void setSessionRealm(String pin, String personnelId) {
        final v caseType = v.SENSITIVE;
        if (mRealm != null) {
            throw new RuntimeException("Current realm not closed!!!");
        }

        w2<SessionUser> query = a.b(mAppRealm, mAppRealm, SessionUser.class);
        query.i("personnelId", personnelId, caseType);
        query.C();
        query.a();
        query.i("personnelId", "", caseType);
        query.i("identifier", pin, caseType);
        query.f();

        SessionUser sessionUser = query.p();

        if(sessionUser == null) {
            mAppRealm.d();
            mAppRealm.e();
            sessionUser = mAppRealm.i0(
                    SessionUser.class, UUID.randomUUID().toString(), true, Collections.emptyList());
            sessionUser.setPersonnelId(personnelId);
            sessionUser.setIdentifier(pin);
            mAppRealm.g0(sessionUser);
            mAppRealm.k();
        } else {
            mAppRealm.d();
            sessionUser.setIdentifier(pin);
            mAppRealm.k();
        }

        final String tmp = sessionUser.getRealmName();
        mRealm = mRealmFactory.createOrRestoreSessionRealm(tmp);
        createDefaultAlarmSignals();
    }

    public boolean hasStoredMessages(String transactionID) {
        h2 realm = mRealmFactory.getFailedRequestDataRealm();
        w2<ActionDataImpl> query = RealmActionPersister.getActionDataQuery(realm, transactionID);
        boolean empty = query.d() > 0;
        realm.close();
        return empty;
    }
}

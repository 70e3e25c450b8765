package se.dravavia.tesapp.data;

import g.b.a4.q.c_2;
import g.b.h2;
import g.b.h3;
import g.b.t1;
import g.b.t2;
import g.b.v;
import g.b.v2;
import g.b.w2;
import g.b.x2;

import io.realm.RealmFieldType;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;

import java.util.Date;

import se.dravavia.tesapp.data.models.Activity;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.AlarmLogEntry;
import se.dravavia.tesapp.data.models.Attachment;
import se.dravavia.tesapp.data.models.ChatMessage;
import se.dravavia.tesapp.data.models.ChatMessageUnseen;
import se.dravavia.tesapp.data.models.ColleagueInfo;
import se.dravavia.tesapp.data.models.Department;
import se.dravavia.tesapp.data.models.FirmwareSignature;
import se.dravavia.tesapp.data.models.LockHistory;
import se.dravavia.tesapp.data.models.LockInfo;
import se.dravavia.tesapp.data.models.LssPlannedShift;
import se.dravavia.tesapp.data.models.Message;
import se.dravavia.tesapp.data.models.Note;
import se.dravavia.tesapp.data.models.Parameter;
import se.dravavia.tesapp.data.models.PerformerRelay;
import se.dravavia.tesapp.data.models.Person;
import se.dravavia.tesapp.data.models.PersonnelActivity;
import se.dravavia.tesapp.data.models.PersonnelInfo;
import se.dravavia.tesapp.data.models.Presence;
import se.dravavia.tesapp.data.models.RealmModule;
import se.dravavia.tesapp.data.models.RealmRole;
import se.dravavia.tesapp.data.models.Relative;
import se.dravavia.tesapp.data.models.Service;
import se.dravavia.tesapp.data.models.ServiceId;
import se.dravavia.tesapp.data.models.Visit;
import se.dravavia.tesapp.data.models.WorkShift;
import se.dravavia.tesapp.data.realm.LssWorkShift;

public class DataCleaner {
    public final h2 mRealm;
    public final Date mDateLimit;

    public DataCleaner(h2 realm, Date dateLimit) {
        mRealm = realm;
        mDateLimit = dateLimit;
    }

    // Checks whether any object of the given class references the given person by ID.
    private <T extends t2> boolean hasPerson(Class<T> clazz, Person person) {
        boolean hasPerson;
        mRealm.e();

        TableQuery query = null;
        v2 schema = null;
        if (w2.s(clazz)) {
            schema = mRealm.m.f(clazz);
            final Table table = schema.c;
            query = new TableQuery(table.f, table, table.nativeWhere(table.e_3));
        }

        hasPerson = true;
        String personRefId = person.getID();
        v casing = v.SENSITIVE;
        mRealm.e();

        RealmFieldType fieldType = RealmFieldType.STRING;
        String field = "person.ID";
        h3 baseTableView = new h3(schema.a_4);
        c_2 descriptor = c_2.d(baseTableView, schema.c, field, new RealmFieldType[]{fieldType});
        query.nativeEqual(query.f, descriptor.e(), descriptor.f(), personRefId, casing.e);
        query.g = false;

        mRealm.e();
        query.b();

        long count = query.nativeCount(query.f, 0, -1, -1);
        if (count == 0) {
            hasPerson = false;
        }

        return hasPerson;
    }

    @SuppressWarnings("unchecked")
    private void removeActivities() {
        mRealm.e();
        w2<Activity> activities = new w2<>(mRealm, Activity.class);
        activities.x("StartDate", mDateLimit);
        activities.j().e();

        mRealm.e();
        w2<PersonnelActivity> personnelActivities = new w2<>(mRealm, PersonnelActivity.class);
        personnelActivities.x("StartDateTime", mDateLimit);
        personnelActivities.j().e();

        DataManager.removeUnstartedPersonnelActivities(mRealm);
    }

    @SuppressWarnings("unchecked")
    private void removeAlarms() {
        v cases = v.SENSITIVE;

        mRealm.e();
        w2<Alarm> alarmQuery = new w2<>(mRealm, Alarm.class);
        alarmQuery.x("TimeReceived", mDateLimit);
        alarmQuery.j().e();

        mRealm.e();
        w2<Alarm> query = new w2<>(mRealm, Alarm.class);
        query.B("Status", "Completed", cases);
        query.B("Status", "CompletedByTimeout", cases);
        query.B("Status", "Monitored", cases);
        query.B("Status", "Assigned", cases);
        query.B("Status", "AcceptedByPresence", cases);
        query.j().e();
    }

    private void removeFlexibleData() {
        mRealm.k0(Department.class);
        mRealm.k0(FirmwareSignature.class);
        mRealm.k0(Attachment.class);
        mRealm.k0(Message.class);
        mRealm.k0(Note.class);
        mRealm.k0(Parameter.class);
        mRealm.k0(PerformerRelay.class);
        mRealm.k0(PersonnelInfo.class);
        mRealm.k0(Service.class);
        mRealm.k0(RealmModule.class);
        mRealm.k0(RealmRole.class);
        mRealm.k0(ColleagueInfo.class);
        mRealm.k0(AlarmLogEntry.class);
    }

    @SuppressWarnings("unchecked")
    private void removeLockHistory() {
        mRealm.e();
        w2<LockHistory> histories = new w2<>(mRealm, LockHistory.class);
        histories.x("Date", mDateLimit);
        histories.j().e();
    }

    @SuppressWarnings("unchecked")
    private void removeLocks() {
        mRealm.e();
        x2<LockInfo> lockInfo = new w2<>(mRealm, LockInfo.class).j();
        for (LockInfo info : lockInfo) {
            //If there is a lock not used anymore, delete TBDN
            if (info.getPersons().size() == 0) {
                if (info.getTBDN() != null) {
                    info.getTBDN().deleteFromRealm();
                }
            }

            //Delete lock
            info.deleteFromRealm();
        }
    }

    @SuppressWarnings("unchecked")
    private void removeLssWorkShiftHistory() {
        mRealm.e();
        w2<LssWorkShift> shiftHistories = new w2<>(mRealm, LssWorkShift.class);
        shiftHistories.g("done", true);
        shiftHistories.x("stop", mDateLimit);

        x2<LssWorkShift> shifts = shiftHistories.j();
        for (LssWorkShift shift : shifts) {
            shift.getShifts().k();
            shift.deleteFromRealm();
        }
    }

    @SuppressWarnings("unchecked")
    private void removePersons() {
        mRealm.e();
        w2<Person> personsNotAssignedToActionQuery = new w2<>(mRealm, Person.class);
        personsNotAssignedToActionQuery.t("scheduleVisits");
        personsNotAssignedToActionQuery.t("lockHistories");
        personsNotAssignedToActionQuery.t("alarms");
        personsNotAssignedToActionQuery.t("lssWorkShifts");
        personsNotAssignedToActionQuery.t("visits");
        t1<Person> personsNotAssignedToAction = personsNotAssignedToActionQuery.j();
        personsNotAssignedToAction.e();

        mRealm.e();
        w2<ServiceId> serviceIdQuery = new w2<>(mRealm, ServiceId.class);
        serviceIdQuery.t("persons");
        t1<ServiceId> serviceIdsNotAssignedToPerson = serviceIdQuery.j();
        p.a.a.d.a("Found " + serviceIdsNotAssignedToPerson.size() + " serviceIds to remove", new Object[0]);
        serviceIdsNotAssignedToPerson.e();

        mRealm.e();
        w2<Relative> relativesQuery = new w2<>(mRealm, Relative.class);
        relativesQuery.t("persons");
        t1<Relative> relativesNotAssignedToPerson = relativesQuery.j();
        p.a.a.d.a("Found " + relativesNotAssignedToPerson.size() + " relatives to remove", new Object[0]);
        relativesNotAssignedToPerson.e();

        mRealm.e();
        w2<LssPlannedShift> shiftsQuery = new w2<>(mRealm, LssPlannedShift.class);
        shiftsQuery.t("persons");
        t1<LssPlannedShift> shiftsNotAssignedToPerson = shiftsQuery.j();
        p.a.a.d.a("Found " + shiftsNotAssignedToPerson.size() + " shifts to remove", new Object[0]);
        shiftsNotAssignedToPerson.e();
    }

    @SuppressWarnings("unchecked")
    private void removePresences() {
        mRealm.e();
        w2<Presence> presence = new w2<>(mRealm, Presence.class);
        presence.x("StopPresenceTime", mDateLimit);
        presence.j().e();
    }

    @SuppressWarnings("unchecked")
    private void removeVisits() {
        mRealm.e();
        w2<Visit> visits = new w2<>(mRealm, Visit.class);
        visits.x("StartDate", mDateLimit);
        visits.g("Done", true);
        visits.C();
        visits.v("StartDate");
        visits.g("isPlanned", false);
        visits.C();
        visits.g("SoftDeleted", true);
        x2<Visit> visitX2 = visits.j();

        for (Visit visit : visitX2) {
            visit.getActions().k();
            visit.deleteFromRealm();
        }

        DataManager.removeUnstartedPlannedVisits(mRealm);
    }

    public void performCleanup(boolean cleanFlexible) {
        mRealm.d();

        removeVisits();
        removeActivities();
        removeLockHistory();
        removeAlarms();
        removeLssWorkShiftHistory();
        removePersons();
        removeLocks();
        removePresences();

        mRealm.e();
        w2<WorkShift> shiftQuery = new w2<>(mRealm, WorkShift.class);
        shiftQuery.x("startDate", mDateLimit);
        shiftQuery.r("stopDate", new Date(0));
        shiftQuery.j().e();

        if (cleanFlexible) {
            removeFlexibleData();
        }

        //Remove all chat messages
        mRealm.e();
        new w2<>(mRealm, ChatMessage.class).j().e();

        mRealm.e();
        new w2<>(mRealm, ChatMessageUnseen.class).j().e();

        mRealm.k();
    }
}

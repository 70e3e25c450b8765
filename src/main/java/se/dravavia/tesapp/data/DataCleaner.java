/*
 * Prunes the local Realm database in one write transaction, deleting records that are older than a
 * cutoff date, finished, unlinked or, for some types, every record. The caller supplies the open
 * Realm and the cutoff, and performCleanup is the only public entry point. It calls the private
 * remove steps in a fixed order and then commits. Most steps add conditions to a Realm query and
 * delete the matches. Where a parent holds a list of children, the children are deleted first,
 * because Realm does not cascade deletes. A flag decides whether reference data such as
 * departments, services and roles is wiped as well.
 */
package se.dravavia.tesapp.data;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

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
import timber.log.Timber;

public class DataCleaner {
    /**
     * Open Realm supplied by the caller; every step runs on it, and it is not closed here.
     */
    public final Realm mRealm;
    /**
     * Cutoff for the age-based deletions: a record is removed only when its compared date is
     * strictly before this value, since the queries use lessThan.
     */
    public final Date mDateLimit;

    public DataCleaner(Realm realm, Date dateLimit) {
        mRealm = realm;
        mDateLimit = dateLimit;
    }

    // Checks whether any object of the given class references the given person by ID.
    private <T extends RealmObject> boolean hasPerson(Class<T> clazz, Person person) {
        boolean hasPerson;

        RealmQuery<T> query = mRealm.where(clazz);

        hasPerson = true;
        String personRefId = person.getID();
        Case casing = Case.SENSITIVE;

        String field = "person.ID";
        query.equalTo(field, personRefId, casing);

        long count = query.count();
        if (count == 0) {
            hasPerson = false;
        }

        return hasPerson;
    }

    @SuppressWarnings("unchecked")
    private void removeActivities() {
        // Each condition call changes this query in place, so the separate statements are combined
        // with AND before findAll runs.
        RealmQuery<Activity> activities = mRealm.where(Activity.class);
        activities.lessThan("StartDate", mDateLimit);
        activities.findAll().deleteAllFromRealm();

        RealmQuery<PersonnelActivity> personnelActivities = mRealm.where(PersonnelActivity.class);
        personnelActivities.lessThan("StartDateTime", mDateLimit);
        personnelActivities.findAll().deleteAllFromRealm();

        // This runs inside the transaction opened by performCleanup, because it shares this Realm.
        DataManager.removeUnstartedPersonnelActivities(mRealm);
    }

    @SuppressWarnings("unchecked")
    private void removeAlarms() {
        Case cases = Case.SENSITIVE;

        // The first pass drops every alarm received before the cutoff, whatever its status.
        RealmQuery<Alarm> alarmQuery = mRealm.where(Alarm.class);
        alarmQuery.lessThan("TimeReceived", mDateLimit);
        alarmQuery.findAll().deleteAllFromRealm();

        // The second pass ignores time: any remaining alarm whose Status is none of these five
        // values is deleted. The comparison is case-sensitive, so an alarm with Status "completed"
        // in lower case is removed.
        RealmQuery<Alarm> query = mRealm.where(Alarm.class);
        query.notEqualTo("Status", "Completed", cases);
        query.notEqualTo("Status", "CompletedByTimeout", cases);
        query.notEqualTo("Status", "Monitored", cases);
        query.notEqualTo("Status", "Assigned", cases);
        query.notEqualTo("Status", "AcceptedByPresence", cases);
        query.findAll().deleteAllFromRealm();
    }

    private void removeFlexibleData() {
        // Deletes every object of each listed class, not just old ones. This is only reached when
        // performCleanup is called with cleanFlexible set.
        mRealm.delete(Department.class);
        mRealm.delete(FirmwareSignature.class);
        mRealm.delete(Attachment.class);
        mRealm.delete(Message.class);
        mRealm.delete(Note.class);
        mRealm.delete(Parameter.class);
        mRealm.delete(PerformerRelay.class);
        mRealm.delete(PersonnelInfo.class);
        mRealm.delete(Service.class);
        mRealm.delete(RealmModule.class);
        mRealm.delete(RealmRole.class);
        mRealm.delete(ColleagueInfo.class);
        mRealm.delete(AlarmLogEntry.class);
    }

    @SuppressWarnings("unchecked")
    private void removeLockHistory() {
        RealmQuery<LockHistory> histories = mRealm.where(LockHistory.class);
        histories.lessThan("Date", mDateLimit);
        histories.findAll().deleteAllFromRealm();
    }

    @SuppressWarnings("unchecked")
    private void removeLocks() {
        // Every lock is deleted on each run; the check below only decides whether its TBDN is
        // deleted too.
        RealmResults<LockInfo> lockInfo = mRealm.where(LockInfo.class).findAll();
        for (LockInfo info : lockInfo) {
            //If there is a lock not used anymore, delete TBDN
            if (info.getPersons().size() == 0) {
                // TBDN is read and deleted before the lock itself, because a deleted Realm object
                // can no longer be accessed.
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
        RealmQuery<LssWorkShift> shiftHistories = mRealm.where(LssWorkShift.class);
        // Only shifts that are marked done and stopped before the cutoff qualify; a shift that is
        // not done stays however old it is.
        shiftHistories.equalTo("done", true);
        shiftHistories.lessThan("stop", mDateLimit);

        RealmResults<LssWorkShift> shifts = shiftHistories.findAll();
        for (LssWorkShift shift : shifts) {
            // The child shift list is deleted before the parent, because Realm does not cascade
            // deletes and the list cannot be reached once the parent is gone.
            shift.getShifts().deleteAllFromRealm();
            shift.deleteFromRealm();
        }
    }

    @SuppressWarnings("unchecked")
    private void removePersons() {
        // A person is kept if any one of these five lists has an entry; only persons with all five
        // lists empty are deleted.
        RealmQuery<Person> personsNotAssignedToActionQuery = mRealm.where(Person.class);
        personsNotAssignedToActionQuery.isEmpty("scheduleVisits");
        personsNotAssignedToActionQuery.isEmpty("lockHistories");
        personsNotAssignedToActionQuery.isEmpty("alarms");
        personsNotAssignedToActionQuery.isEmpty("lssWorkShifts");
        personsNotAssignedToActionQuery.isEmpty("visits");
        OrderedRealmCollection<Person> personsNotAssignedToAction = personsNotAssignedToActionQuery.findAll();
        personsNotAssignedToAction.deleteAllFromRealm();

        // ServiceId, Relative and LssPlannedShift rows are deleted when their persons list is
        // empty, and this is checked after the person deletion above.
        RealmQuery<ServiceId> serviceIdQuery = mRealm.where(ServiceId.class);
        serviceIdQuery.isEmpty("persons");
        OrderedRealmCollection<ServiceId> serviceIdsNotAssignedToPerson = serviceIdQuery.findAll();
        Timber.d("Found " + serviceIdsNotAssignedToPerson.size() + " serviceIds to remove");
        serviceIdsNotAssignedToPerson.deleteAllFromRealm();

        RealmQuery<Relative> relativesQuery = mRealm.where(Relative.class);
        relativesQuery.isEmpty("persons");
        OrderedRealmCollection<Relative> relativesNotAssignedToPerson = relativesQuery.findAll();
        Timber.d("Found " + relativesNotAssignedToPerson.size() + " relatives to remove");
        relativesNotAssignedToPerson.deleteAllFromRealm();

        RealmQuery<LssPlannedShift> shiftsQuery = mRealm.where(LssPlannedShift.class);
        shiftsQuery.isEmpty("persons");
        OrderedRealmCollection<LssPlannedShift> shiftsNotAssignedToPerson = shiftsQuery.findAll();
        Timber.d("Found " + shiftsNotAssignedToPerson.size() + " shifts to remove");
        shiftsNotAssignedToPerson.deleteAllFromRealm();
    }

    @SuppressWarnings("unchecked")
    private void removePresences() {
        RealmQuery<Presence> presence = mRealm.where(Presence.class);
        presence.lessThan("StopPresenceTime", mDateLimit);
        presence.findAll().deleteAllFromRealm();
    }

    @SuppressWarnings("unchecked")
    private void removeVisits() {
        // The or() calls split the conditions into three alternatives, each ANDed within itself:
        // done visits that started before the cutoff, unplanned visits with no start date, and
        // soft-deleted visits of any date.
        RealmQuery<Visit> visits = mRealm.where(Visit.class);
        visits.lessThan("StartDate", mDateLimit);
        visits.equalTo("Done", true);
        visits.or();
        visits.isNull("StartDate");
        visits.equalTo("isPlanned", false);
        visits.or();
        visits.equalTo("SoftDeleted", true);
        RealmResults<Visit> visitsToRemove = visits.findAll();

        for (Visit visit : visitsToRemove) {
            // A visit's actions are deleted before the visit, because Realm does not remove them
            // with it and they cannot be reached through the visit afterwards.
            visit.getActions().deleteAllFromRealm();
            visit.deleteFromRealm();
        }

        DataManager.removeUnstartedPlannedVisits(mRealm);
    }

    public void performCleanup(boolean cleanFlexible) {
        // Every deletion below must run inside this write transaction, and they are all committed
        // together at the end.
        mRealm.beginTransaction();

        // The visit, alarm, lock-history and LSS shift steps run before removePersons, whose query
        // checks a person's visits, alarms, lock histories and shift lists.
        removeVisits();
        removeActivities();
        removeLockHistory();
        removeAlarms();
        removeLssWorkShiftHistory();
        removePersons();
        removeLocks();
        removePresences();

        // Work shifts that started before the cutoff are removed only if stopDate is after the
        // epoch. A shift whose stopDate is exactly 0 ms is kept, even if it started long before
        // the cutoff.
        RealmQuery<WorkShift> shiftQuery = mRealm.where(WorkShift.class);
        shiftQuery.lessThan("startDate", mDateLimit);
        shiftQuery.greaterThan("stopDate", new Date(0));
        shiftQuery.findAll().deleteAllFromRealm();

        if (cleanFlexible) {
            removeFlexibleData();
        }

        //Remove all chat messages
        mRealm.where(ChatMessage.class).findAll().deleteAllFromRealm();

        // Unseen-message records are cleared as well, regardless of their age.
        mRealm.where(ChatMessageUnseen.class).findAll().deleteAllFromRealm();

        // Other Realm instances see none of these deletions until this commit.
        mRealm.commitTransaction();
    }
}

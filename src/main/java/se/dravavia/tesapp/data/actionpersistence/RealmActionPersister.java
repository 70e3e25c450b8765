/*
 * Persists queued actions in Realm, keyed by action id and scoped to the personnel id given at
 * construction. Adding an action wraps it in an ActionDataImpl with a timestamp and copies it in
 * inside a factory transaction. Marking and removing look up that record by exact id. Both restore
 * paths query one personnel's records oldest first and revive each through ActionReviver. They
 * also clear the failed flag on each revived record, then close the realm they opened.
 */
package se.dravavia.tesapp.data.actionpersistence;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.tesapp.data.realm.RealmFactory;
import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.persistence.ActionPersister;

public class RealmActionPersister implements ActionPersister {
    public final RealmFactory mRealmFactory;
    public String mPersonnelId;

    public RealmActionPersister(RealmFactory realmFactory, String currentPersonnelId) {
        mRealmFactory = realmFactory;
        mPersonnelId = currentPersonnelId;
    }

    @Override
    public void addAction(final PersistableAction action) {
        final ActionDataImpl data = new ActionDataImpl();
        data.setId(action.getId());
        data.setPersonnel(mPersonnelId);
        // This timestamp decides the order in which restoreActions returns actions.
        data.setTimeStamp(System.currentTimeMillis());

        // The action fills in the class name and data itself, so the record only becomes revivable
        // if writeToData sets them.
        action.writeToData(data);

        // The record is built outside the transaction as an unmanaged object and only copied into
        // Realm inside it.
        mRealmFactory.actionDataTransaction(realm -> {
            ActionDataImpl dataInstance = realm.copyToRealm(data);
        });
    }

    @Override
    public void failedAction(final String actionId) {
        mRealmFactory.actionDataTransaction(realm -> {
            setActionFailed(actionId, realm);
        });
    }

    public static void setActionFailed(String actionId, Realm realm) {
        // The id match is case-sensitive. An unknown id finds nothing and leaves the realm
        // unchanged.
        ActionDataImpl actionData = realm.where(ActionDataImpl.class).equalTo("mId", actionId, Case.SENSITIVE).findFirst();
        if (actionData != null) {
            actionData.setFailed(true);
        }
    }

    @Override
    public List<PersistableAction> getPersistedActions() {
        Realm realm = mRealmFactory.getFailedRequestDataRealm();
        // Returns every record for the current personnel, failed or not, and also resets the
        // failed flag on each one that revives.
        return restoreActions(realm, getActionDataQuery(realm, mPersonnelId));
    }

    @Override
    public void removeAction(final String actionId) {
        mRealmFactory.actionDataTransaction(realm -> {
            deleteAction(actionId, realm);
        });
    }

    public static void deleteAction(String actionId, Realm realm) {
        ActionDataImpl actionData = realm.where(ActionDataImpl.class).equalTo("mId", actionId, Case.SENSITIVE).findFirst();
        if (actionData != null) {
            actionData.deleteFromRealm();
        }
    }

    @Override
    public Iterable<PersistableAction> restoreFailedActions() {
        Realm realm = mRealmFactory.getFailedRequestDataRealm();
        // Adds a second filter to the personnel query. For example, if records A and B belong to
        // this personnel and only B is failed, only B is revived.
        RealmQuery<ActionDataImpl> failedActions = getActionDataQuery(realm, mPersonnelId).equalTo("mFailed", Boolean.TRUE);
        return restoreActions(realm, failedActions);
    }

    public static RealmQuery<ActionDataImpl> getActionDataQuery(Realm realm, String personnelId) {
        return realm.where(ActionDataImpl.class).equalTo("mPersonnel", personnelId, Case.SENSITIVE);
    }

    private List<PersistableAction> restoreActions(Realm realm, RealmQuery<ActionDataImpl> actionDataQuery) {
        // Oldest first: a record stamped 1000 comes before one stamped 2000.
        RealmResults<ActionDataImpl> actionDataResults = actionDataQuery.findAllSorted("mTimeStamp", Sort.ASCENDING);
        // The transaction is opened so the failed flags below can be written while the results are
        // being iterated.
        realm.beginTransaction();
        List<PersistableAction> persistableActions = new ArrayList<>(actionDataResults.size());
        for (ActionDataImpl actionData : actionDataResults) {
            PersistableAction action = ActionReviver.actionFromData(actionData);
            if (action != null) {
                persistableActions.add(action);
                // Only records that revived get their flag cleared. Records that fail to revive
                // keep their flag and are left out of the list.
                actionData.setFailed(false);
            }
        }
        realm.commitTransaction();
        // The realm passed in is closed here, so the caller must not use it afterwards.
        realm.close();
        return persistableActions;
    }
}

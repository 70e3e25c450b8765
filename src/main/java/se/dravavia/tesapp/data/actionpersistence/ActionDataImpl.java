/*
 * Stores one queued action as a Realm record so that it can be replayed later. The action's class
 * name and its data text are enough for ActionReviver to rebuild it by reflection.
 * RealmActionPersister tags each record with a personnel id and a creation time, and reads it back
 * filtered by that id and ordered by that time. A flag marks actions that are waiting to be
 * retried.
 */
package se.dravavia.tesapp.data.actionpersistence;

import io.realm.RealmObject;

import se.dravavia.tesapp.tesrest.actionhandler.ActionData;

public class ActionDataImpl extends RealmObject implements ActionData {
    public String mId;
    public String mClassName;
    public String mData;
    /**
     * Set to the wall-clock milliseconds when the action is queued, and used as the ascending sort
     * key when actions are restored, so replay follows queue order.
     */
    public long mTimeStamp;
    /**
     * Set by RealmActionPersister.setActionFailed and cleared again once the record has been
     * revived. restoreFailedActions returns only records where it is true.
     */
    public boolean mFailed;
    public String mPersonnel;
    public String mDepartmentGuid;

    public ActionDataImpl() {
    }

    public String getId() {
        return mId;
    }

    @Override
    public String getClassName() {
        return mClassName;
    }

    @Override
    public String getDepartmentGuid() {
        return mDepartmentGuid;
    }

    @Override
    public String getData() {
        return mData;
    }

    public String getPersonnel() {
        return mPersonnel;
    }

    public boolean isFailed() {
        return mFailed;
    }

    @Override
    public void setTimeStamp(long timestamp) {
        mTimeStamp = timestamp;
    }

    public void setFailed(boolean failed) {
        mFailed = failed;
    }

    public void setId(String actionID) {
        mId = actionID;
    }

    @Override
    public void setClassName(String className) {
        mClassName = className;
    }

    @Override
    public void setData(String json) {
        mData = json;
    }

    @Override
    public void setDepartmentGuid(String departmentGuid) {
        mDepartmentGuid = departmentGuid;
    }

    public void setPersonnel(String personnelID) {
        mPersonnel = personnelID;
    }

    @Override
    public String toString() {
        // Leaves out the personnel, department, time and failed fields. It is what gets logged
        // when an action is revived.
        return "ActionData: className=" + mClassName + " id=" + mId + " data=" + mData;
    }
}

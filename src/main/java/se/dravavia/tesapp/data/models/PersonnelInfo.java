/*
 * Stores one registered work shift as a Realm object, with a start date, a stop date and a long
 * startTime value. The getId/setId pair reads and writes startTime, so the object's id and its
 * startTime are the same value. The other accessors use their matching realmGet$/realmSet$ hooks.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.PersonnelInfoRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Holds a registered work shift.
 */
public class PersonnelInfo extends RealmObject implements PersonnelInfoRealmProxyInterface {

    /**
     * Exposed as getId/setId. No method here fills it from workStart, so the two can differ, and a
     * new instance holds 0.
     */
    public long startTime;

    public Date workStart;

    public Date workStop;

    /**
     * Leaves both dates null and startTime at 0.
     */
    public PersonnelInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$startTime();
    }

    public void setId(long id) {
        realmSet$startTime(id);
    }

    public Date getWorkStart() {
        return realmGet$workStart();
    }

    public void setWorkStart(Date workStart) {
        realmSet$workStart(workStart);
    }

    public Date getWorkStop() {
        return realmGet$workStop();
    }

    public void setWorkStop(Date workStop) {
        realmSet$workStop(workStop);
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public Date realmGet$workStart() {
        return workStart;
    }

    @Override
    public Date realmGet$workStop() {
        return workStop;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$workStart(Date workStart) {
        this.workStart = workStart;
    }

    @Override
    public void realmSet$workStop(Date workStop) {
        this.workStop = workStop;
    }
}

package se.dravavia.tesapp.data.models;

import g.b.a4.l_2;
import g.b.d2;
import g.b.t2;

import java.util.Date;

/**
 * Holds a registered work shift.
 */
public class PersonnelInfo extends t2 implements d2 {

    public long startTime;

    public Date workStart;

    public Date workStop;

    public PersonnelInfo() {
        if (this instanceof l_2) {
            ((l_2) this).r();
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

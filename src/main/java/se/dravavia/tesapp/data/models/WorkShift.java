package se.dravavia.tesapp.data.models;

import g.b.a4.l_2;
import g.b.t2;
import g.b.z3;

import java.util.Date;

public class WorkShift extends t2 implements z3 {
    public Date startDate;
    public Date stopDate;

    public WorkShift() {
        if (this instanceof l_2) {
            ((l_2) this).r();
        }
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public Date getStopDate() {
        return realmGet$stopDate();
    }

    public void setStopDate(Date stopDate) {
        realmSet$stopDate(stopDate);
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public Date realmGet$stopDate() {
        return stopDate;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$stopDate(Date stopDate) {
        this.stopDate = stopDate;
    }
}

package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.WorkShiftRealmProxyInterface;

import java.util.Date;

public class WorkShift extends RealmObject implements WorkShiftRealmProxyInterface {
    public Date startDate;
    public Date stopDate;

    public WorkShift() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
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

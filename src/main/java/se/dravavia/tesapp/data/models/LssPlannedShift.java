/*
 * Realm-persisted planned shift with a start, an end and a type string; the setters store each
 * value unchanged.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

import java.util.Date;

public class LssPlannedShift extends RealmObject {
    public Date From;

    public Date To;

    public String Type;

    /**
     * Realm backlink, filled on managed objects with every Person whose LssSchedule field points
     * at this shift; it is read-only and stays null on unmanaged instances.
     */
    @LinkingObjects("LssSchedule")
    public final RealmResults<Person> persons = null;

    public LssPlannedShift() {
    }

    public Date getFrom() {
        return From;
    }

    public Date getTo() {
        return To;
    }

    public String getType() {
        return Type;
    }

    public void setFrom(Date from) {
        this.From = from;
    }

    public void setTo(Date to) {
        this.To = to;
    }

    public void setType(String type) {
        this.Type = type;
    }
}

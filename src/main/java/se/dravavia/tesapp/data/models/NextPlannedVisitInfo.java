/*
 * Realm-persisted record of a next planned visit, holding its name, date and time, a personnel
 * string and an ID string.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

public class NextPlannedVisitInfo extends RealmObject{

    public String VisitName;

    public Date DateTime;

    public String Personnel;

    public String ID;

    /**
     * Each construction assigns a fresh random UUID string, so new instances get distinct IDs
     * unless setID overwrites one.
     */
    public NextPlannedVisitInfo(){
        ID = UUID.randomUUID().toString();
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        VisitName = visitName;
    }

    public Date getDateTime() {
        return DateTime;
    }

    public void setDateTime(Date dateTime) {
        DateTime = dateTime;
    }

    public String getPersonnel() {
        return Personnel;
    }

    public void setPersonnel(String personnel) {
        Personnel = personnel;
    }

    /**
     * getID is marked deprecated while setID is not, so reading ID through this getter raises
     * compiler warnings.
     */
    @Deprecated
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}

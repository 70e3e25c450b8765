/*
 * Records a coworker's phone, personnel text, main-visit flag and a date-time kept as a String in
 * Realm, under a random id made at construction.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.UUID;

public class CoWorkerInfo extends RealmObject {
    /** Id needed for local storage. */
    @PrimaryKey
    @Required
    public String ID;
    public String Phone;
    public String Personnel;
    public boolean MainVisit;
    /**
     * Held as text; no parsing or format check happens here.
     */
    public String DateTime;

    /**
     * Constructs a new CoWorkerInfo object.
     */
    public CoWorkerInfo() {
        // Each new instance gets a fresh random UUID, which fills the required primary key, so
        // equal coworker data still gives separate rows.
        setID(UUID.randomUUID().toString());
    }

    @Deprecated
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPersonnel() {
        return Personnel;
    }

    public void setPersonnel(String personnel) {
        Personnel = personnel;
    }

    public boolean isMainVisit() {
        return MainVisit;
    }

    public void setMainVisit(boolean mainVisit) {
        MainVisit = mainVisit;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}

/*
 * Realm-persisted note holding a time, text, personnel string, a PrimaryKey string and the
 * personId of its person, all set and read through plain accessors.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

import java.util.Date;

public class Note extends RealmObject {

    public Date Time;

    public String Text;

    public String PrimaryKey;

    public String Personnel;

    /**
     * The person is referenced by an id string rather than a Realm link, so Realm keeps no
     * backlink and this class never checks the id against any Person.
     */
    public String personId;

    public Note() {
    }

    public Date getTime() {
        return Time;
    }

    public String getText() {
        return Text;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getPrimaryKey() {
        return PrimaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        PrimaryKey = primaryKey;
    }

    public String getPersonnel() {
        return Personnel;
    }

    public void setPersonnel(String personnel) {
        Personnel = personnel;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}

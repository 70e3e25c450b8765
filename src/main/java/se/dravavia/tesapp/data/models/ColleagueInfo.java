package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Colleague record with no primary key, so the same PersonnelCode can appear in several rows.
 */
public class ColleagueInfo extends RealmObject {
    /**
     * A fixed value kept alongside State. State itself is a plain int that is not checked against
     * it.
     */
    public static final int ALARM_START = 3;

    /** Department name. */
    public String DepartmentName;

    /** Department id. */
    public String DepartmentUuid;

    /** Name in ColleagueInfo. */
    public String Name;

    /** Personnel code in ColleagueInfo. */
    public String PersonnelCode;

    /** Phone number to the ColleagueInfo. */
    public String Phone;

    /** Int that says what state the ColleagueInfo is in. */
    public int State;

    /** Text info in the presence field. */
    public String Presence;

    /** Time of the presence. */
    public Date PresenceTime;

    /**
     * Constructs a new ColleagueInfo object.
     */
    public ColleagueInfo() {

    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getDepartmentUuid() {
        return DepartmentUuid;
    }

    public void setDepartmentUuid(String departmentUuid) {
        DepartmentUuid = departmentUuid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPersonnelCode() {
        return PersonnelCode;
    }

    public void setPersonnelCode(String personnelCode) {
        PersonnelCode = personnelCode;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getState() {
        return State;
    }

    /**
     * Accepts any int; no range check is done here.
     */
    public void setState(int state) {
        State = state;
    }

    /**
     * Gets presence.
     * @return the presence
     */
    public String getPresence() {
        return Presence;
    }

    /**
     * Sets presence.
     * @param presence the presence
     */
    public void setPresence(String presence) {
        Presence = presence;
    }

    public Date getPresenceTime() {
        return PresenceTime;
    }

    /**
     * Set separately from Presence; updating one does not touch the other.
     */
    public void setPresenceTime(Date presenceTime) {
        PresenceTime = presenceTime;
    }
}

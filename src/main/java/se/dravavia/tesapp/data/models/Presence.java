/*
 * Stores one presence registration as a Realm object: an int state code, start, stop and latest
 * times, verification strings, person and tag identifiers, an alarm code and a reason.
 * setStartTime and setStopTime each write their own time and also PresenceTime, so PresenceTime
 * mirrors whichever of the two was set last. Getters and setters route through realmGet$/realmSet$
 * hooks, which a managed proxy overrides.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.PresenceRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

public class Presence extends RealmObject implements PresenceRealmProxyInterface {

    /**
     * State codes stored in PresenceState. A new Presence holds 0 there, which equals
     * PRESENCE_START, so an instance whose state was never set reads as started rather than
     * unknown.
     */
    public static final int PRESENCE_START = 0;
    public static final int PRESENCE_STOP = 1;
    public static final int PRESENCE_UNKNOWN = 2;
    public static final int PRESENCE_PAUSE = 3;

    /**
     * Not a primary key and not set by the constructor, so it stays null until setGuid is called.
     */
    public String mGuid;

    /**
     * Written only by setStartTime and setStopTime, never on its own.
     */
    public Date PresenceTime;

    public Date StartPresenceTime;

    public Date StopPresenceTime;

    /**
     * Meant to hold one of the PRESENCE_ codes above, but setPresenceState accepts any int without
     * checking.
     */
    public int PresenceState;

    /**
     * A string field separate from PresenceState. It shares the class name, but no method here
     * links the two.
     */
    public String Presence;

    public String AlarmCode;

    public String TagId;

    public String Reason;

    /**
     * personSsn and PersonId are set independently, and nothing here keeps them consistent.
     */
    public String personSsn;

    public String StartVerification;

    /**
     * StopVerfication is spelled this way in the field, hook and accessor names, which must stay
     * in step.
     */
    public String StopVerfication;

    public String PersonId;

    public Presence() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getGuid() {
        return realmGet$mGuid();
    }

    public void setGuid(String guid) {
        realmSet$mGuid(guid);
    }

    /**
     * Getter names reorder the field names: getPresenceStartTime returns StartPresenceTime and
     * getPresenceStopTime returns StopPresenceTime.
     */
    public Date getPresenceStartTime() {
        return realmGet$StartPresenceTime();
    }

    public Date getPresenceStopTime() {
        return realmGet$StopPresenceTime();
    }

    public Date getPresenceTime() {
        return realmGet$PresenceTime();
    }

    public int getPresenceState() {
        return realmGet$PresenceState();
    }

    public String getPresence() {
        return realmGet$Presence();
    }

    public String getAlarmCode() {
        return realmGet$AlarmCode();
    }

    public String getTagId() {
        return realmGet$TagId();
    }

    public String getReason() {
        return realmGet$Reason();
    }

    public String getPersonSsn() {
        return realmGet$personSsn();
    }

    public String getStartVerification() { return realmGet$StartVerification(); }

    public String getStopVerfication() { return realmGet$StopVerfication(); }

    /**
     * True only for state 3. A stopped, started or unknown presence is not a pause.
     */
    public boolean isPause() {

        return getPresenceState() == PRESENCE_PAUSE;
    }

    public String getPersonId() {
        return realmGet$PersonId();
    }

    /**
     * Example: setStartTime(t1) then setStopTime(t2) leaves StartPresenceTime t1, StopPresenceTime
     * t2 and PresenceTime t2. Calling them in the other order leaves PresenceTime at t1.
     */
    public void  setStartTime(Date time) {
        realmSet$StartPresenceTime(time);
        realmSet$PresenceTime(time);
    }

    public void  setStopTime(Date time){
        realmSet$StopPresenceTime(time);
        realmSet$PresenceTime(time);
    }

    public void setPresenceState(int value) {
        realmSet$PresenceState(value);
    }

    public void setPresence(String value) {
        realmSet$Presence(value);
    }

    public void setAlarmCode(String value) {
        realmSet$AlarmCode(value);
    }

    public void setTagId(String value) {
        realmSet$TagId(value);
    }

    public void setReason(String value) {
        realmSet$Reason(value);
    }

    public void setPersonSsn(String personSsn) {
        realmSet$personSsn(personSsn);
    }

    public void setStartVerification(String StartVerification) {
        realmSet$StartVerification(StartVerification);
    }

    public void setStopVerfication(String stopVerfication) {
        realmSet$StopVerfication(stopVerfication);
    }

    public void setPersonId(String value) {
        realmSet$PersonId(value);
    }

    /**
     * These hooks read and write the fields directly on an unmanaged instance.
     */
    @Override
    public String realmGet$AlarmCode() {
        return AlarmCode;
    }

    @Override
    public String realmGet$PersonId() {
        return PersonId;
    }

    @Override
    public String realmGet$Presence() {
        return Presence;
    }

    @Override
    public int realmGet$PresenceState() {
        return PresenceState;
    }

    @Override
    public Date realmGet$PresenceTime() {
        return PresenceTime;
    }

    @Override
    public String realmGet$Reason() {
        return Reason;
    }

    @Override
    public Date realmGet$StartPresenceTime() {
        return StartPresenceTime;
    }

    @Override
    public String realmGet$StartVerification() {
        return StartVerification;
    }

    @Override
    public Date realmGet$StopPresenceTime() {
        return StopPresenceTime;
    }

    @Override
    public String realmGet$StopVerfication() {
        return StopVerfication;
    }

    @Override
    public String realmGet$TagId() {
        return TagId;
    }

    @Override
    public String realmGet$mGuid() {
        return mGuid;
    }

    @Override
    public String realmGet$personSsn() {
        return personSsn;
    }

    @Override
    public void realmSet$AlarmCode(String value) {
        AlarmCode = value;
    }

    @Override
    public void realmSet$PersonId(String value) {
        PersonId = value;
    }

    @Override
    public void realmSet$Presence(String value) {
        Presence = value;
    }

    @Override
    public void realmSet$PresenceState(int value) {
        PresenceState = value;
    }

    @Override
    public void realmSet$PresenceTime(Date time) {
        PresenceTime = time;
    }

    @Override
    public void realmSet$Reason(String value) {
        Reason = value;
    }

    @Override
    public void realmSet$StartPresenceTime(Date time) {
        StartPresenceTime = time;
    }

    @Override
    public void realmSet$StartVerification(String value) {
        StartVerification = value;
    }

    @Override
    public void realmSet$StopPresenceTime(Date time) {
        StopPresenceTime = time;
    }

    @Override
    public void realmSet$StopVerfication(String value) {
        StopVerfication = value;
    }

    @Override
    public void realmSet$TagId(String value) {
        TagId = value;
    }

    @Override
    public void realmSet$mGuid(String mGuid) {
        this.mGuid = mGuid;
    }

    @Override
    public void realmSet$personSsn(String personSsn) {
        this.personSsn = personSsn;
    }
}

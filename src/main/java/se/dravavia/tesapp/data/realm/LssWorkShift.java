/*
 * Realm-stored work shift for one person, with a random UUID id assigned at construction. It holds
 * start and stop times, a list of LssShift entries, a done flag, start and stop verification
 * strings, a department and a time-changed flag. Every getter and setter goes through a
 * realmGet$/realmSet$ method that reads or writes the matching public field, so a Realm proxy can
 * redirect the access to the database. Callers should use the accessors rather than the fields.
 */
package se.dravavia.tesapp.data.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.LssWorkShiftRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

import se.dravavia.tesapp.data.models.LssShift;
import se.dravavia.tesapp.data.models.Person;

public class LssWorkShift extends RealmObject implements LssWorkShiftRealmProxyInterface {

    /**
     * Filled with a random UUID string by the constructor, so each new instance gets a distinct id
     * unless setId replaces it.
     */
    public String id;
    /**
     * A single person per work shift, unlike Visit, which keeps a list of persons.
     */
    public Person person;
    public Date start;
    public Date stop;
    /**
     * Starts as null. Callers must assign a list with setShifts before adding entries through
     * getShifts.
     */
    public RealmList<LssShift> shifts;
    /**
     * Set independently of stop; setting a stop time does not mark the shift done.
     */
    public boolean done;
    public String startVerification;
    public String stopVerification;
    public String department;
    /**
     * Stored flag with no logic attached here; only callers set or read its meaning.
     */
    public boolean timeChanged;

    /**
     * Injects the proxy context first, when the instance is a proxy, so the id assignment that
     * follows goes through the proxied setter.
     */
    public LssWorkShift() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * Returns the UUID assigned at construction unless setId has replaced it.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * Overwrites the generated UUID, for example when restoring a shift with a known id.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public Person getPerson() {
        return realmGet$person();
    }

    public void setPerson(Person person) {
        realmSet$person(person);
    }

    public Date getStart() {
        return realmGet$start();
    }

    public void setStart(Date start) {
        realmSet$start(start);
    }

    public Date getStop() {
        return realmGet$stop();
    }

    public void setStop(Date stop) {
        realmSet$stop(stop);
    }

    public boolean isDone() {
        return realmGet$done();
    }

    public void setDone(boolean done) {
        realmSet$done(done);
    }

    /**
     * May return null if setShifts was never called.
     */
    public RealmList<LssShift> getShifts() {
        return realmGet$shifts();
    }

    public void setShifts(RealmList<LssShift> shifts) {
        realmSet$shifts(shifts);
    }

    public String getDepartment() {
        return realmGet$department();
    }

    public void setDepartment(String department) {
        realmSet$department(department);
    }

    public String getStartVerification() {
        return realmGet$startVerification();
    }

    public void setStartVerification(String startVerification) {
        realmSet$startVerification(startVerification);
    }

    public String getStopVerification() {
        return realmGet$stopVerification();
    }

    public void setStopVerification(String stopVerification) {
        realmSet$stopVerification(stopVerification);
    }

    /**
     * Plain flag setter; nothing else in this class reads or changes it.
     */
    public void setTimeChanged(boolean timeChanged) {
        realmSet$timeChanged(timeChanged);
    }

    public boolean isTimeChanged() {
        return realmGet$timeChanged();
    }

    /**
     * Raw accessors for each field, used by every getter and setter above.
     */
    @Override
    public String realmGet$department() {
        return department;
    }

    @Override
    public boolean realmGet$done() {
        return done;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Person realmGet$person() {
        return person;
    }

    /**
     * Declared with a raw RealmList, while getShifts returns it typed as RealmList<LssShift>.
     */
    @Override
    public RealmList realmGet$shifts() {
        return shifts;
    }

    @Override
    public Date realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$startVerification() {
        return startVerification;
    }

    @Override
    public Date realmGet$stop() {
        return stop;
    }

    @Override
    public String realmGet$stopVerification() {
        return stopVerification;
    }

    @Override
    public boolean realmGet$timeChanged() {
        return timeChanged;
    }

    @Override
    public void realmSet$department(String department) {
        this.department = department;
    }

    @Override
    public void realmSet$done(boolean done) {
        this.done = done;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$person(Person person) {
        this.person = person;
    }

    @Override
    public void realmSet$shifts(RealmList shifts) {
        this.shifts = shifts;
    }

    @Override
    public void realmSet$start(Date start) {
        this.start = start;
    }

    @Override
    public void realmSet$startVerification(String startVerification) {
        this.startVerification = startVerification;
    }

    @Override
    public void realmSet$stop(Date stop) {
        this.stop = stop;
    }

    @Override
    public void realmSet$stopVerification(String stopVerification) {
        this.stopVerification = stopVerification;
    }

    @Override
    public void realmSet$timeChanged(boolean timeChanged) {
        this.timeChanged = timeChanged;
    }
}

/*
 * Realm-persisted log entry for one lock event. It pairs the lock's description and location with
 * the person involved, the event and result codes, and a timestamp taken when the entry is built.
 * The no-arg constructor assigns a random UUID string as Id, and the full constructor chains to it
 * before copying values from the LockInfo. A null lock result code is stored as 0, and a fail-code
 * enum is stored as its ordinal.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.LockHistoryRealmProxyInterface;

import java.util.Date;
import java.util.UUID;


public class LockHistory extends RealmObject implements LockHistoryRealmProxyInterface {

    /**
     * Not annotated as a primary key in this class. It gets a random UUID from the no-arg
     * constructor, and setId can replace it.
     */
    public String Id;
    public String lockDesc;
    public Person person;
    /**
     * Set to the current time only by the full constructor; an entry made with the no-arg
     * constructor keeps it null until setDate is called.
     */
    public Date Date;
    public short Event;
    public short Result;
    public short LockResultCode;
    public String location;
    /**
     * Holds the LockEventInfo ordinal, or stays 0 when no fail code is given. A stored 0 therefore
     * reads the same as the first LockEventInfo constant.
     */
    public int LockActionFailCode;

    public LockHistory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$Id(UUID.randomUUID().toString());
    }

    /**
     * lock must be non-null, because its description and location are read. The result code is
     * boxed so a caller can pass null.
     */
    public LockHistory(
            LockInfo lock,
            Person person,
            short event,
            short result,
            LockEventInfo failCode,
            Short lockResultCode) {
        // Runs the no-arg constructor first so Id already holds a UUID before the remaining fields
        // are written.
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The timestamp is the moment the entry is created, not a time read from the lock.
        realmSet$Date(new Date());
        realmSet$lockDesc(lock.getDescription());
        realmSet$person(person);
        realmSet$Event(event);
        realmSet$Result(result);

        // A null code is stored as 0; otherwise the Short is unboxed, so passing 5 stores 5.
        if (lockResultCode == null) {
            realmSet$LockResultCode((short) 0);
        } else {
            realmSet$LockResultCode(lockResultCode);
        }

        // The location value is read from the lock once, at construction time.
        realmSet$location(lock.getLocation());
        // When failCode is null, the field is not written and keeps its default 0.
        if (failCode != null) {
            realmSet$LockActionFailCode(failCode.ordinal());
        }

    }

    public Date getDate() {
        return realmGet$Date();
    }

    public short getEvent() {
        return realmGet$Event();
    }

    public String getId() {
        return realmGet$Id();
    }

    public String getLocation() {
        return realmGet$location();
    }

    public int getLockActionFailCode() {
        return realmGet$LockActionFailCode();
    }

    public String getLockDesc() {
        return realmGet$lockDesc();
    }

    public short getLockResultCode() {
        return realmGet$LockResultCode();
    }

    public Person getPerson() {
        return realmGet$person();
    }

    public short getResult() {
        return realmGet$Result();
    }

    public void setDate(Date date) {
        realmSet$Date(date);
    }

    public void setEvent(short event) {
        realmSet$Event(event);
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public void setLockActionFailCode(int lockActionFailCode) {
        realmSet$LockActionFailCode(lockActionFailCode);
    }

    public void setLockDesc(String lockDesc) {
        realmSet$lockDesc(lockDesc);
    }

    public void setLockResultCode(short lockResultCode) {
        realmSet$LockResultCode(lockResultCode);
    }

    public void setPerson(Person person) {
        realmSet$person(person);
    }

    public void setResult(short result) {
        realmSet$Result(result);
    }

    @Override
    public Date realmGet$Date() {
        return Date;
    }

    @Override
    public short realmGet$Event() {
        return Event;
    }

    @Override
    public String realmGet$Id() {
        return Id;
    }

    @Override
    public int realmGet$LockActionFailCode() {
        return LockActionFailCode;
    }

    @Override
    public short realmGet$LockResultCode() {
        return LockResultCode;
    }

    @Override
    public short realmGet$Result() {
        return Result;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$lockDesc() {
        return lockDesc;
    }

    @Override
    public Person realmGet$person() {
        return person;
    }

    @Override
    public void realmSet$Date(Date date) {
        this.Date = date;
    }

    @Override
    public void realmSet$Event(short event) {
        this.Event = event;
    }

    @Override
    public void realmSet$Id(String id) {
        this.Id = id;
    }

    @Override
    public void realmSet$LockActionFailCode(int lockActionFailCode) {
        this.LockActionFailCode = lockActionFailCode;
    }

    @Override
    public void realmSet$LockResultCode(short lockResultCode) {
        this.LockResultCode = lockResultCode;
    }

    @Override
    public void realmSet$Result(short result) {
        this.Result = result;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$lockDesc(String lockDesc) {
        this.lockDesc = lockDesc;
    }

    @Override
    public void realmSet$person(Person person) {
        this.person = person;
    }

}

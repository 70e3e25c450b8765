// The interface Realm's annotation processor generates for LockHistory (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;
import se.dravavia.tesapp.data.models.Person;

/**
 * Declares nine realmGet$/realmSet$ pairs for LockHistory's persisted fields, each setter taking
 * its getter's type. Event, LockResultCode and Result are short while LockActionFailCode is int,
 * so an int passed to the short setters needs a cast. The person pair links one Person object, and
 * the Date pair holds a java.util.Date.
 */
public interface LockHistoryRealmProxyInterface {
    public Date realmGet$Date();
    public short realmGet$Event();
    public String realmGet$Id();
    public int realmGet$LockActionFailCode();
    public short realmGet$LockResultCode();
    public short realmGet$Result();
    public String realmGet$location();
    public String realmGet$lockDesc();
    public Person realmGet$person();
    public void realmSet$Date(Date value);
    public void realmSet$Event(short value);
    public void realmSet$Id(String value);
    public void realmSet$LockActionFailCode(int value);
    public void realmSet$LockResultCode(short value);
    public void realmSet$Result(short value);
    public void realmSet$location(String value);
    public void realmSet$lockDesc(String value);
    public void realmSet$person(Person value);
}

// The interface Realm's annotation processor generates for LssWorkShift (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;
import se.dravavia.tesapp.data.models.Person;

/**
 * Declares ten realmGet$/realmSet$ pairs for LssWorkShift's persisted fields, each setter taking
 * its getter's type. The shift's start and stop are Dates, each beside a String verification
 * field. The person pair links one Person, while department is a plain String rather than a link.
 * shifts is a raw RealmList, and done and timeChanged are booleans.
 */
public interface LssWorkShiftRealmProxyInterface {
    public String realmGet$department();
    public boolean realmGet$done();
    public String realmGet$id();
    public Person realmGet$person();
    public RealmList realmGet$shifts();
    public Date realmGet$start();
    public String realmGet$startVerification();
    public Date realmGet$stop();
    public String realmGet$stopVerification();
    public boolean realmGet$timeChanged();
    public void realmSet$department(String value);
    public void realmSet$done(boolean value);
    public void realmSet$id(String value);
    public void realmSet$person(Person value);
    public void realmSet$shifts(RealmList value);
    public void realmSet$start(Date value);
    public void realmSet$startVerification(String value);
    public void realmSet$stop(Date value);
    public void realmSet$stopVerification(String value);
    public void realmSet$timeChanged(boolean value);
}

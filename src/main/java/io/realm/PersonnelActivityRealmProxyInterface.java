// The interface Realm's annotation processor generates for PersonnelActivity (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;

/**
 * Declares eight realmGet$/realmSet$ pairs for PersonnelActivity's persisted fields, each setter
 * taking its getter's type. Duration is an int, StartDateTime is a Date and Info is a boolean
 * flag. The IDs, name, description and TravelMode are Strings.
 */
public interface PersonnelActivityRealmProxyInterface {
    public String realmGet$ActivityID();
    public String realmGet$ActivityName();
    public String realmGet$Description();
    public int realmGet$Duration();
    public boolean realmGet$Info();
    public String realmGet$InstanceID();
    public Date realmGet$StartDateTime();
    public String realmGet$TravelMode();
    public void realmSet$ActivityID(String value);
    public void realmSet$ActivityName(String value);
    public void realmSet$Description(String value);
    public void realmSet$Duration(int value);
    public void realmSet$Info(boolean value);
    public void realmSet$InstanceID(String value);
    public void realmSet$StartDateTime(Date value);
    public void realmSet$TravelMode(String value);
}

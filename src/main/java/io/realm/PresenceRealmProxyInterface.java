// The interface Realm's annotation processor generates for Presence (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;

/**
 * Declares thirteen realmGet$/realmSet$ pairs for Presence's persisted fields, each setter taking
 * its getter's type. Three Dates are kept: PresenceTime, StartPresenceTime and StopPresenceTime.
 * Beside them are the String fields StartVerification and StopVerfication, whose accessor names
 * follow the field names exactly. PresenceState is the only int, and Presence itself is a String,
 * as are PersonId, TagId and mGuid.
 */
public interface PresenceRealmProxyInterface {
    public String realmGet$AlarmCode();
    public String realmGet$PersonId();
    public String realmGet$Presence();
    public int realmGet$PresenceState();
    public Date realmGet$PresenceTime();
    public String realmGet$Reason();
    public Date realmGet$StartPresenceTime();
    public String realmGet$StartVerification();
    public Date realmGet$StopPresenceTime();
    public String realmGet$StopVerfication();
    public String realmGet$TagId();
    public String realmGet$mGuid();
    public String realmGet$personSsn();
    public void realmSet$AlarmCode(String value);
    public void realmSet$PersonId(String value);
    public void realmSet$Presence(String value);
    public void realmSet$PresenceState(int value);
    public void realmSet$PresenceTime(Date value);
    public void realmSet$Reason(String value);
    public void realmSet$StartPresenceTime(Date value);
    public void realmSet$StartVerification(String value);
    public void realmSet$StopPresenceTime(Date value);
    public void realmSet$StopVerfication(String value);
    public void realmSet$TagId(String value);
    public void realmSet$mGuid(String value);
    public void realmSet$personSsn(String value);
}

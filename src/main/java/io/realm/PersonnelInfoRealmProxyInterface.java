// The interface Realm's annotation processor generates for PersonnelInfo (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;

/**
 * startTime is a raw long while workStart and workStop are Dates, so the two kinds do not mix
 * without conversion.
 */
public interface PersonnelInfoRealmProxyInterface {
    public long realmGet$startTime();
    public Date realmGet$workStart();
    public Date realmGet$workStop();
    public void realmSet$startTime(long value);
    public void realmSet$workStart(Date value);
    public void realmSet$workStop(Date value);
}

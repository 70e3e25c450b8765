// The interface Realm's annotation processor generates for WorkShift (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;

public interface WorkShiftRealmProxyInterface {
    public Date realmGet$startDate();
    public Date realmGet$stopDate();
    public void realmSet$startDate(Date value);
    public void realmSet$stopDate(Date value);
}

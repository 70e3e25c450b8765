// The interface Realm's annotation processor generates for Visit (Realm 4.x naming); the model implements it.
package io.realm;

import java.util.Date;
import se.dravavia.tesapp.data.models.ScheduleVisit;

/**
 * Declares twenty getter and setter pairs, one for each persisted field of Visit, in the
 * realmGet$/realmSet$ form Realm uses to reach each field through its proxy. Each setter takes
 * exactly the type its getter returns: Date for StartDate and EndDate, int for status, boolean for
 * flags such as Done, SoftDeleted and timeChanged, and String for IDs and verification fields.
 * Actions and Persons come back as raw RealmList, and scheduleVisit as one linked ScheduleVisit.
 * The set is identical, name for name and type for type, to DetachedVisitRealmProxyInterface,
 * though neither interface extends the other.
 */
public interface VisitRealmProxyInterface {
    public RealmList realmGet$Actions();
    public boolean realmGet$Done();
    public Date realmGet$EndDate();
    public String realmGet$ExceptionId();
    public boolean realmGet$GroupedVisit();
    public String realmGet$ID();
    public String realmGet$Name();
    public RealmList realmGet$Persons();
    public boolean realmGet$SoftDeleted();
    public Date realmGet$StartDate();
    public boolean realmGet$approved();
    public boolean realmGet$attested();
    public String realmGet$department();
    public String realmGet$endVerification();
    public String realmGet$exceptionReason();
    public boolean realmGet$isPlanned();
    public ScheduleVisit realmGet$scheduleVisit();
    public String realmGet$startVerification();
    public int realmGet$status();
    public boolean realmGet$timeChanged();
    public void realmSet$Actions(RealmList value);
    public void realmSet$Done(boolean value);
    public void realmSet$EndDate(Date value);
    public void realmSet$ExceptionId(String value);
    public void realmSet$GroupedVisit(boolean value);
    public void realmSet$ID(String value);
    public void realmSet$Name(String value);
    public void realmSet$Persons(RealmList value);
    public void realmSet$SoftDeleted(boolean value);
    public void realmSet$StartDate(Date value);
    public void realmSet$approved(boolean value);
    public void realmSet$attested(boolean value);
    public void realmSet$department(String value);
    public void realmSet$endVerification(String value);
    public void realmSet$exceptionReason(String value);
    public void realmSet$isPlanned(boolean value);
    public void realmSet$scheduleVisit(ScheduleVisit value);
    public void realmSet$startVerification(String value);
    public void realmSet$status(int value);
    public void realmSet$timeChanged(boolean value);
}

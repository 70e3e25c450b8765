/*
 * Holds one person's record as a Realm object: identity, contact and address details, access
 * codes, boolean flags, owned lists (departments, relatives, granted services, planned shifts) and
 * read-only backlinks from locks, visits, alarms, lock histories and work shifts that point at
 * this person. Every public getter and setter goes through a realmGet$/realmSet$ hook. On an
 * unmanaged instance the hook reads or writes the public field, while a Realm proxy subclass
 * overrides the hooks to work on the stored row. The constructor injects the proxy context first
 * and then clears the backlink fields. toString builds a log line that masks the sensitive fields.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.PersonRealmProxyInterface;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import se.dravavia.tesapp.data.realm.LssWorkShift;

/**
 * Describes a Person.
 */
public class Person extends RealmObject implements PersonRealmProxyInterface {

    /**
     * Realm primary key: values must be unique within the Person table, and Realm uses it to find
     * an existing row when an object is copied or updated by key. A new unmanaged Person has ID
     * null until it is set.
     */
    @PrimaryKey
    public String ID;

    /**
     * Kept next to RFID as a separate value. Nothing here links the two, and toString prints both
     * unmasked.
     */
    public String RFIDSecond;

    /**
     * Masked in toString, as are AlarmCode, HealthInformation, DoorCode and KeyInfo. It is still
     * stored, and getSSN returns it as is.
     */
    public String SSN;

    public String AlarmCode;

    /**
     * Name is stored independently of FirstName and LastName. No setter derives or updates one
     * from the others, and toString prints only Name.
     */
    public String Name;

    public String FirstName;

    public String LastName;

    public String PhoneNo;

    public String MobilePhone;

    public String CallbackNumber;

    public String HealthInformation;

    public String Address;

    public String ZipCode;

    public String City;

    public String DoorCode;

    public String KeyInfo;

    public String RouteDescription;

    public String RFID;

    /**
     * The five flags default to false on a new unmanaged instance, since the constructor leaves
     * them unset.
     */
    public boolean HasNotes;

    public boolean HasRelay;

    public boolean Inactive;

    public boolean HasCamera;

    public boolean ShowOnlyGrantedServices;

    /* Children */

    @LinkingObjects("persons")
    public RealmResults<LockInfo> Locks;

    public RealmList<Department> departments;

    public RealmList<Relative> Relatives;

    public RealmList<ServiceId> GrantedServices;

    public RealmList<LssPlannedShift> LssSchedule;

    /**
     * Backlink computed by Realm from the person field of ScheduleVisit. It has no public setter
     * and is only filled on a managed object, so it is null on an unmanaged one.
     */
    @LinkingObjects("person")
    public RealmResults<ScheduleVisit> scheduleVisits;

    /**
     * Backlink from the person field of LockHistory. Like the other backlinks, it is read-only and
     * null on an unmanaged instance.
     */
    @LinkingObjects("person")
    public RealmResults<LockHistory> lockHistories;

    /**
     * Backlink from the person field of Alarm.
     */
    @LinkingObjects("person")
    public RealmResults<Alarm> alarms;

    /**
     * Backlink from the person field of LssWorkShift, which lives in the realm package rather than
     * in models.
     */
    @LinkingObjects("person")
    public RealmResults<LssWorkShift> lssWorkShifts;

    /**
     * Backlink from the Persons field of Visit. The capital P differs from the other backlinks and
     * must match that field's name exactly.
     */
    @LinkingObjects("Persons")
    public RealmResults<Visit> visits;

    /**
     * Runs for both plain construction and proxy creation. The backlink fields are reset through
     * their realmSet$ hooks after the context is injected, so a plain new Person() ends with all
     * six backlinks null.
     */
    public Person() {
        // Only a proxy subclass implements RealmObjectProxy. For a plain new Person() this test is
        // false and no context is injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$scheduleVisits(null);
        realmSet$lockHistories(null);
        realmSet$alarms(null);
        realmSet$lssWorkShifts(null);
        realmSet$visits(null);
        realmSet$Locks(null);
    }

    /**
     * Getters and setters delegate to the realmGet$/realmSet$ hooks instead of the fields. The
     * same call therefore reads the database on a managed proxy and the public field on an
     * unmanaged object.
     */
    public String getID() {
        return realmGet$ID();
    }

    /**
     * On a managed object Realm does not allow a primary key to change after creation, so the ID
     * should be set before the object is added.
     */
    public void setID(String ID) {
        realmSet$ID(ID);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    public String getLastName() {
        return realmGet$LastName();
    }

    public void setLastName(String lastName) {
        realmSet$LastName(lastName);
    }

    public String getFirstName() {
        return realmGet$FirstName();
    }

    public void setFirstName(String firstName) {
        realmSet$FirstName(firstName);
    }

    public RealmList<Department> getDepartments() {
        return realmGet$departments();
    }

    public void setDepartments(RealmList<Department> departments) {
        realmSet$departments(departments);
    }

    public String getKeyInfo() {
        return realmGet$KeyInfo();
    }

    public void setKeyInfo(String keyInfo) {
        realmSet$KeyInfo(keyInfo);
    }

    /**
     * No setter exists for Locks. The value is null on an unmanaged Person, so callers that may
     * hold one should check before iterating.
     */
    public RealmResults<LockInfo> getLocks() {
        return realmGet$Locks();
    }

    public String getRFID() {
        return realmGet$RFID();
    }

    public String getDoorCode() {
        return realmGet$DoorCode();
    }

    public void setDoorCode(String doorCode) {
        realmSet$DoorCode(doorCode);
    }

    public String getRouteDescription() {
        return realmGet$RouteDescription();
    }

    public void setRouteDescription(String routeDescription) {
        realmSet$RouteDescription(routeDescription);
    }

    public String getAlarmCode() {
        return realmGet$AlarmCode();
    }

    public void setAlarmCode(String alarmCode) {
        realmSet$AlarmCode(alarmCode);
    }

    /**
     * The is-prefix is added to the field name, giving isHasCamera. isHasNotes and isHasRelay
     * follow the same pattern.
     */
    public boolean isHasCamera() {
        return realmGet$HasCamera();
    }

    public void setHasCamera(boolean hasCamera) {
        realmSet$HasCamera(hasCamera);
    }

    public String getAddress() {
        return realmGet$Address();
    }

    public void setAddress(String address) {
        realmSet$Address(address);
    }

    public String getZipCode() {
        return realmGet$ZipCode();
    }

    public void setZipCode(String zipCode) {
        realmSet$ZipCode(zipCode);
    }

    public String getCity() {
        return realmGet$City();
    }

    public void setCity(String city) {
        realmSet$City(city);
    }

    public String getSSN() {
        return realmGet$SSN();
    }

    public void setSSN(String SSN) {
        realmSet$SSN(SSN);
    }

    public String getHealthInformation() {
        return realmGet$HealthInformation();
    }

    public void setHealthInformation(String healthInformation) {
        realmSet$HealthInformation(healthInformation);
    }

    public String getCallbackNumber() {
        return realmGet$CallbackNumber();
    }

    public void setCallbackNumber(String callbackNumber) {
        realmSet$CallbackNumber(callbackNumber);
    }

    public RealmList<Relative> getRelatives() {
        return realmGet$Relatives();
    }

    public void setRelatives(RealmList<Relative> relatives) {
        realmSet$Relatives(relatives);
    }

    public String getPhoneNo() {
        return realmGet$PhoneNo();
    }

    public void setPhoneNo(String phoneNo) {
        realmSet$PhoneNo(phoneNo);
    }

    public String getMobilePhone() {
        return realmGet$MobilePhone();
    }

    public void setMobilePhone(String mobilePhone) {
        realmSet$MobilePhone(mobilePhone);
    }

    public RealmList<ServiceId> getGrantedServices() {
        return realmGet$GrantedServices();
    }

    public void setGrantedServices(RealmList<ServiceId> grantedServices) {
        realmSet$GrantedServices(grantedServices);
    }

    public boolean isShowOnlyGrantedServices() {
        return realmGet$ShowOnlyGrantedServices();
    }

    public void setShowOnlyGrantedServices(boolean showOnlyGrantedServices) {
        realmSet$ShowOnlyGrantedServices(showOnlyGrantedServices);
    }

    public void setRFID(String RFID) {
        realmSet$RFID(RFID);
    }

    public boolean isHasNotes() {
        return realmGet$HasNotes();
    }

    public void setHasNotes(boolean hasNotes) {
        realmSet$HasNotes(hasNotes);
    }

    public boolean isHasRelay() {
        return realmGet$HasRelay();
    }

    public void setHasRelay(boolean hasRelay) {
        realmSet$HasRelay(hasRelay);
    }

    public RealmList<LssPlannedShift> getLssSchedule() {
        return realmGet$LssSchedule();
    }

    public void setLssSchedule(RealmList<LssPlannedShift> lssSchedule) {
        realmSet$LssSchedule(lssSchedule);
    }

    public String getRFIDSecond() {
        return realmGet$RFIDSecond();
    }

    public void setRFIDSecond(String RFIDSecond) {
        realmSet$RFIDSecond(RFIDSecond);
    }

    public boolean isInactive() {
        return realmGet$Inactive();
    }

    public void setInactive(boolean inactive) {
        realmSet$Inactive(inactive);
    }

    @Override
    public String toString() {
        // Five sensitive fields are replaced by the literal EXCLUDED_FROM_LOG, while phone
        // numbers, address and both RFID values are printed. Null strings appear as null through
        // concatenation: an unmanaged Person with only ID "a1" set starts with Person{ID='a1',
        // SSN='EXCLUDED_FROM_LOG', AlarmCode='EXCLUDED_FROM_LOG', Name='null'. FirstName,
        // LastName, departments and every backlink except Locks are left out. The four collections
        // that are printed use their own toString, so Locks shows as null on an unmanaged
        // instance.
        return "Person{" +
                "ID='" + realmGet$ID() + '\'' +
                ", SSN='EXCLUDED_FROM_LOG'" +
                ", AlarmCode='EXCLUDED_FROM_LOG'" +
                ", Name='" + realmGet$Name() + '\'' +
                ", PhoneNo='" + realmGet$PhoneNo() + '\'' +
                ", MobilePhone='" + realmGet$MobilePhone() + '\'' +
                ", CallbackNumber='" + realmGet$CallbackNumber() + '\'' +
                ", HealthInformation='EXCLUDED_FROM_LOG'" +
                ", Address='" + realmGet$Address() + '\'' +
                ", ZipCode='" + realmGet$ZipCode() + '\'' +
                ", City='" + realmGet$City() + '\'' +
                ", DoorCode='EXCLUDED_FROM_LOG'" +
                ", KeyInfo='EXCLUDED_FROM_LOG'" +
                ", RouteDescription='" + realmGet$RouteDescription() + '\'' +
                ", RFID='" + realmGet$RFID() + '\'' +
                ", HasNotes=" + realmGet$HasNotes() +
                ", HasRelay=" + realmGet$HasRelay() +
                ", Inactive=" + realmGet$Inactive() +
                ", HasCamera=" + realmGet$HasCamera() +
                ", ShowOnlyGrantedServices=" + realmGet$ShowOnlyGrantedServices() +
                ", Locks=" + realmGet$Locks() +
                ", Relatives=" + realmGet$Relatives() +
                ", GrantedServices=" + realmGet$GrantedServices() +
                ", LssSchedule=" + realmGet$LssSchedule() +
                ", RFIDSecond='" + realmGet$RFIDSecond() + '\'' +
                '}';
    }

    /**
     * Plain field reads used when the object is unmanaged. A managed proxy overrides each hook.
     */
    @Override
    public String realmGet$Address() {
        return Address;
    }

    @Override
    public String realmGet$AlarmCode() {
        return AlarmCode;
    }

    @Override
    public String realmGet$CallbackNumber() {
        return CallbackNumber;
    }

    @Override
    public String realmGet$City() {
        return City;
    }

    @Override
    public String realmGet$DoorCode() {
        return DoorCode;
    }

    @Override
    public String realmGet$FirstName() {
        return FirstName;
    }

    /**
     * Returns a raw RealmList, which getGrantedServices hands back as RealmList<ServiceId> through
     * an unchecked conversion. The same holds for the other list hooks.
     */
    @Override
    public RealmList realmGet$GrantedServices() {
        return GrantedServices;
    }

    @Override
    public boolean realmGet$HasCamera() {
        return HasCamera;
    }

    @Override
    public boolean realmGet$HasNotes() {
        return HasNotes;
    }

    @Override
    public boolean realmGet$HasRelay() {
        return HasRelay;
    }

    @Override
    public String realmGet$HealthInformation() {
        return HealthInformation;
    }

    @Override
    public String realmGet$ID() {
        return ID;
    }

    @Override
    public boolean realmGet$Inactive() {
        return Inactive;
    }

    @Override
    public String realmGet$KeyInfo() {
        return KeyInfo;
    }

    @Override
    public String realmGet$LastName() {
        return LastName;
    }

    /**
     * Read hook for the Locks backlink. Like the other five backlink hooks, it returns null on an
     * unmanaged Person because the constructor cleared the field.
     */
    public RealmResults realmGet$Locks() {
        return Locks;
    }

    @Override
    public RealmList realmGet$LssSchedule() {
        return LssSchedule;
    }

    @Override
    public String realmGet$MobilePhone() {
        return MobilePhone;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public String realmGet$PhoneNo() {
        return PhoneNo;
    }

    @Override
    public String realmGet$RFID() {
        return RFID;
    }

    @Override
    public String realmGet$RFIDSecond() {
        return RFIDSecond;
    }

    @Override
    public RealmList realmGet$Relatives() {
        return Relatives;
    }

    @Override
    public String realmGet$RouteDescription() {
        return RouteDescription;
    }

    @Override
    public String realmGet$SSN() {
        return SSN;
    }

    @Override
    public boolean realmGet$ShowOnlyGrantedServices() {
        return ShowOnlyGrantedServices;
    }

    @Override
    public String realmGet$ZipCode() {
        return ZipCode;
    }

    public RealmResults realmGet$alarms() {
        return alarms;
    }

    @Override
    public RealmList realmGet$departments() {
        return departments;
    }

    public RealmResults realmGet$lockHistories() {
        return lockHistories;
    }

    public RealmResults realmGet$lssWorkShifts() {
        return lssWorkShifts;
    }

    public RealmResults realmGet$scheduleVisits() {
        return scheduleVisits;
    }

    public RealmResults realmGet$visits() {
        return visits;
    }

    /**
     * Setters store the argument as given, with no null check or trimming. A managed proxy
     * overrides them to write the row.
     */
    @Override
    public void realmSet$Address(String address) {
        Address = address;
    }

    @Override
    public void realmSet$AlarmCode(String alarmCode) {
        AlarmCode = alarmCode;
    }

    @Override
    public void realmSet$CallbackNumber(String callbackNumber) {
        CallbackNumber = callbackNumber;
    }

    @Override
    public void realmSet$City(String city) {
        City = city;
    }

    @Override
    public void realmSet$DoorCode(String doorCode) {
        DoorCode = doorCode;
    }

    @Override
    public void realmSet$FirstName(String firstName) {
        FirstName = firstName;
    }

    @Override
    public void realmSet$GrantedServices(RealmList grantedServices) {
        GrantedServices = grantedServices;
    }

    @Override
    public void realmSet$HasCamera(boolean hasCamera) {
        HasCamera = hasCamera;
    }

    @Override
    public void realmSet$HasNotes(boolean hasNotes) {
        HasNotes = hasNotes;
    }

    @Override
    public void realmSet$HasRelay(boolean hasRelay) {
        HasRelay = hasRelay;
    }

    @Override
    public void realmSet$HealthInformation(String healthInformation) {
        HealthInformation = healthInformation;
    }

    /**
     * The this. prefix is needed because the parameter shadows the field of the same name. The
     * same applies to RFID, RFIDSecond and SSN.
     */
    @Override
    public void realmSet$ID(String ID) {
        this.ID = ID;
    }

    @Override
    public void realmSet$Inactive(boolean inactive) {
        Inactive = inactive;
    }

    @Override
    public void realmSet$KeyInfo(String keyInfo) {
        KeyInfo = keyInfo;
    }

    @Override
    public void realmSet$LastName(String lastName) {
        LastName = lastName;
    }

    /**
     * Called by the constructor with null. On a managed object the backlink's contents come from
     * Realm, not from this setter.
     */
    public void realmSet$Locks(RealmResults locks) {
        Locks = locks;
    }

    @Override
    public void realmSet$LssSchedule(RealmList lssSchedule) {
        LssSchedule = lssSchedule;
    }

    @Override
    public void realmSet$MobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }

    @Override
    public void realmSet$PhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    @Override
    public void realmSet$RFID(String RFID) {
        this.RFID = RFID;
    }

    @Override
    public void realmSet$RFIDSecond(String RFIDSecond) {
        this.RFIDSecond = RFIDSecond;
    }

    @Override
    public void realmSet$Relatives(RealmList relatives) {
        Relatives = relatives;
    }

    @Override
    public void realmSet$RouteDescription(String routeDescription) {
        RouteDescription = routeDescription;
    }

    @Override
    public void realmSet$SSN(String SSN) {
        this.SSN = SSN;
    }

    @Override
    public void realmSet$ShowOnlyGrantedServices(boolean showOnlyGrantedServices) {
        ShowOnlyGrantedServices = showOnlyGrantedServices;
    }

    @Override
    public void realmSet$ZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    /**
     * Backlink setters like this one are called by the constructor with null.
     */
    public void realmSet$alarms(RealmResults alarms) {
        this.alarms = alarms;
    }

    @Override
    public void realmSet$departments(RealmList departments) {
        this.departments = departments;
    }

    public void realmSet$lockHistories(RealmResults lockHistories) {
        this.lockHistories = lockHistories;
    }

    public void realmSet$lssWorkShifts(RealmResults lssWorkShifts) {
        this.lssWorkShifts = lssWorkShifts;
    }

    public void realmSet$scheduleVisits(RealmResults scheduleVisits) {
        this.scheduleVisits = scheduleVisits;
    }

    public void realmSet$visits(RealmResults visits) {
        this.visits = visits;
    }
}

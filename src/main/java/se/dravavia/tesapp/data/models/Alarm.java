/*
 * Holds one alarm as a Realm object. The DTO constructor copies the server fields, fills in
 * defaults and sets the starting state. After that, the public getters and setters send every read
 * and write through the realmGet$/realmSet$ accessors, which a Realm proxy subclass can override
 * to reach stored data. Status and State are kept as strings and turned back into enums when read.
 * setGeoCoordinates and setIndoorPositionName remember the previous value and location kind, and
 * raise a changed flag that stays set until setOutdoorPositionUpdated or setIndoorPositionUpdated
 * clears it.
 */
package se.dravavia.tesapp.data.models;

import android.text.TextUtils;

import io.realm.AlarmRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.tesapp.tesrest.model.generaldata.AdminAlarmDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmDto;

public class Alarm extends RealmObject implements AlarmRealmProxyInterface {

    /**
     * Primary key of the Realm table. The DTO constructor fills it from alarmId.
     */
    @PrimaryKey
    public String ID;

    public String Code;

    /**
     * Name of an AlarmStatus constant. setStatus writes it and getStatus parses it back.
     */
    public String Status;

    /**
     * Name of an AlarmState constant. The DTO constructor starts every alarm at AWAITING.
     */
    public String State;

    public String Type;

    public Date TimeReceived;

    public Date TimeAcknowledged;

    public Date TimePresence;

    public String SSN;

    public String PersonName;

    public boolean IPACS;

    /**
     * Colour string. The DTO constructor uses "#FF0000" when the DTO's colour is null or empty.
     */
    public String Color;

    /**
     * Set to 99 when the DTO carries no priority.
     */
    public int Priority;

    /**
     * Set to "None" by the DTO constructor, whatever the DTO holds.
     */
    public String PresenceVerification;

    public String TypeDescription;

    public String ReasonId;

    public String ReasonName;

    public String DepartmentName;

    /**
     * Linked Person, which may be null. When it is null at construction, PersonName falls back to
     * the alarm code and SSN to an empty string.
     */
    public se.dravavia.tesapp.data.models.Person person;

    public boolean VoiceAlarm;

    public String CallbackNumber;

    public boolean RequiresPresence;

    public boolean RequiresAction;

    public boolean RequiresReason;

    public String AcknowledgeVerification;

    /**
     * Realm list of Action entries. Neither constructor fills it.
     */
    public RealmList<Action> actions;

    public boolean Swiped;

    public String VideoURL;

    public String ResponsePerson;

    public String Address;

    /**
     * Arrival time passed in by whoever calls the DTO constructor. It is kept apart from the
     * server's TimeReceived.
     */
    public long TimeReceivedInApp;

    /**
     * Copied from the DTO's revokeTimeout through intValue().
     */
    public long RevokeTimeout;

    public String Dm80Uuid;

    public String AlarmText;

    public int  CurrentStep;

    public String GeoCoordinates;

    /**
     * Coordinates held just before the latest setGeoCoordinates call. It stays null until that
     * setter has run.
     */
    public String lastKnownGeoCoordinates;

    /**
     * Raised by setGeoCoordinates and cleared by setOutdoorPositionUpdated. The DTO constructor
     * leaves it false.
     */
    public boolean IsOutdoorPositionChanged;

    public boolean Rejected;

    public String IndoorPositionName;

    /**
     * Indoor position held just before the latest setIndoorPositionName call.
     */
    public String lastKnownIndoorPosition;

    /**
     * Raised by setIndoorPositionName and cleared by setIndoorPositionUpdated. The DTO constructor
     * leaves it false.
     */
    public boolean IsIndoorPositionChanged;

    /**
     * Location kind held before the latest position setter ran: "Outdoor", "Indoor" or null.
     * Within this class only the two position setters write it.
     */
    public String previousLocationKind;

    /**
     * Current location kind: "Outdoor", "Indoor", or null when the alarm has had no position.
     */
    public String currentLocationKind;

    public String getAcknowledgeVerification() {
        return realmGet$AcknowledgeVerification();
    }

    public RealmList<Action> getActions() {
        return realmGet$actions();
    }

    public String getAlarmText() {
        return realmGet$AlarmText();
    }

    public String getCallbackNumber() {
        return realmGet$CallbackNumber();
    }

    public String getCode() {
        return realmGet$Code();
    }

    /**
     * Joins code and type description with one space, and a null part prints as "null". For
     * example, code "A1" with no description gives "A1 null".
     */
    public String getCodeAndType() {
        return realmGet$Code() + " " + realmGet$TypeDescription();
    }

    public String getColor() {
        return realmGet$Color();
    }

    public int getCurrentStep() {
        return realmGet$CurrentStep();
    }

    public String getDepartmentName() {
        return realmGet$DepartmentName();
    }

    public String getDm80Uuid() {
        return realmGet$Dm80Uuid();
    }

    public String getGeoCoordinates() {
        return realmGet$GeoCoordinates();
    }

    public String getID() {
        return realmGet$ID();
    }

    public String getIndoorPositionName() {
        return realmGet$IndoorPositionName();
    }

    public String getLastKnownGeoCoordinates() {
        return realmGet$lastKnownGeoCoordinates();
    }

    public String getLastKnownIndoorPosition() {
        return realmGet$lastKnownIndoorPosition();
    }

    public Person getPerson() {
        return realmGet$person();
    }

    public String getPersonName() {
        return realmGet$PersonName();
    }

    /**
     * Falls back to the code when the name is null or empty. For example, PersonName "" with Code
     * "A1" returns "A1".
     */
    public String getPersonNameOrCode() {
        if (TextUtils.isEmpty(realmGet$PersonName())) {
            return realmGet$Code();
        } else {
            return realmGet$PersonName();
        }
    }

    public String getPresenceVerification() {
        return realmGet$PresenceVerification();
    }

    public int getPriority() {
        return realmGet$Priority();
    }

    public String getReasonId() {
        return realmGet$ReasonId();
    }

    public String getReasonName() {
        return realmGet$ReasonName();
    }

    public String getResponsePerson() {
        return realmGet$ResponsePerson();
    }

    public long getRevokeTimeout() {
        return realmGet$RevokeTimeout();
    }

    public String getSSN() {
        return realmGet$SSN();
    }

    /**
     * valueOf needs State to hold the exact name of an AlarmState constant. A null State throws
     * NullPointerException and an unknown name throws IllegalArgumentException.
     */
    public AlarmState getState() {
        return AlarmState.valueOf(realmGet$State());
    }

    /**
     * Follows the same rule as getState, but against AlarmStatus constants.
     */
    public AlarmStatus getStatus() {
        return AlarmStatus.valueOf(realmGet$Status());
    }

    public Date getTimeAcknowledged() {
        return realmGet$TimeAcknowledged();
    }

    public Date getTimePresence() {
        return realmGet$TimePresence();
    }

    public Date getTimeReceived() {
        return realmGet$TimeReceived();
    }

    public long getTimeReceivedInApp() {
        return realmGet$TimeReceivedInApp();
    }

    public String getType() {
        return realmGet$Type();
    }

    public String getTypeDescription() {
        return realmGet$TypeDescription();
    }

    public String getVideoURL() {
        return realmGet$VideoURL();
    }

    /**
     * TextUtils.equals treats two nulls as equal. Trace: a DTO with only coordinates gives current
     * "Outdoor" and previous null, so this returns true. A later setIndoorPositionName gives
     * "Outdoor"/"Indoor", still true. A second setIndoorPositionName gives "Indoor"/"Indoor", so
     * it returns false.
     */
    public boolean hasChangedLocationKind() {
        return !TextUtils.equals(realmGet$currentLocationKind(), realmGet$previousLocationKind());
    }

    public boolean isIPACS() {
        return realmGet$IPACS();
    }

    public boolean isIndoorPositionChanged() {
        return realmGet$IsIndoorPositionChanged();
    }

    public boolean isOutdoorPositionChanged() {
        return realmGet$IsOutdoorPositionChanged();
    }

    public boolean isRejected() {
        return realmGet$Rejected();
    }

    public boolean isRequiresAction() {
        return realmGet$RequiresAction();
    }

    public boolean isRequiresPresence() {
        return realmGet$RequiresPresence();
    }

    public boolean isRequiresReason() {
        return realmGet$RequiresReason();
    }

    public boolean isSwiped() {
        return realmGet$Swiped();
    }

    public boolean isVoiceAlarm() {
        return realmGet$VoiceAlarm();
    }

    public void setAcknowledgeVerification(String acknowledgeVerification) {
        realmSet$AcknowledgeVerification(acknowledgeVerification);
    }

    public void setActions(RealmList<Action> actions) {
        realmSet$actions(actions);
    }

    public void setCallbackNumber(String callbackNumber) {
        realmSet$CallbackNumber(callbackNumber);
    }

    public void setCode(String code) {
        realmSet$Code(code);
    }

    public void setColor(String color) {
        realmSet$Color(color);
    }

    public void setCurrentStep(int currentStep) {
        realmSet$CurrentStep(currentStep);
    }

    public void setDepartmentName(String departmentName) {
        realmSet$DepartmentName(departmentName);
    }

    /**
     * The order matters. The old coordinates and old kind must be copied before they are
     * overwritten, or lastKnownGeoCoordinates and previousLocationKind would just repeat the new
     * values. Example: with "1,2"/Indoor, setGeoCoordinates("3,4") leaves GeoCoordinates "3,4",
     * lastKnownGeoCoordinates "1,2", previous "Indoor" and current "Outdoor".
     */
    public void setGeoCoordinates(String geoCoordinates) {
        realmSet$lastKnownGeoCoordinates(realmGet$GeoCoordinates());
        realmSet$GeoCoordinates(geoCoordinates);
        realmSet$previousLocationKind(realmGet$currentLocationKind());
        realmSet$currentLocationKind("Outdoor");
        realmSet$IsOutdoorPositionChanged(true);
    }

    public void setID(String id) {
        realmSet$ID(id);
    }

    public void setIPACS(boolean IPACS) {
        realmSet$IPACS(IPACS);
    }

    /**
     * Mirrors setGeoCoordinates for the indoor side. It saves the old name and kind before
     * replacing them, then raises the indoor changed flag. The outdoor fields are left as they
     * are.
     */
    public void setIndoorPositionName(String indoorPositionName) {
        realmSet$lastKnownIndoorPosition(realmGet$IndoorPositionName());
        realmSet$IndoorPositionName(indoorPositionName);
        realmSet$previousLocationKind(realmGet$currentLocationKind());
        realmSet$currentLocationKind("Indoor");
        realmSet$IsIndoorPositionChanged(true);
    }

    /**
     * Clears only the flag. The position, last known position and both kinds keep their values.
     */
    public void setIndoorPositionUpdated() {
        realmSet$IsIndoorPositionChanged(false);
    }

    /**
     * Clears only the outdoor flag. The coordinates and kinds are left alone.
     */
    public void setOutdoorPositionUpdated() {
        realmSet$IsOutdoorPositionChanged(false);
    }

    public void setPerson(Person person1) {
        realmSet$person(person1);
    }

    public void setPersonName(String personName) {
        realmSet$PersonName(personName);
    }

    public void setPresenceVerification(String presenceVerification) {
        realmSet$PresenceVerification(presenceVerification);
    }

    public void setPriority(int priority) {
        realmSet$Priority(priority);
    }

    public void setReasonId(String reasonId) {
        realmSet$ReasonId(reasonId);
    }

    public void setReasonName(String reasonName) {
        realmSet$ReasonName(reasonName);
    }

    /**
     * Stores the argument as ReasonId only and leaves ReasonName unchanged.
     */
    public void setReason(String reason) {
        setReasonId(reason);
    }

    public void setRejected(boolean rejected) {
        realmSet$Rejected(rejected);
    }

    public void setRequiresAction(boolean requiresAction) {
        realmSet$RequiresAction(requiresAction);
    }

    public void setRequiresPresence(boolean requiresPresence) {
        realmSet$RequiresPresence(requiresPresence);
    }

    public void setRequiresReason(boolean requiresReason) {
        realmSet$RequiresReason(requiresReason);
    }

    public void setResponsePerson(String responsePerson) {
        realmSet$ResponsePerson(responsePerson);
    }

    public void setSSN(String SSN1) {
        realmSet$SSN(SSN1);
    }

    /**
     * Stores state.toString(), which getState parses back with valueOf. A null argument throws
     * NullPointerException here.
     */
    public void setState(AlarmState state) {
        realmSet$State(state.toString());
    }

    /**
     * Same storage rule as setState. getStatus reads the string back with AlarmStatus.valueOf.
     */
    public void setStatus(AlarmStatus status) {
        realmSet$Status(status.toString());
    }

    public void setSwiped(boolean swiped) {
        realmSet$Swiped(swiped);
    }

    public void setTimeAcknowledged(Date timeAcknowledged) {
        realmSet$TimeAcknowledged(timeAcknowledged);
    }

    public void setTimePresence(Date timePresence) {
        realmSet$TimePresence(timePresence);
    }

    public void setTimeReceived(Date timeReceived) {
        realmSet$TimeReceived(timeReceived);
    }

    public void setType(String type) {
        realmSet$Type(type);
    }

    public void setTypeDescription(String typeDescription) {
        realmSet$TypeDescription(typeDescription);
    }

    public void setVideoURL(String videoURL) {
        realmSet$VideoURL(videoURL);
    }

    public void setVoiceAlarm(boolean voiceAlarm) {
        realmSet$VoiceAlarm(voiceAlarm);
    }

    /**
     * Lists most fields for logging. DepartmentName, both location kinds and both position-changed
     * flags are left out.
     */
    @Override
    public String toString() {
        return "Alarm{" +
                "ID='" + realmGet$ID() + '\'' +
                ", Code='" + realmGet$Code() + '\'' +
                ", Status='" + realmGet$Status() + '\'' +
                ", Type='" + realmGet$Type() + '\'' +
                ", TypeDescription='" + realmGet$TypeDescription() + '\'' +
                ", person=" + realmGet$person() +
                ", SSN='" + realmGet$SSN() + '\'' +
                ", Address='" + realmGet$Address() + '\'' +
                ", TimeReceived=" + realmGet$TimeReceived() +
                ", TimeAcknowledged=" + realmGet$TimeAcknowledged() +
                ", TimePresence=" + realmGet$TimePresence() +
                ", State='" + realmGet$State() + '\'' +
                ", PersonName='" + realmGet$PersonName() + '\'' +
                ", ReasonId='" + realmGet$ReasonId() + '\'' +
                ", ReasonName='" + realmGet$ReasonName() + '\'' +
                ", Color='" + realmGet$Color() + '\'' +
                ", Priority=" + realmGet$Priority() +
                ", IPACS=" + realmGet$IPACS() +
                ", VoiceAlarm=" + realmGet$VoiceAlarm() +
                ", CallbackNumber='" + realmGet$CallbackNumber() + '\'' +
                ", actions=" + realmGet$actions() +
                ", PresenceVerification='" + realmGet$PresenceVerification() + '\'' +
                ", RequiresPresence=" + realmGet$RequiresPresence() +
                ", RequiresAction=" + realmGet$RequiresAction() +
                ", RequiresReason=" + realmGet$RequiresReason() +
                ", AcknowledgeVerification='" + realmGet$AcknowledgeVerification() + '\'' +
                ", Swiped=" + realmGet$Swiped() +
                ", VideoURL='" + realmGet$VideoURL() + '\'' +
                ", ResponsePerson='" + realmGet$ResponsePerson() + '\'' +
                ", TimeReceivedInApp=" + realmGet$TimeReceivedInApp() +
                ", RevokeTimeout=" + realmGet$RevokeTimeout() +
                ", Dm80Uuid='" + realmGet$Dm80Uuid() + '\'' +
                ", AlarmText='" + realmGet$AlarmText() + '\'' +
                ", CurrentStep='" + realmGet$CurrentStep() + '\'' +
                ", GeoCoordinates='" + realmGet$GeoCoordinates() + '\'' +
                ", lastKnownGeoCoordinates='" + realmGet$lastKnownGeoCoordinates() + '\'' +
                ", Rejected='" + realmGet$Rejected() + '\'' +
                ", IndoorPositionName='" + realmGet$IndoorPositionName() + '\'' +
                ", lastKnownIndoorPosition='" + realmGet$lastKnownIndoorPosition() + '\'' +
                '}';
    }

    /**
     * No-argument constructor. When the instance is a Realm proxy, it gets its object context
     * before any field access.
     */
    public Alarm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds a new alarm from a server DTO. The caller provides the linked person (may be null),
     * the Dm80Uuid value and the in-app receive time. The context must be injected before the
     * first realmSet$ call so that a proxy instance receives the writes.
     */
    public Alarm(AlarmDto alarm, Person person, String dm80Uuid, long timeReceivedInApp) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$ID(alarm.alarmId);
        realmSet$Code(alarm.alarmCode);
        realmSet$Type(alarm.alarmType);
        realmSet$TypeDescription(alarm.alarmTypeDescription);
        realmSet$person(person);
        // Every alarm built here starts as Unhandled, AWAITING and not rejected, whatever the DTO
        // says.
        setStatus(AlarmStatus.Unhandled);
        setState(AlarmState.AWAITING);
        realmSet$TimeReceived(alarm.timestamp);
        // A null DTO priority becomes 99. Any other value is unboxed as is.
        realmSet$Priority(alarm.priority == null ? 99 : alarm.priority);
        // Both null and "" fall back to the default colour string.
        realmSet$Color(TextUtils.isEmpty(alarm.color) ? "#FF0000" : alarm.color);
        realmSet$VoiceAlarm(alarm.voiceAlarm);
        realmSet$IPACS(alarm.ipacs);
        realmSet$PresenceVerification("None");
        realmSet$RequiresReason(alarm.requiresReason);
        realmSet$RequiresPresence(alarm.requiresPresence);
        realmSet$RequiresAction(alarm.requiresAction);
        realmSet$VideoURL(alarm.videoURL);
        realmSet$ResponsePerson(alarm.responsePerson);
        realmSet$TimeReceivedInApp(timeReceivedInApp);
        // revokeTimeout must be non-null, because intValue() is called on it directly.
        realmSet$RevokeTimeout(alarm.revokeTimeout.intValue());
        realmSet$Dm80Uuid(dm80Uuid);
        realmSet$AlarmText(alarm.alarmText);
        // Copied as is. Only the kind fields below are derived from the position values.
        realmSet$CurrentStep(alarm.currentStep);
        realmSet$GeoCoordinates(alarm.geoCoordinates);
        setRejected(false);
        realmSet$IndoorPositionName(alarm.wlrPositionName);
        // With a person, the name, SSN and callback number are copied from the Person, so later
        // edits to the Person do not reach these fields.
        if (person != null) {
            realmSet$SSN(person.getSSN());
            realmSet$PersonName(person.getName());
            realmSet$CallbackNumber(person.getCallbackNumber());
        } else {
            // String.format("%s", x) gives x's text, so PersonName equals the code, for example
            // "A1". A null code gives the four-letter string "null".
            realmSet$PersonName(String.format("%s", realmGet$Code()));
            // SSN becomes empty and CallbackNumber stays null when there is no person.
            realmSet$SSN("");
        }
        // Only an AdminAlarmDto carries a department name. For any other DTO, DepartmentName stays
        // null.
        if (alarm instanceof AdminAlarmDto) realmSet$DepartmentName(((AdminAlarmDto) alarm).getDepartmentName());

        // Indoor is checked last, so it wins when both positions are present. previousLocationKind
        // is left null, so hasChangedLocationKind is true for any alarm that starts with a
        // position.
        if (!TextUtils.isEmpty(realmGet$GeoCoordinates())) {
            realmSet$currentLocationKind("Outdoor");
        }

        if (!TextUtils.isEmpty(realmGet$IndoorPositionName())) {
            realmSet$currentLocationKind("Indoor");
        }
    }

    /**
     * Each realmGet$ method below returns its backing field directly. The public getters above go
     * through these methods so that a Realm proxy subclass can supply values from the database
     * instead.
     */
    @Override
    public String realmGet$AcknowledgeVerification() {
        return AcknowledgeVerification;
    }

    @Override
    public String realmGet$Address() {
        return Address;
    }

    @Override
    public String realmGet$AlarmText() {
        return AlarmText;
    }

    @Override
    public String realmGet$CallbackNumber() {
        return CallbackNumber;
    }

    @Override
    public String realmGet$Code() {
        return Code;
    }

    @Override
    public String realmGet$Color() {
        return Color;
    }

    @Override
    public int realmGet$CurrentStep() {
        return CurrentStep;
    }

    @Override
    public String realmGet$DepartmentName() {
        return DepartmentName;
    }

    @Override
    public String realmGet$Dm80Uuid() {
        return Dm80Uuid;
    }

    @Override
    public String realmGet$GeoCoordinates() {
        return GeoCoordinates;
    }

    @Override
    public String realmGet$ID() {
        return ID;
    }

    @Override
    public boolean realmGet$IPACS() {
        return IPACS;
    }

    @Override
    public String realmGet$IndoorPositionName() {
        return IndoorPositionName;
    }

    @Override
    public boolean realmGet$IsIndoorPositionChanged() {
        return IsIndoorPositionChanged;
    }

    @Override
    public boolean realmGet$IsOutdoorPositionChanged() {
        return IsOutdoorPositionChanged;
    }

    @Override
    public String realmGet$PersonName() {
        return PersonName;
    }

    @Override
    public String realmGet$PresenceVerification() {
        return PresenceVerification;
    }

    @Override
    public int realmGet$Priority() {
        return Priority;
    }

    @Override
    public String realmGet$ReasonId() {
        return ReasonId;
    }

    @Override
    public String realmGet$ReasonName() {
        return ReasonName;
    }

    @Override
    public boolean realmGet$Rejected() {
        return Rejected;
    }

    @Override
    public boolean realmGet$RequiresAction() {
        return RequiresAction;
    }

    @Override
    public boolean realmGet$RequiresPresence() {
        return RequiresPresence;
    }

    @Override
    public boolean realmGet$RequiresReason() {
        return RequiresReason;
    }

    @Override
    public String realmGet$ResponsePerson() {
        return ResponsePerson;
    }

    @Override
    public long realmGet$RevokeTimeout() {
        return RevokeTimeout;
    }

    @Override
    public String realmGet$SSN() {
        return SSN;
    }

    @Override
    public String realmGet$State() {
        return State;
    }

    @Override
    public String realmGet$Status() {
        return Status;
    }

    @Override
    public boolean realmGet$Swiped() {
        return Swiped;
    }

    @Override
    public Date realmGet$TimeAcknowledged() {
        return TimeAcknowledged;
    }

    @Override
    public Date realmGet$TimePresence() {
        return TimePresence;
    }

    @Override
    public Date realmGet$TimeReceived() {
        return TimeReceived;
    }

    @Override
    public long realmGet$TimeReceivedInApp() {
        return TimeReceivedInApp;
    }

    @Override
    public String realmGet$Type() {
        return Type;
    }

    @Override
    public String realmGet$TypeDescription() {
        return TypeDescription;
    }

    @Override
    public String realmGet$VideoURL() {
        return VideoURL;
    }

    @Override
    public boolean realmGet$VoiceAlarm() {
        return VoiceAlarm;
    }

    /**
     * Returns the raw RealmList type declared by the proxy interface. getActions hands it out as
     * RealmList<Action>.
     */
    @Override
    public RealmList realmGet$actions() {
        return actions;
    }

    @Override
    public String realmGet$currentLocationKind() {
        return currentLocationKind;
    }

    @Override
    public String realmGet$lastKnownGeoCoordinates() {
        return lastKnownGeoCoordinates;
    }

    @Override
    public String realmGet$lastKnownIndoorPosition() {
        return lastKnownIndoorPosition;
    }

    @Override
    public Person realmGet$person() {
        return person;
    }

    @Override
    public String realmGet$previousLocationKind() {
        return previousLocationKind;
    }

    /**
     * Each realmSet$ method below assigns its backing field directly. The public setters, the
     * position setters and the DTO constructor all write through these methods.
     */
    @Override
    public void realmSet$AcknowledgeVerification(String AcknowledgeVerification1) {
        this.AcknowledgeVerification = AcknowledgeVerification1;
    }

    @Override
    public void realmSet$Address(String Address1) {
        this.Address = Address1;
    }

    @Override
    public void realmSet$AlarmText(String AlarmText1) {
        this.AlarmText = AlarmText1;
    }

    @Override
    public void realmSet$CallbackNumber(String CallbackNumber1) {
        this.CallbackNumber = CallbackNumber1;
    }

    @Override
    public void realmSet$Code(String Code1) {
        this.Code = Code1;
    }

    @Override
    public void realmSet$Color(String Color1) {
        this.Color = Color1;
    }

    @Override
    public void realmSet$CurrentStep(int CurrentStep1) {
        this.CurrentStep = CurrentStep1;
    }

    @Override
    public void realmSet$DepartmentName(String DepartmentName1) {
        this.DepartmentName = DepartmentName1;
    }

    @Override
    public void realmSet$Dm80Uuid(String Dm80Uuid1) {
        this.Dm80Uuid = Dm80Uuid1;
    }

    @Override
    public void realmSet$GeoCoordinates(String GeoCoordinates1) {
        this.GeoCoordinates = GeoCoordinates1;
    }

    @Override
    public void realmSet$ID(String ID1) {
        this.ID = ID1;
    }

    @Override
    public void realmSet$IPACS(boolean IPACS1) {
        this.IPACS = IPACS1;
    }

    @Override
    public void realmSet$IndoorPositionName(String IndoorPositionName1) {
        this.IndoorPositionName = IndoorPositionName1;
    }

    @Override
    public void realmSet$IsIndoorPositionChanged(boolean IsIndoorPositionChanged1) {
        this.IsIndoorPositionChanged = IsIndoorPositionChanged1;
    }

    @Override
    public void realmSet$IsOutdoorPositionChanged(boolean IsOutdoorPositionChanged1) {
        this.IsOutdoorPositionChanged = IsOutdoorPositionChanged1;
    }

    @Override
    public void realmSet$PersonName(String PersonName1) {
        this.PersonName = PersonName1;
    }

    @Override
    public void realmSet$PresenceVerification(String PresenceVerification1) {
        this.PresenceVerification = PresenceVerification1;
    }

    @Override
    public void realmSet$Priority(int Priority1) {
        this.Priority = Priority1;
    }

    @Override
    public void realmSet$ReasonId(String ReasonId1) {
        this.ReasonId = ReasonId1;
    }

    @Override
    public void realmSet$ReasonName(String ReasonName1) {
        this.ReasonName = ReasonName1;
    }

    @Override
    public void realmSet$Rejected(boolean Rejected1) {
        this.Rejected = Rejected1;
    }

    @Override
    public void realmSet$RequiresAction(boolean RequiresAction1) {
        this.RequiresAction = RequiresAction1;
    }

    @Override
    public void realmSet$RequiresPresence(boolean RequiresPresence1) {
        this.RequiresPresence = RequiresPresence1;
    }

    @Override
    public void realmSet$RequiresReason(boolean RequiresReason1) {
        this.RequiresReason = RequiresReason1;
    }

    @Override
    public void realmSet$ResponsePerson(String ResponsePerson1) {
        this.ResponsePerson = ResponsePerson1;
    }

    /**
     * Takes a long, but the DTO constructor passes an int from intValue(), which widens with no
     * loss.
     */
    @Override
    public void realmSet$RevokeTimeout(long RevokeTimeout1) {
        this.RevokeTimeout = RevokeTimeout1;
    }

    @Override
    public void realmSet$SSN(String SSN1) {
        this.SSN = SSN1;
    }

    @Override
    public void realmSet$State(String State1) {
        this.State = State1;
    }

    @Override
    public void realmSet$Status(String Status1) {
        this.Status = Status1;
    }

    @Override
    public void realmSet$Swiped(boolean Swiped1) {
        this.Swiped = Swiped1;
    }

    @Override
    public void realmSet$TimeAcknowledged(Date TimeAcknowledged1) {
        this.TimeAcknowledged = TimeAcknowledged1;
    }

    @Override
    public void realmSet$TimePresence(Date TimePresence1) {
        this.TimePresence = TimePresence1;
    }

    @Override
    public void realmSet$TimeReceived(Date TimeReceived1) {
        this.TimeReceived = TimeReceived1;
    }

    @Override
    public void realmSet$TimeReceivedInApp(long TimeReceivedInApp1) {
        this.TimeReceivedInApp = TimeReceivedInApp1;
    }

    @Override
    public void realmSet$Type(String Type1) {
        this.Type = Type1;
    }

    @Override
    public void realmSet$TypeDescription(String TypeDescription1) {
        this.TypeDescription = TypeDescription1;
    }

    @Override
    public void realmSet$VideoURL(String VideoURL1) {
        this.VideoURL = VideoURL1;
    }

    @Override
    public void realmSet$VoiceAlarm(boolean VoiceAlarm1) {
        this.VoiceAlarm = VoiceAlarm1;
    }

    /**
     * Replaces the list reference itself. No items are copied into the existing list.
     */
    @Override
    public void realmSet$actions(RealmList actions) {
        this.actions = actions;
    }

    /**
     * Within this class it is written by the two position setters and by the DTO constructor,
     * which may leave it null.
     */
    @Override
    public void realmSet$currentLocationKind(String currentLocationKind) {
        this.currentLocationKind = currentLocationKind;
    }

    @Override
    public void realmSet$lastKnownGeoCoordinates(String lastKnownGeoCoordinates) {
        this.lastKnownGeoCoordinates = lastKnownGeoCoordinates;
    }

    @Override
    public void realmSet$lastKnownIndoorPosition(String lastKnownIndoorPosition) {
        this.lastKnownIndoorPosition = lastKnownIndoorPosition;
    }

    @Override
    public void realmSet$person(Person person) {
        this.person = person;
    }

    /**
     * Within this class only setGeoCoordinates and setIndoorPositionName write this, and each
     * copies currentLocationKind here before changing it.
     */
    @Override
    public void realmSet$previousLocationKind(String previousLocationKind) {
        this.previousLocationKind = previousLocationKind;
    }
}

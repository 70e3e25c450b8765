/*
 * Routes calls for a fixed list of 44 model classes to a class paired with each model, one pairing
 * per model. Each dispatching method tests the given class against every model by exact equality
 * and calls the paired class's static method: t in b, u in c, v in d and w in i. The method j
 * instead constructs the paired class. Any class outside the list reaches a throw of whatever
 * m_2.f(clazz) returns. The modelClasses set, the map built by e and the five if-chains name the
 * same 44 classes, so adding or removing a model means editing all seven places together. The only
 * shared state is the modelClasses set, built once when the class is initialised and never changed
 * afterwards.
 */
package io.realm;

import g.b.a0;
import g.b.a2;
import g.b.a4.l_2;
import g.b.a4.m_2;
import g.b.a4.n_2;
import g.b.b1;
import g.b.b3;
import g.b.c0;
import g.b.c2;
import g.b.c_2;
import g.b.d1;
import g.b.d3;
import g.b.e2;
import g.b.e_2;
import g.b.f0;
import g.b.f3;
import g.b.g1;
import g.b.g_2;
import g.b.h0;
import g.b.h2;
import g.b.i1;
import g.b.i3;
import g.b.i_2;
import g.b.k3;
import g.b.k_2;
import g.b.m3;
import g.b.n0;
import g.b.o1;
import g.b.o_2;
import g.b.p0;
import g.b.p2;
import g.b.p3;
import g.b.q;
import g.b.r2;
import g.b.r3;
import g.b.u0;
import g.b.u1;
import g.b.u3;
import g.b.w;
import g.b.w0;
import g.b.w1;
import g.b.w3;
import g.b.y;
import g.b.y1;
import g.b.y2;
import g.b.y3;
import g.b.z0;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shared.core.data.storage.StoredMessage;
import shared.core.data.mmp.realm.MmpRealmObject;

import se.dravavia.tesapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.tesapp.data.models.Action;
import se.dravavia.tesapp.data.models.Activity;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.AlarmForward;
import se.dravavia.tesapp.data.models.AlarmLogEntry;
import se.dravavia.tesapp.data.models.AlarmSound;
import se.dravavia.tesapp.data.models.Attachment;
import se.dravavia.tesapp.data.models.ChatMessage;
import se.dravavia.tesapp.data.models.ChatMessageUnseen;
import se.dravavia.tesapp.data.models.CoWorkerInfo;
import se.dravavia.tesapp.data.models.ColleagueInfo;
import se.dravavia.tesapp.data.models.Department;
import se.dravavia.tesapp.data.models.DetachedVisit;
import se.dravavia.tesapp.data.models.FirmwareSignature;
import se.dravavia.tesapp.data.models.FirmwareVersion;
import se.dravavia.tesapp.data.models.LockHistory;
import se.dravavia.tesapp.data.models.LockInfo;
import se.dravavia.tesapp.data.models.LssPlannedShift;
import se.dravavia.tesapp.data.models.LssShift;
import se.dravavia.tesapp.data.models.Message;
import se.dravavia.tesapp.data.models.NextPlannedVisitInfo;
import se.dravavia.tesapp.data.models.Note;
import se.dravavia.tesapp.data.models.Parameter;
import se.dravavia.tesapp.data.models.PerformerRelay;
import se.dravavia.tesapp.data.models.Person;
import se.dravavia.tesapp.data.models.PersonnelActivity;
import se.dravavia.tesapp.data.models.PersonnelInfo;
import se.dravavia.tesapp.data.models.Presence;
import se.dravavia.tesapp.data.models.RealmRole;
import se.dravavia.tesapp.data.models.Relative;
import se.dravavia.tesapp.data.models.ScheduleVisit;
import se.dravavia.tesapp.data.models.ScheduledService;
import se.dravavia.tesapp.data.models.Service;
import se.dravavia.tesapp.data.models.ServiceId;
import se.dravavia.tesapp.data.models.SessionUser;
import se.dravavia.tesapp.data.models.StoredFeature;
import se.dravavia.tesapp.data.models.TBDN;
import se.dravavia.tesapp.data.models.Visit;
import se.dravavia.tesapp.data.models.WorkShift;
import se.dravavia.tesapp.data.realm.LssWorkShift;

/**
 * Proxy mediator that maps the session schema's model classes to their generated Realm proxies.
 */
@RealmModule
public class SessionSchemaModuleMediator extends m_2 {
    /**
     * Holds the same 44 classes the if-chains test for, and g returns this one instance on every
     * call. It is an unmodifiable view, so add or remove through it throws
     * UnsupportedOperationException instead of changing the schema list.
     */
    public static final Set<Class<? extends p2>> modelClasses;
    static {
        // An initial capacity of 44 makes the backing HashMap allocate 64 buckets with a resize
        // threshold of 48 at the default 0.75 load factor. All 44 entries therefore fit without a
        // rehash.
        Set<Class<? extends p2>> s = new HashSet<Class<? extends p2>>(44);
        // The insertion order here does not carry over to the set's iteration order. A class added
        // twice would be silently ignored, which would leave the set one short of the if-chains.
        s.add(Activity.class);
        s.add(TBDN.class);
        s.add(Person.class);
        s.add(Message.class);
        s.add(NextPlannedVisitInfo.class);
        s.add(CoWorkerInfo.class);
        s.add(ChatMessageUnseen.class);
        s.add(Attachment.class);
        s.add(Action.class);
        s.add(ActionDataImpl.class);
        s.add(PersonnelInfo.class);
        s.add(StoredFeature.class);
        s.add(ScheduledService.class);
        s.add(StoredMessage.class);
        s.add(Parameter.class);
        s.add(FirmwareVersion.class);
        s.add(AlarmSound.class);
        s.add(WorkShift.class);
        s.add(ChatMessage.class);
        s.add(ColleagueInfo.class);
        s.add(DetachedVisit.class);
        s.add(MmpRealmObject.class);
        s.add(LssPlannedShift.class);
        s.add(Presence.class);
        s.add(FirmwareSignature.class);
        s.add(Department.class);
        s.add(Alarm.class);
        s.add(ScheduleVisit.class);
        s.add(RealmRole.class);
        s.add(Visit.class);
        s.add(LssShift.class);
        s.add(LssWorkShift.class);
        s.add(AlarmLogEntry.class);
        s.add(Service.class);
        s.add(SessionUser.class);
        s.add(ServiceId.class);
        // This is written with its package because the simple name RealmModule is already bound by
        // the import of the io.realm.annotations.RealmModule annotation on this class.
        s.add(se.dravavia.tesapp.data.models.RealmModule.class);
        s.add(LockInfo.class);
        s.add(Note.class);
        s.add(PersonnelActivity.class);
        s.add(LockHistory.class);
        s.add(PerformerRelay.class);
        s.add(AlarmForward.class);
        s.add(Relative.class);
        // Only the wrapper escapes, and s is a local, so nothing can alter the contents once class
        // initialisation finishes.
        modelClasses = Collections.unmodifiableSet(s);
    }

    /**
     * Finds the model class of obj and passes realm, obj, the update flag and the cache map
     * unchanged to that model's paired t method. A null obj fails the instanceof test and then
     * throws NullPointerException at getClass. An object of a class not in the list reaches the
     * final throw.
     */
    @Override
    public <E extends p2> E b(h2 realm, E obj, boolean update, Map<p2, l_2> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from p2
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof l_2)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        // Every test uses exact equals, not isAssignableFrom, so a subclass of a model that is not
        // an l_2 instance matches no branch. For example, an l_2 instance whose superclass is
        // Person gives clazz = Person, which selects the y1.t branch. The tests are mutually
        // exclusive, so their order does not change which branch runs.
        if (clazz.equals(Activity.class)) {
            // clazz.cast checks at run time that t's result is an instance of the model class and
            // throws ClassCastException if not. This is why the method can return E without an
            // unchecked cast.
            return clazz.cast(e_2.t(realm, (Activity) obj, update, cache));
        } else if (clazz.equals(TBDN.class)) {
            return clazz.cast(u3.t(realm, (TBDN) obj, update, cache));
        } else if (clazz.equals(Person.class)) {
            return clazz.cast(y1.t(realm, (Person) obj, update, cache));
        } else if (clazz.equals(Message.class)) {
            return clazz.cast(g1.t(realm, (Message) obj, update, cache));
        } else if (clazz.equals(NextPlannedVisitInfo.class)) {
            // The package is spelled out because no import covers g.b.m1.
            return clazz.cast(g.b.m1.t(realm, (NextPlannedVisitInfo) obj, update, cache));
        } else if (clazz.equals(CoWorkerInfo.class)) {
            return clazz.cast(a0.t(realm, (CoWorkerInfo) obj, update, cache));
        } else if (clazz.equals(ChatMessageUnseen.class)) {
            return clazz.cast(y.t(realm, (ChatMessageUnseen) obj, update, cache));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(o_2.t(realm, (Attachment) obj, update, cache));
        } else if (clazz.equals(Action.class)) {
            return clazz.cast(c_2.t(realm, (Action) obj, update, cache));
        } else if (clazz.equals(ActionDataImpl.class)) {
            // The package is spelled out because no import covers g.b.a.
            return clazz.cast(g.b.a.t(realm, (ActionDataImpl) obj, update, cache));
        } else if (clazz.equals(PersonnelInfo.class)) {
            return clazz.cast(c2.t(realm, (PersonnelInfo) obj, update, cache));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(p3.t(realm, (StoredFeature) obj, update, cache));
        } else if (clazz.equals(ScheduledService.class)) {
            return clazz.cast(f3.t(realm, (ScheduledService) obj, update, cache));
        } else if (clazz.equals(StoredMessage.class)) {
            return clazz.cast(r3.t(realm, (StoredMessage) obj, update, cache));
        } else if (clazz.equals(Parameter.class)) {
            return clazz.cast(u1.t(realm, (Parameter) obj, update, cache));
        } else if (clazz.equals(FirmwareVersion.class)) {
            return clazz.cast(p0.t(realm, (FirmwareVersion) obj, update, cache));
        } else if (clazz.equals(AlarmSound.class)) {
            // The package must be spelled out because the simple name m_2 refers to the imported
            // g.b.a4.m_2, which is this class's superclass. The paired class for AlarmSound lives
            // in g.b instead.
            return clazz.cast(g.b.m_2.t(realm, (AlarmSound) obj, update, cache));
        } else if (clazz.equals(WorkShift.class)) {
            return clazz.cast(y3.t(realm, (WorkShift) obj, update, cache));
        } else if (clazz.equals(ChatMessage.class)) {
            return clazz.cast(w.t(realm, (ChatMessage) obj, update, cache));
        } else if (clazz.equals(ColleagueInfo.class)) {
            return clazz.cast(c0.t(realm, (ColleagueInfo) obj, update, cache));
        } else if (clazz.equals(DetachedVisit.class)) {
            return clazz.cast(h0.t(realm, (DetachedVisit) obj, update, cache));
        } else if (clazz.equals(MmpRealmObject.class)) {
            return clazz.cast(i1.t(realm, (MmpRealmObject) obj, update, cache));
        } else if (clazz.equals(LssPlannedShift.class)) {
            return clazz.cast(z0.t(realm, (LssPlannedShift) obj, update, cache));
        } else if (clazz.equals(Presence.class)) {
            return clazz.cast(e2.t(realm, (Presence) obj, update, cache));
        } else if (clazz.equals(FirmwareSignature.class)) {
            return clazz.cast(n0.t(realm, (FirmwareSignature) obj, update, cache));
        } else if (clazz.equals(Department.class)) {
            return clazz.cast(f0.t(realm, (Department) obj, update, cache));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(k_2.t(realm, (Alarm) obj, update, cache));
        } else if (clazz.equals(ScheduleVisit.class)) {
            return clazz.cast(d3.t(realm, (ScheduleVisit) obj, update, cache));
        } else if (clazz.equals(RealmRole.class)) {
            return clazz.cast(y2.t(realm, (RealmRole) obj, update, cache));
        } else if (clazz.equals(Visit.class)) {
            return clazz.cast(w3.t(realm, (Visit) obj, update, cache));
        } else if (clazz.equals(LssShift.class)) {
            return clazz.cast(b1.t(realm, (LssShift) obj, update, cache));
        } else if (clazz.equals(LssWorkShift.class)) {
            return clazz.cast(d1.t(realm, (LssWorkShift) obj, update, cache));
        } else if (clazz.equals(AlarmLogEntry.class)) {
            return clazz.cast(i_2.t(realm, (AlarmLogEntry) obj, update, cache));
        } else if (clazz.equals(Service.class)) {
            return clazz.cast(k3.t(realm, (Service) obj, update, cache));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(m3.t(realm, (SessionUser) obj, update, cache));
        } else if (clazz.equals(ServiceId.class)) {
            return clazz.cast(i3.t(realm, (ServiceId) obj, update, cache));
        } else if (clazz.equals(se.dravavia.tesapp.data.models.RealmModule.class)) {
            // The package is spelled out for the same reason as in the modelClasses set: the
            // simple name RealmModule means the annotation.
            return clazz.cast(r2.t(realm, (se.dravavia.tesapp.data.models.RealmModule) obj, update, cache));
        } else if (clazz.equals(LockInfo.class)) {
            return clazz.cast(w0.t(realm, (LockInfo) obj, update, cache));
        } else if (clazz.equals(Note.class)) {
            return clazz.cast(o1.t(realm, (Note) obj, update, cache));
        } else if (clazz.equals(PersonnelActivity.class)) {
            return clazz.cast(a2.t(realm, (PersonnelActivity) obj, update, cache));
        } else if (clazz.equals(LockHistory.class)) {
            return clazz.cast(u0.t(realm, (LockHistory) obj, update, cache));
        } else if (clazz.equals(PerformerRelay.class)) {
            return clazz.cast(w1.t(realm, (PerformerRelay) obj, update, cache));
        } else if (clazz.equals(AlarmForward.class)) {
            return clazz.cast(g_2.t(realm, (AlarmForward) obj, update, cache));
        } else if (clazz.equals(Relative.class)) {
            return clazz.cast(b3.t(realm, (Relative) obj, update, cache));
        } else {
            // m_2.f(clazz) returns the throwable that is thrown here, and nothing is returned for
            // unknown classes. The same pattern ends every dispatch chain in this class.
            throw m_2.f(clazz);
        }
    }

    /**
     * The return type is written as g.b.a4.c_2 because the simple name c_2 is bound to the import
     * of g.b.c_2, which is the class paired with Action. The method hands schemaInfo to the paired
     * u method of clazz and returns its result untouched.
     */
    @Override
    public g.b.a4.c_2 c(Class<? extends p2> clazz, OsSchemaInfo schemaInfo) {
        // Runs before any comparison, so it receives every argument, including classes that go on
        // to hit the throw at the end of the chain.
        m_2.a(clazz);
        if (clazz.equals(Activity.class)) {
            // No cast is needed here, unlike in b and d, because the result type is g.b.a4.c_2
            // rather than the model type.
            return e_2.u(schemaInfo);
        } else if (clazz.equals(TBDN.class)) {
            return u3.u(schemaInfo);
        } else if (clazz.equals(Person.class)) {
            return y1.u(schemaInfo);
        } else if (clazz.equals(Message.class)) {
            return g1.u(schemaInfo);
        } else if (clazz.equals(NextPlannedVisitInfo.class)) {
            return g.b.m1.u(schemaInfo);
        } else if (clazz.equals(CoWorkerInfo.class)) {
            return a0.u(schemaInfo);
        } else if (clazz.equals(ChatMessageUnseen.class)) {
            return y.u(schemaInfo);
        } else if (clazz.equals(Attachment.class)) {
            return o_2.u(schemaInfo);
        } else if (clazz.equals(Action.class)) {
            return c_2.u(schemaInfo);
        } else if (clazz.equals(ActionDataImpl.class)) {
            return g.b.a.u(schemaInfo);
        } else if (clazz.equals(PersonnelInfo.class)) {
            return c2.u(schemaInfo);
        } else if (clazz.equals(StoredFeature.class)) {
            return p3.u(schemaInfo);
        } else if (clazz.equals(ScheduledService.class)) {
            return f3.u(schemaInfo);
        } else if (clazz.equals(StoredMessage.class)) {
            return r3.u(schemaInfo);
        } else if (clazz.equals(Parameter.class)) {
            return u1.u(schemaInfo);
        } else if (clazz.equals(FirmwareVersion.class)) {
            return p0.u(schemaInfo);
        } else if (clazz.equals(AlarmSound.class)) {
            return g.b.m_2.u(schemaInfo);
        } else if (clazz.equals(WorkShift.class)) {
            return y3.u(schemaInfo);
        } else if (clazz.equals(ChatMessage.class)) {
            return w.u(schemaInfo);
        } else if (clazz.equals(ColleagueInfo.class)) {
            return c0.u(schemaInfo);
        } else if (clazz.equals(DetachedVisit.class)) {
            return h0.u(schemaInfo);
        } else if (clazz.equals(MmpRealmObject.class)) {
            return i1.u(schemaInfo);
        } else if (clazz.equals(LssPlannedShift.class)) {
            return z0.u(schemaInfo);
        } else if (clazz.equals(Presence.class)) {
            return e2.u(schemaInfo);
        } else if (clazz.equals(FirmwareSignature.class)) {
            return n0.u(schemaInfo);
        } else if (clazz.equals(Department.class)) {
            return f0.u(schemaInfo);
        } else if (clazz.equals(Alarm.class)) {
            return k_2.u(schemaInfo);
        } else if (clazz.equals(ScheduleVisit.class)) {
            return d3.u(schemaInfo);
        } else if (clazz.equals(RealmRole.class)) {
            return y2.u(schemaInfo);
        } else if (clazz.equals(Visit.class)) {
            return w3.u(schemaInfo);
        } else if (clazz.equals(LssShift.class)) {
            return b1.u(schemaInfo);
        } else if (clazz.equals(LssWorkShift.class)) {
            return d1.u(schemaInfo);
        } else if (clazz.equals(AlarmLogEntry.class)) {
            return i_2.u(schemaInfo);
        } else if (clazz.equals(Service.class)) {
            return k3.u(schemaInfo);
        } else if (clazz.equals(SessionUser.class)) {
            return m3.u(schemaInfo);
        } else if (clazz.equals(ServiceId.class)) {
            return i3.u(schemaInfo);
        } else if (clazz.equals(se.dravavia.tesapp.data.models.RealmModule.class)) {
            return r2.u(schemaInfo);
        } else if (clazz.equals(LockInfo.class)) {
            return w0.u(schemaInfo);
        } else if (clazz.equals(Note.class)) {
            return o1.u(schemaInfo);
        } else if (clazz.equals(PersonnelActivity.class)) {
            return a2.u(schemaInfo);
        } else if (clazz.equals(LockHistory.class)) {
            return u0.u(schemaInfo);
        } else if (clazz.equals(PerformerRelay.class)) {
            return w1.u(schemaInfo);
        } else if (clazz.equals(AlarmForward.class)) {
            return g_2.u(schemaInfo);
        } else if (clazz.equals(Relative.class)) {
            return b3.u(schemaInfo);
        } else {
            // A class outside the 44 models ends here, after m_2.a has already been called with
            // it.
            throw m_2.f(clazz);
        }
    }

    /**
     * Forwards realmObject, a starting depth of 0, maxDepth and the cache map to the paired v
     * method, then casts the result back to the model class. Unlike b, the model class is always
     * taken from getSuperclass(), whether or not realmObject is an l_2. An object whose own class
     * is exactly Person therefore resolves to Person's parent, matches no branch unless that
     * parent is itself listed, and ends at the throw.
     */
    @Override
    public <E extends p2> E d(E realmObject, int maxDepth, Map<p2, l_2.a<p2>> cache) {
        // This cast is correct because realmObject is a generated proxy
        // whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Activity.class)) {
            // The depth passed in is always 0 at this entry point, so maxDepth is counted from the
            // object handed to d. The cache holds l_2.a values, not the l_2 values used by b, so
            // the two methods cannot share one cache map.
            return clazz.cast(e_2.v((Activity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TBDN.class)) {
            return clazz.cast(u3.v((TBDN) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Person.class)) {
            return clazz.cast(y1.v((Person) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Message.class)) {
            // A null realmObject has already thrown NullPointerException at getClass before any
            // branch is reached.
            return clazz.cast(g1.v((Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NextPlannedVisitInfo.class)) {
            return clazz.cast(g.b.m1.v((NextPlannedVisitInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CoWorkerInfo.class)) {
            return clazz.cast(a0.v((CoWorkerInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChatMessageUnseen.class)) {
            return clazz.cast(y.v((ChatMessageUnseen) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(o_2.v((Attachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Action.class)) {
            return clazz.cast(c_2.v((Action) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ActionDataImpl.class)) {
            return clazz.cast(g.b.a.v((ActionDataImpl) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PersonnelInfo.class)) {
            return clazz.cast(c2.v((PersonnelInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(p3.v((StoredFeature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduledService.class)) {
            return clazz.cast(f3.v((ScheduledService) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredMessage.class)) {
            return clazz.cast(r3.v((StoredMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Parameter.class)) {
            return clazz.cast(u1.v((Parameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FirmwareVersion.class)) {
            return clazz.cast(p0.v((FirmwareVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlarmSound.class)) {
            return clazz.cast(g.b.m_2.v((AlarmSound) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WorkShift.class)) {
            return clazz.cast(y3.v((WorkShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChatMessage.class)) {
            return clazz.cast(w.v((ChatMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ColleagueInfo.class)) {
            return clazz.cast(c0.v((ColleagueInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DetachedVisit.class)) {
            return clazz.cast(h0.v((DetachedVisit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MmpRealmObject.class)) {
            return clazz.cast(i1.v((MmpRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LssPlannedShift.class)) {
            return clazz.cast(z0.v((LssPlannedShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Presence.class)) {
            return clazz.cast(e2.v((Presence) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FirmwareSignature.class)) {
            return clazz.cast(n0.v((FirmwareSignature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Department.class)) {
            return clazz.cast(f0.v((Department) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(k_2.v((Alarm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleVisit.class)) {
            return clazz.cast(d3.v((ScheduleVisit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmRole.class)) {
            return clazz.cast(y2.v((RealmRole) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Visit.class)) {
            return clazz.cast(w3.v((Visit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LssShift.class)) {
            return clazz.cast(b1.v((LssShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LssWorkShift.class)) {
            return clazz.cast(d1.v((LssWorkShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlarmLogEntry.class)) {
            return clazz.cast(i_2.v((AlarmLogEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Service.class)) {
            return clazz.cast(k3.v((Service) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(m3.v((SessionUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceId.class)) {
            return clazz.cast(i3.v((ServiceId) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.tesapp.data.models.RealmModule.class)) {
            return clazz.cast(r2.v((se.dravavia.tesapp.data.models.RealmModule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LockInfo.class)) {
            return clazz.cast(w0.v((LockInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Note.class)) {
            return clazz.cast(o1.v((Note) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PersonnelActivity.class)) {
            return clazz.cast(a2.v((PersonnelActivity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LockHistory.class)) {
            return clazz.cast(u0.v((LockHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PerformerRelay.class)) {
            return clazz.cast(w1.v((PerformerRelay) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlarmForward.class)) {
            return clazz.cast(g_2.v((AlarmForward) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Relative.class)) {
            return clazz.cast(b3.v((Relative) realmObject, 0, maxDepth, cache));
        } else {
            // Reached, for example, when the superclass of realmObject's class is not one of the
            // 44 models.
            throw m_2.f(clazz);
        }
    }

    /**
     * Builds a new HashMap on every call, so a caller may modify the result without affecting
     * later calls or modelClasses. Each value is read from a static field of the paired class.
     */
    @Override
    public Map<Class<? extends p2>, OsObjectSchemaInfo> e() {
        // Capacity 44 gives 64 buckets and a threshold of 48, so the 44 puts below never trigger a
        // resize.
        Map<Class<? extends p2>, OsObjectSchemaInfo> map = new HashMap<Class<? extends p2>, OsObjectSchemaInfo>(44);
        map.put(Activity.class, e_2.c);
        map.put(TBDN.class, u3.c);
        // The field name differs between paired classes; Person reads y1.m where most read c. Each
        // entry must name the field its own paired class exposes.
        map.put(Person.class, y1.m);
        map.put(Message.class, g1.c);
        map.put(NextPlannedVisitInfo.class, g.b.m1.c);
        map.put(CoWorkerInfo.class, a0.c);
        map.put(ChatMessageUnseen.class, y.c);
        map.put(Attachment.class, o_2.c);
        map.put(Action.class, c_2.c);
        map.put(ActionDataImpl.class, g.b.a.c);
        map.put(PersonnelInfo.class, c2.c);
        map.put(StoredFeature.class, p3.c);
        map.put(ScheduledService.class, f3.c);
        // StoredMessage reads field k, and other entries read d, e_3, g_3 or i. Copying the common
        // name c onto them would not refer to the same fields.
        map.put(StoredMessage.class, r3.k);
        map.put(Parameter.class, u1.c);
        map.put(FirmwareVersion.class, p0.c);
        map.put(AlarmSound.class, g.b.m_2.c);
        map.put(WorkShift.class, y3.c);
        map.put(ChatMessage.class, w.c);
        map.put(ColleagueInfo.class, c0.c);
        // DetachedVisit, Visit and SessionUser all read a field named e_3 from their own paired
        // classes.
        map.put(DetachedVisit.class, h0.e_3);
        map.put(MmpRealmObject.class, i1.g_3);
        map.put(LssPlannedShift.class, z0.d);
        map.put(Presence.class, e2.c);
        map.put(FirmwareSignature.class, n0.c);
        map.put(Department.class, f0.i);
        map.put(Alarm.class, k_2.d);
        map.put(ScheduleVisit.class, d3.d);
        map.put(RealmRole.class, y2.c);
        map.put(Visit.class, w3.e_3);
        map.put(LssShift.class, b1.c);
        map.put(LssWorkShift.class, d1.d);
        map.put(AlarmLogEntry.class, i_2.c);
        map.put(Service.class, k3.c);
        map.put(SessionUser.class, m3.e_3);
        map.put(ServiceId.class, i3.d);
        map.put(se.dravavia.tesapp.data.models.RealmModule.class, r2.c);
        map.put(LockInfo.class, w0.d);
        map.put(Note.class, o1.c);
        map.put(PersonnelActivity.class, a2.c);
        map.put(LockHistory.class, u0.c);
        map.put(PerformerRelay.class, w1.c);
        map.put(AlarmForward.class, g_2.c);
        map.put(Relative.class, b3.d);
        // The map is a plain mutable HashMap with one entry per model class, 44 in all.
        return map;
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so repeated calls return the
     * identical object.
     */
    @Override
    public Set<Class<? extends p2>> g() {
        return modelClasses;
    }

    /**
     * For each model, this calls the paired class's static w() and then returns a string literal.
     * Every literal in the chain equals the model's simple class name with no package. For
     * example, a clazz of ActionDataImpl runs g.b.a.w() and returns "ActionDataImpl".
     */
    @Override
    public String i(Class<? extends p2> clazz) {
        // As in c, this runs for every argument before the comparisons, including classes that end
        // at the throw.
        m_2.a(clazz);
        if (clazz.equals(Activity.class)) {
            // w() is called only for its effect; the string returned comes from the literal on the
            // next line, not from w().
            e_2.w();
            return "Activity";
        } else if (clazz.equals(TBDN.class)) {
            u3.w();
            return "TBDN";
        } else if (clazz.equals(Person.class)) {
            y1.w();
            return "Person";
        } else if (clazz.equals(Message.class)) {
            g1.w();
            return "Message";
        } else if (clazz.equals(NextPlannedVisitInfo.class)) {
            g.b.m1.w();
            return "NextPlannedVisitInfo";
        } else if (clazz.equals(CoWorkerInfo.class)) {
            a0.w();
            return "CoWorkerInfo";
        } else if (clazz.equals(ChatMessageUnseen.class)) {
            y.w();
            return "ChatMessageUnseen";
        } else if (clazz.equals(Attachment.class)) {
            o_2.w();
            return "Attachment";
        } else if (clazz.equals(Action.class)) {
            c_2.w();
            return "Action";
        } else if (clazz.equals(ActionDataImpl.class)) {
            g.b.a.w();
            return "ActionDataImpl";
        } else if (clazz.equals(PersonnelInfo.class)) {
            c2.w();
            return "PersonnelInfo";
        } else if (clazz.equals(StoredFeature.class)) {
            p3.w();
            return "StoredFeature";
        } else if (clazz.equals(ScheduledService.class)) {
            f3.w();
            return "ScheduledService";
        } else if (clazz.equals(StoredMessage.class)) {
            r3.w();
            return "StoredMessage";
        } else if (clazz.equals(Parameter.class)) {
            u1.w();
            return "Parameter";
        } else if (clazz.equals(FirmwareVersion.class)) {
            p0.w();
            return "FirmwareVersion";
        } else if (clazz.equals(AlarmSound.class)) {
            g.b.m_2.w();
            return "AlarmSound";
        } else if (clazz.equals(WorkShift.class)) {
            y3.w();
            return "WorkShift";
        } else if (clazz.equals(ChatMessage.class)) {
            w.w();
            return "ChatMessage";
        } else if (clazz.equals(ColleagueInfo.class)) {
            c0.w();
            return "ColleagueInfo";
        } else if (clazz.equals(DetachedVisit.class)) {
            h0.w();
            return "DetachedVisit";
        } else if (clazz.equals(MmpRealmObject.class)) {
            i1.w();
            return "MmpRealmObject";
        } else if (clazz.equals(LssPlannedShift.class)) {
            z0.w();
            return "LssPlannedShift";
        } else if (clazz.equals(Presence.class)) {
            e2.w();
            return "Presence";
        } else if (clazz.equals(FirmwareSignature.class)) {
            n0.w();
            return "FirmwareSignature";
        } else if (clazz.equals(Department.class)) {
            f0.w();
            return "Department";
        } else if (clazz.equals(Alarm.class)) {
            k_2.w();
            return "Alarm";
        } else if (clazz.equals(ScheduleVisit.class)) {
            d3.w();
            return "ScheduleVisit";
        } else if (clazz.equals(RealmRole.class)) {
            y2.w();
            return "RealmRole";
        } else if (clazz.equals(Visit.class)) {
            w3.w();
            return "Visit";
        } else if (clazz.equals(LssShift.class)) {
            b1.w();
            return "LssShift";
        } else if (clazz.equals(LssWorkShift.class)) {
            d1.w();
            return "LssWorkShift";
        } else if (clazz.equals(AlarmLogEntry.class)) {
            i_2.w();
            return "AlarmLogEntry";
        } else if (clazz.equals(Service.class)) {
            k3.w();
            return "Service";
        } else if (clazz.equals(SessionUser.class)) {
            m3.w();
            return "SessionUser";
        } else if (clazz.equals(ServiceId.class)) {
            i3.w();
            return "ServiceId";
        } else if (clazz.equals(se.dravavia.tesapp.data.models.RealmModule.class)) {
            r2.w();
            // The returned name omits the package, so a model with this name is identified only by
            // "RealmModule", even though the Java source needs the full name to tell it apart from
            // the annotation.
            return "RealmModule";
        } else if (clazz.equals(LockInfo.class)) {
            w0.w();
            return "LockInfo";
        } else if (clazz.equals(Note.class)) {
            o1.w();
            return "Note";
        } else if (clazz.equals(PersonnelActivity.class)) {
            a2.w();
            return "PersonnelActivity";
        } else if (clazz.equals(LockHistory.class)) {
            u0.w();
            return "LockHistory";
        } else if (clazz.equals(PerformerRelay.class)) {
            w1.w();
            return "PerformerRelay";
        } else if (clazz.equals(AlarmForward.class)) {
            g_2.w();
            return "AlarmForward";
        } else if (clazz.equals(Relative.class)) {
            b3.w();
            return "Relative";
        } else {
            // Unknown classes throw here after m_2.a(clazz) and before any w() call.
            throw m_2.f(clazz);
        }
    }

    /**
     * Stores baseRealm, row, columnInfo, acceptDefaultValue and excludeFields in objectContext
     * through b, then builds the paired class with its no-argument constructor and casts it to
     * clazz. None of these arguments is passed to the constructor, so objectContext is the only
     * route by which they reach this call. The finally block calls a() on the same objectContext
     * however the method exits.
     */
    @Override
    public <E extends p2> E j(Class<E> clazz, Object baseRealm, n_2 row, g.b.a4.c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // This fetch sits outside the try, so if q.l.get() itself throws, a() is never called on
        // anything.
        final q.c_2 objectContext = q.l.get();
        try {
            // The (q) cast throws ClassCastException when baseRealm is not a q. Because it is
            // inside the try, a() still runs afterwards. The b call must come before the
            // constructor in every branch below, since it runs before them in this order.
            objectContext.b((q) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // m_2.a(clazz) runs only after objectContext has been filled, so the finally block
            // also covers anything it throws.
            m_2.a(clazz);
            if (clazz.equals(Activity.class)) {
                // Each branch uses the paired class's no-argument constructor. clazz.cast then
                // throws ClassCastException if the new object is not an instance of the requested
                // model class.
                return clazz.cast(new e_2());
            } else if (clazz.equals(TBDN.class)) {
                return clazz.cast(new u3());
            } else if (clazz.equals(Person.class)) {
                return clazz.cast(new y1());
            } else if (clazz.equals(Message.class)) {
                return clazz.cast(new g1());
            } else if (clazz.equals(NextPlannedVisitInfo.class)) {
                return clazz.cast(new g.b.m1());
            } else if (clazz.equals(CoWorkerInfo.class)) {
                return clazz.cast(new a0());
            } else if (clazz.equals(ChatMessageUnseen.class)) {
                return clazz.cast(new y());
            } else if (clazz.equals(Attachment.class)) {
                return clazz.cast(new o_2());
            } else if (clazz.equals(Action.class)) {
                return clazz.cast(new c_2());
            } else if (clazz.equals(ActionDataImpl.class)) {
                return clazz.cast(new g.b.a());
            } else if (clazz.equals(PersonnelInfo.class)) {
                return clazz.cast(new c2());
            } else if (clazz.equals(StoredFeature.class)) {
                return clazz.cast(new p3());
            } else if (clazz.equals(ScheduledService.class)) {
                return clazz.cast(new f3());
            } else if (clazz.equals(StoredMessage.class)) {
                return clazz.cast(new r3());
            } else if (clazz.equals(Parameter.class)) {
                return clazz.cast(new u1());
            } else if (clazz.equals(FirmwareVersion.class)) {
                return clazz.cast(new p0());
            } else if (clazz.equals(AlarmSound.class)) {
                return clazz.cast(new g.b.m_2());
            } else if (clazz.equals(WorkShift.class)) {
                return clazz.cast(new y3());
            } else if (clazz.equals(ChatMessage.class)) {
                return clazz.cast(new w());
            } else if (clazz.equals(ColleagueInfo.class)) {
                return clazz.cast(new c0());
            } else if (clazz.equals(DetachedVisit.class)) {
                return clazz.cast(new h0());
            } else if (clazz.equals(MmpRealmObject.class)) {
                return clazz.cast(new i1());
            } else if (clazz.equals(LssPlannedShift.class)) {
                return clazz.cast(new z0());
            } else if (clazz.equals(Presence.class)) {
                return clazz.cast(new e2());
            } else if (clazz.equals(FirmwareSignature.class)) {
                return clazz.cast(new n0());
            } else if (clazz.equals(Department.class)) {
                return clazz.cast(new f0());
            } else if (clazz.equals(Alarm.class)) {
                return clazz.cast(new k_2());
            } else if (clazz.equals(ScheduleVisit.class)) {
                return clazz.cast(new d3());
            } else if (clazz.equals(RealmRole.class)) {
                return clazz.cast(new y2());
            } else if (clazz.equals(Visit.class)) {
                return clazz.cast(new w3());
            } else if (clazz.equals(LssShift.class)) {
                return clazz.cast(new b1());
            } else if (clazz.equals(LssWorkShift.class)) {
                return clazz.cast(new d1());
            } else if (clazz.equals(AlarmLogEntry.class)) {
                return clazz.cast(new i_2());
            } else if (clazz.equals(Service.class)) {
                return clazz.cast(new k3());
            } else if (clazz.equals(SessionUser.class)) {
                return clazz.cast(new m3());
            } else if (clazz.equals(ServiceId.class)) {
                return clazz.cast(new i3());
            } else if (clazz.equals(se.dravavia.tesapp.data.models.RealmModule.class)) {
                return clazz.cast(new r2());
            } else if (clazz.equals(LockInfo.class)) {
                return clazz.cast(new w0());
            } else if (clazz.equals(Note.class)) {
                return clazz.cast(new o1());
            } else if (clazz.equals(PersonnelActivity.class)) {
                return clazz.cast(new a2());
            } else if (clazz.equals(LockHistory.class)) {
                return clazz.cast(new u0());
            } else if (clazz.equals(PerformerRelay.class)) {
                return clazz.cast(new w1());
            } else if (clazz.equals(AlarmForward.class)) {
                return clazz.cast(new g_2());
            } else if (clazz.equals(Relative.class)) {
                return clazz.cast(new b3());
            } else {
                // This throw is inside the try, so a() still runs before the exception leaves the
                // method.
                throw m_2.f(clazz);
            }
        } finally {
            // Runs after the constructor and cast have finished on the normal path, and also on
            // every exception path after the try is entered.
            objectContext.a();
        }
    }

    /**
     * Returns a constant, independent of any argument or state.
     */
    @Override
    public boolean k() {
        return true;
    }
}

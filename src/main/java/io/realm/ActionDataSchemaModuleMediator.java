/*
 * Connects the two model classes, MmpRealmObject and ActionDataImpl, to their generated RealmProxy
 * classes so that Realm can handle them as one schema module. Each operation compares the given
 * class by exact equality against these two classes. It then forwards to the matching proxy's
 * static method or constructor; any other class ends in the exception from
 * getMissingProxyClassException. The class set, the expected schema map and each dispatch chain
 * all name the same two models, so adding a model means extending every one of them together.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.realm.mmp.model.MmpRealmObject;

import se.dravavia.tesapp.data.actionpersistence.ActionDataImpl;

@RealmModule
public class ActionDataSchemaModuleMediator extends RealmProxyMediator {

    /**
     * Filled once in the static block and wrapped unmodifiable, so callers of getModelClasses
     * cannot change the registered classes. It holds exactly two entries, which matches the
     * initial capacity of 2.
     */
    public static final Set<Class<? extends RealmModel>> actionDataModelClasses;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(MmpRealmObject.class);
        modelClasses.add(ActionDataImpl.class);
        actionDataModelClasses = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> originalQualifiedClass,
                                                        OsSchemaInfo osSchemaInfo) {
        // The base mediator's checkClass runs before dispatch. A class that gets past it but is
        // neither model still reaches the exception in the last branch.
        checkClass(originalQualifiedClass);
        if (originalQualifiedClass.equals(MmpRealmObject.class)) {
            return MmpRealmObjectRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (originalQualifiedClass.equals(ActionDataImpl.class)) {
            return ActionDataImplRealmProxy.createColumnInfo(osSchemaInfo);
        } else {
            throw getMissingProxyClassException(originalQualifiedClass);
        }
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call, so a caller that edits it does not affect later calls.
        // The values are the proxies' static expectedObjectSchemaInfo objects, which all calls
        // share.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(MmpRealmObject.class, MmpRealmObjectRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(ActionDataImpl.class, ActionDataImplRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return actionDataModelClasses;
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(MmpRealmObject.class)) {
            MmpRealmObjectRealmProxy.getSimpleClassName();
            // The short model name is returned as a literal, for example ActionDataImpl rather
            // than its package-qualified name.
            return "MmpRealmObject";
        } else if (clazz.equals(ActionDataImpl.class)) {
            ActionDataImplRealmProxy.getSimpleClassName();
            return "ActionDataImpl";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is an instance of the proxy subclass, so its superclass is the model
        // class. An unmanaged object is looked up by its own class. For example, both an
        // ActionDataImplRealmProxy instance and a plain ActionDataImpl resolve to ActionDataImpl.
        Class clazz = (realmObject instanceof RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        // Matching uses equals, not instanceof, so a further subclass of a model that is not a
        // proxy falls through to the exception.
        if (clazz.equals(MmpRealmObject.class)) {
            return (E) clazz.cast(MmpRealmObjectRealmProxy.copyOrUpdate(realm, (MmpRealmObject) realmObject, update, cache));
        } else if (clazz.equals(ActionDataImpl.class)) {
            return (E) clazz.cast(ActionDataImplRealmProxy.copyOrUpdate(realm, (ActionDataImpl) realmObject, update, cache));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are proxy subclasses of their model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The root object is passed at depth 0 together with the caller's maxDepth and cache. This
        // path assumes a managed object, because the class is always taken from the superclass.
        if (clazz.equals(MmpRealmObject.class)) {
            return clazz.cast(MmpRealmObjectRealmProxy.createDetachedCopy((MmpRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ActionDataImpl.class)) {
            return clazz.cast(ActionDataImplRealmProxy.createDetachedCopy((ActionDataImpl) realmObject, 0, maxDepth, cache));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before the proxy is constructed, so the new proxy can take its
            // realm, row, column info, default-value flag and excluded fields from it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(MmpRealmObject.class)) {
                return clazz.cast(new MmpRealmObjectRealmProxy());
            } else if (clazz.equals(ActionDataImpl.class)) {
                return clazz.cast(new ActionDataImplRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // The context is cleared in finally, so these values do not linger for the next
            // newInstance call, even when checkClass or the final branch throws.
            objectContext.clear();
        }
    }

    @Override
    public boolean transformerApplied() {
        // This is a constant true with no check per class.
        return true;
    }
}

/*
 * Registers FirmwareVersion, SessionUser and StoredFeature as one Realm schema module and routes
 * each mediator operation to the generated proxy of the matching class. Every method compares the
 * incoming class by exact equality against the three models in a fixed order. It then calls the
 * proxy's static method or constructor; an unmatched class raises the exception from
 * getMissingProxyClassException. newInstance relies on BaseRealm.objectContext being set before
 * the proxy is constructed and cleared afterwards. The static class set and the schema map must
 * list the same three models as the dispatch chains.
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

import se.dravavia.tesapp.data.models.FirmwareVersion;
import se.dravavia.tesapp.data.models.SessionUser;
import se.dravavia.tesapp.data.models.StoredFeature;

@RealmModule
public class AppSchemaModuleMediator extends RealmProxyMediator {

    /**
     * This unmodifiable view of three model classes is built once at class load and returned as is
     * by getModelClasses.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        Set<Class<? extends RealmModel>> tempSet = new HashSet<Class<? extends RealmModel>>(3);
        tempSet.add(FirmwareVersion.class);
        tempSet.add(SessionUser.class);
        tempSet.add(StoredFeature.class);
        modelClasses = Collections.unmodifiableSet(tempSet);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> originalQualifiedClass,                                                    OsSchemaInfo osSchemaInfo) {
        // checkClass from the base mediator runs first. A class it lets through that is not one of
        // the three models still ends in the final exception.
        checkClass(originalQualifiedClass);
        if (originalQualifiedClass.equals(FirmwareVersion.class)) {
            return FirmwareVersionRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (originalQualifiedClass.equals(SessionUser.class)) {
            return SessionUserRealmProxy.createColumnInfo(osSchemaInfo);
        } else if (originalQualifiedClass.equals(StoredFeature.class)) {
            return StoredFeatureRealmProxy.createColumnInfo(osSchemaInfo);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(originalQualifiedClass);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(FirmwareVersion.class)) {
           FirmwareVersionRealmProxy.getSimpleClassName();
           // Only the short literal name is returned, for example FirmwareVersion, without its
           // package.
           return "FirmwareVersion";
        } else if (clazz.equals(SessionUser.class)) {
            SessionUserRealmProxy.getSimpleClassName();
            return "SessionUser";
        } else if (clazz.equals(StoredFeature.class)) {
           StoredFeatureRealmProxy.getSimpleClassName();
           return "StoredFeature";
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is created on each call with capacity 3 for the three models. Each value is
        // the proxy's static expectedObjectSchemaInfo, so every returned map refers to the same
        // schema objects.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(FirmwareVersion.class, FirmwareVersionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SessionUser.class, SessionUserRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(StoredFeature.class, StoredFeatureRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    @Override
    public boolean transformerApplied() {
        // This reports true for the whole module, whichever model classes are involved.
        return true;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy subclass, so its superclass gives the model class, while an
        // unmanaged object uses its own class. For example, a SessionUserRealmProxy instance and a
        // new SessionUser both resolve to SessionUser and take the second branch.
        Class clazz = (realmObject instanceof RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        // Exact equals matching means that a plain subclass of a model matches no branch and is
        // rejected with the exception.
        if (clazz.equals(FirmwareVersion.class)) {
            return (E) clazz.cast(FirmwareVersionRealmProxy.copyOrUpdate(realm, (FirmwareVersion) realmObject, update, cache));
        } else if (clazz.equals(SessionUser.class)) {
            return (E) clazz.cast(SessionUserRealmProxy.copyOrUpdate(realm, (SessionUser) realmObject, update, cache));
        } else if (clazz.equals(StoredFeature.class)) {
            return (E) clazz.cast(StoredFeatureRealmProxy.copyOrUpdate(realm, (StoredFeature) realmObject, update, cache));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are proxy subclasses of their model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class comes from the superclass, so only a managed proxy instance resolves to a
        // model here; an unmanaged model object resolves to its parent class and falls through to
        // the exception. The copy starts at depth 0 with the caller's maxDepth and cache.
        if (clazz.equals(FirmwareVersion.class)) {
            return clazz.cast(FirmwareVersionRealmProxy.createDetachedCopy((FirmwareVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(SessionUserRealmProxy.createDetachedCopy((SessionUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(StoredFeatureRealmProxy.createDetachedCopy((StoredFeature) realmObject, 0, maxDepth, cache));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The realm, row, column info, default-value flag and excluded fields are stored in
            // the context before construction. This lets the proxy constructor pick them up
            // instead of receiving them as arguments.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(FirmwareVersion.class)) {
                return clazz.cast(new FirmwareVersionRealmProxy());
            } else if (clazz.equals(SessionUser.class)) {
                return clazz.cast(new SessionUserRealmProxy());
            } else if (clazz.equals(StoredFeature.class)) {
                return clazz.cast(new StoredFeatureRealmProxy());
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing the context in finally keeps these per-call values from carrying over to a
            // later newInstance call, including when checkClass or the unknown-class branch
            // throws.
            objectContext.clear();
        }
    }
}

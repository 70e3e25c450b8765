// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmFileException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data of one Realm: the stored objects of each model class, in insertion order. Stored objects
 * are the app's model instances; links point at stored objects, lists are managed RealmLists and
 * backlink fields (@LinkingObjects) are live RealmResults. One write transaction at a time: a thread
 * that begins a second one while it holds one gets an IllegalStateException, another thread waits.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new HashMap<>();

    private final String name;
    private final byte[] key;
    private final long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private Thread writer;

    private RealmStore(RealmConfiguration configuration) {
        name = configuration.getRealmFileName();
        key = configuration.getEncryptionKey();
        schemaVersion = configuration.getSchemaVersion();
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            if (store != null && !Arrays.equals(store.key, configuration.getEncryptionKey())) {
                throw new RealmFileException("Unable to open a realm at path '" + store.name
                        + "': invalid mnemonic or key.");
            }
            // Only deleteRealmIfMigrationNeeded reacts to a changed schema version: without it the
            // existing store is returned with its old data and old version, and no RealmMigration
            // runs, whereas Realm would run the configured migration or throw
            // RealmMigrationNeededException.
            if (store != null && store.schemaVersion != configuration.getSchemaVersion()
                    && configuration.shouldDeleteRealmIfMigrationNeeded()) {
                store = null;
            }
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(store.name, store);
            }
            return store;
        }
    }

    static boolean delete(String name) {
        synchronized (STORES) {
            return STORES.remove(name) != null;
        }
    }

    // Transactions

    synchronized void beginTransaction() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + name
                    + ". Transactions can only be nested on different threads.");
        }
        while (writer != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        writer = Thread.currentThread();
    }

    void commitTransaction() {
        synchronized (this) {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            // Unmanaged objects linked from managed ones are copied in only here, at commit; in
            // Realm the setter of a managed object copies them in at once, so until commit these
            // links still point at the caller's unmanaged instances.
            adoptLinkedObjects();
        }
        endTransaction();
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    synchronized void endTransaction() {
        if (writer == Thread.currentThread()) {
            writer = null;
            notifyAll();
        }
    }

    // Reading

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> table(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    /** The objects of sourceClass whose field links to target or lists it. */
    synchronized <E> List<E> backlinks(Object target, Class<E> sourceClass, Field field) {
        List<E> found = new ArrayList<>();
        for (E source : table(sourceClass)) {
            Object value = get(field, source);
            if (value == target || (value instanceof RealmList && ((RealmList<?>) value).containsSame(target))) {
                found.add(source);
            }
        }
        return found;
    }

    // Writing

    synchronized <E extends RealmModel> E create(Class<E> clazz, Object primaryKeyValue) {
        // No check that a write transaction is open, here or in copyIn and delete; Realm throws
        // IllegalStateException for such writes made outside beginTransaction.
        E object = newInstance(clazz);
        Model model = model(clazz);
        // A primary key value that already exists is stored a second time here, where Realm's
        // createObject throws RealmPrimaryKeyConstraintException.
        if (primaryKeyValue != null) {
            set(model.primaryKey, object, primaryKeyValue);
        }
        for (Field field : model.links) {
            Object value = get(field, object);
            set(field, object, value == null ? null : copyIn((RealmModel) value, true, new IdentityHashMap<>()));
        }
        for (Field field : model.lists) {
            set(field, object, managedList(null, (RealmList<?>) get(field, object), true, new IdentityHashMap<>()));
        }
        register((RealmObject) object, model);
        return object;
    }

    /** copyToRealm (update false) or copyToRealmOrUpdate (update true) of an object and what it links to. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyIn(E object, boolean update, Map<Object, Object> cache) {
        RealmObject source = (RealmObject) object;
        if (source.realm$store == this) {
            return object;
        }
        if (cache.containsKey(object)) {
            return (E) cache.get(object);
        }
        Model model = model(object.getClass());
        RealmObject target = null;
        if (model.primaryKey != null) {
            target = find(object.getClass(), model.primaryKey, get(model.primaryKey, object));
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: "
                        + get(model.primaryKey, object));
            }
        }
        boolean created = target == null;
        if (created) {
            target = (RealmObject) newInstance(object.getClass());
        }
        cache.put(object, target);
        for (Field field : model.values) {
            set(field, target, get(field, object));
        }
        for (Field field : model.links) {
            Object value = get(field, object);
            set(field, target, value == null ? null : copyIn((RealmModel) value, update, cache));
        }
        for (Field field : model.lists) {
            RealmList<?> existing = (RealmList<?>) get(field, target);
            set(field, target, managedList(created ? null : existing, (RealmList<?>) get(field, object), update, cache));
        }
        if (created) {
            register(target, model);
        }
        return (E) target;
    }

    /** An element added to a managed RealmList: copied in when it is not stored here yet. */
    <E> E adopt(E element) {
        if (!(element instanceof RealmModel)) {
            return element;
        }
        return (E) copyIn((RealmModel) element, model(element.getClass()).primaryKey != null, new IdentityHashMap<>());
    }

    synchronized void delete(Collection<?> objects) {
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            RealmObject realmObject = (RealmObject) object;
            if (realmObject.realm$store == this && !realmObject.realm$deleted) {
                realmObject.realm$deleted = true;
                tables.get(realmObject.getClass()).remove(realmObject);
                deleted.add(realmObject);
            }
        }
        if (deleted.isEmpty()) {
            return;
        }
        // Links to deleted objects become null and lists drop them, as in Realm.
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            Model model = model(table.getKey());
            for (RealmObject object : table.getValue()) {
                for (Field field : model.links) {
                    if (deleted.contains(get(field, object))) {
                        set(field, object, null);
                    }
                }
                for (Field field : model.lists) {
                    RealmList<?> list = (RealmList<?>) get(field, object);
                    if (list != null) {
                        list.removeDeleted(deleted);
                    }
                }
            }
        }
    }

    /** A managed object's unmanaged links and lists, set since it was stored, are copied in at commit. */
    private void adoptLinkedObjects() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            Model model = model(clazz);
            for (RealmObject object : new ArrayList<>(tables.get(clazz))) {
                for (Field field : model.links) {
                    Object value = get(field, object);
                    if (value != null && ((RealmObject) value).realm$store != this) {
                        set(field, object, adopt(value));
                    }
                }
                for (Field field : model.lists) {
                    RealmList<?> list = (RealmList<?>) get(field, object);
                    if (list == null || list.store != this) {
                        set(field, object, managedList(null, list, true, new IdentityHashMap<>()));
                    }
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RealmList<?> managedList(RealmList<?> target, RealmList<?> source, boolean update, Map<Object, Object> cache) {
        List<Object> elements = source == null ? new ArrayList<>() : new ArrayList<>(source);
        RealmList list = target != null && target.store == this ? target : new RealmList<>();
        list.store = this;
        list.items.clear();
        for (Object element : elements) {
            list.items.add(element instanceof RealmModel ? copyIn((RealmModel) element, update, cache) : element);
        }
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void register(RealmObject object, Model model) {
        object.realm$store = this;
        for (Field field : model.backlinks) {
            Class<?> sourceClass = elementType(field);
            Field sourceField = model(sourceClass).fields.get(field.getAnnotation(LinkingObjects.class).value());
            set(field, object, new RealmResults(this, () -> backlinks(object, sourceClass, sourceField), true));
        }
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
    }

    private RealmObject find(Class<?> clazz, Field field, Object value) {
        for (Object object : table(clazz)) {
            if (Objects.equals(get(field, object), value)) {
                return (RealmObject) object;
            }
        }
        return null;
    }

    /** copyFromRealm: an unmanaged deep copy; backlinks stay null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E extends RealmModel> E copyOut(E object, Map<Object, Object> cache) {
        if (!(object instanceof RealmObject) || !((RealmObject) object).isManaged() || !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        if (cache.containsKey(object)) {
            return (E) cache.get(object);
        }
        Model model = model(object.getClass());
        E copy = (E) newInstance(object.getClass());
        cache.put(object, copy);
        for (Field field : model.values) {
            set(field, copy, get(field, object));
        }
        for (Field field : model.links) {
            Object value = get(field, object);
            set(field, copy, value == null ? null : copyOut((RealmModel) value, cache));
        }
        for (Field field : model.lists) {
            RealmList list = new RealmList<>();
            for (Object element : (RealmList<?>) get(field, object)) {
                list.add(element instanceof RealmModel ? copyOut((RealmModel) element, cache) : element);
            }
            set(field, copy, list);
        }
        for (Field field : model.backlinks) {
            set(field, copy, null);
        }
        return copy;
    }

    // The model classes, read by reflection

    static final class Model {
        final Map<String, Field> fields = new HashMap<>();
        final List<Field> values = new ArrayList<>();
        final List<Field> links = new ArrayList<>();
        final List<Field> lists = new ArrayList<>();
        final List<Field> backlinks = new ArrayList<>();
        Field primaryKey;
    }

    static Model model(Class<?> clazz) {
        synchronized (MODELS) {
            Model model = MODELS.get(clazz);
            if (model == null) {
                model = new Model();
                for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                            continue;
                        }
                        field.setAccessible(true);
                        model.fields.put(field.getName(), field);
                        if (field.isAnnotationPresent(LinkingObjects.class)) {
                            model.backlinks.add(field);
                        } else if (RealmList.class.isAssignableFrom(field.getType())) {
                            model.lists.add(field);
                        } else if (RealmModel.class.isAssignableFrom(field.getType())) {
                            model.links.add(field);
                        } else if (!RealmResults.class.isAssignableFrom(field.getType())) {
                            model.values.add(field);
                        }
                        if (field.isAnnotationPresent(PrimaryKey.class)) {
                            model.primaryKey = field;
                        }
                    }
                }
                MODELS.put(clazz, model);
            }
            return model;
        }
    }

    static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }
}

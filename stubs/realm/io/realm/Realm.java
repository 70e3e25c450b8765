/*
 * Stand-in for Realm Java 4.x (io.realm). Realm cannot run on a desktop JVM (its native library is
 * Android-only and it needs a bytecode transformer), so this package keeps the data in memory: one
 * store per RealmConfiguration name for the life of the process, holding the model objects
 * themselves. Only the members the app calls exist; they keep Realm's meaning (see RealmStore).
 * No Realm.init(Context) is needed.
 */
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** An open Realm: a handle on the store its configuration names. */
public class Realm {
    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration, RealmStore.open(configuration));
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration.getRealmFileName());
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkIfValid();
        store.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commitTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            // The stand-in cannot roll back the changes made so far; it ends the transaction.
            store.endTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** The stand-in has no Realm-level change listeners (addChangeListener is not part of it). */
    public void removeAllChangeListeners() {
        checkIfValid();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(store, () -> store.table(clazz));
    }

    /**
     * Writes are not tied to a transaction here; Realm throws IllegalStateException for
     * createObject, copyToRealm or delete outside one.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.create(clazz, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return store.create(clazz, primaryKeyValue);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkIfValid();
        return copyAll(objects, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkIfValid();
        return copyAll(objects, true);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return RealmStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (E object : realmObjects) {
            copies.add(RealmStore.copyOut(object, cache));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.delete(store.table(clazz));
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        List<E> managed = new ArrayList<>();
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (E object : objects) {
            managed.add(store.copyIn(object, update, cache));
        }
        return managed;
    }

    /**
     * Only closing is checked; Realm also throws IllegalStateException when an instance is used on
     * a thread other than the one that opened it.
     */
    private void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}

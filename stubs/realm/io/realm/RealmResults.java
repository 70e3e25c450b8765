// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * The objects a query found: a snapshot taken when the query ran (safe to delete from while
 * iterating). A backlink field is a live RealmResults, read anew from the store on each access.
 * asFlowable() emits the results and then the query run anew after each commit to the store.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmStore store;
    private final Supplier<List<E>> query;
    private final boolean live;
    private final List<E> snapshot;

    RealmResults(RealmStore store, Supplier<List<E>> query, boolean live) {
        this.store = store;
        this.query = query;
        this.live = live;
        // Realm's own query results follow later commits on a looper thread; these stay as found.
        this.snapshot = live ? null : new ArrayList<>(query.get());
    }

    private List<E> items() {
        return live ? query.get() : snapshot;
    }

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(items()).iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, () -> new ArrayList<>(items()));
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().findAllSorted(fieldName, sortOrder);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(items());
        if (store != null) {
            store.delete(deleted);
        }
        if (!live) {
            snapshot.clear();
        }
        return !deleted.isEmpty();
    }

    public boolean isLoaded() {
        // Always true, as async queries here run at once.
        return true;
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            Runnable listener = () -> emitter.onNext(new RealmResults<>(store, query, live));
            store.listeners.add(listener);
            emitter.setCancellable(() -> store.listeners.remove(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }
}

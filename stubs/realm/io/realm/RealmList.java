// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * A list field of a model. Unmanaged it is a plain list; managed (a field of a stored object) it
 * copies in the objects added to it, like Realm, and drops the objects deleted from the store.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final List<E> items = new ArrayList<>();
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        items.addAll(Arrays.asList(objects));
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, store == null ? object : store.adopt(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, store == null ? object : store.adopt(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    public boolean isManaged() {
        return store != null;
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    /**
     * An unmanaged list is queried here with no store; Realm throws UnsupportedOperationException
     * for where() on an unmanaged RealmList.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, () -> new ArrayList<>(items));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().findAllSorted(fieldName, Sort.ASCENDING);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> deleted = new ArrayList<>(items);
        if (store != null) {
            store.delete(deleted);
        }
        items.clear();
        return !deleted.isEmpty();
    }

    boolean containsSame(Object object) {
        for (E item : items) {
            if (item == object) {
                return true;
            }
        }
        return false;
    }

    void removeDeleted(Set<Object> deleted) {
        if (items.removeIf(deleted::contains)) {
            modCount++;
        }
    }
}

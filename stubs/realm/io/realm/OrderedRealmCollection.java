// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

import java.util.List;

/** A list of stored objects: RealmResults or RealmList. */
public interface OrderedRealmCollection<E> extends List<E> {
    boolean deleteAllFromRealm();
}

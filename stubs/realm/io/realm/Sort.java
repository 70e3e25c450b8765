// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

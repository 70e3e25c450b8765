// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

/** Marker of the classes a Realm stores. */
public interface RealmModel {
}

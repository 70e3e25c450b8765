// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm.exceptions;

/** Thrown when a Realm cannot be opened, e.g. with another encryption key than it was created with. */
public class RealmFileException extends RuntimeException {
    /**
     * Only a message is kept here; Realm's own RealmFileException also carries a Kind, read with
     * getKind().
     */
    public RealmFileException(String message) {
        super(message);
    }
}

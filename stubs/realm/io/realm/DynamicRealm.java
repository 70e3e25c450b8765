// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

/** A Realm seen through its schema, as a RealmMigration gets it. */
public class DynamicRealm {
    /**
     * Starts empty here, unlike Realm's, which lists the stored classes.
     */
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}

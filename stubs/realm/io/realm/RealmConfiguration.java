// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm;

/** Names a Realm (the stand-in's store) and the key it is encrypted with. */
public class RealmConfiguration {
    private final String realmFileName;
    private final byte[] key;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final Object[] modules;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.name;
        key = builder.key;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        modules = builder.modules;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public byte[] getEncryptionKey() {
        return key == null ? null : key.clone();
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private byte[] key;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private Object[] modules;

        public Builder() {
        }

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        /**
         * Any key length is kept here, unlike Realm's builder, which throws
         * IllegalArgumentException unless the key is 64 bytes long.
         */
        public Builder encryptionKey(byte[] key) {
            this.key = key.clone();
            return this;
        }

        /**
         * A negative version is kept here, unlike Realm, which throws IllegalArgumentException for
         * versions below zero.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules = new Object[additionalModules.length + 1];
            modules[0] = baseModule;
            System.arraycopy(additionalModules, 0, modules, 1, additionalModules.length);
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

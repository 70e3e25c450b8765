/*
 * Defines the app realm's schema version and a migration that adds feature storage to the
 * SessionUser schema. The migration keeps a running version number, applies each step that matches
 * it and checks at the end that the number has reached the target.
 */
package se.dravavia.tesapp.data.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import io.realm.annotations.RealmModule;

@RealmModule
public class AppSchemaModule {
    /**
     * RealmFactory passes this as the app realm's schema version. The first check in migrate
     * expects it to be greater than any version being migrated from.
     */
    public static final int SCHEMA_VERSION = 3;

    public static class Migration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            //If this fails, someone has forgotten schema version bumping
            if (oldVersion >= SCHEMA_VERSION) {
                throw new RuntimeException(
                    "Seems like someone migrated this without bumping the SCHEMA_VERSION");
            }

            RealmSchema schema = realm.getSchema();

            // Step from version 1: creates a StoredFeature type with a string primary-key field,
            // then gives SessionUser two lists of it. The increment moves the running version on,
            // so a later step would see 2.
            if (oldVersion == 1) {
                RealmObjectSchema storedFeatureSchema = schema.create("StoredFeature");
                storedFeatureSchema.addField("StoredFeature", String.class, FieldAttribute.PRIMARY_KEY);
                schema.get("SessionUser").addRealmListField("enabledFeatures", storedFeatureSchema);
                schema.get("SessionUser").addRealmListField("disabledFeatures", storedFeatureSchema);

                oldVersion++;
            }

            // After every applicable step, the running version must equal the target. A run from 1
            // to 2 passes; any other start and end pair with no matching step throws unless the
            // two are already equal.
            if (oldVersion != newVersion) {
                throw new RuntimeException("Some weird migration going on, old version should match new version after migration");
            }
        }
    }
}

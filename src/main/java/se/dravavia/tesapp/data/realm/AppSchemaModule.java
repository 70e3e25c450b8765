package se.dravavia.tesapp.data.realm;

import g.b.a3;
import g.b.k0;
import g.b.m0;
import g.b.o2;
import g.b.v2;

import io.realm.annotations.RealmModule;

@RealmModule
public class AppSchemaModule {
    public static final int SCHEMA_VERSION = 3;

    public static class Migration implements o2 {
        @Override
        public void migrate(k0 realm, long oldVersion, long newVersion) {
            //If this fails, someone has forgotten schema version bumping
            if (oldVersion >= SCHEMA_VERSION) {
                throw new RuntimeException(
                    "Seems like someone migrated this without bumping the SCHEMA_VERSION");
            }

            a3 schema = realm.m;

            if (oldVersion == 1) {
                v2 storedFeatureSchema = schema.c("StoredFeature");
                storedFeatureSchema.a("StoredFeature", String.class, m0.PRIMARY_KEY);
                schema.d("SessionUser").b("enabledFeatures", storedFeatureSchema);
                schema.d("SessionUser").b("disabledFeatures", storedFeatureSchema);

                oldVersion++;
            }

            if (oldVersion != newVersion) {
                throw new RuntimeException("Some weird migration going on, old version should match new version after migration");
            }
        }
    }
}

/*
 * Realm-persisted holder of one feature name, read raw via getFeature or converted to Dm80Feature
 * by getStoredFeature.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import se.dravavia.tesapp.domain.Dm80Feature;

/**
 * This class contain one stored feature and is a part of SessionUser
 */
public class StoredFeature extends RealmObject {

    /**
     * Query field name; it must equal the StoredFeature field's name.
     */
    public static final String STORED_FEATURE = "StoredFeature";

    public String StoredFeature;

    public StoredFeature() {
    }

    public StoredFeature (String feature) {
        StoredFeature = feature;
    }

    public String getFeature() {
        return StoredFeature;
    }

    /**
     * valueOf throws on null or unmatched names.
     */
    public Dm80Feature getStoredFeature() {
        return Dm80Feature.valueOf(this.StoredFeature);
    }

    public void setStoredFeature (String feature) {
        StoredFeature = feature;
    }
}

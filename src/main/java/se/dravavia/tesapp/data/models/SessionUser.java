/*
 * Realm-persisted per-user session record keyed by identifier. It holds personnel and department
 * ids, an alarm-mute flag, and two StoredFeature lists that mark features as enabled or disabled.
 * Each add method queries its list by feature string and appends only when no match exists, so
 * adding through them never duplicates a feature. Each remove method deletes the matching object
 * from Realm. Adding to one list never touches the other, so a feature can sit in both unless the
 * caller removes it.
 */
package se.dravavia.tesapp.data.models;

import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

/**
 * This class stores information about a user that is consistent for the user session
 */
public class SessionUser extends RealmObject {

    @PrimaryKey
    public String identifier;

    public String personnelId;
    public String departmentId;
    public RealmList<StoredFeature> disabledFeatures;
    public RealmList<StoredFeature> enabledFeatures;
    //The realm name connected to this session
    public String realmName;
    //If the volume for incoming alarms is muted
    public boolean isAlarmVolumeMuted;

    public SessionUser() {
        // Each new instance gets a random UUID as its realm name, so sessions do not share one;
        // setRealmName overrides it.
        realmName = UUID.randomUUID().toString();
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public RealmList<StoredFeature> getDisabledFeatures() {
        return disabledFeatures;
    }

    public RealmList<StoredFeature> getEnabledFeatures() {
        return enabledFeatures;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public String getRealmName() {
        return realmName;
    }

    public boolean isAlarmVolumeMuted() {
        return isAlarmVolumeMuted;
    }

    public void setAlarmVolumeMuted(boolean alarmVolumeMuted) {
        isAlarmVolumeMuted = alarmVolumeMuted;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    /**
     * RealmList.where() needs a managed list, so call this on a stored SessionUser inside a write
     * transaction. If the feature string is already present, nothing happens and the passed object
     * is not stored.
     */
    public void addDisabledFeature(StoredFeature feature) {
        RealmQuery<StoredFeature> featureQuery = disabledFeatures.where();
        featureQuery.equalTo(StoredFeature.STORED_FEATURE, feature.getFeature());
        StoredFeature storedFeature = featureQuery.findFirst();
        if (storedFeature == null) {
            disabledFeatures.add(feature);
        }
    }

    /**
     * Same check as addDisabledFeature, applied to the enabled list.
     */
    public void addEnabledFeature(StoredFeature feature) {
        RealmQuery<StoredFeature> featureQuery = enabledFeatures.where();
        featureQuery.equalTo(StoredFeature.STORED_FEATURE, feature.getFeature());
        StoredFeature storedFeature = featureQuery.findFirst();
        if (storedFeature == null) {
            enabledFeatures.add(feature);
        }
    }

    /**
     * The passed object is used only for its string. The first match is deleted from Realm itself,
     * which also removes it from any other list that refers to it. Nothing happens when there is
     * no match.
     */
    public void removeDisabledFeature(StoredFeature feature){
        RealmQuery<StoredFeature> featureQuery = disabledFeatures.where();
        featureQuery.equalTo(StoredFeature.STORED_FEATURE, feature.getFeature());
        StoredFeature storedFeature = featureQuery.findFirst();
        if (storedFeature != null) {
            storedFeature.deleteFromRealm();
        }
    }

    /**
     * Mirrors removeDisabledFeature for the enabled list, with the same Realm-wide delete.
     */
    public void removeEnabledFeature(StoredFeature feature){
        RealmQuery<StoredFeature> featureQuery = enabledFeatures.where();
        featureQuery.equalTo(StoredFeature.STORED_FEATURE, feature.getFeature());
        StoredFeature storedFeature = featureQuery.findFirst();
        if (storedFeature != null) {
            storedFeature.deleteFromRealm();
        }
    }
}

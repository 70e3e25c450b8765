/*
 * Realm-persisted wrapper around one service id string. The persons field lists every Person whose
 * GrantedServices list links to it.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

public class ServiceId extends RealmObject {

    @LinkingObjects("GrantedServices")
    public final RealmResults<Person> persons = null;
    public String Id;

    public ServiceId() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public ServiceId(String value) {
        Id = value;
    }
}

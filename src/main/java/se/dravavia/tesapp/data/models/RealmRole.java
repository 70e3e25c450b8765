/*
 * Realm-persisted object holding one role string behind a plain getter and setter.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

public class RealmRole extends RealmObject {
    public String role;

    public RealmRole() {}

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}

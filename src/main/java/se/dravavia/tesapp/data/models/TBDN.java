package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

/**
 * A lock's TBDN, stored with the department it belongs to (Department.TBDNs links back to it).
 */
public class TBDN extends RealmObject {
    /**
     * Realm stores this as a link to the Department object.
     */
    public Department department;
}

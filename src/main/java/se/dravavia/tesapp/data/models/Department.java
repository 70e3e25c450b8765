/*
 * Stores a department in Realm with its id, name, active and inactive persons, modules and roles,
 * plus backlinks to LockInfo and TBDN objects whose department field points at it. hasModule and
 * hasRole answer membership by querying the stored lists.
 */
package se.dravavia.tesapp.data.models;

import io.realm.Case;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.annotations.LinkingObjects;

import se.dravavia.android.network.incoming.responses.login.Role;

public class Department extends RealmObject {
    @PrimaryKey
    @Required
    public String id;
    public String name;
    public RealmList<Person> persons;
    public RealmList<Person> inactives;
    public RealmList<RealmModule> modules;
    public RealmList<RealmRole> roles;
    /**
     * Filled by Realm from LockInfo objects linking here through department; there is no setter.
     */
    @LinkingObjects("department")
    public RealmResults<LockInfo> locks;

    @LinkingObjects("department")
    public RealmResults<TBDN> TBDNs;
    /**
     * Leaves both backlink fields null, so getLocks and getTBDNs return null on a Department not
     * yet stored in Realm.
     */
    public Department() {
        locks = null;
        TBDNs = null;
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Person> getPersons() {
        return persons;
    }

    public void setPersons(RealmList<Person> persons) {
        this.persons = persons;
    }

    public RealmList<RealmModule> getModules() {
        return modules;
    }

    public void setModules(RealmList<RealmModule> modules) {
        this.modules = modules;
    }

    public RealmList<RealmRole> getRoles() {
        return roles;
    }

    public void setRoles(RealmList<RealmRole> roles) {
        this.roles = roles;
    }

    /**
     * Counts RealmModule entries whose module field equals module.toString(), case-sensitively; a
     * list entry differing only in letter case gives false. Needs modules to be set, since a null
     * list throws NullPointerException.
     */
    public boolean hasModule(se.dravavia.android.network.incoming.responses.login.Module module) {
        RealmQuery<RealmModule> query = getModules().where();
        query.equalTo("module", module.toString(), Case.SENSITIVE);

        return query.count() != 0;
    }

    /**
     * Same check as hasModule, against the role field of roles.
     */
    public boolean hasRole(Role role) {
        RealmQuery<RealmRole> query = getRoles().where();
        query.equalTo("role", role.toString(), Case.SENSITIVE);

        return query.count() != 0;
    }

    public RealmList<Person> getInactives() {
        return inactives;
    }

    public void setInactives(RealmList<Person> inactives) {
        this.inactives = inactives;
    }

    public RealmResults<LockInfo> getLocks() {
        return locks;
    }

    public RealmResults<TBDN> getTBDNs() {
        return TBDNs;
    }
}

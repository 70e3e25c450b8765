/*
 * Realm-persisted contact record for a relative: name, description, phone and mobile strings, each
 * with plain accessors.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

public class Relative extends RealmObject {

    /**
     * Realm fills this with every Person whose Relatives list links here; it is read-only, so the
     * link is changed from the Person side.
     */
    @LinkingObjects("Relatives")
    public final RealmResults<Person> persons = null;
    public String Name;
    public String Desc;
    public String Phone;
    public String Mobile;

    public Relative() {
    }

    public String getDesc() {
        return Desc;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}

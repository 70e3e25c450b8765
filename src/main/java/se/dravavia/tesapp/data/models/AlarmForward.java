/*
 * Stores which colleague an alarm was forwarded to, as a Realm object keyed by the alarm's id.
 * Both constructors inject the proxy context first, then write through the realmSet$ accessors.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.AlarmForwardRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlarmForward extends RealmObject implements AlarmForwardRealmProxyInterface {

    /**
     * Primary key, so each alarm id maps to a single forward record and colleague.
     */
    @PrimaryKey
    public String AlarmId;
    public String ColleagueId;

    public String getAlarmId() {
        return realmGet$AlarmId();
    }

    public String getColleagueId() {
        return realmGet$ColleagueId();
    }

    public AlarmForward() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the context before the writes so that a proxy instance receives both values.
     */
    public AlarmForward(String alarmId, String colleagueId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$AlarmId(alarmId);
        realmSet$ColleagueId(colleagueId);
    }

    @Override
    public String realmGet$AlarmId() {
        return AlarmId;
    }

    @Override
    public String realmGet$ColleagueId() {
        return ColleagueId;
    }

    @Override
    public void realmSet$AlarmId(String AlarmId1) {
        this.AlarmId = AlarmId1;
    }

    @Override
    public void realmSet$ColleagueId(String ColleagueId1) {
        this.ColleagueId = ColleagueId1;
    }
}

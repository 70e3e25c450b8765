// The interface Realm's annotation processor generates for AlarmForward (Realm 4.x naming); the model implements it.
package io.realm;

/**
 * Each getter and setter pair matches a stored field of AlarmForward by name, so renaming the
 * field renames its pair here.
 */
public interface AlarmForwardRealmProxyInterface {
    public String realmGet$AlarmId();
    public String realmGet$ColleagueId();
    public void realmSet$AlarmId(String value);
    public void realmSet$ColleagueId(String value);
}

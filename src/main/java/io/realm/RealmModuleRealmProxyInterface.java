// The interface Realm's annotation processor generates for RealmModule (Realm 4.x naming); the model implements it.
package io.realm;

/**
 * One field, module, so this single pair is the whole interface.
 */
public interface RealmModuleRealmProxyInterface {
    public String realmGet$module();
    public void realmSet$module(String value);
}

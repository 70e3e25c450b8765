// Stand-in for Realm Java 4.x (the real library needs Android's native code): see stubs/realm/io/realm/Realm.java.
package io.realm.internal;

/**
 * Implemented by the proxies Realm's bytecode transformer generates. The stand-in stores the model
 * classes themselves, so no object is ever a proxy; the models' constructors still test for it.
 */
public interface RealmObjectProxy {
    /**
     * Only this method is declared here; Realm's own interface also declares
     * realmGet$proxyState().
     */
    void realm$injectObjectContext();
}

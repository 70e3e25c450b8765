/*
 * Holds a single module name string as a Realm object, read and written through
 * getModule/setModule and their realmGet$/realmSet$ hooks. Its simple name matches Realm's
 * io.realm.annotations.RealmModule annotation, so a file that uses both must qualify one of them.
 */
package se.dravavia.tesapp.data.models;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmModuleRealmProxyInterface;
import io.realm.RealmObject;

/**
 * DTO for modules that we use.
 */
public class RealmModule extends RealmObject implements RealmModuleRealmProxyInterface {

    public String module;

    public RealmModule() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getModule() {
        return realmGet$module();
    }

    public void setModule(String module) {
        realmSet$module(module);
    }

    @Override
    public String realmGet$module() {
        return module;
    }

    @Override
    public void realmSet$module(String module) {
        this.module = module;
    }
}

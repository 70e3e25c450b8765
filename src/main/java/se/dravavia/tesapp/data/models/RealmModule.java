package se.dravavia.tesapp.data.models;

import g.b.a4.l_2;
import g.b.s2;
import g.b.t2;

/**
 * DTO for modules that we use.
 */
public class RealmModule extends t2 implements s2 {

    public String module;

    public RealmModule() {
        if (this instanceof l_2) {
            ((l_2) this).r();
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

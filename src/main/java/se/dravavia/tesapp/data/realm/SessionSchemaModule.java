/*
 * Realm schema module that RealmFactory applies to every session realm.
 */
package se.dravavia.tesapp.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule
public class SessionSchemaModule {
}

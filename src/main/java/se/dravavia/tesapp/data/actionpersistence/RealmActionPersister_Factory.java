/*
 * Builds a RealmActionPersister from two providers, one for the Realm factory and one for the
 * current personnel id. The static create method only wraps the providers, so nothing is resolved
 * until get is called.
 */
package se.dravavia.tesapp.data.actionpersistence;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.tesapp.data.realm.RealmFactory;

public final class RealmActionPersister_Factory implements Factory<RealmActionPersister> {
  public final Provider<RealmFactory> realmFactoryProvider;

  public final Provider<String> personnelIdProvider;

  public RealmActionPersister_Factory(
      Provider<RealmFactory> realmFactoryProvider, Provider<String> personnelIdProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.personnelIdProvider = personnelIdProvider;
  }

  @Override
  public RealmActionPersister get() {
    // Both providers are asked again on every call, so each persister takes whatever personnel id
    // is current at that moment.
    return new RealmActionPersister(realmFactoryProvider.get(), personnelIdProvider.get());
  }

  public static Factory<RealmActionPersister> create(
      Provider<RealmFactory> realmFactoryProvider, Provider<String> personnelIdProvider) {
    return new RealmActionPersister_Factory(realmFactoryProvider, personnelIdProvider);
  }
}

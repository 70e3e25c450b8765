/*
 * Dagger factory that builds a new DataManager on each get(), taking a RealmFactory and a
 * MainThread from the two injected providers.
 */
package se.dravavia.tesapp.data;


import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.tesapp.data.realm.RealmFactory;

public final class DataManager_Factory implements Factory<DataManager> {
  public final Provider<RealmFactory> realmFactoryProvider;

  public final Provider<MainThread> mainThreadProvider;

  public DataManager_Factory(
      Provider<RealmFactory> realmFactoryProvider, Provider<MainThread> mainThreadProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public DataManager get() {
    // The providers are read on each call, not in the constructor, so each DataManager gets
    // whatever instances the providers return at that time.
    return new DataManager(realmFactoryProvider.get(), mainThreadProvider.get());
  }

  public static Factory<DataManager> create(
      Provider<RealmFactory> realmFactoryProvider, Provider<MainThread> mainThreadProvider) {
    return new DataManager_Factory(realmFactoryProvider, mainThreadProvider);
  }
}

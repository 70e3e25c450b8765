/*
 * Dagger factory that builds a new RealmFactory from the context the provider supplies each time
 * get() is called.
 */
package se.dravavia.tesapp.data.realm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmFactory_Factory implements Factory<RealmFactory> {
  public final Provider<Context> contextProvider;

  public RealmFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmFactory get() {
    // Each call constructs a separate RealmFactory. It reads the stored key, or creates one if
    // none is stored, and builds fresh configurations.
    return new RealmFactory(contextProvider.get());
  }

  public static Factory<RealmFactory> create(Provider<Context> contextProvider) {
    return new RealmFactory_Factory(contextProvider);
  }
}

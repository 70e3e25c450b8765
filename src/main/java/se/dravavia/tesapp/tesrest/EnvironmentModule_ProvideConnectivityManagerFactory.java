/*
 * Adapts EnvironmentModule.provideConnectivityManager to Dagger's Factory interface. get() asks
 * the module on every call and rejects a null result, while the static proxy calls the module
 * directly without that check.
 */
package se.dravavia.tesapp.tesrest;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideConnectivityManagerFactory
    implements Factory<ConnectivityManager> {
  public final EnvironmentModule module;

  public EnvironmentModule_ProvideConnectivityManagerFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    ConnectivityManager manager = module.provideConnectivityManager();
    // Throws NullPointerException here, so a null manager stored in the module fails at lookup
    // time instead of later where it is used.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }

  public static Factory<ConnectivityManager> create(EnvironmentModule module) {
    return new EnvironmentModule_ProvideConnectivityManagerFactory(module);
  }

  /** Proxies {@link EnvironmentModule#provideConnectivityManager()}. */
  public static ConnectivityManager proxyProvideConnectivityManager(EnvironmentModule instance) {
    return instance.provideConnectivityManager();
  }
}

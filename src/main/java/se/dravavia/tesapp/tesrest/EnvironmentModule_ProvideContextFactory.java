/*
 * Adapts EnvironmentModule.provideContext to Dagger's Factory interface. get() asks the module on
 * every call and throws on a null context. The static proxy skips that check.
 */
package se.dravavia.tesapp.tesrest;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideContextFactory implements Factory<Context> {
  public final EnvironmentModule module;

  public EnvironmentModule_ProvideContextFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    // A null Context stored in the module surfaces here as a NullPointerException carrying this
    // message.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

  public static Factory<Context> create(EnvironmentModule module) {
    return new EnvironmentModule_ProvideContextFactory(module);
  }

  /** Proxies {@link EnvironmentModule#provideContext()}. */
  public static Context proxyProvideContext(EnvironmentModule instance) {
    return instance.provideContext();
  }
}

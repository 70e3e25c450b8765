package se.dravavia.tesapp.tesrest;

import android.content.Context;

import dagger.internal.Factory;

import e.e.a.c.e.n.q;

public final class EnvironmentModule_ProvideContextFactory implements Factory<Context> {
  public final EnvironmentModule module;

  public EnvironmentModule_ProvideContextFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    q.v(context, "Cannot return null from a non-@Nullable @Provides method");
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

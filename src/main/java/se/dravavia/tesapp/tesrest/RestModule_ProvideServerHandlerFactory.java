/*
 * Adapts RestModule.provideServerHandler to Dagger's Factory interface. DaggerRestComponent wraps
 * the factory from create() in a caching provider. get() throws if the module hands back null, and
 * the static proxy calls the module without that check.
 */
package se.dravavia.tesapp.tesrest;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RestModule_ProvideServerHandlerFactory implements Factory<ServerHandler> {
  public final RestModule module;

  public RestModule_ProvideServerHandlerFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public ServerHandler get() {
    ServerHandler handler = module.provideServerHandler();
    Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }

  public static Factory<ServerHandler> create(RestModule module) {
    return new RestModule_ProvideServerHandlerFactory(module);
  }

  /** Proxies {@link RestModule#provideServerHandler()}. */
  public static ServerHandler proxyProvideServerHandler(RestModule instance) {
    return instance.provideServerHandler();
  }
}

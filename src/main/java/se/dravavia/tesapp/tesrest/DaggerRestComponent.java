/*
 * Builds the ServerHandler graph. The Builder collects a RestModule, and build() refuses to
 * continue without one. initialize then wraps the module's factory in DoubleCheck, so every
 * getServerHandler call on one component returns the same ServerHandler instance.
 */
package se.dravavia.tesapp.tesrest;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerRestComponent implements RestComponent {
  public Provider<ServerHandler> provideServerHandlerProvider;

  private DaggerRestComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck calls the module only on the first get() and caches that result for later calls.
   */
  private void initialize(final Builder builder) {
    this.provideServerHandlerProvider =
        DoubleCheck.provider(RestModule_ProvideServerHandlerFactory.create(builder.restModule));
  }

  @Override
  public ServerHandler getServerHandler() {
    return provideServerHandlerProvider.get();
  }

  public static final class Builder {
    public RestModule restModule;

    private Builder() {}

    public RestComponent build() {
      // This check runs before the component exists, so a missing restModule(...) call fails at
      // build time, not on the first getServerHandler.
      if(restModule == null) {
        throw new IllegalStateException(RestModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRestComponent(this);
    }

    @Deprecated
    public Builder environmentModule(EnvironmentModule environmentModule) {
      if(environmentModule == null) {
        throw new NullPointerException();
      }
      return this;
    }

    public Builder restModule(RestModule restModule) {
      if(restModule == null) {
        throw new NullPointerException();
      }
      this.restModule = restModule;
      return this;
    }
  }
}

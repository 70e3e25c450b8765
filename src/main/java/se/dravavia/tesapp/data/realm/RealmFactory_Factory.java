package se.dravavia.tesapp.data.realm;

import android.content.Context;

import f.a.b_2;

import h.a.a;

public final class RealmFactory_Factory implements b_2<RealmFactory> {
  public final a<Context> contextProvider;

  public RealmFactory_Factory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmFactory get() {
    return new RealmFactory(contextProvider.get());
  }

  public static b_2<RealmFactory> create(a<Context> contextProvider) {
    return new RealmFactory_Factory(contextProvider);
  }
}

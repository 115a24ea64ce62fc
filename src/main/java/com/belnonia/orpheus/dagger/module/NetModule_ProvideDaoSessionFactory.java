/*
 * Supplies a DaoSession by reading the Application from its provider and calling
 * NetModule.provideDaoSession on every get(). That method opens a new helper and session each
 * time, so two get() calls on one factory yield two sessions. Keeping a single session is up to
 * whatever holds this factory.
 */
package com.belnonia.orpheus.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import com.belnonia.orpheus.db.gen.DaoSession;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideDaoSessionFactory implements Provider<DaoSession> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideDaoSessionFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DaoSession get() {
    return provideInstance(module, applicationProvider);
  }

  public static DaoSession provideInstance(NetModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideDaoSession(module, applicationProvider.get());
  }

  public static NetModule_ProvideDaoSessionFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideDaoSessionFactory(module, applicationProvider);
  }

  // A null session from the module becomes a NullPointerException with this message instead of
  // reaching the caller.
  public static DaoSession proxyProvideDaoSession(NetModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideDaoSession(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

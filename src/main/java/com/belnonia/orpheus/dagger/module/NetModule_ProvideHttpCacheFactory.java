/*
 * Supplies the OkHttp Cache by reading the Application from its provider and calling
 * NetModule.provideHttpCache, which sets a 10,485,760-byte limit in the app's cache directory. A
 * new Cache object is built on each get(), so repeated calls yield separate Cache objects over the
 * same directory.
 */
package com.belnonia.orpheus.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import okhttp3.Cache;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideHttpCacheFactory implements Provider<Cache> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideHttpCacheFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(module, applicationProvider);
  }

  public static Cache provideInstance(NetModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideHttpCache(module, applicationProvider.get());
  }

  public static NetModule_ProvideHttpCacheFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  // A null Cache from the module is turned into a NullPointerException here rather than returned.
  public static Cache proxyProvideHttpCache(NetModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

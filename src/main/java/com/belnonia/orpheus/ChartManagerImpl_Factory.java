/*
 * Builds ChartManagerImpl objects from providers of its two constructor arguments. Each get asks
 * both providers again and returns a new ChartManagerImpl.
 */
package com.belnonia.orpheus;

import android.app.Application;

import javax.inject.Provider;

import com.belnonia.orpheus.io.cache.CacheManager;

public final class ChartManagerImpl_Factory implements Provider<ChartManagerImpl> {
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Application> applicationProvider;

  public ChartManagerImpl_Factory(
      Provider<CacheManager> cacheManagerProvider,
      Provider<Application> applicationProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChartManagerImpl get() {
    return provideInstance(cacheManagerProvider, applicationProvider);
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static ChartManagerImpl_Factory create(
      Provider<CacheManager> cacheManagerProvider,
      Provider<Application> applicationProvider) {
    return new ChartManagerImpl_Factory(cacheManagerProvider, applicationProvider);
  }

  /**
   * Calls cacheManagerProvider before applicationProvider; a null from either makes the
   * ChartManagerImpl constructor throw.
   */
  public static ChartManagerImpl provideInstance(
      Provider<CacheManager> cacheManagerProvider,
      Provider<Application> applicationProvider) {
    return new ChartManagerImpl(cacheManagerProvider.get(), applicationProvider.get());
  }

  /**
   * Takes the arguments directly, with no providers involved.
   */
  public static ChartManagerImpl newChartManagerImpl(CacheManager cacheManager,
      Application application) {
    return new ChartManagerImpl(cacheManager, application);
  }
}

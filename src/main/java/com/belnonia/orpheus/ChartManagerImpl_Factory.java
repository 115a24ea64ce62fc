package com.belnonia.orpheus;

import android.app.Application;

import b4.a_2;

import com.belnonia.orpheus.io.cache.CacheManager;

/**
 * Builds a new ChartManagerImpl on every get(); the providers are asked at each call, not when the
 * factory is created.
 */
public final class ChartManagerImpl_Factory implements a_2<ChartManagerImpl> {
  private final a_2<CacheManager> cacheManagerProvider;

  private final a_2<Application> applicationProvider;

  public ChartManagerImpl_Factory(
      a_2<CacheManager> cacheManagerProvider,
      a_2<Application> applicationProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChartManagerImpl get() {
    return provideInstance(cacheManagerProvider, applicationProvider);
  }

  public static ChartManagerImpl_Factory create(
      a_2<CacheManager> cacheManagerProvider,
      a_2<Application> applicationProvider) {
    return new ChartManagerImpl_Factory(cacheManagerProvider, applicationProvider);
  }

  public static ChartManagerImpl provideInstance(
      a_2<CacheManager> cacheManagerProvider,
      a_2<Application> applicationProvider) {
    // Argument order must match the ChartManagerImpl constructor.
    return new ChartManagerImpl(cacheManagerProvider.get(), applicationProvider.get());
  }

  /**
   * Direct construction for callers that already hold both objects.
   */
  public static ChartManagerImpl newChartManagerImpl(CacheManager cacheManager,
      Application application) {
    return new ChartManagerImpl(cacheManager, application);
  }
}

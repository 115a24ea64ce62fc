/*
 * Supplies fully wired CacheManagerImpl objects: get() delegates to provideInstance, which builds
 * an instance with the no-argument constructor and then hands it to the static setters of
 * CacheManagerImpl_MembersInjector, one dependency at a time. Each call produces a fresh instance
 * and calls get() once on each of the four providers, so any sharing or scoping of those
 * dependencies comes from the providers themselves.
 */
package com.belnonia.orpheus.io.cache;

import android.app.Application;

import javax.inject.Provider;

import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;

/**
 * Keeps the four providers so that dependencies are resolved when an instance is requested, not
 * when the factory is built.
 */
public final class CacheManagerImpl_Factory implements Provider {
  private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DaoSession> sessionProvider;

  private final Provider<OfflineCacheManager> offlineCacheManagerProvider;

  public CacheManagerImpl_Factory(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.offlineCacheManagerProvider = offlineCacheManagerProvider;
  }

  public static CacheManagerImpl_Factory create(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
    return new CacheManagerImpl_Factory(
        fileProxyProviderManagerProvider,
        applicationProvider,
        sessionProvider,
        offlineCacheManagerProvider);
  }

  /**
   * Returns an instance with none of its four fields set; callers must inject them before use.
   */
  public static CacheManagerImpl newCacheManagerImpl() {
    return new CacheManagerImpl();
  }

  public static CacheManagerImpl provideInstance(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
    // Injection happens only after construction, so CacheManagerImpl's constructor cannot rely on
    // any of these four fields.
    CacheManagerImpl instance = new CacheManagerImpl();
    CacheManagerImpl_MembersInjector.injectFileProxyProviderManager(
        instance, fileProxyProviderManagerProvider.get());
    CacheManagerImpl_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    CacheManagerImpl_MembersInjector.injectSession(
        instance, sessionProvider.get());
    CacheManagerImpl_MembersInjector.injectOfflineCacheManager(
        instance, offlineCacheManagerProvider.get());
    return instance;
  }

  @Override
  public CacheManagerImpl get() {
    return provideInstance(
        fileProxyProviderManagerProvider,
        applicationProvider,
        sessionProvider,
        offlineCacheManagerProvider);
  }
}

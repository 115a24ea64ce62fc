package com.belnonia.orpheus.io.cache;

import android.app.Application;

import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;

import v2.a_2;

/**
 * Assigns dependencies into a CacheManagerImpl that is already constructed by writing its fields
 * directly, so those fields must stay visible within this package.
 */
public final class CacheManagerImpl_MembersInjector implements a_2<CacheManagerImpl> {
  private final b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final b4.a_2<Application> applicationProvider;

  private final b4.a_2<DaoSession> sessionProvider;

  private final b4.a_2<OfflineCacheManager> offlineCacheManagerProvider;

  public CacheManagerImpl_MembersInjector(
      b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider,
      b4.a_2<Application> applicationProvider,
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<OfflineCacheManager> offlineCacheManagerProvider) {
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.offlineCacheManagerProvider = offlineCacheManagerProvider;
  }

  public static a_2<CacheManagerImpl> create(
      b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider,
      b4.a_2<Application> applicationProvider,
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<OfflineCacheManager> offlineCacheManagerProvider) {
    return new CacheManagerImpl_MembersInjector(
        fileProxyProviderManagerProvider,
        applicationProvider,
        sessionProvider,
        offlineCacheManagerProvider);
  }

  /**
   * Asks every provider for a value on each call, so a second call can replace fields already set
   * with different objects.
   */
  @Override
  public void injectMembers(CacheManagerImpl instance) {
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectSession(instance, sessionProvider.get());
    injectOfflineCacheManager(instance, offlineCacheManagerProvider.get());
  }

  /**
   * This is a plain field assignment with no null check, so a null argument is stored unchanged.
   */
  public static void injectFileProxyProviderManager(CacheManagerImpl instance,
      FileProxyProviderManager fileProxyProviderManager) {
    instance.fileProxyProviderManager = fileProxyProviderManager;
  }

  public static void injectApplication(CacheManagerImpl instance,
      Application application) {
    instance.application = application;
  }

  public static void injectSession(CacheManagerImpl instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectOfflineCacheManager(CacheManagerImpl instance,
      OfflineCacheManager offlineCacheManager) {
    instance.offlineCacheManager = offlineCacheManager;
  }
}

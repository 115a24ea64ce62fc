/*
 * Fills the four dependency fields of an existing CacheManagerImpl. injectMembers resolves each
 * provider and passes the value to a static setter. CacheManagerImpl_Factory.provideInstance calls
 * these same setters directly, so both paths assign the fields the same way and in the same order:
 * file proxy manager, application, session, offline cache manager.
 */
package com.belnonia.orpheus.io.cache;

import android.app.Application;

import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheManagerImpl_MembersInjector implements MembersInjector<CacheManagerImpl> {
  private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<DaoSession> sessionProvider;

  private final Provider<OfflineCacheManager> offlineCacheManagerProvider;

  public CacheManagerImpl_MembersInjector(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.offlineCacheManagerProvider = offlineCacheManagerProvider;
  }

  public static MembersInjector<CacheManagerImpl> create(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<Application> applicationProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
    return new CacheManagerImpl_MembersInjector(
        fileProxyProviderManagerProvider,
        applicationProvider,
        sessionProvider,
        offlineCacheManagerProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so injecting the same instance twice may
   * replace its fields with different objects, depending on the providers.
   */
  @Override
  public void injectMembers(CacheManagerImpl instance) {
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectSession(instance, sessionProvider.get());
    injectOfflineCacheManager(instance, offlineCacheManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package; the value is stored
   * as given, with no null check.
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

/*
 * Dagger members injector that fills ChartsFragment's nine injected fields from providers. The
 * constructor and create only store the providers. injectMembers takes one value from each
 * provider and assigns it through the matching static setter, in the fragment's field declaration
 * order. The setters write the fields directly, which works because they are protected and this
 * class shares the fragment's package.
 */
package com.belnonia.orpheus.fragments;

import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.cache.CacheManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class ChartsFragment_MembersInjector implements MembersInjector<ChartsFragment> {
  /**
   * Each provider is asked again on every injectMembers call, so whether instances are shared
   * between fragments depends on how the provider is scoped.
   */
  private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final Provider<DaoSession> sessionProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ChartManager> chartManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<SearchManager> searchManagerProvider;

  private final Provider<DropBoxFileManager> dropBoxfileManagerProvider;

  private final Provider<DriveFileManager> driveFileManagerProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  /**
   * Stores the providers without calling them, so no value is created until injectMembers.
   */
  public ChartsFragment_MembersInjector(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<DaoSession> sessionProvider, Provider<EventBus> eventBusProvider,
      Provider<ChartManager> chartManagerProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<SearchManager> searchManagerProvider,
      Provider<DropBoxFileManager> dropBoxfileManagerProvider,
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<OperatingCondition> conditionsProvider) {
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.chartManagerProvider = chartManagerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.searchManagerProvider = searchManagerProvider;
    this.dropBoxfileManagerProvider = dropBoxfileManagerProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
    this.conditionsProvider = conditionsProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ChartsFragment> create(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<DaoSession> sessionProvider, Provider<EventBus> eventBusProvider,
      Provider<ChartManager> chartManagerProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<SearchManager> searchManagerProvider,
      Provider<DropBoxFileManager> dropBoxfileManagerProvider,
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<OperatingCondition> conditionsProvider) {
    return new ChartsFragment_MembersInjector(fileProxyProviderManagerProvider, sessionProvider, eventBusProvider, chartManagerProvider, cacheManagerProvider, searchManagerProvider, dropBoxfileManagerProvider, driveFileManagerProvider, conditionsProvider);
  }

  @Override
  public void injectMembers(ChartsFragment instance) {
    // Values are requested at injection time, one get per field. If a provider throws, the
    // exception propagates and the fields after it stay unset.
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectChartManager(instance, chartManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectSearchManager(instance, searchManagerProvider.get());
    injectDropBoxfileManager(instance, dropBoxfileManagerProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
    injectConditions(instance, conditionsProvider.get());
  }

  /**
   * Each static setter assigns one field on its own and overwrites any earlier value. This lets a
   * single field be set without touching the other providers.
   */
  public static void injectFileProxyProviderManager(ChartsFragment instance,
      FileProxyProviderManager fileProxyProviderManager) {
    instance.fileProxyProviderManager = fileProxyProviderManager;
  }

  public static void injectSession(ChartsFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(ChartsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectChartManager(ChartsFragment instance, ChartManager chartManager) {
    instance.chartManager = chartManager;
  }

  public static void injectCacheManager(ChartsFragment instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectSearchManager(ChartsFragment instance, SearchManager searchManager) {
    instance.searchManager = searchManager;
  }

  public static void injectDropBoxfileManager(ChartsFragment instance,
      DropBoxFileManager dropBoxfileManager) {
    instance.dropBoxfileManager = dropBoxfileManager;
  }

  public static void injectDriveFileManager(ChartsFragment instance,
      DriveFileManager driveFileManager) {
    instance.driveFileManager = driveFileManager;
  }

  public static void injectConditions(ChartsFragment instance, OperatingCondition conditions) {
    // Sets the value that onViewCreated reads for the bottom margin decision.
    instance.conditions = conditions;
  }
}

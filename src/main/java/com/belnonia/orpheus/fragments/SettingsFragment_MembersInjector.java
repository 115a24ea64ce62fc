/*
 * Dagger members injector that fills SettingsFragment's seven injected fields from providers. A
 * caller gets one through create with the seven providers, then calls injectMembers for each
 * fragment instance. injectMembers calls get() on each provider once per call and stores the
 * results through the static inject methods, in the order event bus, Dropbox, Drive, cache,
 * tracker, session, conditions. The static methods write the protected fields directly, which
 * works because they share SettingsFragment's package.
 */
package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.cache.CacheManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

/**
 * Final and stateless apart from its providers, so one instance can inject any number of
 * fragments.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<DropBoxFileManager> dropBoxFileManagerProvider;

  private final Provider<DriveFileManager> driveFileManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DaoSession> sessionProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  public SettingsFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<DropBoxFileManager> dropBoxFileManagerProvider,
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<Tracker> trackerProvider,
      Provider<DaoSession> sessionProvider, Provider<OperatingCondition> conditionsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.dropBoxFileManagerProvider = dropBoxFileManagerProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
    this.conditionsProvider = conditionsProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it returns the interface type
   * so callers do not depend on this class.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<DropBoxFileManager> dropBoxFileManagerProvider,
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<Tracker> trackerProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OperatingCondition> conditionsProvider) {
    return new SettingsFragment_MembersInjector(
        eventBusProvider,
        dropBoxFileManagerProvider,
        driveFileManagerProvider,
        cacheManagerProvider,
        trackerProvider,
        sessionProvider,
        conditionsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectDropBoxFileManager(instance, dropBoxFileManagerProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectConditions(instance, conditionsProvider.get());
  }

  /**
   * The static setters let other generated code inject one field without an injector instance.
   * They assign without checks, so a null from a provider is stored as is.
   */
  public static void injectEventBus(
      SettingsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDropBoxFileManager(
      SettingsFragment instance, DropBoxFileManager dropBoxFileManager) {
    instance.dropBoxFileManager = dropBoxFileManager;
  }

  public static void injectDriveFileManager(
      SettingsFragment instance, DriveFileManager driveFileManager) {
    instance.driveFileManager = driveFileManager;
  }

  public static void injectCacheManager(
      SettingsFragment instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectTracker(SettingsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSession(SettingsFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectConditions(
      SettingsFragment instance, OperatingCondition conditions) {
    // conditions is declared @NonNull in SettingsFragment, but that annotation is not enforced
    // here; this assignment is the only place the shown code sets it.
    instance.conditions = conditions;
  }
}

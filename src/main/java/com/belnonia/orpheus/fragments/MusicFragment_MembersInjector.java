package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;

import v2.a_2;

import z5.c_2;

/**
 * Fills the six dependency fields of a MusicFragment; they must be non-private and in this package
 * for the direct writes below.
 */
public final class MusicFragment_MembersInjector implements a_2<MusicFragment> {
  private final b4.a_2<c_2> eventBusProvider;

  private final b4.a_2<DaoSession> sessionProvider;

  private final b4.a_2<OperatingCondition> conditionsProvider;

  private final b4.a_2<Tracker> trackerProvider;

  private final b4.a_2<DriveFileManager> driveFileManagerProvider;

  private final b4.a_2<OfflineCacheManager> offlineCacheManagerProvider;

  /**
   * Providers are only kept here; nothing is fetched until injectMembers runs.
   */
  public MusicFragment_MembersInjector(
      b4.a_2<c_2> eventBusProvider,
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<OperatingCondition> conditionsProvider,
      b4.a_2<Tracker> trackerProvider,
      b4.a_2<DriveFileManager> driveFileManagerProvider,
      b4.a_2<OfflineCacheManager> offlineCacheManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.sessionProvider = sessionProvider;
    this.conditionsProvider = conditionsProvider;
    this.trackerProvider = trackerProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
    this.offlineCacheManagerProvider = offlineCacheManagerProvider;
  }

  /**
   * Same as calling the constructor; arguments must follow its order.
   */
  public static a_2<MusicFragment> create(
      b4.a_2<c_2> eventBusProvider,
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<OperatingCondition> conditionsProvider,
      b4.a_2<Tracker> trackerProvider,
      b4.a_2<DriveFileManager> driveFileManagerProvider,
      b4.a_2<OfflineCacheManager> offlineCacheManagerProvider) {
    return new MusicFragment_MembersInjector(
        eventBusProvider, 
        sessionProvider, 
        conditionsProvider, 
        trackerProvider, 
        driveFileManagerProvider, 
        offlineCacheManagerProvider);
  }

  @Override
  public void injectMembers(MusicFragment instance) {
    // Each provider is asked once per call, in this order; if a get throws, fields set above stay
    // set and later ones stay unset.
    injectEventBus(instance, eventBusProvider.get());
    injectSession(instance, sessionProvider.get());
    injectConditions(instance, conditionsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
    injectOfflineCacheManager(instance, offlineCacheManagerProvider.get());
  }

  /**
   * Static so a single field can be set without building an injector.
   */
  public static void injectEventBus(MusicFragment instance, c_2 eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSession(MusicFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectConditions(MusicFragment instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }

  public static void injectTracker(MusicFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectDriveFileManager(MusicFragment instance, DriveFileManager driveFileManager) {
    instance.driveFileManager = driveFileManager;
  }

  public static void injectOfflineCacheManager(MusicFragment instance, OfflineCacheManager offlineCacheManager) {
    instance.offlineCacheManager = offlineCacheManager;
  }
}

/*
 * A Dagger MembersInjector for MusicFragment that holds one Provider per dependency: EventBus,
 * DaoSession, OperatingCondition, Tracker, DriveFileManager and OfflineCacheManager. injectMembers
 * asks each Provider for a value and passes it to the matching static inject method, which writes
 * it straight into the fragment's field. Because this class assigns those fields directly from the
 * same package, they cannot be private. Each injectMembers call fetches values anew, so whether
 * fragments share instances depends on how the providers are scoped.
 */
package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MusicFragment_MembersInjector implements MembersInjector<MusicFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<DaoSession> sessionProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DriveFileManager> driveFileManagerProvider;

  private final Provider<OfflineCacheManager> offlineCacheManagerProvider;

  /**
   * Only keeps the providers. No dependency is built until injectMembers runs.
   */
  public MusicFragment_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider,
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.sessionProvider = sessionProvider;
    this.conditionsProvider = conditionsProvider;
    this.trackerProvider = trackerProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
    this.offlineCacheManagerProvider = offlineCacheManagerProvider;
  }

  /**
   * A static factory that takes the same six providers in the same order as the constructor.
   */
  public static MembersInjector<MusicFragment> create(
      Provider<EventBus> eventBusProvider,
      Provider<DaoSession> sessionProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider,
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<OfflineCacheManager> offlineCacheManagerProvider) {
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
    // Fields are assigned in this fixed order with one get() per provider. If a get() throws, the
    // fields after it stay unassigned.
    injectEventBus(instance, eventBusProvider.get());
    injectSession(instance, sessionProvider.get());
    injectConditions(instance, conditionsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
    injectOfflineCacheManager(instance, offlineCacheManagerProvider.get());
  }

  /**
   * Each static setter assigns a single field from a value the caller already holds, without using
   * a Provider.
   */
  public static void injectEventBus(MusicFragment instance, EventBus eventBus) {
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

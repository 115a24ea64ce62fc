/*
 * A Dagger MembersInjector for SetFragment that supplies six fields: DaoSession, EventBus,
 * Tracker, FileProxyProviderManager, OperatingCondition and DriveFileManager. The constructor and
 * create only store the providers. injectMembers later takes one value from each provider and
 * hands it to the matching static inject method, which assigns the fragment field directly. Its
 * parameter order differs from the MusicFragment injector's, so each injector has to be called
 * with its own order.
 */
package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SetFragment_MembersInjector implements MembersInjector<SetFragment> {
  private final Provider<DaoSession> sessionProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  private final Provider<DriveFileManager> driveFileManagerProvider;

  /**
   * Every parameter has a distinct type. A caller that passes providers out of order therefore
   * gets a compile error rather than a wrong assignment.
   */
  public SetFragment_MembersInjector(
      Provider<DaoSession> sessionProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<DriveFileManager> driveFileManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.trackerProvider = trackerProvider;
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.conditionsProvider = conditionsProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
  }

  /**
   * Wraps the constructor and takes the same parameter order: session, bus, tracker, file proxy
   * manager, conditions, drive manager.
   */
  public static MembersInjector<SetFragment> create(
      Provider<DaoSession> sessionProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Tracker> trackerProvider,
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<DriveFileManager> driveFileManagerProvider) {
    return new SetFragment_MembersInjector(
        sessionProvider, 
        eventBusProvider, 
        trackerProvider, 
        fileProxyProviderManagerProvider, 
        conditionsProvider, 
        driveFileManagerProvider);
  }

  @Override
  public void injectMembers(SetFragment instance) {
    // Calls one get() per provider per injection, in field order. A provider that throws leaves
    // the remaining fields unassigned.
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectConditions(instance, conditionsProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
  }

  public static void injectSession(SetFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(SetFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTracker(SetFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Among the injectors here, only SetFragment receives a FileProxyProviderManager. Like the other
   * setters, it needs no Provider.
   */
  public static void injectFileProxyProviderManager(SetFragment instance, FileProxyProviderManager fileProxyProviderManager) {
    instance.fileProxyProviderManager = fileProxyProviderManager;
  }

  public static void injectConditions(SetFragment instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }

  public static void injectDriveFileManager(SetFragment instance, DriveFileManager driveFileManager) {
    instance.driveFileManager = driveFileManager;
  }
}

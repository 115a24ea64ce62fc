package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;

import v2.a_2;

import z5.c_2;

/**
 * Fills the six dependency fields of a SetFragment; they must stay non-private and in this
 * package, since they are written directly.
 */
public final class SetFragment_MembersInjector implements a_2<SetFragment> {
  private final b4.a_2<DaoSession> sessionProvider;

  private final b4.a_2<c_2> eventBusProvider;

  private final b4.a_2<Tracker> trackerProvider;

  private final b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final b4.a_2<OperatingCondition> conditionsProvider;

  private final b4.a_2<DriveFileManager> driveFileManagerProvider;

  /**
   * Only stores the providers; no dependency is fetched here.
   */
  public SetFragment_MembersInjector(
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<c_2> eventBusProvider,
      b4.a_2<Tracker> trackerProvider,
      b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider,
      b4.a_2<OperatingCondition> conditionsProvider,
      b4.a_2<DriveFileManager> driveFileManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.trackerProvider = trackerProvider;
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.conditionsProvider = conditionsProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
  }

  /**
   * Equivalent to the constructor, with arguments in the same order.
   */
  public static a_2<SetFragment> create(
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<c_2> eventBusProvider,
      b4.a_2<Tracker> trackerProvider,
      b4.a_2<FileProxyProviderManager> fileProxyProviderManagerProvider,
      b4.a_2<OperatingCondition> conditionsProvider,
      b4.a_2<DriveFileManager> driveFileManagerProvider) {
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
    // One get per provider per call, session first; a throwing get leaves the fields above it set
    // and the rest unset.
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectConditions(instance, conditionsProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
  }

  /**
   * Static, so one field can be set on its own without an injector instance.
   */
  public static void injectSession(SetFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(SetFragment instance, c_2 eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTracker(SetFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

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

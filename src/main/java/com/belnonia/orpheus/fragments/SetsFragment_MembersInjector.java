package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;

import v2.a_2;

import z5.c_2;

/**
 * Fills the four dependency fields of a SetsFragment by direct writes, so they must stay
 * non-private in this package.
 */
public final class SetsFragment_MembersInjector implements a_2<SetsFragment> {
  private final b4.a_2<DaoSession> sessionProvider;

  private final b4.a_2<c_2> eventBusProvider;

  private final b4.a_2<OperatingCondition> conditionsProvider;

  private final b4.a_2<Tracker> trackerProvider;

  public SetsFragment_MembersInjector(
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<c_2> eventBusProvider,
      b4.a_2<OperatingCondition> conditionsProvider,
      b4.a_2<Tracker> trackerProvider) {
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.conditionsProvider = conditionsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static a_2<SetsFragment> create(
      b4.a_2<DaoSession> sessionProvider,
      b4.a_2<c_2> eventBusProvider,
      b4.a_2<OperatingCondition> conditionsProvider,
      b4.a_2<Tracker> trackerProvider) {
    return new SetsFragment_MembersInjector(
        sessionProvider, 
        eventBusProvider, 
        conditionsProvider, 
        trackerProvider);
  }

  @Override
  public void injectMembers(SetsFragment instance) {
    // Each provider is asked once per call, in this order; a failing get stops injection and
    // leaves later fields unset.
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectConditions(instance, conditionsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Static so a single field can be set without an injector instance.
   */
  public static void injectSession(SetsFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(SetsFragment instance, c_2 eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConditions(SetsFragment instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }

  public static void injectTracker(SetsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}

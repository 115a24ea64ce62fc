/*
 * A Dagger MembersInjector for SetsFragment that supplies four fields: DaoSession, EventBus,
 * OperatingCondition and Tracker. The constructor and create only store the providers.
 * injectMembers later takes one value from each provider and passes it to the matching static
 * inject method, which assigns the fragment field directly.
 */
package com.belnonia.orpheus.fragments;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.db.gen.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SetsFragment_MembersInjector implements MembersInjector<SetsFragment> {
  private final Provider<DaoSession> sessionProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Holds the providers unused until injection, so building this object creates no dependencies.
   */
  public SetsFragment_MembersInjector(
      Provider<DaoSession> sessionProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider) {
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.conditionsProvider = conditionsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SetsFragment> create(
      Provider<DaoSession> sessionProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider) {
    return new SetsFragment_MembersInjector(
        sessionProvider, 
        eventBusProvider, 
        conditionsProvider, 
        trackerProvider);
  }

  @Override
  public void injectMembers(SetsFragment instance) {
    // Fields are assigned in this order. An exception from any provider stops the assignments that
    // follow it.
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectConditions(instance, conditionsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Static, so code that already holds a DaoSession can set this one field without a Provider.
   */
  public static void injectSession(SetsFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(SetsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConditions(SetsFragment instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }

  public static void injectTracker(SetsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}

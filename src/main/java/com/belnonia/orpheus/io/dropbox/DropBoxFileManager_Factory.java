/*
 * Dagger provider that builds a new DropBoxFileManager on every get call. get delegates to
 * provideInstance, which pulls one value from each of the four providers. It passes them to the
 * constructor in the order application, event bus, operating condition and tracker. create wraps
 * the providers in a factory, and newDropBoxFileManager builds a manager from ready values without
 * any provider.
 */
package com.belnonia.orpheus.io.dropbox;

import android.app.Application;

import javax.inject.Provider;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;

import org.greenrobot.eventbus.EventBus;

public final class DropBoxFileManager_Factory implements Provider<DropBoxFileManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  private final Provider<Tracker> trackerProvider;

  public DropBoxFileManager_Factory(
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider) {
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.conditionsProvider = conditionsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DropBoxFileManager get() {
    // No instance is cached here, so whether one manager is shared depends on scoping applied
    // around this factory.
    return provideInstance(
        applicationProvider, eventBusProvider, conditionsProvider, trackerProvider);
  }

  public static DropBoxFileManager provideInstance(
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider) {
    // The constructor passes all four values through Preconditions.checkNotNull, so a provider
    // that returns null fails here.
    return new DropBoxFileManager(
        applicationProvider.get(),
        eventBusProvider.get(),
        conditionsProvider.get(),
        trackerProvider.get());
  }

  public static DropBoxFileManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<Tracker> trackerProvider) {
    return new DropBoxFileManager_Factory(
        applicationProvider, eventBusProvider, conditionsProvider, trackerProvider);
  }

  public static DropBoxFileManager newDropBoxFileManager(
      Application application,
      EventBus eventBus,
      OperatingCondition condition,
      Tracker tracker) {
    return new DropBoxFileManager(application, eventBus, condition, tracker);
  }
}

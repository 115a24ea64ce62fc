/*
 * Supplies a DropBoxFileManager by pulling four inputs from their providers (the Application,
 * EventBus, OperatingCondition and Tracker) and passing them to
 * NetModule.provideDropBoxFileManager. The inputs are read again on every get(). So if the tracker
 * provider builds a new tracker per call, each manager gets its own tracker and triggers its own
 * account lookup. A null result from the module becomes a NullPointerException with the message
 * shown.
 */
package com.belnonia.orpheus.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideDropBoxFileManagerFactory implements Provider<DropBoxFileManager> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OperatingCondition> conditionProvider;

  // The tracker provider is only stored here and is not read until get(), so building this factory
  // does not touch analytics or the account manager.
  private final Provider<Tracker> trackerProvider;

  public NetModule_ProvideDropBoxFileManagerFactory(NetModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionProvider,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.conditionProvider = conditionProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public DropBoxFileManager get() {
    return provideInstance(module, applicationProvider, eventBusProvider, conditionProvider, trackerProvider);
  }

  public static DropBoxFileManager provideInstance(NetModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionProvider,
      Provider<Tracker> trackerProvider) {
    // Java evaluates arguments left to right, so the Application provider is asked first and the
    // Tracker provider last. A provider that throws stops the providers after it from being
    // called.
    return proxyProvideDropBoxFileManager(module, applicationProvider.get(), eventBusProvider.get(), conditionProvider.get(), trackerProvider.get());
  }

  public static NetModule_ProvideDropBoxFileManagerFactory create(NetModule module,
      Provider<Application> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionProvider,
      Provider<Tracker> trackerProvider) {
    return new NetModule_ProvideDropBoxFileManagerFactory(module, applicationProvider, eventBusProvider, conditionProvider, trackerProvider);
  }

  public static DropBoxFileManager proxyProvideDropBoxFileManager(NetModule instance,
      Application context, EventBus eventBus, OperatingCondition condition, Tracker tracker) {
    return Preconditions.checkNotNull(instance.provideDropBoxFileManager(context, eventBus, condition, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a Google Analytics Tracker by reading the Application, OperatingCondition and
 * AccountManager from their providers and passing them to NetModule.provideTracker. That method
 * creates a tracker with the condition's tracking code, turns on advertising id collection and
 * names the app. It then sets &uid from the first com.google account, or to emulator when there is
 * none. Each get() runs this whole sequence again, including the account lookup.
 */
package com.belnonia.orpheus.dagger.module;

import android.accounts.AccountManager;
import android.app.Application;

import javax.inject.Provider;

import com.google.android.gms.analytics.Tracker;
import com.belnonia.orpheus.OperatingCondition;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideTrackerFactory implements Provider<Tracker> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public NetModule_ProvideTrackerFactory(NetModule module,
      Provider<Application> applicationProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.conditionsProvider = conditionsProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public Tracker get() {
    return provideInstance(module, applicationProvider, conditionsProvider, accountManagerProvider);
  }

  public static Tracker provideInstance(NetModule module,
      Provider<Application> applicationProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<AccountManager> accountManagerProvider) {
    // Providers are read in parameter order: Application, then OperatingCondition, then
    // AccountManager. Any provider that throws stops the later ones from being asked.
    return proxyProvideTracker(module, applicationProvider.get(), conditionsProvider.get(), accountManagerProvider.get());
  }

  public static NetModule_ProvideTrackerFactory create(NetModule module,
      Provider<Application> applicationProvider,
      Provider<OperatingCondition> conditionsProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new NetModule_ProvideTrackerFactory(module, applicationProvider, conditionsProvider, accountManagerProvider);
  }

  // Called directly, this bypasses the providers, but it still builds a fresh tracker and rejects
  // a null one with a NullPointerException.
  public static Tracker proxyProvideTracker(NetModule instance, Application app,
      OperatingCondition condition, AccountManager manager) {
    return Preconditions.checkNotNull(instance.provideTracker(app, condition, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

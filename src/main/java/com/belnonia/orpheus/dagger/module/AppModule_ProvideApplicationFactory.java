/*
 * Wraps AppModule as a Provider of Application. get() goes through provideInstance and
 * proxyProvideApplication to provideApplication on the stored module, and checkNotNull turns a
 * null result into a NullPointerException carrying the message shown.
 */
package com.belnonia.orpheus.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideApplicationFactory implements Provider<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(AppModule module) {
    return proxyProvideApplication(module);
  }

  // The module is stored as given, so a null module fails only on the first get().
  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  public static Application proxyProvideApplication(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

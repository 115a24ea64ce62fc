/*
 * Supplies an AccountManager by asking applicationProvider for the Application and passing it to
 * NetModule.provideAccountManger. Nothing is cached, so every get() calls both the provider and
 * the module method again, and checkNotNull turns a null result into a NullPointerException.
 */
package com.belnonia.orpheus.dagger.module;

import android.accounts.AccountManager;
import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideAccountMangerFactory implements Provider<AccountManager> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideAccountMangerFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static AccountManager provideInstance(NetModule module,
      Provider<Application> applicationProvider) {
    // The Application is read here on each call, not in the constructor, so the provider is first
    // consulted on the first get().
    return proxyProvideAccountManger(module, applicationProvider.get());
  }

  public static NetModule_ProvideAccountMangerFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideAccountMangerFactory(module, applicationProvider);
  }

  public static AccountManager proxyProvideAccountManger(NetModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideAccountManger(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

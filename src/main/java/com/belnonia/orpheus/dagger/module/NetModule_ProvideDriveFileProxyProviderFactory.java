/*
 * Supplies a DriveFileProxyProvider through NetModule.provideDriveFileProxyProvider, which takes
 * no arguments, so this factory needs the module and no other provider. Each get() builds a new
 * instance and checks that it is not null.
 */
package com.belnonia.orpheus.dagger.module;

import javax.inject.Provider;

import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideDriveFileProxyProviderFactory implements Provider<DriveFileProxyProvider> {
  private final NetModule module;

  public NetModule_ProvideDriveFileProxyProviderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public DriveFileProxyProvider get() {
    return provideInstance(module);
  }

  public static DriveFileProxyProvider provideInstance(NetModule module) {
    return proxyProvideDriveFileProxyProvider(module);
  }

  // create and the public constructor do the same thing; neither checks module for null, so a null
  // module fails on the first get().
  public static NetModule_ProvideDriveFileProxyProviderFactory create(NetModule module) {
    return new NetModule_ProvideDriveFileProxyProviderFactory(module);
  }

  public static DriveFileProxyProvider proxyProvideDriveFileProxyProvider(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideDriveFileProxyProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a DriveFileManager: get() reads the Application from applicationProvider and hands it
 * to NetModule.provideDriveFileManager, which constructs a new manager per call. The factory holds
 * only the module and that provider, so it keeps no state between calls.
 */
package com.belnonia.orpheus.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import com.belnonia.orpheus.io.drive.DriveFileManager;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideDriveFileManagerFactory implements Provider<DriveFileManager> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideDriveFileManagerFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DriveFileManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static DriveFileManager provideInstance(NetModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideDriveFileManager(module, applicationProvider.get());
  }

  public static NetModule_ProvideDriveFileManagerFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideDriveFileManagerFactory(module, applicationProvider);
  }

  // Being static, this can be called directly with a module and an Application, without any
  // provider. The null check applies either way.
  public static DriveFileManager proxyProvideDriveFileManager(NetModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideDriveFileManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies DriveFileManager objects: get() builds a new one from the application provider on every
 * call, and newDriveFileManager does the same from an Application already in hand. Nothing is
 * cached here, so sharing one manager depends on how the provider is scoped.
 */
package com.belnonia.orpheus.io.drive;

import android.app.Application;

import javax.inject.Provider;

public final class DriveFileManager_Factory implements Provider {
  private final Provider<Application> applicationProvider;

  public DriveFileManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static DriveFileManager_Factory create(Provider<Application> applicationProvider) {
    return new DriveFileManager_Factory(applicationProvider);
  }

  public static DriveFileManager newDriveFileManager(Application application) {
    return new DriveFileManager(application);
  }

  public static DriveFileManager provideInstance(Provider<Application> applicationProvider) {
    return new DriveFileManager(applicationProvider.get());
  }

  @Override
  public DriveFileManager get() {
    return provideInstance(applicationProvider);
  }
}

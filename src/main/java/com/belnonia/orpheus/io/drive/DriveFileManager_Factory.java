package com.belnonia.orpheus.io.drive;

import android.app.Application;

import b4.a_2;

/**
 * Creates a new DriveFileManager on every get(), so managers produced here do not share sign-in
 * state.
 */
public final class DriveFileManager_Factory implements a_2 {
  private final a_2<Application> applicationProvider;

  public DriveFileManager_Factory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static DriveFileManager_Factory create(a_2<Application> applicationProvider) {
    return new DriveFileManager_Factory(applicationProvider);
  }

  public static DriveFileManager newDriveFileManager(Application application) {
    return new DriveFileManager(application);
  }

  public static DriveFileManager provideInstance(a_2<Application> applicationProvider) {
    return new DriveFileManager(applicationProvider.get());
  }

  @Override
  public DriveFileManager get() {
    return provideInstance(applicationProvider);
  }
}

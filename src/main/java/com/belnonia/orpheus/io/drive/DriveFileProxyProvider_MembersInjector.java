/*
 * Dagger MembersInjector that fills DriveFileProxyProvider's two protected fields from providers.
 * injectMembers asks each provider for one value per call and assigns it through the static
 * helpers. The helpers write the fields directly, which works because they share the package, and
 * the manager is set before the application.
 */
package com.belnonia.orpheus.io.drive;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriveFileProxyProvider_MembersInjector implements MembersInjector<DriveFileProxyProvider> {
  private final Provider<DriveFileManager> driveFileManagerProvider;

  private final Provider<Application> applicationProvider;

  public DriveFileProxyProvider_MembersInjector(
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<Application> applicationProvider) {
    this.driveFileManagerProvider = driveFileManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DriveFileProxyProvider> create(
      Provider<DriveFileManager> driveFileManagerProvider,
      Provider<Application> applicationProvider) {
    return new DriveFileProxyProvider_MembersInjector(
        driveFileManagerProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DriveFileProxyProvider instance) {
    // Each get() is a fresh request to the provider, so the injected values follow whatever
    // scoping the provider itself applies.
    injectDriveFileManager(instance, driveFileManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectDriveFileManager(
      DriveFileProxyProvider instance, DriveFileManager driveFileManager) {
    instance.driveFileManager = driveFileManager;
  }

  public static void injectApplication(DriveFileProxyProvider instance, Application application) {
    instance.application = application;
  }
}

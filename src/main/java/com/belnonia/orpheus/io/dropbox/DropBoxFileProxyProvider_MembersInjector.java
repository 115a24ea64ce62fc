/*
 * Dagger MembersInjector for DropBoxFileProxyProvider. injectMembers takes one value from each
 * provider per call. It assigns the manager first and then the application, through static helpers
 * that write the protected fields directly.
 */
package com.belnonia.orpheus.io.dropbox;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DropBoxFileProxyProvider_MembersInjector
    implements MembersInjector<DropBoxFileProxyProvider> {
  private final Provider<DropBoxFileManager> dropBoxFileManagerProvider;

  private final Provider<Application> applicationProvider;

  public DropBoxFileProxyProvider_MembersInjector(
      Provider<DropBoxFileManager> dropBoxFileManagerProvider,
      Provider<Application> applicationProvider) {
    this.dropBoxFileManagerProvider = dropBoxFileManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DropBoxFileProxyProvider> create(
      Provider<DropBoxFileManager> dropBoxFileManagerProvider,
      Provider<Application> applicationProvider) {
    return new DropBoxFileProxyProvider_MembersInjector(
        dropBoxFileManagerProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DropBoxFileProxyProvider instance) {
    injectDropBoxFileManager(instance, dropBoxFileManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectDropBoxFileManager(
      DropBoxFileProxyProvider instance, DropBoxFileManager dropBoxFileManager) {
    // Assigns with no null check; a null manager only shows up later, when createProxy calls
    // getClient.
    instance.dropBoxFileManager = dropBoxFileManager;
  }

  public static void injectApplication(DropBoxFileProxyProvider instance, Application application) {
    instance.application = application;
  }
}

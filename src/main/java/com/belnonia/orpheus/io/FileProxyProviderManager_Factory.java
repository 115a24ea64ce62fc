/*
 * Implements javax.inject.Provider to build a FileProxyProviderManager from three injected
 * providers. One Provider of LocalFileProxyProvider feeds both the local and file-picker
 * arguments, so get() on it is called twice per manager. Each call to get() builds a new manager,
 * while create and newFileProxyProviderManager are static entry points that build a factory or a
 * manager directly.
 */
package com.belnonia.orpheus.io;

import javax.inject.Provider;

import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

public final class FileProxyProviderManager_Factory implements Provider<FileProxyProviderManager> {
  /**
   * Serves two constructor parameters; whether both receive one instance depends on this
   * Provider's get().
   */
  private final Provider<LocalFileProxyProvider> localFilePickerProviderAndLocalProvider;

  private final Provider<DropBoxFileProxyProvider> dropBoxProvider;

  private final Provider<DriveFileProxyProvider> driveFileProxyProvider;

  public FileProxyProviderManager_Factory(
      Provider<LocalFileProxyProvider> localFilePickerProviderAndLocalProvider,
      Provider<DropBoxFileProxyProvider> dropBoxProvider,
      Provider<DriveFileProxyProvider> driveFileProxyProvider) {
    this.localFilePickerProviderAndLocalProvider = localFilePickerProviderAndLocalProvider;
    this.dropBoxProvider = dropBoxProvider;
    this.driveFileProxyProvider = driveFileProxyProvider;
  }

  @Override
  public FileProxyProviderManager get() {
    return provideInstance(
        localFilePickerProviderAndLocalProvider, dropBoxProvider, driveFileProxyProvider);
  }

  public static FileProxyProviderManager_Factory create(
      Provider<LocalFileProxyProvider> localFilePickerProviderAndLocalProvider,
      Provider<DropBoxFileProxyProvider> dropBoxProvider,
      Provider<DriveFileProxyProvider> driveFileProxyProvider) {
    return new FileProxyProviderManager_Factory(
        localFilePickerProviderAndLocalProvider, dropBoxProvider, driveFileProxyProvider);
  }

  /**
   * Argument order matches the manager's constructor: local, Dropbox, Drive, then file picker,
   * with the first and last both drawn from the shared local Provider.
   */
  public static FileProxyProviderManager provideInstance(
      Provider<LocalFileProxyProvider> localFilePickerProviderAndLocalProvider,
      Provider<DropBoxFileProxyProvider> dropBoxProvider,
      Provider<DriveFileProxyProvider> driveFileProxyProvider) {
    return new FileProxyProviderManager(
        localFilePickerProviderAndLocalProvider.get(),
        dropBoxProvider.get(),
        driveFileProxyProvider.get(),
        localFilePickerProviderAndLocalProvider.get());
  }

  /**
   * Takes already-built providers, so the local and file-picker ones may differ here.
   */
  public static FileProxyProviderManager newFileProxyProviderManager(
      LocalFileProxyProvider localProvider,
      DropBoxFileProxyProvider dropBoxProvider,
      DriveFileProxyProvider driveFileProxyProvider,
      LocalFileProxyProvider localFilePickerProvider) {
    return new FileProxyProviderManager(
        localProvider, dropBoxProvider, driveFileProxyProvider, localFilePickerProvider);
  }
}

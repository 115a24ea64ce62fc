/*
 * Supplies a FileProxyProviderManager by collecting the local, Dropbox and Drive proxy providers
 * from three providers and passing them to NetModule.provideFileProxyProviderManager. The module
 * method takes four arguments but this factory holds three providers, so the local provider fills
 * both the first and the fourth slot. Every get() repeats the whole chain and ends in a null check
 * on the manager.
 */
package com.belnonia.orpheus.dagger.module;

import javax.inject.Provider;

import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideFileProxyProviderManagerFactory implements Provider<FileProxyProviderManager> {
  private final NetModule module;

  // This one provider backs two parameters of the module method, the first and the last.
  private final Provider<LocalFileProxyProvider> localFilePickerProxyProviderAndLocalFileProxyProvider;

  private final Provider<DropBoxFileProxyProvider> dropBoxFileProxyProvider;

  private final Provider<DriveFileProxyProvider> driveFileProxyProvider;

  public NetModule_ProvideFileProxyProviderManagerFactory(NetModule module,
      Provider<LocalFileProxyProvider> localFilePickerProxyProviderAndLocalFileProxyProvider,
      Provider<DropBoxFileProxyProvider> dropBoxFileProxyProvider,
      Provider<DriveFileProxyProvider> driveFileProxyProvider) {
    this.module = module;
    this.localFilePickerProxyProviderAndLocalFileProxyProvider = localFilePickerProxyProviderAndLocalFileProxyProvider;
    this.dropBoxFileProxyProvider = dropBoxFileProxyProvider;
    this.driveFileProxyProvider = driveFileProxyProvider;
  }

  @Override
  public FileProxyProviderManager get() {
    return provideInstance(module, localFilePickerProxyProviderAndLocalFileProxyProvider, dropBoxFileProxyProvider, driveFileProxyProvider);
  }

  public static FileProxyProviderManager provideInstance(NetModule module,
      Provider<LocalFileProxyProvider> localFilePickerProxyProviderAndLocalFileProxyProvider,
      Provider<DropBoxFileProxyProvider> dropBoxFileProxyProvider,
      Provider<DriveFileProxyProvider> driveFileProxyProvider) {
    // Calls get() on the local provider twice, once before the Dropbox and Drive providers are
    // read and once after. With a provider that builds a new object per call, the first and fourth
    // arguments are two separate LocalFileProxyProvider objects. With a provider that returns one
    // cached instance, they are the same object.
    return proxyProvideFileProxyProviderManager(module, localFilePickerProxyProviderAndLocalFileProxyProvider.get(), dropBoxFileProxyProvider.get(), driveFileProxyProvider.get(), localFilePickerProxyProviderAndLocalFileProxyProvider.get());
  }

  public static NetModule_ProvideFileProxyProviderManagerFactory create(NetModule module,
      Provider<LocalFileProxyProvider> localFilePickerProxyProviderAndLocalFileProxyProvider,
      Provider<DropBoxFileProxyProvider> dropBoxFileProxyProvider,
      Provider<DriveFileProxyProvider> driveFileProxyProvider) {
    return new NetModule_ProvideFileProxyProviderManagerFactory(module, localFilePickerProxyProviderAndLocalFileProxyProvider, dropBoxFileProxyProvider, driveFileProxyProvider);
  }

  // Unlike provideInstance, this static form takes the two local providers as separate parameters,
  // so a direct caller may pass one object twice or two different ones.
  public static FileProxyProviderManager proxyProvideFileProxyProviderManager(NetModule instance,
      LocalFileProxyProvider localFilePickerProxyProviderAndLocalFileProxyProvider,
      DropBoxFileProxyProvider dropBoxFileProxyProvider,
      DriveFileProxyProvider driveFileProxyProvider,
      LocalFileProxyProvider localFileProxyProvider) {
    return Preconditions.checkNotNull(instance.provideFileProxyProviderManager(localFilePickerProxyProviderAndLocalFileProxyProvider, dropBoxFileProxyProvider, driveFileProxyProvider, localFileProxyProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

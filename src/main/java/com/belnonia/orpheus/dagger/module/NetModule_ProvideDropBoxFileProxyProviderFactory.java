/*
 * Supplies a DropBoxFileProxyProvider by calling the argument-free
 * NetModule.provideDropBoxFileProxyProvider on every get(). This factory needs only the module and
 * holds no other provider.
 */
package com.belnonia.orpheus.dagger.module;

import javax.inject.Provider;

import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideDropBoxFileProxyProviderFactory implements Provider<DropBoxFileProxyProvider> {
  private final NetModule module;

  public NetModule_ProvideDropBoxFileProxyProviderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public DropBoxFileProxyProvider get() {
    return provideInstance(module);
  }

  public static DropBoxFileProxyProvider provideInstance(NetModule module) {
    return proxyProvideDropBoxFileProxyProvider(module);
  }

  public static NetModule_ProvideDropBoxFileProxyProviderFactory create(NetModule module) {
    return new NetModule_ProvideDropBoxFileProxyProviderFactory(module);
  }

  // Any null the module method returns is rejected here with a NullPointerException carrying the
  // message given.
  public static DropBoxFileProxyProvider proxyProvideDropBoxFileProxyProvider(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideDropBoxFileProxyProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

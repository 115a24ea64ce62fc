/*
 * Supplies a LocalFileProxyProvider by calling NetModule.provideLocalFileProxyProvider on each
 * get() and rejecting a null result with a NullPointerException. It needs no other providers
 * because the module method has no parameters.
 */
package com.belnonia.orpheus.dagger.module;

import javax.inject.Provider;

import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideLocalFileProxyProviderFactory implements Provider<LocalFileProxyProvider> {
  private final NetModule module;

  public NetModule_ProvideLocalFileProxyProviderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public LocalFileProxyProvider get() {
    return provideInstance(module);
  }

  // Each call returns a new object. This matters to the file proxy manager factory, which reads
  // its local provider twice per get().
  public static LocalFileProxyProvider provideInstance(NetModule module) {
    return proxyProvideLocalFileProxyProvider(module);
  }

  public static NetModule_ProvideLocalFileProxyProviderFactory create(NetModule module) {
    return new NetModule_ProvideLocalFileProxyProviderFactory(module);
  }

  public static LocalFileProxyProvider proxyProvideLocalFileProxyProvider(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideLocalFileProxyProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

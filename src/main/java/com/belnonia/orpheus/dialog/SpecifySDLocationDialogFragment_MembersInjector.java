/*
 * Dagger members injector for SpecifySDLocationDialogFragment. create wraps a Provider of
 * LocalFileProxyProvider. injectMembers gets an instance from that provider on each call and
 * passes it to injectLocalFileProxyProvider, which assigns the fragment's protected field. That
 * static method can also set the field directly, without going through a provider.
 */
package com.belnonia.orpheus.dialog;

import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecifySDLocationDialogFragment_MembersInjector implements MembersInjector<SpecifySDLocationDialogFragment> {
  private final Provider<LocalFileProxyProvider> localFileProxyProvider;

  public SpecifySDLocationDialogFragment_MembersInjector(
      Provider<LocalFileProxyProvider> localFileProxyProvider) {
    this.localFileProxyProvider = localFileProxyProvider;
  }

  public static MembersInjector<SpecifySDLocationDialogFragment> create(
      Provider<LocalFileProxyProvider> localFileProxyProvider) {
    return new SpecifySDLocationDialogFragment_MembersInjector(localFileProxyProvider);
  }

  @Override
  public void injectMembers(SpecifySDLocationDialogFragment instance) {
    injectLocalFileProxyProvider(instance, localFileProxyProvider.get());
  }

  public static void injectLocalFileProxyProvider(SpecifySDLocationDialogFragment instance,
      LocalFileProxyProvider localFileProxyProvider) {
    instance.localFileProxyProvider = localFileProxyProvider;
  }
}

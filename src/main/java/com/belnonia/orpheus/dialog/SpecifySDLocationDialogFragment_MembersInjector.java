package com.belnonia.orpheus.dialog;

import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

import v2.a_2;

/**
 * Assigns localFileProxyProvider straight to the fragment field, so that field must stay
 * non-private.
 */
public final class SpecifySDLocationDialogFragment_MembersInjector implements a_2<SpecifySDLocationDialogFragment> {
  private final b4.a_2<LocalFileProxyProvider> localFileProxyProvider;

  public SpecifySDLocationDialogFragment_MembersInjector(
      b4.a_2<LocalFileProxyProvider> localFileProxyProvider) {
    this.localFileProxyProvider = localFileProxyProvider;
  }

  public static a_2<SpecifySDLocationDialogFragment> create(
      b4.a_2<LocalFileProxyProvider> localFileProxyProvider) {
    return new SpecifySDLocationDialogFragment_MembersInjector(localFileProxyProvider);
  }

  @Override
  public void injectMembers(SpecifySDLocationDialogFragment instance) {
    // Takes one value from the provider per call and passes it to injectLocalFileProxyProvider.
    injectLocalFileProxyProvider(instance, localFileProxyProvider.get());
  }

  public static void injectLocalFileProxyProvider(SpecifySDLocationDialogFragment instance,
      LocalFileProxyProvider localFileProxyProvider) {
    instance.localFileProxyProvider = localFileProxyProvider;
  }
}

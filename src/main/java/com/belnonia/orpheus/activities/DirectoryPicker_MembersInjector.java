/*
 * Fills DirectoryPicker's two @Inject fields, through Dagger's MembersInjector interface, from
 * javax.inject Providers held since construction.
 */
package com.belnonia.orpheus.activities;

import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.io.FileProxyProviderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectoryPicker_MembersInjector implements MembersInjector<DirectoryPicker> {
  private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  public DirectoryPicker_MembersInjector(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<OperatingCondition> conditionsProvider) {
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.conditionsProvider = conditionsProvider;
  }

  public static MembersInjector<DirectoryPicker> create(
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<OperatingCondition> conditionsProvider) {
    return new DirectoryPicker_MembersInjector(fileProxyProviderManagerProvider, conditionsProvider);
  }

  @Override
  public void injectMembers(DirectoryPicker instance) {
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectConditions(instance, conditionsProvider.get());
  }

  /**
   * Writes the protected field directly; this works because the class shares DirectoryPicker's
   * package.
   */
  public static void injectFileProxyProviderManager(DirectoryPicker instance,
      FileProxyProviderManager fileProxyProviderManager) {
    instance.fileProxyProviderManager = fileProxyProviderManager;
  }

  public static void injectConditions(DirectoryPicker instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }
}

/*
 * Dagger members injector that sets PickGigDateDialogFragment's eventBus field. create wraps the
 * provider, and injectMembers asks the provider for an instance on each call and hands it to
 * injectEventBus, which writes the field directly.
 */
package com.belnonia.orpheus.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PickGigDateDialogFragment_MembersInjector implements MembersInjector<PickGigDateDialogFragment> {
  private final Provider<EventBus> eventBusProvider;

  public PickGigDateDialogFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PickGigDateDialogFragment> create(
      Provider<EventBus> eventBusProvider) {
    return new PickGigDateDialogFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PickGigDateDialogFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(PickGigDateDialogFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}

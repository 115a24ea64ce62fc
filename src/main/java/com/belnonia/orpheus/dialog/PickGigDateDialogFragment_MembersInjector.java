package com.belnonia.orpheus.dialog;

import v2.a_2;

import z5.c_2;

/**
 * injectEventBus assigns the field directly, so eventBus must stay non-private in the fragment's
 * package.
 */
public final class PickGigDateDialogFragment_MembersInjector implements a_2<PickGigDateDialogFragment> {
  private final b4.a_2<c_2> eventBusProvider;

  public PickGigDateDialogFragment_MembersInjector(b4.a_2<c_2> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static a_2<PickGigDateDialogFragment> create(
      b4.a_2<c_2> eventBusProvider) {
    return new PickGigDateDialogFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PickGigDateDialogFragment instance) {
    // Takes one value from eventBusProvider on each call.
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(PickGigDateDialogFragment instance, c_2 eventBus) {
    instance.eventBus = eventBus;
  }
}

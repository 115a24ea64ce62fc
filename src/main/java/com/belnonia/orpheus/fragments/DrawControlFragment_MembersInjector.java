package com.belnonia.orpheus.fragments;

import v2.a_2;

import z5.c_2;

public final class DrawControlFragment_MembersInjector implements a_2<DrawControlFragment> {
  private final b4.a_2<c_2> eventBusProvider;

  public DrawControlFragment_MembersInjector(b4.a_2<c_2> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static a_2<DrawControlFragment> create(b4.a_2<c_2> eventBusProvider) {
    return new DrawControlFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(DrawControlFragment instance) {
    // Asks the provider anew on every injectMembers call.
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Writes the protected field directly, so this class must stay in DrawControlFragment's package.
   */
  public static void injectEventBus(DrawControlFragment instance, c_2 eventBus) {
    instance.eventBus = eventBus;
  }
}

/*
 * A Dagger MembersInjector that fills DrawControlFragment's eventBus field. create wraps a
 * Provider, and each injectMembers call takes one EventBus from it and writes it through the
 * static injectEventBus, which a caller can also use directly.
 */
package com.belnonia.orpheus.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DrawControlFragment_MembersInjector implements MembersInjector<DrawControlFragment> {
  private final Provider<EventBus> eventBusProvider;

  public DrawControlFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DrawControlFragment> create(Provider<EventBus> eventBusProvider) {
    return new DrawControlFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(DrawControlFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(DrawControlFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}

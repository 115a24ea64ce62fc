package com.belnonia.orpheus;

import b4.a_2;

import z5.c_2;

public final class SearchManagerImpl_Factory implements a_2<SearchManagerImpl> {
  private final a_2<c_2> eventBusProvider;

  public SearchManagerImpl_Factory(a_2<c_2> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SearchManagerImpl get() {
    return provideInstance(eventBusProvider);
  }

  public static SearchManagerImpl_Factory create(a_2<c_2> eventBusProvider) {
    return new SearchManagerImpl_Factory(eventBusProvider);
  }

  public static SearchManagerImpl provideInstance(a_2<c_2> eventBusProvider) {
    SearchManagerImpl instance = new SearchManagerImpl();
    // The event bus is set after the constructor has run, so the constructor cannot use it.
    SearchManagerImpl_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Skips injection and leaves eventBus null.
   */
  public static SearchManagerImpl newSearchManagerImpl() {
    return new SearchManagerImpl();
  }
}

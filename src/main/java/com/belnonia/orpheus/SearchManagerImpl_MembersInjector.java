package com.belnonia.orpheus;

import v2.a_2;

import z5.c_2;

/**
 * Two types named a_2 from different packages are used here, so the provider type is written in
 * full.
 */
public final class SearchManagerImpl_MembersInjector implements a_2<SearchManagerImpl> {
  private final b4.a_2<c_2> eventBusProvider;

  public SearchManagerImpl_MembersInjector(b4.a_2<c_2> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static a_2<SearchManagerImpl> create(b4.a_2<c_2> eventBusProvider) {
    return new SearchManagerImpl_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(SearchManagerImpl instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(SearchManagerImpl instance, c_2 eventBus) {
    // A plain field write with no checks; a null eventBus is stored as given.
    instance.eventBus = eventBus;
  }
}

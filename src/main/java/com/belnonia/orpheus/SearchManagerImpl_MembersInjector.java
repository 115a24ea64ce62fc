/*
 * Sets the eventBus field on an existing SearchManagerImpl. injectMembers takes the bus from the
 * provider on each call, while the static injectEventBus takes it directly and is the method the
 * factory calls.
 */
package com.belnonia.orpheus;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SearchManagerImpl_MembersInjector implements MembersInjector<SearchManagerImpl> {
  private final Provider<EventBus> eventBusProvider;

  public SearchManagerImpl_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SearchManagerImpl> create(Provider<EventBus> eventBusProvider) {
    return new SearchManagerImpl_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(SearchManagerImpl instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(SearchManagerImpl instance, EventBus eventBus) {
    // A direct field write; it compiles because the field is protected and this class shares its
    // package.
    instance.eventBus = eventBus;
  }
}

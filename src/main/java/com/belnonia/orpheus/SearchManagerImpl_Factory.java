/*
 * Creates a SearchManagerImpl with its no-argument constructor, then sets its eventBus through
 * SearchManagerImpl_MembersInjector. Each get fetches a bus from the provider again and returns a
 * new instance.
 */
package com.belnonia.orpheus;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SearchManagerImpl_Factory implements Provider<SearchManagerImpl> {
  private final Provider<EventBus> eventBusProvider;

  public SearchManagerImpl_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SearchManagerImpl get() {
    return provideInstance(eventBusProvider);
  }

  public static SearchManagerImpl_Factory create(Provider<EventBus> eventBusProvider) {
    return new SearchManagerImpl_Factory(eventBusProvider);
  }

  public static SearchManagerImpl provideInstance(Provider<EventBus> eventBusProvider) {
    SearchManagerImpl instance = new SearchManagerImpl();
    // Injection happens after construction, so eventBus is null during the constructor.
    SearchManagerImpl_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  /**
   * Returns an instance without injection, so its eventBus stays null unless assigned later.
   */
  public static SearchManagerImpl newSearchManagerImpl() {
    return new SearchManagerImpl();
  }
}

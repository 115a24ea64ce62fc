/*
 * Sets the event bus and operating conditions on an AdvertFragment by writing its protected fields
 * directly from two providers. injectMembers asks each provider for a value on every call, first
 * the event bus and then the conditions. The static inject methods let a caller set one field on
 * its own.
 */
package com.belnonia.orpheus.fragments;

import com.belnonia.orpheus.OperatingCondition;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdvertFragment_MembersInjector implements MembersInjector<AdvertFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<OperatingCondition> conditionsProvider;

  public AdvertFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.conditionsProvider = conditionsProvider;
  }

  public static MembersInjector<AdvertFragment> create(Provider<EventBus> eventBusProvider,
      Provider<OperatingCondition> conditionsProvider) {
    return new AdvertFragment_MembersInjector(eventBusProvider, conditionsProvider);
  }

  @Override
  public void injectMembers(AdvertFragment instance) {
    // Provider.get runs once per injection, so whether fragments share an instance depends on the
    // provider's binding.
    injectEventBus(instance, eventBusProvider.get());
    injectConditions(instance, conditionsProvider.get());
  }

  public static void injectEventBus(AdvertFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConditions(AdvertFragment instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }
}

package com.belnonia.orpheus.fragments;

import com.belnonia.orpheus.OperatingCondition;

import v2.a_2;

import z5.c_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdvertFragment_MembersInjector implements a_2<AdvertFragment> {
  private final b4.a_2<c_2> eventBusProvider;

  private final b4.a_2<OperatingCondition> conditionsProvider;

  public AdvertFragment_MembersInjector(b4.a_2<c_2> eventBusProvider,
      b4.a_2<OperatingCondition> conditionsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.conditionsProvider = conditionsProvider;
  }

  public static a_2<AdvertFragment> create(b4.a_2<c_2> eventBusProvider,
      b4.a_2<OperatingCondition> conditionsProvider) {
    return new AdvertFragment_MembersInjector(eventBusProvider, conditionsProvider);
  }

  // Calls get() on each provider every time, eventBus first, then conditions.
  @Override
  public void injectMembers(AdvertFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectConditions(instance, conditionsProvider.get());
  }

  // Assigns the field directly, so AdvertFragment must keep it non-private.
  public static void injectEventBus(AdvertFragment instance, c_2 eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConditions(AdvertFragment instance, OperatingCondition conditions) {
    instance.conditions = conditions;
  }
}

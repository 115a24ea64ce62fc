/*
 * Exposes NetModule.provideEventBus as a Provider. get(), provideInstance and proxyProvideEventBus
 * form one call chain that ends in a null check on the returned bus.
 */
package com.belnonia.orpheus.dagger.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps provideEventBus. Every get() returns what getDefault hands back, so this factory adds no
 * bus of its own.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideEventBusFactory implements Provider<EventBus> {
  // The module is kept only so provideEventBus can be called on it. That method reads no module
  // state, so any NetModule instance yields the same default bus.
  private final NetModule module;

  public NetModule_ProvideEventBusFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideInstance(module);
  }

  public static EventBus provideInstance(NetModule module) {
    return proxyProvideEventBus(module);
  }

  public static NetModule_ProvideEventBusFactory create(NetModule module) {
    return new NetModule_ProvideEventBusFactory(module);
  }

  public static EventBus proxyProvideEventBus(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

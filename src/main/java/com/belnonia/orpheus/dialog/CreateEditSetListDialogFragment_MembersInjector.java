/*
 * Fills the session and event bus fields of CreateEditSetListDialogFragment, which that fragment
 * requests from the application component in onAttach. injectMembers calls each provider's get
 * once and passes the value to a static setter that writes the protected field directly.
 */
package com.belnonia.orpheus.dialog;

import com.belnonia.orpheus.db.gen.DaoSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CreateEditSetListDialogFragment_MembersInjector implements MembersInjector<CreateEditSetListDialogFragment> {

  private final Provider<DaoSession> sessionProvider;
  private final Provider<EventBus> eventBusProvider;

  public CreateEditSetListDialogFragment_MembersInjector(
      Provider<DaoSession> sessionProvider, Provider<EventBus> eventBusProvider) {
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CreateEditSetListDialogFragment> create(
      Provider<DaoSession> sessionProvider, Provider<EventBus> eventBusProvider) {
    // Static factory that only forwards both providers to the constructor.
    return new CreateEditSetListDialogFragment_MembersInjector(sessionProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CreateEditSetListDialogFragment instance) {
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectSession(CreateEditSetListDialogFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(CreateEditSetListDialogFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}

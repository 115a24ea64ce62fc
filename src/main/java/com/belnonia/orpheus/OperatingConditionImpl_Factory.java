/*
 * Supplies OperatingConditionImpl objects. One factory object, INSTANCE, is shared, but get,
 * provideInstance and newOperatingConditionImpl each create a new OperatingConditionImpl.
 */
package com.belnonia.orpheus;

import javax.inject.Provider;

public final class OperatingConditionImpl_Factory implements Provider<OperatingConditionImpl> {
  /**
   * The factory holds no state, so every create call can return this one object.
   */
  private static final OperatingConditionImpl_Factory INSTANCE = new OperatingConditionImpl_Factory();

  public OperatingConditionImpl_Factory() {
  }

  @Override
  public OperatingConditionImpl get() {
    return provideInstance();
  }

  public static OperatingConditionImpl_Factory create() {
    return INSTANCE;
  }

  public static OperatingConditionImpl provideInstance() {
    return new OperatingConditionImpl();
  }

  public static OperatingConditionImpl newOperatingConditionImpl() {
    return new OperatingConditionImpl();
  }
}

/*
 * Callback that receives the result of an asynchronous network reachability check.
 */
package com.belnonia.orpheus.utility;

public interface NetworkState {

  void isActiveNetwork(Boolean active);
}

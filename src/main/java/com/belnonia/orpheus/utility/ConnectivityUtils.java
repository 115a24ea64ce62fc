/*
 * Reports whether the system's active network is currently connected.
 */
package com.belnonia.orpheus.utility;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {

  /**
   * True when the device has a connected network.
   */
  public static boolean hasActiveInternetConnection(Application application) {

    final NetworkInfo activeNetworkInfo = ((ConnectivityManager) application
        .getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();

    // With no active network the NetworkInfo is null, which counts as offline; a network that is
    // still connecting also answers false.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }
}

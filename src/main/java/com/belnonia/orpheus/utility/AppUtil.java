/*
 * Network and package helpers. A blocking DNS lookup is run off the main thread, and its result is
 * passed to a NetworkState callback. Connectivity state is read from ConnectivityManager, and a
 * package name is checked for installation.
 */
package com.belnonia.orpheus.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.net.InetAddress;

public class AppUtil {

  public static Boolean checkNetwork() {

    try {

      // Any lookup failure, such as no network or an unresolved host, is caught and reported as
      // false.
      return !InetAddress.getByName("google.com").equals("");

    } catch (final Exception e) {

      return false;
    }
  }


  public static void hasActiveNetwork(final NetworkState networkState) {

    // The lookup blocks, so it runs on AsyncTask's shared executor; the callback is invoked on
    // that background thread, not the main thread.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {

        networkState.isActiveNetwork(checkNetwork());
      }
    });
  }


  public static boolean isAppInstalled(@NonNull final PackageManager packageManager, @NonNull final String uri) {

    try {

      // An unknown package name makes getPackageInfo throw NameNotFoundException, which becomes
      // false.
      packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);

      return true;

    } catch (final PackageManager.NameNotFoundException e) {

      return false;
    }
  }


  public static boolean isNetworkAvailable(FragmentActivity fragmentActivity) {

    // A null activity, for example from a detached fragment, counts as no network.
    if (fragmentActivity == null) {

      return false;

    } else {

      final NetworkInfo activeNetworkInfo = ((ConnectivityManager) fragmentActivity
          .getSystemService(Context.CONNECTIVITY_SERVICE))
          .getActiveNetworkInfo();

      // An active network must exist and be connected; a null NetworkInfo means none is active.
      return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
  }
}

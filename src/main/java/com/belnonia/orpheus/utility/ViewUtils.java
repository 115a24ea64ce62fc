/*
 * Maps a saved orientation-lock preference to an ActivityInfo screen-orientation constant that an
 * activity can apply.
 */
package com.belnonia.orpheus.utility;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;

import androidx.annotation.NonNull;

public class ViewUtils {

  public enum ViewLock {

    LANDSCAPE,

    PORTRAIT,

    UNLOCKED
  }


  /**
   * SharedPreferences key whose int value is the ordinal of a ViewLock.
   */
  @NonNull
  public static final String VIEW_LOCK = "VIEW_LOCK";


  private ViewUtils() {}


  public static int getViewLockOrientation(@NonNull final Resources resources,
                                           @NonNull final SharedPreferences sharedPreferences) {

    // If nothing is saved, the default is UNLOCKED's ordinal, 2.
    final int viewLockPreference =

        sharedPreferences.getInt(ViewUtils.VIEW_LOCK,

            ViewUtils.ViewLock.UNLOCKED.ordinal());

    // The stored int indexes values() directly, so it must be in 0..2 or an
    // ArrayIndexOutOfBoundsException is thrown.
    final ViewUtils.ViewLock viewLock =

        ViewUtils.ViewLock.values()[viewLockPreference];

    switch (viewLock) {

      case LANDSCAPE: {

        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
      }

      case PORTRAIT: {

        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
      }

      // UNLOCKED lets the sensor choose the orientation.
      default: {

        return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
      }
    }
  }
}

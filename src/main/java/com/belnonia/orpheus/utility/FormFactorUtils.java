/*
 * Decides whether the device is a tablet from the screen size class in the current configuration.
 */
package com.belnonia.orpheus.utility;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

public class FormFactorUtils {

  private FormFactorUtils() {}


  public static boolean isTablet(@NonNull final Resources resources) {

    // The mask keeps only the size bits, so both LARGE and XLARGE pass the comparison.
    return (resources.getConfiguration().screenLayout &
        Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}

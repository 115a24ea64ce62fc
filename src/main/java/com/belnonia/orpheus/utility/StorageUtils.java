/*
 * Checks storage permissions and finds storage root paths. The permission checks branch on API
 * level: Android 11 and later ask whether the app has all-files access, and older versions check
 * the read and write runtime permissions. Directory lookup returns a path saved in default shared
 * preferences if there is one. Otherwise it builds candidates from the EXTERNAL_STORAGE,
 * EMULATED_STORAGE_TARGET and SECONDARY_STORAGE environment variables.
 */
package com.belnonia.orpheus.utility;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import dagger.internal.Preconditions;

public class StorageUtils {

  /**
   * Request code for matching a storage permission result.
   */
  public final static int STORAGE_REQUEST_CODE = 786;


  public static boolean checkStoragePermissions(final FragmentActivity activity) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

      // On R and later the activity is not consulted; only the all-files-access state counts.
      return Environment.isExternalStorageManager();

    } else {

      final int writeResult = ContextCompat.checkSelfPermission(activity,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);

      final int readResult = ContextCompat.checkSelfPermission(activity,
          Manifest.permission.READ_EXTERNAL_STORAGE);

      // Returns true only when both read and write are granted.
      return readResult == PackageManager.PERMISSION_GRANTED &&
          writeResult == PackageManager.PERMISSION_GRANTED;
    }
  }


  public static String[] getStorageDirectories(@NonNull final Application application) {

    // checkNotNull throws on a null application before preferences are read.
    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Preconditions.checkNotNull(application, "application"));

    final String specifiedSdLocation = sharedPreferences.getString("Specified SD Location", null);

    if (specifiedSdLocation != null) {

      // A saved location skips discovery and is the only entry returned.
      return new String[]{specifiedSdLocation};

    } else {

      final Pattern DIR_SEPARATOR = Pattern.compile("/");

      // The HashSet drops duplicate paths, and the order of the returned array is unspecified.
      final Set<String> rv = new HashSet<>();

      final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");

      final String rawSecondaryStorages = System.getenv("SECONDARY_STORAGE");

      final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

      // Without an emulated target, the primary path is EXTERNAL_STORAGE or, if that is empty, a
      // fixed default.
      if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {

        if (TextUtils.isEmpty(rawExternalStorage)) {

          rv.add("/storage/sdcard0");

        } else {

          rv.add(rawExternalStorage);
        }

      } else {

        final String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        // For example "/storage/emulated/0" splits to a last folder "0", which parses as an int
        // and becomes the user id, giving the emulated target plus "/0".
        final String[] folders = DIR_SEPARATOR.split(path);

        final String lastFolder = folders[folders.length - 1];

        boolean isDigit = false;

        try {

          Integer.valueOf(lastFolder);

          isDigit = true;

        } catch (final NumberFormatException ignored) {}

        // A last folder that is not a number means no user id, so the bare emulated target is
        // used.
        final String rawUserId = isDigit ? lastFolder : "";

        if (TextUtils.isEmpty(rawUserId)) {

          rv.add(rawEmulatedStorageTarget);

        } else {

          rv.add(rawEmulatedStorageTarget + File.separator + rawUserId);
        }
      }

      if (!TextUtils.isEmpty(rawSecondaryStorages)) {

        // SECONDARY_STORAGE can hold several paths joined by the path separator, which is ":" on
        // Android.
        Collections.addAll(rv, rawSecondaryStorages.split(File.pathSeparator));
      }

      return rv.toArray(new String[rv.size()]);
    }
  }


  public static boolean isPermissionGranted(final FragmentActivity activity) {

    // Below Marshmallow, permissions are granted at install time, so this returns true without
    // checking.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||

        activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }
}

/*
 * Caches Typeface objects by font name, so each asset under fonts/ is loaded once and shared with
 * every later caller in the process.
 */
package com.belnonia.orpheus.ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Hashtable;

public class FontCache {

  @NonNull private static Hashtable<String, Typeface> fontCache

      = new Hashtable<>();


  @Nullable
  public static Typeface get(@NonNull final String fontName, @NonNull final Context context) {

    // On a miss the font is loaded from assets and stored; for example "x.ttf" is read from
    // "fonts/x.ttf".
    Typeface typeface = fontCache.get(fontName);

    if (typeface == null) {

      typeface = Typeface.createFromAsset(

          context.getAssets(),
          "fonts/" +
              fontName
      );

      fontCache.put(

          fontName,
          typeface
      );
    }

    return typeface;
  }
}

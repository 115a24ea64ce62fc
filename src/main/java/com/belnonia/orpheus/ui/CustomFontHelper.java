/*
 * Reads the CustomFont styleable attribute from a view's XML attributes, gets the named font from
 * FontCache and sets it on the TextView. If no typeface comes back, it logs an error instead.
 */
package com.belnonia.orpheus.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.R;

public class CustomFontHelper {

  public static void setCustomFont(
      @NonNull final TextView widget,
      @NonNull final Context context,
      @NonNull final AttributeSet attributeSet) {

    // Index 0 is the first attribute declared in the CustomFont styleable; if the attribute is
    // absent the result is null and the widget's typeface is left as is.
    final TypedArray attrArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomFont);

    final String fontName = attrArray.getString(0);

    if (fontName != null) {
      setCustomFont(widget, fontName, context);
    }

    // Recycled after reading so the pooled TypedArray goes back for reuse.
    attrArray.recycle();
  }


  public static void setCustomFont(
      @NonNull final TextView widget,
      @NonNull final String fontName,
      @NonNull final Context context) {

    final Typeface typeface = FontCache.get(fontName, context);

    if (typeface != null) {

      widget.setTypeface(typeface);

    } else {

      // The widget's text is included to show which view failed.
      Log.e(CustomFontHelper.class.getSimpleName(),

          "Unable to set custom font for TextView " +
              "[" + widget.getText().toString() + "], " +
              "null typeface returned from FontCache."
      );
    }
  }
}

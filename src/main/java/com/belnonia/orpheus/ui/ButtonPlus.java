/*
 * Button that, when inflated from XML, applies a font named in its layout attributes through
 * CustomFontHelper.
 */
package com.belnonia.orpheus.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

public class ButtonPlus extends AppCompatButton {

  /**
   * With no attribute set to read, this constructor keeps the default typeface.
   */
  public ButtonPlus(@NonNull final Context context) {

    super(context);
  }


  public ButtonPlus(@NonNull final Context context, @NonNull final AttributeSet attributeSet) {

    super(context, attributeSet);

    // Skip custom font loading in the layout editor
    if (!this.isInEditMode()) {

      // Runs after the super constructor so the custom font replaces any typeface the base style
      // set.
      CustomFontHelper.setCustomFont(this, context, attributeSet);
    }
  }


  public ButtonPlus(@NonNull final Context context, @NonNull final AttributeSet attributeSet, final int defStyleAttr) {

    super(context, attributeSet, defStyleAttr);

    // Skip custom font loading in the layout editor
    if (!this.isInEditMode()) {

      CustomFontHelper.setCustomFont(this, context, attributeSet);
    }
  }
}

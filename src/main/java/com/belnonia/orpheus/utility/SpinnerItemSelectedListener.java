/*
 * Callback that gives the Spinner that changed and its selected value typed as T, both non-null.
 */
package com.belnonia.orpheus.utility;

import android.widget.Spinner;

import androidx.annotation.NonNull;

public interface SpinnerItemSelectedListener<T extends Object> {


  void onItemSelected(@NonNull Spinner spinner, @NonNull T value);
}

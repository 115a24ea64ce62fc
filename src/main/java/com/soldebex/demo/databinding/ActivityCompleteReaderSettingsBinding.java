/*
 * Binds the activity_complete_reader_settings layout, whose LinearLayout root holds an app bar, a
 * toolbar and a frame used as the settings container. inflate builds the tree from the layout and
 * delegates to bind. bind requires all three children and returns a binding only when each is
 * found.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.soldebex.demo.R;

public final class ActivityCompleteReaderSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout settingsContainer;

  @NonNull
  public final Toolbar toolBar;

  public ActivityCompleteReaderSettingsBinding(@NonNull LinearLayout root,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout settingsContainer,
      @NonNull Toolbar toolBar) {
    this.root = root;
    this.appBar = appBar;
    this.settingsContainer = settingsContainer;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCompleteReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and the view is added afterwards if
    // requested. A null parent is therefore fine as long as attachToParent is false.
    View root = inflater.inflate(R.layout.activity_complete_reader_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteReaderSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.settings_container;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a LinearLayout would
      // fail here with a ClassCastException, after all children were found.
      return new ActivityCompleteReaderSettingsBinding((LinearLayout) rootView, appBar,
          settingsContainer, toolBar);
    }
    // getResourceName yields the qualified name of the id, in the form package:id/tool_bar, so the
    // exception names the view by its layout id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

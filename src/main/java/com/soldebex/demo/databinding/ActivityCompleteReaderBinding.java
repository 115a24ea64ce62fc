/*
 * Holds typed references to the views of the activity_complete_reader layout: a drawer root
 * containing a fragment container, a file info drawer, a navigation drawer and a status bar view.
 * The inflate overloads build the view tree from the layout and hand it to bind. bind looks up
 * each required child by id, throws on the first one absent, and otherwise passes all of them to
 * the constructor.
 */
package com.soldebex.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.FixedDrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldebex.demo.R;
import com.soldebex.demo.widget.FixedNavigationView;
import com.soldebex.demo.widget.ScrimInsetsFrameLayout;
import com.soldebex.pdf.widget.FragmentLayout;
import com.soldebex.pdf.widget.StatusBarView;

public final class ActivityCompleteReaderBinding implements ViewBinding {
  @NonNull
  public final FixedDrawerLayout root;

  @NonNull
  public final FragmentLayout container;

  /**
   * Refers to the same object as root, because bind casts the root view itself for this field
   * rather than searching for a child.
   */
  @NonNull
  public final FixedDrawerLayout drawerLayout;

  @NonNull
  public final ScrimInsetsFrameLayout fileInfoDrawer;

  @NonNull
  public final FixedNavigationView navigationDrawer;

  @NonNull
  public final StatusBarView statusBarView;

  public ActivityCompleteReaderBinding(@NonNull FixedDrawerLayout root,
      @NonNull FragmentLayout container, @NonNull FixedDrawerLayout drawerLayout,
      @NonNull ScrimInsetsFrameLayout fileInfoDrawer,
      @NonNull FixedNavigationView navigationDrawer, @NonNull StatusBarView statusBarView) {
    this.root = root;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.fileInfoDrawer = fileInfoDrawer;
    this.navigationDrawer = navigationDrawer;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public FixedDrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCompleteReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout parameters.
    // Attaching is done separately below, and bind runs on the inflated view either way.
    View root = inflater.inflate(R.layout.activity_complete_reader, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call is made on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteReaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break the value names the view that was not
    // found. The lookups run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.container;
      FragmentLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      FixedDrawerLayout drawerLayout = (FixedDrawerLayout) rootView;

      id = R.id.file_info_drawer;
      ScrimInsetsFrameLayout fileInfoDrawer = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoDrawer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      FixedNavigationView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      return new ActivityCompleteReaderBinding((FixedDrawerLayout) rootView, container, drawerLayout,
          fileInfoDrawer, navigationDrawer, statusBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

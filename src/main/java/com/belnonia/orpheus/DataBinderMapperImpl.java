/*
 * Maps layout resource ids to data binding classes for three dialog layouts. getDataBinder turns
 * the resource id into a small internal number, checks the view's tag against the string expected
 * for that layout, and builds the matching binding class. getLayoutId runs the reverse lookup,
 * from tag string to resource id. collectDependencies returns the base-adapters mapper as this
 * mapper's only dependency.
 */
package com.belnonia.orpheus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belnonia.orpheus.databinding.CustomAlertDialogLayoutBindingImpl;
import com.belnonia.orpheus.databinding.CustomProgressDialogLayoutBindingImpl;
import com.belnonia.orpheus.databinding.CustomSubscriptionDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CUSTOMALERTDIALOGLAYOUT = 1;

  private static final int LAYOUT_CUSTOMPROGRESSDIALOGLAYOUT = 2;

  private static final int LAYOUT_CUSTOMSUBSCRIPTIONDIALOGLAYOUT = 3;

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these three.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_alert_dialog_layout, LAYOUT_CUSTOMALERTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_progress_dialog_layout, LAYOUT_CUSTOMPROGRESSDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_subscription_dialog_layout, LAYOUT_CUSTOMSUBSCRIPTIONDIALOGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId not in the table gives 0, skips the block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here, before any tag comparison.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMALERTDIALOGLAYOUT: {
          // Only the exact tag ending in _0 is accepted; any other tag on a known layout throws
          // rather than returning null.
          if("layout/custom_alert_dialog_layout_0".equals(tag)) {
            return new CustomAlertDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_alert_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPROGRESSDIALOGLAYOUT: {
          if("layout/custom_progress_dialog_layout_0".equals(tag)) {
            return new CustomProgressDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_progress_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSUBSCRIPTIONDIALOGLAYOUT: {
          if("layout/custom_subscription_dialog_layout_0".equals(tag)) {
            return new CustomSubscriptionDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_subscription_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-view form, a null or empty array returns null and only views[0]'s tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the three layouts is handled in the multi-view form, so every known layout reaches
      // return null once its first view has a tag; with no tag it still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Mapping a missing tag to 0 avoids unboxing a null Integer, which would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the same name and value as BR._all.
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Each tag string here matches the one getDataBinder checks for the same layout.
      sKeys.put("layout/custom_alert_dialog_layout_0", R.layout.custom_alert_dialog_layout);
      sKeys.put("layout/custom_progress_dialog_layout_0", R.layout.custom_progress_dialog_layout);
      sKeys.put("layout/custom_subscription_dialog_layout_0", R.layout.custom_subscription_dialog_layout);
    }

    private InnerLayoutIdLookup() {
    }
  }
}

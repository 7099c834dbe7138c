/*
 * Data binding asks this mapper, through the merged mapper, for the binding of a root view
 * inflated from one of its layouts. getDataBinder turns the resource id into a local constant via
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root's tag against the tag that layout carries, and builds
 * the matching Impl class. Ids from other modules give null, so the next mapper can answer.
 * getLayoutId runs the other way, from tag to resource id, and collectDependencies pulls in the
 * base adapters mapper.
 */
package com.snail.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.snail.common.databinding.CommonEmptyLayoutBindingImpl;
import com.snail.common.databinding.CommonErrorLayoutBindingImpl;
import com.snail.common.databinding.CommonLoadingLayoutBindingImpl;
import com.snail.common.databinding.DialogCustomRoundBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This maps layout resource ids and view tags to binding classes for the four data-binding layouts
 * of com.snail.common (the status views and RoundDialog).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must
   * mean the layout is not from this module.
   */
  private static final int LAYOUT_COMMONEMPTYLAYOUT = 1;

  private static final int LAYOUT_COMMONERRORLAYOUT = 2;

  private static final int LAYOUT_COMMONLOADINGLAYOUT = 3;

  private static final int LAYOUT_DIALOGCUSTOMROUND = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.snail.common.R.layout.common_empty_layout, LAYOUT_COMMONEMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.snail.common.R.layout.common_error_layout, LAYOUT_COMMONERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.snail.common.R.layout.common_loading_layout, LAYOUT_COMMONLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.snail.common.R.layout.dialog_custom_round, LAYOUT_DIALOGCUSTOMROUND);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the lookup reads as 0 and falls through to null, as for a layout of
    // another module.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to a layout, so this is an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONEMPTYLAYOUT: {
          if ("layout/common_empty_layout_0".equals(tag)) {
            return new CommonEmptyLayoutBindingImpl(component, view);
          }
          // A tag naming another layout or suffix means the view and the layout id disagree, and
          // that fails here instead of building the wrong binding.
          throw new IllegalArgumentException("The tag for common_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONERRORLAYOUT: {
          if ("layout/common_error_layout_0".equals(tag)) {
            return new CommonErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLOADINGLAYOUT: {
          if ("layout/common_loading_layout_0".equals(tag)) {
            return new CommonLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMROUND: {
          if ("layout/dialog_custom_round_0".equals(tag)) {
            return new DialogCustomRoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_round is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-view form serves layouts whose root holds several views. For these four layouts it
    // builds nothing, and after the same tag check it returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup: for example, layout/dialog_custom_round_0 gives
    // R.layout.dialog_custom_round, while a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The merged mapper also adds every mapper listed here, which is how the base adapters mapper
    // joins through this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised on first use, so each table is filled only when its
   * first lookup happens.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tags tested in getDataBinder exactly, or getLayoutId and getDataBinder
     * disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/common_empty_layout_0", com.snail.common.R.layout.common_empty_layout);
      sKeys.put("layout/common_error_layout_0", com.snail.common.R.layout.common_error_layout);
      sKeys.put("layout/common_loading_layout_0", com.snail.common.R.layout.common_loading_layout);
      sKeys.put("layout/dialog_custom_round_0", com.snail.common.R.layout.dialog_custom_round);
    }
  }
}

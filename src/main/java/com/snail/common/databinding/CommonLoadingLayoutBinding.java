/*
 * Gives typed access to the one text view of common_loading_layout and the ways to obtain it. The
 * inflate overloads build the view tree from that layout and return its binding, while bind wraps
 * a tree already inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to its deprecated twin, which hands the layout id to
 * ViewDataBinding.
 */
package com.snail.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.common.R;

/**
 * View holder for common_loading_layout. Fields are final and set only in the constructor.
 */
public abstract class CommonLoadingLayoutBinding extends ViewDataBinding {
  /**
   * The view with id tv_common_content, as found in the inflated tree by the concrete binding.
   */
  @NonNull
  public final TextView tvCommonContent;

  protected CommonLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCommonContent) {
    // _localFieldCount is how many observable fields the binding tracks; the concrete binding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCommonContent = tvCommonContent;
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; a non-null root also lends its layout
    // params to the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonLoadingLayoutBinding>inflateInternal(inflater, R.layout.common_loading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree stays detached and its top view gets no layout params from
    // one.
    return ViewDataBinding.<CommonLoadingLayoutBinding>inflateInternal(inflater, R.layout.common_loading_layout, null, false, component);
  }

  /**
   * Accepts only a view inflated from common_loading_layout.
   */
  public static CommonLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonLoadingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CommonLoadingLayoutBinding)bind(component, view, R.layout.common_loading_layout);
  }
}

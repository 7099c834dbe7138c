/*
 * Gives typed access to common_error_layout's icon, message and tvResetLoading views, plus
 * factories to obtain the binding. Each inflate overload ends in inflateInternal with this layout
 * id. Each bind overload goes through the base bind and the app's mapper, which builds a
 * CommonErrorLayoutBindingImpl for this layout, so the cast to this type holds. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.snail.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.common.R;

/**
 * View holder for common_error_layout. Fields are final and set only in the constructor.
 */
public abstract class CommonErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCommonIcon;

  @NonNull
  public final TextView tvCommonContent;

  @NonNull
  public final TextView tvResetLoading;

  /**
   * The Impl class passes the three views in slot order 1 to 3, with 0 local fields.
   */
  protected CommonErrorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCommonIcon, TextView tvCommonContent, TextView tvResetLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommonIcon = ivCommonIcon;
    this.tvCommonContent = tvCommonContent;
    this.tvResetLoading = tvResetLoading;
  }

  @NonNull
  public static CommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new root to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonErrorLayoutBinding>inflateInternal(inflater, R.layout.common_error_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and nothing is attached; the caller places the returned root itself.
    return ViewDataBinding.<CommonErrorLayoutBinding>inflateInternal(inflater, R.layout.common_error_layout, null, false, component);
  }

  /**
   * Accepts only a view inflated from common_error_layout.
   */
  public static CommonErrorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonErrorLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The mapper checks the root's tag for layout/common_error_layout_0, so a view from another
    // layout fails there with an exception, not at this cast.
    return (CommonErrorLayoutBinding)bind(component, view, R.layout.common_error_layout);
  }
}

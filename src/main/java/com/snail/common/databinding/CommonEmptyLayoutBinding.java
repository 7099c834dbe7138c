/*
 * Gives typed access to the two named views of common_empty_layout, plus factories to obtain the
 * binding. Every inflate form ends in ViewDataBinding.inflateInternal with this layout id, and
 * every bind form ends in the base bind, which asks the app's mapper. For this layout, that mapper
 * builds a CommonEmptyLayoutBindingImpl, which is why the casts to this type hold. Forms without a
 * component pass DataBindingUtil.getDefaultComponent().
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
 * View holder for common_empty_layout. Fields are final and set only in the constructor.
 */
public abstract class CommonEmptyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCommonIcon;

  @NonNull
  public final TextView tvCommonContent;

  /**
   * Only the Impl class calls this, handing in the views that mapBindings found by id, along with
   * 0 local fields.
   */
  protected CommonEmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCommonIcon, TextView tvCommonContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommonIcon = ivCommonIcon;
    this.tvCommonContent = tvCommonContent;
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonEmptyLayoutBinding>inflateInternal(inflater, R.layout.common_empty_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the attaching form, but with no parent and nothing attached.
    return ViewDataBinding.<CommonEmptyLayoutBinding>inflateInternal(inflater, R.layout.common_empty_layout, null, false, component);
  }

  /**
   * Accepts only a view inflated from common_empty_layout.
   */
  public static CommonEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonEmptyLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A view from another layout carries a different tag, so it fails the mapper's tag check with
    // an exception before reaching this cast.
    return (CommonEmptyLayoutBinding)bind(component, view, R.layout.common_empty_layout);
  }
}

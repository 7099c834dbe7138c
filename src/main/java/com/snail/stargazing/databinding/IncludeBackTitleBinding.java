/*
 * Exposes the ImageView and two TextViews of include_back_title as public final fields. Instances
 * come from the static inflate and bind methods, each ending in a ViewDataBinding call with
 * R.layout.include_back_title, and IncludeBackTitleBindingImpl extends the class to supply the
 * views. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that take one.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.R;

/**
 * View holder for include_back_title. Fields are final and set only in the constructor.
 */
public abstract class IncludeBackTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleRightName;

  /**
   * Parameters are in alphabetical field order; titleName and titleRightName are both TextViews,
   * so swapping them compiles but crosses the fields.
   */
  protected IncludeBackTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTitleBack, TextView titleName, TextView titleRightName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitleBack = ivTitleBack;
    this.titleName = titleName;
    this.titleRightName = titleRightName;
  }

  @NonNull
  public static IncludeBackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For a non-null root with attachToRoot true, the returned binding's root is the child added
    // to root, not root.
    return ViewDataBinding.<IncludeBackTitleBinding>inflateInternal(inflater, R.layout.include_back_title, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeBackTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBackTitleBinding>inflateInternal(inflater, R.layout.include_back_title, null, false, component);
  }

  /**
   * Accepts only a view inflated from include_back_title.
   */
  public static IncludeBackTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBackTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind.
    return (IncludeBackTitleBinding)bind(component, view, R.layout.include_back_title);
  }
}

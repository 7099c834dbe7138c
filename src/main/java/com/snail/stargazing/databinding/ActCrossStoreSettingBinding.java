/*
 * Declares the typed holder for the act_cross_store_setting screen, exposing its included title
 * bar and refresh list as child bindings. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.act_cross_store_setting, and the library returns the concrete
 * subclass that fills both fields. The overloads that take no component pass DataBindingUtil's
 * default component.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.R;

/**
 * View holder for act_cross_store_setting. Fields are final and set only in the constructor.
 */
public abstract class ActCrossStoreSettingBinding extends ViewDataBinding {
  @NonNull
  public final IncludeSimpleRefreshListLayoutBinding includeRefresh;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  /**
   * _localFieldCount tells the base class how many observed fields to track. The subclass in this
   * package passes 2, one for each child binding.
   */
  protected ActCrossStoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeSimpleRefreshListLayoutBinding includeRefresh, IncludeBackTitleBinding includeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeRefresh = includeRefresh;
    this.includeTitle = includeTitle;
  }

  @NonNull
  public static ActCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the four-argument overload with the default component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters, and the caller adds the view later.
    return ViewDataBinding.<ActCrossStoreSettingBinding>inflateInternal(inflater, R.layout.act_cross_store_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a detached tree with no parent layout parameters.
    return ViewDataBinding.<ActCrossStoreSettingBinding>inflateInternal(inflater, R.layout.act_cross_store_setting, null, false, component);
  }

  /**
   * Accepts only a view inflated from act_cross_store_setting.
   */
  public static ActCrossStoreSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCrossStoreSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActCrossStoreSettingBinding)bind(component, view, R.layout.act_cross_store_setting);
  }
}

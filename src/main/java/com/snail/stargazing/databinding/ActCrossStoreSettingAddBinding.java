/*
 * Gives typed access to act_cross_store_setting_add: its confirm button and the bindings of its
 * two included layouts, typed IncludeBackTitleBinding and IncludeSimpleRefreshListLayoutBinding.
 * The inflate overloads build that layout and return its binding, and bind wraps a tree already
 * inflated. Each overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin, which hands the layout id to ViewDataBinding.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.R;

/**
 * View holder for act_cross_store_setting_add. Fields are final and set only in the constructor.
 */
public abstract class ActCrossStoreSettingAddBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  /**
   * A binding in its own right, not a view: the included views are reached through it, for example
   * includeRefresh.getRoot().
   */
  @NonNull
  public final IncludeSimpleRefreshListLayoutBinding includeRefresh;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  /**
   * A subclass passes the button and both included bindings in this parameter order.
   */
  protected ActCrossStoreSettingAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, IncludeSimpleRefreshListLayoutBinding includeRefresh,
      IncludeBackTitleBinding includeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.includeRefresh = includeRefresh;
    this.includeTitle = includeTitle;
  }

  @NonNull
  public static ActCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; a non-null root also lends its layout params to
    // the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActCrossStoreSettingAddBinding>inflateInternal(inflater, R.layout.act_cross_store_setting_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree stays detached and its top view gets no layout params from
    // one.
    return ViewDataBinding.<ActCrossStoreSettingAddBinding>inflateInternal(inflater, R.layout.act_cross_store_setting_add, null, false, component);
  }

  /**
   * Accepts only a view inflated from act_cross_store_setting_add.
   */
  public static ActCrossStoreSettingAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActCrossStoreSettingAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActCrossStoreSettingAddBinding)bind(component, view, R.layout.act_cross_store_setting_add);
  }
}

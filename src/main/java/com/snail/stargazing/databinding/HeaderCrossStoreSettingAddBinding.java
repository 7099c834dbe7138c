/*
 * Binds header_cross_store_setting_add and declares no view fields of its own; the constructor
 * only forwards to ViewDataBinding. The static inflate and bind methods pair a short overload that
 * supplies DataBindingUtil.getDefaultComponent() with a deprecated one that takes the component
 * explicitly.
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
 * View holder for header_cross_store_setting_add, a layout whose callers use only its root view.
 */
public abstract class HeaderCrossStoreSettingAddBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the subclass finds nothing beyond the root; _localFieldCount
   * is passed on as given.
   */
  protected HeaderCrossStoreSettingAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HeaderCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect when root is non-null, and in that case the returned
    // binding's root is the child just added to root, not root itself.
    return ViewDataBinding.<HeaderCrossStoreSettingAddBinding>inflateInternal(inflater, R.layout.header_cross_store_setting_add, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderCrossStoreSettingAddBinding>inflateInternal(inflater, R.layout.header_cross_store_setting_add, null, false, component);
  }

  /**
   * Accepts only a view inflated from header_cross_store_setting_add.
   */
  public static HeaderCrossStoreSettingAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCrossStoreSettingAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the base bind returns.
    return (HeaderCrossStoreSettingAddBinding)bind(component, view, R.layout.header_cross_store_setting_add);
  }
}

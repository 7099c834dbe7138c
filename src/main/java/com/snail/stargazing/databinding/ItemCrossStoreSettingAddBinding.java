/*
 * Typed access to item_cross_store_setting_add: the ImageView ivItemCssAdd and the TextView
 * tvItemCssAddTitle, both inside a root LinearLayout that this class does not expose. The inflate
 * overloads create the tree and its binding, and bind wraps a tree already inflated from this
 * layout. Each overload without a component passes DataBindingUtil's default component on to the
 * one that takes it.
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
 * View holder for item_cross_store_setting_add. Fields are final and set only in the
 * constructor.
 */
public abstract class ItemCrossStoreSettingAddBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemCssAdd;

  @NonNull
  public final TextView tvItemCssAddTitle;

  /**
   * Both views arrive already looked up by the subclass, from slots 2 and 1 of its mapBindings
   * array; this class only stores them.
   */
  protected ItemCrossStoreSettingAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemCssAdd, TextView tvItemCssAddTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemCssAdd = ivItemCssAdd;
    this.tvItemCssAddTitle = tvItemCssAddTitle;
  }

  @NonNull
  public static ItemCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id through DataBindingUtil and returns the binding
    // created for it, typed as this class.
    return ViewDataBinding.<ItemCrossStoreSettingAddBinding>inflateInternal(inflater, R.layout.item_cross_store_setting_add, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCrossStoreSettingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller decides where the item view is
    // added.
    return ViewDataBinding.<ItemCrossStoreSettingAddBinding>inflateInternal(inflater, R.layout.item_cross_store_setting_add, null, false, component);
  }

  /**
   * Accepts only a view inflated from item_cross_store_setting_add.
   */
  public static ItemCrossStoreSettingAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCrossStoreSettingAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCrossStoreSettingAddBinding)bind(component, view, R.layout.item_cross_store_setting_add);
  }
}

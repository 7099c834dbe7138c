/*
 * Gives typed access to the dialog_shop_type layout's RecyclerView and one TextView. Instances
 * come only from the static inflate and bind methods, which pass the layout id to ViewDataBinding;
 * DialogShopTypeBindingImpl extends this class and supplies the two views from the inflated tree.
 * Each overload without a component argument forwards DataBindingUtil.getDefaultComponent() to its
 * deprecated twin that takes one.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.snail.stargazing.R;

/**
 * View holder for dialog_shop_type. Fields are final and set only in the constructor.
 */
public abstract class DialogShopTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvShopType;

  @NonNull
  public final TextView tvShopTypeCancel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
   * tracks; the views arrive already located, so nothing is looked up here.
   */
  protected DialogShopTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvShopType, TextView tvShopTypeCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvShopType = rvShopType;
    this.tvShopTypeCancel = tvShopTypeCancel;
  }

  /**
   * With a non-null root the inflated view takes root's layout params and, if attachToRoot is
   * true, is added to it; with a null root neither happens.
   */
  @NonNull
  public static DialogShopTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShopTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShopTypeBinding>inflateInternal(inflater, R.layout.dialog_shop_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShopTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShopTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<DialogShopTypeBinding>inflateInternal(inflater, R.layout.dialog_shop_type, null, false, component);
  }

  /**
   * Accepts only a view inflated from dialog_shop_type.
   */
  public static DialogShopTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShopTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogShopTypeBinding)bind(component, view, R.layout.dialog_shop_type);
  }
}

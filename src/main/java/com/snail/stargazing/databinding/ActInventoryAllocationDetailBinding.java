/*
 * Declares the typed holder for the act_inventory_allocation_detail screen, made of an included
 * title bar and an included refresh list exposed as child bindings. The concrete subclass passes
 * both children into the constructor from its mapped slots, 1 for the title and 2 for the list.
 * The static inflate and bind methods each call ViewDataBinding with
 * R.layout.act_inventory_allocation_detail. The overloads that take no component supply
 * DataBindingUtil's default one.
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
 * View holder for act_inventory_allocation_detail. Fields are final and set only in the
 * constructor.
 */
public abstract class ActInventoryAllocationDetailBinding extends ViewDataBinding {
  @NonNull
  public final IncludeSimpleRefreshListLayoutBinding includeRefresh;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  /**
   * The order of parameters is fixed: the refresh list comes before the title, and subclasses must
   * pass them that way.
   */
  protected ActInventoryAllocationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeSimpleRefreshListLayoutBinding includeRefresh,
      IncludeBackTitleBinding includeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeRefresh = includeRefresh;
    this.includeTitle = includeTitle;
  }

  @NonNull
  public static ActInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate path inflates the same layout
    // resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree joins root now or only borrows its layout
    // parameters.
    return ViewDataBinding.<ActInventoryAllocationDetailBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag leave the tree unattached, so the caller places it.
    return ViewDataBinding.<ActInventoryAllocationDetailBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_detail, null, false, component);
  }

  /**
   * Accepts only a view inflated from act_inventory_allocation_detail.
   */
  public static ActInventoryAllocationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInventoryAllocationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActInventoryAllocationDetailBinding)bind(component, view, R.layout.act_inventory_allocation_detail);
  }
}

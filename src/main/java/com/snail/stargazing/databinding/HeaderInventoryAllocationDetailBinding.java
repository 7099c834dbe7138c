/*
 * Exposes nine TextViews from header_inventory_allocation_detail as public final fields, with no
 * other view types and no variable accessors. The static inflate and bind methods are the only way
 * to obtain an instance; each short overload supplies DataBindingUtil.getDefaultComponent() and
 * defers to a deprecated overload that passes R.layout.header_inventory_allocation_detail to
 * ViewDataBinding. HeaderInventoryAllocationDetailBindingImpl extends this class and supplies the
 * views found in the inflated tree.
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

import com.snail.stargazing.R;

/**
 * View holder for header_inventory_allocation_detail. Fields are final and set only in the
 * constructor.
 */
public abstract class HeaderInventoryAllocationDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIaDetailCompleteTime;

  @NonNull
  public final TextView tvIaDetailCreateTime;

  @NonNull
  public final TextView tvIaDetailIn;

  @NonNull
  public final TextView tvIaDetailMark;

  @NonNull
  public final TextView tvIaDetailName;

  @NonNull
  public final TextView tvIaDetailOut;

  @NonNull
  public final TextView tvIaDetailTotal;

  @NonNull
  public final TextView tvIaDetailUser;

  @NonNull
  public final TextView tvIaDetailUserComplete;

  /**
   * All nine parameters are TextViews in alphabetical field order, so the compiler cannot catch
   * two views passed in swapped positions; the subclass's argument list is the only place that
   * order is kept.
   */
  protected HeaderInventoryAllocationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvIaDetailCompleteTime, TextView tvIaDetailCreateTime,
      TextView tvIaDetailIn, TextView tvIaDetailMark, TextView tvIaDetailName,
      TextView tvIaDetailOut, TextView tvIaDetailTotal, TextView tvIaDetailUser,
      TextView tvIaDetailUserComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIaDetailCompleteTime = tvIaDetailCompleteTime;
    this.tvIaDetailCreateTime = tvIaDetailCreateTime;
    this.tvIaDetailIn = tvIaDetailIn;
    this.tvIaDetailMark = tvIaDetailMark;
    this.tvIaDetailName = tvIaDetailName;
    this.tvIaDetailOut = tvIaDetailOut;
    this.tvIaDetailTotal = tvIaDetailTotal;
    this.tvIaDetailUser = tvIaDetailUser;
    this.tvIaDetailUserComplete = tvIaDetailUserComplete;
  }

  @NonNull
  public static HeaderInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null and attachToRoot is true, the inflated view is added to root and the
    // binding's root is that new child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderInventoryAllocationDetailBinding>inflateInternal(inflater, R.layout.header_inventory_allocation_detail, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderInventoryAllocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no container layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<HeaderInventoryAllocationDetailBinding>inflateInternal(inflater, R.layout.header_inventory_allocation_detail, null, false, component);
  }

  /**
   * Accepts only a view inflated from header_inventory_allocation_detail.
   */
  public static HeaderInventoryAllocationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderInventoryAllocationDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast narrows it to this class.
    return (HeaderInventoryAllocationDetailBinding)bind(component, view, R.layout.header_inventory_allocation_detail);
  }
}

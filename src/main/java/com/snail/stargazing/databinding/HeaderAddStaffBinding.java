/*
 * Exposes the fourteen views of header_add_staff that carry ids as public final fields: a
 * LinearLayout, a RadioGroup, two SwitchButton views from the app's custom view package and ten
 * TextViews. Callers get an instance from the static inflate or bind methods, each of which ends
 * in a ViewDataBinding call keyed by R.layout.header_add_staff; HeaderAddStaffBindingImpl extends
 * the class and fills the fields. Nothing here reads or writes view state, so all behaviour on the
 * views is left to the code holding the binding.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.custom.view.SwitchButton;

import com.snail.stargazing.R;

/**
 * View holder for header_add_staff. Fields are final and set only in the constructor.
 */
public abstract class HeaderAddStaffBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llStaffRolePermission;

  @NonNull
  public final RadioGroup rgStaffSex;

  @NonNull
  public final SwitchButton switchBeBooked;

  @NonNull
  public final SwitchButton switchStoreAdmin;

  @NonNull
  public final TextView tvStaffName;

  @NonNull
  public final TextView tvStaffPhone;

  @NonNull
  public final TextView tvStaffStore;

  @NonNull
  public final TextView tvStaffStoreBasicSalary;

  @NonNull
  public final TextView tvStaffStorePower;

  @NonNull
  public final TextView tvStaffStorePowerTitle;

  @NonNull
  public final TextView tvStaffStoreRoyalty;

  @NonNull
  public final TextView tvStaffStoreTime;

  @NonNull
  public final TextView tvStaffTitle;

  @NonNull
  public final TextView tvStoreAdmin;

  /**
   * Parameters run in alphabetical field order, not layout order; since ten of them are TextViews
   * and two are SwitchButtons, a subclass that passes two of the same type in swapped positions
   * still compiles but fills the wrong fields.
   */
  protected HeaderAddStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llStaffRolePermission, RadioGroup rgStaffSex, SwitchButton switchBeBooked,
      SwitchButton switchStoreAdmin, TextView tvStaffName, TextView tvStaffPhone,
      TextView tvStaffStore, TextView tvStaffStoreBasicSalary, TextView tvStaffStorePower,
      TextView tvStaffStorePowerTitle, TextView tvStaffStoreRoyalty, TextView tvStaffStoreTime,
      TextView tvStaffTitle, TextView tvStoreAdmin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llStaffRolePermission = llStaffRolePermission;
    this.rgStaffSex = rgStaffSex;
    this.switchBeBooked = switchBeBooked;
    this.switchStoreAdmin = switchStoreAdmin;
    this.tvStaffName = tvStaffName;
    this.tvStaffPhone = tvStaffPhone;
    this.tvStaffStore = tvStaffStore;
    this.tvStaffStoreBasicSalary = tvStaffStoreBasicSalary;
    this.tvStaffStorePower = tvStaffStorePower;
    this.tvStaffStorePowerTitle = tvStaffStorePowerTitle;
    this.tvStaffStoreRoyalty = tvStaffStoreRoyalty;
    this.tvStaffStoreTime = tvStaffStoreTime;
    this.tvStaffTitle = tvStaffTitle;
    this.tvStoreAdmin = tvStoreAdmin;
  }

  @NonNull
  public static HeaderAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil has registered, possibly null; it is
    // passed through unchanged to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderAddStaffBinding>inflateInternal(inflater, R.layout.header_add_staff, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderAddStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no container layout params; the caller
    // must attach it.
    return ViewDataBinding.<HeaderAddStaffBinding>inflateInternal(inflater, R.layout.header_add_staff, null, false, component);
  }

  /**
   * Accepts only a view inflated from header_add_staff.
   */
  public static HeaderAddStaffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderAddStaffBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general ViewDataBinding type, so the result is narrowed to
    // this class by a cast.
    return (HeaderAddStaffBinding)bind(component, view, R.layout.header_add_staff);
  }
}

/*
 * Exposes the views of the act_inventory_allocation_home layout as typed fields, including nested
 * bindings for the title bar and the refresh list, and holds one click listener. Instances come
 * from an inflate overload or from bind on an existing view. The overloads without a component
 * pass DataBindingUtil's default component on to the deprecated overloads, which name the layout
 * resource to ViewDataBinding. The subclass implements setOnClick and keeps the listener in
 * mOnClick for getOnClick to return.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.R;

public abstract class ActInventoryAllocationHomeBinding extends ViewDataBinding {
  @NonNull
  public final IncludeSimpleRefreshListLayoutBinding includeRefresh;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llIaHomeIn;

  @NonNull
  public final LinearLayout llIaHomeOut;

  @NonNull
  public final LinearLayout llIaHomeTime;

  @NonNull
  public final TextView tvIaHomeBeginTime;

  @NonNull
  public final TextView tvIaHomeCreate;

  @NonNull
  public final TextView tvIaHomeEndTime;

  @NonNull
  public final TextView tvIaHomeIn;

  @NonNull
  public final TextView tvIaHomeInCost;

  @NonNull
  public final TextView tvIaHomeOut;

  @NonNull
  public final TextView tvIaHomeOutCost;

  /**
   * setOnClick in the subclass writes this, and executeBindings reads it; it is null until a
   * listener is set, and a null value is still applied to the views.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * _localFieldCount counts the observed slots in the base class; the subclass passes 2, one for
   * each included binding.
   */
  protected ActInventoryAllocationHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeSimpleRefreshListLayoutBinding includeRefresh,
      IncludeBackTitleBinding includeTitle, LinearLayout llIaHomeIn, LinearLayout llIaHomeOut,
      LinearLayout llIaHomeTime, TextView tvIaHomeBeginTime, TextView tvIaHomeCreate,
      TextView tvIaHomeEndTime, TextView tvIaHomeIn, TextView tvIaHomeInCost, TextView tvIaHomeOut,
      TextView tvIaHomeOutCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeRefresh = includeRefresh;
    this.includeTitle = includeTitle;
    this.llIaHomeIn = llIaHomeIn;
    this.llIaHomeOut = llIaHomeOut;
    this.llIaHomeTime = llIaHomeTime;
    this.tvIaHomeBeginTime = tvIaHomeBeginTime;
    this.tvIaHomeCreate = tvIaHomeCreate;
    this.tvIaHomeEndTime = tvIaHomeEndTime;
    this.tvIaHomeIn = tvIaHomeIn;
    this.tvIaHomeInCost = tvIaHomeInCost;
    this.tvIaHomeOut = tvIaHomeOut;
    this.tvIaHomeOutCost = tvIaHomeOutCost;
  }

  /**
   * Implementations only store the listener and schedule a rebind; views get it when the next
   * binding pass runs.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * root gives layout parameters and is used as the parent only if attachToRoot is true.
   */
  @NonNull
  public static ActInventoryAllocationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActInventoryAllocationHomeBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_home, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static ActInventoryAllocationHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActInventoryAllocationHomeBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_home, null, false, component);
  }

  /**
   * The cast in the component overload expects a view inflated from act_inventory_allocation_home.
   */
  public static ActInventoryAllocationHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInventoryAllocationHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActInventoryAllocationHomeBinding)bind(component, view, R.layout.act_inventory_allocation_home);
  }
}

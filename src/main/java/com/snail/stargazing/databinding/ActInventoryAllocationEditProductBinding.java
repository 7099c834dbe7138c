/*
 * Exposes the views of the act_inventory_allocation_edit_product layout as typed fields, including
 * two nested bindings for included layouts, and holds one click listener for those views. Callers
 * get an instance through an inflate overload or through bind on a view that is already inflated.
 * The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which give the layout resource to ViewDataBinding. The subclass implements
 * setOnClick and stores the listener in mOnClick, which getOnClick reads back.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.R;

public abstract class ActInventoryAllocationEditProductBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edIaEditProductSearch;

  @NonNull
  public final FrameLayout flIaEditProductScan;

  @NonNull
  public final IncludeSimpleRefreshListLayoutBinding includeRefresh;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llIaEditProductAdd;

  @NonNull
  public final LinearLayout llIaEditProductEdit;

  @NonNull
  public final TextView tvIaEditProductEdit;

  @NonNull
  public final TextView tvIaHomeConfirm;

  @NonNull
  public final TextView tvIaHomeSave;

  @NonNull
  public final TextView tvIaHomeTotal;

  /**
   * Only setOnClick writes this, and it stays null until a listener is set; the subclass's
   * executeBindings hands whatever it holds, null included, to the clickable views.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * _localFieldCount is the number of observed slots the base class keeps; the subclass passes 2,
   * one for each nested binding.
   */
  protected ActInventoryAllocationEditProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText edIaEditProductSearch, FrameLayout flIaEditProductScan,
      IncludeSimpleRefreshListLayoutBinding includeRefresh, IncludeBackTitleBinding includeTitle,
      LinearLayout llIaEditProductAdd, LinearLayout llIaEditProductEdit, TextView tvIaEditProductEdit,
      TextView tvIaHomeConfirm, TextView tvIaHomeSave, TextView tvIaHomeTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edIaEditProductSearch = edIaEditProductSearch;
    this.flIaEditProductScan = flIaEditProductScan;
    this.includeRefresh = includeRefresh;
    this.includeTitle = includeTitle;
    this.llIaEditProductAdd = llIaEditProductAdd;
    this.llIaEditProductEdit = llIaEditProductEdit;
    this.tvIaEditProductEdit = tvIaEditProductEdit;
    this.tvIaHomeConfirm = tvIaHomeConfirm;
    this.tvIaHomeSave = tvIaHomeSave;
    this.tvIaHomeTotal = tvIaHomeTotal;
  }

  /**
   * Implementations store the listener and request a rebind, so views get the new listener on the
   * next binding pass and not during this call.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * root supplies layout parameters and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ActInventoryAllocationEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActInventoryAllocationEditProductBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_edit_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root view is detached.
   */
  @NonNull
  public static ActInventoryAllocationEditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActInventoryAllocationEditProductBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_edit_product, null, false, component);
  }

  /**
   * The view must come from act_inventory_allocation_edit_product, because the overload below
   * casts the result to this type.
   */
  public static ActInventoryAllocationEditProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInventoryAllocationEditProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActInventoryAllocationEditProductBinding)bind(component, view, R.layout.act_inventory_allocation_edit_product);
  }
}

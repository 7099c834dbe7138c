/*
 * Exposes the views of the act_inventory_choose_product layout as typed fields: a search field, a
 * scan frame, an all-choose row, several text views, and nested bindings for the title bar and the
 * refresh list. It holds one bindable click listener. Instances come from the inflate overloads or
 * from bind on an existing view. The overloads without a component forward DataBindingUtil's
 * default component to the deprecated ones, which pass this layout resource to ViewDataBinding.
 * Subclasses implement setOnClick and store the listener in mOnClick, which getOnClick returns.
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

public abstract class ActInventoryChooseProductBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edIcpSearch;

  @NonNull
  public final FrameLayout flIcpScan;

  @NonNull
  public final IncludeSimpleRefreshListLayoutBinding includeRefresh;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  @NonNull
  public final LinearLayout llIcpAllChoose;

  @NonNull
  public final TextView tvIcpAllChoose;

  @NonNull
  public final TextView tvIcpCategory;

  @NonNull
  public final TextView tvIcpConfirm;

  @NonNull
  public final TextView tvIcpCount;

  /**
   * Stays null until setOnClick runs; only a subclass writes it.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * _localFieldCount tells the base class how many observed slots to keep for this binding.
   */
  protected ActInventoryChooseProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText edIcpSearch, FrameLayout flIcpScan,
      IncludeSimpleRefreshListLayoutBinding includeRefresh, IncludeBackTitleBinding includeTitle,
      LinearLayout llIcpAllChoose, TextView tvIcpAllChoose, TextView tvIcpCategory,
      TextView tvIcpConfirm, TextView tvIcpCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edIcpSearch = edIcpSearch;
    this.flIcpScan = flIcpScan;
    this.includeRefresh = includeRefresh;
    this.includeTitle = includeTitle;
    this.llIcpAllChoose = llIcpAllChoose;
    this.tvIcpAllChoose = tvIcpAllChoose;
    this.tvIcpCategory = tvIcpCategory;
    this.tvIcpConfirm = tvIcpConfirm;
    this.tvIcpCount = tvIcpCount;
  }

  /**
   * A subclass decides which views receive the listener and when it is applied.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * root gives layout parameters and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static ActInventoryChooseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryChooseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActInventoryChooseProductBinding>inflateInternal(inflater, R.layout.act_inventory_choose_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root view is not in any
   * hierarchy.
   */
  @NonNull
  public static ActInventoryChooseProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryChooseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActInventoryChooseProductBinding>inflateInternal(inflater, R.layout.act_inventory_choose_product, null, false, component);
  }

  /**
   * The component overload casts the result, so the view must come from
   * act_inventory_choose_product.
   */
  public static ActInventoryChooseProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInventoryChooseProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActInventoryChooseProductBinding)bind(component, view, R.layout.act_inventory_choose_product);
  }
}

/*
 * Declares the typed holder for the act_inventory_allocation_create screen. It holds two edit
 * fields, the included title bar, and three text views that act as buttons, plus one bindable
 * click listener. The concrete subclass fills the final fields from its mapped view slots and
 * implements setOnClick. Once setOnClick has run, a binding pass sets that listener on the three
 * text views. The static inflate and bind overloads all resolve through ViewDataBinding with
 * R.layout.act_inventory_allocation_create, and those without a component use DataBindingUtil's
 * default.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.R;

/**
 * View holder for act_inventory_allocation_create. Fields are final and set only in the
 * constructor.
 */
public abstract class ActInventoryAllocationCreateBinding extends ViewDataBinding {
  /**
   * Free-text input. The layout binds no value to it, so code reads and writes it directly.
   */
  @NonNull
  public final AppCompatEditText edIaCreateMark;

  @NonNull
  public final AppCompatEditText edIaCreateName;

  @NonNull
  public final IncludeBackTitleBinding includeTitle;

  /**
   * Clickable view that receives mOnClick during a binding pass.
   */
  @NonNull
  public final TextView tvIaCreateIn;

  @NonNull
  public final TextView tvIaCreateOut;

  @NonNull
  public final TextView tvIaHomeSave;

  /**
   * One listener serves every clickable view of the layout; the handler tells them apart by
   * view.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * The subclass passes a local field count of 1, the included title, and hands over views in this
   * parameter order from its slots 6, 5, 4, 1, 2 and 3.
   */
  protected ActInventoryAllocationCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText edIaCreateMark, AppCompatEditText edIaCreateName,
      IncludeBackTitleBinding includeTitle, TextView tvIaCreateIn, TextView tvIaCreateOut,
      TextView tvIaHomeSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edIaCreateMark = edIaCreateMark;
    this.edIaCreateName = edIaCreateName;
    this.includeTitle = includeTitle;
    this.tvIaCreateIn = tvIaCreateIn;
    this.tvIaCreateOut = tvIaCreateOut;
    this.tvIaHomeSave = tvIaHomeSave;
  }

  /**
   * Stores the listener and requests a rebind. The views pick it up on the next binding pass.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    // Returns the stored listener even if the rebind that applies it to the views has not run yet.
    return mOnClick;
  }

  @NonNull
  public static ActInventoryAllocationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves through the layout id, so the returned object is the subclass bound to
    // act_inventory_allocation_create.
    return ViewDataBinding.<ActInventoryAllocationCreateBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActInventoryAllocationCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInventoryAllocationCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: null root and attachToRoot false.
    return ViewDataBinding.<ActInventoryAllocationCreateBinding>inflateInternal(inflater, R.layout.act_inventory_allocation_create, null, false, component);
  }

  /**
   * Accepts only a view inflated from act_inventory_allocation_create.
   */
  public static ActInventoryAllocationCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInventoryAllocationCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActInventoryAllocationCreateBinding)bind(component, view, R.layout.act_inventory_allocation_create);
  }
}

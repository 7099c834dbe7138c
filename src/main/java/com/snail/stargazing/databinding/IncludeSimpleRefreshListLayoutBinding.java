/*
 * Typed access to include_simple_refresh_list_layout, whose root is the SmartRefreshLayout srl
 * with the RecyclerView rv inside it. The inflate overloads inflate the layout and return its
 * binding, and bind wraps a tree already inflated from it. Each form without a component fills in
 * DataBindingUtil's default component and calls a form that takes one, so the component-taking
 * forms do the work.
 */
package com.snail.stargazing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.snail.stargazing.R;

/**
 * View holder for include_simple_refresh_list_layout. Fields are final and set only in the
 * constructor.
 */
public abstract class IncludeSimpleRefreshListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * Called only from the subclass, which has already found both views in the inflated tree and
   * passes 0 for _localFieldCount because it watches no observable fields.
   */
  protected IncludeSimpleRefreshListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, SmartRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
  }

  /**
   * When attachToRoot is true, the new tree is added to root. A non-null root also supplies the
   * layout params for the tree's own layout attributes.
   */
  @NonNull
  public static IncludeSimpleRefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSimpleRefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSimpleRefreshListLayoutBinding>inflateInternal(inflater, R.layout.include_simple_refresh_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSimpleRefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSimpleRefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the root's layout attributes have nothing to build params from
    // until the caller adds the view somewhere.
    return ViewDataBinding.<IncludeSimpleRefreshListLayoutBinding>inflateInternal(inflater, R.layout.include_simple_refresh_list_layout, null, false, component);
  }

  /**
   * Accepts only a view inflated from include_simple_refresh_list_layout.
   */
  public static IncludeSimpleRefreshListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSimpleRefreshListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IncludeSimpleRefreshListLayoutBinding)bind(component, view, R.layout.include_simple_refresh_list_layout);
  }
}

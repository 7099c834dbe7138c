/*
 * Exposes the two TextViews of header_cross_store_setting that carry ids, tvHeaderCssAdd and
 * tvHeaderCssQuestion, as public final fields. Instances come from the static inflate and bind
 * methods, which reach ViewDataBinding with R.layout.header_cross_store_setting.
 * HeaderCrossStoreSettingBindingImpl extends the class and passes in the two views found in the
 * tree.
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
 * View holder for header_cross_store_setting. Fields are final and set only in the constructor.
 */
public abstract class HeaderCrossStoreSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHeaderCssAdd;

  @NonNull
  public final TextView tvHeaderCssQuestion;

  /**
   * The add view comes before the question view, in alphabetical field order; both are TextViews,
   * so a swapped call still compiles but crosses the fields.
   */
  protected HeaderCrossStoreSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvHeaderCssAdd, TextView tvHeaderCssQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeaderCssAdd = tvHeaderCssAdd;
    this.tvHeaderCssQuestion = tvHeaderCssQuestion;
  }

  @NonNull
  public static HeaderCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the binding's root is the child just added
    // to root, not root.
    return ViewDataBinding.<HeaderCrossStoreSettingBinding>inflateInternal(inflater, R.layout.header_cross_store_setting, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderCrossStoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must place the returned view in a container.
    return ViewDataBinding.<HeaderCrossStoreSettingBinding>inflateInternal(inflater, R.layout.header_cross_store_setting, null, false, component);
  }

  /**
   * Accepts only a view inflated from header_cross_store_setting.
   */
  public static HeaderCrossStoreSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderCrossStoreSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HeaderCrossStoreSettingBinding)bind(component, view, R.layout.header_cross_store_setting);
  }
}

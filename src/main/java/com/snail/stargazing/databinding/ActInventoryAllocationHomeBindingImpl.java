/*
 * Binds the inventory-allocation home layout: it finds fourteen views, wires the title and
 * refresh-list includes as child bindings and sets one shared click listener on four of the views.
 * setOnClick and changes from the child bindings OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the flags under the lock, applies the listener when the onClick
 * or full-refresh bit is set, and then executes both children. invalidateAll, hasPendingBindings
 * and setLifecycleOwner pass on to both includes as well.
 */
package com.snail.stargazing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.snail.stargazing.R;

public class ActInventoryAllocationHomeBindingImpl extends ActInventoryAllocationHomeBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Fourteen slots. include_back_title is under view 0 and fills slot 6, and the refresh-list
    // include is under view 4 and fills slot 7.
    sIncludes = new IncludedLayouts(14);
    sIncludes.setIncludes(0, 
        new String[] {"include_back_title"},
        new int[] {6},
        new int[] {R.layout.include_back_title});
    sIncludes.setIncludes(4, 
        new String[] {"include_simple_refresh_list_layout"},
        new int[] {7},
        new int[] {R.layout.include_simple_refresh_list_layout});
    // These six text views are found by id alone, in slots 8 to 13, and get no listener.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_ia_home_begin_time, 8);
    sViewsWithIds.put(R.id.tv_ia_home_end_time, 9);
    sViewsWithIds.put(R.id.tv_ia_home_in, 10);
    sViewsWithIds.put(R.id.tv_ia_home_out, 11);
    sViewsWithIds.put(R.id.tv_ia_home_in_cost, 12);
    sViewsWithIds.put(R.id.tv_ia_home_out_cost, 13);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final FrameLayout mboundView4;

  public ActInventoryAllocationHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActInventoryAllocationHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 local fields are includeTitle (id 0) and includeRefresh (id 1), which match the cases
    // in onFieldChange.
    super(bindingComponent, root, 2
      , (com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) bindings[7]
      , (com.snail.stargazing.databinding.IncludeBackTitleBinding) bindings[6]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[13]
      );
    // Links the child bindings so that their changes reach onFieldChange.
    setContainedBinding(this.includeRefresh);
    setContainedBinding(this.includeTitle);
    // Clears the lookup tags that mapBindings used to locate these views.
    this.llIaHomeIn.setTag(null);
    this.llIaHomeOut.setTag(null);
    this.llIaHomeTime.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.tvIaHomeCreate.setTag(null);
    setRootTag(root);
    // Starts fully dirty so that the first pass sets the listener on every clickable view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment of 0x8 discards other pending bits, because the full-refresh bit
        // already covers them.
        mDirtyFlags = 0x8L;
    }
    includeTitle.invalidateAll();
    includeRefresh.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includeTitle.hasPendingBindings()) {
        return true;
    }
    if (includeRefresh.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1 is known here; any other id returns false without changing anything.
    if (1 == variableId) {
      setOnClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
    this.mOnClick = OnClick;
    synchronized(this) {
      // The onClick bit alone is enough for executeBindings to reapply the listener.
      mDirtyFlags |= 0x4L;
    }
    // Uses the same id 1 that setVariable dispatches on.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both includes share this binding's lifecycle owner.
    includeTitle.setLifecycleOwner(lifecycleOwner);
    includeRefresh.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeTitle((com.snail.stargazing.databinding.IncludeBackTitleBinding) object, fieldId);
      case 1 :
        return onChangeIncludeRefresh((com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeTitle(IncludeBackTitleBinding includeTitle, int fieldId) {
    // Only field id 0 marks this binding dirty; other ids return false and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeRefresh(IncludeSimpleRefreshListLayoutBinding includeRefresh, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset under one lock, so a change made during the pass sets bits
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onClick = mOnClick;
    // The mask is 0x4 | 0x8. With setOnClick alone the flags are 0x4 and 0x4 & 0xc is 4, so the
    // block runs. With only includeRefresh changed (0x2), 0x2 & 0xc is 0, so it is skipped.
    if ((dirtyFlags & 0xcL) != 0) {

      this.llIaHomeIn.setOnClickListener(onClick);
      this.llIaHomeOut.setOnClickListener(onClick);
      this.llIaHomeTime.setOnClickListener(onClick);
      this.tvIaHomeCreate.setOnClickListener(onClick);
    }
    // Both includes run on every pass, whether or not the listener was reapplied.
    executeBindingsOn(includeTitle);
    executeBindingsOn(includeRefresh);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeTitle
      flag 1 (0x2L): includeRefresh
      flag 2 (0x4L): onClick
      flag 3 (0x8L): null
    flag mapping end*/
}

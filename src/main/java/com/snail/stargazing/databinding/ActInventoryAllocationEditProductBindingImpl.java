/*
 * Binds the edit-product layout: it finds the views, wires the two included layouts as child
 * bindings and sets one shared click listener on five views. setOnClick and the child bindings set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the object's lock and sets the listener only when the onClick or full-refresh bit is set.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each also pass the call on to
 * includeTitle and includeRefresh, so parent and children stay in step.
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

public class ActInventoryAllocationEditProductBindingImpl extends ActInventoryAllocationEditProductBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are twelve slots. The include_back_title inside view 0 fills slot 7, and the
    // refresh-list include inside view 4 fills slot 8.
    sIncludes = new IncludedLayouts(12);
    sIncludes.setIncludes(0, 
        new String[] {"include_back_title"},
        new int[] {7},
        new int[] {R.layout.include_back_title});
    sIncludes.setIncludes(4, 
        new String[] {"include_simple_refresh_list_layout"},
        new int[] {8},
        new int[] {R.layout.include_simple_refresh_list_layout});
    // These three views are found only by id, in slots 9 to 11, and never get the click listener.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ed_ia_edit_product_search, 9);
    sViewsWithIds.put(R.id.tv_ia_edit_product_edit, 10);
    sViewsWithIds.put(R.id.tv_ia_home_total, 11);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final FrameLayout mboundView4;

  public ActInventoryAllocationEditProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActInventoryAllocationEditProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 local fields are includeTitle (id 0) and includeRefresh (id 1), which are the ids that
    // onFieldChange switches on.
    super(bindingComponent, root, 2
      , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
      , (android.widget.FrameLayout) bindings[1]
      , (com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) bindings[8]
      , (com.snail.stargazing.databinding.IncludeBackTitleBinding) bindings[7]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[11]
      );
    // Clears the tags that mapBindings read to find each view, so the views' tags no longer hold
    // those markers.
    this.flIaEditProductScan.setTag(null);
    // Registers the child bindings so that their changes come back through onFieldChange.
    setContainedBinding(this.includeRefresh);
    setContainedBinding(this.includeTitle);
    this.llIaEditProductAdd.setTag(null);
    this.llIaEditProductEdit.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.tvIaHomeConfirm.setTag(null);
    this.tvIaHomeSave.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first binding pass sets the listener, even a null one.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x8 outright rather than OR-ing it in, which drops any pending bits; they are
        // covered by the full refresh anyway.
        mDirtyFlags = 0x8L;
    }
    includeTitle.invalidateAll();
    includeRefresh.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checks its own flags first, then each child, so a pending change in either include also
        // counts.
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
    // Id 1 is the only variable this layout declares; any other id leaves state alone and returns
    // false.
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
      // Sets the onClick bit, so the next executeBindings passes the 0xc test below.
      mDirtyFlags |= 0x4L;
    }
    // Uses the same id 1 that setVariable maps to this setter.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Hands the same owner to both includes so that they observe with the same lifecycle as this
    // binding.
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
    // Only field id 0 from a child marks this binding dirty; any other id returns false and
    // requests no rebind.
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
      // Taking the flags and zeroing them inside one lock means a setOnClick that runs during this
      // pass sets a bit for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onClick = mOnClick;
    // 0xc is 0x4 or 0x8. After invalidateAll the flags are 0x8, and 0x8 & 0xc is 8, so the
    // listener is set. If only includeTitle changed (0x1), 0x1 & 0xc is 0, so this block is
    // skipped.
    if ((dirtyFlags & 0xcL) != 0) {

      this.flIaEditProductScan.setOnClickListener(onClick);
      this.llIaEditProductAdd.setOnClickListener(onClick);
      this.llIaEditProductEdit.setOnClickListener(onClick);
      this.tvIaHomeConfirm.setOnClickListener(onClick);
      this.tvIaHomeSave.setOnClickListener(onClick);
    }
    // The children are executed on every pass, even when the listener block is skipped.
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

/*
 * Wires the act_inventory_allocation_create layout. mapBindings fills seven slots: the root at 0,
 * the three clickable text views at 1 to 3 (found by binding tags), the included title at 4, and
 * the two edit fields at 5 and 6 (found by id). setOnClick stores the listener, sets bit 0x2 and
 * requests a rebind. executeBindings then sets that listener on all three text views whenever bit
 * 0x2 or the full-refresh bit 0x4 is present. Title changes set 0x1, which only forwards the pass
 * to the title child.
 */
package com.snail.stargazing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.snail.stargazing.R;

public class ActInventoryAllocationCreateBindingImpl extends ActInventoryAllocationCreateBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots cover indexes 0 to 6. The highest, 6, is the remark edit field from the id map
    // below.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"include_back_title"},
        new int[] {4},
        new int[] {R.layout.include_back_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ed_ia_create_name, 5);
    sViewsWithIds.put(R.id.ed_ia_create_mark, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActInventoryAllocationCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActInventoryAllocationCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
      , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
      , (com.snail.stargazing.databinding.IncludeBackTitleBinding) bindings[4]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    setContainedBinding(this.includeTitle);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The three text views were found by binding tag; their tags are cleared here once each view
    // is held.
    this.tvIaCreateIn.setTag(null);
    this.tvIaCreateOut.setTag(null);
    this.tvIaHomeSave.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    includeTitle.invalidateAll();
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the onClick variable. Any other id is rejected with false, and nothing is
    // stored.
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
      // Bit 0x2 makes the next executeBindings reassign the listener, even when the new value is
      // null.
      mDirtyFlags |= 0x2L;
    }
    // Notifies property observers of this binding before the rebind request.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeTitle.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeTitle((com.snail.stargazing.databinding.IncludeBackTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeTitle(IncludeBackTitleBinding includeTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // mOnClick is read after the lock is released, so the value used is the latest one stored,
    // even if it changed after the flags were copied.
    android.view.View.OnClickListener onClick = mOnClick;
    // The mask 0x6 is the onClick bit 0x2 plus the full-refresh bit 0x4. For example, flags of 0x1
    // (a title change only) give 0x1 & 0x6 = 0, so the listeners are left alone, while 0x2 or 0x4
    // reassigns them.
    if ((dirtyFlags & 0x6L) != 0) {

      this.tvIaCreateIn.setOnClickListener(onClick);
      this.tvIaCreateOut.setOnClickListener(onClick);
      this.tvIaHomeSave.setOnClickListener(onClick);
    }
    // The title child runs after the listeners are set, on every pass.
    executeBindingsOn(includeTitle);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeTitle
      flag 1 (0x2L): onClick
      flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Wires the act_inventory_choose_product layout. mapBindings fills eleven slots. Slot 0 is the
 * root LinearLayout and slot 3 a FrameLayout that holds the included refresh list in slot 7. The
 * title include is at 6, four clickable views are at 1, 2, 4 and 5, and the search field,
 * select-all text and count text come from the id map at 8 to 10. setOnClick sets bit 0x4 and
 * requests a rebind. executeBindings then sets the listener on the scan frame, the select-all row,
 * the category text and the confirm text whenever bit 0x4 or the full-refresh bit 0x8 is set.
 * Changes in the title or refresh child set 0x1 or 0x2, which only forward the pass to the
 * children.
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

public class ActInventoryChooseProductBindingImpl extends ActInventoryChooseProductBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eleven slots cover indexes 0 to 10; the highest is tv_icp_count from the id map.
    sIncludes = new IncludedLayouts(11);
    // The title include sits directly under the root (slot 0) and lands in slot 6.
    sIncludes.setIncludes(0, 
        new String[] {"include_back_title"},
        new int[] {6},
        new int[] {R.layout.include_back_title});
    // The refresh list is included inside the FrameLayout at slot 3, not under the root, so it is
    // registered against index 3 and lands in slot 7.
    sIncludes.setIncludes(3, 
        new String[] {"include_simple_refresh_list_layout"},
        new int[] {7},
        new int[] {R.layout.include_simple_refresh_list_layout});
    // These three views have no binding tag and are found by id into slots 8, 9 and 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ed_icp_search, 8);
    sViewsWithIds.put(R.id.tv_icp_all_choose, 9);
    sViewsWithIds.put(R.id.tv_icp_count, 10);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final FrameLayout mboundView3;

  public ActInventoryChooseProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActInventoryChooseProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are cast in superclass parameter order, not slot order, for example the search
    // field (8) comes first and the count text (10) last.
    super(bindingComponent, root, 2
      , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
      , (android.widget.FrameLayout) bindings[2]
      , (com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) bindings[7]
      , (com.snail.stargazing.databinding.IncludeBackTitleBinding) bindings[6]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[10]
      );
    // Tags on the views that were found by binding tag are cleared after mapping, while the
    // id-mapped views keep theirs.
    this.flIcpScan.setTag(null);
    setContainedBinding(this.includeRefresh);
    setContainedBinding(this.includeTitle);
    this.llIcpAllChoose.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The FrameLayout is held only as a private field; its role is to host the refresh include.
    this.mboundView3 = (android.widget.FrameLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.tvIcpCategory.setTag(null);
    this.tvIcpConfirm.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Here the full-refresh bit is 0x8, because the onClick variable takes 0x4 in this class.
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
    // Only variable id 1, onClick, is accepted; others return false.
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
      // Bit 0x4 falls inside the 0xc mask in executeBindings, so the next pass reassigns all four
      // listeners.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeTitle.setLifecycleOwner(lifecycleOwner);
    includeRefresh.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Title is local field 0 and the refresh list local field 1; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeTitle((com.snail.stargazing.databinding.IncludeBackTitleBinding) object, fieldId);
      case 1 :
        return onChangeIncludeRefresh((com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) object, fieldId);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onClick = mOnClick;
    // The mask 0xc is 0x4 | 0x8. For example, flags of 0x3 (both children changed) give 0x3 & 0xc
    // = 0 and skip the listeners, while 0x4 after setOnClick or 0x8 after invalidateAll sets them.
    if ((dirtyFlags & 0xcL) != 0) {

      this.flIcpScan.setOnClickListener(onClick);
      this.llIcpAllChoose.setOnClickListener(onClick);
      this.tvIcpCategory.setOnClickListener(onClick);
      this.tvIcpConfirm.setOnClickListener(onClick);
    }
    // Both children are executed every pass, the title before the refresh list.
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

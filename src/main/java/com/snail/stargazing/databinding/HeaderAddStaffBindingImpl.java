/*
 * Concrete binding for header_add_staff. A static table gives each of the fourteen ids a slot from
 * 1 to 14, and the public constructor has mapBindings walk the inflated tree into a fifteen-slot
 * array. The private constructor casts each slot to the type the base class expects, keeps slot 0
 * as the root LinearLayout, and requests a binding pass. No variables or observed fields exist, so
 * the pass only resets the dirty flags.
 */
package com.snail.stargazing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.snail.stargazing.R;

public class HeaderAddStaffBindingImpl extends HeaderAddStaffBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The array size 15 passed to mapBindings is these 14 slots plus slot 0 for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvStaffName, 1);
    sViewsWithIds.put(R.id.tvStaffPhone, 2);
    sViewsWithIds.put(R.id.tvStaffTitle, 3);
    sViewsWithIds.put(R.id.rgStaffSex, 4);
    sViewsWithIds.put(R.id.tvStaffStore, 5);
    sViewsWithIds.put(R.id.switchBeBooked, 6);
    sViewsWithIds.put(R.id.llStaffRolePermission, 7);
    sViewsWithIds.put(R.id.tvStoreAdmin, 8);
    sViewsWithIds.put(R.id.switchStoreAdmin, 9);
    sViewsWithIds.put(R.id.tvStaffStoreRoyalty, 10);
    sViewsWithIds.put(R.id.tvStaffStorePowerTitle, 11);
    sViewsWithIds.put(R.id.tvStaffStorePower, 12);
    sViewsWithIds.put(R.id.tvStaffStoreBasicSalary, 13);
    sViewsWithIds.put(R.id.tvStaffStoreTime, 14);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public HeaderAddStaffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private HeaderAddStaffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument reads the slot the table gave that view, reordered to the alphabetical
    // parameter list: llStaffRolePermission comes first but reads bindings[7], and tvStaffName,
    // fifth, reads bindings[1].
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.RadioGroup) bindings[4]
      , (com.snail.stargazing.custom.view.SwitchButton) bindings[6]
      , (com.snail.stargazing.custom.view.SwitchButton) bindings[9]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[8]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing inside one lock pairs with hasPendingBindings, so after this block it
    // reports false until invalidateAll sets 0x1 again.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}

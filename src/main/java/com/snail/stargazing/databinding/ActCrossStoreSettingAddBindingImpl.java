/*
 * Wires the act_cross_store_setting_add layout to its binding object. The public constructor has
 * mapBindings walk the inflated tree into a four-slot array: the root LinearLayout at 0, the
 * included title and refresh-list bindings at 1 and 2, and the confirm button at 3. The private
 * constructor hands these slots to the superclass fields. Changes in either included binding set
 * bit 0x1 or 0x2 of mDirtyFlags through onFieldChange, and invalidateAll sets 0x4 and passes the
 * reset down to both children. executeBindings has no expressions of its own: it clears the flags
 * and then runs each child's pending bindings, title first.
 */
package com.snail.stargazing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.snail.stargazing.R;

public class ActCrossStoreSettingAddBindingImpl extends ActCrossStoreSettingAddBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 4 is the length of the bindings array. It must equal the count given to mapBindings
    // below and cover the highest slot used, 3.
    sIncludes = new IncludedLayouts(4);
    // Both includes hang off slot 0, the root, and land in slots 1 and 2. The private constructor
    // casts exactly these slots to the title and refresh-list binding types, so the two index
    // lists have to stay in step.
    sIncludes.setIncludes(0, 
        new String[] {"include_back_title", "include_simple_refresh_list_layout"},
        new int[] {1, 2},
        new int[] {R.layout.include_back_title, R.layout.include_simple_refresh_list_layout});
    sViewsWithIds = new SparseIntArray();
    // The confirm button carries no binding tag, so it is located by its id and stored in slot 3.
    sViewsWithIds.put(R.id.btn_confirm, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActCrossStoreSettingAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActCrossStoreSettingAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 2 reserves observer ids 0 and 1 for the title and refresh children,
    // the ids that onFieldChange switches on.
    super(bindingComponent, root, 2
      , (android.widget.Button) bindings[3]
      , (com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) bindings[2]
      , (com.snail.stargazing.databinding.IncludeBackTitleBinding) bindings[1]
      );
    // Registering the children as contained routes their rebind requests through this binding, so
    // one pass refreshes the whole screen.
    setContainedBinding(this.includeRefresh);
    setContainedBinding(this.includeTitle);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tag that mapBindings used to find the root is cleared once the view is held in a field.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the 0x4 flag so the first binding pass runs even though nothing has changed yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing leaves only the full-refresh bit, replacing the all-ones
        // starting value.
        mDirtyFlags = 0x4L;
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
    // The children are checked outside the lock, so a pending change inside either include also
    // counts as pending here.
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
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeTitle.setLifecycleOwner(lifecycleOwner);
    includeRefresh.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any local field id other than 0 or 1 is not observed and yields false, so no rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeTitle((com.snail.stargazing.databinding.IncludeBackTitleBinding) object, fieldId);
      case 1 :
        return onChangeIncludeRefresh((com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeTitle(IncludeBackTitleBinding includeTitle, int fieldId) {
    // Only field id 0 marks the flag. Any other id from the child returns false and leaves
    // mDirtyFlags unchanged.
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
      // The flags are copied and reset under the lock, so a change that arrives during the pass
      // sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(includeTitle);
    executeBindingsOn(includeRefresh);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeTitle
      flag 1 (0x2L): includeRefresh
      flag 2 (0x4L): null
    flag mapping end*/
}

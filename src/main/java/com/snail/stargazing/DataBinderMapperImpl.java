/*
 * Maps this module's fifteen layout resources to their binding classes for the data binding
 * library. getDataBinder turns a resource id into a local number 1 to 15 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag reads "layout/<layout name>_0", and
 * constructs the matching binding; getLayoutId runs the other way, from such a tag back to the
 * resource id. convertBrIdToString names the two BR ids, and collectDependencies lists the mappers
 * of five other modules. Ids or tags not known here give null or 0.
 */
package com.snail.stargazing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.snail.stargazing.databinding.ActCrossStoreSettingAddBindingImpl;
import com.snail.stargazing.databinding.ActCrossStoreSettingBindingImpl;
import com.snail.stargazing.databinding.ActInventoryAllocationCreateBindingImpl;
import com.snail.stargazing.databinding.ActInventoryAllocationDetailBindingImpl;
import com.snail.stargazing.databinding.ActInventoryAllocationEditProductBindingImpl;
import com.snail.stargazing.databinding.ActInventoryAllocationHomeBindingImpl;
import com.snail.stargazing.databinding.ActInventoryChooseProductBindingImpl;
import com.snail.stargazing.databinding.DialogShopTypeBindingImpl;
import com.snail.stargazing.databinding.HeaderAddStaffBindingImpl;
import com.snail.stargazing.databinding.HeaderCrossStoreSettingAddBindingImpl;
import com.snail.stargazing.databinding.HeaderCrossStoreSettingBindingImpl;
import com.snail.stargazing.databinding.HeaderInventoryAllocationDetailBindingImpl;
import com.snail.stargazing.databinding.IncludeBackTitleBindingImpl;
import com.snail.stargazing.databinding.IncludeSimpleRefreshListLayoutBindingImpl;
import com.snail.stargazing.databinding.ItemCrossStoreSettingAddBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means a new constant, a line in each of the two static tables and a new switch
 * case, all kept in step.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTCROSSSTORESETTING = 1;

  private static final int LAYOUT_ACTCROSSSTORESETTINGADD = 2;

  private static final int LAYOUT_ACTINVENTORYALLOCATIONCREATE = 3;

  private static final int LAYOUT_ACTINVENTORYALLOCATIONDETAIL = 4;

  private static final int LAYOUT_ACTINVENTORYALLOCATIONEDITPRODUCT = 5;

  private static final int LAYOUT_ACTINVENTORYALLOCATIONHOME = 6;

  private static final int LAYOUT_ACTINVENTORYCHOOSEPRODUCT = 7;

  private static final int LAYOUT_DIALOGSHOPTYPE = 8;

  private static final int LAYOUT_HEADERADDSTAFF = 9;

  private static final int LAYOUT_HEADERCROSSSTORESETTING = 10;

  private static final int LAYOUT_HEADERCROSSSTORESETTINGADD = 11;

  private static final int LAYOUT_HEADERINVENTORYALLOCATIONDETAIL = 12;

  private static final int LAYOUT_INCLUDEBACKTITLE = 13;

  private static final int LAYOUT_INCLUDESIMPLEREFRESHLISTLAYOUT = 14;

  private static final int LAYOUT_ITEMCROSSSTORESETTINGADD = 15;

  /**
   * Capacity 15 matches the fifteen entries put below; keys are R.layout ids, values the local
   * numbers.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put pairs an R.layout id with the local number its switch case below expects.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_cross_store_setting, LAYOUT_ACTCROSSSTORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_cross_store_setting_add, LAYOUT_ACTCROSSSTORESETTINGADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_inventory_allocation_create, LAYOUT_ACTINVENTORYALLOCATIONCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_inventory_allocation_detail, LAYOUT_ACTINVENTORYALLOCATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_inventory_allocation_edit_product, LAYOUT_ACTINVENTORYALLOCATIONEDITPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_inventory_allocation_home, LAYOUT_ACTINVENTORYALLOCATIONHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_inventory_choose_product, LAYOUT_ACTINVENTORYCHOOSEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shop_type, LAYOUT_DIALOGSHOPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_add_staff, LAYOUT_HEADERADDSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_cross_store_setting, LAYOUT_HEADERCROSSSTORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_cross_store_setting_add, LAYOUT_HEADERCROSSSTORESETTINGADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_inventory_allocation_detail, LAYOUT_HEADERINVENTORYALLOCATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_back_title, LAYOUT_INCLUDEBACKTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_simple_refresh_list_layout, LAYOUT_INCLUDESIMPLEREFRESHLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cross_store_setting_add, LAYOUT_ITEMCROSSSTORESETTINGADD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from the lookup and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root view lacks a tag throws
      // RuntimeException without reaching the tag comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout, with the _0 suffix; any other
      // tag throws IllegalArgumentException quoting the tag it got.
      switch(localizedLayoutId) {
        // Example: a view whose layout id maps to 1 and whose tag is
        // "layout/act_cross_store_setting_0" gets an ActCrossStoreSettingBindingImpl.
        case  LAYOUT_ACTCROSSSTORESETTING: {
          if ("layout/act_cross_store_setting_0".equals(tag)) {
            return new ActCrossStoreSettingBindingImpl(component, view);
          }
          // Reached for any other tag, for example the tag of act_cross_store_setting_add, so the
          // two similar names are never confused.
          throw new IllegalArgumentException("The tag for act_cross_store_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCROSSSTORESETTINGADD: {
          if ("layout/act_cross_store_setting_add_0".equals(tag)) {
            return new ActCrossStoreSettingAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_cross_store_setting_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINVENTORYALLOCATIONCREATE: {
          if ("layout/act_inventory_allocation_create_0".equals(tag)) {
            return new ActInventoryAllocationCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_inventory_allocation_create is invalid. Received: " + tag);
        }
        // Local number 4; the create (3) and detail (4) layouts differ only in tag and binding
        // class, so each check must name its own layout.
        case  LAYOUT_ACTINVENTORYALLOCATIONDETAIL: {
          if ("layout/act_inventory_allocation_detail_0".equals(tag)) {
            return new ActInventoryAllocationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_inventory_allocation_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINVENTORYALLOCATIONEDITPRODUCT: {
          if ("layout/act_inventory_allocation_edit_product_0".equals(tag)) {
            return new ActInventoryAllocationEditProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_inventory_allocation_edit_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINVENTORYALLOCATIONHOME: {
          if ("layout/act_inventory_allocation_home_0".equals(tag)) {
            return new ActInventoryAllocationHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_inventory_allocation_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINVENTORYCHOOSEPRODUCT: {
          if ("layout/act_inventory_choose_product_0".equals(tag)) {
            return new ActInventoryChooseProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_inventory_choose_product is invalid. Received: " + tag);
        }
        // Local number 8; the layout id alone picks this case, so a view tagged
        // "layout/header_add_staff_0" throws here rather than binding as header_add_staff.
        case  LAYOUT_DIALOGSHOPTYPE: {
          if ("layout/dialog_shop_type_0".equals(tag)) {
            return new DialogShopTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shop_type is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERADDSTAFF: {
          if ("layout/header_add_staff_0".equals(tag)) {
            return new HeaderAddStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_add_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCROSSSTORESETTING: {
          if ("layout/header_cross_store_setting_0".equals(tag)) {
            return new HeaderCrossStoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_cross_store_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCROSSSTORESETTINGADD: {
          if ("layout/header_cross_store_setting_add_0".equals(tag)) {
            return new HeaderCrossStoreSettingAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_cross_store_setting_add is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERINVENTORYALLOCATIONDETAIL: {
          if ("layout/header_inventory_allocation_detail_0".equals(tag)) {
            return new HeaderInventoryAllocationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_inventory_allocation_detail is invalid. Received: " + tag);
        }
        // Local number 13; a view from include_back_title needs the tag
        // "layout/include_back_title_0", the same rule as every other entry.
        case  LAYOUT_INCLUDEBACKTITLE: {
          if ("layout/include_back_title_0".equals(tag)) {
            return new IncludeBackTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_back_title is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESIMPLEREFRESHLISTLAYOUT: {
          if ("layout/include_simple_refresh_list_layout_0".equals(tag)) {
            return new IncludeSimpleRefreshListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_simple_refresh_list_layout is invalid. Received: " + tag);
        }
        // Local number 15, the highest value the lookup can return, so every non-zero local number
        // has its own case.
        case  LAYOUT_ITEMCROSSSTORESETTINGADD: {
          if ("layout/item_cross_store_setting_add_0".equals(tag)) {
            return new ItemCrossStoreSettingAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cross_store_setting_add is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the id; tag problems for known ids
    // throw instead.
    return null;
  }

  /**
   * For a layout given as several root views, null or empty input returns null; a known layout
   * whose first view has no tag throws; every other path returns null, as none of the fifteen
   * layouts gets a multi-view binding here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for a missing key, which becomes 0 rather than being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added; a new instance of each is made on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eric.basic.base.DataBinderMapperImpl());
    result.add(new com.snail.common.DataBinderMapperImpl());
    result.add(new com.snail.link.DataBinderMapperImpl());
    result.add(new com.snail.net.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the table is filled on first use of convertBrIdToString rather than when
   * this mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onClick");
    }
  }

  /**
   * Filled on the first getLayoutId call; each key must equal the tag string checked in the
   * matching getDataBinder case, or the two directions disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/act_cross_store_setting_0", R.layout.act_cross_store_setting);
      sKeys.put("layout/act_cross_store_setting_add_0", R.layout.act_cross_store_setting_add);
      sKeys.put("layout/act_inventory_allocation_create_0", R.layout.act_inventory_allocation_create);
      sKeys.put("layout/act_inventory_allocation_detail_0", R.layout.act_inventory_allocation_detail);
      sKeys.put("layout/act_inventory_allocation_edit_product_0", R.layout.act_inventory_allocation_edit_product);
      sKeys.put("layout/act_inventory_allocation_home_0", R.layout.act_inventory_allocation_home);
      sKeys.put("layout/act_inventory_choose_product_0", R.layout.act_inventory_choose_product);
      sKeys.put("layout/dialog_shop_type_0", R.layout.dialog_shop_type);
      sKeys.put("layout/header_add_staff_0", R.layout.header_add_staff);
      sKeys.put("layout/header_cross_store_setting_0", R.layout.header_cross_store_setting);
      sKeys.put("layout/header_cross_store_setting_add_0", R.layout.header_cross_store_setting_add);
      sKeys.put("layout/header_inventory_allocation_detail_0", R.layout.header_inventory_allocation_detail);
      sKeys.put("layout/include_back_title_0", R.layout.include_back_title);
      sKeys.put("layout/include_simple_refresh_list_layout_0", R.layout.include_simple_refresh_list_layout);
      sKeys.put("layout/item_cross_store_setting_add_0", R.layout.item_cross_store_setting_add);
    }
  }
}

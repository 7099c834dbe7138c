/*
 * Walks an inventory transfer started from row 4 of the second main tab: creating it with out and
 * in stores picked from single-check dialogs, choosing products, setting a quantity, deleting a
 * line, completing it, and opening its detail. Stock is read from the backend's store_products
 * table before and after, so the checks only depend on the change. create fills the static home
 * field that later checks read, so it must run before the home list is inspected. The second test
 * deletes two lines without settling in between and checks the one left is the line not deleted.
 */
package com.snail.stargazing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.databinding.ActInventoryAllocationCreateBinding;
import com.snail.stargazing.databinding.ActInventoryAllocationEditProductBinding;
import com.snail.stargazing.databinding.ActInventoryAllocationHomeBinding;
import com.snail.stargazing.databinding.ActInventoryChooseProductBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G1-G5: inventory transfers from the Manage tab: list, create, choose products, edit lines, complete, detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InventoryTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static RecyclerView rv(Activity a) {
        return a.findViewById(R.id.rv);
    }

    /** Picks the item at position of the single-check dialog the activity shows. */
    private static void pick(Activity a, int position) {
        AppHost.settle();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                Dialog d = ((DialogFragment) f).getDialog();
                ListView lv = d.findViewById(R.id.lvSingleCheck);
                lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** The stock the backend holds for a product in a store, 0 when the store has none. */
    private static int stock(int product, int store) {
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(AppHost.backend().table("store_products")).getAsJsonArray()) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.get("product_id").getAsInt() == product && o.get("store_id").getAsInt() == store) return o.get("stock").getAsInt();
        }
        return 0;
    }

    /**
     * Set by each call to create and read after completion to check the refreshed list; static, so
     * a later create overwrites it.
     */
    private static Activity home;

    private static Activity create(String name) throws Exception {
        // Row 4 of the second tab's list opens the transfer home screen.
        home = Taps.tabRow(R.id.rbMain2, 4);
        assertEquals("InventoryAllocationHomeAct", home.getClass().getSimpleName());
        AppHost.png(home, "g1_home");
        ((ActInventoryAllocationHomeBinding) Taps.binding(home)).tvIaHomeCreate.performClick();
        AppHost.settle();
        Activity create = AppHost.follow();
        ActInventoryAllocationCreateBinding c = Taps.binding(create);
        c.edIaCreateName.setText(name);
        c.tvIaCreateOut.performClick();
        // Item 1 of the out-store dialog and item 2 of the in-store dialog; both tests make the
        // same choice.
        pick(create, 1);
        c.tvIaCreateIn.performClick();
        pick(create, 2);
        AppHost.png(create, "g2_create");
        c.tvIaHomeSave.performClick();
        AppHost.settle();
        // Saving opens the product chooser, which follow returns to the caller.
        return AppHost.follow();
    }

    @Test
    public void gCreateChooseEditCompleteDetail() throws Exception {
        // Read before the transfer so later checks compare changes: with from 10 and to 3, moving
        // 4 must leave 6 and 7.
        int from = stock(4, 102), to = stock(4, 103);
        Activity choose = create("零食补货");
        assertEquals("InventoryChooseProductAct", choose.getClass().getSimpleName());
        ActInventoryChooseProductBinding cb = Taps.binding(choose);
        RecyclerView list = rv(choose);
        // 徐家汇店's products: 皇家成猫粮, 冠能幼犬粮, 麦富迪鸡肉干 ...
        Taps.row(list, 2).performClick();
        Taps.row(list, 3).performClick();
        // Two ticked rows give the count label.
        assertEquals("2种商品", cb.tvIcpCount.getText().toString());
        AppHost.png(choose, "g3_choose");
        cb.tvIcpConfirm.performClick();
        AppHost.settle();
        Activity edit = AppHost.follow();
        ActInventoryAllocationEditProductBinding eb = Taps.binding(edit);
        // The edit screen receives the two chosen products and shows the same count.
        assertEquals("2种商品", eb.tvIaHomeTotal.getText().toString());

        // quantity of 麦富迪鸡肉干 to 4
        View first = Taps.row(rv(edit), 0);
        assertEquals("麦富迪鸡肉干", ((TextView) first.findViewById(R.id.tv_item_ia_edit_product_title)).getText().toString());
        first.findViewById(R.id.tv_item_ia_edit_product_count).performClick();
        AppHost.settle();
        // Taps.input enters 4 into the prompt the count click opened; the row re-read from the
        // list must then show it.
        Taps.input("4");
        assertEquals("4", ((TextView) Taps.row(rv(edit), 0).findViewById(R.id.tv_item_ia_edit_product_count)).getText().toString());

        // remove the other: edit mode, open the row's menu, delete
        eb.llIaEditProductEdit.performClick();
        View second = Taps.row(rv(edit), 1);
        second.findViewById(R.id.fl_item_ia_edit_product_reduce).performClick();
        AppHost.settle();
        AppHost.png(edit, "g4_edit");
        // Reuses the view captured before the reduce click, which revealed its delete button.
        second.findViewById(R.id.iv_item_ia_edit_product_del).performClick();
        AppHost.settle();
        assertEquals("1种商品", eb.tvIaHomeTotal.getText().toString());

        eb.tvIaHomeConfirm.performClick();
        AppHost.settle();
        // Confirming the dialog completes the transfer and finishes the edit screen.
        Taps.positive();
        assertTrue(edit.isFinishing());
        // Four units of product 4 must have left store 102 and reached store 103.
        assertEquals(from - 4, stock(4, 102));
        assertEquals(to + 4, stock(4, 103));

        // the home list (told by the event) shows it first, completed; it opens its detail
        AppHost.settle();
        View row = Taps.row(rv(home), 0);
        assertEquals("零食补货", ((TextView) row.findViewById(R.id.tv_item_ia_home_title)).getText().toString());
        // A completed transfer hides its status label.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_item_ia_home_status).getVisibility());
        AppHost.png(home, "g1_completed");
        row.performClick();
        AppHost.settle();
        Activity detail = AppHost.follow();
        assertEquals("InventoryAllocationDetailAct", detail.getClass().getSimpleName());
        String shown = Taps.rowTexts(rv(detail), 0);
        // The detail rows must show the transfer's name, the product and 48.
        assertTrue(shown, shown.contains("零食补货") && shown.contains("麦富迪鸡肉干") && shown.contains("48"));
        AppHost.png(detail, "g5_detail");
    }

    /** G4: two rows deleted before either reply is back; each reply takes away its own row. */
    @Test
    public void gQuickDeletesRemoveTheirOwnRows() throws Exception {
        // Reuses create, so the stores match the first test and home is refreshed.
        Activity choose = create("用品补货");
        // Ticks the first three product rows.
        for (int i = 0; i < 3; i++) Taps.row(rv(choose), i).performClick();
        ((ActInventoryChooseProductBinding) Taps.binding(choose)).tvIcpConfirm.performClick();
        AppHost.settle();
        Activity edit = AppHost.follow();
        ((ActInventoryAllocationEditProductBinding) Taps.binding(edit)).llIaEditProductEdit.performClick();
        // The third line's texts are captured before any delete, so they can be compared once both
        // replies are in.
        String kept = AppHost.texts(Taps.row(rv(edit), 2)).toString();
        // Both delete clicks happen before settling, so neither reply is back when the second
        // click is made; row 1 is still looked up with row 0 in the list.
        Taps.row(rv(edit), 0).findViewById(R.id.iv_item_ia_edit_product_del).performClick();
        Taps.row(rv(edit), 1).findViewById(R.id.iv_item_ia_edit_product_del).performClick();
        AppHost.settle();
        // One line left, and it must be the captured one, so each reply removed the row it was
        // sent for and not whatever sits at that position afterwards.
        assertEquals(1, rv(edit).getAdapter().getItemCount());
        assertEquals(kept, AppHost.texts(Taps.row(rv(edit), 0)).toString());
    }
}

/*
 * Drives the product-management screen under Robolectric and checks both what the screen shows and
 * what the backend's store_products table holds. Each test opens the product list from the main
 * tab row, then acts on rows, a category popup, confirm dialogs, the barcode scanner or the
 * per-store editor. The helpers below find the list, read row names, find a row by name, run a
 * keyword search and read private fields by reflection. Every UI step is followed by
 * AppHost.settle so that queued work has run before anything is asserted.
 */
package com.snail.stargazing.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.SourceData;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.custom.view.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E3: the product list from the Manage tab, on and off sale, the per-store editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductTest {

    @BeforeClass
    public static void backend() {
        // Called once before any test, only for its effect; its return value is dropped here, and
        // the tests call it again later to read tables.
        AppHost.backend();
    }

    private static Activity products() {
        // Fails at once if the tap lands on any screen other than ManageProductActivity, so later
        // steps never act on the wrong screen.
        Activity list = Taps.tabRow(R.id.rbMain2, 3);
        assertEquals("ManageProductActivity", list.getClass().getSimpleName());
        return list;
    }

    private static RecyclerView rv(Activity a) {
        // The list screen and the editor both use R.id.rv, so one lookup serves both.
        return a.findViewById(R.id.rv);
    }

    /** The names shown in the list's rows (the part of "name category" before the space). */
    private static List<String> names(Activity a) {
        // Walks every adapter position rather than only the laid-out children, so rows that are
        // off screen are counted too.
        RecyclerView rv = rv(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = Taps.row(rv, i).findViewById(R.id.tvItemMPName);
            // Rows without tvItemMPName are skipped and not counted; a row reading "麦富迪鸡肉干 零食"
            // adds "麦富迪鸡肉干", and a text with no space is added whole.
            if (name != null) out.add(name.getText().toString().split(" ")[0]);
        }
        return out;
    }

    private static View rowOf(Activity a, String name) {
        RecyclerView rv = rv(a);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = Taps.row(rv, i);
            // Matching on the name plus a trailing space keeps a name that is a prefix of another
            // product's name from matching that longer row.
            if (((TextView) row.findViewById(R.id.tvItemMPName)).getText().toString().startsWith(name + " ")) return row;
        }
        // Failing with the missing name gives a clear message instead of a null view further on.
        throw new AssertionError(name + " not listed");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void search(Activity a, String kw) {
        EditText ed = a.findViewById(R.id.edMP);
        ed.setText(kw);
        // The IME search action is fired explicitly after the text is set, and settle then lets
        // the reload finish before names are read.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField looks only at the given class, not its superclasses, so callers pass
        // the class that declares the field, for example CaptureActivity for "capture".
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void e1ListPagesCategoryKeywordAndScan() throws Exception {
        Activity list = products();
        // The first page holds 15 products.
        assertEquals(15, names(list).size());
        AppHost.png(list, "e1_products");
        // load more: the 16th product of the chain
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = list.findViewById(R.id.srl);
        // autoLoadMore triggers the refresh layout's load-more, and the 2-second idle advances the
        // main looper clock so the load and its animation complete before the count reaches 16.
        srl.autoLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.settle();
        assertEquals(16, names(list).size());

        // category: first level 商品 (row 1), second level 零食 (row 2 after 全部, 主粮)
        list.findViewById(R.id.tvMPCategory).performClick();
        AppHost.settle();
        // The click does not return the popup, so the latest popup window is read from the
        // application's shadow.
        PopupWindow pop = shadowOf(AppHost.app()).getLatestPopupWindow();
        View content = pop.getContentView();
        Taps.row(content.findViewById(R.id.rv_popup_category_big), 1).performClick();
        AppHost.png(list, "e1_category_pop");
        Taps.row(content.findViewById(R.id.rv_popup_category_small), 2).performClick();
        AppHost.settle();
        // Picking a second-level entry closes the popup and reloads the list, here with 4
        // products.
        assertFalse(pop.isShowing());
        List<String> snacks = names(list);
        assertEquals(4, snacks.size());
        assertTrue(snacks.contains("麦富迪鸡肉干"));

        // keyword within the category
        search(list, "鸡");
        // The keyword search narrows the list within the chosen category, and the exact order of
        // the two results is asserted.
        assertEquals(List.of("麦富迪鸡肉干", "冻干鸡胸肉"), names(list));

        // barcode scan: camera granted, the scanner's result enters through its decode handler
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        list.findViewById(R.id.flMPScan).performClick();
        AppHost.settle();
        // With the camera permission granted, the click starts ScanActivity, which follow()
        // returns.
        Activity scan = AppHost.follow();
        assertEquals("ScanActivity", scan.getClass().getSimpleName());
        AppHost.png(scan, "e1_scan");
        // the host has no speaker: the scanner's beep is off
        Object capture = field(scan, com.journeyapps.barcodescanner.CaptureActivity.class, "capture");
        ((com.google.zxing.client.android.BeepManager) field(capture, capture.getClass(), "beepManager")).setBeepEnabled(false);
        DecoratedBarcodeView decorated = scan.findViewById(R.id.zxing_barcode_scanner);
        BarcodeView view = decorated.getBarcodeView();
        // resultHandler is private, so reflection is the way to reach the handler that a real
        // decode would post to.
        Field f = BarcodeView.class.getDeclaredField("resultHandler");
        f.setAccessible(true);
        // An NV21 frame needs width×height luma bytes plus half as many chroma bytes: 64×64 =
        // 4096, times 3/2 = 6144 bytes, all zero.
        SourceData frame = new SourceData(new byte[64 * 64 * 3 / 2], 64, 64, ImageFormat.NV21, 0);
        // The crop rectangle covers the whole 64×64 frame.
        frame.setCropRect(new Rect(0, 0, 64, 64));
        // The Result has text and format but no raw bytes and no result points.
        Result code = new Result("6901000000059", null, null, BarcodeFormat.EAN_13);
        ((Handler) f.get(view)).obtainMessage(R.id.zxing_decode_succeeded, new BarcodeResult(code, frame) {
            @Override
            public android.graphics.Bitmap getBitmap() {
                // the camera frame the code was read from
                return android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
            }
        }).sendToTarget();
        AppHost.settle();
        // The extra second on the clock lets delayed work posted after the decode run, so the scan
        // activity has finished by the next line.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scan.isFinishing());
        ShadowActivity shadowScan = shadowOf(scan);
        // Robolectric does not pass results between activities by itself, so the intent the list
        // started for a result is paired here with the scanner's result code and intent.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(started, shadowScan.getResultCode(), shadowScan.getResultIntent());
        AppHost.settle();
        // The scanned code fills the search field, and the list is filtered to the one product
        // that matches it.
        assertEquals("6901000000059", ((EditText) list.findViewById(R.id.edMP)).getText().toString());
        assertEquals(List.of("冻干鸡胸肉"), names(list));
        AppHost.png(list, "e1_scanned");
    }

    @Test
    public void e2OffSaleThenOnSaleInAllStores() throws Exception {
        Activity list = products();
        View row = rowOf(list, "宠物牵引绳");
        // The text ends with a space after each store name, and the comparison is exact, so the
        // spacing matters.
        assertEquals("在售店铺：星光宠物世纪大道店 星光宠物徐家汇店 ", text(row, R.id.tvItemMPStores));
        row.findViewById(R.id.tvItemMPDown).performClick();
        AppHost.png(list, "e2_down_confirm");
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();
        // The row is looked up again after the change, because the adapter may have rebound or
        // replaced the view held earlier.
        assertEquals("在售店铺：暂无", text(rowOf(list, "宠物牵引绳"), R.id.tvItemMPStores));

        rowOf(list, "宠物牵引绳").findViewById(R.id.tvItemMPUp).performClick();
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();
        // Putting the product back on sale lists all three stores, including 星光宠物西湖店, which was
        // not listed before it went off sale.
        assertEquals("在售店铺：星光宠物世纪大道店 星光宠物徐家汇店 星光宠物西湖店 ",
                text(rowOf(list, "宠物牵引绳"), R.id.tvItemMPStores));
        AppHost.png(list, "e2_up");
        // The raw JSON text of the table must now hold a row pairing product 9 with store 103.
        assertTrue(AppHost.backend().table("store_products").contains("\"product_id\":9,\"store_id\":103"));
    }

    @Test
    public void e3EditOneStoreSetAllShareAndSave() throws Exception {
        Activity list = products();
        rowOf(list, "皇家成猫粮").performClick();
        AppHost.settle();
        Activity edit = AppHost.follow();
        assertEquals("皇家成猫粮", text(edit.getWindow().getDecorView(), R.id.titleName));
        RecyclerView rv = rv(edit);
        // This product is sold in three stores, one editor row each.
        assertEquals(3, rv.getAdapter().getItemCount());
        AppHost.png(edit, "e3_editor");

        // one store's retail price, from its row
        View xjh = Taps.row(rv, 1);
        assertEquals("星光宠物徐家汇店", text(xjh, R.id.tvItemMPEStoreName));
        // The current retail price is kept so the next steps can show that input "." alone leaves
        // it unchanged.
        String out = text(xjh, R.id.tvItemMPEOut);
        xjh.findViewById(R.id.tvItemMPEOut).performClick();
        AppHost.settle();
        Taps.input(".");
        assertEquals(out, text(Taps.row(rv, 1), R.id.tvItemMPEOut));
        // The view captured before is clicked again, and the result is read from a fresh lookup of
        // row 1.
        xjh.findViewById(R.id.tvItemMPEOut).performClick();
        AppHost.settle();
        Taps.input("166");
        // The input "166" is shown with two decimals as "166.00".
        assertEquals("166.00", text(Taps.row(rv, 1), R.id.tvItemMPEOut));

        // one in-price for every store, from the header
        edit.findViewById(R.id.tvItemMPEInPrice).performClick();
        AppHost.settle();
        Taps.input("90");
        // The header in-price applies to all three rows at once.
        for (int i = 0; i < 3; i++) assertEquals("90.00", text(Taps.row(rv, i), R.id.tvItemMPEIn));

        // member price shared in every store from the header switch
        edit.findViewById(R.id.switchItemMPEPlus).performClick();
        AppHost.settle();

        // Saving first opens a confirm dialog with a summary; nothing is checked in the table
        // until it is confirmed.
        edit.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        String summary = text(AppHost.dialog().getWindow().getDecorView(), R.id.tvTipsContent);
        // The summary shows one decimal (90.0) where the rows show two (90.00); the member price
        // 148.0 was not entered by the test, so it comes from the product's stored data.
        assertTrue(summary, summary.contains("星光宠物徐家汇店\n进货价:90.0 会员价148.0 零售价166.0"));
        AppHost.png(edit, "e3_summary");
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();
        assertTrue(edit.isFinishing());
        String held = AppHost.backend().table("store_products");
        // After the confirm the editor finishes, and store 102's row holds the new in-price and
        // retail price with stock 10.
        assertTrue(held, held.contains("\"product_id\":1,\"store_id\":102,\"stock\":10,\"in_price\":90.0,\"out_price\":166.0"));
    }

    /**
     * E3's rules for a service: its stock column counts service times and opens no input, the header switch is on
     * only while every row shares the member price, and the summary lists each store's prices and sharing without
     * stock; cancelling it sends nothing.
     */
    @Test
    public void e3ServiceRowsSharingAndSummary() throws Exception {
        Activity list = products();
        rowOf(list, "泰迪造型美容").performClick();
        AppHost.settle();
        Activity edit = AppHost.follow();
        // For a service, the stock column header reads the service-times string.
        assertEquals(AppHost.app().getString(R.string.manage_product_edit_server_times),
                text(edit.getWindow().getDecorView(), R.id.tvMPEStocks));
        RecyclerView rv = rv(edit);
        assertEquals(2, rv.getAdapter().getItemCount());
        Taps.row(rv, 0).findViewById(R.id.tvItemMPEStocks).performClick();
        AppHost.settle();
        // Tapping a service row's stock cell opens no dialog.
        assertNull(AppHost.dialog());

        SwitchButton all = edit.findViewById(R.id.switchItemMPEPlus);
        // Trace of the header switch: both rows off, so it is off; row 0 on still leaves it off;
        // row 1 on makes it on; row 0 off again turns it off.
        assertFalse(all.isOpened());
        Taps.row(rv, 0).findViewById(R.id.sbItemMPEShare).performClick();
        assertFalse(all.isOpened());
        Taps.row(rv, 1).findViewById(R.id.sbItemMPEShare).performClick();
        assertTrue(all.isOpened());
        Taps.row(rv, 0).findViewById(R.id.sbItemMPEShare).performClick();
        assertFalse(all.isOpened());

        Taps.row(rv, 1).findViewById(R.id.tvItemMPEPlus).performClick();
        AppHost.settle();
        // Only row 1's member price changes, to 120; row 0 keeps 130.
        Taps.input("120");
        // Snapshot of the table taken before the save, so the cancel can be shown to have sent
        // nothing.
        String held = AppHost.backend().table("store_products");
        edit.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        // Each store block starts and ends with a newline, and its last line reports that row's
        // sharing state as left by the toggles: row 0 off, row 1 on.
        assertEquals("\n星光宠物世纪大道店\n进货价:40.0 会员价130.0 零售价150.0\n会员价关闭\n"
                        + "\n星光宠物西湖店\n进货价:40.0 会员价120.0 零售价150.0\n会员价开启\n",
                text(AppHost.dialog().getWindow().getDecorView(), R.id.tvTipsContent));
        AppHost.png(edit, "e3_service_summary");
        AppHost.dialog().findViewById(R.id.btnTipsCancel).performClick();
        AppHost.settle();
        assertFalse(edit.isFinishing());
        // Cancelling the summary keeps the editor open and leaves the table exactly as it was.
        assertEquals(held, AppHost.backend().table("store_products"));
    }

    /**
     * A save the backend refuses (the product went off sale meanwhile) shows its message and keeps the editor open
     * with nothing held; a product then sold in no store opens no editor.
     */
    @Test
    public void e3RefusedSaveThenProductInNoStore() throws Exception {
        Activity list = products();
        rowOf(list, "宠物指甲剪").performClick();
        AppHost.settle();
        Activity edit = AppHost.follow();
        // This product is sold in one store only.
        assertEquals(1, rv(edit).getAdapter().getItemCount());
        // The list activity remains reachable beneath the editor, so the test takes the product
        // off sale there while the editor stays open with its old data.
        rowOf(list, "宠物指甲剪").findViewById(R.id.tvItemMPDown).performClick();
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();

        String held = AppHost.backend().table("store_products");
        edit.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();
        // The message shown in the toast is the backend's refusal.
        assertEquals("商品未在该门店上架", Taps.toast());
        assertFalse(edit.isFinishing());
        // The editor does not report success back to the list.
        assertFalse(shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        assertEquals(held, AppHost.backend().table("store_products"));
        AppHost.png(edit, "e3_refused");

        rowOf(list, "宠物指甲剪").performClick();
        AppHost.settle();
        // With the product now in no store, tapping its row only shows a toast, and no activity is
        // started.
        assertEquals("请先上架商品", Taps.toast());
        assertNull(AppHost.follow());
    }
}

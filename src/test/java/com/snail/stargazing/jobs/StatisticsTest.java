/*
 * Drives the Home tab and its order, sales and recharge lists through their real screens against
 * the seeded backend, checking shown totals and row counts. Every list test enters through open(),
 * which taps a Home shortcut, checks that one analysis record was written, and then picks an
 * eight-day range. Range pickers and filters change what later assertions see, so each test reads
 * its figures only after AppHost.settle() has let the screen update. Dates are built from
 * LocalDate.now(), so the seeded data and the expected strings move together from day to day.
 */
package com.snail.stargazing.jobs;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B1 (Home tab figures, range and store pickers, shortcuts), B2 (orders), B3 (sales), B4 (recharges), and the
 * rules the lists rest on. Seeded days count back from today; the last eight days hold all of the first shop's data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {
    /**
     * Matches how picked dates are shown, for example a range begin of two days ago formatted as
     * four-digit year, month and day joined by slashes.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Assumes the view is a RecyclerView with an adapter already set; the count includes any extra
     * rows the adapter adds, such as an empty view.
     */
    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Main, then a Home shortcut, its ACTION_ANALYSIS record, and the last eight days picked. */
    private static Activity open(int shortcut, String title, int timeRow) {
        Activity main = AppHost.main();
        // The analysis record count is read before the click, so the assertion below proves that
        // this single tap added exactly one record.
        int before = Screens.rows("analysis", "ex_title", title).size();
        main.findViewById(shortcut).performClick();
        AppHost.settle();
        Activity list = AppHost.follow();
        assertEquals(before + 1, Screens.rows("analysis", "ex_title", title).size());
        list.findViewById(timeRow).performClick();
        AppHost.settle();
        // minusDays(7) through today is inclusive, so the range covers eight calendar days, which
        // are all the days that hold seeded data.
        Screens.pickRange(LocalDate.now().minusDays(7), LocalDate.now());
        return list;
    }

    private static void search(Activity activity, int id, String keyword) {
        EditText edit = activity.findViewById(id);
        edit.setText(keyword);
        // Text alone does not start a search; the IME search action is what triggers it, and
        // settle lets the reloaded list land before the row count is read.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
    }

    @Test
    public void homeFiguresForRangeAndStore() throws Exception {
        Activity main = AppHost.main();
        main.findViewById(R.id.ivHomeSetting).performClick();
        AppHost.settle();
        Screens.pickRange(LocalDate.now().minusDays(1), LocalDate.now());
        // The time field shows both ends joined by a hyphen, so a one-day-back range reads as
        // yesterday's date, then "-", then today's date.
        assertEquals(LocalDate.now().minusDays(1).format(SHOWN) + "-" + LocalDate.now().format(SHOWN), Screens.text(main, R.id.tvHomeTime));
        assertEquals("684.00", Screens.text(main, R.id.tvHomeSaleCount));
        assertEquals("2800.00", Screens.text(main, R.id.tvHomeChargeCount));
        assertEquals(1 + 3, rows(main, R.id.rvHome));

        main.findViewById(R.id.llHomeTitleCenter).performClick();
        AppHost.settle();
        ListView stores = AppHost.dialog().findViewById(R.id.lvSingleCheck);
        AppHost.png(main, "home_store_picker");
        // Position 1 is picked from the store dialog, and the figures below drop from 684.00 and
        // 2800.00 to that one store's share.
        stores.performItemClick(stores.getAdapter().getView(1, null, stores), 1, 1);
        AppHost.settle();
        assertEquals("星光宠物世纪大道店", Screens.text(main, R.id.tvHomeTitle));
        assertEquals("412.00", Screens.text(main, R.id.tvHomeSaleCount));
        assertEquals("1100.00", Screens.text(main, R.id.tvHomeChargeCount));
        assertEquals(1 + 1, rows(main, R.id.rvHome));
        AppHost.png(main, "home_range_store");
    }

    @Test
    public void homeRefusesReversedRange() {
        Activity main = AppHost.main();
        // Both texts are captured before the picker opens, so the later checks can prove that a
        // refused range leaves them untouched.
        String shown = Screens.text(main, R.id.tvHomeTime), sale = Screens.text(main, R.id.tvHomeSaleCount);
        main.findViewById(R.id.ivHomeSetting).performClick();
        AppHost.settle();
        // The begin date is after the end date, which must raise the end-before-begin toast
        // instead of applying the range.
        Screens.pickRange(LocalDate.now(), LocalDate.now().minusDays(1));
        assertEquals(main.getString(R.string.public_tips_end_must_bigger_than_begin), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, Screens.text(main, R.id.tvHomeTime));
        assertEquals(sale, Screens.text(main, R.id.tvHomeSaleCount));
    }

    @Test
    public void ordersByDayWithStoreFilter() throws Exception {
        Activity orders = open(R.id.rbHomeOrder, "订单明细", R.id.llOLTime);
        assertEquals(7 + 14, rows(orders, R.id.rvOL));
        // The cost total is kept so the store filter can be shown to change it, not just the row
        // count.
        String cost = Screens.text(orders, R.id.tvOLCost);
        orders.findViewById(R.id.ivTitleMenu2).performClick();
        AppHost.settle();
        Screens.pickFilter(0, 2);
        assertEquals("星光宠物徐家汇店", Screens.text(orders, R.id.childTitleName));
        assertEquals(3 + 4, rows(orders, R.id.rvOL));
        assertTrue(!cost.equals(Screens.text(orders, R.id.tvOLCost)));
        AppHost.png(orders, "orders_store");
    }

    @Test
    public void salesByKeywordAndEmptyResult() throws Exception {
        Activity sales = open(R.id.rbHomeSale, "销售明细", R.id.llQSTime);
        assertEquals(7 + 17, rows(sales, R.id.rvQS));
        search(sales, R.id.edQS, "猫条");
        assertEquals(2 + 2, rows(sales, R.id.rvQS));
        assertEquals("78.00", Screens.text(sales, R.id.tvQSActualSales));
        AppHost.png(sales, "sales_keyword");
        search(sales, R.id.edQS, "没有这种商品");
        RecyclerView rv = sales.findViewById(R.id.rvQS);
        // With no match, the adapter still reports one item, its empty view, which must be
        // visible.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getEmptyView().getVisibility());
        // the whole keyword is searched, "#" and what follows included
        search(sales, R.id.edQS, "猫条#2");
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void rechargesTotalsLoadMoreAndKindFilter() throws Exception {
        Activity recharges = open(R.id.rbHomeRecharge, "充值明细", R.id.llRLTime);
        assertEquals("4200.00", Screens.text(recharges, R.id.tvRLBalance));
        assertEquals("470.00", Screens.text(recharges, R.id.tvRLBalanceGift));
        assertEquals("2000.00", Screens.text(recharges, R.id.tvRLOnceCard));
        assertEquals(7 + 15, rows(recharges, R.id.rvRL));
        ((SmartRefreshLayout) recharges.findViewById(R.id.srlRL)).autoLoadMore();
        Screens.run(3000);
        assertEquals(8 + 16, rows(recharges, R.id.rvRL));
        recharges.findViewById(R.id.ivTitleMenu2).performClick();
        AppHost.settle();
        Screens.pickFilter(1, 2);
        // Under this kind filter the balance total falls to 0.00 while the once-card total stays
        // 2000.00, showing that the totals follow the filter.
        assertEquals("0.00", Screens.text(recharges, R.id.tvRLBalance));
        assertEquals("2000.00", Screens.text(recharges, R.id.tvRLOnceCard));
        assertEquals(5 + 5, rows(recharges, R.id.rvRL));
        ((RecyclerView) recharges.findViewById(R.id.rvRL)).scrollToPosition(0);
        Screens.run(100);
        AppHost.png(recharges, "recharges_once_card");
    }

    @Test
    public void pickedDayRunsFromItsFirstToItsLastSecond() {
        Activity sales = open(R.id.rbHomeSale, "销售明细", R.id.llQSTime);
        sales.findViewById(R.id.llQSTime).performClick();
        AppHost.settle();
        Screens.pickRange(LocalDate.now(), LocalDate.now());
        assertEquals(LocalDate.now().format(SHOWN), Screens.text(sales, R.id.tvQSBeginTime));
        assertEquals(LocalDate.now().format(SHOWN), Screens.text(sales, R.id.tvQSEndTime));
        // A one-day range that starts and ends today must still return today's 1 + 4 rows, which
        // depends on the end covering the whole day.
        assertEquals(1 + 4, rows(sales, R.id.rvQS));
    }
}

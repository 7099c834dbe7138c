/*
 * Drives the cross-store member groups reached from row 0 of the third main tab: creating a group
 * with two stores, editing it to three, deleting it, the explanation dialog, and refusing an empty
 * selection. Checks read both the list's row texts and the backend's cross_groups table. The add
 * and edit screens are started for a result, and saveTicked finishes one and replays its result
 * into the list by hand, because Robolectric does not deliver activity results on its own.
 */
package com.snail.stargazing.jobs;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.databinding.ActCrossStoreSettingAddBinding;
import com.snail.stargazing.databinding.ActCrossStoreSettingBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F2: cross-store member groups from the Settings tab: list, explanation, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossStoreTest {

    /**
     * Brings the backend up once per class, before any activity is launched.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * The group list and the add/edit screens both keep their rows in a RecyclerView with id rv.
     */
    private static RecyclerView rv(Activity a) {
        return a.findViewById(R.id.rv);
    }

    /** Ticks the given store rows (header at 0) of the add screen, confirms and hands the result back. */
    private static void saveTicked(Activity list, Activity add, int... rows) {
        // Positions count the header as row 0, so rows 1 and 3 tick the first and third stores.
        for (int r : rows) Taps.row(rv(add), r).performClick();
        ActCrossStoreSettingAddBinding b = Taps.binding(add);
        b.btnConfirm.performClick();
        AppHost.settle();
        // The confirm must finish the add screen; if it did not, there would be no result to hand
        // back.
        assertTrue(add.isFinishing());
        ShadowActivity s = shadowOf(add);
        // Pairs the add screen's result code and intent with the request the list started, so the
        // list's result handler runs as it would on a device.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, s.getResultCode(), s.getResultIntent());
        // Settles again so the list reloads before the caller reads its rows.
        AppHost.settle();
    }

    @Test
    public void f2CreateEditDeleteGroup() throws Exception {
        Activity list = Taps.tabRow(R.id.rbMain3, 0);
        assertEquals("CrossStoreSettingActivity", list.getClass().getSimpleName());
        // The group that already exists must be listed before anything is added.
        assertTrue(Taps.rowTexts(rv(list), 1).contains("上海会员组"));
        AppHost.png(list, "f2_groups");

        // create with two stores
        list.findViewById(R.id.tv_header_css_add).performClick();
        AppHost.settle();
        Activity add = AppHost.follow();
        // A header plus three stores, so the store rows are positions 1 to 3.
        assertEquals(4, rv(add).getAdapter().getItemCount());
        // Ticks stores 1 and 3; the new group must list exactly those two.
        saveTicked(list, add, 1, 3);
        AppHost.png(add, "f2_add");
        String rows = Taps.rowTexts(rv(list), 1);
        assertTrue(rows, rows.contains("[会员组2, 星光宠物世纪大道店、星光宠物西湖店]"));

        // edit it to three: the two are ticked already
        View card = Taps.row(rv(list), 2);
        card.findViewById(R.id.card_item_css_root).performClick();
        AppHost.settle();
        Activity edit = AppHost.follow();
        assertEquals("编辑会员组", ((ActCrossStoreSettingAddBinding) Taps.binding(edit)).includeTitle.titleName.getText().toString());
        // The edit screen opens with the two stores already ticked, so ticking row 2 adds the
        // middle store and makes three.
        saveTicked(list, edit, 2);
        rows = Taps.rowTexts(rv(list), 1);
        assertTrue(rows, rows.contains("[会员组2, 星光宠物世纪大道店、星光宠物徐家汇店、星光宠物西湖店]"));

        // delete after the confirm
        Taps.row(rv(list), 2).findViewById(R.id.iv_item_css_del).performClick();
        AppHost.settle();
        AppHost.png(list, "f2_delete_confirm");
        // Confirming the delete dialog must remove the group from the list and from the backend
        // table.
        Taps.positive();
        assertFalse(Taps.rowTexts(rv(list), 1).contains("会员组2"));
        assertFalse(AppHost.backend().table("cross_groups").contains("会员组2"));
    }

    @Test
    public void f2ExplanationAndNoneTickedRefused() throws Exception {
        Activity list = Taps.tabRow(R.id.rbMain3, 0);
        list.findViewById(R.id.tv_header_css_question).performClick();
        AppHost.settle();
        // The question mark opens a dialog with the explanation of how member groups work.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("添加到一个会员组的门店，会员跨门店互通"));
        AppHost.png(list, "f2_explanation");
        Taps.positive();

        list.findViewById(R.id.tv_header_css_add).performClick();
        AppHost.settle();
        Activity add = AppHost.follow();
        ((ActCrossStoreSettingAddBinding) Taps.binding(add)).btnConfirm.performClick();
        AppHost.settle();
        // Confirming with no store ticked must show a toast and leave the add screen open.
        assertEquals("请先选择店铺", Taps.toast());
        assertFalse(add.isFinishing());
    }
}

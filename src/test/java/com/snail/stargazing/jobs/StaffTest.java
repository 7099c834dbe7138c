/*
 * Exercises clerk and staff management on a tall screen so each whole form fits. Tests open the
 * clerk list from the manage screen, add, edit, move, promote and delete clerks, set royalties and
 * store powers through child activities, and manage the app's own staff. They check the saved
 * state by reading the backend's clerks, users and shops tables as JSON text. Helpers gather
 * screen text, pick entries in single-choice dialogs, lay out the form's list before tapping a
 * header view, open a clerk by name and wait for it to load. Child activities report back through
 * AppHost.result before the form or list is read again.
 */
package com.snail.stargazing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.custom.view.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D1-D6: clerks, their royalties and store powers, and the app's staff; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the whole form on one screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The texts on screen, and each one's first word too (a clerk row shows "name (role)"). */
    static List<String> texts(Activity a) {
        List<String> out = new java.util.ArrayList<>();
        for (String t : AppHost.texts(root(a))) {
            // Each text is added whole, and also cut at its first space: a text "A B" adds both "A
            // B" and "A". indexOf > 0 skips texts that have no space or begin with one.
            out.add(t);
            if (t.indexOf(' ') > 0) out.add(t.substring(0, t.indexOf(' ')));
        }
        return out;
    }

    /** Picks the entry with this text in the single-choice dialog on top. */
    static void choose(String item) {
        Dialog dialog = AppHost.dialog();
        ListView lv = dialog.findViewById(R.id.lvSingleCheck);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Adapter items are compared with equals against the string, so every entry with that
            // text is clicked; the view passed is null.
            if (item.equals(lv.getAdapter().getItem(i))) lv.performItemClick(null, i, i);
        }
        AppHost.settle();
    }

    static void confirmTips() {
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();
    }

    /** Clicks the header view with this id of AddStaffActivity's list, laid out first. */
    static void header(Activity form, int id) {
        // The form's list is laid out first so that a header view inside it exists before it is
        // looked up and clicked.
        AppHost.lay(root(form), R.id.rv);
        form.findViewById(id).performClick();
        AppHost.settle();
    }

    /** Opens the clerk with this name from the clerk list: AddStaffActivity in edit mode, filled. */
    static Activity openClerk(Activity list, String name) {
        AppHost.row(root(list), R.id.rv, name);
        Activity form = AppHost.follow();
        // The form loads the clerk asynchronously, so the test waits until the name is on screen.
        assertTrue(AppHost.until(() -> texts(form).contains(name)));
        return form;
    }

    static String clerk(int userId) {
        com.google.gson.JsonObject c = StoreTest.record("clerks", "user_id", String.valueOf(userId));
        // An empty string when there is no record; deleteClerk relies on this to show that the
        // clerk is gone.
        return c == null ? "" : c.toString();
    }

    static void save(Activity form) {
        form.findViewById(R.id.btnAddStaffSave).performClick();
        AppHost.settle();
    }

    /** The permission switches shown in AddStaffActivity's list. */
    static List<SwitchButton> switches(Activity form) {
        // Only laid-out children are scanned, which is why the tall screen in @Config matters;
        // rows with no permission switch are skipped.
        RecyclerView rv = AppHost.lay(root(form), R.id.rv);
        List<SwitchButton> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View s = rv.getChildAt(i).findViewById(R.id.switchItemPermissionSettingChild);
            if (s != null) out.add((SwitchButton) s);
        }
        return out;
    }

    @Test
    public void clerkListPerStore() throws Exception {
        Activity list = StoreTest.manage(1);
        // The list loads asynchronously, so the test waits until both clerks are shown before
        // reading it.
        assertTrue(AppHost.until(() -> texts(list).containsAll(List.of("陈静", "张敏"))));
        AppHost.png(list, "clerk_list");
        // The second title menu opens the store filter as a single-choice dialog.
        list.findViewById(R.id.ivTitleMenu2).performClick();
        AppHost.settle();
        AppHost.png(list, "clerk_filter");
        choose("星光宠物徐家汇店");
        assertEquals("星光宠物徐家汇店", ((TextView) list.findViewById(R.id.titleName)).getText().toString());
        assertTrue(texts(list).contains("陈静"));
        // Filtering by store changes the title and keeps only that store's clerks.
        assertFalse(texts(list).contains("张敏"));
    }

    @Test
    public void addClerkFoundInStoreList() throws Exception {
        Activity list = StoreTest.manage(1);
        // The first title menu opens an empty AddStaffActivity.
        list.findViewById(R.id.ivTitleMenu1).performClick();
        AppHost.settle();
        Activity form = AppHost.follow();
        assertEquals("AddStaffActivity", form.getClass().getSimpleName());
        header(form, R.id.tvStaffName);
        Taps.input("吴新");
        header(form, R.id.tvStaffPhone);
        Taps.input("13900000021");
        header(form, R.id.tvStaffTitle);
        Taps.input("助理");
        header(form, R.id.tvStaffStore);
        choose("星光宠物西湖店");
        AppHost.png(form, "staff_add");
        save(form);
        assertEquals(AppHost.app().getString(R.string.staff_create_success_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        String userId = StoreTest.record("users", "phone", "13900000021").get("user_id").getAsString();
        assertEquals("吴新", StoreTest.record("users", "phone", "13900000021").get("truename").getAsString());
        // The regex expects store_id to come before title in the record's JSON text.
        assertTrue(clerk(Integer.parseInt(userId)).matches(".*\"store_id\":103,.*\"title\":\"助理\".*"));
        // The form's result is handed to the list, which then reloads and shows the new clerk.
        AppHost.result(list, form);
        assertTrue(AppHost.until(() -> texts(list).contains("吴新")));
    }

    @Test
    public void editClerkAndReadBack() throws Exception {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "刘洋");
        assertTrue(texts(form).containsAll(List.of("美容师", "收银管理", "开单收银")));
        AppHost.png(form, "staff_edit");
        header(form, R.id.tvStaffTitle);
        Taps.input("高级美容师");
        save(form);
        assertEquals(AppHost.app().getString(R.string.default_save_success), ShadowToast.getTextOfLatestToast());
        // The record with user_id 12 holds the new title.
        assertTrue(clerk(12).contains("\"title\":\"高级美容师\""));
        AppHost.result(list, form);
        // Reopening the clerk shows that the saved title is read back from the backend.
        assertTrue(texts(openClerk(list, "刘洋")).contains("高级美容师"));
    }

    @Test
    public void moveClerkToAnotherStore() {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "孙丽");
        header(form, R.id.tvStaffStore);
        choose("星光宠物徐家汇店");
        // Choosing the store is saved at once, without save() being called.
        assertTrue(clerk(15).contains("\"store_id\":102"));
        assertEquals("星光宠物徐家汇店", ((TextView) form.findViewById(R.id.tvStaffStore)).getText().toString());
    }

    @Test
    public void makeAdminTurnsEveryPermissionOn() throws Exception {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "孙丽");
        header(form, R.id.switchStoreAdmin);
        confirmTips();
        // After the confirm the record's type becomes 1, and the admin label appears.
        assertTrue(clerk(15).contains("\"type\":1"));
        assertTrue(form.findViewById(R.id.tvStoreAdmin).isShown());
        List<SwitchButton> all = switches(form);
        assertFalse(all.isEmpty());
        // Every permission switch in the form is on for an admin.
        for (SwitchButton s : all) assertTrue(s.isOpened());
        AppHost.png(form, "staff_admin");
    }

    @Test
    public void deleteClerk() {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "赵磊");
        form.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        confirmTips();
        assertEquals(AppHost.app().getString(R.string.default_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The record for user_id 14 is gone, so clerk() returns an empty string.
        assertEquals("", clerk(14));
        AppHost.result(list, form);
        assertFalse(texts(list).contains("赵磊"));
    }

    @Test
    public void royaltiesReachSavedClerk() throws Exception {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "张敏");
        header(form, R.id.tvStaffStoreRoyalty);
        Activity royalty = AppHost.follow();
        assertEquals("StaffRoyaltySettingsActivity", royalty.getClass().getSimpleName());
        royalty.findViewById(R.id.sBtnSRSCategory).performClick();
        royalty.findViewById(R.id.tvSRSPOnceCard).performClick();
        Taps.input(".");
        royalty.findViewById(R.id.tvSRSPOnceCard).performClick();
        // Input "." is tapped first, then "4", and the record shows once_card_percentage 4.0.
        Taps.input("4");
        royalty.findViewById(R.id.tvSRSPCategoryPercent).performClick();
        AppHost.settle();
        Activity category = AppHost.follow();
        assertTrue(AppHost.until(() -> texts(category).contains("服务")));
        AppHost.row(root(category), R.id.rv, "服务");
        // Tapping the 服务 row opens input, and 12.5 is entered; the record later holds it under
        // category_id 2.
        Taps.input("12.5");
        AppHost.png(category, "royalty_category");
        category.findViewById(R.id.btnSRCSave).performClick();
        AppHost.result(royalty, category);
        assertTrue(texts(royalty).contains(AppHost.app().getString(R.string.has_set)));
        AppHost.png(royalty, "royalty_settings");
        royalty.findViewById(R.id.btnSRSSave).performClick();
        AppHost.result(form, royalty);
        assertTrue(texts(form).contains("按具体分类提成"));
        save(form);
        String saved = clerk(11);
        // commission_type 2 matches the category mode that was switched on.
        assertTrue(saved, saved.contains("\"commission_type\":2"));
        assertTrue(saved, saved.contains("\"once_card_percentage\":4.0"));
        assertTrue(saved, saved.contains("\"category_commission\":[{\"category_id\":2,\"percentage\":12.5}]"));

        // switching a mode off opens the other one, and the save reports the one shown
        saveRoyaltyAfterSwitchingOff(form, R.id.sBtnSRSCategory);
        // Switching category mode off leaves fixed royalty shown on the form.
        assertTrue(texts(form).contains("固定提成"));
        saveRoyaltyAfterSwitchingOff(form, R.id.sBtnSRSTotal);
        // Switching total mode off brings category mode back.
        assertTrue(texts(form).contains("按具体分类提成"));
    }

    /** Opens the clerk form's royalty settings, taps the mode switch (on, so it goes off), saves, back on the form. */
    private static void saveRoyaltyAfterSwitchingOff(Activity form, int modeSwitch) {
        header(form, R.id.tvStaffStoreRoyalty);
        Activity royalty = AppHost.follow();
        royalty.findViewById(modeSwitch).performClick();
        royalty.findViewById(R.id.btnSRSSave).performClick();
        // The royalty screen's result goes back to the form, so the form's royalty text is
        // updated.
        AppHost.result(form, royalty);
    }

    @Test
    public void storePowersReachSavedClerk() throws Exception {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "陈静");
        header(form, R.id.tvStaffStorePower);
        Activity powers = AppHost.follow();
        // Only this clerk's store, 星光宠物世纪大道店, is listed.
        assertTrue(AppHost.until(() -> texts(powers).contains("星光宠物世纪大道店")));
        assertFalse(texts(powers).contains("星光宠物徐家汇店"));
        RecyclerView rv = AppHost.lay(root(powers), R.id.rv);
        // recharge doubles as a flag: it is at least 0 while the recharge text is on screen and is
        // set to -1 after the first match, so only one checkbox is toggled.
        int recharge = texts(powers).indexOf(AppHost.app().getString(R.string.recharge));
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name.getText().toString().equals(AppHost.app().getString(R.string.recharge)) && recharge >= 0) {
                rv.getChildAt(i).findViewById(R.id.cb_check).performClick();
                recharge = -1;
            }
        }
        AppHost.settle();
        AppHost.png(powers, "store_power");
        powers.findViewById(R.id.btn_confirm).performClick();
        AppHost.result(form, powers);
        save(form);
        String saved = clerk(13);
        // The saved store power for store 101 has is_load set to 1 and the other two flags at 0.
        assertTrue(saved, saved.contains("{\"store_id\":101,\"is_sell\":0,\"is_load\":1,\"is_task\":0}"));
    }

    @Test
    public void chainStaffAddChangeDelete() throws Exception {
        Activity list = StoreTest.manage(2);
        assertTrue(AppHost.until(() -> texts(list).contains("李晨")));
        // The title holds a count; replaceAll("\\D", "") keeps only its digits, so a count of 3
        // reads 3 and must read 4 after the add.
        String before = ((TextView) list.findViewById(R.id.childTitleName)).getText().toString();
        AppHost.png(list, "chain_staff_list");
        list.findViewById(R.id.ivTitleMenu2).performClick();
        AppHost.settle();
        Activity add = AppHost.follow();
        assertTrue(AppHost.until(() -> texts(add).contains("首页数据")));
        ((EditText) add.findViewById(R.id.edChainStaffName)).setText("钱多");
        ((EditText) add.findViewById(R.id.edChainStaffPhone)).setText("13900000031");
        RecyclerView rv = AppHost.lay(root(add), R.id.rvChainStaffDetails);
        rv.getChildAt(0).findViewById(R.id.switchItemPermissionChainStaff).performClick();
        // The switches of children 0 and 2 give powers "1,3", with an optional trailing comma
        // allowed by the regex.
        rv.getChildAt(2).findViewById(R.id.switchItemPermissionChainStaff).performClick();
        AppHost.png(add, "chain_staff_add");
        add.findViewById(R.id.btnChainStaffSave).performClick();
        AppHost.settle();
        assertTrue(add.isFinishing());
        String userId = StoreTest.record("users", "phone", "13900000031").get("user_id").getAsString();
        assertTrue(AppHost.backend().table("shops"), AppHost.backend().table("shops").matches(".*\\{\"user_id\":" + userId + ",\"powers\":\"1,3,?\"}.*"));
        AppHost.result(list, add);
        assertTrue(AppHost.until(() -> texts(list).contains("钱多")));
        assertEquals(Integer.parseInt(before.replaceAll("\\D", "")) + 1,
                Integer.parseInt(((TextView) list.findViewById(R.id.childTitleName)).getText().toString().replaceAll("\\D", "")));

        AppHost.row(root(list), R.id.rv, "钱多");
        Activity details = AppHost.follow();
        assertTrue(AppHost.until(() -> texts(details).contains("13900000031")));
        AppHost.png(details, "chain_staff_details");
        // Turning on child 4's switch adds power 5, giving "1,3,5".
        AppHost.lay(root(details), R.id.rvChainStaffDetails).getChildAt(4).findViewById(R.id.switchItemPermissionChainStaff).performClick();
        details.findViewById(R.id.btnChainStaffSave).performClick();
        AppHost.settle();
        assertTrue(AppHost.backend().table("shops").matches(".*\\{\"user_id\":" + userId + ",\"powers\":\"1,3,5,?\"}.*"));
        AppHost.result(list, details);

        AppHost.row(root(list), R.id.rv, "钱多");
        Activity again = AppHost.follow();
        assertTrue(AppHost.until(() -> texts(again).contains("13900000031")));
        again.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        confirmTips();
        assertTrue(again.isFinishing());
        // Deleting removes this user's entry from the shops table.
        assertFalse(AppHost.backend().table("shops").contains("{\"user_id\":" + userId + ","));
        AppHost.result(list, again);
        assertFalse(texts(list).contains("钱多"));
    }

    @Test
    public void adminPermissionCannotBeSwitchedOff() throws Exception {
        Activity list = StoreTest.manage(1);
        Activity form = openClerk(list, "陈静");
        SwitchButton first = switches(form).get(0);
        assertTrue(first.isOpened());
        // Tapping the first switch of an admin opens a dialog saying an admin holds every
        // permission, and the switch stays on.
        first.performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains(AppHost.app().getString(R.string.staff_store_admin_has_all_permissions)));
        assertTrue(first.isOpened());
        // the permission stays in the list, so the row shows it on when bound again
        AppHost.lay(root(form), R.id.rv).getAdapter().notifyDataSetChanged();
        assertTrue(switches(form).get(0).isOpened());
    }

    @Test
    public void newClerkNeedsNameFirst() {
        Activity list = StoreTest.manage(1);
        list.findViewById(R.id.ivTitleMenu1).performClick();
        AppHost.settle();
        Activity form = AppHost.follow();
        String before = AppHost.backend().table("clerks");
        save(form);
        // The empty form is refused with the name plus the can-not-be-empty text, the form stays
        // open, and no clerk is written.
        assertEquals(AppHost.app().getString(R.string.staff_name) + AppHost.app().getString(R.string.can_not_be_empty),
                ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, AppHost.backend().table("clerks"));
    }

    /** D3: a clerk who is also one of the app's staff has a changed phone saved only after the confirm. */
    @Test
    public void appStaffClerkPhoneChangeWaitsForConfirm() throws Exception {
        // One main activity is kept so that both manage screens are opened from it.
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) AppHost.main();
        Activity staff = StoreTest.manage(main, 2);
        assertTrue(AppHost.until(() -> texts(staff).contains("李晨")));
        staff.findViewById(R.id.ivTitleMenu2).performClick();
        AppHost.settle();
        Activity add = AppHost.follow();
        assertTrue(AppHost.until(() -> texts(add).contains("首页数据")));
        ((EditText) add.findViewById(R.id.edChainStaffName)).setText("刘洋");
        ((EditText) add.findViewById(R.id.edChainStaffPhone)).setText("13900000012");
        add.findViewById(R.id.btnChainStaffSave).performClick();
        AppHost.settle();
        assertTrue(add.isFinishing());

        Activity form = openClerk(StoreTest.manage(main, 1), "刘洋");
        header(form, R.id.tvStaffPhone);
        Taps.input("13900000042");
        // Snapshots of both tables are taken before saving, so the cancel can be shown to change
        // neither.
        String users = AppHost.backend().table("users"), clerks = AppHost.backend().table("clerks");
        save(form);
        assertEquals(AppHost.app().getString(R.string.chain_admin_phone_change_tips),
                ((TextView) AppHost.dialog().findViewById(R.id.tvTipsContent)).getText().toString());
        AppHost.png(form, "staff_phone_confirm");
        // Cancelling the phone-change dialog keeps the form open and leaves users and clerks
        // unchanged.
        AppHost.dialog().findViewById(R.id.btnTipsCancel).performClick();
        AppHost.settle();
        assertFalse(form.isFinishing());
        assertEquals(users, AppHost.backend().table("users"));
        assertEquals(clerks, AppHost.backend().table("clerks"));

        save(form);
        confirmTips();
        assertEquals(AppHost.app().getString(R.string.default_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // After the confirm, the new phone belongs to user 12.
        assertEquals("12", StoreTest.record("users", "phone", "13900000042").get("user_id").getAsString());
    }
}

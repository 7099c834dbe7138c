/*
 * Exercises the Manage tab's store list, the create and edit form, and the result screens against
 * the seeded backend, then checks the backend's stored records directly. manage() opens the list
 * from the main screen, and pickLogo() plus fillAndSave() fill the form in row order before a test
 * presses confirm. A saved logo is checked by matching its uploaded bytes against the compressed
 * local file that pickLogo returns. The final tests call the upload key builder and the region
 * loader directly, without going through any screen.
 */
package com.snail.stargazing.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.eric.basic.base.utils.UploadHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.app.ConstantData;
import com.snail.stargazing.app.utils.AddressHelper;
import com.snail.stargazing.mvp.model.entity.AddressEntity;
import com.snail.stargazing.mvp.ui.fragment.ManagerStationFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C3: the store list, creating a store with its logo, editing a store; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the whole form on one screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Main, Manage tab, a row of its menu: ContainerActivity with that row's fragment. */
    static Activity manage(int row) {
        // The cast is needed because the tab's fragments are reached through the support fragment
        // manager.
        return manage((FragmentActivity) AppHost.main(), row);
    }

    static Activity manage(FragmentActivity main, int row) {
        main.findViewById(R.id.rbMain2).performClick();
        AppHost.settle();
        // Only the ManagerStationFragment's list is tapped; AppHost.follow() then returns whatever
        // activity that row started.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagerStationFragment) AppHost.row(f.requireView(), R.id.rv, row);
        }
        return AppHost.follow();
    }

    static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /**
     * The logo row: album from the app's menu, then what the gallery would hand back through PictureSelector's
     * result path: an image on the device's storage, compressed by PictureSelector's compressor.
     */
    static File pickLogo(Activity form) throws Exception {
        // Storage and camera permissions are granted before the logo row is tapped, so the picking
        // flow finds them already held.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Row 0 of the form is the logo row; its menu is a MaterialDialog whose first list entry
        // is the album.
        AppHost.row(form.getWindow().getDecorView(), R.id.rv, 0);
        MaterialDialog menu = (MaterialDialog) AppHost.dialog();
        AppHost.row(DialogListExtKt.getRecyclerView(menu), DialogListExtKt.getRecyclerView(menu).getId(), 0);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures directory may not yet exist in the test file system, so it is
        // created before the image is written.
        dir.mkdirs();
        File image = new File(dir, "logo.png");
        // A 240x240 solid-colour PNG, with its width and height repeated on the LocalMedia below.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(230, 120, 30));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getAbsolutePath());
        media.setRealPath(image.getAbsolutePath());
        media.setMimeType("image/png");
        media.setWidth(240);
        media.setHeight(240);
        // ignoreBy(0) sets no size below which compression is skipped, so the small image is still
        // run through the compressor into the cache directory.
        List<LocalMedia> picked = Luban.with(AppHost.app()).loadMediaData(new ArrayList<>(Collections.singletonList(media)))
                .ignoreBy(0).setTargetDir(AppHost.app().getCacheDir().getAbsolutePath()).get();
        // This runs after the album tap and hands the compressed list to the result listener, as
        // the gallery would.
        PictureSelectionConfig.listener.onResult(picked);
        assertTrue(AppHost.until(() -> "图片添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // Returns the compressed file when there is one, because that is the file whose bytes the
        // upload must match.
        return new File(picked.get(0).isCompressed() ? picked.get(0).getCompressPath() : image.getAbsolutePath());
    }

    /** The backend's record in a table whose key has this value; null when none. */
    static JsonObject record(String table, String key, String value) {
        // Scans the whole table and returns the first match; the key is compared as a string, so
        // numeric ids are passed as text such as "103".
        for (JsonElement e : JsonParser.parseString(AppHost.backend().table(table)).getAsJsonArray()) {
            JsonElement k = e.getAsJsonObject().get(key);
            if (k != null && k.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream i = in) {
            // The passed stream is always closed, even when reading fails.
            return i.readAllBytes();
        }
    }

    /** The rows of a new store filled through the form's own dialogs, then saved. */
    static void fillAndSave(Activity form, String name) {
        View root = form.getWindow().getDecorView();
        // Index 0 is null because row 0 is the logo, so the loop starts at 1; "66.5" is later
        // shown as "66.50" followed by the square-metre unit.
        String[] values = {null, name, "02150000188", "xg_new", "66.5"};
        for (int i = 1; i < values.length; i++) {
            AppHost.row(root, R.id.rv, i);
            Taps.input(values[i]);
        }
        // Row 5 opens a plain AlertDialog, which is accepted with whatever it offers.
        AppHost.row(root, R.id.rv, 5);
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        AppHost.row(root, R.id.rv, 6);
        Taps.input("陆家嘴环路1号");
        AppHost.row(root, R.id.rv, 7);
        // Picks the first shop type, which the create test expects to be stored as type 1; this
        // method does not press confirm, which callers do.
        AppHost.row(AppHost.dialog().getWindow().getDecorView(), R.id.rv_shop_type, 0);
    }

    @Test
    public void storeListNewAndRowOpenEditor() throws Exception {
        Activity list = manage(0);
        assertEquals("ContainerActivity", list.getClass().getSimpleName());
        assertTrue(texts(list).toString(), AppHost.until(() -> texts(list).containsAll(List.of("星光宠物世纪大道店", "星光宠物徐家汇店"))));
        AppHost.png(list, "store_list");

        list.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        Activity form = AppHost.follow();
        assertEquals("AddStoreActivity", form.getClass().getSimpleName());
        // A new store starts without an id, so the extra reads as the default 0.
        assertEquals(0, form.getIntent().getIntExtra("store_id", 0));

        AppHost.row(list.getWindow().getDecorView(), R.id.rv, 1);
        Activity edit = AppHost.follow();
        // List row 1 is the seeded store with id 102; its address appearing in the form shows that
        // the editor loaded it.
        assertEquals(102, edit.getIntent().getIntExtra("store_id", 0));
        assertTrue(AppHost.until(() -> texts(edit).contains("漕溪北路28号")));
    }

    @Test
    public void createStoreWithLogoFoundInList() throws Exception {
        Activity list = manage(0);
        list.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        Activity form = AppHost.follow();
        File logo = pickLogo(form);
        fillAndSave(form, "星光宠物陆家嘴店");
        List<String> shown = texts(form);
        assertTrue(shown.toString(), shown.containsAll(List.of("星光宠物陆家嘴店", "上海市 上海市 浦东新区", "宠物店", "66.50" + AppHost.app().getString(R.string.square_meter))));
        AppHost.png(form, "store_form");

        form.findViewById(R.id.btnCreateStoreConfirm).performClick();
        AppHost.settle();
        assertTrue(form.isFinishing());
        Activity done = AppHost.follow();
        assertEquals("AddStoreResultActivity", done.getClass().getSimpleName());
        assertTrue(done.findViewById(R.id.btnAddStoreSuccess).isShown());
        AppHost.png(done, "store_result");

        JsonObject store = record("stores", "store_name", "星光宠物陆家嘴店");
        String stored = store.get("store_logo").getAsString();
        // The stored URL is the backend base, then the bucket, then "release/" with a 32-hex name,
        // and always ".jpg" even though a PNG was picked.
        assertTrue(stored, stored.matches(AppHost.backend().getBaseUrl() + "snail-file/release/[0-9a-f]{32}\\.jpg"));
        assertEquals(1, store.get("type").getAsInt());
        assertArrayEquals(read(new java.io.FileInputStream(logo)), read(new URL(stored).openStream()));

        // The form's result is passed back to the list, which must then show the new store.
        AppHost.result(list, form);
        assertTrue(AppHost.until(() -> texts(list).contains("星光宠物陆家嘴店")));
    }

    @Test
    public void editStoreNameReadBack() throws Exception {
        Activity list = manage(0);
        AppHost.row(list.getWindow().getDecorView(), R.id.rv, 2);
        Activity form = AppHost.follow();
        // The form is edited only after the loaded address appears, so the edit is not overwritten
        // by the store's data arriving later.
        assertTrue(AppHost.until(() -> texts(form).contains("文三路66号")));
        assertTrue(texts(form).toString(), texts(form).containsAll(List.of("星光宠物西湖店", "浙江省 杭州市 西湖区", "宠物医院")));
        pickLogo(form);
        AppHost.row(form.getWindow().getDecorView(), R.id.rv, 1);
        Taps.input("星光宠物西湖旗舰店");
        AppHost.png(form, "store_edit");
        form.findViewById(R.id.btnCreateStoreConfirm).performClick();
        AppHost.settle();
        assertEquals(AppHost.app().getString(R.string.default_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("星光宠物西湖旗舰店", record("stores", "store_id", "103").get("store_name").getAsString());
        AppHost.result(list, form);
        assertTrue(AppHost.until(() -> texts(list).contains("星光宠物西湖旗舰店")));
    }

    @Test
    public void failedSaveShowsReasonAndRetries() throws Exception {
        Activity list = manage(0);
        list.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        Activity form = AppHost.follow();
        pickLogo(form);
        // The name duplicates a seeded store, so saving leads to the result screen showing the
        // failure reason instead of success.
        fillAndSave(form, "星光宠物世纪大道店");
        form.findViewById(R.id.btnCreateStoreConfirm).performClick();
        AppHost.settle();
        Activity failed = AppHost.follow();
        assertEquals("AddStoreResultActivity", failed.getClass().getSimpleName());
        assertTrue(texts(failed).contains("门店名称已存在"));
        AppHost.png(failed, "store_failed");
        failed.findViewById(R.id.btnAddStoreFailed).performClick();
        AppHost.settle();
        assertTrue(failed.isFinishing());
        Activity retry = AppHost.follow();
        assertEquals("AddStoreActivity", retry.getClass().getSimpleName());
        // The retry screen must be the create form, not an editor, as its title shows.
        assertEquals(AppHost.app().getString(R.string.create_store_title), ((android.widget.TextView) retry.findViewById(R.id.titleName)).getText().toString());
    }

    @Test
    public void storeLimitRefusesNew() {
        Activity list = manage(0);
        int shown = ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount();
        // Sets the limit to the number of stores already listed, so tapping new must show the
        // limit toast and start no activity.
        ConstantData.INSTANCE.setMAX_STORE_NUM(shown);
        list.findViewById(R.id.titleRightName).performClick();
        AppHost.settle();
        assertEquals(AppHost.app().getString(R.string.create_store_out_of_max_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void objectKeyIsEnvironmentMd5AndSuffix() throws Exception {
        PutObjectRequest put = UploadHelper.INSTANCE.getImageRequest(new File("/sdcard/a.png"));
        assertEquals("snail-file", put.getBucketName());
        // A ".png" file still gets a ".jpg" key, while the paths below keep their own suffix,
        // ".mp4", taken after the last dot even when a folder name has a dot.
        assertTrue(put.getObjectKey(), put.getObjectKey().matches("release/[0-9a-f]{32}\\.jpg"));
        assertTrue(UploadHelper.INSTANCE.getObjectPath("dir.v2/clip.mp4").matches("release/[0-9a-f]{32}\\.mp4"));
        assertTrue(UploadHelper.INSTANCE.getObjectPath("/sdcard/DCIM/photo").matches("release/[0-9a-f]{32}"));
        // Two calls with the same path give different keys, so the key is not derived from the
        // path alone.
        assertFalse(UploadHelper.INSTANCE.getObjectPath("x.png").equals(UploadHelper.INSTANCE.getObjectPath("x.png")));
    }

    @Test
    public void regionTreeHasThreeLevels() {
        AppHost.main();
        List<List<String>> got = new ArrayList<>();
        AddressHelper.Companion.getInstance().getAllArea(new AddressHelper.AddressCallBack() {
            @Override
            public void threeData(List<? extends AddressEntity<?>> provinces, List<? extends List<? extends AddressEntity<?>>> cities,
                                  List<? extends List<? extends List<? extends AddressEntity<?>>>> districts) {
                got.add(names(provinces));
                got.add(names(cities.get(1)));
                got.add(names(districts.get(1).get(1)));
            }
        });
        // The callback may arrive later, so the test waits until all three lists have been added.
        assertTrue(AppHost.until(() -> got.size() == 3));
        assertEquals(List.of("上海市", "浙江省"), got.get(0));
        assertEquals(List.of("杭州市", "宁波市"), got.get(1));
        // districts.get(1).get(1) is the second city of the second province, whose only district
        // is the one shown here.
        assertEquals(List.of("鄞州区"), got.get(2));
    }

    static List<String> names(List<? extends AddressEntity<?>> list) {
        List<String> out = new ArrayList<>();
        // Keeps the entities' order and uses the same text the picker would show.
        for (AddressEntity<?> e : list) out.add(e.getPickerViewText());
        return out;
    }
}

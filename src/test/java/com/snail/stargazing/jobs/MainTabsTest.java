/*
 * Exercises the main screen after login: its start-up work (deleting a leftover upgrade APK,
 * reading the store limit, asking for location once), the Manage and Settings tabs, the Settings
 * rows for contact, cache, version and privacy, the Home report shortcut, the protocol page from
 * the first-launch dialog, and KeepLifecycle starting and stopping ForegroundService. Tabs are
 * switched through tab(), which clicks a radio button, settles, and returns the view of the
 * fragment tagged "1" for the second tab or "2" for the third. Each test gets its activities from
 * AppHost, and the backend is started once per class.
 */
package com.snail.stargazing.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.snail.common.service.ForegroundService;
import com.snail.common.utils.KeepLifecycle;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.app.ConstantData;
import com.snail.stargazing.app.utils.FileUtils;
import com.snail.stargazing.mvp.ui.activity.ReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5 (Main's tabs and start-up work), B5 (Report), F1 (Settings tab and its pages), H1 (KeepLifecycle). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * findFragmentByTag gives null for an unknown tag, and requireView throws when the fragment
     * has no view, so a wrong tab fails the test at once.
     */
    private static View tab(Activity main, int radio, String tag) {
        main.findViewById(radio).performClick();
        AppHost.settle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /**
     * Creates the parent directories, then writes the given number of zero bytes, replacing any
     * file already there.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void mainStartUpWorkAndTabs() throws Exception {
        // With location granted up front, main's start-up asks for a location without showing a
        // permission dialog.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        File apk = new File(FileUtils.INSTANCE.getPublicDownloadAbsPath(), FileUtils.UPGRADE_APK_NAME);
        // A 16-byte file where the upgrade APK is kept; main's start-up is expected to delete it.
        write(apk, 16);
        Activity main = AppHost.main();
        // Polls up to 50 times at 100 ms, about 5 seconds, because the delete can finish after
        // main returns.
        for (int i = 0; i < 50 && apk.exists(); i++) Thread.sleep(100);
        assertFalse(apk.exists());
        // Start-up must have read a store limit of 5.
        assertEquals(5, ConstantData.INSTANCE.getMAX_STORE_NUM());
        // Location was granted and asked of AMap, which gets no fix here (no network, no key): nothing is uploaded.
        assertEquals("[]", AppHost.backend().table("locations"));

        RecyclerView manage = tab(main, R.id.rbMain2, "1").findViewById(R.id.rv);
        AppHost.png(main, "main_manage");
        // The Manage tab lists five entries.
        assertEquals(5, manage.getAdapter().getItemCount());
        assertTrue(AppHost.texts(manage).contains("店铺管理"));
        assertTrue(AppHost.texts(tab(main, R.id.rbMain3, "2")).contains(main.getString(R.string.setting_title)));
        // Back on the main screen must not finish it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    /** Location not granted: asked for once; the permission dialog's pause and resume ask no second time. */
    @Test
    public void locationAskedOnceAcrossResume() {
        // Location is not granted here, so main must ask for it.
        Activity main = AppHost.main();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        // Pausing and resuming mimics the permission dialog coming and going; the last request
        // must stay the same object, so no second request was made.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.settle();
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    /**
     * Reads the content column of a Settings row.
     */
    private static String rowText(RecyclerView rv, int position) {
        return ((TextView) Screens.row(rv, position).findViewById(R.id.tvItemSettingsContent)).getText().toString();
    }

    @Test
    public void settingsCacheVersionAndClear() throws Exception {
        // 2048 bytes in the cache directory make the cache row show a non-zero size.
        File junk = new File(AppHost.app().getCacheDir(), "junk.bin");
        write(junk, 2048);
        Activity main = AppHost.main();
        RecyclerView rv = tab(main, R.id.rbMain3, "2").findViewById(R.id.rv);
        AppHost.png(main, "settings");
        assertEquals("联系我们", ((TextView) Screens.row(rv, 1).findViewById(R.id.tvItemSettingsTag)).getText().toString());
        // The contact row carries a label but no content text.
        assertEquals("", rowText(rv, 1));
        // The cache size is digits and dots followed by K, and must not be 0.00K.
        assertTrue(rowText(rv, 2), rowText(rv, 2).matches("[0-9.]+K") && !rowText(rv, 2).equals("0.00K"));
        assertEquals("1.0.8", rowText(rv, 3));
        // Tapping the cache row clears the cache, shows the success toast and deletes the file
        // written above.
        Screens.clickRow(rv, 2);
        assertEquals(main.getString(R.string.default_clear_success), ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
    }

    @Test
    public void contactUsCallAndCopy() throws Exception {
        Activity main = AppHost.main();
        Screens.clickRow(tab(main, R.id.rbMain3, "2").findViewById(R.id.rv), 1);
        Activity contact = AppHost.follow();
        // Screens.rows must find exactly one analysis row whose ex_title is the page title,
        // recorded when the page opened.
        assertEquals(1, Screens.rows("analysis", "ex_title", "联系我们").size());
        assertTrue(AppHost.texts(contact.getWindow().getDecorView()).contains("000-0000-0000"));
        AppHost.png(contact, "contact_us");
        contact.findViewById(R.id.tvContactUsCopyWX).performClick();
        ClipboardManager clip = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the service account name on the clipboard.
        assertEquals("example_service", clip.getPrimaryClip().getItemAt(0).getText().toString());
        contact.findViewById(R.id.tvContactUsPhone).performClick();
        AppHost.settle();
        // Confirming the tips dialog starts a dial intent for the phone number shown on the page.
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        Intent dial = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-0000-0000", dial.getDataString());
    }

    @Test
    public void protocolPageFromPrivacyDialog() throws Exception {
        // A fresh launch shows the first-launch privacy dialog; its service link opens the
        // protocol page.
        AppHost.launch();
        AppHost.dialog().findViewById(R.id.tv_service).performClick();
        Activity protocol = AppHost.follow();
        assertEquals("ProtocolWebActivity", protocol.getClass().getSimpleName());
        AppHost.png(protocol, "protocol_web");
        // The title's second menu icon closes the protocol page.
        protocol.findViewById(R.id.ivTitleMenu2).performClick();
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void privacyPageFromSettings() throws Exception {
        Activity main = AppHost.main();
        // Row 4 of Settings opens a WebActivity loading the privacy agreement page.
        Screens.clickRow(tab(main, R.id.rbMain3, "2").findViewById(R.id.rv), 4);
        Activity web = AppHost.follow();
        assertEquals("WebActivity", web.getClass().getSimpleName());
        assertEquals("https://h5.vendor.example/agreement/star_yszc.html", ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getUrl());
        AppHost.png(web, "web_privacy");
    }

    @Test
    public void reportFromHomeShortcut() throws Exception {
        Activity main = AppHost.main();
        // The Home tab's report shortcut opens the report screen.
        main.findViewById(R.id.rbHomeReport).performClick();
        AppHost.settle();
        Activity report = AppHost.follow();
        assertEquals(report.getString(R.string.report_title), Screens.text(report, R.id.titleName));
        AppHost.png(report, "report");
        report.findViewById(R.id.ivTitleBack).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void keepLifecycleRunsForegroundServiceWhileAttached() {
        // Builds and fully starts a ReportActivity to attach to.
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class).setup();
        // Attached with a device-model string, no service is started.
        KeepLifecycle.attach(controller.get(), "Redmi K20");
        assertNull(shadowOf(AppHost.app()).getNextStartedService());
        // Attached without it, ForegroundService must be started.
        KeepLifecycle.attach(controller.get());
        Intent started = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Creating the service and running one start command must post a foreground notification
        // that cannot be cleared.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        // a sticky restart passes no intent; the notification opens the app
        service.onStartCommand(null, 0, 2);
        notification = shadowOf(service).getLastForegroundNotification();
        // After the intent-less restart, the notification's tap target is the app's launcher
        // activity.
        assertEquals(AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName()).getComponent(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        // Destroying the attached activity must stop the service.
        controller.destroy();
        assertEquals(ForegroundService.class.getName(), shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());
    }
}

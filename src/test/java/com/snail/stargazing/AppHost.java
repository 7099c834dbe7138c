package com.snail.stargazing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.AppInitializer;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import stub.backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the system would: the stand-in backend on loopback, the
 * launcher activity from the manifest, each activity the app starts, the main looper settled.
 */
public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    /** Starts the stand-in backend once and points the app at it (set before the app starts). */
    public static StubServer backend() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("stargazing.api.url", server.getBaseUrl());
            String base = server.getBaseUrl();
            System.setProperty("stargazing.oss.endpoint", base.substring(0, base.length() - 1));
            System.setProperty("stargazing.oss.head", base + "snail-file/");
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        providers();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The README's start up to the main screen: launch, agree to the privacy dialog, leave the
     * guide, log in as the single-shop user 13800000002 (password 123456).
     */
    public static Activity main() {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.edLoginPhone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edLoginPassword)).setText("123456");
        login.findViewById(R.id.cbLoginAgree).performClick();
        login.findViewById(R.id.btnLoginConfirm).performClick();
        settle();
        return follow();
    }

    /** The README's start up to the login screen: launch, agree to the privacy dialog, leave the guide. */
    public static Activity loginScreen() {
        Activity welcome = launch();
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        welcome.findViewById(R.id.btnWelcomeConfirm).performClick();
        settle();
        return follow();
    }

    private static Application booted;

    /**
     * Creates the manifest's content providers once per application, as the system does before any
     * activity (androidx.startup's InitializationProvider runs the app's initializers).
     */
    @SuppressWarnings("unchecked")
    public static void providers() {
        if (booted == app()) return;
        booted = app();
        try {
            // androidx.startup and ARouter keep their state in statics that outlive each test's application; a new
            // process has none.
            Field startup = AppInitializer.class.getDeclaredField("sInstance");
            startup.setAccessible(true);
            startup.set(null, null);
            for (Class<?> router : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = router.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            LogisticsCenter.suspend();
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the app asked to start last, started; null when it asked for none (system screens such as the permission request are passed over). */
    public static Activity follow() {
        Intent next = null;
        // Robolectric hands the started intents back newest first.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (next == null && i.getComponent() != null) next = i;
        }
        return next == null ? null : start(next);
    }

    /** Runs the main looper until requests on other threads have answered and nothing is left. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The dialog on top of the screen, if one shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity and the dialog over it into target/&lt;name&gt;.png. */
    public static File png(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks the row at an adapter position of the RecyclerView with this id under root (laid out first). */
    public static void row(View root, int id, int position) {
        lay(root, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Clicks the row that shows this text (or text and more words) in the RecyclerView with this id under root. */
    public static void row(View root, int id, String text) {
        RecyclerView rv = lay(root, id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).stream().anyMatch(t -> t.equals(text) || t.startsWith(text + " "))) {
                row(root, id, rv.getChildAdapterPosition(rv.getChildAt(i)));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The RecyclerView with this id under root, laid out tall enough to hold its rows. */
    public static RecyclerView lay(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 480), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        return rv;
    }

    /** Hands the result the finished callee set back to the caller that started it, as the system does. */
    public static void result(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Settles until the condition holds or 20 seconds pass; returns whether it holds. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle();
        return condition.getAsBoolean();
    }
}

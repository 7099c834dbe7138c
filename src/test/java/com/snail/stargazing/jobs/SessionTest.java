/*
 * Exercises the session flows: SMS-code login, refusal of an empty phone or code, choosing the
 * second of two shops, logout from settings and an expired login. Each test starts from an AppHost
 * entry point, taps through the screens and checks the in-memory ConstantData and the SPHelper
 * shared preferences as well as the screen shown. The SMS code is read back from the backend's sms
 * table, and results between activities are delivered by hand through Robolectric shadows.
 */
package com.snail.stargazing.jobs;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eric.basic.base.data.sp.SPHelper;
import com.google.gson.JsonElement;
import com.snail.stargazing.AppHost;
import com.snail.stargazing.R;
import com.snail.stargazing.app.ConstantData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2 (the chosen shop), A3 (SMS-code login) and A4 (logout, expired login). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionTest {

    @BeforeClass
    public static void backend() {
        // Called once before any test, only for its effect.
        AppHost.backend();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeLogin() throws Exception {
        Activity login = AppHost.loginScreen();
        login.findViewById(R.id.rbLoginCode).performClick();
        type(login, R.id.edLoginPhone, "13800000002");
        login.findViewById(R.id.tvLoginGetCode).performClick();
        AppHost.settle();
        // The retry countdown shows 60 right after the code is sent.
        assertEquals("60", Screens.text(login, R.id.tvLoginGetCodeRetry));
        assertEquals(login.getString(R.string.login_code_send_success), ShadowToast.getTextOfLatestToast());
        AppHost.png(login, "login_code");
        List<JsonElement> sms = Screens.rows("sms", "phone", "13800000002");
        // The code is taken from the first sms row for this phone, so the test types exactly the
        // code the app requested.
        type(login, R.id.edLoginPassword, sms.get(0).getAsJsonObject().get("code").getAsString());
        // The agreement box is ticked before confirming.
        login.findViewById(R.id.cbLoginAgree).performClick();
        login.findViewById(R.id.btnLoginConfirm).performClick();
        AppHost.settle();
        Activity main = AppHost.follow();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertFalse(ConstantData.INSTANCE.getTOKEN().isEmpty());
    }

    @Test
    public void emptyPhoneOrCodeRefusedBeforeAnyRequest() {
        Activity login = AppHost.loginScreen();
        login.findViewById(R.id.rbLoginCode).performClick();
        // Snapshot of the sms table, so it can be shown that no code was requested while the phone
        // was empty.
        String sms = AppHost.backend().table("sms");
        login.findViewById(R.id.tvLoginGetCode).performClick();
        AppHost.settle();
        assertEquals(login.getString(R.string.login_error_phone_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(sms, AppHost.backend().table("sms"));
        type(login, R.id.edLoginPhone, "13800000002");
        login.findViewById(R.id.cbLoginAgree).performClick();
        // The phone is now filled and the agreement ticked, but the code is empty; login is
        // refused with a toast, and no activity is started.
        login.findViewById(R.id.btnLoginConfirm).performClick();
        AppHost.settle();
        assertEquals(login.getString(R.string.login_empty_code_tips), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.follow());
    }

    @Test
    public void secondOfTwoShopsIsUsed() throws Exception {
        Activity login = AppHost.loginScreen();
        type(login, R.id.edLoginPhone, "13800000001");
        type(login, R.id.edLoginPassword, "123456");
        login.findViewById(R.id.cbLoginAgree).performClick();
        login.findViewById(R.id.btnLoginConfirm).performClick();
        AppHost.settle();
        Activity choose = AppHost.follow();
        // Row 1 is the second shop of this account's two.
        Screens.clickRow(choose.findViewById(R.id.rv), 1);
        choose.findViewById(R.id.btnStoreChooseConfirm).performClick();
        ShadowActivity chooser = shadowOf(choose);
        // Robolectric does not deliver the chooser's result by itself, so its result code and
        // intent are handed to the login activity here.
        shadowOf(login).receiveResult(choose.getIntent(), chooser.getResultCode(), chooser.getResultIntent());
        Activity main = AppHost.follow();
        assertEquals("2", ConstantData.INSTANCE.getSHOP_ID());
        // The chosen shop id "2" is held both in memory and in shared preferences under "shop".
        assertEquals("2", SPHelper.getString(main, "shop"));
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("星辰宠物鄞州店"));
        // The main screen shows the second shop's name and not the first's.
        assertFalse(texts.contains("星光宠物世纪大道店"));
        AppHost.png(main, "main_shop2");
    }

    @Test
    public void logoutFromSettings() throws Exception {
        Activity main = AppHost.main();
        main.findViewById(R.id.rbMain3).performClick();
        AppHost.settle();
        RecyclerView rv = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("2").requireView().findViewById(R.id.rv);
        // Row 6 of the settings list, in the fragment tagged "2", opens the logout confirm dialog.
        Screens.clickRow(rv, 6);
        AppHost.png(main, "logout_confirm");
        AppHost.dialog().findViewById(R.id.btnTipsConfirm).performClick();
        AppHost.settle();
        Activity login = AppHost.follow();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertTrue(main.isFinishing());
        // Logout clears the token both in memory and in shared preferences.
        assertEquals("", ConstantData.INSTANCE.getTOKEN());
        assertEquals("", SPHelper.getString(login, "token"));
    }

    @Test
    public void expiredLoginEndsOnLoginScreen() throws Exception {
        Activity main = AppHost.main();
        // Only the in-memory token is replaced, so the next request is sent with a token that is
        // no longer valid.
        ConstantData.INSTANCE.setTOKEN("expired");
        main.findViewById(R.id.rbMain2).performClick();
        AppHost.settle();
        RecyclerView rv = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("1").requireView().findViewById(R.id.rv);
        // Tapping the first row, in the fragment tagged "1", sends a request that fails and raises
        // the tip dialog.
        Screens.clickRow(rv, 0);
        android.app.Dialog tip = AppHost.dialog();
        AppHost.png(main, "expired_tip");
        assertTrue(AppHost.texts(tip.getWindow().getDecorView()).contains("当前登录信息已失效，请您重新登录！"));
        // The confirm button is found by its text, not by id.
        Screens.withText(tip.getWindow().getDecorView(), "确定").performClick();
        AppHost.settle();
        Activity login = AppHost.follow();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertEquals("", SPHelper.getString(login, "token"));
        assertTrue(main.isFinishing());
    }
}

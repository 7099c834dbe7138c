/*
 * Checks that AppHost.main brings the app up to MainActivity with a non-empty token stored in
 * ConstantData and the store's name on the Home tab, then saves a PNG of the main screen.
 */
package com.snail.stargazing.jobs;

import android.app.Activity;

import com.snail.stargazing.AppHost;
import com.snail.stargazing.app.ConstantData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A1, A2, A5: first launch, agree, guide, log in with password, the main screen and its Home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchLoginTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void firstLaunchAgreeGuideLoginMain() throws Exception {
        Activity main = AppHost.main();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        // A non-empty token shows the password login succeeded and its token was kept.
        assertFalse(ConstantData.INSTANCE.getTOKEN().isEmpty());
        // The Home tab shows the current store's name.
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("星光宠物世纪大道店"));
        AppHost.png(main, "main");
    }
}

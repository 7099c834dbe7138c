/*
 * Launches the app under Robolectric, follows every activity it goes on to open, then prints the
 * last activity's class, the texts of any showing dialog and the screen's texts, and saves a PNG
 * of the screen.
 */
package com.snail.stargazing;

import android.app.Activity;
import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start: the app launched under Robolectric against the stand-in backend. Prints the
 * activity shown and the texts on screen, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs once before the test, so the backend is up and its base URL printed before the app
     * launches.
     */
    @BeforeClass
    public static void backend() {
        System.out.println("backend: " + AppHost.backend().getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch();
        // Each non-null result from follow replaces activity, so after the loop it holds the
        // newest screen; the first null ends the loop.
        for (Activity next; (next = AppHost.follow()) != null; ) {
            activity = next;
        }
        System.out.println("activity: " + activity.getClass().getName());
        Dialog dialog = AppHost.dialog();
        // dialog() can return null when nothing is showing, so the dialog texts are printed only
        // when there is one.
        if (dialog != null) {
            System.out.println("dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("screen: " + AppHost.texts(activity.getWindow().getDecorView()));
        File png = AppHost.png(activity, "start");
        System.out.println("png: " + png.getAbsolutePath());
    }
}

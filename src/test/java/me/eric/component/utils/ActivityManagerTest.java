/*
 * Registers three Robolectric activities with ActivityManager and checks which of them are
 * finishing after remove and after removeAll.
 */
package me.eric.component.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The activity stack logout relies on: remove finishes one screen, removeAll every screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Test
    public void removeFinishesOnlyThatActivityAndRemoveAllTheRest() {
        ActivityManager manager = new ActivityManager();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        Activity third = Robolectric.buildActivity(Activity.class).create().get();
        manager.put(first);
        manager.put(second);
        // The second activity is put twice, yet a single remove must still finish it while the
        // first and third stay open.
        manager.put(second);
        manager.put(third);
        manager.remove(second);
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertFalse(third.isFinishing());
        // removeAll must then finish the two activities that remain.
        manager.removeAll();
        assertTrue(first.isFinishing());
        assertTrue(third.isFinishing());
    }
}

/*
 * Runs the app from its launcher until HomeActivity appears, then prints the home screen's class
 * name and each shown text on its own line. It asserts nothing and fails only if home doesn't open
 * within 60 seconds.
 */
package com.velverio.start;

import android.app.Activity;
import com.common.activities.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; Surefire's default names leave it out): runs the app under Robolectric from its
 * launcher to the home screen and prints what the screen shows. Run: ./build.sh test -Dtest=Start
 * (add -Dvenue.data=FILE to point the native stand-in at other venue data).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        // One more idle lets the home screen load the data its background threads post before the
        // texts are read.
        AppHost.idle();
        System.out.println("SCREEN " + home.getClass().getName());
        for (String text : AppHost.visibleTexts(home)) {
            System.out.println("  " + text);
        }
    }
}

/*
 * Queues three pop-ups on the home screen, one dated a day back, and expects the last inserted to
 * show first while only one dialog shows across ticks. After OK closes it, opening the promotions
 * list makes the next pop-up appear on that list activity. Once that is closed, further ticks
 * never show the earlier day's greeting and leave UIMsgStack empty.
 */
package com.velverio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.MotionEvent;
import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.HomeActivity;
import com.velverio.start.AppHost;
import net.velverio.patron.clocks.Pushes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** Queued pop-ups show one at a time, newest first, once each, on the screen in front; other days' rows never. */
@RunWith(RobolectricTestRunner.class)
public class PopupQueueTest {

    /**
     * Clicks the positive button, so the pop-up must be an AlertDialog, then idles so the
     * dismissal and any follow-up work finish before the next assertion.
     */
    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    @Test
    public void queuedPopupsShowNewestFirstOnceEachOnTheOpenScreen() {
        AppHost.launch();
        BaseActivity home = (BaseActivity) AppHost.followUntil(HomeActivity.class, 60000);
        ContentValues yesterday = home.prepareUIMsgStackInsertDataForPush("ATTENDANCEGREETINGS", "", "Touch to continue...");
        yesterday.put("AttendancePoints", "Greetings");
        // Sets RecordedDateTime to 86400000 ms, one day, before now, in yyyy-MM-dd'T'HH:mm:ss
        // form, which places the row on an earlier day.
        yesterday.put("RecordedDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - 86400000L)));
        UIMsgStack.InsertUIMsgStack(yesterday);
        UIMsgStack.InsertUIMsgStack(home.prepareUIMsgStackInsertDataForPush("PROFILEUPDATEPUSH", "", "Your profile has been updated."));
        UIMsgStack.InsertUIMsgStack(home.prepareUIMsgStackInsertDataForPush("SELFSTART", "", "Welcome back to The Clocks Club"));

        // The SELFSTART row was inserted last, so it is the one showing while the profile message
        // is not.
        Dialog selfStart = Pushes.popupShowing("Welcome back to The Clocks Club");
        assertNull(Pushes.showing("Your profile has been updated."));
        Pushes.tick();
        Pushes.tick();
        // Two ticks with the pop-up open still leave exactly one dialog showing, so a tick does
        // not stack the next queued row on top.
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ok(selfStart);

        // the next one comes up on the screen that is open now
        home.findViewById(R.id.btn_footer_promotions).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity list = AppHost.followUntil(CommonListActivity.class, 20000);
        Dialog profile = Pushes.popupShowing("Your profile has been updated.");
        // The dialog's base context is the list activity, so it was built on the screen now in
        // front rather than on home.
        assertSame(list, ((ContextWrapper) profile.getContext()).getBaseContext());
        ok(profile);
        for (int i = 0; i < 3; i++)
            Pushes.tick();
        assertNull(Pushes.showing("Greetings"));
        // No rows remain: the shown rows and the earlier day's row are all gone.
        assertEquals(0, new DatabaseHelper(list).getRecordsCount("UIMsgStack"));
    }
}

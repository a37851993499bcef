/*
 * Launches the app to the home screen, connects a member and lets one timer tick run the day's
 * attendance, then checks the marked date and the two queued attendance pop-ups. Later ticks show
 * them newest first, each closed by tapping its root view. Four further ticks must neither queue
 * new rows nor show dialogs.
 */
package com.product.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** Daily attendance: the monitoring timer's first background run of the day marks it (19) and queues its pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Ordering by UIMsgStackID lists rows in insertion order, so the expected list puts the ticket
     * row before the points row. Empty columns read back as nothing after the equals sign.
     */
    static final String QUEUED = "select PopupSource, AttendancePoints, AttendanceTicketsCount from UIMsgStack where PopupSource like 'ATTENDANCE%' order by UIMsgStackID";

    @Test
    public void firstRunOfTheDayMarksAttendanceAndQueuesPointsAndTicketTheNextRunsDoNot() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        BackgroundHost.connectMember((BaseActivity) home, "CLK4821");
        // No flag is awaited here: the assertions right after the tick rely on the run finishing
        // within it.
        BackgroundHost.tick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), CommApp.CommTermParam.szAttendanceDate);
        assertEquals(Arrays.asList("PopupSource=ATTENDANCETICKET, AttendancePoints=, AttendanceTicketsCount=1",
                "PopupSource=ATTENDANCEPOINTS, AttendancePoints=25.0, AttendanceTicketsCount="), BackgroundHost.rows(QUEUED));
        // the queue's turn shows the newest, a tap closes it and the next one shows
        BackgroundHost.tick();
        // Both texts belong to the points pop-up, the newest row, which shows first. The ticket
        // text appears only after that pop-up is closed and two more ticks pass.
        assertTrue(BackgroundHost.dialogTexts().toString(), BackgroundHost.dialogTexts().containsAll(Arrays.asList(
                "You have earned 25 points", "Thanks for visiting, Alex! 25 points and 1 draw ticket have been added.")));
        ShadowDialog.getLatestDialog().findViewById(R.id.rootPaPopup).performClick();
        BackgroundHost.tick();
        BackgroundHost.tick();
        assertTrue(BackgroundHost.dialogTexts().toString(), BackgroundHost.dialogTexts().contains("You have received 1 ticket"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rootPaPopup).performClick();
        // the same day the runs neither mark again (the venue would answer "already marked") nor queue
        for (int i = 0; i < 4; i++)
            BackgroundHost.tick();
        // An empty result shows the displayed rows were removed from the queue and no new ones
        // were added.
        assertEquals(Collections.emptyList(), BackgroundHost.rows(QUEUED));
        assertEquals(Collections.emptyList(), BackgroundHost.dialogTexts());
    }
}

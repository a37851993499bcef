/*
 * Runs the app under Robolectric to the home screen, connects a member and switches the venue
 * offline, so the monitoring timer's run cannot mark attendance. The test then checks the unmarked
 * date, the stored miss time, the one system event and the single greeting row. Further turns must
 * add nothing. It then moves the stored miss to an earlier day and brings the venue back online
 * with zero points and tickets, and checks that the day is marked with the greeting alone. Every
 * step goes through turn(), which ticks the timer and waits for the background flag, so each
 * assertion sees a finished run.
 */
package com.product.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.common.activities.BackgroundHost;
import com.common.activities.BaseActivity;
import com.common.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import com.velverio.patron.SystemInfo;
import com.velverio.start.AppHost;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import net.velverio.patron.clocks.Pushes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** Attendance when the venue cannot be reached, and a day without points or tickets. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceOfflineTest {

    /**
     * Query for the greeting pop-up rows. Both the offline miss and the later online day are
     * expected to leave exactly one row here.
     */
    static final String GREETINGS = "select AttendancePoints, PerformActionMessage from UIMsgStack where PopupSource = 'ATTENDANCEGREETINGS'";

    @Test
    public void offlineRunLogsEvent160AndGreetsOnceALaterDayIsMarkedWithAGreeting() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        BackgroundHost.connectMember((BaseActivity) home, "CLK7305");
        // With Online set to false in the venue data, the next turn's attendance attempt fails,
        // which produces the empty date and the logged event checked below.
        AppHost.venueData(v -> v.addProperty("Online", false));
        turn();
        // not marked; the time of the miss, the event and a greeting
        assertEquals("", CommApp.CommTermParam.szAttendanceDate);
        // A non-empty ATT_LEFT after the miss is what the later section overwrites with a past
        // date to make the day count as new.
        assertTrue(CommApp.getValueFromPref("ATT_LEFT").length() > 0);
        SystemEvents event = new SystemEvents();
        // getSystemEventsLog fills this object's public fields from the stored event, so the list
        // comparison below reads what the failed run wrote.
        event.getSystemEventsLog();
        assertEquals(Arrays.asList("ONLINEATTENDANCE", "NEW", "160", "100", "RXMEMBER", "10.1.8.C12.35J9.9"),
                Arrays.asList(event.SystemEvent, event.EventStatus, event.CommandCode, event.ErrorCode, event.DeviceType, event.AppVersion));
        assertEquals(Arrays.asList("AccountID=100318"), BackgroundHost.rows("select AccountID from SystemEvents"));
        assertTrue(event.EventDesc, event.EventDesc.startsWith("A network connection cannot be established"));
        assertEquals(Arrays.asList("AttendancePoints=Greetings, PerformActionMessage=Touch to continue..."), BackgroundHost.rows(GREETINGS));
        // A tick lets the queue show the greeting. Clicking its root view closes it, so the later
        // dialogTexts check starts with no dialog open.
        BackgroundHost.tick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rootPaPopup).performClick();
        // the miss is the day's check: the next turns neither send 19 again nor greet again
        for (int i = 0; i < 4; i++)
            turn();
        // Four more turns leave no dialog and no greeting row, so the first miss stands as the
        // day's only check.
        assertEquals(0, BackgroundHost.dialogTexts().size());
        assertEquals(0, BackgroundHost.rows(GREETINGS).size());

        // a later day (the miss was an earlier day's), back online, bringing neither points nor tickets: marked, with the greeting alone
        ((CommApp) home.getApplication()).saveToPref("ATT_LEFT", "2000-01-01 09:00:00");
        AppHost.venueData(v -> {
            v.addProperty("Online", true);
            JsonObject a = v.getAsJsonObject("Attendance");
            a.addProperty("Points", 0);
            a.addProperty("Tickets", 0);
        });
        // a content update pushed while the app is busy waits for a run; the day's run keeps it for the next download
        CommApp.isProcessing = true;
        Pushes.deliver("update", "2|1", "systemid", "clocks", "content-available", "1");
        CommApp.isProcessing = false;
        turn();
        // The stored date must equal today's date formatted as yyyy-MM-dd, the same form the first
        // test checks.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), CommApp.CommTermParam.szAttendanceDate);
        assertEquals(Arrays.asList("AttendancePoints=Greetings, PerformActionMessage=Touch to continue..."), BackgroundHost.rows(GREETINGS));
        // No points or ticket pop-ups are queued, since the venue answered with zero of each.
        assertEquals(0, BackgroundHost.rows("select * from UIMsgStack where PopupSource in ('ATTENDANCEPOINTS', 'ATTENDANCETICKET')").size());
        // The stored value is the push's update field exactly as delivered, pipe included.
        assertEquals("2|1", SystemInfo.getSystemInfo().PushUpdate);
    }

    /** A turn of the monitoring timer, and the background work it started. */
    static void turn() {
        // The tick starts the timer's work. Waiting up to ten seconds for
        // monitoringTimerProcessFlag to clear keeps callers from asserting on a half-finished run.
        // The wait's result is ignored, so a timeout shows up as a later assertion failure.
        BackgroundHost.tick();
        AppHost.waitFor(() -> !BaseActivity.monitoringTimerProcessFlag, 10000);
    }
}

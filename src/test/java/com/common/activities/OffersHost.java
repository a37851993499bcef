/*
 * Gets the offer tests to the My Offers list as a connected member and finds list rows by their
 * visible text. openMyOffers runs the connect task directly, advances the main looper through the
 * first monitoring ticks, and drops the started interests activity. It then touches More and taps
 * the My Offers row. rows lays out the list's ListView tall enough that every adapter item gets a
 * child view, which tapRow and texts then search.
 */
package com.common.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import velverio.patron.common.R;

/** The way to My Offers that a member takes: start, member connect, More, the My Offers row. */
final class OffersHost {

    private OffersHost() {
    }

    /** From the launcher to My Offers of member code CLK4821. */
    static CommonListActivity openMyOffers() {
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        // the member code as the member connect page hands it on
        new MemberRegistration.ConnectMemberTask(home, "authcode=CLK4821").execute();
        AppHost.waitFor(CommApp::isUserRegistered, 10000);
        // the day's first monitoring ticks mark the member's attendance and show its pop-up
        for (int tick = 0; tick < 4; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            AppHost.idle();
        }
        // the interests page that follows the connect is left unanswered
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
        }
        touch(home.findViewById(R.id.btn_footer_more));
        CommonListActivity list = (CommonListActivity) AppHost.followUntil(CommonListActivity.class, 20000);
        tapRow(list, "My Offers");
        return list;
    }

    /** A finger on a view that reacts to touches (the footer buttons). */
    static void touch(View v) {
        // Down and up at (1, 1) with the same event time, so the view sees a tap inside its
        // bounds.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
    }

    /** Taps the list row that shows the text, after the list's own double-tap guard time. */
    static void tapRow(CommonListActivity list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                // Two seconds of looper time first, so the list's double-tap guard accepts the
                // click.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                row.findViewById(R.id.root_TxtDesImg).performClick();
                AppHost.idle();
                return;
            }
        }
        // The message lists the visible texts, which shows which rows were there instead.
        throw new AssertionError("no row " + text + " in " + AppHost.visibleTexts(list));
    }

    /** The rows of the list, laid out on a screen high enough for all of them. */
    static List<View> rows(CommonListActivity list) {
        ViewGroup pull = list.findViewById(R.id.lv_commonlist);
        // The ListView is the second child of the lv_commonlist group.
        ListView lv = (ListView) pull.getChildAt(1);
        AppHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000);
        int w = list.getWindow().getDecorView().getWidth();
        // 1000 px per item times the density (truncated to an int), e.g. 5 items at density 2 give
        // 10000 px, so ListView creates a child for every item and not only for the ones that
        // would fit a real screen.
        int h = 1000 * lv.getAdapter().getCount() * (int) list.getResources().getDisplayMetrics().density;
        lv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, w, h);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            rows.add(lv.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the shown text views of a view tree. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Views that are not visible are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are trimmed, and empty or blank ones are left out.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}

/*
 * Walks the events list and the More list from home. Venue data is edited before launch to give
 * one event a picture. It is edited again between pulls so each refresh shows new rows, a failed
 * offline load, or an empty type. Rows are read through JobSteps.rows, so the expected texts
 * include group headers and descriptions in list order. The events screen is finished before More
 * is opened and walked level by level and back.
 */
package com.common.activities;

import static com.common.activities.JobSteps.follow;
import static com.common.activities.JobSteps.later;
import static com.common.activities.JobSteps.nextStarted;
import static com.common.activities.JobSteps.openRow;
import static com.common.activities.JobSteps.pull;
import static com.common.activities.JobSteps.rows;
import static com.common.activities.JobSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velverio.start.AppHost;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** Lists: the rows of a type, a row opens its item or the next level, back level by level, refresh, empty and failed loads. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    @Test
    public void listsShowTheirTypesRowsAndLevels() {
        // an event with a picture
        AppHost.venueData(v -> v.getAsJsonObject("Items").getAsJsonArray("51").get(1).getAsJsonObject()
                .addProperty("szImageURL", "{venue}/header.png"));
        AppHost.launch();
        HomeActivity home = follow(HomeActivity.class);

        // events: group headers, titles and descriptions; the picture in its row; a row opens its item
        tap(home.findViewById(R.id.btn_footer_events));
        CommonListActivity events = follow(CommonListActivity.class);
        assertEquals(Arrays.asList("This Week", "Trivia Night", "Teams of up to six, prizes for the top three.",
                "Live Music: The Tick Tocks", "Sixties and seventies classics on the terrace.", "Coming Up",
                "Melbourne Cup Lunch", "Three course lunch, sweeps and fashions on the field."), rows(events));
        ListView lv = JobSteps.list(events);
        // Position 2 is that event: position 0 is the This Week header and position 1 is Trivia
        // Night. The picture loads later, so its row is polled until a 240-pixel-wide bitmap
        // appears.
        lv.setSelection(2);
        assertTrue(AppHost.waitFor(() -> {
            ImageView picture = lv.getChildAt(2 - lv.getFirstVisiblePosition()).findViewById(R.id.images);
            return picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 240;
        }, 10000));
        openRow(events, "Live Music: The Tick Tocks");
        Intent item = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), item.getComponent().getClassName());
        // The started intent carries the row's transaction ID as ad_id and its type, 51, as
        // item_type.
        assertEquals("2002", item.getStringExtra("ad_id"));
        assertEquals(51, item.getIntExtra("item_type", 0));

        // pull to refresh shows what the venue has now; an empty type its message; a failed load its error
        AppHost.venueData(v -> {
            // A copy of the first event gets a new transaction ID and title and is appended.
            // deepCopy leaves the original entry unchanged.
            JsonObject added = v.getAsJsonObject("Items").getAsJsonArray("51").get(0).getAsJsonObject().deepCopy();
            added.addProperty("szTransactionID", "2010");
            added.addProperty("szText", "Quiz Finals");
            v.getAsJsonObject("Items").getAsJsonArray("51").add(added);
        });
        pull(events);
        assertTrue(AppHost.waitFor(() -> rows(events).contains("Quiz Finals"), 10000));
        // With Online false, the next refresh fails and the network dialog is expected.
        AppHost.venueData(v -> v.addProperty("Online", false));
        pull(events);
        assertTrue(AppHost.waitFor(() -> JobSteps.dialog() != null, 10000));
        assertTrue(AppHost.dialogTexts(JobSteps.dialog()).contains(
                "A network connection cannot be established. You will be re-connected automatically when possible."));
        JobSteps.dialog().dismiss();
        AppHost.venueData(v -> {
            v.addProperty("Online", true);
            // Online is restored and type 51 is given an empty array, so the refresh leaves no
            // rows and shows the empty message.
            v.getAsJsonObject("Items").add("51", new JsonArray());
        });
        pull(events);
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(events).contains("You have no claimed offers yet."), 10000));
        assertEquals(0, rows(events).size());

        // more: a row opens the next level; back returns level by level, then home
        events.finish();
        // The events screen is finished and time passes before home's footer is tapped.
        later(1000);
        tap(home.findViewById(R.id.btn_footer_more));
        CommonListActivity more = follow(CommonListActivity.class);
        List<String> moreRows = rows(more);
        assertEquals(Arrays.asList("My Rewards", "My Offers", "Dining", "Club Info", "Bistro Menu", "Photo Gallery"), moreRows);
        openRow(more, "Dining");
        // Dining opens its next level inside the same screen. The rows are polled because the
        // level loads after the tap.
        assertTrue(AppHost.waitFor(() -> rows(more).equals(Arrays.asList("Clocks Bistro", "Tick Cafe")), 10000));
        more.findViewById(R.id.btn_back).performClick();
        assertTrue(AppHost.waitFor(() -> rows(more).equals(moreRows), 10000));
        // At the top level, back finishes the screen, and home's static reference still points to
        // the same home activity.
        more.findViewById(R.id.btn_back).performClick();
        assertTrue(more.isFinishing());
        assertEquals(home, HomeActivity.getActivityContext);
    }
}

/*
 * Opens the promotions list from home, then sends item pushes whose ItemData is a base64 JSON item
 * made by item(). A push with "systemid" "clocks" adds or replaces an item by its transaction ID,
 * and one for "clocksbistro" is also taken. An item or an alert for "othervenue" is dropped. Item
 * pushes must leave no notification and no stacked message.
 */
package net.velverio.patron.clocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import com.common.activities.CommonListActivity;
import com.common.activities.HomeActivity;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** An item-update push joins the stored items and the open list shows it; other systems' pushes are dropped. */
@RunWith(RobolectricTestRunner.class)
public class ItemPushTest {

    /**
     * Builds the item JSON, with the title appearing in both szText and Html, and base64-encodes
     * it with Pushes.b64. The title is put in unescaped, so it must contain no quote marks.
     */
    static String item(String id, String title) {
        return Pushes.b64("{\"szTransactionID\":\"" + id + "\",\"szText\":\"" + title + "\",\"szDescription\":\"On the terrace.\","
                + "\"szCategory\":\"Dining\",\"szStartDate\":\"-1\",\"szEndDate\":\"+30\",\"Html\":\"<h1>" + title + "</h1>\"}");
    }

    @Test
    public void anItemPushUpdatesTheOpenListAndOneForAnotherSystemIsDropped() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        // Only a down event is sent, and it is enough to make the footer button open the list.
        home.findViewById(R.id.btn_footer_promotions).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity list = AppHost.followUntil(CommonListActivity.class, 20000);
        // The list's first load is awaited before the pushes, so later titles can't be confused
        // with the initial load.
        assertTrue(AppHost.waitFor(() -> Pushes.listTitles(list).contains("Free Coffee Friday"), 10000));
        Pushes.foreground(list);

        // "content-available" "1" comes with each item push.
        Pushes.deliver("ItemData", item("9001", "Harbour Lights Brunch"), "ItemType", "PROMOTION",
                "content-available", "1", "systemid", "clocks");
        // The current titles are the message if the wait runs out.
        assertTrue(Pushes.listTitles(list).toString(),
                AppHost.waitFor(() -> Pushes.listTitles(list).contains("Harbour Lights Brunch"), 10000));

        // the same item again with a new title replaces it; an item and an alert for a system the app doesn't serve are dropped
        Pushes.deliver("ItemData", item("9002", "Quayside Jazz"), "ItemType", "PROMOTION",
                "content-available", "1", "systemid", "othervenue");
        // The alert for the other system is sent while the list is open and must not show
        // anywhere.
        Pushes.deliver("alert", "Quayside Jazz tonight", "systemid", "othervenue");
        // Same transaction ID 9001 with a new title, so it replaces the earlier item instead of
        // adding one.
        Pushes.deliver("ItemData", item("9001", "Harbour Lights Brunch and Jazz"), "ItemType", "PROMOTION",
                "content-available", "1", "systemid", "clocks");
        assertTrue(AppHost.waitFor(() -> Pushes.listTitles(list).contains("Harbour Lights Brunch and Jazz"), 10000));
        // The old title is gone, so the item was replaced, not added again.
        assertFalse(Pushes.listTitles(list).contains("Harbour Lights Brunch"));
        // The item for the other system never reached the list.
        assertFalse(Pushes.listTitles(list).contains("Quayside Jazz"));
        // one for a sub-venue of this venue is taken
        Pushes.deliver("ItemData", item("9003", "Bistro Pie Night"), "ItemType", "PROMOTION",
                "content-available", "1", "systemid", "clocksbistro");
        // "clocksbistro" is accepted, though it is not equal to "clocks".
        assertTrue(AppHost.waitFor(() -> Pushes.listTitles(list).contains("Bistro Pie Night"), 10000));
        // Neither the item pushes nor the dropped alert produced a notification.
        assertEquals(0, Pushes.notifications().size());
        // No message was left on the UI message stack waiting for a notification push.
        assertEquals(0, com.velverio.database.UIMsgStack.SelectUIMsgStackForNotificationPush());
    }
}

/*
 * Checks the profile's strip of quick view tiles. The venue data is first edited to give the
 * member points, a sub-club, a link item and a quick views feature; then each tile is tapped and
 * its dialog or started page checked. The points to card part runs three rounds on the same pad: a
 * transfer within range, a locked pad once the points left are worth less than the minimum, and a
 * refusal when the venue's points drop between typing and sending. The helpers find tiles by
 * scrolling the strip, press pad keys while waiting for requests, and read the pad's amount.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;
import com.velverio.api.GSLView;
import com.velverio.start.AppHost;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velverio.patron.common.R;

/** The profile's quick view tiles (HLVAdapter): tier info, sub-clubs, points to card (GSL), a link and send app link. */
@RunWith(RobolectricTestRunner.class)
public class ProfileQuickViewsTest {

    @Test
    public void tilesShowTierAndSubClubsAndTransferPointsToTheCard() throws Exception {
        // These edits are made before the member connects, so the profile opens on this data.
        AppHost.venueData(v -> {
            JsonObject m = v.getAsJsonArray("Members").get(0).getAsJsonObject();
            m.addProperty("Points", 2600);
            m.add("SubClubs", JsonParser.parseString("[{'SubClubName':'Bowls Club','Date':'+30'}]"));
            v.getAsJsonArray("PatronItems").add(JsonParser.parseString(
                    "{'T':'Club Rules','U':'https://clocks.example/rules','PIU':'','AD':'EXTERNALURLS','DAF':''}"));
            JsonArray features = v.getAsJsonArray("DeviceAppFeatures");
            // Only the PROFILEQUICKVIEWS entry is replaced and the other features are kept. Its
            // new value carries the quick views page that the last step waits for.
            for (int i = 0; i < features.size(); i++)
                if (features.get(i).getAsString().startsWith("PROFILEQUICKVIEWS|"))
                    features.set(i, new JsonPrimitive("PROFILEQUICKVIEWS|1|Quick Views|EXTERNALURLS^https://clocks.example/quick-views^^^^^^^^^^^^^^^isG=1&isM=1"));
        });
        MembershipDetails profile = Member.openProfile(Member.connect("CLK4821"));
        RecyclerView tiles = profile.findViewById(R.id.recycler_view);

        // tier info: 2600 and the day's 25 points are Gold, 2375 short of Platinum (5000)
        Member.tap(tile(tiles, "Tier Status"));
        Dialog tier = Member.dialogWith("Tier Status");
        // 2600 points plus the day's 25 make 2625. Platinum at 5000 leaves 5000 − 2625 = 2375, the
        // figure the dialog must show.
        assertTrue(AppHost.dialogTexts(tier).toString(), AppHost.dialogTexts(tier).contains("2375"));
        assertNotNull(tier.findViewById(R.id.chart1));
        tier.findViewById(R.id.closeBtn).performClick();

        // sub-clubs: the member's club and its date
        Member.tap(tile(tiles, "My Sub Clubs"));
        Dialog clubs = Member.dialogWith("My Sub Clubs");
        // The sub-club's date was given as +30 in the venue data, so the expected text is today
        // plus 30 days in dd/MM/yyyy.
        String date = LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(AppHost.dialogTexts(clubs).toString(), AppHost.dialogTexts(clubs).containsAll(List.of("Bowls Club", date)));
        clubs.findViewById(R.id.closeBtn).performClick();

        // points to card: 38 "P2C" gives the points' worth ($26), the pad takes amounts from $10 up to it
        Member.tap(tile(tiles, null));
        // GSLView.dialog holds the pad opened last, so it is read right after the tap.
        Dialog pad = GSLView.dialog.m_PopUp_Dialog;
        assertTrue(AppHost.dialogTexts(pad).toString(), AppHost.dialogTexts(pad).containsAll(List.of(
                "ALEX MORGAN", "Membership #100245", "Bonus Point Balance: $26", "(minimum amount $10 / maximum amount $26)")));
        key(pad, R.id.btnThree);
        // $3 is under the $10 minimum, so Send stays disabled.
        assertFalse(pad.findViewById(R.id.btnSend).isEnabled());
        key(pad, R.id.btnZero); // $30 is more than the balance: refused
        assertEquals("$3", dialer(pad));
        key(pad, R.id.btnClear);
        key(pad, R.id.btnTwo);
        key(pad, R.id.btnZero);
        assertEquals("$20", dialer(pad));
        key(pad, R.id.btnSend);
        // The answer dialog appears only after the request returns, so the test polls until it
        // exists and is showing.
        AppHost.waitFor(() -> GSLView.dialogResponse != null && GSLView.dialogResponse.isShowing(), 10000);
        Dialog result = GSLView.dialogResponse.m_PopUp_Dialog;
        assertTrue(AppHost.dialogTexts(result).toString(), AppHost.dialogTexts(result).containsAll(List.of("$20", "Transfer completed successfully.")));
        // A CardBalance of 20.00 shows the venue applied the $20 transfer.
        assertEquals("20.00", Member.venueRecord().get("CardBalance").getAsString());
        // 2625 points were worth $26. Moving $20 uses 2000 of them and leaves 625, worth about $6,
        // which the next pad treats as below the minimum.
        assertTrue(AppHost.visibleTexts(profile).contains("625"));
        key(result, R.id.btnGslResponse);

        // $6 left, below the $10 minimum: the pad is locked with the insufficient balance message
        Member.tap(tile(tiles, null));
        pad = GSLView.dialog.m_PopUp_Dialog;
        assertTrue(AppHost.dialogTexts(pad).toString(), AppHost.dialogTexts(pad).contains("Insufficient balance to transfer the minimum amount."));
        key(pad, R.id.btnOne);
        // The locked pad ignores keys, so the amount stays empty.
        assertEquals("", dialer(pad));
        pad.findViewById(R.id.btnClose).performClick();

        // an amount above what the venue now holds (points spent meanwhile): the transfer is refused
        Member.venueRecord(rec -> rec.addProperty("Points", 1400));
        Member.tap(tile(tiles, null));
        pad = GSLView.dialog.m_PopUp_Dialog;
        key(pad, R.id.btnOne);
        key(pad, R.id.btnTwo);
        // The venue drops to 300 points after $12 is typed but before Send, so the venue refuses
        // the transfer the pad still allowed.
        Member.venueRecord(rec -> rec.addProperty("Points", 300));
        key(pad, R.id.btnSend);
        AppHost.waitFor(() -> GSLView.dialogResponse != null && GSLView.dialogResponse.isShowing()
                && AppHost.dialogTexts(GSLView.dialogResponse.m_PopUp_Dialog).contains("Insufficient points balance to transfer."), 10000);
        assertFalse(GSLView.dialogResponse.m_PopUp_Dialog.findViewById(R.id.tvTransferredAmount).isShown());
        // After the refusal the venue record still holds 300 points, so nothing was taken.
        assertEquals(300, Member.venueRecord().get("Points").getAsInt());
        key(GSLView.dialogResponse.m_PopUp_Dialog, R.id.btnGslResponse);

        // a link tile opens its page, send app link asks for the mobile number
        Member.tap(tile(tiles, "Club Rules"));
        // The link tile starts the web page screen. This reads the intent it started, with the
        // item's URL in site_url.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://clocks.example/rules", page.getStringExtra("site_url"));
        Member.tap(tile(tiles, "Send App Link"));
        assertNotNull(Member.dialogWith("Mobile Phone Number"));

        // the venue's quick views page, as the profile's quick view button opens it
        CommonWebViewActivity quickViews = (CommonWebViewActivity) AppHost.start(new Intent(profile, CommonWebViewActivity.class)
                .putExtra("item_type", 0).putExtra("ad_id", "").putExtra("title-via-intent", "Quick Views")
                .putExtra("typetitle-via-intent", "Back").putExtra("isFromDAF", true).putExtra("isProfileQuickView", true));
        // The screen is started with the extras the profile's quick view button uses. The wait
        // ends when the page loaded is the one set in PROFILEQUICKVIEWS above.
        assertTrue(AppHost.waitFor(() -> JobSteps.page(quickViews).equals("https://clocks.example/quick-views"), 10000));
    }

    /** The tile with the title; null: the points to card tile, which shows only its image. */
    static View tile(RecyclerView tiles, String title) {
        // A RecyclerView has child views only for visible positions, so each position is scrolled
        // to before its children are searched.
        for (int position = 0; position < tiles.getAdapter().getItemCount(); position++) {
            tiles.scrollToPosition(position); // the strip scrolls sideways
            // Re-measuring and laying out the strip at its current size makes the scroll take
            // effect now, so the tile at that position becomes a child.
            tiles.measure(View.MeasureSpec.makeMeasureSpec(tiles.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(tiles.getHeight(), View.MeasureSpec.EXACTLY));
            tiles.layout(tiles.getLeft(), tiles.getTop(), tiles.getRight(), tiles.getBottom());
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                CharSequence text = ((TextView) tile.findViewById(R.id.tv1)).getText();
                // With a null title the tile is matched by its shown image, not by text.
                if (title == null ? tile.findViewById(R.id.img2).isShown() : title.contentEquals(text))
                    return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * Each key waits for CommApp.isProcessing to clear, since Send starts a request and the next
     * step reads its outcome.
     */
    static void key(Dialog dialog, int id) {
        Member.tap(dialog.findViewById(id));
        AppHost.waitFor(() -> !com.velverio.patron.CommApp.isProcessing, 10000);
    }

    /**
     * Returns the amount as shown, including the $ sign, or an empty string when nothing was
     * accepted.
     */
    static String dialer(Dialog pad) {
        return ((TextView) pad.findViewById(R.id.tvGlAmountDialer)).getText().toString();
    }
}

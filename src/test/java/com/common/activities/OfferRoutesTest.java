/*
 * Adds a membership renewal offer and a game offer to the venue data and lists both under the
 * first member. It then opens My Offers through OffersHost and taps each row. Each tap's started
 * intent is read from the list activity's shadow and its extras are checked. AppHost.start then
 * builds the target activity from that intent, to show that the intent really opens a screen. The
 * game offer carries its game list as Base64 JSON, which comes back in the intent with a suffix
 * added.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Offers: a membership renewal offer opens the renew page, a game offer its game full screen. */
@RunWith(RobolectricTestRunner.class)
public class OfferRoutesTest {

    @Test
    public void renewalAndGameOffersOpenTheirPages() {
        // NO_WRAP keeps the Base64 on one line, so the exact string can be compared with the
        // game_data extra later.
        String gameData = Base64.encodeToString(
                "{\"GameData\":[{\"Name\":\"Spin the Clock\",\"URL\":\"https://games.clocks.example/spin\"}]}".getBytes(), Base64.NO_WRAP);
        AppHost.venueData(v -> {
            JsonObject renew = new JsonObject();
            renew.addProperty("szContestName", "Renew Your Membership");
            renew.addProperty("szCompType", "MEMBERSHIPEXPIRY");
            renew.addProperty("iAvailableTicketsCount", 1);
            JsonObject game = new JsonObject();
            game.addProperty("szContestName", "Spin the Clock");
            game.addProperty("szCompType", "GAME");
            game.addProperty("iAvailableTicketsCount", 1);
            game.addProperty("szGameData", gameData);
            // Offers are keyed by id; adding the ids to the member's Offers array is what lists
            // them for that member.
            v.getAsJsonObject("Offers").add("OFF-RENEW", renew);
            v.getAsJsonObject("Offers").add("OFF-SPIN", game);
            v.getAsJsonArray("Members").get(0).getAsJsonObject().getAsJsonArray("Offers").add("OFF-RENEW");
            v.getAsJsonArray("Members").get(0).getAsJsonObject().getAsJsonArray("Offers").add("OFF-SPIN");
        });
        CommonListActivity list = OffersHost.openMyOffers();

        OffersHost.tapRow(list, "Renew Your Membership");
        Intent renew = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), renew.getComponent().getClassName());
        // Both flags must be set on the renew intent.
        assertTrue(renew.getBooleanExtra("isRenew", false) && renew.getBooleanExtra("isFromDAF", false));
        // the renew feature's caption
        assertEquals("Renew Now", renew.getStringExtra("title-via-intent"));
        assertTrue(AppHost.start(renew) instanceof CommonWebViewActivity);

        OffersHost.tapRow(list, "Spin the Clock");
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://games.clocks.example/spin", game.getStringExtra("site_url"));
        assertEquals("Spin the Clock", game.getStringExtra("title-via-intent"));
        // The game data arrives unchanged, with ~MO_GAME appended.
        assertEquals(gameData + "~MO_GAME", game.getStringExtra("game_data"));
        assertTrue(game.getBooleanExtra("webview_fullscreen", false) && game.getBooleanExtra("myoffer_game_data", false));
        // The tap sets the static isGameView before the game screen exists.
        assertTrue(CommApp.isGameView);
        assertTrue(AppHost.start(game) instanceof CommonWebViewActivity);
    }
}

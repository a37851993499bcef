package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import com.google.gson.JsonObject;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Offers: a membership renewal offer opens the renew page, a game offer the full-screen game. */
@RunWith(RobolectricTestRunner.class)
public class OfferRoutesTest {

    @Test
    public void renewalAndGameOffersOpenTheirPages() throws Exception {
        AppHost.venueData(v -> {
            JsonObject offers = v.getAsJsonObject("Offers");
            JsonObject renew = new JsonObject();
            renew.addProperty("szContestName", "Renew Your Membership");
            renew.addProperty("szCompType", "MEMBERSHIPEXPIRY");
            renew.addProperty("iAvailableTicketsCount", 1);
            offers.add("OFF-RENEW", renew);
            JsonObject game = new JsonObject();
            game.addProperty("szContestName", "Spin the Clock");
            game.addProperty("szCompType", "GAME");
            game.addProperty("iAvailableTicketsCount", 1);
            game.addProperty("szGameData", Base64.encodeToString(
                    "{\"GameData\":[{\"Name\":\"Spin the Clock\",\"URL\":\"https://games.clocks.example/spin\"}]}".getBytes(), Base64.NO_WRAP));
            offers.add("OFF-SPIN", game);
            JsonObject member = v.getAsJsonArray("Members").get(0).getAsJsonObject();
            member.getAsJsonArray("Offers").add("OFF-RENEW");
            member.getAsJsonArray("Offers").add("OFF-SPIN");
        });
        CommonListActivity list = OffersHost.openMyOffers();
        OffersHost.tapRow(list, "Renew Your Membership");
        Intent renew = shadowOf(list).getNextStartedActivity();
        System.out.println("RENEW " + renew + " " + renew.getExtras());
        Activity renewPage = AppHost.start(renew);
        System.out.println("RENEWPAGE " + AppHost.visibleTexts(renewPage));
        OffersHost.tapRow(list, "Spin the Clock");
        Intent game = shadowOf(list).getNextStartedActivity();
        System.out.println("GAME " + game + " " + game.getExtras());
        Activity gamePage = AppHost.start(game);
        System.out.println("GAMEPAGE " + AppHost.visibleTexts(gamePage));
    }
}

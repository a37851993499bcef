package com.velverio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.common.activities.HomeActivity;
import com.google.gson.JsonObject;
import com.velverio.patron.CommApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** The start: launcher, CommApp, the splash and its messages, the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithTheVenuesItemsInBannerAndStrips() {
        // an item the stand-in computes from this run's data, not from its default file
        AppHost.venueData(v -> {
            JsonObject item = v.getAsJsonObject("Items").getAsJsonArray("34").get(0).getAsJsonObject().deepCopy();
            item.addProperty("szTransactionID", "7777");
            item.addProperty("szText", "Lantern Festival Night");
            v.getAsJsonObject("Items").getAsJsonArray("34").add(item);
        });
        assertTrue(RuntimeEnvironment.getApplication() instanceof CommApp);
        // back on the splash before the terminal setup answers: the setup ends, and no home opens
        AppHost.launch();
        android.content.Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(com.common.activities.SplashActivity.class, splash).create().get().onBackPressed();
        assertTrue(AppHost.waitFor(() -> CommApp.getValueFromPref("subSysId2").length() > 0, 20000));
        AppHost.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(HomeActivity.getActivityContext);

        // opened again, the app starts to its home screen
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        // the banner slides the promotions (type 34), the strips show the other types' titles
        android.widget.ViewFlipper banner = home.findViewById(R.id.vf_banner);
        List<String> bannerTitles = new java.util.ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            bannerTitles.add(((com.velverio.patron.ScrollGVData) banner.getChildAt(i).getTag()).Title);
        }
        assertTrue(bannerTitles.toString(), bannerTitles.contains("Lantern Festival Night"));
        assertTrue(bannerTitles.toString(), bannerTitles.contains("Free Coffee Friday"));
        List<String> texts = AppHost.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("Trivia Night"));
        assertEquals(home, HomeActivity.getActivityContext);
    }
}

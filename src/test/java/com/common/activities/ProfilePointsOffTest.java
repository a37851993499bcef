/*
 * Checks that a venue with points switched off hides the profile's points block. The test rewrites
 * the feature list in the venue data before connecting, so the profile built afterwards reads the
 * changed setting.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.velverio.start.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A venue that switches points off (EnablePoints 0): the profile hides its points block. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePointsOffTest {

    @Test
    public void theProfileHidesItsPointsBlock() throws Exception {
        AppHost.venueData(v -> {
            JsonArray features = v.getAsJsonArray("DeviceAppFeatures");
            // Only entries that begin with "EnablePoints|" are replaced, in place, and the other
            // features keep their order. If no entry matches, nothing changes.
            for (int i = 0; i < features.size(); i++)
                if (features.get(i).getAsString().startsWith("EnablePoints|"))
                    features.set(i, new JsonPrimitive("EnablePoints|0|Points|"));
        });
        MembershipDetails profile = Member.openProfile(Member.connect("CLK7305"));
        // The member's name on screen shows that the profile loaded. The hidden block is then not
        // just part of an empty screen.
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).contains("SAM LEE"));
        // GONE, not INVISIBLE: the block takes no room in the layout.
        assertEquals(View.GONE, profile.detailsLayoutEight.getVisibility());
    }
}

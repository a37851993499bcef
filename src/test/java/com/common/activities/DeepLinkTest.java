/*
 * Resolves an https VIEW link for the app's own host through the package manager, which must route
 * it to exactly one splash activity. It then starts that activity with the link and follows it to
 * home. Finally it watches home's started intents until one appears, and expects a list screen for
 * item id 51.
 */
package com.common.activities;

import static com.common.activities.JobSteps.follow;
import static com.common.activities.JobSteps.later;
import static com.common.activities.JobSteps.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.velverio.start.AppHost;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link on the app's own host, opened from outside: Android finds the launcher, and home opens the link's list. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aLinkFromOutsideStartsTheAppAndOpensItsList() {
        // BROWSABLE is the category a browser adds; MATCH_DEFAULT_ONLY below also requires the
        // manifest filter to carry DEFAULT.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.clocks.example/?TYPE=LIST&ITEMTYPE=EVENT"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, found.size());
        assertEquals("com.common.activity.SplashActivity", found.get(0).activityInfo.name);
        // setClassName makes the intent explicit for the resolved activity while keeping the link
        // as its data.
        AppHost.start(view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        follow(HomeActivity.class);
        Intent list = null;
        // Looks at most six times, calling later(5000) before each look, and stops at the first
        // started intent.
        for (int i = 0; i < 6 && list == null; i++) {
            later(5000);
            list = nextStarted();
        }
        assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
        // 51 is the same item id that the events footer tab opens in HomeJobsTest.
        assertEquals(51, list.getIntExtra("item-id", 0));
    }
}

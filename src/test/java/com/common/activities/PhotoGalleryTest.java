/*
 * Launches to the home screen, opens More, and lays the list out on a 320 by 4000 px area so its
 * rows get views. The Photo Gallery row is found by its texts and clicked. The test then checks
 * the PhotoGallery screen: the image list built from the gallery folder next to the venue data
 * file, one pager page per image, the header, and the page counter before and after moving to the
 * last page.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.velverio.start.AppHost;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

/** The gallery row of the More list opens the gallery's photos (item type 23), one per page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    @Test
    public void theGalleryRowOfMoreOpensItsPhotos() {
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        Pages.tap(home.findViewById(R.id.btn_footer_more));
        CommonListActivity more = (CommonListActivity) AppHost.followUntil(CommonListActivity.class, 20000);
        ListView rows = (ListView) ((ViewGroup) more.findViewById(R.id.lv_commonlist)).getChildAt(1);
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000);
        // A fixed 4000 px height, unlike OffersHost's per-item height, must be enough for every
        // row of More.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 4000);
        View galleryRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The last matching row wins; with no match galleryRow stays null and the click below
            // throws.
            if (texts(rows.getChildAt(i)).contains("Photo Gallery")) {
                galleryRow = rows.getChildAt(i);
            }
        }
        // Two seconds of looper time, so the list's double-tap guard accepts the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        galleryRow.findViewById(R.id.root_TxtDesImg).performClick();

        PhotoGallery gallery = (PhotoGallery) AppHost.followUntil(PhotoGallery.class, 10000);
        String venue = "file://" + new File(System.getProperty("venue.data")).getAbsoluteFile().getParent() + "/gallery/";
        assertEquals(Arrays.asList(venue + "photo1.png", venue + "photo2.png", venue + "photo3.png"), gallery.images);
        assertEquals(3, gallery.galleryPager.getAdapter().getCount());
        assertEquals("Photo Gallery", gallery.headerTitle.getText().toString());
        assertEquals("1 / 3", gallery.pageText.getText().toString());
        // Index 2 is the third page; the counter is one-based, hence "3 / 3".
        gallery.galleryPager.setCurrentItem(2);
        assertEquals("3 / 3", gallery.pageText.getText().toString());
    }

    /**
     * Unlike OffersHost.texts, this keeps hidden and empty texts, untrimmed.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}

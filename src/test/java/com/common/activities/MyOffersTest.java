package com.common.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velverio.patron.common.R;

@RunWith(RobolectricTestRunner.class)
public class MyOffersTest {

    @Test
    public void myOffers() {
        AppHost.launch();
        HomeActivity home = (HomeActivity) AppHost.followUntil(HomeActivity.class, 60000);
        new MemberRegistration.ConnectMemberTask(home, "authcode=CLK4821").execute();
        AppHost.waitFor(() -> com.velverio.patron.CommApp.isUserRegistered(), 10000);
        AppHost.idle();
        android.content.Intent skipped;
        while ((skipped = shadowOf(home.getApplication()).getNextStartedActivity()) != null) System.out.println("SKIP " + skipped);
        touch(home.findViewById(R.id.btn_footer_more));
        CommonListActivity list = (CommonListActivity) AppHost.followUntil(CommonListActivity.class, 20000);
        tapRow(list, "My Offers");
        AppHost.idle();
        for (View r : rows(list)) System.out.println("ROW " + texts(r));
        System.out.println("SCREEN " + AppHost.visibleTexts(list));
    }

    static void tapRow(CommonListActivity list, String text) {
        for (View row : rows(list))
            if (texts(row).contains(text)) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                row.findViewById(R.id.root_TxtDesImg).performClick();
                AppHost.idle();
                return;
            }
        throw new AssertionError("no row " + text);
    }

    static List<View> rows(CommonListActivity list) {
        ViewGroup ptr = list.findViewById(R.id.lv_commonlist);
        ListView lv = (ListView) ptr.getChildAt(1);
        AppHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000);
        View root = (View) ptr.getParent();
        lv.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight() * 4, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, root.getWidth(), root.getHeight() * 4);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) out.add(lv.getChildAt(i));
        return out;
    }

    static void touch(View v) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}

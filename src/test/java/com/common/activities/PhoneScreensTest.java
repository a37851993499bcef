/*
 * Walks the app from launch through the screens a phone user reaches by touch, and at each stop
 * runs one layout check over the whole window's view tree. The fits overloads pass an activity's
 * or dialog's decor view on, call later, then run check. check recurses depth-first and gathers
 * fault strings into one list, so a single assertion reports every problem on that screen. check
 * relies on hit and reaches to replay how a touch is dispatched, on touchListener to see touch
 * listeners the public API hides, and on adapterView to treat list rows apart from other views.
 */
package com.common.activities;

import static com.common.activities.JobSteps.follow;
import static com.common.activities.JobSteps.front;
import static com.common.activities.JobSteps.later;
import static com.common.activities.JobSteps.nextStarted;
import static com.common.activities.JobSteps.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import velverio.patron.common.R;

/**
 * The screens a person reaches by touch from the start, on a phone of 360 x 740 dp: every control that
 * the code wires up and every text has a size, lies on the screen (scrolled to, where it scrolls) and,
 * for a control, is the view that a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

    @Test
    public void screensFromTheStartShowEachControlWhereATouchReachesIt() {
        // before the member connects: home and the profile tab's member page
        AppHost.launch();
        fits(follow(HomeActivity.class));
        tap(HomeActivity.getActivityContext.findViewById(R.id.btn_footer_profile));
        MemberRegistration register = follow(MemberRegistration.class);
        fits(register);
        // The registration page is finished so the screens that follow are not checked with it
        // still open.
        register.finish();

        // a member's offers, a ticket's redeem popup, home
        CommonListActivity offers = OffersHost.openMyOffers();
        fits(offers);
        OffersHost.tapRow(offers, "Free Coffee");
        // The redeem popup is a Dialog held on CommApp, so it goes through the Dialog overload,
        // which labels its faults "dialog".
        fits(CommApp.myofferDialog.m_PopUp_Dialog);
        offers.finish();
        // home is read again from the static field and brought to the front once offers is
        // finished, because the tab loop below taps views on this instance.
        HomeActivity home = HomeActivity.getActivityContext;
        front(home);
        fits(home);

        // the list tabs and a row's page
        int[] tabs = { R.id.btn_footer_events, R.id.btn_footer_activities, R.id.btn_footer_info, R.id.btn_footer_more,
                R.id.btn_footer_contact };
        for (int tab : tabs) {
            // Each pass finishes the screen it opened and brings home back to the front, so the
            // next tab is always tapped on home.
            later(1000);
            tap(home.findViewById(tab));
            Activity screen = AppHost.start(nextStarted());
            fits(screen);
            // Only the events tab also opens a row, "Trivia Night", and checks the page that row
            // starts.
            if (tab == R.id.btn_footer_events) {
                JobSteps.openRow(screen, "Trivia Night");
                Activity item = AppHost.start(nextStarted());
                fits(item);
                item.finish();
            }
            screen.finish();
            front(home);
        }

        // the profile and its member card's QR code
        later(1000);
        tap(home.findViewById(R.id.btn_footer_profile));
        MembershipDetails profile = follow(MembershipDetails.class);
        fits(profile);
        tap(profile.cardImage);
        // The card tap opens a dialog, fetched through JobSteps.dialog() and checked like any
        // other window.
        fits(JobSteps.dialog());
    }

    private static void fits(Activity screen) {
        fits(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    private static void fits(Dialog dialog) {
        fits(dialog.getWindow().getDecorView(), "dialog");
    }

    private static void fits(View root, String screen) {
        later(1500);
        // All faults for one root are gathered before the assertion, so a failure message lists
        // every misplaced view on the screen, prefixed with the screen name, not just the first.
        List<String> faults = new ArrayList<>();
        check(root, root, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void check(View root, View v, List<String> faults) {
        // A view that is not shown, itself or through a hidden ancestor, returns before the
        // recursion below, so its whole subtree is skipped.
        if (!v.isShown())
            return;
        // A view counts as a control when it has a click or touch listener, and as text only when
        // its text is non-blank after trimming, so " " is not checked.
        boolean control = v.hasOnClickListeners() || touchListener(v);
        boolean text = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (v instanceof WebView) {
            // Robolectric's web view keeps a 0 x 0 frame: its measured size is what the layout gives it
            if (v.getMeasuredWidth() == 0 || v.getMeasuredHeight() == 0)
                faults.add(name(v) + " is 0 px");
        } else if (control || text) {
            String name = name(v);
            AdapterView<?> list = adapterView(v);
            Rect shown = new Rect();
            // A zero width or height is reported and ends the checks for that view, since its
            // visible rect would say nothing.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (list == null || v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight()) {
                // rows of a list are checked where the list shows them whole
                if (list == null) {
                    // Outside a list, the view asks its scrolling ancestors to bring its whole
                    // rect into view at once, because the true argument means no smooth scroll,
                    // and AppHost.idle lets that scroll apply before the rect is measured.
                    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    AppHost.idle();
                }
                // The view must show its full size and end within the root. For example, a 200 x
                // 48 button clipped to 200 x 30 fails here. Next, a control must be what a touch
                // at its visible centre reaches. Last, a control that is not a ViewGroup and has
                // no text, no drawable and no background is reported.
                if (!v.getGlobalVisibleRect(shown) || shown.width() < v.getWidth() || shown.height() < v.getHeight()
                        || shown.right > root.getWidth() || shown.bottom > root.getHeight())
                    faults.add(name + " off the screen: " + shown.toShortString());
                else if (control && !reaches(root, v, shown.centerX(), shown.centerY()))
                    faults.add(name + " at " + shown.toShortString() + " not reached by a touch");
                else if (control && !text && !(v instanceof ImageView && ((ImageView) v).getDrawable() != null)
                        && v.getBackground() == null && !(v instanceof ViewGroup))
                    faults.add(name + " has no word or picture");
            }
        }
        // Children are visited even when their parent was reported, so one faulty container does
        // not hide faults inside it.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                check(root, ((ViewGroup) v).getChildAt(i), faults);
    }

    /**
     * The view a touch at the point reaches is the control or one inside it, or a twin of it that the code
     * laid over it at the same place (the profile sets up its photo twice).
     */
    private static boolean reaches(View root, View control, int x, int y) {
        // hit replays dispatch from the root, so top is the deepest touchable view under the
        // point, or null when none takes the touch.
        View top = hit(root, x, y);
        // The twin test compares only class, parent and left/top, not size.
        if (top != null && top.getClass() == control.getClass() && top.getParent() == control.getParent()
                && top.getLeft() == control.getLeft() && top.getTop() == control.getTop())
            return true;
        // The walk climbs from the touched view and stops at the first parent that is not a View.
        // Meeting the control means the touch lands on it or inside it.
        for (View hit = top; hit != null; hit = hit.getParent() instanceof View ? (View) hit.getParent() : null)
            if (hit == control)
                return true;
        return false;
    }

    /** As a window hands a touch down: the topmost child under the point first, then the view itself. */
    private static View hit(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried last to first because later children draw above earlier ones, and
            // the first that contains the point and yields a touchable view wins.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                Rect r = new Rect();
                if (c.getVisibility() == View.VISIBLE && c.getGlobalVisibleRect(r) && r.contains(x, y)) {
                    View h = hit(c, x, y);
                    if (h != null)
                        return h;
                }
            }
        }
        // When no child takes the point, the view itself counts only if it would consume a touch:
        // clickable, long-clickable, with a touch listener, or an AdapterView.
        return v.isClickable() || v.isLongClickable() || touchListener(v) || v instanceof AdapterView ? v : null;
    }

    private static boolean touchListener(View v) {
        try {
            // View has no getter for its touch listener, so the private mListenerInfo and its
            // mOnTouchListener are read by reflection. A lookup that fails is rethrown as
            // IllegalStateException and fails the test.
            java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(v);
            // A view that never had a listener set has no mListenerInfo object, and so no touch
            // listener.
            if (listeners == null)
                return false;
            java.lang.reflect.Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AdapterView<?> adapterView(View v) {
        // Returns the nearest AdapterView ancestor; null means the view is not inside a list.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
            if (p instanceof AdapterView)
                return (AdapterView<?>) p;
        return null;
    }

    private static String name(View v) {
        // Only positive ids are looked up, so NO_ID gives an empty id part. For example, a
        // TextView with id title and text Save reads TextView title 'Save'.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
    }
}

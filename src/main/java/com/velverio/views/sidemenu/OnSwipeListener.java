/*
 * Turns raw touches on a view into swipe, tap and scroll callbacks. onTouch records the view and
 * passes each event to a GestureDetector. Its inner listener forwards flings to onFlig, single
 * taps to onTouchDown with the recorded view, and scrolls to onGestureScroll. onFlig picks the
 * dominant axis and calls one of four direction hooks, all of which do nothing unless a subclass
 * overrides them.
 */
package com.velverio.views.sidemenu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class OnSwipeListener implements View.OnTouchListener {


    boolean enabled = false;
    View boundView = null;
    GestureListener gestureListener = new GestureListener();

    private final GestureDetector gestureDetector;

    public void onGestureScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {

    }

    public void onTouchDown(View v, MotionEvent event) {

    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public OnSwipeListener(Context ctx, boolean isEnabled) {
        gestureDetector = new GestureDetector(ctx, gestureListener);
        enabled = isEnabled;
    }

    /**
     * Ties between axes go to vertical. A swipe needs more than 100 pixels of travel and more than
     * 100 pixels per second on that axis. Example: 150 right, 40 up, 300 px/s horizontally calls
     * onSwipeRight. Hooks run inside the try, so an exception from an override is printed, not
     * thrown.
     */
    public void onFlig(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
        public View reqView;

        /**
         * Reporting down as handled lets the view keep delivering the gesture, so taps, flings and
         * scrolls can be detected.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            onFlig(e1, e2, velocityX, velocityY);
            return false; // Not Consumed
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTouchDown(reqView, e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            onGestureScroll(e1, e2, distanceX, distanceY);
            return false; // Not Consumed
        }

        /**
         * Depth-first search returning true if v or any descendant is a CircleMenuView.
         */
        private boolean isPielView(View v) {
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (isPielView(((ViewGroup) v).getChildAt(i)))
                        return true;
                }
            }
            return (v instanceof CircleMenuView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stored before dispatch so onSingleTapUp can pass the view to onTouchDown; the detector's
        // result decides whether the view's own touch handling still runs.
        gestureListener.reqView = v;
        return gestureDetector.onTouchEvent(event);
    }
}

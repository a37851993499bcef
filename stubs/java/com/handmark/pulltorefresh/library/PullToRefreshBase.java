// Stand-in for the pull-to-refresh library's PullToRefreshBase: a vertical LinearLayout holding
// a refreshing indicator and the refreshable view T. Dragging down while T is at its top (and
// no refresh is running) pulls the content down; letting go far enough starts a refresh: the
// indicator shows and OnRefreshListener.onRefresh is called; onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pulled content moves by half the finger's distance, as if on a spring. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final ProgressBar refreshingIndicator;
    private final int touchSlop;
    private final float refreshDistance;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * context.getResources().getDisplayMetrics().density;
        // A plain indeterminate ProgressBar, shown only while refreshing, stands where the library
        // draws a header with labels that follows the pull.
        refreshingIndicator = new ProgressBar(context);
        refreshingIndicator.setIndeterminate(true);
        refreshingIndicator.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(refreshingIndicator, indicatorParams);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the view that is pulled. */
    protected abstract T createRefreshableView(Context context);

    /** True when the refreshable view shows its very top, so a drag down means a pull. */
    protected abstract boolean isReadyForPull();

    protected T getInnerView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Ends the refreshing state started by a pull. */
    public void onRefreshComplete() {
        // The indicator is hidden at once, where the library scrolls its header back smoothly.
        refreshing = false;
        refreshingIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || !isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag from the top counts, where the library also has modes that
                // pull from the bottom end.
                if (event.getY() - downY > touchSlop && isReadyForPull())
                    pulling = true;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling)
            return super.onTouchEvent(event);
        float pulled = Math.max(0, event.getY() - downY) / FRICTION;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, -Math.round(pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The content snaps back at once, and a refresh that starts here does not keep the
                // pulled space open the way the library keeps its header in view.
                scrollTo(0, 0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= refreshDistance)
                    startRefresh();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        refreshingIndicator.setVisibility(VISIBLE);
        if (onRefreshListener != null)
            onRefreshListener.onRefresh(this);
    }
}

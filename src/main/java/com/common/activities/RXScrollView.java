/*
 * A ScrollView that changes nothing but passing every scroll change on to one optional listener.
 */
package com.common.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/* ScrollView that reports scroll position changes to a listener. */

public class RXScrollView extends ScrollView {
    public RXScrollView(Context context) {
        super(context);
    }

    public RXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RXScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null turns forwarding
     * off.
     */
    private ScrollViewListener scrollViewListener = null;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The super call runs first, so the listener is told after the view's own handling and
        // gets the new (l, t) and previous (oldl, oldt) offsets.
        if(scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}

// Stand-in for the pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase
// (LinearLayout, inflatable from XML) whose refreshable view is a ListView. Adapter, scroll
// listener and scrolling go to that inner ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        // The ListView gets neither the XML attributes nor the id android.R.id.list that the
        // library gives its inner list.
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getInnerView();
        if (list.getCount() == 0)
            return true;
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getInnerView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getInnerView().setOnScrollListener(listener);
    }

    /** Smoothly scrolls the inner list so the row at position ends offset px below its top. */
    public void setLvsmoothScrollToPositionFromTop(int position, int offset, int duration) {
        getInnerView().smoothScrollToPositionFromTop(position, offset, duration);
    }
}

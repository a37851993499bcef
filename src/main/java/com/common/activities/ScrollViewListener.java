/*
 * Callback carrying a RXScrollView's new and previous x and y scroll offsets.
 */
package com.common.activities;

public interface ScrollViewListener {

	void onScrollChanged(RXScrollView scrollView, int x, int y, int oldx, int oldy);

}

/*
 * Detects the soft keyboard from its own height alone. fullHeight, lastWidth and keyboardShown
 * carry state from one size change to the next, so only a change of the shown state reaches the
 * listener, once per change.
 */
package com.product.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that tells its listener when the soft keyboard shows and hides. With the window
 * resized for the keyboard, the layout's height drops by the keyboard's height while it shows;
 * a drop of more than a quarter of the tallest height seen at this width counts as the keyboard.
 */
public class MyLayout extends RelativeLayout {

	public interface OnSoftKeyboardListener {
		void onShown();

		void onHidden();
	}

	private OnSoftKeyboardListener onSoftKeyboardListener;
	/**
	 * Tallest height seen at lastWidth; 0 before the first size change.
	 */
	private int fullHeight = 0;
	private int lastWidth = 0;
	/**
	 * Last state sent to the listener; it starts hidden, so a first layout without a keyboard
	 * sends nothing.
	 */
	private boolean keyboardShown = false;

	public MyLayout(Context context) {
		super(context);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
		this.onSoftKeyboardListener = listener;
	}

	/**
	 * Called on every change of the layout's size, also when the measure was cached.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		if (width != lastWidth) {
			// A new width (rotation) starts the tallest height again.
			lastWidth = width;
			fullHeight = height;
		} else if (height > fullHeight) {
			fullHeight = height;
		}

		// With fullHeight 1600 the limit is 1600 / 4 = 400: at height 1100 the drop of 500 counts
		// as shown, at 1300 the drop of 300 does not. A height of 0 never counts.
		final boolean shown = height > 0 && fullHeight - height > fullHeight / 4;
		if (shown != keyboardShown) {
			keyboardShown = shown;
			// Posted, so the listener changes views after this layout pass, not inside it.
			post(new Runnable() {
				@Override
				public void run() {
					// The listener is read when the runnable runs, so one set just after the
					// change still hears it.
					if (onSoftKeyboardListener != null) {
						if (shown)
							onSoftKeyboardListener.onShown();
						else
							onSoftKeyboardListener.onHidden();
					}
				}
			});
		}
	}
}

/*
 * Extends WebView to give the app its own view type; both constructors pass straight to WebView
 * and add no behaviour.
 */
package com.product.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, created in code or inflated from a layout.
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * EditText whose typeface is chosen once at construction. If the Constant HelveticaNeue TrueType
 * test accepts the "sysId" preference, it uses Constant.HELVETICANEUE_M_FONT_TTF; otherwise it
 * uses the asset fonts/Helvetica.otf. The choice runs after the superclass constructor, so it
 * replaces any XML typeface, and it is skipped in the layout editor.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.EditText;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class EditText_Medium extends EditText {
	public EditText_Medium(Context context) {
		super(context);
		if (!isInEditMode())
			setFont();
	}

	public EditText_Medium(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public EditText_Medium(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	private void setFont() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// An unset key yields the empty string, which then gets whatever the predicate returns for
		// it.
		String apiUrl = prefs.getString("sysId", "");

		if (Constant.isAppSupportHelveticaNeueTrueTypeFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_M_FONT_TTF);
			super.setTypeface(font);

		} else {
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.otf");
			super.setTypeface(font1);

		}
	}
}

/*
 * EditText that always uses the asset named by Constant.YanoneKaffee_REG_FONT, with no preference
 * lookup. Each constructor applies it after super, so it replaces any XML typeface, and the layout
 * editor skips the load.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.product.util.Constant;

public class EditText_SAL_Regular extends EditText {
	public EditText_SAL_Regular(Context context) {
		super(context);
		if (!isInEditMode())
			setFont();
	}

	public EditText_SAL_Regular(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public EditText_SAL_Regular(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	private void setFont() {
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
				Constant.YanoneKaffee_REG_FONT);
		super.setTypeface(font);
	}
}

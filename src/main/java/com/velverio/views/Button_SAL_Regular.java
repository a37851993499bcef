/*
 * Button with a fixed typeface. Each constructor, outside the layout editor, loads the asset named
 * by Constant.YanoneKaffee_REG_FONT after super, so no preference value affects the result.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.product.util.Constant;

public class Button_SAL_Regular extends Button {
	public Button_SAL_Regular(Context context) {
		super(context);
		if (!isInEditMode())
			setFont();
	}

	public Button_SAL_Regular(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public Button_SAL_Regular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * This is the same asset the preference-driven regular views choose when
	 * isAppSupportYanoneKaffeeFont accepts the stored value.
	 */
	private void setFont() {

		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
				Constant.YanoneKaffee_REG_FONT);
		super.setTypeface(font);

	}
}

/*
 * Button that always draws its text in the bundled asset fonts/blue highway bd.otf. The font is
 * loaded in each constructor after super and skipped when the view is rendered in the layout
 * editor.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class Button_Myriad extends Button {
	public Button_Myriad(Context context) {
		super(context);
		if (!isInEditMode())
			setFont();
	}

	public Button_Myriad(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public Button_Myriad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * A missing asset makes createFromAsset throw during construction.
	 */
	private void setFont() {
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/blue highway bd.otf");
		super.setTypeface(font);
	}
}

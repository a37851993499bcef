/*
 * TextView that always gets the YanoneKaffee regular asset after construction, except in edit
 * mode, with no preference lookup.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.product.util.Constant;

public class TextViewSAL_Regular extends TextView {

  public TextViewSAL_Regular(Context context) {
	super(context);
	if (!isInEditMode())
	  setFont();
  }

  public TextViewSAL_Regular(Context context, AttributeSet attrs) {
	super(context, attrs);
	if (!isInEditMode())
	  setFont();
  }

  public TextViewSAL_Regular(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	if (!isInEditMode())
	  setFont();
  }

  private void setFont() {
	// Loads a fresh Typeface from assets for each view built.
	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_REG_FONT));

  }
}

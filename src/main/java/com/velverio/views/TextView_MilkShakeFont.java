/*
 * TextView that, outside edit mode, uses the MilkShake asset when the "sysId" preference passes
 * its Constant check and the Helvetica asset otherwise. The id is read through
 * BaseActivity.getActivityContext during construction.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class TextView_MilkShakeFont extends TextView {

  public TextView_MilkShakeFont(Context context) {
	super(context);
	if (!isInEditMode())
	  setFont();
  }

  public TextView_MilkShakeFont(Context context, AttributeSet attrs) {
	super(context, attrs);
	if (!isInEditMode())
	  setFont();
  }

  public TextView_MilkShakeFont(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	if (!isInEditMode())
	  setFont();
  }

  private void setFont() {
    String sysId = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).getString(
		"sysId", "");
    // An id that fails the check, including a missing one read as "", gets the fallback.
    if(Constant.isAppSupportMilkShakeTrueTypeFont(sysId)){
      super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MILKSHAKE_FONT_TTF));
    }
    else {
      super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.otf"));
    }
  }
}

/*
 * Draws a TextView's text turned a quarter turn counterclockwise, reading bottom to top and
 * centred along the view's height, in a bold typeface chosen from assets by the stored "sysId".
 * The constructors pick the face the same way the regular view does. onMeasure keeps the size
 * TextView computes for horizontal text and caches it in two fields. onDraw reads those fields to
 * move and rotate the canvas and draws the string itself instead of calling the superclass draw,
 * so only this one line of text appears.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class VerticalTV_Bold_Center extends TextView {

	/**
	 * Refilled by every onDraw, so drawing allocates no new Rect.
	 */
	private final Rect _bounds = new Rect();
	/**
	 * Both sizes are written only by onMeasure and read by onDraw; they stay 0 until the first
	 * measure pass.
	 */
	private int _height;
	private int _width;

	public VerticalTV_Bold_Center(Context context) {
		super(context);

		if(!isInEditMode())
			setFont();
	}

	public VerticalTV_Bold_Center(Context context, AttributeSet attrs) {
		super(context, attrs);

		if(!isInEditMode())
			setFont();
	}

	public VerticalTV_Bold_Center(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		if(!isInEditMode())
			setFont();
	}

	private void setFont() {

		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String sysId = app_preferences.getString("sysId","");

		if(app_preferences.getString("sysId", "").equals("crsm")) {
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							"fonts/ARIALBD.TTF"));

		}else if (Constant.isAppSupportCalibriFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.CALIBRI_BOLD_FONT));

		}else if (Constant.isAppSupportYanoneKaffeeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.YanoneKaffee_B_FONT));

		}else if (Constant.isAppSupportMyriadFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.MYRIAD_B_FONT));

		}else if (Constant.isAppSupportMontFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.MONT_BOLD_FONT));

		}else if (Constant.isAppSupportRobotoFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Roboto_B_FONT));

		}else if (Constant.isAppSupportRobotoRegularFontAlone(sysId)){
			// Unlike the regular view, the Roboto and Futura predicates each get a separate
			// branch, and the regular-only variants still load regular files in this bold view.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Roboto_REG_FONT));

		}else if (Constant.isAppSupportFuturaFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.FuturaStd_B_FONT));

		}else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.FuturaStd_BM_FONT));

		}else if (Constant.isAppSupportFuturaFontRegAlone(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.FuturaStd_REG_FONT));

		}else if (Constant.isAppSupportArnoldBoecklinFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.ArnoldBoecklin_B_FONT));

		}else if (Constant.isAppSupportRopaSansFont(sysId)){
			// Ropa Sans, DDin and Palatino load their regular constants here even though the view
			// is bold.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.RopaSans_R_FONT));

		}else if (Constant.isAppSupportHelveticaFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Helvetica_B_FONT));

		}else if (Constant.isAppSupportDDinFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.DDIN_R_FONT));

		}else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.PalatinoLinoType_R_FONT));

		}else if (Constant.isAppSupportProximaNovaTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Proxima_Nova_B_FONT));

		}else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)|| Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
			// Both Brandon Grotesque predicates load the regular file in this view; the
			// left-aligned bold view gives the first a bold file.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.BrandonGrotesque_R_FONT));

		}else if (Constant.isAppSupportKhantTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.KHANT_BOLD_REG_FONT));

		}else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.BASISGROTESQ_BOLDREG_FONT));

		}else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.CenturyGothic_B_FONT));

		}else if (Constant.isAppSupportDDinTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.DDIN_B_FONT_TTF));

		}else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.WORKSANS_B_FONT_TTF));

		}else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.OPENSANS_B_FONT_TTF));

		}else if (Constant.isAppSupportGothamTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.GOTHAM_B_FONT_TTF));

		}else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.HELVETICANEUE_B_FONT_TTF));

		}

		else{
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							"fonts/Helvetica-Bold.otf"));

		}
	}//setFont

	private String text() {
		// toString drops any spans, so styled text is drawn as plain characters in one paint.
		return super.getText().toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saved so that restore undoes the translate and rotate below and they do not carry over
		// to other drawing on this canvas.
		canvas.save();
		// Moves the origin to the bottom-right corner; after the -90 degree turn, local x runs up
		// the view and local y runs to the right.
		canvas.translate(_width, _height);
		canvas.rotate(-90.f);

		TextPaint paint = getPaint();
		// With CENTER alignment the text's midpoint lands at local x = _height/2, which is screen
		// y = _height/2. Example: height 200 puts the midpoint at y 100, and a 120-px-wide string
		// spans from y 160 up to y 40; text wider than the height runs past both edges.
		int paddingTop = _height / 2;
		paint.setTextAlign(Paint.Align.CENTER);
		// Takes the default color of the color state list, so pressed, disabled or other state
		// colors are not applied.
		paint.setColor(getTextColors().getDefaultColor());
		String text = text();
		paint.getTextBounds(text, 0, text.length(), _bounds);
		// Bounds are measured from the baseline, so centerY is negative for glyphs above it, and
		// using it as the baseline puts the baseline that many pixels left of the right edge, with
		// the glyphs extending further left. Example: top -20 and bottom 0 give centerY -10, so
		// the glyphs span screen x from width-30 to width-10.
		canvas.drawText(text, paddingTop, _bounds.centerY(), paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height are not swapped, so a wrap_content view is sized for horizontal text
		// while onDraw lays the text along the height; setMeasuredDimension stores the same values
		// super already measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		_height = getMeasuredHeight();
		_width = getMeasuredWidth();
		setMeasuredDimension(_width, _height);
	}

}//VerticalTV_Bold_Center

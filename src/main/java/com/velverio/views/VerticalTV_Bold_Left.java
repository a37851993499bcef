/*
 * Draws a TextView's text turned a quarter turn counterclockwise, starting at the bottom edge and
 * reading upward, in a bold typeface chosen from assets by the stored "sysId". Outside edit mode,
 * each constructor calls setFont, whose if/else chain picks one asset per id and falls back to a
 * bold Helvetica file. onMeasure caches the size TextView computes for horizontal text, and onDraw
 * uses it to rotate the canvas and draw the string itself without the superclass draw, so padding
 * and gravity are not applied.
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

public class VerticalTV_Bold_Left extends TextView {

	/**
	 * Refilled on every draw by getTextBounds, so drawing allocates no new Rect.
	 */
	private final Rect _bounds = new Rect();
	/**
	 * Written only in onMeasure and read in onDraw; both stay 0 until the view has been measured.
	 */
	private int _height;
	private int _width;

	public VerticalTV_Bold_Left(Context context) {
		super(context);
		if(!isInEditMode())
			setFont();
	}

	public VerticalTV_Bold_Left(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode())
			setFont();
	}

	public VerticalTV_Bold_Left(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode())
			setFont();
	}

	private void setFont() {

		// Read through the static BaseActivity.getActivityContext, so that field needs a usable
		// Context whenever one of these views is created.
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String sysId = app_preferences.getString("sysId","");

		if(app_preferences.getString("sysId", "").equals("crsm")) {
			// "crsm" is tested first, so it gets the bold Arial file before any Constant predicate
			// is consulted.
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
			// The regular-only Roboto and Futura predicates load regular files even in this bold
			// view.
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

		}else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)){
			// Here the two Brandon Grotesque predicates split: the first gets the bold file and
			// the regular-only one the regular file, whereas the centred view gives both the
			// regular file.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.BrandonGrotesque_B_FONT));

		}else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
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
			// This view loads the HELVETICANEUE_M constant, where the centred view uses the _B
			// one.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.HELVETICANEUE_M_FONT_TTF));

		}

		else{
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							"fonts/Helvetica-Bold.otf"));

		}
	}//setFont

	private String text() {
		// Converting to String drops any spans, so styling in the text is not drawn.
		return super.getText().toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saved so the transform below is undone by restore at the end of the method.
		canvas.save();
		// After this translate and the -90 degree turn, the origin sits at the bottom-right
		// corner, local x points up the view and local y points right.
		canvas.translate(_width, _height);
		canvas.rotate(-90.f);

		// This is the view's own TextPaint, so the alignment and color set here remain on it after
		// drawing.
		TextPaint paint = getPaint();

		paint.setTextAlign(Paint.Align.LEFT);
		// Uses only the default color of the state list, so state-specific colors such as disabled
		// are not shown.
		paint.setColor(getTextColors().getDefaultColor());
		String text = text();
		paint.getTextBounds(text, 0, text.length(), _bounds);
		// LEFT alignment at x 0 starts the text at the bottom edge. Example: height 200 and a
		// 80-px-wide string cover screen y 200 up to 120; text wider than the height runs past the
		// top. The baseline sits at centerY, which is negative, so with top -20 and bottom 0 the
		// glyphs lie between width-30 and width-10.
		canvas.drawText(text, 0, _bounds.centerY(), paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass measures for horizontal text; the result is cached unchanged and not
		// swapped, so the height must be long enough for the text's width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		_height = getMeasuredHeight();
		_width = getMeasuredWidth();
		setMeasuredDimension(_width, _height);
	}

}//VerticalTV_Bold_Left

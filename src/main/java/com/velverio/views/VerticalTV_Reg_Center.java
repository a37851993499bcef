/*
 * Draws a TextView's text turned a quarter turn so it reads from bottom to top, centered along the
 * view's height, in a regular-weight typeface chosen from a stored system id. The typeface is
 * applied once at construction through setFont, unless the view is in the layout editor. onMeasure
 * measures as an ordinary TextView and caches the result in two fields that onDraw uses as its
 * rotation origin, so a measure pass must run before the text can land in place.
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

public class VerticalTV_Reg_Center extends TextView {
	/**
	 * Filled by getTextBounds on each draw and reused, so no Rect is created per frame.
	 */
	private final Rect _bounds = new Rect();
	/**
	 * Written only in onMeasure; onDraw translates by them, and they are 0 before the first
	 * measure.
	 */
	private int _width, _height;

	public VerticalTV_Reg_Center(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setFont();
		}
	}

	public VerticalTV_Reg_Center(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setFont();
		}
	}

	public VerticalTV_Reg_Center(Context context) {
		super(context);
		if (!isInEditMode()) {
			setFont();
		}
	}

	/**
	 * Walks the conditions top to bottom and stops at the first that holds, so reordering branches
	 * changes which asset an id matching several checks gets. Several branches name the same
	 * asset, such as the three Futura checks, so order among those does not alter the result.
	 */
	private void setFont() {

		// The static BaseActivity context supplies the preferences, so it has to be usable
		// whenever this view is constructed.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);

		// An absent "sysId" key yields the empty string, and that is what every Constant check
		// then receives.
		String systemID = settings.getString("sysId", "");

		// Checked first, so this id gets the Arial asset no matter what the Constant checks would
		// say.
		if (settings.getString("sysId", "").equals("crsm")) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ARIAL.TTF"));
		} else if (Constant.isAppSupportCalibriFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.CALIBRI_REGULAR_FONT));
		} else if (Constant.isAppSupportYanoneKaffeeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.YanoneKaffee_REG_FONT));
		} else if (Constant.isAppSupportMyriadFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.MYRIAD_REG_FONT));
		} else if (Constant.isAppSupportMontFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.MONT_REGULAR_FONT));
		} else if (Constant.isAppSupportRobotoFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.Roboto_REG_FONT));
		} else if (Constant.isAppSupportRobotoRegularFontAlone(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.Roboto_REG_FONT));
		} else if (Constant.isAppSupportFuturaFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.FuturaStd_REG_FONT));
		}

		else if (Constant.isAppSupportFuturaFontWithMediumBold(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.FuturaStd_REG_FONT));
		} else if (Constant.isAppSupportFuturaFontRegAlone(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.FuturaStd_REG_FONT));
		} else if (Constant.isAppSupportArnoldBoecklinFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.ArnoldBoecklin_REG_FONT));
		} else if (Constant.isAppSupportRopaSansFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.RopaSans_R_FONT));
		}

		else if (Constant.isAppSupportHelveticaFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.Helvetica_R_FONT));
		}

		else if (Constant.isAppSupportDDinFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.DDIN_R_FONT));
		}

		else if (Constant.isAppSupportPalatinoLinoTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.PalatinoLinoType_R_FONT));
		} else if (Constant.isAppSupportProximaNovaTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.Proxima_Nova_R_FONT));
		} else if (Constant.isAppSupportBrandonGrotesqueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.BrandonGrotesque_R_FONT));
		} else if (Constant
				.isAppSupportBrandonGrotesqueTypeFontRegularOnly(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.BrandonGrotesque_R_FONT));
		} else if (Constant.isAppSupportKhantTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.KHANT_BOLD_REG_FONT));
		} else if (Constant.isAppSupportBasisGrotesqueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.BASISGROTESQ_BOLDREG_FONT));
		} else if (Constant.isAppSupportCenturyGothicTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.CenturyGothic_R_FONT));
		} else if (Constant.isAppSupportDDinTrueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.DDIN_R_FONT_TTF));
		} else if (Constant.isAppSupportWorksSansTrueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.WORKSANS_R_FONT_TTF));
		} else if (Constant.isAppSupportOpenSansTrueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.OPENSANS_R_FONT_TTF));
		} else if (Constant.isAppSupportGothamTrueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.GOTHAM_R_FONT_TTF));
		}

		else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(systemID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					Constant.HELVETICANEUE_R_FONT_TTF));
		}

		else {
			// Reached only when the literal id and every Constant check above fail.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Helvetica.otf"));
		}
	}

	/**
	 * Converting to String discards spans, so any styling inside the text is not drawn.
	 */
	private String text() {
		return super.getText().toString();
	}

	/**
	 * Does not call super.onDraw, so TextView's normal text drawing is replaced by the single
	 * rotated drawText below.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		// Rotate so the text runs from bottom to top
		canvas.translate(_width, _height);
		// Together with the translate, this maps a point (x, y) to screen (_width + y, _height -
		// x), so x grows upward from the bottom edge.
		canvas.rotate(-90);

		final TextPaint p = getPaint();

		// With center alignment the text's midpoint sits at x = _height / 2; e.g. height 200 and
		// text 80 wide puts the text from x 60 to 140, screen y 140 up to 60.
		int center = _height / 2;

		p.setTextAlign(Paint.Align.CENTER);

		// Uses only the default color from the color list, so state-specific colors are ignored,
		// and sets it on TextView's shared paint.
		p.setColor(getTextColors().getDefaultColor());
		final String s = text();
		p.getTextBounds(s, 0, s.length(), _bounds);
		// Baseline y equals the bounds' centerY, which is negative for ordinary text, so the
		// glyphs sit just inside the right edge.
		canvas.drawText(s, center, _bounds.centerY(), p);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		_height = getMeasuredHeight();
		_width = getMeasuredWidth();
		// Stores the measured size and reapplies it as is, so layout reserves the space of
		// unrotated text.
		setMeasuredDimension(_width, _height);
	}

}

/*
 * Draws a TextView's text turned a quarter turn counterclockwise, so it reads bottom to top along
 * the view's right edge, in a typeface picked from a stored system id. Each constructor loads that
 * font from the app's assets unless the view is shown in a layout editor. onMeasure records the
 * measured size, and onDraw later uses it to place the rotated text, so drawing depends on a
 * measure pass having run first.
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

public class VerticalTV_Reg_Right extends TextView {

	/**
	 * Reused by every onDraw to hold the text's bounds, so drawing a frame allocates no new Rect.
	 */
	private final Rect _bounds = new Rect();

	/**
	 * Size saved by onMeasure. Both stay 0 until the first measure, and onDraw moves the origin to
	 * the bottom-right corner with them.
	 */
	private int _width;
	private int _height;

	public VerticalTV_Reg_Right(Context context) {
		super(context);

		// Skipped in the layout editor preview, which then shows the default typeface without
		// touching preferences or assets.
		if (!isInEditMode()) {
			setFont();
		}
	}

	public VerticalTV_Reg_Right(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode()) {
			setFont();
		}
	}

	public VerticalTV_Reg_Right(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		if (!isInEditMode()) {
			setFont();
		}
	}

	@SuppressWarnings("deprecation")
	private void setFont() {

        // Reads "sysId" from the default preferences of the static activity context, with the
        // empty string when the key is absent.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        String sysId = sharedPreferences.getString("sysId", "");

		String FONT_NAME;

        // The checks run in order and the first match wins, so a sysId accepted by two checks gets
        // the earlier font; "crsm" is tested before any Constant lookup and gets Arial.
        if (sysId.equals("crsm")) {
            FONT_NAME = "fonts/ARIAL.TTF";
        } else if (Constant.isAppSupportCalibriFont(sysId)) {
			FONT_NAME = Constant.CALIBRI_REGULAR_FONT;
        } else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
			FONT_NAME = Constant.YanoneKaffee_REG_FONT;
		}else if (Constant.isAppSupportMyriadFont(sysId)) {
			FONT_NAME = Constant.MYRIAD_REG_FONT;
		}else if (Constant.isAppSupportMontFont(sysId)) {
            FONT_NAME = Constant.MONT_REGULAR_FONT;
        }else if (Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            FONT_NAME = Constant.Roboto_REG_FONT;
        }else if (Constant.isAppSupportFuturaFont(sysId) || Constant.isAppSupportFuturaFontWithMediumBold(sysId) || Constant.isAppSupportFuturaFontRegAlone(sysId)) {
			FONT_NAME = Constant.FuturaStd_REG_FONT;
		}else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
            FONT_NAME = Constant.ArnoldBoecklin_REG_FONT;
        }else if (Constant.isAppSupportRopaSansFont(sysId)) {
            FONT_NAME = Constant.RopaSans_R_FONT;
        }else if (Constant.isAppSupportHelveticaFont(sysId)) {
        FONT_NAME = Constant.Helvetica_R_FONT;
        }else if (Constant.isAppSupportDDinFont(sysId)) {
            FONT_NAME = Constant.DDIN_R_FONT;
        }else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            FONT_NAME = Constant.PalatinoLinoType_R_FONT;
        }else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            FONT_NAME = Constant.Proxima_Nova_R_FONT;
        }else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            FONT_NAME = Constant.BrandonGrotesque_R_FONT;
        }else if (Constant.isAppSupportKhantTypeFont(sysId)) {
            FONT_NAME = Constant.KHANT_BOLD_REG_FONT;
        }else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
            FONT_NAME = Constant.BASISGROTESQ_BOLDREG_FONT;
        }else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
            FONT_NAME = Constant.CenturyGothic_R_FONT;
        } else if(Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            FONT_NAME = Constant.DDIN_R_FONT_TTF;
        } else if(Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            FONT_NAME = Constant.WORKSANS_R_FONT_TTF;
        } else if(Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            FONT_NAME = Constant.OPENSANS_R_FONT_TTF;
        }  else if(Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            FONT_NAME = Constant.GOTHAM_R_FONT_TTF;
        }else if(Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            FONT_NAME = Constant.HELVETICANEUE_M_FONT_TTF;
        }else {
			// Used when no check above matches.
			FONT_NAME = "fonts/Helvetica.otf";
		}
		// createFromAsset throws if the path is not found in the assets, so every name chosen
		// above must match a packaged font file.
		super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				FONT_NAME));
	}

	private String text() {
		return super.getText().toString();
	}

	/**
	 * super.onDraw is not called, so only this rotated string is painted and the TextView's normal
	 * text rendering is replaced.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// After moving to the bottom-right corner and rotating -90 degrees, local x points up the
		// view and local y points right. save and restore undo this for anything drawn later.
		canvas.save();
		canvas.translate(_width, _height);
		canvas.rotate(-90);

		// get the TextPaint object
		final TextPaint textPaint = getPaint();

		// With RIGHT alignment the text ends at local x = _height, which is the top edge, and runs
		// downward from there toward the bottom.
		int lineHeight = _height;
		// set the text alignment
		textPaint.setTextAlign(Paint.Align.RIGHT);

		// set the text color
		// use the TextView's color
		textPaint.setColor(getTextColors().getDefaultColor());

		final String text = text();

		// measure the text bounds
		textPaint.getTextBounds(text, 0, text.length(), _bounds);

		// Bounds are relative to the baseline, so centerY is negative. For bounds spanning -20 to
		// 0, centerY is -10: the baseline sits 10 px left of the right edge and the glyphs fill
		// the strip 10 to 30 px inside it.
		canvas.drawText(text, lineHeight, _bounds.centerY(), textPaint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// remember the measured size for drawing
		_height = getMeasuredHeight();
		_width = getMeasuredWidth();

		// The TextView's own measurement is kept as is, with width and height not swapped for the
		// rotated text.
		setMeasuredDimension(_width, _height);
	}
}

package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

/**
 * TextView that shrinks its text in 2-pixel steps until it fits its box. It never goes below
 * mMinTextSize, and when even that size overflows it can end the last visible line with "...". The
 * typeface comes from the stored "sysId" preference.
 */
public class RXAutoResizeTV_Reg extends TextView {

	private static final String mEllipsis = "...";
	/**
	 * Set by text or size changes and cleared at the end of resizeText; onLayout resizes while it
	 * is set.
	 */
	private boolean mNeedsResize = false;
	/**
	 * In pixels, since resizeText applies every size with COMPLEX_UNIT_PX.
	 */
	public static final float MIN_TEXT_SIZE = 20f;

	public interface OnTextResizeListener {
		public void onTextResize(TextView textView, float oldSize, float newSize);
	}

	private OnTextResizeListener mTextResizeListener;

	/**
	 * Size in pixels that each resize starts from; while it is 0, resizeText does nothing.
	 */
	private float mTextSize;
	/**
	 * 0 means no cap; any positive value limits the starting size of a resize.
	 */
	private float mMaxTextSize = 0;
	private float mMinTextSize = MIN_TEXT_SIZE;

	private float mSpacingMult = 1.0f;
	private float mSpacingAdd = 0.0f;

	private boolean mAddEllipsis = true;

	public RXAutoResizeTV_Reg(Context context) {
		this(context, null);
		if (!isInEditMode()) {
			setFont();
		}
	}

	public RXAutoResizeTV_Reg(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (!isInEditMode()) {
			setFont();
		}
	}

	/**
	 * The other constructors chain here, so mTextSize always starts from the size given by the
	 * layout attributes or style.
	 */
	public RXAutoResizeTV_Reg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setFont();
		}
		// get the text size specified in layout xml
		mTextSize = getTextSize();
	}

	/**
	 * Height of source laid out at the given width and size. A copy of the paint is used so trial
	 * sizes never touch the view's own paint.
	 */
	private int getTextHeight(CharSequence source, TextPaint paint, int width, float textSize) {
		TextPaint paintCopy = new TextPaint(paint);
		paintCopy.setTextSize(textSize);
		StaticLayout staticLayout = new StaticLayout(source, paintCopy, width, Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
		return staticLayout.getHeight();
	}

	/**
	 * The first matching check wins, so the order decides the font when a sysId passes more than
	 * one check. Any sysId that no check accepts falls back to Helvetica.otf.
	 */
	private void setFont() {
		SharedPreferences preference;
		preference = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String sysid = preference.getString("sysId", "");
		Typeface font;
		if (Constant.isAppSupportCalibriFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_REGULAR_FONT);
		} else if (Constant.isAppSupportYanoneKaffeeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_REG_FONT);
		} else if (Constant.isAppSupportMyriadFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_REG_FONT);
		} else if (Constant.isAppSupportMontFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_REGULAR_FONT);
		} else if (Constant.isAppSupportRobotoFont(sysid) || Constant.isAppSupportRobotoRegularFontAlone(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT);
		} else if (Constant.isAppSupportFuturaFont(sysid) || Constant.isAppSupportFuturaFontWithMediumBold(sysid) || Constant.isAppSupportFuturaFontRegAlone(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
		} else if (Constant.isAppSupportArnoldBoecklinFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_REG_FONT);
		} else if (Constant.isAppSupportRopaSansFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
		} else if (Constant.isAppSupportHelveticaFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_R_FONT);
		} else if (Constant.isAppSupportDDinFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
		} else if (Constant.isAppSupportPalatinoLinoTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
		} else if (Constant.isAppSupportProximaNovaTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_R_FONT);
		} else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysid) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
		} else if (Constant.isAppSupportKhantTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
		} else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
		} else if (Constant.isAppSupportCenturyGothicTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_R_FONT);
		}

		else if (Constant.isAppSupportDDinTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT_TTF);
		} else if (Constant.isAppSupportWorksSansTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_R_FONT_TTF);
		} else if (Constant.isAppSupportOpenSansTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
		}

		else if (Constant.isAppSupportGothamTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_R_FONT_TTF);
		} else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_R_FONT_TTF);
		} else {
			font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.otf");
		}
		super.setTypeface(font);
		// Only the field changes here, not the view. Measurements use 1.1 at once, and resizeText
		// later passes it to the view through setLineSpacing.
		if (Constant.isAppSupportFuturaFontRegAlone(sysid)) {
			mSpacingMult = 1.1f;
		}
	}

	/**
	 * Register a callback to be invoked when the text is resized.
	 *
	 * @param onResizeListener
	 *            the On TextResize Listener to attach to this view
	 */
	public void setOnResizeListener(OnTextResizeListener onResizeListener) {
		mTextResizeListener = onResizeListener;
	}

	/**
	 * Return whether ellipsis should be added as needed
	 *
	 * @return whether ellipsis is added as needed
	 */
	public boolean getAddEllipsis() {
		return mAddEllipsis;
	}

	/**
	 * Set if ellipsis should be added as needed
	 *
	 * @param addEllipsis
	 *            If true, ellipsis will be added as needed. Default is true.
	 */
	public void setAddEllipsis(boolean addEllipsis) {
		mAddEllipsis = addEllipsis;
	}

	/**
	 * Returns the maximum size (in pixels) of the text in this View.
	 *
	 * @return the maximum size (in pixels) of the text in this View
	 */
	public float getMaxTextSize() {
		return mMaxTextSize;
	}

	/**
	 * Set the maximum text size
	 *
	 * @param maxTextSize
	 *            the maximum text size in pixels
	 */
	public void setMaxTextSize(float maxTextSize) {
		mMaxTextSize = maxTextSize;
		requestLayout();
		invalidate();
	}

	/**
	 * Returns the minimum size (in pixels) of the text in this View.
	 *
	 * @return the minimum size (in pixels) of the text in this View
	 */
	public float getMinTextSize() {
		return mMinTextSize;
	}

	/**
	 * Set the minimum text size to the given value. If the text size is set to less than the minimum size during a resize, the minimum size will be used instead.
	 *
	 * @param minTextSize
	 *            the minimum text size in pixels
	 */
	public void setMinTextSize(float minTextSize) {

		mMinTextSize = minTextSize;
		requestLayout();
		invalidate();
	}

	/**
	 * Keeps its own copy of the spacing because every measurement in this class builds a
	 * StaticLayout from these fields.
	 */
	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);

		mSpacingMult = mult;
		mSpacingAdd = add;
	}

	/**
	 * Set the text size to the given unit and value. See {@link TypedValue} for the possible dimension units.
	 *
	 * @param unit
	 *            The desired dimension unit.
	 * @param size
	 *            The desired size in the given units.
	 */
	@Override
	public void setTextSize(int unit, float size) {
		// resizeText applies its result through super.setTextSize, so mTextSize keeps the size
		// that each resize starts from.
		super.setTextSize(unit, size);

		mTextSize = getTextSize();

	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		mTextSize = getTextSize();
	}

	/**
	 * reset the text to the original size
	 */
	public void resetTextSize() {
		// Skipped while no size is known. Setting mMaxTextSize here also caps the starting size of
		// later resizes.
		if (mTextSize > 0) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			mMaxTextSize = mTextSize;
		}
	}

	/**
	 * Resize the text size with default width and height
	 */
	public void resizeText() {
		// Uses the current size minus plain padding. Before the first layout, width and height are
		// 0, so nothing happens.
		int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
		int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
		resizeText(widthLimit, heightLimit);
	}

	/**
	 * Resize the text size with specified width and height
	 */
	public void resizeText(int width, int height) {
		CharSequence text = getText();
		// Do not resize if the view does not have dimensions or there is no text
		if (text == null || text.length() == 0 || height <= 0 || width <= 0 || mTextSize == 0) {
			return;
		}

		// Measure the text as it is displayed, after any transformation
		CharSequence source = getTransformationMethod() != null ? getTransformationMethod().getTransformation(text, this) : text;

		// Get the text view's paint object
		TextPaint textPaint = getPaint();

		// Store the current text size
		float oldTextSize = textPaint.getTextSize();

		// If there is a max text size set, use the lesser of that and the default text size
		float targetTextSize = mMaxTextSize > 0 ? Math.min(mTextSize, mMaxTextSize) : mTextSize;

		// Get the required text height
		int textHeight = getTextHeight(source, textPaint, width, targetTextSize);

		// Steps down 2 pixels per pass and clamps at mMinTextSize, e.g. 31, 29, ..., 21, 20. If
		// the start size is already at or below the minimum, the loop does not run and that size
		// is kept, so the ellipsis step below is skipped too.
		while (textHeight > height && targetTextSize > mMinTextSize) {
			targetTextSize = Math.max(targetTextSize - 2, mMinTextSize);
			textHeight = getTextHeight(source, textPaint, width, targetTextSize);
		}

		// If we had reached our minimum text size and still don't fit, append an ellipsis
		if (mAddEllipsis && targetTextSize == mMinTextSize && textHeight > height) {
			// Draw using a static layout
			TextPaint ellipsisPaint = new TextPaint(textPaint);
			ellipsisPaint.setTextSize(targetTextSize);
			StaticLayout staticLayout = new StaticLayout(source, ellipsisPaint, width, Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, false);
			// Check that we have a least one line of rendered text
			if (staticLayout.getLineCount() > 0) {
				// Since the line at the specific vertical position would be cut off,
				// we must trim up to the previous line
				int lastLine = staticLayout.getLineForVertical(height) - 1;
				// If the text would not even fit on a single line, clear it
				if (lastLine < 0) {
					// Clearing the text fires onTextChanged, which flags another resize.
					setText("");
				}
				// Otherwise, trim to the previous line and add an ellipsis
				else {
					int start = staticLayout.getLineStart(lastLine);
					int end = staticLayout.getLineEnd(lastLine);
					float lineWidth = staticLayout.getLineWidth(lastLine);
					float ellipseWidth = ellipsisPaint.measureText(mEllipsis);

					// Trim characters off until we have enough room to draw the ellipsis
					while (width < lineWidth + ellipseWidth) {
						// --end runs before end + 1 is taken, so each pass measures the text with
						// the character at end still included, while the text kept below stops
						// before end. Example: a line from 10 to 25 is measured as 10..25 on the
						// first pass, and if that fits, 0..24 is kept.
						lineWidth = ellipsisPaint.measureText(source.subSequence(start, --end + 1).toString());
					}
					// setText fires onTextChanged, which restores mTextSize through resetTextSize.
					// The setTextSize call below runs afterwards, so the size chosen here is the
					// one that stays.
					setText(source.subSequence(0, end) + mEllipsis);
				}
			}
		}

		// Apply the final size and restore the stored line spacing
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
		// Pushes the stored spacing, including the 1.1 multiplier set in setFont, onto the view so
		// drawing matches the measured layout.
		setLineSpacing(mSpacingAdd, mSpacingMult);

		// Notify the listener if registered
		if (mTextResizeListener != null) {
			// Called on every completed resize, even when the size did not change.
			mTextResizeListener.onTextResize(this, oldTextSize, targetTextSize);
		}

		// Reset force resize flag
		mNeedsResize = false;
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		// Restores mTextSize and flags a resize so the next layout pass measures the new text.
		mNeedsResize = true;
		resetTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only a real change in width or height flags a resize.
		if (w != oldw || h != oldh) {
			mNeedsResize = true;
		}
	}

	/*
	 * Re size the font so the specified text fits in the text box * assuming the text box is the specified width.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Resizes before super.onLayout so the new size is in place for this pass. The limits
		// subtract compound padding, which includes any compound drawables, while resizeText()
		// subtracts only plain padding.
		if (changed || mNeedsResize) {
			int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
			resizeText(widthLimit, heightLimit);
		}
		super.onLayout(changed, left, top, right, bottom);
	}
}

/*
 * Button that resizes its text so the current string fits inside the padded view area, and that
 * loads a typeface chosen from the stored "sysId" preference. Each constructor first loads the
 * font and then calls initialize(), which copies the paint and sets up the fit state. After that,
 * text changes, size changes and the line-limit setters all lead into adjustTextSize.
 * adjustTextSize computes the available box and asks efficientTextSizeSearch for a pixel size,
 * taken either from a cache keyed by text length or from binarySearch probing sizes with
 * mSizeTester. The result is applied through super.setTextSize, while the overridden setTextSize
 * methods only record the upper bound.
 */
package com.velverio.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class RXButtonAutoResize_Reg extends Button {

	/**
	 * Stored in mMaxLines to mean there is no line cap; onTestSize skips the line-count check for
	 * it, and getMaxLines returns it unchanged.
	 */
	private static final int NO_LINE_LIMIT = -1;

	/**
	 * Probe used by binarySearch, which reads only the sign of the answer; an answer of 0 would
	 * stop the search at that size.
	 */
	private interface SizeTester {
		/**
		 * @param suggestedSize
		 *            Size of text to be tested
		 * @param availableSpace
		 *            available space in which text must fit
		 * @return an integer < 0 if after applying {@code suggestedSize} to
		 *         text, it takes less space than {@code availableSpace}, > 0
		 *         otherwise (text does not fit)
		 */
		public int onTestSize(int suggestedSize, RectF availableSpace);
	}

	/**
	 * Copy of the view's paint used only for measuring; onTestSize changes its text size freely,
	 * so probing never touches the paint that draws the button.
	 */
	private TextPaint mPaint;

	/**
	 * Upper bound of the search in pixels; it starts as the text size seen by initialize() and is
	 * replaced, converted to pixels, by each setTextSize call.
	 */
	private float mMaxTextSize;
	/**
	 * Lower bound of the search, used as a pixel value and cast to int, so 20.5 starts the search
	 * at 20.
	 */
	private float mMinTextSize = 20.0f;
	private int mMaxLines;
	/**
	 * Kept in step with setLineSpacing so multi-line probes lay out text with the same spacing the
	 * view draws.
	 */
	private float mSpacingMult = 1.0f;
	private float mSpacingAdd = 0.0f;
	/**
	 * Stays false through the superclass constructor, whose callbacks can reach adjustTextSize
	 * before the paint, rect, cache and mSizeTester exist.
	 */
	private boolean mInitiallized;
	/**
	 * Padded width from the latest adjustTextSize call; onTestSize wraps multi-line layouts at
	 * this width.
	 */
	private int mWidthLimit;
	private boolean mEnableSizeCache = true;

	/**
	 * Reused by onTestSize to hold the measured text bounds, so probes allocate no rect.
	 */
	private RectF mTextRect = new RectF();
	private RectF mAvailableSpaceRect;
	/**
	 * Maps text length to the fitted pixel size; SparseIntArray.get returns 0 for a missing key,
	 * so 0 doubles as "no entry".
	 */
	private SparseIntArray mTextCachedSizes;

	public RXButtonAutoResize_Reg(Context context) {
		super(context);
		// The font is set before initialize() so that the paint copied there already carries the
		// chosen typeface.
		if (!isInEditMode()) {
			setFontStyle();
		}
		initialize();
	}

	public RXButtonAutoResize_Reg(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setFontStyle();
		}
		initialize();
	}

	public RXButtonAutoResize_Reg(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setFontStyle();
		}
		initialize();
	}

	/**
	 * Fits the text into the measured size minus compound padding, which includes padding and
	 * drawables. Before initialize() it does nothing, and with no measured width it leaves the
	 * size as it is.
	 */
	private void adjustTextSize(String text) {
		if (!mInitiallized) {
			return;
		}
		int startSize = (int) mMinTextSize;
		int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
				- getCompoundPaddingTop();
		mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft()
				- getCompoundPaddingRight();
		if (mWidthLimit <= 0) {
			// Not measured yet; onSizeChanged fits the text once a width is known.
			return;
		}
		// Left and top stay 0, so right and bottom alone define the box, matching the text rect
		// that onTestSize moves to the origin.
		mAvailableSpaceRect.right = mWidthLimit;
		mAvailableSpaceRect.bottom = heightLimit;
		// Applied through super so that the fitted size does not overwrite mMaxTextSize or clear
		// the cache.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(
				startSize, (int) mMaxTextSize, mSizeTester, mAvailableSpaceRect));
	}

	/**
	 * Enables or disables size caching, enabling it will improve performance
	 * where you are animating a value inside TextView. This stores the font
	 * size against getText().length() Be careful though while enabling it as 0
	 * takes more space than 1 on some fonts and so on.
	 * 
	 * @param enable
	 *            enable font size caching
	 */
	public void enableSizeCache(boolean enable) {
		mEnableSizeCache = enable;
		// Cleared even when disabling, so turning caching back on never reuses sizes from an
		// earlier layout.
		mTextCachedSizes.clear();
		adjustTextSize(getText().toString());
	}

	@Override
	public int getMaxLines() {
		return mMaxLines;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Cached sizes depend on the box, so they are dropped on every size callback before
		// refitting.
		mTextCachedSizes.clear();
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			reAdjust();
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		// Runs on every edit and also during setText, so setText fits the text twice; before
		// initialize() the refit returns early.
		super.onTextChanged(text, start, before, after);
		reAdjust();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// Stores the spacing for later probes without refitting; it takes effect at the next text,
		// size or line-limit change.
		super.setLineSpacing(add, mult);
		mSpacingMult = mult;
		mSpacingAdd = add;
	}

	/**
	 * Sets the line count used as the limit when fitting the text, then
	 * readjusts the text size
	 */
	@Override
	public void setLines(int lines) {
		super.setLines(lines);
		mMaxLines = lines;
		reAdjust();
	}

	/**
	 * Set the lower text size limit and readjust the text size
	 * 
	 * @param minTextSize
	 *            lower text size limit
	 */
	public void setMinTextSize(float minTextSize) {
		mMinTextSize = minTextSize;
		reAdjust();
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		mMaxLines = maxlines;
		reAdjust();
	}

	@Override
	public void setSingleLine() {
		super.setSingleLine();
		mMaxLines = 1;
		reAdjust();
	}

	@Override
	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);
		// Turning single-line mode off removes the cap entirely, even if a max-lines value was set
		// earlier.
		mMaxLines = singleLine ? 1 : NO_LINE_LIMIT;
		reAdjust();
	}

	@Override
	public void setText(final CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		adjustTextSize(getText().toString());
	}

	@Override
	public void setTextSize(float size) {
		// Treats the value as sp and stores it as the upper bound in pixels; for example, 16 sp at
		// a scaled density of 2 becomes 32 px. The size shown on screen is the fitted one.
		mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		mTextCachedSizes.clear();
		adjustTextSize(getText().toString());
	}

	@Override
	public void setTextSize(int unit, float size) {
		final Context c = getContext();
		Resources r;

		// Falls back to system resources when there is no context, so the unit conversion still
		// has display metrics.
		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}
		mMaxTextSize = TypedValue.applyDimension(unit, size,
				r.getDisplayMetrics());
		mTextCachedSizes.clear();
		adjustTextSize(getText().toString());
	}

	/**
	 * Answers -1 when the text at the trial size fits the box and 1 when it does not, never 0.
	 * Single-line mode uses one line's font spacing and the full unwrapped width. Otherwise a
	 * StaticLayout wrapped at mWidthLimit supplies the height and the widest line, and too many
	 * lines fail at once.
	 */
	private final SizeTester mSizeTester = new SizeTester() {
		@Override
		@TargetApi(16)
		public int onTestSize(int suggestedSize, RectF availableSPace) {
			mPaint.setTextSize(suggestedSize);
			String text = getText().toString();
			boolean singleline = getMaxLines() == 1;
			if (singleline) {
				mTextRect.bottom = mPaint.getFontSpacing();
				mTextRect.right = mPaint.measureText(text);
			} else {
				StaticLayout layout = new StaticLayout(text, mPaint,
						mWidthLimit, Layout.Alignment.ALIGN_NORMAL, mSpacingMult,
						mSpacingAdd, true);
				if (getMaxLines() != NO_LINE_LIMIT 
						&& layout.getLineCount() > getMaxLines()) {
					return 1;
				}
				mTextRect.bottom = layout.getHeight();
				int maxWidth = -1;
				for (int i = 0; i < layout.getLineCount(); i++) {
					if (maxWidth < layout.getLineWidth(i)) {
						// The widest line, truncated to int, becomes the text width tested against
						// the box.
						maxWidth = (int) layout.getLineWidth(i);
					}
				}
				mTextRect.right = maxWidth;
			}

			mTextRect.offsetTo(0, 0);
			if (availableSPace.contains(mTextRect)) {
				return -1;
			}
			return 1;
		}
	};

	/* Re size the font so the specified text fits in the text box
	 * assuming the text box is the specified width.
	 */
	private static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
		// Searches sizes from start through end - 1; a fit moves lo up, and a miss moves hi down
		// and records it. Example with start 20, end 40 and text fitting up to 33: 29 fits, 34
		// misses (lastBest 33), then 31, 32 and 33 fit, lo reaches 34, and the result is 33.
		int lastBest = start;
		int lo = start;
		int hi = end - 1;
		int mid = 0;
		
		while (lo <= hi) {
			// The unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
			mid = (lo + hi) >>> 1;
				
			int midValCmp = sizeTester.onTestSize(mid, availableSpace);
			
			if (midValCmp < 0) {
				lastBest = lo;
				lo = mid + 1;
			} else if (midValCmp > 0) {
				hi = mid - 1;
				lastBest = hi;
			} else {
				return mid;
			}
		}
		// return the last best size found
		return lastBest;
	}

	/**
	 * Strings of equal length share one cached size until the cache is cleared, so "Go" and "OK"
	 * get whatever size was found first.
	 */
	private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
		
		if (!mEnableSizeCache) {
			return binarySearch(start, end, sizeTester, availableSpace);
		}
		
		String text = getText().toString();
		int key = text == null ? 0 : text.length();
		int size = mTextCachedSizes.get(key);
		// A stored size of 0 is indistinguishable from a missing entry and is searched again on
		// each call.
		if (size != 0) {
			return size;
		}
		
		size = binarySearch(start, end, sizeTester, availableSpace);
		
		mTextCachedSizes.put(key, size);
		return size;
	}

	private void initialize() {
		// Copied after the constructor's font step, so measurements use the chosen typeface;
		// typefaces set later do not reach this copy.
		mPaint = new TextPaint(getPaint());
		// The text size from XML or the theme becomes the initial maximum.
		mMaxTextSize = getTextSize();
		mAvailableSpaceRect = new RectF();
		mTextCachedSizes = new SparseIntArray();
		// mMaxLines has no field initializer, so a value stored by the overridden setMaxLines,
		// setLines or setSingleLine during the superclass constructor survives to here.
		if (mMaxLines == 0) {
			// no value was assigned during construction
			mMaxLines = NO_LINE_LIMIT;
		}
		mInitiallized = true;
	}

	private void reAdjust() {
		adjustTextSize(getText().toString());
	}

	/**
	 * Reads "sysId" from the default preferences of BaseActivity.getActivityContext and loads one
	 * asset font. Branches are tested in order and the first true one wins, so an ID accepted by
	 * several Constant checks gets the earliest. An ID that no check accepts gets the final
	 * fallback asset.
	 */
	private void setFontStyle() {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String currentSysID = prefs.getString("sysId","");
		
		// "crsm" is matched by exact string, ahead of all Constant checks.
		if (prefs.getString("sysId", "").equals("crsm")) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/ARIALBD.TTF"));
		}
		else if(Constant.isAppSupportCalibriFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.CALIBRI_REGULAR_FONT));
		}
		else if(Constant.isAppSupportYanoneKaffeeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.YanoneKaffee_REG_FONT));
		}
		else if (Constant.isAppSupportMyriadFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.MYRIAD_REG_FONT));
		}
		else if (Constant.isAppSupportMontFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.MONT_REGULAR_FONT));
		}
		else if (Constant.isAppSupportRobotoFont(currentSysID) || Constant.isAppSupportRobotoRegularFontAlone(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.Roboto_REG_FONT));
		}
		else if (Constant.isAppSupportFuturaFont(currentSysID) || Constant.isAppSupportFuturaFontWithMediumBold(currentSysID)
				|| Constant.isAppSupportFuturaFontRegAlone(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.FuturaStd_REG_FONT));
		}
		else if (Constant.isAppSupportArnoldBoecklinFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.ArnoldBoecklin_REG_FONT));
		}
		else if (Constant.isAppSupportRopaSansFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.RopaSans_R_FONT));
		}
		else if (Constant.isAppSupportHelveticaFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.Helvetica_R_FONT));
		}
		else if (Constant.isAppSupportDDinFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.DDIN_R_FONT));
		}
		else if (Constant.isAppSupportPalatinoLinoTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.PalatinoLinoType_R_FONT));
		}
		else if (Constant.isAppSupportProximaNovaTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.Proxima_Nova_R_FONT));
		}
		else if (Constant.isAppSupportBrandonGrotesqueTypeFont(currentSysID)
				||Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.BrandonGrotesque_R_FONT));
		}
		else if (Constant.isAppSupportKhantTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
		}
		else if (Constant.isAppSupportBasisGrotesqueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
		}
		else if (Constant.isAppSupportCenturyGothicTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_R_FONT));
		}
		//for True Type Fonts
		else if (Constant.isAppSupportDDinTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.DDIN_R_FONT_TTF));
		}
		else if (Constant.isAppSupportWorksSansTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.WORKSANS_R_FONT_TTF));
		}
		else if (Constant.isAppSupportOpenSansTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.OPENSANS_R_FONT_TTF));
		}
		else if (Constant.isAppSupportGothamTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.GOTHAM_R_FONT_TTF));
		}
		else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.HELVETICANEUE_R_FONT_TTF));
		}
		else {
			// Each view creates its own Typeface from the asset at construction.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Helvetica-Bold.otf"));
		}
	}
}

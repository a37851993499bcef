/*
 * Sets a preference-chosen typeface on a Button and then searches for a pixel text size that lets
 * the current text fit inside the padded content area. Changes to the text, the view size, the
 * line limits or the size bounds all lead to adjustTextSize. It measures the free box and hands it
 * to efficientTextSizeSearch, which either runs binarySearch directly or reads and fills a cache
 * keyed by text length. binarySearch asks mSizeTester whether each candidate size fits, laying the
 * text out with a private TextPaint copy. Construction runs setFont and then initialize, and
 * sizing stays disabled until initialize sets mInitiallized.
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

public class ButtonAutoResize_Bold extends Button {
    /**
     * Sentinel kept in mMaxLines meaning "no line limit". onTestSize skips its line-count check
     * when it sees this value.
     */
    private static final int NO_LINE_LIMIT = -1;
    
    /**
     * When false, every adjustment searches afresh and the cache is neither read nor written.
     */
    private boolean mEnableSizeCache = true;
    /**
     * False until the end of initialize, and adjustTextSize returns at once while it is false.
     * This covers the setText and setter calls the Button constructor makes before this class's
     * fields are ready.
     */
    private boolean mInitiallized;
    
    /**
     * mMaxTextSize is the exclusive upper search bound in pixels, taken from the initial text size
     * or the latest setTextSize call. mMinTextSize is the lower bound, truncated to int when used.
     * The spacing pair is fed only to StaticLayout for multi-line measurement.
     */
    private float mMaxTextSize, mMinTextSize = 20.0F, mSpacingMult = 1.0F, mSpacingAdd = 0.0F;
    /**
     * Content width from the last adjustment, read by onTestSize as the wrap width.
     */
    private int mWidthLimit;
    /**
     * mAvailableSpaceRect is created in initialize and reused with its left and top at 0.
     * mTextRect is reused by the tester to hold the measured text bounds.
     */
    private RectF mAvailableSpaceRect, mTextRect = new RectF();

    /**
     * This field has no initializer, so a value set through setLines, setMaxLines or setSingleLine
     * while the superclass was constructing survives. A value of 0 means none was set.
     */
    private int mMaxLines;
    
    /**
     * A copy of the view's paint, so that trying candidate sizes never changes the paint used for
     * drawing.
     */
    private TextPaint mPaint;

    /**
     * Maps a text length to the size found for it. It is cleared when the upper bound, the view
     * size or the cache setting changes.
     */
    private SparseIntArray mTextCachedSizes;
    
    public ButtonAutoResize_Bold(final Context context) {
        super(context);
        
        if (!isInEditMode())
			setFont();
		
		// initialize copies getPaint() into mPaint, so running it after setFont lets the measuring
		// paint carry the chosen typeface. The other two constructors keep the same order.
		initialize();
    }

    public ButtonAutoResize_Bold(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    
        if (!isInEditMode())
			setFont();
		
		initialize();
    }
    
    public ButtonAutoResize_Bold(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode())
			setFont();
		
		initialize();
    }

    /**
     * The box is the measured size minus the compound padding on each side. For example, a 300x100
     * view with 20 px on every side gives a 260x60 search box.
     */
    private void adjustTextSize(final String text) {
        if(!mInitiallized) {
            return;
        }
        final int startSize = (int)mMinTextSize;
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        mWidthLimit =  getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = heightLimit;
        // Applies the result through super.setTextSize in pixels, bypassing this class's override,
        // which would reset the upper bound and start another adjustment.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, (int)mMaxTextSize, mSizeTester, mAvailableSpaceRect));
    }

    /**
     * Searches from start to end - 1, so end itself is never tried. The tester answers -1 for fits
     * and 1 for too big. Example with start 20, end 60, where sizes up to 45 fit: 39 fits, 49 is
     * too big (lastBest 48), 44 fits, 46 is too big (lastBest 45), 45 fits, and the search returns
     * 45. If start is past end - 1, the loop never runs and start is returned.
     */
    private static int binarySearch(final int start, final int end, final SizeTester sizeTester, final RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid = 0;

        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            final int midValCmp = sizeTester.onTestSize(mid, availableSpace);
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
        // make sure to return last best
        // this is what should always be returned
        return lastBest;

    }

    /**
     * Because the key is only the text length, "OK" and "No" share one entry until the cache is
     * cleared. SparseIntArray.get returns 0 for a missing key, so a stored size of 0 is treated as
     * a miss and searched again.
     */
    private int efficientTextSizeSearch(final int start, final int end, final SizeTester sizeTester, final RectF availableSpace) {
        if (!mEnableSizeCache) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }
        String text = getText().toString();
        final int key = text == null ? 0 : text.length();
        int size = mTextCachedSizes.get(key);
        if (size != 0) {
            return size;
        }
        size = binarySearch(start, end, sizeTester, availableSpace);
        mTextCachedSizes.put(key, size);
        return size;
    }

    /**
     * mMaxTextSize takes the pixel size the view has at this point, from XML or the default, and
     * that becomes the search ceiling.
     */
    private void initialize() {
        mPaint = new TextPaint(getPaint());
        mMaxTextSize = getTextSize();
        mAvailableSpaceRect = new RectF();
        mTextCachedSizes = new SparseIntArray();
        if (mMaxLines == 0) {
            // no value was assigned during construction
            mMaxLines = NO_LINE_LIMIT;
        }
        mInitiallized = true;
    }

    private void reAdjust() {
        final String text = getText().toString();
        adjustTextSize(text);
    }
    
    /**
     * This follows the same chain as the other bold buttons, except that here the regular-only
     * Futura test comes after the bold and medium-bold Futura tests. An id that passes more than
     * one of those three can therefore get a different asset in this view.
     */
    private void setFont() {
		Typeface tf = null;
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String sysId = sharedPreferences.getString("sysId", "");
		
		// Re-reads the same key as sysId. The literal match wins over every Constant predicate
		// below.
		if (sharedPreferences.getString("sysId", "").equals("crsm")) {
			// Arial Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARIALBD.TTF");
		} else if (Constant.isAppSupportCalibriFont(sysId)){
			// Calibri Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT);
		} else if (Constant.isAppSupportYanoneKaffeeFont(sysId)){
			// YanoneKaffee Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT);
		} else if (Constant.isAppSupportMyriadFont(sysId)) {
			// Myriad Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT);
		} else if (Constant.isAppSupportMontFont(sysId)){
			// Mont Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT);
		} else if (Constant.isAppSupportRobotoFont(sysId)) {
			// Roboto Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT);
		} else if (Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
			// Roboto Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT);
		} else if (Constant.isAppSupportFuturaFont(sysId)) {
			// Futura Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_B_FONT);
		} else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
			// Futura Medium Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
		} else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
			// Futura Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
		} else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
			// Arnold B
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT);
		} else if (Constant.isAppSupportRopaSansFont(sysId)) {
			// Ropa Sans R
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
		} else if (Constant.isAppSupportHelveticaFont(sysId)) {
			// Helvetica Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT);
		} else if (Constant.isAppSupportDDinFont(sysId)) {
			// DDIN Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
		} else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
			// PalatinoLino Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
		} else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
			// ProximaNova Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT);
		} else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
			// BrandonGrotesque Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT);
		} else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
			// BrandonGrotesque Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
		} else if (Constant.isAppSupportKhantTypeFont(sysId)) {
			// Khant Bold OR Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
		} else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
			// Basis Grotesque Bold + Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
		} else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
			// CenturyGothic Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
		} else if (Constant.isAppSupportDDinTrueTypeFont(sysId)) {
			// From here the branches carry no label. Each one loads the asset Constant names for
			// the ids its predicate accepts.
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
		} else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
		} else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
		} else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
		} else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
		} 
		else {
			// Helvetica Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf");
		}
		
		
		// This runs before initialize, so the measuring paint copied there already uses this
		// typeface.
		setTypeface(tf);
	}
    
    
    /**
     * Sets whether size caching is enabled or not. It is enabled by default.
     *
     * @param enable
     *        True to enable size caching, false to disable it
     */
    public void enableSizeCache(final boolean enable) {
        mEnableSizeCache = enable;
        // The cache is cleared whichever way the flag goes, so sizes found under the old setting
        // are not reused. The text is then re-sized at once.
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public int getMaxLines() {
        // Returns the value tracked here, which is NO_LINE_LIMIT when unlimited, and onTestSize
        // relies on it.
        return mMaxLines;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Clears the cache on every call, because cached sizes depend on the box. Re-sizing then
        // happens only when the width or height really changed.
        mTextCachedSizes.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            reAdjust();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Every text edit re-runs sizing. With the cache on, only the first text of each length
        // pays for a search.
        reAdjust();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        // Stored only for StaticLayout. No re-adjust happens here, so the new spacing takes effect
        // at the next text or size change.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        // A fixed line count is also enforced as the maximum when testing sizes.
        mMaxLines = lines;
        reAdjust();
    }

    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
        reAdjust();
    }

    /**
     * @param minTextSize
     *        The minimum size to use for this view
     */
    public void setMinTextSize(final float minTextSize) {
        // The cache is not cleared here, so text lengths that already have an entry keep their
        // stored size. A minimum above mMaxTextSize - 1 makes binarySearch return the minimum
        // itself.
        mMinTextSize = minTextSize;
        reAdjust();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        // One line switches onTestSize to unwrapped measuring.
        mMaxLines = 1;
        reAdjust();
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        // Passing false sets no limit, not any earlier line count.
        mMaxLines = singleLine ? 1 : NO_LINE_LIMIT;
        reAdjust();
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        // A null text is sized as "". The tester itself reads getText(), so it measures whatever
        // super.setText stored.
        adjustTextSize(text == null ? "" : text.toString());
    }
    
    /**
     * Treats the size as sp, like TextView.setTextSize(float). For example, 14 sp at a scaled
     * density of 2 gives a 28 px ceiling.
     */
    @Override
    public void setTextSize(final float size) {
        // Super is not called; adjustTextSize applies the searched size.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // A new ceiling makes every cached size stale.
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context c = getContext();
        Resources r;

        // Falls back to system resources when there is no context, so unit conversion still works.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // Converts the size to pixels in the given unit. For example, COMPLEX_UNIT_DIP with 16 at
        // density 3 gives 48 px.
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    /**
     * This field initializer runs after the superclass constructor, so the tester exists by the
     * time initialize enables sizing.
     */
    private final SizeTester mSizeTester = new SizeTester() {
        @TargetApi(16)
        @Override
        public int onTestSize(final int suggestedSize, final RectF availableSpace) {
            // Candidate sizes are pixels, matching the COMPLEX_UNIT_PX that adjustTextSize
            // applies.
            mPaint.setTextSize(suggestedSize);
            final String text = getText().toString();
            // Exactly one line means no wrapping: the height is the font spacing and the width is
            // the full unwrapped text width.
            final boolean singleline = getMaxLines() == 1;
            if (singleline) {
                mTextRect.bottom = mPaint.getFontSpacing();
                mTextRect.right = mPaint.measureText(text);
            } else {
                // Wraps at the content width, clamped to 0 because a layout with a negative width
                // is rejected.
                final StaticLayout layout = new StaticLayout(text, mPaint, Math.max(0, mWidthLimit), Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
                // Needing more lines than the limit counts as too big, whatever the box size.
                if(getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                mTextRect.bottom = layout.getHeight();
                int maxWidth = -1;
                // The widest wrapped line sets the text width.
                for(int i = 0; i < layout.getLineCount(); i++) {
                    if(maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int)layout.getLineWidth(i);
                    }
                }
                mTextRect.right = maxWidth;
            }
            
            // Moving the rect to the origin lines it up with the available box, so contains
            // compares only width and height. A box that is still empty contains nothing, so every
            // size reports too big.
            mTextRect.offsetTo(0, 0);
            if (availableSpace.contains(mTextRect)) {
                // may be too small, don't worry we will find the best match
                return -1;
            }
            // else, too big
            return 1;
        }
    };
    
    /**
     * Contract used by binarySearch: a negative value means the size fits, a positive value means
     * it is too big, and 0 means an exact match that ends the search.
     */
    private static interface SizeTester {
        public int onTestSize(int suggestedSize, RectF availableSpace);
    }
}

/*
 * Sets a TextView's text size so the current text fits inside the view's padded bounds, searching
 * between a minimum and a maximum size in pixels. Size, text, line-limit and min or max size
 * changes call adjustTextSize, which measures the free area; efficientTextSizeSearch then returns
 * a size cached by text length or runs binarySearch, which asks the size tester whether each
 * candidate fits. The tester lays text out on a private copy of the paint and shares mWidthLimit
 * and a scratch rect with adjustTextSize, so the width must be written before the search starts.
 * Construction also applies a typeface chosen from a stored preference.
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
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class AttMidAutoResizeTV extends TextView {
    // Returns -1 when the text fits the available space at the given size, 1 otherwise.
    private interface SizeTester {
        int onTestSize(int textSize, RectF availableSpace);
    }

    /**
     * Scratch rectangle reused by every size test to hold the measured text extent, so no
     * rectangle is allocated per candidate size.
     */
    private RectF mTextRect = new RectF();
    /**
     * Only right and bottom are ever set, so left and top stay 0 and the rect lines up with
     * mTextRect after offsetTo(0, 0).
     */
    private RectF mAvailableSpaceRect;
    /**
     * Stays false until initialize runs at the end of each constructor. TextView's own constructor
     * can reach the overridden setters earlier, while the paint, rects and cache are still null,
     * and adjustTextSize returns at once in that case.
     */
    private boolean mInitiallized;

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 also means "not cached".
     */
    private SparseIntArray mTextCachedSizes;

    /**
     * Trial sizes are set on this copy, so the search never changes the paint the view draws with.
     */
    private TextPaint mPaint;
    /**
     * Upper bound of the search in pixels. It starts as the size from XML or style and is replaced
     * by either setTextSize override.
     */
    private float mMaxTextSize;

    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;
    /**
     * Lower bound of the search, used as pixels and truncated to int by adjustTextSize.
     */
    private float mMinTextSize = 20;
    /**
     * Wrap width for the tester's StaticLayout, written by adjustTextSize just before each search.
     */
    private int mWidthLimit;

    private static final int NO_LINE_LIMIT = -1;
    /**
     * NO_LINE_LIMIT means unlimited, and 1 selects the single-line measurement in the tester.
     */
    private int mMaxLines;
    private boolean mEnableSizeCache = true;

    private final SizeTester mSizeTester = new SizeTester() {

        @Override
        @TargetApi(16)
        public int onTestSize(int suggestedSize, RectF availableSPace) {
            // Only the private paint takes the trial size; the view's real size changes once,
            // after the search ends.
            mPaint.setTextSize(suggestedSize);
            String text = getText().toString();
            boolean singleLine = getMaxLines() == 1;
            if (singleLine) {
                // A single line is measured without wrapping: height is the font's line spacing
                // and width is the full advance of the text.
                mTextRect.bottom = mPaint.getFontSpacing();
                mTextRect.right = mPaint.measureText(text);
            } else {
                // Wraps at the width limit, clamped at 0 because the padded width can be negative
                // before layout. The final true includes font padding in the height.
                StaticLayout layout = new StaticLayout(text, mPaint, Math.max(0, mWidthLimit), Layout.Alignment.ALIGN_NORMAL,
                        mSpacingMult, mSpacingAdd, true);

                // Needing more lines than allowed counts as too big, whatever the height would be.
                if (getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }

                mTextRect.bottom = layout.getHeight();
                // Width is taken from the widest wrapped line, truncated to whole pixels, not from
                // the layout width.
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                mTextRect.right = maxWidth;
            }
            // Moves the extent to the origin so contains compares it with the available area,
            // which also starts at 0,0.
            mTextRect.offsetTo(0, 0);
            if (availableSPace.contains(mTextRect)) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    public AttMidAutoResizeTV(Context context) {
        super(context);
        // isInEditMode is true in the layout editor; skipping setFont there avoids reading
        // preferences and font assets.
        if (!isInEditMode()) {
            setFont();
        }
        // Runs after super() and setFont, so calls made during the TextView constructor did
        // nothing, and fitting starts with later size or text changes.
        initialize();
    }

    public AttMidAutoResizeTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
        initialize();
    }

    public AttMidAutoResizeTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
        initialize();
    }

    /**
     * Derives the free area from the measured size minus compound padding, then applies the
     * searched size in pixels. With a measured width of 300 and left and right padding of 10 each,
     * the wrap width is 280. Before measurement the measured values are 0, so the area is empty or
     * negative.
     */
    private void adjustTextSize(String text) {
        if (!mInitiallized) {
            return;
        }
        int startSize = (int) mMinTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = heightLimit;
        // Calls super so the override below is bypassed; otherwise the maximum would be reset to
        // this result and adjustTextSize would recurse.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, (int) mMaxTextSize,
                mSizeTester, mAvailableSpaceRect));
    }

    /**
     * Finds the largest size in start..end-1 that the tester accepts, relying on fit getting worse
     * as size grows. With start 20, end 40 and sizes up to 33 fitting: 29 fits (lo 30), 34 fails
     * (hi 33), 31 fits (lo 32), 32 fits (lo 33), 33 fits (lastBest 33, lo 34). The loop ends and
     * returns 33.
     */
    private static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        // end itself is never tried. If start is already past end-1, the loop is skipped and start
        // is returned.
        int hi = end - 1;
        int mid = 0;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                // After a miss, the new hi is the largest candidate that may still fit.
                lastBest = hi;
            } else {
                return mid;
            }
        }
        return lastBest;

    }

    /**
     * The key is only the text length, so two different texts of equal length share one stored
     * size until the cache is cleared.
     */
    private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        if (!mEnableSizeCache) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }
        String text = getText().toString();
        int key = (text == null) ? 0 : text.length();
        int size = mTextCachedSizes.get(key);
        // A stored 0 cannot be told apart from a missing entry, so a result of 0 is searched again
        // on every call.
        if (size != 0) {
            return size;
        }
        size = binarySearch(start, end, sizeTester, availableSpace);
        mTextCachedSizes.put(key, size);
        return size;
    }

    private void initialize() {
        mPaint = new TextPaint(getPaint());
        mMaxTextSize = getTextSize();
        mAvailableSpaceRect = new RectF();
        mTextCachedSizes = new SparseIntArray();
        // mMaxLines has no field initializer, so a value stored by an overridden line setter
        // during the TextView constructor is kept. 0 means none was stored, and it becomes
        // unlimited.
        if (mMaxLines == 0) {
            mMaxLines = NO_LINE_LIMIT;
        }
        mInitiallized = true;
    }

    private void reAdjust() {
        adjustTextSize(getText().toString());
    }

    /**
     * Walks an ordered chain of Constant checks on the stored sysId. The first check that passes
     * loads its asset; if none passes, the typeface from style or XML stays.
     */
    private void setFont() {
        // Preferences are reached through the static BaseActivity.getActivityContext, not through
        // this view's context.
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        String sysId = appPreferences.getString("sysId", "");
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            // Unlike the other branches, this asset path is a literal rather than a Constant.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN.otf"));
        } else if (Constant.isAppSupportFuturaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT));
        } else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT));
        } else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));
        } else if (Constant.isAppSupportRobotoFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT));
        } else if (Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT));
        } else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT));
        } else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT));
        } else if (Constant.isAppSupportMyriadFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT));
        } else if (Constant.isAppSupportMontFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT));
        } else if (Constant.isAppSupportCalibriFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT));
        } else if (Constant.isAppSupportRopaSansFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT));
        } else if (Constant.isAppSupportHelveticaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT));
        } else if (Constant.isAppSupportDDinFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
        } else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
        } else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
        } else if (Constant.isAppSupportKhantTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
        } else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
        } else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT));
        } else if (Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF));
        } else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF));
        } else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF));
        } else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF));
        } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF));
        }
    }

    /**
     * The cache is cleared whether enabling or disabling, then the text is fitted again.
     */
    public void enableSizeCache(boolean enable) {
        mEnableSizeCache = enable;
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cleared on every call because stored sizes were fitted to the old bounds; refitting only
        // happens when width or height actually differ.
        mTextCachedSizes.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            reAdjust();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Refits after each edit. setText fits as well, and with the cache on, the repeat call for
        // the same text length is answered from the cache.
        super.onTextChanged(text, start, before, after);
        reAdjust();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored for the tester's StaticLayout. No refit is triggered here, so the new spacing
        // applies from the next fit.
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // An exact line count is used as the line limit for fitting.
        mMaxLines = lines;
        reAdjust();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
        reAdjust();
    }

    public void setMinTextSize(float minTextSize) {
        // Used in pixels and truncated to int as the search's lower bound.
        mMinTextSize = minTextSize;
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
        // Turning single-line off lifts the limit entirely instead of restoring an earlier one.
        mMaxLines = singleLine ? 1 : NO_LINE_LIMIT;
        reAdjust();
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        adjustTextSize(text == null ? "" : text.toString());
    }

    @Override
    public void setTextSize(float size) {
        // Treats size as sp, like TextView.setTextSize(float), and stores it in pixels as the new
        // maximum; at a scaled density of 2.0, 20 sp gives 40 px. The super setter is not called,
        // because the displayed size is whatever the search picks.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        // Without a context, the system resources' display metrics are used for the conversion.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }
}

/*
 * Shrinks or grows a TextView's text so it fits the box inside its compound paddings. Outside the
 * layout editor, it also swaps in a typeface chosen from a stored "sysId" preference. Construction
 * loads the typeface, then copies the paint, records the starting text size as the upper bound and
 * turns fitting on; after that, changes to text, size, line limit or bounds each lead to
 * adjustTextSize. That method hands the inner box to a binary search whose probe lays the text out
 * at trial pixel sizes. While caching is on, each result is kept in a map keyed by text length
 * until a resize, a new maximum size or a cache toggle clears it.
 */
package com.velverio.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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

public class AttBottomAutoResizeTV_Reg extends TextView {

    /**
     * Probe contract for the search: a negative result means the text fits at the given pixel
     * size, a positive one means it is too big, and zero ends the search at that size.
     */
    private interface SizeTester {

        public int onTestSize(int suggestedSize, RectF availableSpace);

    }

    /**
     * Stored in mMaxLines when no line cap applies; the probe then skips its line-count check.
     */
    private static final int NO_LINE_LIMIT = -1;

    private RectF mAvailableSpaceRect;

    /**
     * Maps text length to fitted pixel size; an entry of 0 reads the same as a missing one, so a
     * result of 0 is never reused.
     */
    private SparseIntArray mTextCachedSizes;

    private TextPaint mPaint;

    /**
     * Pixel bounds of the search: the maximum starts as the text size at construction and is
     * replaced by setTextSize, while the minimum defaults to 20 px and is changed by
     * setMinTextSize.
     */
    private float mMaxTextSize, mMinTextSize = 20.0f;

    /**
     * Passed to the probe's StaticLayout so multi-line measurements use the view's line spacing.
     */
    private float mSpacingMult = 1.0f, mSpacingAdd = 0.0f;

    /**
     * Line limit read by the probe: 1 selects single-line measurement and NO_LINE_LIMIT removes
     * the cap. Having no initializer, it keeps any value the TextView constructor set through the
     * overrides below.
     */
    private int mMaxLines;

    private boolean mEnableSizeCache = true;

    /**
     * Stays false while the TextView constructor runs, when overrides can already fire but the
     * map, rect and tester are still null; adjustTextSize does nothing until initialize sets it.
     */
    private boolean mInitiallized;

    /**
     * Scratch rect the probe fills with the measured text's width and height.
     */
    private RectF mTextRect = new RectF();

    /**
     * Inner width from the latest adjustTextSize call; the probe wraps multi-line text to it.
     */
    private int mWidthLimit;

    public AttBottomAutoResizeTV_Reg(final Context context) {
        super(context);
        // Skipped in the layout editor, where the preference store and font assets are not read.
        if(!isInEditMode()){
            setFont();
        }
        // Runs after setFont, so the paint copied here already carries the chosen typeface.
        initialize();
    }

    public AttBottomAutoResizeTV_Reg(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            setFont();
        }
        initialize();
    }

    public AttBottomAutoResizeTV_Reg(final Context context, final AttributeSet attrs,
                                     final int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()){
            setFont();
        }
        initialize();
    }

    /**
     * Reads the "sysId" string, empty when unset, from the default preferences of
     * BaseActivity.getActivityContext, then walks the Constant checks in order. The first match
     * picks the asset path, so an id passing several checks gets the earliest font; when none
     * matches, the method returns and the current typeface stays.
     */
    private void setFont() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        String sysId = prefs.getString("sysId", "");
        AssetManager am;
        String fontPath;

        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            am = getContext().getAssets();
            fontPath = "fonts/Helvetica-Bold.otf";
        }
        else if (Constant.isAppSupportFuturaFont(sysId)) {
            am = getContext().getAssets();
            fontPath = Constant.FuturaStd_CON_B_FONT;
        }
        else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)
                || Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.FuturaStd_REG_FONT;
        }else if (Constant.isAppSupportRobotoFont(sysId)
                || Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.Roboto_REG_FONT;
        }
        else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.YanoneKaffee_REG_FONT;
        }
        else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.ArnoldBoecklin_REG_FONT;
        }
        else if (Constant.isAppSupportMyriadFont(sysId)) {
            am = getContext().getAssets();
            fontPath = Constant.MYRIAD_REG_FONT;
        }else if (Constant.isAppSupportMontFont(sysId)) {
            am = getContext().getAssets();
            fontPath = Constant.MONT_REGULAR_FONT;
        }else if (Constant.isAppSupportCalibriFont(sysId)) {
            am = getContext().getAssets();
            fontPath = Constant.CALIBRI_REGULAR_FONT;
        }else if (Constant.isAppSupportRopaSansFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.RopaSans_R_FONT;
        }else if (Constant.isAppSupportHelveticaFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.Helvetica_R_FONT;
        }else if (Constant.isAppSupportDDinFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.DDIN_R_FONT;
        }else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.PalatinoLinoType_R_FONT;
        }else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.Proxima_Nova_R_FONT;
        }else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)
                || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.BrandonGrotesque_R_FONT;
        }else if(Constant.isAppSupportKhantTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.KHANT_BOLD_REG_FONT;
        }else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.BASISGROTESQ_BOLDREG_FONT;
        }else if(Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.CenturyGothic_R_FONT;
        }
        else if(Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.DDIN_R_FONT_TTF;
        }else if(Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.WORKSANS_R_FONT_TTF;
        }else if(Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.OPENSANS_R_FONT_TTF;
        }else if(Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.GOTHAM_R_FONT_TTF;
        }else if(Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            am = getContext().getAssets();

            fontPath = Constant.HELVETICANEUE_R_FONT_TTF;
        }else {
            return;
        }

        // Set before initialize copies the paint, so the probe measures with this font.
        Typeface tf = Typeface.createFromAsset(am, fontPath);
        super.setTypeface(tf);
    }

    /**
     * Fits the text size to the space left inside the compound paddings,
     * searching between the minimum and maximum text size.
     */
    private void adjustTextSize(final String text) {
        // Covers calls made by the TextView constructor before the fields used here exist.
        if (!mInitiallized) {
            return;
        }
        final int startSize = (int) mMinTextSize;
        // Before the first measure pass both limits are 0 or negative; an empty available rect
        // contains nothing, so every probe then reports too big.
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();
        mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        this.mAvailableSpaceRect.right = mWidthLimit;
        this.mAvailableSpaceRect.bottom = heightLimit;
        // Calls super in pixels so the setTextSize override does not take the fitted size as a new
        // maximum, which would also call back into this method.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize,
                (int) mMaxTextSize, mSizeTester, mAvailableSpaceRect));
    }

    /**
     * Binary search over text sizes to find the best size for the text.
     */
    private static int binarySearch(final int start, final int end,
                                    final SizeTester sizeTester, final RectF availableSpace) {
        // lastBest follows the bounds: a fit records lo before raising it, and a miss records the
        // lowered hi. With start 20, end 40 and sizes up to 31 fitting: 29 fits (lo 30), 34 misses
        // (hi 33), 31 fits (lo 32), 32 misses (hi 31, lastBest 31), and the loop ends returning
        // 31.
        int lastBest = start;
        int lo = start;
        // end is exclusive, so the maximum size itself is never tried.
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
                // Not reached with mSizeTester, which returns only -1 or 1.
                return mid;
            }
        }
        // make sure to return last best
        // this is what should always be returned
        return lastBest;

    }

    private int efficientTextSizeSearch(final int start, final int end,
                                        final SizeTester sizeTester, final RectF availableSpace) {
        // With caching off, every call searches afresh.
        if (!mEnableSizeCache) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }
        final String text = getText().toString();
        // Keyed only by length, so different strings of equal length share one size until the map
        // is cleared.
        final int key = text == null ? 0 : text.length();

        int size = mTextCachedSizes.get(key);
        // SparseIntArray.get returns 0 for a missing key, so 0 doubles as the miss marker.
        if (size != 0) {
            return size;
        }
        size = binarySearch(start, end, sizeTester, availableSpace);
        mTextCachedSizes.put(key, size);
        return size;
    }

    private void initialize() {
        // A separate copy, so probing trial sizes never changes the size the view draws with.
        mPaint = new TextPaint(getPaint());
        // getTextSize returns pixels, the unit the search works in.
        mMaxTextSize = getTextSize();
        mAvailableSpaceRect = new RectF();
        mTextCachedSizes = new SparseIntArray();

        if (mMaxLines == 0) {
            /**
             * no value was assigned during construction
             */
            mMaxLines = NO_LINE_LIMIT;
        }
        mInitiallized = true;
    }

    /**
     * Re size the font so the specified text fits in the text box assuming the
     * text box is the specified width.
     */
    private void reAdjust() {
        adjustTextSize(getText().toString());
    }

    private final SizeTester mSizeTester = new SizeTester() {
        @TargetApi(16)
        @Override
        public int onTestSize(final int suggestedSize, final RectF availableSPace) {
            // The trial size goes onto the copied paint; the text is re-read from the view rather
            // than passed in.
            mPaint.setTextSize(suggestedSize);
            final String text = getText().toString();
            // A single line is measured as one font spacing high and the full unwrapped text width
            // wide.
            final boolean singleline = getMaxLines() == 1;
            if (singleline) {
                mTextRect.bottom = mPaint.getFontSpacing();
                mTextRect.right = mPaint.measureText(text);
            } else {
                // Wraps at the inner width with the stored spacing; a negative width before layout
                // is clamped to 0.
                final StaticLayout layout = new StaticLayout(text, mPaint, Math.max(0, mWidthLimit),
                        Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);


                // Return early if the text needs more lines than allowed
                if (getMaxLines() != NO_LINE_LIMIT
                        && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                mTextRect.bottom = layout.getHeight();
                // Width is taken from the widest laid-out line, which can be less than the wrap
                // width.
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                mTextRect.right = maxWidth;
            }

            // Moves the text box to the origin that the available rect also starts from, so
            // contains compares only width and height.
            mTextRect.offsetTo(0, 0);
            if (availableSPace.contains(mTextRect)) {
                // may be too small, don't worry we will find the best match
                return -1;
            } else {
                // too big
                return 1;
            }
        }
    };

    /**
     * Disables or enables size caching, enabling it will improve performance
     * where you are animating a value inside TextView. This stores the font
     * size against getText().length() Be careful though while enabling it as 0
     * takes more space than 1 on some fonts and so on.
     *
     * Enabled by default.
     */
    public void enableSizeCache(final boolean enable) {
        mEnableSizeCache = enable;
        // Drops sizes cached before the toggle; the refit then applies the new setting at once.
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Cached sizes hold only for the old box, so any size change empties the map.
        mTextCachedSizes.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            reAdjust();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before,
                                 final int after) {
        super.onTextChanged(text, start, before, after);
        // Runs for every edit, including those made by super.setText, so each text change refits.
        reAdjust();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        // Stored for the probe's StaticLayout; no refit happens here, so the new spacing takes
        // effect at the next fit.
        super.setLineSpacing(add, mult);
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    /**
     * Override the set lines
     */
    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        // Mirrored for getMaxLines and the probe before refitting.
        mMaxLines = lines;
        reAdjust();
    }

    /**
     * Set the lower text size limit and re-fit the text
     *
     * @param minTextSize
     */
    public void setMinTextSize(final float minTextSize) {
        // Moves the search's starting size; the cache is left as is, so lengths already cached
        // keep their stored size.
        mMinTextSize = minTextSize;
        reAdjust();
    }

    /**
     * Override the set max lines
     */
    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        // Mirrored for getMaxLines and the probe before refitting.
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
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        // false maps to NO_LINE_LIMIT, removing any earlier cap along with single-line mode.
        mMaxLines = singleLine ? 1 : NO_LINE_LIMIT;
        reAdjust();
    }

    @Override
    public void setTextSize(final float size) {
        // The value becomes the upper bound of the fit, and super is never called with it.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // Cached sizes were bounded by the old maximum, so they are dropped before refitting.
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context c = getContext();
        Resources r;

        // Falls back to system display metrics when there is no context.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        // Any unit is turned into pixels, the unit of the search; the fitted size reaches super
        // through adjustTextSize.
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        // super.setText has already run onTextChanged; this fits again once the new text is fully
        // in place.
        adjustTextSize(getText().toString());
    }
}

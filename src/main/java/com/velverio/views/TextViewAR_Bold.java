/*
 * Builds a TextView that takes its font from the "sysId" preference and shrinks its text size
 * until the text fits the view's content area. A size given through setTextSize becomes an upper
 * bound; on each text, size or line-limit change, adjustTextSize binary-searches pixel sizes
 * between the minimum and that bound, asking mSizeTester whether each trial size fits, and applies
 * the result in pixels. Found sizes are cached by text length. The working fields are set by
 * initialize() after the superclass constructor; until then, adjustments return at once.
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

public class TextViewAR_Bold extends TextView {
    // Returns a negative value if the text fits the available space at the given size, positive otherwise.
    private interface SizeTester {
        public int onTestSize(int suggestedSize, RectF availableSpace);
    }
    /**
     * Content area the text must fit; left and top stay 0, while right and bottom are refreshed on
     * each adjustment.
     */
    private RectF mAvailableSpaceRect;
    /**
     * Maps text length to the size found for it; 0 marks an absent entry, since SparseIntArray.get
     * returns 0 for a missing key.
     */
    private SparseIntArray mTextCachedSizes;
    /**
     * Separate paint for trial sizes, so testing never changes the paint used for drawing.
     */
    private TextPaint mPaint;
    /**
     * mMaxTextSize is the search's exclusive upper bound in pixels and mMinTextSize (default 20)
     * its lower bound, also used as pixels; the spacing values feed the StaticLayout in the
     * tester.
     */
    private float mMaxTextSize, mSpacingMult = 1.0f, mSpacingAdd = 0.0f, mMinTextSize = 20;
    private RectF mTextRect = new RectF();
    /**
     * Stays false while the superclass constructor runs, because TextView's constructor calls
     * overridden methods such as setText before these fields exist.
     */
    private boolean mInitiallized , mEnableSizeCache = true;
    /**
     * mMaxLines tracks the limit passed to the line setters below, since getMaxLines returns it;
     * mWidthLimit is the content width used to wrap multi-line text.
     */
    private int mMaxLines, mWidthLimit;
    private static final int NO_LINE_LIMIT = -1;
    private final SizeTester mSizeTester = new SizeTester() {
        @Override @TargetApi(16)
        public int onTestSize(int suggestedSize, RectF availableSpace) {
            mPaint.setTextSize(suggestedSize);
            String text = getText().toString();
            boolean singleline = getMaxLines() == 1;
            // A single line needs only the font's line spacing as height and the unwrapped text
            // width.
            if (singleline){
                mTextRect.bottom = mPaint.getFontSpacing();
                mTextRect.right = mPaint.measureText(text);
            }
            else{
                // A negative width (padding larger than the measured width, as before layout) is
                // reported as too big.
                if (mWidthLimit < 0) {
                    return 1;
                }
                // Wraps the text at the content width with the stored spacing, including font
                // padding in the height.
                StaticLayout layout = new StaticLayout(text, mPaint, mWidthLimit,
                        Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
                // Exceeding the tracked line limit counts as too big, unless the limit is
                // NO_LINE_LIMIT.
                if(getMaxLines() != NO_LINE_LIMIT && layout.getLineCount() > getMaxLines()){
                    return 1;
                }
                mTextRect.bottom = layout.getHeight();
                int maxWidth = -1;
                // Width is the widest line, truncated to int.
                for(int i = 0; i < layout.getLineCount(); i++){
                    if(maxWidth < layout.getLineWidth(i)){
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                mTextRect.right = maxWidth;
            }
            // Moving the rectangle to the origin lets contains() compare it against
            // mAvailableSpaceRect, which also starts at (0,0), so it fits only if both width and
            // height are within the limits.
            mTextRect.offsetTo(0, 0);
            if (availableSpace.contains(mTextRect)) {
                return -1;
            }
            return 1;
        }
    };

    public TextViewAR_Bold(Context context) {
        super(context);
        if(!isInEditMode()) {
            setFont();
        }
        initialize();
    }
    public TextViewAR_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            setFont();
        }
        initialize();
    }
    public TextViewAR_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            setFont();
        }
        initialize();
    }

    private void adjustTextSize(String text) {
        // Guards calls made from the superclass constructor, before initialize has created the
        // paint, rectangle and cache.
        if(!mInitiallized){
            return;
        }
        int startSize = (int) mMinTextSize;
        // Limits exclude compound padding, which includes any compound drawables, so text is
        // fitted to the content box; before layout the measured sizes are 0.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        mAvailableSpaceRect.right = mWidthLimit;
        mAvailableSpaceRect.bottom = heightLimit;
        // Calls super with pixels so this class's setTextSize overrides, which would replace
        // mMaxTextSize and clear the cache, are bypassed.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, (int) mMaxTextSize,
                mSizeTester, mAvailableSpaceRect));
    }

    /**
     * Keeps the largest size the tester accepts within start..end-1. Example, start 20, end 30,
     * sizes up to 26 fit: mid 24 fits (lo 25), mid 27 fails (hi and lastBest 26), mid 25 fits (lo
     * 26), mid 26 fits (lo 27); the loop ends and returns 26. The end size itself is never tried;
     * if end <= start the loop is skipped and start is returned; if no size fits, the result is
     * start - 1.
     */
    private static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        int lastBest = start, lo = start, hi = end - 1, mid = 0;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0) {
                // lastBest takes lo rather than mid, but the last iteration has lo == hi == mid,
                // so a final fit still records mid.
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
        return lastBest;
    }
    // Caches the found size per text length.
    private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        // With caching off, every call searches again.
        if (!mEnableSizeCache) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }
        String text = getText().toString();
        // Texts of equal length share one entry, even when their content differs.
        int key = text == null ? 0 : text.length();
        int size = mTextCachedSizes.get(key);
        // A stored size is reused without testing; the cache is cleared only in onSizeChanged,
        // enableSizeCache and the setTextSize overrides.
        if (size != 0) {
            return size;
        }
        size = binarySearch(start, end, sizeTester, availableSpace);
        mTextCachedSizes.put(key, size);
        return size;
    }

    private void initialize() {
        mPaint = new TextPaint(getPaint());
        // The size in effect after superclass construction, from XML or the default, becomes the
        // upper bound of the search.
        mMaxTextSize = getTextSize();
        mAvailableSpaceRect = new RectF();
        mTextCachedSizes = new SparseIntArray();
        // Still 0 only if no line setter ran during superclass construction; mMaxLines has no
        // field initializer, so any value stored by those setters survives.
        if (mMaxLines == 0) {
            mMaxLines = NO_LINE_LIMIT;
        }
        mInitiallized = true;
    }

    private void reAdjust() {
        adjustTextSize(getText().toString());
    }

    /**
     * Unlike the tab buttons, this chain has no "crsm" branch and falls back to the regular
     * Helvetica asset.
     */
    private void setFont(){
        Typeface tf;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        String sysId = preferences.getString("sysId", "");
        if (Constant.isAppSupportCalibriFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT);
        }
        else if (Constant.isAppSupportYanoneKaffeeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT);
        }
        else if (Constant.isAppSupportMyriadFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT);
        }
        else if(Constant.isAppSupportMontFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT);
        }
        else if(Constant.isAppSupportRobotoFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT);
        }
        else if(Constant.isAppSupportRobotoRegularFontAlone(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT);
        }
        else if(Constant.isAppSupportFuturaFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_B_FONT);
        }
        else if(Constant.isAppSupportFuturaFontWithMediumBold(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
        }
        else if(Constant.isAppSupportFuturaFontRegAlone(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_B_FONT);
        }
        else if(Constant.isAppSupportArnoldBoecklinFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT);
        }
        else if(Constant.isAppSupportRopaSansFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
        }
        else if(Constant.isAppSupportHelveticaFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_R_FONT);
        }
        else if(Constant.isAppSupportDDinFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
        }
        else if(Constant.isAppSupportPalatinoLinoTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
        }
        else if(Constant.isAppSupportProximaNovaTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT);
        }
        else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT);
        }
        else if(Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
        }
        else if(Constant.isAppSupportKhantTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
        }
        else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
        }
        else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
        }
        else if (Constant.isAppSupportDDinTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
        }
        else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
        }
        else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
        }
        else if (Constant.isAppSupportGothamTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
        }
        else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
        }
        else {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.otf");
        }
        super.setTypeface(tf);
    }

    public void enableSizeCache(boolean enable) {
        mEnableSizeCache = enable;
        // Clears stored sizes so entries from before the switch are not reused, then fits the text
        // again.
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }
    @Override
    public int getMaxLines() {
        // Returns the tracked limit instead of TextView's, which the size tester relies on; -1
        // means no limit.
        return mMaxLines;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached sizes depend on the content area, so they are dropped before any re-fit.
        mTextCachedSizes.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fits only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            reAdjust();
        }
    }
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Every edit re-fits the text.
        reAdjust();
    }
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the tester's StaticLayout; the new spacing takes effect at the next
        // adjustment.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }
    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Fixing the line count also sets the limit the tester checks.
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
        // Used as the lower bound of the search, in pixels after truncation to int.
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
        // false removes the limit by storing NO_LINE_LIMIT.
        mMaxLines = singleLine ? 1 : NO_LINE_LIMIT;
        reAdjust();
    }
    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        // Re-fits after super.setText has stored the new text, since the tester reads getText().
        adjustTextSize(getText().toString());
    }
    @Override
    public void setTextSize(float size) {
        // Treats size as sp, as TextView.setTextSize(float) does; for example 18 sp at a scaled
        // density of 2 gives a 36 px bound, so the search tries sizes from the minimum up to 35
        // px.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }
    @Override
    public void setTextSize(int unit, float size) {
        Context context = getContext();
        Resources r;
        // Falls back to the system display metrics when there is no context.
        if (context == null){
            r = Resources.getSystem();
        }
        else{
            r = context.getResources();
        }
        // Converts to pixels as the new upper bound, drops cached sizes and re-fits.
        mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        mTextCachedSizes.clear();
        adjustTextSize(getText().toString());
    }
}

/*
 * Shrinks the text to the largest pixel size that fits the view's padded area, and picks a
 * typeface from a saved "sysId" preference. Changes to text, size, line limits or bounds call
 * adjustTextSize. It measures the area and asks efficientTextSizeSearch for a size between
 * mMinTextSize and mMaxTextSize. That search reuses a cached size for the text length or
 * binary-searches with mSizeTester, which lays the text out on the mPaint copy. initialize() must
 * run before any fitting, since it creates the paint, rect and cache the search uses.
 */
package com.velverio.views;

import android.annotation.TargetApi;
import android.content.Context;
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

public class TextViewAR_Regular extends TextView {

  // Minimum text size for this text view
  private float mMinTextSize;

  /**
   * Scratch bounds of the laid-out text, rewritten on every onTestSize call.
   */
  private RectF mTextRect = new RectF();
  // Paint to draw the text
  private TextPaint mPaint;
  // TextView relevant attribute
  private float mSpacingMult = 1.0f;
  // TextView relevant attribute
  private float mSpacingAdd = 0.0f;

  /**
   * When true, fitted sizes are remembered per text length; enableSizeCache toggles it.
   */
  private boolean mEnableSizeCache = true;
  /**
   * False until initialize() runs; adjustTextSize returns at once before then.
   */
  private boolean mInitiallized;
  /**
   * Maps text length to a fitted size in pixels.
   */
  private SparseIntArray mTextCachedSizes;
  // Target text size that is set programmatically
  private float mMaxTextSize;
  /**
   * Usable width in pixels, set by adjustTextSize and used as the StaticLayout wrap width, clamped
   * to 0 when negative.
   */
  private int mWidthLimit;
  // Value for max lines that is set using code
  private int mMaxLines;

  {
	// This sets the default minimum size of 20px
	mMinTextSize = 20;
  }

  /**
   * Area the text must fit in; left and top stay 0 and adjustTextSize sets right and bottom.
   */
  private RectF mAvailableSpaceRect;

  /**
   * Returns -1 when the text at suggestedSize fits inside availableSPace and 1 when it does not;
   * it never returns 0, so binarySearch always runs its loop to the end.
   */
  private final SizeTester mSizeTester =  new SizeTester() {
	@Override
	@TargetApi (16)
	public int onTestSize(int suggestedSize, RectF availableSPace) {
	  // Sizes the private paint copy, so testing leaves the view's drawing size alone.
	  mPaint.setTextSize(suggestedSize);
	  String text = getText().toString();

	  // One line needs no layout: its height is the font spacing and its width the measured
	  // string.
	  if (getMaxLines() == 1) {
		mTextRect.bottom = mPaint.getFontSpacing();
		mTextRect.right = mPaint.measureText(text);
	  } else {
		StaticLayout layout =
				new StaticLayout(text, mPaint, Math.max(0, mWidthLimit), Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);

		// May not be there in API level < 16.
		if (getMaxLines() != -1 && 
				layout.getLineCount() > getMaxLines()) {
		  // Too many lines counts as too big whatever the height, so the search moves to smaller
		  // sizes.
		  return 1;
		}

		mTextRect.bottom = layout.getHeight();

                // Width is the widest wrapped line, truncated to whole pixels, not the wrap width.
                int maxWidth = -1;
      				for (int i = 0; i < layout.getLineCount(); i++) {
      				  if (maxWidth < layout.getLineWidth(i)) {
      					maxWidth = (int) layout.getLineWidth(i);
      				  }
      				}
          mTextRect.right = maxWidth;
	  }

	  // Puts the box at the origin so contains() compares it with the available area, whose corner
	  // is also at 0,0.
	  mTextRect.offsetTo(0, 0);
	  if (availableSPace.contains(mTextRect)) {
		// May be too small, don't worry we will find the best match
		return -1;
	  }

	  // Too big
	  return 1;
	}
  };

  public TextViewAR_Regular(Context context) {
	super(context);
	// Font lookup is skipped in the layout editor; fitting state is set up either way.
	if (!isInEditMode())
	  setFont();
	initialize();
  }

  public TextViewAR_Regular(Context context, AttributeSet attrs) {
	super(context, attrs);
	if (!isInEditMode())
	  setFont();
	initialize();
  }

  public TextViewAR_Regular(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	if (!isInEditMode())
	  setFont();
	initialize();
  }

  /**
   * Measures inside the compound paddings and applies the result in pixels through
   * super.setTextSize, which leaves mMaxTextSize and the cache untouched. Overridden setters can
   * be reached from TextView's constructor before initialize(); the flag makes those calls do
   * nothing.
   */
  private void adjustTextSize(String stringToBeFitted) {
	if (!mInitiallized) {
	  return;
	}
	int startSize = (int) mMinTextSize;
	int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
	mWidthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
	mAvailableSpaceRect.right = mWidthLimit;
	mAvailableSpaceRect.bottom = heightLimit;
	super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, (int) mMaxTextSize, mSizeTester, mAvailableSpaceRect));
  }

  /**
   * Searches sizes from start to end - 1 for the largest one the tester accepts. Example with
   * start 20, end 50, where sizes up to 39 fit: mid 34 fits, lo 35; mid 42 too big, hi 41; mid 38
   * fits, lo 39; mid 40 too big, hi 39; mid 39 fits, lastBest 39, lo 40; the loop ends and 39 is
   * returned.
   */
  private static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
	int lastBest = start;
	int lo = start;
	int hi = end - 1;
	int mid = 0;

	while (lo <= hi) {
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
	return lastBest;
  }

  /**
   * Texts of the same length share one cache entry, so a second string of equal length reuses the
   * first one's size without measuring.
   */
  private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
	if (!mEnableSizeCache) {
	  return binarySearch(start, end, sizeTester, availableSpace);
	}
	String text = getText().toString();
	int key = text == null ? 0 : text.length();
	int size = mTextCachedSizes.get(key);
	// SparseIntArray.get returns 0 for a missing key, so 0 means not cached.
	if (size != 0) {
	  return size;
	}
	size = binarySearch(start, end, sizeTester, availableSpace);
	mTextCachedSizes.put(key, size);
	return size;
  }

  /**
   * Runs after super() and the field initializers; the current text size, in pixels, becomes the
   * upper bound.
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
	// Set last, so fitting starts only once the rect and cache exist.
	mInitiallized = true;
  }

  private void reAdjust() {
	adjustTextSize(getText().toString());
  }
  
  /**
   * Reads "sysId" from the default shared preferences through BaseActivity.getActivityContext. The
   * first Constant check that returns true picks the asset, so branch order decides for ids
   * matching several checks; an id matching none gets the Helvetica asset.
   */
  private void setFont()
  {
    String sysId = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).getString(
				    "sysId", "");
    if(Constant.isAppSupportCalibriFont(sysId)) {
      super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_REGULAR_FONT));
    }
    else if(Constant.isAppSupportYanoneKaffeeFont(sysId)) {
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_REG_FONT));
    }
    
    else if(Constant.isAppSupportMyriadFont(sysId)) {
      super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_REG_FONT));
    }
    else if(Constant.isAppSupportMontFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_REGULAR_FONT));
    }
    else if(Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT));
    }
    else if(Constant.isAppSupportFuturaFont(sysId) || Constant.isAppSupportFuturaFontWithMediumBold(sysId) || Constant.isAppSupportFuturaFontRegAlone(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));	    		
    }
    else if(Constant.isAppSupportArnoldBoecklinFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_REG_FONT));
    }
    else if(Constant.isAppSupportRopaSansFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT));
    }
    else if(Constant.isAppSupportHelveticaFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_R_FONT));
    }
    else if(Constant.isAppSupportDDinFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
    }
    else if(Constant.isAppSupportPalatinoLinoTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
    }
    else if(Constant.isAppSupportProximaNovaTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_R_FONT));
    }
    else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
    }
    else if(Constant.isAppSupportKhantTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
    }
    else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
    }
    else if(Constant.isAppSupportCenturyGothicTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_R_FONT));
    }
    else if(Constant.isAppSupportDDinTrueTypeFont(sysId) || Constant.isAppSupportDDinTrueTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT_TTF));
    }
    else if(Constant.isAppSupportWorksSansTrueTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_R_FONT_TTF));
    }
    else if(Constant.isAppSupportOpenSansTrueTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_R_FONT_TTF));
    }
    else if(Constant.isAppSupportGothamTrueTypeFont(sysId)){
    	super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_R_FONT_TTF));
    }
    else if(Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)){
     super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_R_FONT_TTF));
    }
    else {
      super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.otf"));
    }
  }

  
  public void enableSizeCache(boolean enable) {
	mEnableSizeCache = enable;
	// Cleared whether enabling or disabling, so caching always restarts empty.
	mTextCachedSizes.clear();
	adjustTextSize(getText().toString());
  }

  /**
   * Returns the limit tracked by the setters here, which onTestSize reads; -1 means no limit.
   */
  @Override
  public int getMaxLines() {
	return mMaxLines;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	// Cleared before the size check, since cached sizes belong to the old dimensions.
	mTextCachedSizes.clear();
	super.onSizeChanged(w, h, oldw, oldh);
	if (w != oldw || h != oldh) {
	  reAdjust();
	}
  }

  @Override
  protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
	super.onTextChanged(text, start, before, after);
	reAdjust();
  }

  @Override
  public void setLineSpacing(float add, float mult) {
	super.setLineSpacing(add, mult);
	// Stored for the tester's StaticLayout; used at the next fit, as no refit happens here.
	mSpacingMult = mult;
	mSpacingAdd = add;
  }

  @Override
  public void setLines(int lines) {
	super.setLines(lines);
	// Recorded before refitting so onTestSize applies the new limit.
	mMaxLines = lines;
	reAdjust();
  }

  @Override
  public void setMaxLines(int maxLines) {
	super.setMaxLines(maxLines);
	mMaxLines = maxLines;
	reAdjust();
  }

  public void setMinTextSize(float minTextSize) {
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
	mMaxLines = singleLine ? 1 : -1;
	reAdjust();
  }

  @Override
  public void setText(final CharSequence text, BufferType type) {
	super.setText(text, type);
	adjustTextSize(text == null ? "" : text.toString());
  }

  /**
   * The value is in sp, as for TextView, and becomes the upper bound in pixels; the search works
   * in pixels.
   */
  @Override
  public void setTextSize(float size) {
	mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
	// Cached sizes were searched under the old upper bound, so they are dropped.
	mTextCachedSizes.clear();
	adjustTextSize(getText().toString());
  }

  @Override
  public void setTextSize(int unit, float size) {
	Context c = getContext();
	Resources r;

	// Without a context, system display metrics convert the unit.
	if (c == null) {
	  r = Resources.getSystem();
	} else {
	  r = c.getResources();
	}
	mMaxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
	mTextCachedSizes.clear();
	adjustTextSize(getText().toString());
  }

  private interface SizeTester {
	/**
	 * Tests a text size when fitting the text into a given size. A negative
	 * return value means that the given size is too small, a positive return
	 * value means that it is too big.
	 */
	int onTestSize(int suggestedSize, RectF availableSPace);
  }

  /**
   * Marks no line limit in mMaxLines, the same -1 that onTestSize and setSingleLine(false) use.
   */
  private static final int NO_LINE_LIMIT = -1;
}

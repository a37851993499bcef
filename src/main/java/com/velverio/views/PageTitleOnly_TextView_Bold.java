/*
 * Gives a TextView a bold typeface, chosen by the "sysId" string kept in the app's default shared
 * preferences. setFont reads that id, then walks a fixed chain of Constant checks. The first check
 * that matches loads its font file from assets and sets it, and later checks are never consulted.
 * If no check matches, the view keeps the typeface from its XML attributes or theme. All three
 * constructors call setFont only outside edit mode, so layout previews skip the preference and
 * asset lookups.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class PageTitleOnly_TextView_Bold extends TextView
{
	public PageTitleOnly_TextView_Bold(Context context)
	{
		super(context);
		// Runs only on a device, not in the layout editor preview, and applies to each of the
		// three constructors alike.
		if (!isInEditMode())
			setFont();
	}

	public PageTitleOnly_TextView_Bold(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public PageTitleOnly_TextView_Bold(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * Order of the branches is the rule here: an id that satisfies several predicates gets the
	 * font of the earliest one, so inserting a new check above others changes the result for ids
	 * that match both.
	 */
	private void setFont()
	{
    String sysId = "";
		// The preferences come from the static BaseActivity context rather than getContext(), so
		// that field must already hold a context whenever one of these views is constructed.
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// A missing key yields the empty string, which is then passed unchanged to every predicate
		// below.
		sysId = settings.getString("sysId", "");

		if(Constant.isAttSupportComCourierAndDinFont(sysId))
		{
			// This branch uses a literal asset path rather than a Constant, and because it is
			// tested first it wins over every later predicate. Typeface.createFromAsset throws if
			// the path is absent from the packaged assets, so each path used in this chain must
			// ship with the app.
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf");
			// A new Typeface is created on each construction, since nothing here caches the loaded
			// font.
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportFuturaFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportFuturaFontWithMediumBold(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportFuturaFontRegAlone(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId))
		{
			// Two predicates share this branch and the same asset, so an id matching either one
			// gets the same file.
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportYanoneKaffeeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportArnoldBoecklinFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT);
			super.setTypeface(myTypeface);
		}
		else  if(Constant.isAppSupportMyriadFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT);
			super.setTypeface(myTypeface);
		}
		else  if(Constant.isAppSupportMontFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT);
			super.setTypeface(myTypeface);
		}
		else  if(Constant.isAppSupportCalibriFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportRopaSansFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportHelveticaFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportDDinFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
			super.setTypeface(myTypeface);
		}
		else  if(Constant.isAppSupportPalatinoLinoTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportProximaNovaTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportKhantTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportCenturyGothicTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportDDinTrueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportWorksSansTrueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportOpenSansTrueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportGothamTrueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
			super.setTypeface(myTypeface);
		}
		else if(Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId))
		{
			Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
			// Falling out of the last branch leaves the typeface untouched.
			super.setTypeface(myTypeface);
		}
	}
}

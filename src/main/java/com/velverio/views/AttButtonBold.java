/*
 * Button that, outside the layout editor, replaces its typeface with a font asset chosen from the
 * stored "sysId" preference. Each constructor passes through to Button and then calls setFont.
 * setFont walks an ordered list of Constant checks and loads the asset for the first match; with
 * no match, the default typeface stays.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.Button;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class AttButtonBold extends Button {

	public AttButtonBold(Context context) {
		super(context);
		// Skipped in the layout editor, where preferences and font assets are not read.
		if(!isInEditMode()){
			setFont();
		}
	}

	public AttButtonBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()){
			setFont();
		}
	}

	public AttButtonBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode()){
			setFont();
		}
	}

	private void setFont() {
		// sysId defaults to the empty string when unset, and every branch below depends on it.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String sysId = prefs.getString("sysId", "");
		AssetManager am;
		String fontPath;

		// The first match wins, so the order of these checks decides which font an id passing
		// several of them receives.
		if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
			am = getContext().getAssets();
			// A literal path rather than a Constant entry, the same one AttBottomAutoResizeTV_Reg
			// uses for this check.
			fontPath = "fonts/Helvetica-Bold.otf";
		}
		else if (Constant.isAppSupportFuturaFont(sysId)) {
			am = getContext().getAssets();
			fontPath = Constant.FuturaStd_CON_B_FONT;
		}
		else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.FuturaStd_BM_FONT;
		}else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {

			am = getContext().getAssets();
			fontPath = Constant.FuturaStd_REG_FONT;
		}else if (Constant.isAppSupportRobotoFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.Roboto_B_FONT;
		}else if (Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.Roboto_REG_FONT;
		}
		else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.YanoneKaffee_B_FONT;
		}
		else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.ArnoldBoecklin_B_FONT;
		}
		else if (Constant.isAppSupportMyriadFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.MYRIAD_B_FONT;
		}else if (Constant.isAppSupportMontFont(sysId)) {
			am = getContext().getAssets();
			fontPath = Constant.MONT_BOLD_FONT;
		}else if (Constant.isAppSupportCalibriFont(sysId)) {
			am = getContext().getAssets();
			fontPath = Constant.CALIBRI_BOLD_FONT;
		}else if (Constant.isAppSupportRopaSansFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.RopaSans_R_FONT;
		}else if (Constant.isAppSupportHelveticaFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.Helvetica_B_FONT;
		}else if (Constant.isAppSupportDDinFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.DDIN_R_FONT;
		}else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.PalatinoLinoType_R_FONT;
		}else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.Proxima_Nova_B_FONT;
		}else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.BrandonGrotesque_B_FONT;
		}else if(Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.BrandonGrotesque_R_FONT;
		}else if(Constant.isAppSupportKhantTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.KHANT_BOLD_REG_FONT;
		}else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.BASISGROTESQ_BOLDREG_FONT;
		}
		else if(Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
			am = getContext().getAssets();
			fontPath = Constant.CenturyGothic_B_FONT;
		}
		else if(Constant.isAppSupportDDinTrueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.DDIN_B_FONT_TTF;
		}else if(Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.WORKSANS_B_FONT_TTF;
		}else if(Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.OPENSANS_B_FONT_TTF;
		}else if(Constant.isAppSupportGothamTrueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.GOTHAM_B_FONT_TTF;
		}else if(Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
			am = getContext().getAssets();

			fontPath = Constant.HELVETICANEUE_B_FONT_TTF;
		}else {
			// No check matched, so the Button keeps the typeface it already has.
			return;
		}

		// Typeface.createFromAsset throws if the path names no asset, so each constant must match
		// a file under assets.
		Typeface tf = Typeface.createFromAsset(am, fontPath);
		super.setTypeface(tf);
	}
}

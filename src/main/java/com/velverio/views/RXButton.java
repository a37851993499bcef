/*
 * Gives buttons a typeface chosen by the "sysId" string in the default shared preferences. Each
 * constructor calls setFontStyle, except in the layout editor preview. That method tests the
 * Constant predicates in a fixed order and loads the first match from the app's assets, falling
 * back to a bold Helvetica asset. The chosen typeface is then set again with a bold or normal
 * style, depending on one more sysId predicate.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.Button;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class RXButton extends Button {

	/**
	 * All three constructors skip setFontStyle when isInEditMode() is true, so the editor preview
	 * never touches shared preferences or font assets.
	 */
	public RXButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setFontStyle();
		}

	}

	public RXButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setFontStyle();
		}

	}

	public RXButton(Context context) {
		super(context);
		if (!isInEditMode()) {
			setFontStyle();
		}

	}

	private void setFontStyle() {
		SharedPreferences preference;
		// Preferences are read through BaseActivity.getActivityContext rather than this view's
		// context, so that static must be set before any button is inflated. An absent key yields
		// an empty string, which is then tested against each predicate in turn.
		preference = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String sysid = preference.getString("sysId", "");
		Typeface font;
		// "crsm" is tested before every Constant predicate, so that id always gets the Arial bold
		// asset even if a later predicate would also match it.
		if (preference.getString("sysId", "").equals("crsm")) {
			font = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARIALBD.TTF");
		} else if (Constant.isAppSupportCalibriFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT);
		} else if (Constant.isAppSupportYanoneKaffeeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT);
		} else if (Constant.isAppSupportMyriadFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT);
		} else if (Constant.isAppSupportMontFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT);
		} else if (Constant.isAppSupportRobotoFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT);
		} else if (Constant.isAppSupportRobotoRegularFontAlone(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT);
		} else if (Constant.isAppSupportFuturaFontRegAlone(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
		} else if (Constant.isAppSupportFuturaFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_B_FONT);
		} else if (Constant.isAppSupportFuturaFontWithMediumBold(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
		} else if (Constant.isAppSupportArnoldBoecklinFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT);
		} else if (Constant.isAppSupportRopaSansFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
		} else if (Constant.isAppSupportHelveticaFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT);
		} else if (Constant.isAppSupportDDinFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
		} else if (Constant.isAppSupportPalatinoLinoTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
		} else if (Constant.isAppSupportProximaNovaTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT);
		} else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT);
		} else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
		} else if (Constant.isAppSupportKhantTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
		} else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
		} else if (Constant.isAppSupportCenturyGothicTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
		}

		else if (Constant.isAppSupportDDinTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
		} else if (Constant.isAppSupportWorksSansTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
		} else if (Constant.isAppSupportOpenSansTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
		}

		else if (Constant.isAppSupportGothamTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
		} else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysid)) {
			font = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
		} else {
			// Reached only when no earlier branch matched.
			font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf");
		}
		// The plain font is set first so that getTypeface() on the next line returns it. The style
		// call then either asks for a bold variant (which Android may render as synthetic bold if
		// the face has none) or normal, which keeps the face as loaded.
		super.setTypeface(font);
		if (Constant.isAppSupportBoldForButtonsOnly(sysid))
			super.setTypeface(getTypeface(), Typeface.BOLD);
		else
			super.setTypeface(getTypeface(), Typeface.NORMAL);
	}

}

/*
 * Gives a Button a typeface read from the app's assets, chosen by the "sysId" string stored in the
 * default shared preferences. Each of the three constructors passes its arguments to Button's
 * constructor and then, outside a layout editor, calls setFont exactly once. A later change to the
 * preference therefore leaves existing buttons as they are. setFont walks a fixed sequence of
 * Constant predicates and the first one that accepts the id picks the asset. An id none of them
 * accepts gets the bundled bold default, and the class keeps no fields.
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

public class Button_Bold extends Button {

	/**
	 * Inflation with a default style attribute comes through here. In edit mode the preview keeps
	 * the typeface Button resolved and skips the preference lookup.
	 */
	public Button_Bold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (!isInEditMode()) {
			setFont();
        }
	}
	
	/**
	 * Used for XML layouts without a style attribute. The font step is the same as in the other
	 * two constructors.
	 */
	public Button_Bold(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (!isInEditMode()) {
			setFont();
        }
	}

	/**
	 * Buttons built in code take this path and receive the same preference-driven font.
	 */
	public Button_Bold(Context context) {
		super(context);
		
		if (!isInEditMode()) {
			setFont();
        }
	}

	private void setFont() {
		// Each branch below assigns tf, so setTypeface never sees the null starting value.
		Typeface tf = null;
		
		// Preferences are read through the static context held by BaseActivity instead of
		// getContext(). That context has to be set before one of these buttons is created.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// A missing key reads as "", which ends in the default branch unless some Constant
		// predicate accepts an empty id.
		String sysId = sharedPreferences.getString("sysId", "");
		
		// This reads the same key again, so the value matches sysId. The literal test comes first
		// and therefore overrides every Constant predicate.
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
		} else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
			// Futura Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
		} else if (Constant.isAppSupportFuturaFont(sysId)) {
			// Futura Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_B_FONT);
		} else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
			// Futura Medium Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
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
			// Khant Bold + Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
		} else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
			// Basis Grotesque Bold + Regular
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
		} else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
			// CenturyGothic Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
		} else if (Constant.isAppSupportDDinTrueTypeFont(sysId)) {
			// The branches from here carry no label. Each one loads the asset Constant names for
			// the ids its predicate accepts.
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
		} else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
		} else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
		} else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
		} else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
			// This is the final explicit test. An id rejected here and by every earlier test uses
			// the literal default path below.
			tf = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
		}
		else {
			// Helvetica Bold
			tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf");
		}
		
		// This runs after the superclass constructor has applied the XML attributes, so the chosen
		// typeface replaces any typeface set there.
		setTypeface(tf);
	}
}

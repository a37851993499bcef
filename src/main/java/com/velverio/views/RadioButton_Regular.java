/*
 * RadioButton that loads a typeface from app assets, picked by the "sysId" value in the default
 * shared preferences. Each constructor calls setFont once unless the view is in the layout editor
 * preview. The branch order and assets match RXButtonAutoResize_Reg.setFontStyle except for the
 * crsm asset and the final fallback.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class RadioButton_Regular extends RadioButton {

	public RadioButton_Regular(Context context) {
		super(context);
		// Skipped in the layout editor preview, where the view keeps its default typeface and no
		// preference lookup through BaseActivity happens.
		if (!isInEditMode()) {
			setFont();
		}
	}
	
	public RadioButton_Regular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setFont();
		}
	}

	public RadioButton_Regular(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setFont();
		}
	}
	
	private void setFont() {
		// sysId is read into currentSysID, and the crsm test reads the same key with the same
		// default again.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String currentSysID = prefs.getString("sysId","");
		
		// "crsm" is matched by exact string before any Constant check, so its asset wins even if a
		// later check would also accept it.
		if (prefs.getString("sysId", "").equals("crsm")) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/ARIAL.TTF"));
		}
		else if(Constant.isAppSupportCalibriFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.CALIBRI_REGULAR_FONT));
		}
		else if (Constant.isAppSupportYanoneKaffeeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.YanoneKaffee_REG_FONT));
		}
		else if (Constant.isAppSupportMyriadFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.MYRIAD_REG_FONT));
		}
		else if (Constant.isAppSupportMontFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.MONT_REGULAR_FONT));
		}
		else if (Constant.isAppSupportRobotoFont(currentSysID) || Constant.isAppSupportRobotoRegularFontAlone(currentSysID)) {
			// One asset serves both Roboto checks here, whereas RXTextView loads a separate asset
			// for each.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.Roboto_REG_FONT));
		}
		else if (Constant.isAppSupportFuturaFont(currentSysID) || Constant.isAppSupportFuturaFontWithMediumBold(currentSysID)
				|| Constant.isAppSupportFuturaFontRegAlone(currentSysID)) {
			// All three Futura checks share this asset, so their order among themselves does not
			// matter here.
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
			// These checks run only after every earlier one has failed for this ID.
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
			// Reached when no check accepts the ID; like every branch, it creates a new Typeface
			// from the asset for each view.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Helvetica.otf"));
		}
	}
}

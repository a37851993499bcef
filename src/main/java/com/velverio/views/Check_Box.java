/*
 * Chooses the typeface of a CheckBox at construction. It reads the "sysId" preference and walks an
 * ordered chain of Constant predicates, loading the asset of the first one that accepts the value.
 * The exact string "crsm" is tested before all predicates and maps to fonts/ARIAL.TTF, and a value
 * that no predicate accepts ends on fonts/Helvetica.otf. The selection runs after super in every
 * constructor, overriding any XML typeface, and is skipped in the layout editor.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class Check_Box extends CheckBox {
	public Check_Box(Context context) {
		super(context);
		// Skipping setFont in edit mode keeps the layout preview from reading app preferences or
		// loading assets.
		if (!isInEditMode())
			setFont();
	}

	public Check_Box(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public Check_Box(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * Nothing is returned. The only effect is one setTypeface call on this view, made in whichever
	 * branch matches first.
	 */
	private void setFont() {


		// The preference store is resolved through BaseActivity.getActivityContext, while the font
		// files are read from getContext().getAssets().
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// When "sysId" was never stored, getString returns the default empty string rather than
		// null, so the comparisons below never see null.
		String apiUrl = prefs.getString("sysId", "");

		// Example: a stored value of "crsm" stops here and loads fonts/ARIAL.TTF without
		// consulting Constant.
		if (prefs.getString("sysId", "").equals("crsm")) {

			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ARIAL.TTF");
			super.setTypeface(font);

		} else if (Constant.isAppSupportCalibriFont(apiUrl)) {

			// From here on, order decides ties. A value accepted by both isAppSupportCalibriFont
			// and a later test such as isAppSupportMyriadFont still gets
			// Constant.CALIBRI_REGULAR_FONT.
			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.CALIBRI_REGULAR_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportYanoneKaffeeFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.YanoneKaffee_REG_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportMyriadFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.MYRIAD_REG_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportMontFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.MONT_REGULAR_FONT);
			super.setTypeface(font);
		} else if (Constant.isAppSupportRobotoFont(apiUrl)
				|| Constant.isAppSupportRobotoRegularFontAlone(apiUrl)) {
			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.Roboto_REG_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportFuturaFont(apiUrl)
				|| Constant.isAppSupportFuturaFontWithMediumBold(apiUrl)
				|| Constant.isAppSupportFuturaFontRegAlone(apiUrl)) {
			// This Futura condition lists its three predicates in a different order than the
			// regular button does, but since they are joined by || the chosen asset is the same.
			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.FuturaStd_REG_FONT);

			super.setTypeface(font);

		} else if (Constant.isAppSupportArnoldBoecklinFont(apiUrl)) {
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.ArnoldBoecklin_REG_FONT);
			super.setTypeface(font1);

		}  else if(Constant.isAppSupportRopaSansFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.RopaSans_R_FONT);
			super.setTypeface(font1);
		
		}else  if(Constant.isAppSupportHelveticaFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.Helvetica_R_FONT);
			super.setTypeface(font1);
		}else  if(Constant.isAppSupportDDinFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.DDIN_R_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportPalatinoLinoTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.PalatinoLinoType_R_FONT);
			super.setTypeface(font1);
		}else  if(Constant.isAppSupportProximaNovaTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.Proxima_Nova_R_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportBrandonGrotesqueTypeFont(apiUrl)||Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(apiUrl)){

			// Either Brandon Grotesque predicate leads to the single regular asset
			// Constant.BrandonGrotesque_R_FONT.
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.BrandonGrotesque_R_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportKhantTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.KHANT_BOLD_REG_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportBasisGrotesqueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.BASISGROTESQ_BOLDREG_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportCenturyGothicTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.CenturyGothic_R_FONT);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportDDinTrueTypeFont(apiUrl)){

			// The DDIN TrueType test comes after isAppSupportDDinFont, so it only picks
			// Constant.DDIN_R_FONT_TTF for values the earlier test rejects.
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.DDIN_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportWorksSansTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.WORKSANS_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportOpenSansTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.OPENSANS_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportGothamTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.GOTHAM_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportHelveticaNeueTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.HELVETICANEUE_R_FONT_TTF);
			super.setTypeface(font1);

		}


		else {
			// Reached only when no earlier test accepted the value. createFromAsset throws if this
			// file is absent from assets.
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Helvetica.otf");
			super.setTypeface(font1);

		}
	}
}

/*
 * Button whose regular-weight typeface is chosen from a chain of Constant predicates applied to
 * the "sysId" string kept in default shared preferences. All three constructors call setFont after
 * the superclass constructor, so the chosen font replaces any typeface from XML, and they skip it
 * when isInEditMode reports the layout editor. The chain is ordered: the first test that accepts
 * the value decides the asset, and only a value that no test accepts gets fonts/Helvetica.otf.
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

public class Button_Regular extends Button {
	public Button_Regular(Context context) {
		super(context);
		// isInEditMode is true inside the layout editor, where the preference read and the asset
		// load are avoided.
		if (!isInEditMode())
			setFont();
	}

	public Button_Regular(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	public Button_Regular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * Reads the stored value once per instance and loads a fresh Typeface from assets.
	 * Typeface.createFromAsset throws if the named asset is missing, which surfaces as a failure
	 * while constructing the view.
	 */
	private void setFont() {
		// Preferences are opened through BaseActivity.getActivityContext, while the assets below
		// come from this view's own context.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// A missing "sysId" key yields the empty string, which is then run through the same tests.
		String apiUrl = prefs.getString("sysId", "");
		// The literal "crsm" is checked before any Constant predicate, so it gets fonts/ARIAL.TTF
		// even if a later test would also accept it.
		if (prefs.getString("sysId", "").equals("crsm")) {

			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/ARIAL.TTF");
			super.setTypeface(font);

		} else if (Constant.isAppSupportCalibriFont(apiUrl)) {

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

		} else if (Constant.isAppSupportFuturaFontRegAlone(apiUrl)
				|| Constant.isAppSupportFuturaFont(apiUrl) 
				|| Constant.isAppSupportFuturaFontWithMediumBold(apiUrl)) {
			// Three Futura predicates map to this one regular asset, so their order inside the
			// condition does not change the result.
			Typeface font = Typeface.createFromAsset(getContext().getAssets(),
					Constant.FuturaStd_REG_FONT);

			super.setTypeface(font);

		} else if (Constant.isAppSupportArnoldBoecklinFont(apiUrl)) {
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.ArnoldBoecklin_REG_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportRopaSansFont(apiUrl)){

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
		}else  if(Constant.isAppSupportCenturyGothicTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.CenturyGothic_R_FONT);
			super.setTypeface(font1);
		
		}else  if(Constant.isAppSupportDDinTrueTypeFont(apiUrl)){

			// The TrueType-named tests follow the older ones. For example, a value accepted by
			// isAppSupportDDinFont stops at the Constant.DDIN_R_FONT branch and never reaches this
			// Constant.DDIN_R_FONT_TTF one.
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

			// For this HelveticaNeue test the regular TTF is chosen, whereas the medium button and
			// medium EditText use Constant.HELVETICANEUE_M_FONT_TTF for the same test.
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					Constant.HELVETICANEUE_R_FONT_TTF);
			super.setTypeface(font1);

		}


			else {
			// Fallback when no test matches, including an empty "sysId" if none of the tests
			// accepts it.
			Typeface font1 = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Helvetica.otf");
			super.setTypeface(font1);

		}
	}
}

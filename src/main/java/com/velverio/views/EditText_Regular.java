/*
 * Sets an EditText's typeface from the "sysId" preference, using the same ordered test chain as
 * the regular button and checkbox views in this package. Every constructor calls setFont right
 * after its super call, so the asset font overrides any XML typeface, except in the layout editor
 * where nothing is loaded. Only the first matching branch runs: the literal "crsm" precedes all
 * Constant predicates, and fonts/Helvetica.otf is the catch-all.
 */
package com.velverio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.EditText;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class EditText_Regular extends EditText {
	public EditText_Regular(Context context) {
		super(context);
		if (!isInEditMode())
			setFont();
	}

	public EditText_Regular(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * The three-argument form lets a default style attribute be passed, but the font still
	 * replaces whatever typeface that style supplies.
	 */
	public EditText_Regular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			setFont();
	}

	/**
	 * Runs once per instance, during construction. Calling it again would redo the preference read
	 * and reload the asset.
	 */
	private void setFont() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// The empty-string default means a missing key goes through every test rather than
		// failing.
		String apiUrl = prefs.getString("sysId", "");

		// The "crsm" comparison uses a fresh getString call with the same key and default, so it
		// sees the same value as apiUrl.
		if (prefs.getString("sysId", "").equals("crsm")) {

			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), "fonts/ARIAL.TTF");
			super.setTypeface(font);

		} else if (Constant.isAppSupportCalibriFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.CALIBRI_REGULAR_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportYanoneKaffeeFont(apiUrl)) {

			// Example trace: a value that isAppSupportCalibriFont rejects but
			// isAppSupportYanoneKaffeeFont accepts loads Constant.YanoneKaffee_REG_FONT and skips
			// every later test.
			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.YanoneKaffee_REG_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportMyriadFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.MYRIAD_REG_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportMontFont(apiUrl)) {

			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.MONT_REGULAR_FONT);
			super.setTypeface(font);
		} else if (Constant.isAppSupportRobotoFont(apiUrl)
				|| Constant.isAppSupportRobotoRegularFontAlone(apiUrl)) {
			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.Roboto_REG_FONT);
			super.setTypeface(font);

		} else if (Constant.isAppSupportFuturaFont(apiUrl)
				|| Constant.isAppSupportFuturaFontWithMediumBold(apiUrl)
				|| Constant.isAppSupportFuturaFontRegAlone(apiUrl)) {
			// All three Futura checks lead to Constant.FuturaStd_REG_FONT, so which of them
			// matches makes no difference here.
			Typeface font = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.FuturaStd_REG_FONT);

			super.setTypeface(font);

		} else if (Constant.isAppSupportArnoldBoecklinFont(apiUrl)) {
			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.ArnoldBoecklin_REG_FONT);
			super.setTypeface(font1);

		}  else  if(Constant.isAppSupportRopaSansFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.RopaSans_R_FONT);
			super.setTypeface(font1);
		
		}else  if(Constant.isAppSupportHelveticaFont(apiUrl)){

			// isAppSupportHelveticaFont sits well before isAppSupportHelveticaNeueTrueTypeFont, so
			// a value that both accept gets Constant.Helvetica_R_FONT.
			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.Helvetica_R_FONT);
			super.setTypeface(font1);
		}else  if(Constant.isAppSupportDDinFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.DDIN_R_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportPalatinoLinoTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.PalatinoLinoType_R_FONT);
			super.setTypeface(font1);
		}else  if(Constant.isAppSupportProximaNovaTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.Proxima_Nova_R_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportBrandonGrotesqueTypeFont(apiUrl)||Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.BrandonGrotesque_R_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportKhantTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.KHANT_BOLD_REG_FONT);
			super.setTypeface(font1);
		}
		else  if(Constant.isAppSupportBasisGrotesqueTypeFont(apiUrl)){

			// The Basis Grotesque branch comes before Century Gothic and the TrueType-named tests,
			// so its asset wins for any value those later tests would also accept.
			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
			super.setTypeface(font1);
		} else  if(Constant.isAppSupportCenturyGothicTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.CenturyGothic_R_FONT);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportDDinTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.DDIN_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportWorksSansTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.WORKSANS_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportOpenSansTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.OPENSANS_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportGothamTrueTypeFont(apiUrl)){

			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.GOTHAM_R_FONT_TTF);
			super.setTypeface(font1);

		}else  if(Constant.isAppSupportHelveticaNeueTrueTypeFont(apiUrl)){

			// This is the last named test. Its regular TTF pairs with the medium TTF that the
			// medium EditText picks for the same test.
			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), Constant.HELVETICANEUE_R_FONT_TTF);
			super.setTypeface(font1);

		}else {
			// Catch-all asset, reached for a value that every test above rejects.
			Typeface font1 = Typeface.createFromAsset(getContext()
					.getAssets(), "fonts/Helvetica.otf");
			super.setTypeface(font1);

		}


	}
}

/*
 * Sets a regular-weight typeface on a TextView, picked from the app's assets by the "sysId" string
 * saved in the default shared preferences. Outside edit mode, every constructor runs the
 * superclass setup first and then setFont, so the face is chosen once per instance; changing the
 * stored id later does not affect views already built. The first matching branch of one if/else
 * chain decides the asset, with a fixed Arial file for "crsm" and a Helvetica file when nothing
 * matches.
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

public class TextView_Regular extends TextView {

	public TextView_Regular(Context context) {
		super(context);
		// Skipped when the layout editor renders a preview, so preferences and asset fonts are not
		// loaded there and the view keeps its default typeface.
		if(!isInEditMode())
			setFont();

	}

	public TextView_Regular(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode())
			setFont();
	}

	public TextView_Regular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode())
			setFont();
	}

	private void setFont() {

		// Preferences come from the static BaseActivity.getActivityContext, not from this view's
		// context, so that field has to hold a usable Context before any instance is created; the
		// fonts themselves are loaded through the view's own getContext().
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		// With the "" default, a missing key yields an empty string rather than null, so the
		// equals call below cannot throw.
		String sysId = app_preferences.getString("sysId","");

		// Tested before any Constant predicate, so "crsm" gets the Arial asset even if a predicate
		// would also accept it; reading the key again returns the same value as sysId.
		if(app_preferences.getString("sysId", "").equals("crsm")) {
			// Each branch decodes a new Typeface from an asset path, and createFromAsset throws a
			// RuntimeException if that path is not in the assets, which would then come out of the
			// constructor.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							"fonts/ARIAL.TTF"));

		}else if (Constant.isAppSupportCalibriFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.CALIBRI_REGULAR_FONT));

		}else if (Constant.isAppSupportYanoneKaffeeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.YanoneKaffee_REG_FONT));

		}else if (Constant.isAppSupportMyriadFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.MYRIAD_REG_FONT));

		}else if (Constant.isAppSupportMontFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.MONT_REGULAR_FONT));

		}else if (Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)){
			// Two predicates share the regular Roboto file here, while the bold vertical views
			// give each its own branch with a bold file for the first.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Roboto_REG_FONT));

		}else if (Constant.isAppSupportFuturaFont(sysId) || Constant.isAppSupportFuturaFontWithMediumBold(sysId)
				|| Constant.isAppSupportFuturaFontRegAlone(sysId)){
			// All three Futura predicates map to one regular file; the order of branches matters
			// only where two predicates could accept the same id, since the first match wins.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.FuturaStd_REG_FONT));

		}else if (Constant.isAppSupportArnoldBoecklinFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.ArnoldBoecklin_REG_FONT));

		}else if (Constant.isAppSupportRopaSansFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.RopaSans_R_FONT));

		}else if (Constant.isAppSupportHelveticaFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Helvetica_R_FONT));

		}else if (Constant.isAppSupportDDinFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.DDIN_R_FONT));

		}else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.PalatinoLinoType_R_FONT));

		}else if (Constant.isAppSupportProximaNovaTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.Proxima_Nova_R_FONT));

		}else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.BrandonGrotesque_R_FONT));

		}else if (Constant.isAppSupportKhantTypeFont(sysId)){
			// The Khant and Basis Grotesque branches load the same constants the bold vertical
			// views use, so those ids show one face in both weights.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.KHANT_BOLD_REG_FONT));

		}else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.BASISGROTESQ_BOLDREG_FONT));

		}else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.CenturyGothic_R_FONT));

		}else if (Constant.isAppSupportDDinTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.DDIN_R_FONT_TTF));

		}else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.WORKSANS_R_FONT_TTF));

		}else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.OPENSANS_R_FONT_TTF));

		}else if (Constant.isAppSupportGothamTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.GOTHAM_R_FONT_TTF));

		}else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)){
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							Constant.HELVETICANEUE_R_FONT_TTF));

		}

		else{
			// Reached when sysId is not "crsm" and no predicate accepts it.
			super.setTypeface(Typeface
					.createFromAsset(getContext().getAssets(),
							"fonts/Helvetica.otf"));

		}
	}//setFont

}//TextView_Regular

/*
 * Gives a TextView a typeface chosen at construction from a preference. Each constructor calls the
 * superclass and then setFont, except in the layout editor. setFont reads the sysId string from
 * the default shared preferences and tests Constant checks in order; the first one that passes
 * loads its asset, and if none passes, the inherited typeface stays. Compared with AttTopTVBold,
 * several checks are joined with || so two sysId groups share one asset, and many branches load a
 * REG or R constant.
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

public class AttTopTVRegular extends TextView {

    public AttTopTVRegular(Context context) {
        super(context);
        // Skipped in the layout editor, where isInEditMode is true, so preview does not read
        // preferences or assets.
        if (!isInEditMode()) {
            setFont();
        }
    }

    public AttTopTVRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public AttTopTVRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * A new Typeface is created from assets for each view; the sysId is read only here, at
     * construction.
     */
    private void setFont() {
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        // An empty string is the fallback when no sysId is stored.
        String sysId = appPreferences.getString("sysId", "");
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            // First check, with a literal path, and the same asset AttTopTVBold uses for this
            // branch.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf"));
        } else if (Constant.isAppSupportFuturaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT));
        } else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId) || Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));
        } else if (Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT));
        } else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT));
        } else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
            // From here the constants differ from AttTopTVBold's, except the Yanone, RopaSans,
            // DDIN_R, Palatino, Proxima, Khant and Basis branches, which use the same constants.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_REG_FONT));
        } else if (Constant.isAppSupportMyriadFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_REG_FONT));
        } else if (Constant.isAppSupportMontFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_REGULAR_FONT));
        } else if (Constant.isAppSupportCalibriFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_REGULAR_FONT));
        } else if (Constant.isAppSupportRopaSansFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT));
        } else if (Constant.isAppSupportHelveticaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_R_FONT));
        } else if (Constant.isAppSupportDDinFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
        } else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
        } else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
        } else if (Constant.isAppSupportKhantTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
        } else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
        } else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_R_FONT));
        } else if (Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT_TTF));
        } else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_R_FONT_TTF));
        } else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_R_FONT_TTF));
        } else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_R_FONT_TTF));
        } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            // Last check; with no match, the typeface from style or XML is left as it is.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_R_FONT_TTF));
        }
    }
}

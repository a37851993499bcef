/*
 * Gives a TextView a typeface chosen at construction from a preference. Each constructor calls the
 * superclass and then setFont, except in the layout editor. setFont reads the sysId string from
 * the default shared preferences and walks an ordered chain of Constant checks; the first check
 * that passes loads its font asset, and if none passes, the inherited typeface is kept. The
 * preference is read only at construction, so a later sysId change reaches only views created
 * after it.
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

public class AttTopTVBold extends TextView {

    public AttTopTVBold(Context context) {
        super(context);
        // isInEditMode is true in the layout editor; skipping setFont there keeps preview from
        // reading preferences and assets.
        if (!isInEditMode()) {
            setFont();
        }
    }

    public AttTopTVBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public AttTopTVBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * Same chain and assets as AttMidAutoResizeTV.setFont, except the first branch's literal path.
     * A new Typeface is loaded from assets for every view built; nothing is cached here.
     */
    private void setFont() {
        // The static BaseActivity.getActivityContext supplies the preferences, not this view's own
        // context.
        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        // getString falls back to an empty string when no sysId has been stored.
        String sysId = appPreferences.getString("sysId", "");
        // This check comes first, so a sysId that also passes a later check still gets this
        // literal asset.
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf"));
        } else if (Constant.isAppSupportFuturaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT));
        } else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT));
        } else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            // Not every branch in this chain uses a B or BOLD constant: this one, and several
            // below, load constants ending in REG_FONT or R_FONT.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));
        } else if (Constant.isAppSupportRobotoFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT));
        } else if (Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT));
        } else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT));
        } else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT));
        } else if (Constant.isAppSupportMyriadFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT));
        } else if (Constant.isAppSupportMontFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT));
        } else if (Constant.isAppSupportCalibriFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT));
        } else if (Constant.isAppSupportRopaSansFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT));
        } else if (Constant.isAppSupportHelveticaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT));
        } else if (Constant.isAppSupportDDinFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
        } else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
        } else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
        } else if (Constant.isAppSupportKhantTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
        } else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
        } else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT));
        } else if (Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF));
        } else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF));
        } else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF));
        } else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF));
        } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            // Last check; with no match, the typeface from style or XML is left in place.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF));
        }
    }
}

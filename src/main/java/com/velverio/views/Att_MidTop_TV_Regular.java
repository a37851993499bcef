/*
 * Shows text in a regular-weight typeface chosen at run time from a stored system id. Each
 * constructor lets TextView apply its arguments, then setFont reads the id from default shared
 * preferences and tests it against an ordered chain of Constant predicates. The font asset of the
 * first predicate that accepts the id is installed. Several predicate pairs share one branch, so
 * variants that differ only in weight collapse onto the same regular face.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class Att_MidTop_TV_Regular extends TextView {

    public Att_MidTop_TV_Regular(Context context) {
        super(context);
        // The edit-mode check keeps layout previews from reading preferences or loading assets, so
        // previews render with the default typeface.
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * This runs after the XML attributes are applied, so a matching predicate overrides any
     * typeface declared in the layout.
     */
    public Att_MidTop_TV_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public Att_MidTop_TV_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    private void setFont() {
        // The id comes through BaseActivity's static context field, which must already be set. A
        // missing key gives the empty-string default, which goes through the same checks.
        String sysId = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).getString("sysId", "");
        // Only the first accepting predicate applies; an id passing several checks gets the font
        // of the earliest one.
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            // createFromAsset throws a RuntimeException for a missing asset, which surfaces as a
            // failure to construct the view.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/COURBI.otf"));
        } else if (Constant.isAppSupportFuturaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT));
        } else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId) || Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));
        } else if (Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT));
        } else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT));
        } else if (Constant.isAppSupportArnoldBoecklinFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_REG_FONT));
        } else if (Constant.isAppSupportMyriadFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_REG_FONT));
        } else if (Constant.isAppSupportMontFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_REGULAR_FONT));
        } else if (Constant.isAppSupportCalibriFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_REGULAR_FONT));
        } else if (Constant.isAppSupportRopaSansFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT));
        } else if (Constant.isAppSupportHelveticaFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_R_FONT));
        } else if (Constant.isAppSupportDDinFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
        } else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
        } else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
        } else if (Constant.isAppSupportKhantTypeFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
        } else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
        } else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_R_FONT));
        } else if(Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT_TTF));
        }  else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_R_FONT_TTF));
        } else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_R_FONT_TTF));
        } else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_R_FONT_TTF));
        } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            // No fallback branch follows, so an unmatched id keeps TextView's current typeface.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_R_FONT_TTF));
        }
    }

}

/*
 * Shows text in a regular-weight typeface selected at run time from a stored system id. Each
 * constructor calls setFont after TextView has applied its arguments. setFont reads the id from
 * default shared preferences and installs the font asset of the first Constant predicate that
 * accepts it. Paired predicates for weight variants share branches, so those variants resolve to
 * one regular face.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class Att_Mid_TV_Regular extends TextView {

    public Att_Mid_TV_Regular(Context context) {
        super(context);
        // Layout editors report isInEditMode as true. Skipping setFont there avoids preference and
        // asset access in previews.
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * XML attributes are applied by super first, so a matching predicate overrides any typeface
     * set in the layout.
     */
    public Att_Mid_TV_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public Att_Mid_TV_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * setFont runs once per construction; the chosen font is not revisited if sysId changes later.
     */
    private void setFont() {
        // Preferences come through BaseActivity's static context field rather than getContext(),
        // so that field must be set before this view is created. A missing key yields the
        // empty-string default, which is checked like any id.
        String sysId = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).getString("sysId", "");
        // The chain is first-match: an id passing several predicates takes only the earliest
        // branch's font.
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            // This branch uses a literal asset path. createFromAsset throws a RuntimeException if
            // the asset is missing, so the constructor fails.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN.otf"));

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
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_R_FONT));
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
            // With no else after this branch, an id matched by no predicate keeps the typeface
            // TextView already had.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_R_FONT_TTF));
        }
    }


}

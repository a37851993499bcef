/*
 * Shows text in a bold-style typeface picked at run time from a stored system id. All constructors
 * let TextView initialise first and then call setFont. setFont reads the id from default shared
 * preferences and walks a fixed-order chain of Constant predicates; the earliest predicate that
 * accepts the id selects the font asset set on the view. The class keeps no fields, so each new
 * instance repeats the read and calls createFromAsset again.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class Att_Mid_TV_Bold extends TextView {

    public Att_Mid_TV_Bold(Context context) {
        super(context);
        // isInEditMode is true inside layout editors. Skipping setFont there avoids preference and
        // asset access and leaves the default typeface.
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * On inflation, super applies the XML attributes first, so setFont replaces any
     * layout-declared typeface when a predicate matches.
     */
    public Att_Mid_TV_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public Att_Mid_TV_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * setFont is called only from the constructors, so a sysId stored later does not reach views
     * that already exist.
     */
    private void setFont() {
        // The preference store is opened through BaseActivity's static context field, not the
        // view's own context, so that field must be set before inflation. With no stored key, the
        // empty-string default is checked like any other id.
        String sysId = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).getString("sysId", "");
        // Matching is first-wins: an id that satisfies both this check and a later one, such as
        // the Futura check, gets only this branch's font.
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            // This case loads a literal asset path. createFromAsset throws a RuntimeException if
            // that file is missing from assets, which fails the view's construction.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN.otf"));
        } else if (Constant.isAppSupportFuturaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT));
        } else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT));
        } else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));
        } else if (Constant.isAppSupportRobotoFont(sysId)) {
            // Roboto is split by weight: the general Roboto check gives Roboto_B_FONT, and the
            // regular-only check gives Roboto_REG_FONT.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT));
        } else if (Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT));
        } else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT));
        } else if (Constant.isAppSupportArnoldBoecklinFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT));
        } else if (Constant.isAppSupportMyriadFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT));
        } else if (Constant.isAppSupportMontFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT));
        } else if (Constant.isAppSupportCalibriFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT));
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
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
            // Ids accepted by the general Brandon Grotesque check get the bold face. Those
            // accepted only by the regular-only check fall through to the regular face.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
        } else if (Constant.isAppSupportKhantTypeFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
        } else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
        } else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT));
        } else if(Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF));
        } else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF));
        } else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF));
        } else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF));
        } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            // Without a trailing else, an id rejected by every predicate leaves the view's
            // existing typeface as it is.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF));
        }
    }


}

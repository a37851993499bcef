/*
 * Shows text in a bold-style typeface chosen at run time from a stored system id. Each constructor
 * lets TextView apply its own arguments first and then calls setFont. setFont reads the id from
 * default shared preferences and walks an ordered chain of Constant predicates. The first
 * predicate that accepts the id picks the font asset that is installed; later predicates are not
 * evaluated.
 */
package com.velverio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.activities.BaseActivity;
import com.product.util.Constant;

public class Att_MidTop_TV_Bold extends TextView {


    public Att_MidTop_TV_Bold(Context context) {
        super(context);
        // isInEditMode is true while a layout editor renders the view. Skipping setFont there
        // avoids the preference read and the asset load, so previews show the default typeface.
        if (!isInEditMode()) {
            setFont();
        }
    }


    /**
     * On inflation, setFont runs after super has applied the XML attributes. A typeface given in
     * the layout is therefore overwritten whenever one of the predicates matches.
     */
    public Att_MidTop_TV_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }

    }

    public Att_MidTop_TV_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * Nothing here listens for preference changes, so a new sysId only affects views constructed
     * after it is stored.
     */
    private void setFont() {
        // Preferences are reached through BaseActivity's static context field rather than
        // getContext(), so that field must hold a usable context before this view is built. An
        // absent key returns the empty-string default, which is then tested like any other id.
        String sysId = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext).getString("sysId", "");
       // Branch order is the priority. If an id satisfies, say, both the Futura and the Roboto
       // checks, only the earlier Futura branch runs. This first branch uses a literal asset path
       // instead of a Constant.
       if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            // Typeface.createFromAsset throws a RuntimeException when the asset cannot be found.
            // Because this runs inside the constructor, the view itself then fails to build.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/COURBI.otf"));
        } else if (Constant.isAppSupportFuturaFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT));
        } else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT));
        } else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT));
        } else if (Constant.isAppSupportRobotoFont(sysId)) {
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
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT));
        } else if (Constant.isAppSupportDDinFont(sysId)){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
        } else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
        } else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT));
        } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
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
            // There is no final else: an id rejected by every predicate keeps whatever typeface
            // TextView already had, including one set in XML.
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF));
        }
    }


}

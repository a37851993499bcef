/*
 * Builds a Button whose regular-weight typeface is chosen once, at construction, from the "sysId"
 * string in the default shared preferences. Each constructor calls the superclass constructor and
 * then setFont, except in the layout editor. setFont tests the id against an ordered chain of
 * checks and loads the first matching asset font. It mirrors TabButton_Bold's chain but merges
 * several families: all three Futura predicates share one branch, as do both Brandon Grotesque
 * predicates.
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

public class TabButton_Regular extends Button{
	public TabButton_Regular(Context context){
        super(context);
        // Skipped in the layout preview, so the preview neither reads preferences nor loads asset
        // fonts and shows the default typeface.
        if(!isInEditMode()) {
            setFont();
        }
    }

    public TabButton_Regular(Context context, AttributeSet attrs){
        super(context, attrs);
        if(!isInEditMode()) {
            setFont();
        }
    }

    public TabButton_Regular(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            setFont();
        }
    }

    private void setFont(){
        // BaseActivity.getActivityContext must already be non-null when a button is constructed,
        // since the preferences are read through it rather than through this view's context.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        String sysId = preferences.getString("sysId", "");
        Typeface tf;
        // Exact match on "crsm", tested before every Constant predicate, selects the regular Arial
        // asset for that id even if a later predicate would also accept it.
        if ((preferences.getString("sysId", "")).equals("crsm")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARIAL.TTF");
        }
        else if (Constant.isAppSupportCalibriFont(sysId)) {
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_REGULAR_FONT);
        }
        else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_REG_FONT);
        }
        else if (Constant.isAppSupportMyriadFont(sysId)) {
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_REG_FONT);
        }
        else if(Constant.isAppSupportMontFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_REGULAR_FONT);
        }
        else if(Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_REG_FONT);
        }
        else if(Constant.isAppSupportFuturaFontRegAlone(sysId) || Constant.isAppSupportFuturaFont(sysId)
                || Constant.isAppSupportFuturaFontWithMediumBold(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
        }
        else if(Constant.isAppSupportArnoldBoecklinFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_REG_FONT);
        }
        else if(Constant.isAppSupportRopaSansFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
        }
        else if(Constant.isAppSupportHelveticaFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_R_FONT);
        }
        else if(Constant.isAppSupportDDinFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
        }
        else if(Constant.isAppSupportPalatinoLinoTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
        }
        else if(Constant.isAppSupportProximaNovaTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_R_FONT);
        }
        else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
        }
        else if(Constant.isAppSupportKhantTypeFont(sysId)){
            // Khant and Basis Grotesque load the same assets as in TabButton_Bold, so those ids
            // show one face in both tab styles.
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
        }
        else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
        }
        else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_R_FONT);
        }
        else if (Constant.isAppSupportDDinTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT_TTF);
        }
        else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_R_FONT_TTF);
        }
        else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_R_FONT_TTF);
        }
        else if (Constant.isAppSupportGothamTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_R_FONT_TTF);
        }
        else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_R_FONT_TTF);
        }
        else {
            // Fallback when no test accepts the id: the regular Helvetica OTF from assets.
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica.otf");
        }
        // Applied once at the end of construction; later changes to sysId do not reach an existing
        // button.
        super.setTypeface(tf);
    }
}

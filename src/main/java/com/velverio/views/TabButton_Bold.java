/*
 * Builds a Button whose typeface is chosen once, at construction, from the "sysId" string in the
 * default shared preferences. Each of the three constructors runs the superclass constructor first
 * and then setFont, except in the layout editor. setFont tests the id against an ordered chain of
 * checks and loads the font asset of the first branch that accepts it. Nothing here reads the
 * preference again, so an existing button keeps its font if sysId later changes.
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

public class TabButton_Bold extends Button{
	public TabButton_Bold(Context context){
        super(context);
        // isInEditMode() is true in the layout preview, where setFont is skipped so the preview
        // never reads preferences through BaseActivity or loads asset fonts; the button keeps its
        // default typeface there.
        if(!isInEditMode()) {
            setFont();
        }
    }

    public TabButton_Bold(Context context, AttributeSet attrs){
        super(context, attrs);
        if(!isInEditMode()) {
            setFont();
        }
    }

    public TabButton_Bold(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            setFont();
        }
    }

    private void setFont(){
        // Preferences are read through the static BaseActivity.getActivityContext, not through
        // this view's context, so that field must be non-null before any of these buttons is
        // built; the font assets come from getContext() instead.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        // A missing key reads as an empty string and goes through the same chain as any other id.
        String sysId = preferences.getString("sysId", "");
        Typeface tf;
        // An exact, case-sensitive match on "crsm" is tested before any Constant predicate, so
        // that id gets the Arial bold asset even if a predicate below would also accept it.
        if ((preferences.getString("sysId", "")).equals("crsm")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/ARIALBD.TTF");
        }
        else if (Constant.isAppSupportCalibriFont(sysId)) {
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT);
        }
        else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT);
        }
        else if (Constant.isAppSupportMyriadFont(sysId)) {
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT);
        }
        else if(Constant.isAppSupportMontFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT);
        }
        else if(Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT);
        }
        else if(Constant.isAppSupportFuturaFontRegAlone(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
        }
        else if(Constant.isAppSupportFuturaFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_B_FONT);
        }
        else if(Constant.isAppSupportFuturaFontWithMediumBold(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
        }
        else if(Constant.isAppSupportArnoldBoecklinFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT);
        }
        else if(Constant.isAppSupportRopaSansFont(sysId)){
            // Ropa Sans, Khant and Basis Grotesque ids load the same assets as in
            // TabButton_Regular, so bold and regular tabs share one face for those ids.
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
        }
        else if(Constant.isAppSupportHelveticaFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT);
        }
        else if(Constant.isAppSupportDDinFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
        }
        else if(Constant.isAppSupportPalatinoLinoTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
        }
        else if(Constant.isAppSupportProximaNovaTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT);
        }
        else if(Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT);
        }
        else if(Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
        }
        else if(Constant.isAppSupportKhantTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
        }
        else if(Constant.isAppSupportBasisGrotesqueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
        }
        else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
        }
        else if (Constant.isAppSupportDDinTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
        }
        else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
        }
        else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
        }
        else if (Constant.isAppSupportGothamTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
        }
        else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)){
            tf = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
        }
        else {
            // Reached only when no earlier test accepts the id; loads the Helvetica bold OTF from
            // assets.
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Helvetica-Bold.otf");
        }
        // Applied once, as the last step of construction.
        super.setTypeface(tf);
    }
}

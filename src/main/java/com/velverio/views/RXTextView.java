/*
 * TextView that loads a typeface from app assets chosen by the stored "sysId" preference, then
 * sets its style to bold or normal. Each constructor runs setFontStyle once, except in the layout
 * editor preview. Nothing reapplies the font later, so a changed sysId affects only views built
 * afterward.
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

public class RXTextView extends TextView {
	
	public RXTextView(Context context) {
		super(context);
		// isInEditMode() is true in the layout editor preview, where the view keeps its default
		// typeface.
		if(!isInEditMode()) {
			setFontStyle();
		}
	}
	
	public RXTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()) {
			setFontStyle();
		}
	}

	public RXTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode()) {
			setFontStyle();
		}
	}
	
	/**
	 * Branches are tested in order and the first accepted sysId wins. Unlike
	 * RXButtonAutoResize_Reg.setFontStyle, this chain has no final else, so an ID that no check
	 * accepts keeps the typeface from XML or the theme.
	 */
	private void setFontStyle(){
			
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
		String currentSysID = prefs.getString("sysId","");
		
		if(Constant.isAttSupportComCourierAndDinFont(currentSysID))
		{
			// isAttSupportComCourierAndDinFont is tested first, so any ID it accepts never reaches
			// the later checks.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Helvetica-Bold.otf"));
		}
		else if(Constant.isAppSupportFuturaFont(currentSysID))
		{
			// The three Futura checks load three different assets here, whereas the button and
			// radio button map all three to one.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.FuturaStd_CON_B_FONT));
		}
		else if(Constant.isAppSupportFuturaFontWithMediumBold(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.FuturaStd_BM_FONT));
		}
		else if(Constant.isAppSupportFuturaFontRegAlone(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.FuturaStd_REG_FONT));
		}
		else if(Constant.isAppSupportRobotoFont(currentSysID))
		{
			// The two Roboto checks load separate assets here.
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.Roboto_B_FONT));
		}
		else if(Constant.isAppSupportRobotoRegularFontAlone(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.Roboto_REG_FONT));
		}
		else if(Constant.isAppSupportYanoneKaffeeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.YanoneKaffee_B_FONT));
		}
		else if(Constant.isAppSupportArnoldBoecklinFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.ArnoldBoecklin_B_FONT));
		}
		else if(Constant.isAppSupportMyriadFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT));
		}
		else if(Constant.isAppSupportMontFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.MONT_BOLD_FONT));
		}
		else if(Constant.isAppSupportCalibriFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.CALIBRI_BOLD_FONT));
		}
		else if(Constant.isAppSupportRopaSansFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT));
		}
		else if(Constant.isAppSupportHelveticaFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT));
		}
		else if(Constant.isAppSupportDDinFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT));
		}
		else if(Constant.isAppSupportPalatinoLinoTypeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT));
		}
		else if(Constant.isAppSupportProximaNovaTypeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT));
		}
		else if(Constant.isAppSupportBrandonGrotesqueTypeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT));
		}
		else if(Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT));
		}
		else if(Constant.isAppSupportKhantTypeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT));
		}
		else if(Constant.isAppSupportBasisGrotesqueTypeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT));
		}
		else if(Constant.isAppSupportCenturyGothicTypeFont(currentSysID))
		{
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT));
		}
		//for True Type Fonts
		else if (Constant.isAppSupportDDinTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.DDIN_B_FONT_TTF));
		}
		else if (Constant.isAppSupportWorksSansTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.WORKSANS_B_FONT_TTF));
		}
		else if (Constant.isAppSupportOpenSansTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.OPENSANS_B_FONT_TTF));
		}
		else if (Constant.isAppSupportGothamTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.GOTHAM_B_FONT_TTF));
		}
		else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(currentSysID)) {
			super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),Constant.HELVETICANEUE_B_FONT_TTF));
		}
		
		
		// Runs after the chain whether or not a branch matched, so the style is applied to
		// whatever typeface is now set.
		if(Constant.isAppSupportBoldForButtonsOnly(currentSysID))
		{
			// getTypeface() passes back the font chosen above, so only the style changes; with
			// BOLD the platform uses the font's bold variant if it has one and otherwise fakes
			// bolding on the paint.
			super.setTypeface(getTypeface(), Typeface.BOLD);
		}
		else
		{
			// NORMAL clears any fake bold or skew on the paint and keeps the current typeface.
			super.setTypeface(getTypeface(), Typeface.NORMAL);
		}
	}
	
}

/*
 * A TextView for list titles that applies a bold-style typeface from the app's assets when it is
 * constructed. Each constructor calls setFont after super unless the view is being shown in the
 * layout editor. setFont reads "sysId" from the default SharedPreferences of
 * BaseActivity.getActivityContext and checks Constant rules in a fixed order, where the first
 * match picks the asset. When no rule matches, the method returns early and the view keeps
 * whatever typeface it already had from XML or its style.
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

public class ListTitle_TextView_Bold extends TextView {


    public ListTitle_TextView_Bold(Context context) {
        super(context);
        // The font is skipped in edit mode so that the layout preview does not need the static
        // activity context.
        if (!isInEditMode()) {
            setFont();
        }
    }

    public ListTitle_TextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public ListTitle_TextView_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * Unlike the regular description view, this method has no fallback font and no "crsm" case; an
     * unmatched id sets nothing.
     */
    private void setFont() {
        Typeface typeface;
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        // An unset preference yields an empty string, which is checked against the same chain as
        // any other id.
        String sysId = mPreferences.getString("sysId", "");

        // This rule is checked first, so an id it accepts gets this fixed asset path even if later
        // rules would also match.
        if (Constant.isAttSupportComCourierAndDinFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Helvetica-Bold.otf");
        }
        else if (Constant.isAppSupportFuturaFont(sysId)) {
            // The three Futura rules are checked one at a time, and each maps to its own asset.
            // The earlier rule wins for an id accepted by more than one.
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_CON_B_FONT);
        }
        else if (Constant.isAppSupportFuturaFontWithMediumBold(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_BM_FONT);
        }
        else if (Constant.isAppSupportFuturaFontRegAlone(sysId)) {
            // This rule loads a regular asset even in the bold title view.
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.FuturaStd_REG_FONT);
        }
        else if (Constant.isAppSupportRobotoFont(sysId) || Constant.isAppSupportRobotoRegularFontAlone(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.Roboto_B_FONT);
        }
        else if (Constant.isAppSupportYanoneKaffeeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.YanoneKaffee_B_FONT);
        }
        else if (Constant.isAppSupportArnoldBoecklinFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.ArnoldBoecklin_B_FONT);
        }
        else if (Constant.isAppSupportMyriadFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.MYRIAD_B_FONT);
        }
        else if (Constant.isAppSupportMontFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.MONT_BOLD_FONT);
        }
        else if (Constant.isAppSupportCalibriFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.CALIBRI_BOLD_FONT);
        }
        else if (Constant.isAppSupportRopaSansFont(sysId)) {
            // Several ids in this chain, including this one, map to regular assets even though the
            // view is used for titles.
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.RopaSans_R_FONT);
        }
        else if (Constant.isAppSupportHelveticaFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.Helvetica_B_FONT);
        }
        else if (Constant.isAppSupportDDinFont(sysId)) {
            // This rule comes before the true-type rule below, so an id accepted by both gets this
            // regular asset rather than DDIN_B_FONT_TTF.
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_R_FONT);
        }
        else if (Constant.isAppSupportPalatinoLinoTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.PalatinoLinoType_R_FONT);
        }
        else if (Constant.isAppSupportProximaNovaTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.Proxima_Nova_B_FONT);
        }
        else if (Constant.isAppSupportBrandonGrotesqueTypeFont(sysId)) {
            // The Brandon rules are split here: the full rule gets the bold asset and the
            // regular-only rule gets the regular one.
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_B_FONT);
        }
        else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.BrandonGrotesque_R_FONT);
        }
        else if (Constant.isAppSupportKhantTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.KHANT_BOLD_REG_FONT);
        }
        else if (Constant.isAppSupportBasisGrotesqueTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.BASISGROTESQ_BOLDREG_FONT);
        }
        else if (Constant.isAppSupportCenturyGothicTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.CenturyGothic_B_FONT);
        }
        else if (Constant.isAppSupportDDinTrueTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.DDIN_B_FONT_TTF);
        }
        else if (Constant.isAppSupportWorksSansTrueTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.WORKSANS_B_FONT_TTF);
        }
        else if (Constant.isAppSupportOpenSansTrueTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.OPENSANS_B_FONT_TTF);
        }
        else if (Constant.isAppSupportGothamTrueTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.GOTHAM_B_FONT_TTF);
        }
        else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), Constant.HELVETICANEUE_B_FONT_TTF);
        }
        else {
            // Returning here skips setTypeface, so the inherited typeface stays in place.
            return;
        }

        // Reached only when a rule above has matched and assigned a typeface.
        super.setTypeface(typeface);
    }
}

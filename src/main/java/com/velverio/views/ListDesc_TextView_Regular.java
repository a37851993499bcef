/*
 * A TextView that sets its own regular typeface, loaded from the app's assets, as soon as it is
 * constructed. All three constructors call setFont after super, so the font is applied however the
 * view is built or inflated. setFont reads "sysId" from the default SharedPreferences of
 * BaseActivity.getActivityContext. It then walks an ordered chain of Constant checks, where the
 * first match picks the asset and a fixed asset path is the fallback. In the layout editor
 * (isInEditMode) no font is loaded and the view keeps the default typeface.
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

public class ListDesc_TextView_Regular extends TextView {


    public ListDesc_TextView_Regular(Context context) {
        super(context);
        // Skipped in the layout editor, where the static activity context and preferences are not
        // set up.
        if (!isInEditMode()) {
            setFont();
        }

    }

    public ListDesc_TextView_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setFont();
        }
    }

    public ListDesc_TextView_Regular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setFont();
        }
    }

    /**
     * Every path through the chain assigns a typeface, so this view never keeps the inherited one.
     * If the chosen asset is missing, createFromAsset throws and construction fails.
     */
    private void setFont() {
        Typeface typeface;
        SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(BaseActivity.getActivityContext);
        // Defaults to an empty string when no id has been stored; the chain then runs with "" and
        // usually ends at the fallback.
        String s_sysId = spref.getString("sysId", "");

        // Reads the same preference again, so this compares the same value as s_sysId; "crsm" is
        // checked before any Constant rule.
        if (spref.getString("sysId", "").equals("crsm")) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/ARIAL.TTF");
        } else if (Constant.isAppSupportCalibriFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.CALIBRI_REGULAR_FONT);
        }
        else if (Constant.isAppSupportYanoneKaffeeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.YanoneKaffee_REG_FONT);
        }
        else if (Constant.isAppSupportMyriadFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.MYRIAD_REG_FONT);
        }
        else if (Constant.isAppSupportMontFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.MONT_REGULAR_FONT);
        }
        else if (Constant.isAppSupportRobotoFont(s_sysId) || Constant.isAppSupportRobotoRegularFontAlone(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.Roboto_REG_FONT);
        }
        else if (Constant.isAppSupportFuturaFont(s_sysId) || Constant.isAppSupportFuturaFontWithMediumBold(s_sysId) || Constant.isAppSupportFuturaFontRegAlone(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.FuturaStd_REG_FONT);
        }
        else if (Constant.isAppSupportArnoldBoecklinFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.ArnoldBoecklin_REG_FONT);
        }
        else if (Constant.isAppSupportRopaSansFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.RopaSans_R_FONT);
        }
        else if (Constant.isAppSupportHelveticaFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.Helvetica_R_FONT);
        }
        else if (Constant.isAppSupportDDinFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.DDIN_R_FONT);
        }
        else if (Constant.isAppSupportPalatinoLinoTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.PalatinoLinoType_R_FONT);
        }
        else if (Constant.isAppSupportProximaNovaTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.Proxima_Nova_R_FONT);
        }
        else if (Constant.isAppSupportBrandonGrotesqueTypeFont(s_sysId) || Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.BrandonGrotesque_R_FONT);
        }
        else if (Constant.isAppSupportKhantTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.KHANT_BOLD_REG_FONT);
        }
        else if (Constant.isAppSupportBasisGrotesqueTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.BASISGROTESQ_BOLDREG_FONT);
        }
        else if (Constant.isAppSupportCenturyGothicTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.CenturyGothic_R_FONT);
        } else if (Constant.isAppSupportWorksSansTrueTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.WORKSANS_R_FONT_TTF);
        } else if (Constant.isAppSupportOpenSansTrueTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.OPENSANS_R_FONT_TTF);
        } else if (Constant.isAppSupportGothamTrueTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.GOTHAM_R_FONT_TTF);
        } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(s_sysId)) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    Constant.HELVETICANEUE_R_FONT_TTF);
        } else {
            // The fallback is a fixed asset path, so any id with no matching rule still gets a
            // font set.
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Helvetica.otf");
        }

        // Called on super so the typeface is set directly on TextView.
        super.setTypeface(typeface);
    }

}

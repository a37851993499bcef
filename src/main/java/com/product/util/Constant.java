/*
 * Holds fixed codes, asset paths, app-wide mutable lists and per-system feature switches, all
 * static, so every caller reads and writes the same values. Each switch takes a system ID and
 * compares it with case-sensitive String.equals against the *_SYS_ID fields, either directly or
 * through the group helpers isFromTTG, isFromMTG, isFromSHOALG and isFromWMLC. Adding an ID to a
 * helper therefore widens every switch that calls it. Switches written as chains of negations
 * return true for any ID not listed, including IDs not declared here. Switches that read the ID
 * throw NullPointerException on null; those returning a fixed value accept anything.
 */
package com.product.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.api.InboxData;
import com.velverio.api.WheelMenuData;
import com.velverio.patron.ScrollGVData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so there is no per-instance state. The switches read the *_SYS_ID fields
 * at call time, and those fields are not final. Assigning one of them anywhere therefore changes
 * the answer of every switch that compares against it, while the string literals used in a few
 * switches stay fixed.
 */
public class Constant {


    /**
     * These are static final String constants, so the compiler copies their values into other
     * classes that read them; after changing a value, those classes must be recompiled as well.
     */
    public static final String DEV_SENDER_ID = "YOUR_SENDER_ID";
    public static final String DEV_SERVER_API_KEY = "YOUR_SERVER_API_KEY";


    /**
     * The field names and their values differ: EVENTS holds "EVENT" and SPECIALOFFERS holds
     * "PROMOTION". Code matching these tokens must use the fields rather than strings built from
     * the field names.
     */
    public static final String EVENTS = "EVENT";
    public static final String SPECIALOFFERS = "PROMOTION";

    /**
     * Integer codes compared by value, so each must stay distinct. Values 1 to 15 are taken by the
     * fields down to MEMBERSHIP, 18 to 27 by FACILITIES3 to FACILITIES12, 28 by HOME_STAMPIT and
     * 29 to 31 by F4, F3 and F2. A new code needs a value outside 1–15 and 18–31, for example 16,
     * 17 or 32.
     */
    public static final int HOME_SPECIALOFFERS = 1;
    public static final int HOME_EVENTS = 2;
    public static final int HOME_WEEKLY_ACTIVITIES = 3;
	public static final int HOME_MY_PROFILES = 4;
    public static final int HOME_MY_CLUB = 5;
    public static final int HOME_EXTERNAL_URLS = 6;
    public static final int HOME_MORE = 7;
    public static final int HOME_MYOFFERS =8;
    public static final int CONTACT_US = 9;
    public static final int INFO = 10;
    public static final int FNB = 11;

    /**
     * Numbering across the facilities series is not a single offset. FACILITIES1 and FACILITIES2
     * are n + 11 (12 and 13), while FACILITIES3 to FACILITIES12 are n + 15 (FACILITIES3 = 18,
     * FACILITIES12 = 27). Code deriving a facilities code from its index must treat n = 1 and n =
     * 2 separately.
     */
    public static final int FACILITIES1 = 12;
    public static final int FACILITIES2 = 13;

    public static final int BOOK_ONLINE = 14;
    public static final int MEMBERSHIP = 15;


    /**
     * Declared before the later facilities but valued 28, so it sits numerically right after
     * FACILITIES12 = 27 and right before F4 = 29.
     */
    public static final int HOME_STAMPIT = 28;

    /**
     * These values descend as the suffix rises: F2 = 31, F3 = 30, F4 = 29, i.e. 33 minus the
     * suffix. Code that steps from one to the next must subtract 1, not add it.
     */
    public static final  int  F2=31;
    public static final int F3=30;
    public static final int F4=29;


    /**
     * Ten consecutive values from 18 to 27, so FACILITIES3 + k gives FACILITIES(3 + k) for k from
     * 0 to 9. Values 16 and 17, between FACILITIES2's 13-range block and here, belong to no field
     * of this class.
     */
    public static final int FACILITIES3 = 18;
    public static final int FACILITIES4 = 19;
    public static final int FACILITIES5 = 20;
    public static final int FACILITIES6 = 21;
    public static final int FACILITIES7 = 22;
    public static final int FACILITIES8 = 23;
    public static final int FACILITIES9 = 24;
    public static final int FACILITIES10 = 25;
    public static final int FACILITIES11 = 26;
    public static final int FACILITIES12 = 27;

    /**
     * ScrollData_Left, ScrollData_Right and ScrollData_Banner have no initializer, so they hold
     * null until some code assigns them. Calling size() or iterating before that throws
     * NullPointerException, unlike the lists further down that start as empty ArrayLists.
     */
    public static ArrayList<ScrollGVData> ScrollData_Left;

    public static ArrayList<ScrollGVData> ScrollData_Right;

    public static ArrayList<ScrollGVData> ScrollData_Banner;

    /**
     * Also null until assigned. Each element is a map from string keys to string values; the two
     * lists are separate fields, so filling one leaves the other untouched.
     */
    public static ArrayList<HashMap<String, String>> finalItemHashMapList;

    public static ArrayList<HashMap<String, String>> finalTicketHashMapList;

    /**
     * Created empty when the class loads and shared by every caller. The field is not final, so
     * code can replace the list object itself. Anyone holding the earlier reference then keeps the
     * old list. ArrayList does no locking, so changes from more than one thread need coordination
     * by the callers.
     */
    public static ArrayList<WheelMenuData> wheelMenuList = new ArrayList<WheelMenuData>();

    /**
     * Starts empty at class load and is shared app-wide like wheelMenuList; the same
     * replace-versus-mutate rule applies.
     */
    public static ArrayList<InboxData> inboxDataList = new ArrayList<InboxData>();

    /**
     * Shared list of strings, empty until filled. Each add appends, so filling it twice without
     * clearing it first leaves duplicate entries.
     */
    public static ArrayList<String> languageList = new ArrayList<String>();

    /**
     * The plain and _r lists are independent ArrayList objects. Filling or clearing urlArray has
     * no effect on urlArray_r, and the same holds for the text lists below.
     */
    public static ArrayList<String> urlArray = new ArrayList<String>();
    public static ArrayList<String> urlArray_r = new ArrayList<String>();

    public static ArrayList<String> textArray = new ArrayList<String>();
    public static ArrayList<String> textArray_r = new ArrayList<String>();

    /**
     * These static lists keep every ImageView they contain reachable, and each view keeps its
     * Context. Views stay alive until they are removed from the list or the list is cleared.
     * Ownership therefore lies with whoever adds them.
     */
    public static ArrayList<ImageView> imageViewArray_left = new ArrayList<ImageView>();
    public static ArrayList<ImageView> imageViewArray_right = new ArrayList<ImageView>();

    /**
     * The two sides use different name stems, TViewArray_left and TVArray_right. The name of one
     * side cannot be derived from the other by swapping the suffix.
     */
    public static ArrayList<TextView> TViewArray_left = new ArrayList<TextView>();
    public static ArrayList<TextView> TVArray_right = new ArrayList<TextView>();

    /**
     * Paths relative to a fonts folder, spelled exactly as the files are named. Case varies
     * between entries (an all-capitals Helvetica pair, a lower-case khand-medium), so any lookup
     * with these strings needs a byte-for-byte match. Unlike the integer codes, these fields are
     * not final and can be reassigned at run time.
     */
    public static String MONT_BOLD_FONT = "fonts/Montserrat-Bold.ttf";
    public static String MONT_REGULAR_FONT = "fonts/Montserrat-Regular.ttf";
    public static String CALIBRI_BOLD_FONT = "fonts/Calibri-Bold.otf";
    public static String CALIBRI_REGULAR_FONT = "fonts/Calibri-Regular.otf";

    public static String MYRIAD_B_FONT = "fonts/MyriadPro-BoldCond.otf";
    public static String MYRIAD_REG_FONT = "fonts/MyriadPro-Regular.otf";

    public static String YanoneKaffee_B_FONT = "fonts/YanoneKaffeesatz-Bold.otf";
    public static String YanoneKaffee_REG_FONT = "fonts/YanoneKaffeesatz-Regular.otf";

    public static String Roboto_B_FONT = "fonts/RobotoCondensed-Bold.otf";
    /**
     * The regular path uses lower-case "regular" while the bold one capitalises "Bold". The
     * difference is kept as written, because the file names are matched exactly.
     */
    public static String Roboto_REG_FONT = "fonts/RobotoCondensed-regular.otf";

    public static String FuturaStd_B_FONT = "fonts/FuturaStd-Bold.otf";
    /**
     * FuturaStd_BM_FONT and FuturaStd_CON_B_FONT hold the same path, so picking either one loads
     * the same file.
     */
    public static String FuturaStd_BM_FONT = "fonts/Futura-Medium.ttf";
    public static String FuturaStd_REG_FONT = "fonts/FuturaStd-Book.ttf";
    public static String FuturaStd_CON_B_FONT = "fonts/Futura-Medium.ttf";

    /**
     * Bold and regular hold the same path. A caller switching between them gets the same file
     * either way.
     */
    public static String ArnoldBoecklin_B_FONT = "fonts/ArnoldBoecklin.otf";
    public static String ArnoldBoecklin_REG_FONT = "fonts/ArnoldBoecklin.otf";

    public static String RopaSans_R_FONT = "fonts/RopaSans-Regular.ttf";

    public static String Helvetica_B_FONT = "fonts/HELVETICA-BOLD.TTF";
    public static String Helvetica_R_FONT = "fonts/HELVETICA.TTF";

    public static String DDIN_B_FONT = "fonts/D-DIN-Bold.otf";
    public static String DDIN_R_FONT = "fonts/D-DIN.otf";

    public static String PalatinoLinoType_B_FONT = "fonts/PalatinoLinotype-Bold.ttf";
    public static String PalatinoLinoType_R_FONT = "fonts/PalatinoLinotype-Regular.ttf";
    public static String Proxima_Nova_B_FONT = "fonts/Proxima-Nova-Bold.otf";
    public static String Proxima_Nova_R_FONT = "fonts/Proxima-Nova-Regular.otf";
    public static String BrandonGrotesque_B_FONT = "fonts/BrandonGrotesque-Bold.ttf";
    public static String BrandonGrotesque_R_FONT = "fonts/BrandonGrotesque-Regular.ttf";

        /**
         * Each of these holds a single medium-weight file path, so one file serves whatever style
         * the field name suggests.
         */
        public static String KHANT_BOLD_REG_FONT = "fonts/khand-medium.ttf";
        public static String BASISGROTESQ_BOLDREG_FONT = "fonts/basis-grotesque-medium.ttf";
        public static String CenturyGothic_B_FONT = "fonts/CenturyGothicBold.ttf";
        public static String CenturyGothic_R_FONT = "fonts/CenturyGothicRegular.ttf";


        /**
         * These _TTF variants are separate from DDIN_B_FONT and DDIN_R_FONT above. The bold one
         * points at a different file name, while the regular one differs only by its .ttf
         * extension.
         */
        public static String DDIN_B_FONT_TTF = "fonts/D-DINCondensed-Bold.ttf";
        public static String DDIN_R_FONT_TTF = "fonts/D-DIN.ttf";
        public static String WORKSANS_B_FONT_TTF = "fonts/WorkSans-SemiBold.ttf";
        public static String WORKSANS_R_FONT_TTF = "fonts/WorkSans-Regular.ttf";
        public static String OPENSANS_B_FONT_TTF = "fonts/OpenSans-Bold.ttf";
        public static String OPENSANS_R_FONT_TTF = "fonts/OpenSans-Regular.ttf";
        public static String GOTHAM_B_FONT_TTF = "fonts/Gotham-Bold.ttf";
        public static String GOTHAM_R_FONT_TTF = "fonts/Gotham-Book.ttf";
        public static String MILKSHAKE_FONT_TTF = "fonts/Milkshake.ttf";

        /**
         * Three weights of one family. HELVETICANEUE_M_FONT_TTF is the only medium-weight entry
         * among the _TTF fields here.
         */
        public static String HELVETICANEUE_B_FONT_TTF = "fonts/HelveticaNeue-Bold.ttf";
        public static String HELVETICANEUE_R_FONT_TTF = "fonts/HelveticaNeue-Regular.ttf";
        public static String HELVETICANEUE_M_FONT_TTF = "fonts/HelveticaNeue-Medium.ttf";


    /**
     * IDs are lower-case tokens matched by case-sensitive equals, so "EPP" does not match
     * EPP_SYS_ID. A value is not always the lower-cased stem of its field name (see TSG_SYS_ID).
     * The literals "demo" and "crsm" in isSupportHomeHeaderOffers and isSupportFooterMO are
     * written inline rather than read from a field, so reassigning DEMO_SYSTEM_ID does not affect
     * them.
     */
    public static String DEMO_SYSTEM_ID = "demo";
    public static String EPP_SYS_ID = "epp";
    public static String SGMBC_SYS_ID = "sgmbc";
    public static String PBBC_SYSTEM_ID = "pbbc";
    public static String NRRSL_SYS_ID = "nrrsl";
    public static String RHR_SYS_ID = "rhr";
    public static String RWC_SYS_ID = "rwc";
    public static String EMBC_SYS_ID = "embc";
    public static String SCSC_SYS_ID = "scsc";
    public static String KONNEX_SYS_ID = "konnex";
    public static String AVRSL_SYS_ID = "avrsl";
    public static String IGT_SYS_ID = "igt";
    public static String MATTO_SYS_ID = "matto";
    public static String RXDEMO_SYS_ID = "rxdemo";
    public static String WORKIES_SYS_ID = "workies";
    public static String CLOCKS_SYS_ID = "clocks";
    public static String MUES_SYS_ID = "mues";
    public static String KMRSL_SYS_ID = "kmrsl";
    public static String SHARKS_SYS_ID = "southportsharks";
    public static String WBRSL_SYS_ID = "wbrsl";
    public static String ECRM_SYS_ID = "ecrm";
    public static String MELLAGIO_SYS_ID = "mellagio";
    public static String QSCC_SYS_ID = "qscc";
    public static String CITYGOLF_SYS_ID = "citygolf";
    public static String BRIARS_SYS_ID = "briarssports";
    public static String PIT_SYS_ID = "pittwater";
    public static String TSG_SYS_ID = "twinstars";
    public static String VMETRO_SYS_ID = "venuemetro";
    public static String GBRSL_SYS_ID = "gbrsl";
    public static String eBET_SYS_ID = "ebet";
    public static String VMNSW_SYS_ID = "vmnsw";
    public static String ODYSSEY_SYS_ID = "odyssey";
    public static String VMQLD_SYS_ID = "vmqld";
    public static String CBRSL_SYS_ID = "cbrsl";
    public static String CLC_SYS_ID = "clc";
    public static String PRSL_SYS_ID = "prsl";
    public static String AHFC_SYS_ID = "ahfc";
    public static String RLC_SYS_ID = "rlc";
    public static String TEXPO_SYS_ID = "texpo";
    public static String MIIC_SYS_ID = "miic";
    public static String GVHCL_SYS_ID = "gvhcl";
    public static String BBLC_SYS_ID = "bblc";
    public static String WENTY_SYS_ID = "wenty";
    public static String CDRSL_SYS_ID = "cdrsl";

    		//TTG Club sub system Sys Id's
		public static String TTSC_SYS_ID = "ttsc";

		public static String TTCB_SYS_ID = "ttcb";

		public static String TTJR_SYS_ID = "ttjr";

		/**
		 * SHOAL_SYS_ID and SHOALS_SYS_ID differ only by a trailing "s". isFromSHOALG accepts both,
		 * so every switch built on it treats the two alike.
		 */
		public static String SHOAL_SYS_ID = "shoal";

        public static String SHOALS_SYS_ID = "shoals";

        public static String WMLC_SYS_ID = "wmlc";

        /**
         * Grouped with WMLC_SYS_ID by isFromWMLC, so "fielders" gets every feature granted to
         * "wmlc" through that helper.
         */
        public static String FIELDERS_SYS_ID = "fielders";


       /**
        * These seven IDs form the set tested by isFromMTG. TSG_SYS_ID is not among them, so
        * switches that cover both list TSG_SYS_ID separately.
        */
       public static String MTG_SYSTEM_ID = "mtg";

       public static String HARBORD_SYSTEM_ID = "harbord";

       public static String TRIGLAV_SYSTEM_ID = "triglav";

       public static String MEKONG_SYSTEM_ID = "mekong";

       public static String MBC_SYSTEM_ID = "mbc";

       public static String HALI_SYSTEM_ID = "hali";

       public static String WYONG_SYSTEM_ID = "wyongrsl";


    /**
     * The if/else sets bShow to systemID.equals(EPP_SYS_ID): true only for "epp". By contrast,
     * isSupportActivitiesToURL also accepts the TTG group.
     */
    public  static boolean isSupportEventToURL(String systemID){
        boolean bShow;
        if(systemID.equals(EPP_SYS_ID))
            bShow=true;
        else
            bShow=false;

        return bShow;
    }


    /**
     * True only for "clc"; any other ID, including one of a different case, gives false.
     */
    public  static boolean isSupportNewhomeLayout(String systemID){
        return systemID.equals(CLC_SYS_ID);
    }


    /**
     * An exclusion list: true for every ID outside the MTG group and TSG_SYS_ID, including IDs
     * declared nowhere here. For "harbord", isFromMTG is true, so the result is false. For "demo",
     * both tests fail and the result is true. isAppSupportPointsLayoutForGuest,
     * isAppSupportTierInfoInPatronItems, isAppSupportFooterIconsText,
     * isAppSupportRenewBannerInMemberPhoto and isAppSupportUpdateProfileButton use the same
     * expression.
     */
    public  static boolean isAppSupportJoinInPatronItems(String systemID){
         return !isFromMTG(systemID)
                 &&!systemID.equals(TSG_SYS_ID);
    }


    /**
     * An inclusion list of 22 direct IDs plus the TTG, SHOALG, WMLC and MTG groups. The || chain
     * stops at the first match, so order affects only speed. isSupportMyProfile_MMM_Date and
     * isAppSupportRoundedProfilePhoto test exactly the same set.
     * isAppSupport_ProfileQrSpaceHandling and isAppSupport_ProfQvsBottomBanner call this method,
     * so a change here moves them too, while the two copies must be edited by hand to stay equal.
     */
    public static boolean isAppSupportNewProfileLayout(String systemID) {
        return isFromTTG(systemID) || systemID.equals(SGMBC_SYS_ID)||systemID.equals(AVRSL_SYS_ID)
             ||systemID.equals(WORKIES_SYS_ID) || systemID.equals(RXDEMO_SYS_ID)||systemID.equals(IGT_SYS_ID)
                ||systemID.equals(CLOCKS_SYS_ID) || systemID.equals(MUES_SYS_ID)||systemID.equals(KMRSL_SYS_ID)
                ||systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID)||systemID.equals(MATTO_SYS_ID)
                ||systemID.equals(EMBC_SYS_ID)  || systemID.equals(WENTY_SYS_ID) ||
                systemID.equals(MELLAGIO_SYS_ID)
                 || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) ||
                systemID.equals(CITYGOLF_SYS_ID)
                || isFromSHOALG(systemID)
                 || systemID.equals(RWC_SYS_ID) ||
                systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * True for "ahfc", "gvhcl" and "cdrsl". The header-button variant,
     * isSupportDirectLink_HeaderButton, accepts only "bblc", so no ID passes both.
     */
    public  static boolean isSupportDirectLink(String systemID){
       if(systemID.equals(AHFC_SYS_ID)||systemID.equals(GVHCL_SYS_ID)||systemID.equals(CDRSL_SYS_ID))
            return true;
       else
           return false;
    }


        /**
         * True only for "bblc". The same single-ID test appears in
         * isHomeHeaderBtnOneSupportMyClub, isSupportMYClubFrom_HeaderButton and
         * isSupportDirectLink_HeaderButton.
         */
        public static boolean isHomeHeaderBtnTwoSupportDAF_H2(String systemID) {
            return systemID.equals(BBLC_SYS_ID);
        }


        public static boolean isHomeHeaderBtnOneSupportMyClub(String systemID) {
            return systemID.equals(BBLC_SYS_ID);
        }


       /**
        * Worked cases: for "bblc", this returns false while isHomeHeaderBtnOneSupportMyClub
        * returns true. For "shoal" or "shoals", both return false. For any other ID, this returns
        * true and the MyClub check returns false. So the two are never true together.
        */
       public static boolean isHomeHeaderBtnOneSupporMyProfile(String systemID) {
             return !systemID.equals(BBLC_SYS_ID) && !isFromSHOALG(systemID);
        }

       /**
        * Compares only direct IDs and calls no group helper. IDs in the TTG, MTG, SHOALG and WMLC
        * groups therefore get false here, unless one of them is listed directly, and none are.
        */
       public static boolean isAppSupportBeaconDoubleRing(String systemID) {
           return  systemID.equals(VMNSW_SYS_ID) || systemID.equals(SGMBC_SYS_ID)  || systemID.equals(EPP_SYS_ID)
                   || systemID.equals(RHR_SYS_ID)|| systemID.equals(VMQLD_SYS_ID)  || systemID.equals(PRSL_SYS_ID)
                   || systemID.equals(SCSC_SYS_ID) || systemID.equals(EMBC_SYS_ID) ||  systemID.equals(TEXPO_SYS_ID)
                   || systemID.equals(GVHCL_SYS_ID) || systemID.equals(KONNEX_SYS_ID) || systemID.equals(GBRSL_SYS_ID)
                   || systemID.equals(AVRSL_SYS_ID) || systemID.equals(CBRSL_SYS_ID) || systemID.equals(CDRSL_SYS_ID)
                   || systemID.equals(MATTO_SYS_ID) || systemID.equals(WORKIES_SYS_ID) || systemID.equals(MUES_SYS_ID)
                   || systemID.equals(KMRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(PIT_SYS_ID)
                   || systemID.equals(WENTY_SYS_ID) || systemID.equals(VMETRO_SYS_ID) ;
    }


    /**
     * Ignores systemID and never dereferences it, so it returns false for every input, null
     * included. Changing the literal turns the feature on for every system at once, not per ID.
     */
    public static boolean isHomeHeaderBtnThreeSupportOffers(String systemID) {
        return false;

    }

    public static boolean isHomeHeaderBtnOneSupportOffers(String systemID) {
        return false;

    }

    /**
     * Fixed false for every input, like the other switches in this class that return a literal
     * without reading the ID.
     */
    public static boolean isApp_PatronQrRoundedPhoto(String systemID) {
        return false;
    }

    /**
     * Inclusion list of direct IDs plus the SHOALG and WMLC groups. The TTG and MTG groups are
     * absent, so "ttsc" and "harbord" return false.
     */
    public  static boolean isHomeHeaderSupportMyOffers(String systemID){
        if(systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                ||isFromSHOALG(systemID) ||
                    systemID.equals(RWC_SYS_ID) ||
                systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                    || systemID.equals(EMBC_SYS_ID)
                    ||  systemID.equals(MATTO_SYS_ID) || systemID.equals(WORKIES_SYS_ID)
                    || systemID.equals(MUES_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                    || systemID.equals(WENTY_SYS_ID))

            return true;
        else
            return false;
    }

    /**
     * Tests exactly the same set as isAppSupport_HomeTileMenus, so the two agree for every ID.
     * Each list is kept separately, so an edit to one must be copied to the other to keep that
     * true.
     */
    public static boolean isAppHomeTileMenusFromQv(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID) || systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID)
                || isFromTTG(systemID)
                || systemID.equals(EMBC_SYS_ID) || systemID.equals(IGT_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || systemID.equals(RWC_SYS_ID) ||
                systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || systemID.equals(WENTY_SYS_ID);

    }

    /**
     * Every ID accepted here is also accepted by isAppSupportNewProfileLayout. When this returns
     * true, that layout check is true as well, for example for "rwc" and for the TTG group.
     */
    public  static boolean isAppSupportNewPointsLayoutInNewProfile(String systemID){
        return isFromTTG(systemID) || systemID.equals(MUES_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID) || systemID.equals(AVRSL_SYS_ID)
                || systemID.equals(MATTO_SYS_ID) || systemID.equals(EMBC_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * True for "sgmbc", "konnex" and "matto" only; "ttsc" and other group members return false
     * because no group helper is called.
     */
    public  static boolean isSupportHomeProfileSIGNIN(String systemID){
        if(systemID.equals(SGMBC_SYS_ID) || systemID.equals(KONNEX_SYS_ID) || systemID.equals(MATTO_SYS_ID)  )
            return true;
        else
            return false;
    }

    /**
     * Inclusion list of direct IDs plus the SHOALG group. "shoal" returns true, while "wmlc" and
     * TTG members return false.
     */
    public  static boolean isSupportHomeTopBtnCaps(String systemID){
        if(systemID.equals(SCSC_SYS_ID)||systemID.equals(EPP_SYS_ID)||systemID.equals(SGMBC_SYS_ID)
                || systemID.equals(KONNEX_SYS_ID) || systemID.equals(BBLC_SYS_ID) || systemID.equals(GBRSL_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(CBRSL_SYS_ID) || systemID.equals(TEXPO_SYS_ID)
                ||systemID.equals(MATTO_SYS_ID) || systemID.equals(WORKIES_SYS_ID) || systemID.equals(MUES_SYS_ID)
                ||systemID.equals(KMRSL_SYS_ID)
                    || isFromSHOALG(systemID) || systemID.equals(VMETRO_SYS_ID)
                    )
            return true;
        else
            return false;
    }

    /**
     * Same set as isAppSupportNewProfileLayout, written out again. For "rxdemo" both return true,
     * and for "epp" both return false.
     */
    public  static boolean isSupportMyProfile_MMM_Date(String systemID){
        return systemID.equals(SGMBC_SYS_ID)||systemID.equals(AVRSL_SYS_ID)||systemID.equals(IGT_SYS_ID)
                ||systemID.equals(WORKIES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)  || systemID.equals(MUES_SYS_ID)
                || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(WENTY_SYS_ID)
                ||isFromTTG(systemID)
                ||systemID.equals(SHARKS_SYS_ID) || isFromSHOALG(systemID)
                || systemID.equals(RWC_SYS_ID) ||
                    systemID.equals(WBRSL_SYS_ID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(KMRSL_SYS_ID) || systemID.equals(EMBC_SYS_ID) ||
                systemID.equals(MELLAGIO_SYS_ID)
                 || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) ||
                systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) ||
                     systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }



    /**
     * Fixed false for every input. So among the two date-format switches, only
     * isSupportMyProfile_MMM_Date can return true.
     */
    public  static boolean isSupportMyProfile_DD_MM_YY_Date(String systemID){
        return false;
    }





    /**
     * Equals isAppSupportNewProfileLayout's set minus "rxdemo". So for "rxdemo" the new profile
     * layout is on but this returns false, while "sgmbc" gets true from both.
     */
    public  static boolean isSupportProfileNameCaps(String systemID){
        if(isFromTTG(systemID) ||systemID.equals(SGMBC_SYS_ID)||systemID.equals(AVRSL_SYS_ID)
                ||systemID.equals(WORKIES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)  || systemID.equals(IGT_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                ||systemID.equals(SHARKS_SYS_ID) || isFromSHOALG(systemID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(EMBC_SYS_ID) || systemID.equals(WENTY_SYS_ID) ||
                systemID.equals(MELLAGIO_SYS_ID)
                 || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) ||
                systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID) ||
                    systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID))
            return true;
        else
            return false;
    }

    public  static boolean isAttSupportComCourierAndDinFont(String systemID){
        return  false ;
    }

    public  static  boolean  isAppSupportProfileQuickViewsForGuestOnly(String systemID){
        return false;
    }


    /**
     * Fixed true for every input, null included, since systemID is never read.
     */
    public  static boolean isGuestGenderAndEmailOptional(String systemID){
        return true;
    }



    /**
     * Delegates entirely to isFromTTG, so only "ttsc", "ttcb" and "ttjr" return true.
     */
    public static boolean isAppSupport_HomeSubSystemHeaderBtns(String systemID){
        return isFromTTG(systemID);
    }


    /**
     * True for the TTG, SHOALG and WMLC groups. isAppSupportSidBaseListLayout and
     * isMyOffersListSupportHeaderBtn test the same union, so the three agree for every ID.
     */
    public static boolean isAppSupport_MoreSubSystemList(String systemID){
        return isFromTTG(systemID) || isFromSHOALG(systemID) || isFromWMLC(systemID);
    }


    public static boolean isGuiSupportAttPointsAndGame(String systemID){
        return false;
    }


    /**
     * Both accepted IDs, "clocks" and "wbrsl", are also accepted by isSupportHomeFooter. A true
     * result here therefore always comes with a true home-footer check.
     */
    public static boolean isAppSupportHomeFooterBackground(String systemID){
        return systemID.equals(CLOCKS_SYS_ID)|| systemID.equals(WBRSL_SYS_ID);
    }




    public static boolean isAppSupport_ProfileEfoodiesLogo(String systemID){
        return systemID.equals(EPP_SYS_ID);
    }


    public static boolean isAppSupport_ProfileBecomeMember_JoinNow(String systemID){
        return false;
    }

    /**
     * Returns the negation of isAppSupportNewProfileLayout. For "epp" (not in that list) the first
     * branch returns true. For "rwc" (in the list) control reaches the final return false.
     */
    public static boolean isAppSupport_ProfileQrSpaceHandling(String systemID){
        if(!isAppSupportNewProfileLayout(systemID))
            return true;
        isAppSupportNewProfileLayout(systemID);
        return false;
    }


    public static boolean isAppSupport_ProfileSubclubs(String systemID){
        return false;
    }

    public static boolean isAppSupport_ProfileQvBtnAtPointsLayout(String systemID){
        return false;
    }


    /**
     * The first branch returns true for every ID outside the new profile layout. In the second
     * branch, the layout check is already known to be true, so only the SGMBC comparison decides.
     * Worked cases: "clc" gives true, "sgmbc" gives true, and "avrsl" gives false.
     */
    public static boolean isAppSupport_ProfQvsBottomBanner(String systemID){
        if(!isAppSupportNewProfileLayout(systemID))
            return true;
        else if(isAppSupportNewProfileLayout(systemID) && systemID.equals(SGMBC_SYS_ID))
                return true;
        else
            return false;
    }

    /**
     * Accepts exactly the IDs that isAppPatronQrSupportQrCodeAlone rejects, so for every non-null
     * ID exactly one of the two is true. It also equals
     * isAppPatronQrSupportMembershipCardWithDetails plus the TTG group: for "ttsc" this is true
     * and the details check is false.
     */
    public static boolean isAppSupport_ProfQrCodeWithCard(String systemID){
        return isFromTTG(systemID) || systemID.equals(SGMBC_SYS_ID)
                ||systemID.equals(SCSC_SYS_ID)|| systemID.equals(AVRSL_SYS_ID)
                || isFromSHOALG(systemID) ||
                systemID.equals(IGT_SYS_ID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(WORKIES_SYS_ID) ||
                systemID.equals(CLOCKS_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(WENTY_SYS_ID)
                ||systemID.equals(KMRSL_SYS_ID) || systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID) ||
                systemID.equals(MELLAGIO_SYS_ID)
                 || systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID) ||
                systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID) ||
                    systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * isApp_UseStaticHomeProfileText is itself a CBRSL_SYS_ID comparison, so the && reduces to
     * systemID.equals(CBRSL_SYS_ID). It is true only for "cbrsl".
     */
    public static boolean isAppSupport_StaticMyPoints(String systemID){
        return isApp_UseStaticHomeProfileText(systemID) && systemID.equals(CBRSL_SYS_ID);
    }

    /**
     * Same set as isAppSupportTierInfoInPatronProfileQuickViews. It is
     * isAppSupportNewProfileLayout's set minus "sgmbc", "rxdemo", the MTG group and TSG_SYS_ID.
     * For "sgmbc" the new layout is on but this returns false.
     */
    public  static  boolean isAppSupportProfilePatronItemsInQuickViews(String systemID){
        return  systemID.equals(MUES_SYS_ID) || systemID.equals(WENTY_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(WORKIES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) ||
                systemID.equals(KMRSL_SYS_ID) || isFromTTG(systemID)
                || isFromSHOALG(systemID) || systemID.equals(RWC_SYS_ID) ||
                systemID.equals(MATTO_SYS_ID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(EMBC_SYS_ID) ||
                systemID.equals(SHARKS_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(BRIARS_SYS_ID) ||
                systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) ;

    }


    public static boolean isApp_UseStaticHomeProfileText(String systemID){
        return systemID.equals(CBRSL_SYS_ID);
    }

    /**
     * True for the TTG group and "embc". Other IDs, including "clocks", return false and so keep
     * the home points.
     */
    public static boolean isToHideHomeMyPoints(String systemID) {
      return   isFromTTG(systemID) || systemID.equals(EMBC_SYS_ID) ;
    }

    /**
     * True for every ID outside the TTG group, including undeclared ones. Only "ttsc", "ttcb" and
     * "ttjr" return false.
     */
    public static boolean isApplyProfQvDafValue(String systemID) {
        return !isFromTTG(systemID) ;
    }


    public  static boolean isSupportEmailLength50(String systemID){
        return  systemID.equals(SGMBC_SYS_ID);
    }

    /**
     * Inclusion list that mixes direct IDs with the SHOALG, MTG and WMLC groups but not TTG.
     * "ttsc" returns false while "shoal" and "harbord" return true.
     */
    public  static boolean isSupportActivitiesList(String systemID){
        return systemID.equals(RWC_SYS_ID) ||systemID.equals(EMBC_SYS_ID)
                ||systemID.equals(eBET_SYS_ID)
                ||systemID.equals(ODYSSEY_SYS_ID)
                ||systemID.equals(CLC_SYS_ID)

                || systemID.equals(SCSC_SYS_ID)
                || systemID.equals(RLC_SYS_ID) || systemID.equals(MIIC_SYS_ID) || systemID.equals(WENTY_SYS_ID) ||
                isFromSHOALG(systemID) || systemID.equals(MATTO_SYS_ID) ||
                systemID.equals(RXDEMO_SYS_ID) || systemID.equals(WORKIES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(KMRSL_SYS_ID) || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromMTG(systemID) || isFromWMLC(systemID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isSupportActionDescription(String systemID){
        return true;
    }

    public static boolean isSupportNewPopupGUI(String systemID){
        return true;
    }

    /**
     * True for "clc" and "venuemetro". Any other ID leaves automatic quick-view scrolling enabled
     * as far as this check goes.
     */
    public static boolean isAutomaticQuickViewScrollDisabled(String systemID){
        return  systemID.equals(CLC_SYS_ID) || systemID.equals(VMETRO_SYS_ID);

    }

    /**
     * An exclusion of one ID: false only for "mues", true for every other ID, including undeclared
     * ones.
     */
    public static boolean isAppSupportTextRegisterMe(String systemID){
        return  !systemID.equals(MUES_SYS_ID) ;
    }

    /**
     * The widest banner list: direct IDs plus the TTG, SHOALG, WMLC and MTG groups. "epp", for
     * instance, is not present and returns false.
     */
    public static boolean isSupportHomeSlideBanner(String systemID){
        return systemID.equals(CLC_SYS_ID) || systemID.equals(AHFC_SYS_ID)
                || systemID.equals(RLC_SYS_ID) || systemID.equals(eBET_SYS_ID)
                || systemID.equals(ODYSSEY_SYS_ID) || systemID.equals(MIIC_SYS_ID)
                || systemID.equals(TEXPO_SYS_ID)
                || systemID.equals(GVHCL_SYS_ID) || systemID.equals(SGMBC_SYS_ID)
                || systemID.equals(KONNEX_SYS_ID) || systemID.equals(BBLC_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(GBRSL_SYS_ID)  || systemID.equals(EMBC_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(CDRSL_SYS_ID)
                || systemID.equals(MATTO_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || isFromSHOALG(systemID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(KMRSL_SYS_ID) || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID)
                || systemID.equals(WENTY_SYS_ID)  || isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * One of the four group helpers. Nineteen switches call it, so adding a fourth TTG ID here
     * enables all of them for that ID at once. No switch needs to be edited for that.
     */
    public static boolean isFromTTG(String systemID){
        return systemID.equals(TTSC_SYS_ID) || systemID.equals(TTCB_SYS_ID)
                || systemID.equals(TTJR_SYS_ID);
    }

    // MTG group and its venues
    public static boolean isFromMTG(String systemID){
        // The || chain returns true at the first equal ID. Switches often pair this helper with
        // TSG_SYS_ID, so "twinstars" joins those features only where TSG_SYS_ID is written out as
        // well.
        return systemID.equals(MTG_SYSTEM_ID) || systemID.equals(HARBORD_SYSTEM_ID)
                || systemID.equals(TRIGLAV_SYSTEM_ID) || systemID.equals(MEKONG_SYSTEM_ID)
                || systemID.equals(MBC_SYSTEM_ID) || systemID.equals(HALI_SYSTEM_ID)
                || systemID.equals(WYONG_SYSTEM_ID);
    }

    /**
     * Two-ID group. Most switches test it together with isFromWMLC but not always (see
     * isAppSupportDDinTrueTypeFont), so the two groups diverge in places.
     */
    public static boolean isFromSHOALG(String systemID){
        return systemID.equals(SHOAL_SYS_ID) || systemID.equals(SHOALS_SYS_ID);
    }

    /**
     * Pairs "wmlc" and "fielders". The group is called throughout, so both IDs share every switch
     * that uses it.
     */
    public static boolean isFromWMLC(String systemID){
        return systemID.equals(WMLC_SYS_ID) || systemID.equals(FIELDERS_SYS_ID);
    }


    /**
     * Inclusion list that includes the MTG group and TSG_SYS_ID but not TTG, SHOALG or WMLC.
     * "clocks" and "wbrsl" pass, matching isAppSupportHomeFooterBackground.
     */
    public static boolean isSupportHomeFooter(String systemID){
        return systemID.equals(CLC_SYS_ID) || systemID.equals(AHFC_SYS_ID)
                || systemID.equals(RLC_SYS_ID) || systemID.equals(eBET_SYS_ID)
                || systemID.equals(ODYSSEY_SYS_ID) || systemID.equals(MIIC_SYS_ID)
                || systemID.equals(GVHCL_SYS_ID)|| systemID.equals(CDRSL_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID)
                || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);

    }

    /**
     * Same test as isAppHeaderButtonOneSupportMainSysFacilities1: true for "shoal" and "shoals"
     * only.
     */
    public static boolean isAppSupportHomeHeaderProfileTextCaps(String sysID){
        return isFromSHOALG(sysID);
    }

    /**
     * Besides the fields, it compares the inline literals "demo" and "crsm". "demo" matches
     * because DEMO_SYSTEM_ID currently holds the same text, but reassigning that field would not
     * change this check. "crsm" has no field at all.
     */
    public static boolean isSupportHomeHeaderOffers(String systemID){
        return systemID.equals(CLC_SYS_ID) || systemID.equals(GBRSL_SYS_ID)
                || systemID.equals(SGMBC_SYS_ID) || systemID.equals(eBET_SYS_ID)
                || systemID.equals(ODYSSEY_SYS_ID) || systemID.equals(VMNSW_SYS_ID)
                || systemID.equals(VMQLD_SYS_ID) || systemID.equals(CBRSL_SYS_ID)
                || systemID.equals(EPP_SYS_ID) || systemID.equals(PRSL_SYS_ID) ||
                systemID.equals(RHR_SYS_ID) || systemID.equals(RWC_SYS_ID) ||
                systemID.equals(EPP_SYS_ID) || systemID.equals(TEXPO_SYS_ID)
                ||
                systemID.equals(KONNEX_SYS_ID)|| systemID.equals(AVRSL_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || systemID.equals("demo") || systemID.equals("crsm")  ;

    }

    /**
     * True for "epp" and "avrsl" only. Compared with isSupportHomeHeaderOffers, both IDs pass that
     * check too.
     */
    public  static boolean isSupportHomeHeaderEvents(String systemID){
        return systemID.equals(EPP_SYS_ID) || systemID.equals(AVRSL_SYS_ID);
    }


    public static boolean isSupportParallaxEffect(String systemID){
        return false;
    }

    /**
     * The if/else returns exactly the || result. It accepts the same set as
     * isAppHomeTileMenusFromQv, so the two agree for every ID.
     */
    public  static boolean isAppSupport_HomeTileMenus(String systemID){
        if(systemID.equals(RXDEMO_SYS_ID) ||systemID.equals(SHARKS_SYS_ID)||systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID)
                || isFromTTG(systemID)
                || systemID.equals(EMBC_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID) ||
                systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || systemID.equals(WENTY_SYS_ID))
            return true;
        else
            return false;
    }


    /**
     * Single-ID test for "citygolf", the same as
     * isAppSupportProfileFromHomeHeaderAndTextFromDAFH4, so both switches turn on together.
     */
    public  static  boolean isAppSupportHomeHeaderButtonsWithDAFH1ToH4(String systemID){
           return  systemID.equals(CITYGOLF_SYS_ID);
    }

    public  static  boolean isAppSupportProfileFromHomeHeaderOnly(String systemID){
        return systemID.equals(BRIARS_SYS_ID);
    }

    public  static  boolean isAppSupportProfileFromHomeHeaderAndTextFromDAFH4(String systemID){
        return systemID.equals(CITYGOLF_SYS_ID);
    }

    /**
     * Each of the three accepted IDs, "rxdemo", "embc" and "igt", is also accepted by
     * isAppSupport_HomeTileMenus. A true result here always comes with tile menus enabled.
     */
    public  static  boolean isAppSupportProfileFromTileMenuOnly(String systemID){
        return systemID.equals(RXDEMO_SYS_ID) ||
                systemID.equals(EMBC_SYS_ID) || systemID.equals(IGT_SYS_ID);
    }

    public  static  boolean isAppSupportDummyNameInProfile(String systemID){
        return systemID.equals(RXDEMO_SYS_ID) ||isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * Complement of the MTG group plus TSG_SYS_ID. "harbord" and "twinstars" return false, and
     * every other ID returns true.
     */
    public  static  boolean isAppSupportPointsLayoutForGuest(String systemID){
        return !isFromMTG(systemID) && !systemID.equals(TSG_SYS_ID);

    }


    /**
     * An exclusion list equal to the negation of isAppSupportPlusSymbolForListView's set with
     * "igt" added. For "igt" and "sharks" this returns false, while "epp" returns true. The MTG
     * group is not excluded, so "harbord" returns true.
     */
    public  static  boolean isAppSupportPointsLayoutInProfilePage(String systemID){
        return !systemID.equals(SHARKS_SYS_ID) && !systemID.equals(IGT_SYS_ID)
                && !systemID.equals(MELLAGIO_SYS_ID) && !systemID.equals(NRRSL_SYS_ID) && !systemID.equals(QSCC_SYS_ID)
                &&!systemID.equals(CITYGOLF_SYS_ID)
                && !systemID.equals(BRIARS_SYS_ID) && !systemID.equals(PIT_SYS_ID) && !isFromWMLC(systemID)
                && !systemID.equals(WENTY_SYS_ID);
    }

    /**
     * True only for "sharks", which isAppSupportPointsTextAsMyPoints does not accept. So the two
     * text choices are never true together.
     */
    public  static  boolean isAppSupportPointsTextAsAccessPoints(String systemID){
        return systemID.equals(SHARKS_SYS_ID);
    }

    /**
     * Same set as isMyOfferListSupportWithPointsAndPatronWallet minus "sharks" and "venuemetro".
     * For "sharks" the access-points switch applies instead, and "venuemetro" gets neither label.
     */
    public  static  boolean isAppSupportPointsTextAsMyPoints(String systemID){
        return systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(MUES_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)  || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID);
    }

    /**
     * True for the SHOALG group and "matto". "wmlc" is not included, unlike many other
     * SHOALG-based switches.
     */
    public static boolean isAppPointsValueSupportRegularOnly(String systemID){
        return isFromSHOALG(systemID) ||
                systemID.equals(MATTO_SYS_ID);

    }

    public  static  boolean isAppSupportTierInfoInPatronItems(String systemID){
        return !isFromMTG(systemID) && !systemID.equals(TSG_SYS_ID);
    }

    /**
     * Direct IDs plus the WMLC group. No other group is included, so "ttsc" and "harbord" return
     * false.
     */
    public  static  boolean isAppSupportHeaderTitleFromHomeDAF(String systemID){
        return systemID.equals(WBRSL_SYS_ID) || systemID.equals(IGT_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || isFromWMLC(systemID)
                || systemID.equals(WENTY_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                 || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)  || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID);
    }


    public  static  boolean isAppSupportHomeWelcomeTextAsBOLD(String systemID){
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID);
    }


    public static boolean isAppSupportTierInfoWithSliding(String systemID){
        return false;
    }

    /**
     * Inclusion list with the TTG group and direct IDs. "embc" returns true here and also in
     * isToHideHomeMyPoints, so for that ID both home elements are hidden.
     */
    public static boolean isToHideHomeWelcome(String systemID) {
        return  isFromTTG(systemID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID) ||systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(EMBC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID)
               || systemID.equals(PIT_SYS_ID) || systemID.equals(WENTY_SYS_ID);
    }

    public  static boolean isSupportMYClubFrom_HeaderButton(String systemID){
        return  systemID.equals(BBLC_SYS_ID);
    }


    public  static  boolean isAppSupportPatronQrMemberNameCaps(String systemID){
        return  true;
    }



    /**
     * Superset of isAppSupportPointsTextAsMyPoints by exactly "sharks" and "venuemetro".
     * isMyOfferListSupportWithPointsAndExtraCredit accepts only "igt", which is in neither set, so
     * the two offer-list modes never overlap.
     */
    public static boolean isMyOfferListSupportWithPointsAndPatronWallet(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(WENTY_SYS_ID)|| systemID.equals(CLOCKS_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID);
    }

    public static boolean isMyOfferListSupportWithPointsAndExtraCredit(String systemID) {
        return systemID.equals(IGT_SYS_ID);
    }

    /**
     * One of many switches whose whole test is isFromMTG(systemID) || TSG_SYS_ID. A change of
     * membership made here alone would make it differ from its siblings, such as
     * isAppSupportPatronItemsInSideMenu.
     */
    public static boolean isAppSupportSideMenuInProfilePageForPatronQuickViews(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportPatronItemsInSideMenu(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportFooterWithScrolling(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * True for the same four IDs that isAppSupportPageIndicatorInBanner excludes. For every
     * non-null ID, exactly one of the two returns true.
     */
    public static boolean isAppSupportMoreViaHeaderNavigation(String systemID) {
        return  systemID.equals(SHARKS_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID);
    }

    /**
     * Same six IDs as isAppSupportMoreAtHeader, so the two agree for every ID. It is this method's
     * four-ID sibling plus "rxdemo" and "ecrm".
     */
    public static boolean isAppSupportMoreNavigationFromProfile(String systemID) {
        return  systemID.equals(SHARKS_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(ECRM_SYS_ID) ;
    }

    /**
     * "rxdemo" and "ecrm" also pass isAppSupportMoreNavigationFromProfile, while "rlc" passes only
     * this one.
     */
    public static boolean isAppSupportMoreFromHome(String systemID) {
        return systemID.equals(RLC_SYS_ID) || systemID.equals(RXDEMO_SYS_ID)
                || systemID.equals(ECRM_SYS_ID) ;
    }



    public static boolean isAppSupportMoreIconInProfilePageForPatronQuickViews(String systemID) {
        return isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportMoreSideMenuInHome(String systemID) {
        return isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportFullScreenListPages(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportPageHeaderWithDifferentHeight(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportPageHeaderWithDifferentColor(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportCloseIconPopup(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportFooterMyProfile(String systemID) {
        return systemID.equals(eBET_SYS_ID) || systemID.equals(ODYSSEY_SYS_ID)
                || isFromTTG(systemID) || isFromSHOALG(systemID)
                || systemID.equals(MUES_SYS_ID) ||  systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(RXDEMO_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
               || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);

    }

    /**
     * Complement of the MTG-plus-TSG test. It is false exactly where
     * isAppSupportUpdateProfileInPopup and the other MTG/TSG switches are true.
     */
    public static boolean isAppSupportFooterIconsText(String systemID) {
        return !isFromMTG(systemID) && !systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportUpdateProfileInPopup(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * An exclusion list of direct IDs and the TTG group. Every ID not named, such as "epp" or
     * "harbord", returns true.
     */
    public static boolean isAppSupportOSHintTextColor(String systemID) {
        return !systemID.equals(AVRSL_SYS_ID) && !systemID.equals(WORKIES_SYS_ID) && !systemID.equals(MUES_SYS_ID)
                && !systemID.equals(KMRSL_SYS_ID) && !isFromTTG(systemID)
                && !systemID.equals(WBRSL_SYS_ID) && !systemID.equals(CLOCKS_SYS_ID) && !systemID.equals(QSCC_SYS_ID)
                && !systemID.equals(CITYGOLF_SYS_ID) && !systemID.equals(RWC_SYS_ID) && !systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportMemberNameWithHiInAppRegGamePopup(String systemID) {
        return false;
    }

    public static boolean isAppSupportHiAndMemberNameTextInBeaconPopup(String systemID) {
        return false;
    }

    /**
     * Accepts only "wbrsl", while the bottom variant accepts only "avrsl". At most one placement
     * applies to any ID, and all other IDs get neither.
     */
    public static boolean isAppSupportMemberCardQRAndPhotoFromTop(String systemID) {
        return systemID.equals(WBRSL_SYS_ID);
    }

    public static boolean isAppSupportMemberCardQRAndPhotoFromBottom(String systemID) {
        return systemID.equals(AVRSL_SYS_ID);
    }

    public static boolean isAppSupportCenturyGothicTypeFont(String systemID) {
        return  systemID.equals(CITYGOLF_SYS_ID);
    }

    /**
     * The three banner-without-title checks accept disjoint IDs: "clocks" here, the TTG group in
     * isAppSupportHomeTopBannerWithoutTitle, and none of the titled lists accept them.
     */
    public static boolean isAppSupportHomeTopBannerWithOutTitleWithLeftRightScrollViews(String systemID) {
        return systemID.equals(CLOCKS_SYS_ID);
    }

    public static boolean isAppSupportHomeTopBannerWithoutTitle(String systemID) {
        return isFromTTG(systemID);
    }

    public static boolean isAppSupportHomeTopBannerWithTitlePageIndicatorAndHomeTileMenu(String systemID) {
        return systemID.equals(WBRSL_SYS_ID) ||systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * Union of isAppSupportHomeTopBannerWithTitleWithLeftRightScrollViews and
     * isAppSupportHomeTopBannerWithTitlePageIndicatorAndHomeTileMenu, plus "mues". So "mues" is
     * the only ID where this is true but neither narrower check is.
     */
    public static boolean isAppSupportHomeTopBannerWithTitleAndPageIndicator(String systemID) {
        return systemID.equals(AVRSL_SYS_ID)
                || systemID.equals(MATTO_SYS_ID)|| systemID.equals(KMRSL_SYS_ID) ||
                isFromSHOALG(systemID) || systemID.equals(MUES_SYS_ID) ||
                systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * Each ID here also passes isAppSupportHomeTopBannerWithTitleAndPageIndicator, and none passes
     * the tile-menu variant. So at most one of the two narrower banner checks is true for any ID.
     */
    public static boolean isAppSupportHomeTopBannerWithTitleWithLeftRightScrollViews(String systemID) {
            return systemID.equals(AVRSL_SYS_ID) ||
                    systemID.equals(MATTO_SYS_ID)|| systemID.equals(KMRSL_SYS_ID) ||
                   isFromSHOALG(systemID)
                    || systemID.equals(VMETRO_SYS_ID);
    }


    public  static boolean isAppSupportHomeMoreIconWithText(String systemID){
        return systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID);
    }

    public  static boolean isAppSupportHomeHeaderTextAsCapsAndDefaultProfileText(String systemID){
        return systemID.equals(RWC_SYS_ID);
    }

    /**
     * True for every ID except "miic", "matto", "clocks", "workies", "rxdemo", "kmrsl" and the
     * SHOALG group. Undeclared IDs therefore get bold titles.
     */
    public  static boolean isAppSupportListItemTitleBold(String systemID){
        return !systemID.equals(MIIC_SYS_ID) && !isFromSHOALG(systemID)
                && !systemID.equals(MATTO_SYS_ID) && !systemID.equals(CLOCKS_SYS_ID)
                && !systemID.equals(WORKIES_SYS_ID) && !systemID.equals(RXDEMO_SYS_ID) && !systemID.equals(KMRSL_SYS_ID);
    }

    /**
     * Direct IDs plus the WMLC group. isAppSupportListItemTitleAsCaps accepts this set without
     * "mellagio", so "mellagio" gets the plus symbol but not caps titles.
     */
    public  static boolean isAppSupportPlusSymbolForListView(String systemID){
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * Mixes direct IDs with the SHOALG group only, so "wmlc" and the TTG group return false.
     */
    public  static boolean isAppSupportRegisterTextAsCaps(String systemID){
        return systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || isFromSHOALG(systemID);
    }


    public  static boolean isAppSupportMembership(String systemID){
        return  systemID.equals(RLC_SYS_ID);
    }

    public    static  boolean isAppSupportCircleButtonsAtHomeHeaderWithSameBorderOfMemberPhoto(String systemID) {
        return isFromTTG(systemID)
                ;
    }

    public      static  boolean isAppSupportWorksSansTrueTypeFont(String systemID)
    {
        // The font switches each accept their own IDs. For "wmlc", both
        // isAppSupportGothamTrueTypeFont and isAppSupportMilkShakeTrueTypeFont return true, so
        // callers see two font flags for that ID.
        return  systemID.equals(BRIARS_SYS_ID) ;
    }

    public      static  boolean isAppSupportOpenSansTrueTypeFont(String systemID) {
        return systemID.equals(PIT_SYS_ID);
    }

    public      static  boolean isAppSupportGothamTrueTypeFont(String systemID) {
     return  isFromWMLC(systemID);
    }

    /**
     * Inclusion list containing the MTG group and TSG_SYS_ID. Every ID accepted by
     * isAppSupportHomeBannerRelative is accepted here too.
     */
    public static boolean isAppSupportBannerWithFullView(String systemID) {
        return  systemID.equals(SHARKS_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
        || systemID.equals(QSCC_SYS_ID) || isFromMTG(systemID)
                || systemID.equals(PIT_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(WENTY_SYS_ID)
                || isFromWMLC(systemID) || systemID.equals(TSG_SYS_ID) || systemID.equals(BRIARS_SYS_ID);
    }

    public static boolean isAppSupportHeaderTitleTextInMultipleColors(String systemID) {
        return  isFromMTG(systemID) || systemID.equals(TSG_SYS_ID)  ;
    }

    public static boolean isAppSupportFooterContactUs(String systemID) {
        return  systemID.equals(RWC_SYS_ID) ||  systemID.equals(EMBC_SYS_ID) ;
    }

    /**
     * The footer facilities switches accept disjoint IDs: "citygolf" for 3, "wbrsl" for 4, and
     * "mues" and "miic" for 6.
     */
    public static boolean isAppSupportFooterFacilities3(String systemID) {
        return  systemID.equals(CITYGOLF_SYS_ID);
    }

    public static boolean isAppSupportFooterFacilities4(String systemID) {
        return  systemID.equals(WBRSL_SYS_ID);
    }

    public static boolean isAppSupportFooterFacilities6(String systemID) {
        return systemID.equals(MUES_SYS_ID) || systemID.equals(MIIC_SYS_ID) ;
    }

    /**
     * Unlike most MTG-based switches, this one does not include TSG_SYS_ID, so "twinstars" returns
     * false.
     */
    public static boolean isAppSupportFooterItemsForMainAndSubSystems(String systemID) {
        return isFromMTG(systemID);

    }

    /**
     * The DAF footer switches are separate: "kmrsl" passes F3, "ecrm" passes
     * isAppSupportDAFF2AtFooter, and F4 is fixed false.
     */
    public  static  boolean isAppSupportDAFF3AtFooter(String systemID){
        return systemID.equals(KMRSL_SYS_ID);
    }

    public  static  boolean isAppSupportDAFF4AtFooter(String systemID){
        return false ;
    }


    public  static  boolean isAppSupportBoldForButtonsOnly(String systemID){
        return false ;
    }


    public  static  boolean isAppSupportMilkShakeTrueTypeFont(String systemID){
        return isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);

    }



    /**
     * Same set as isAppSupportMoreNavigationFromProfile, written again. Both lists must change
     * together to keep agreeing.
     */
    public  static  boolean isAppSupportMoreAtHeader(String systemID){
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(ECRM_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID);
    }

    public  static  boolean isAppSupportListItemTitleAsCaps(String systemID){
        return  systemID.equals(SHARKS_SYS_ID) || systemID.equals(NRRSL_SYS_ID) ||systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) ||
                systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * Same eleven-entry set as isAppSupportClickToContinueInPopup, counting the WMLC group once,
     * so both return the same result for every ID.
     */
    public  static  boolean isAppSupportArrowInMyOffersList(String systemID){
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(RXDEMO_SYS_ID)
                || systemID.equals(IGT_SYS_ID)|| systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID)|| systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID)|| systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || systemID.equals(WENTY_SYS_ID);
    }

    public  static  boolean isAppSupportClickToContinueInPopup(String systemID){
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(RXDEMO_SYS_ID)
                || systemID.equals(IGT_SYS_ID)|| systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID)|| systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID)|| systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * Negation chain over exactly the IDs accepted by isAppSupport_ProfQrCodeWithCard. Worked
     * cases: "epp" is in neither list, so this returns true and the card check false. "ttsc" is in
     * both lists, so this returns false and the card check true.
     */
    public  static  boolean isAppPatronQrSupportQrCodeAlone (String systemID){
        return !isFromTTG(systemID) && !systemID.equals(SGMBC_SYS_ID) && !systemID.equals(SCSC_SYS_ID)
                && !systemID.equals(AVRSL_SYS_ID) && !isFromSHOALG(systemID) && !systemID.equals(IGT_SYS_ID)
                && !systemID.equals(MATTO_SYS_ID) && !systemID.equals(RXDEMO_SYS_ID) && !systemID.equals(WORKIES_SYS_ID)
                && !systemID.equals(CLOCKS_SYS_ID) && !systemID.equals(MUES_SYS_ID)
                && !systemID.equals(WENTY_SYS_ID) && !systemID.equals(KMRSL_SYS_ID)
                && !systemID.equals(SHARKS_SYS_ID) && !systemID.equals(WBRSL_SYS_ID)
                && !systemID.equals(MELLAGIO_SYS_ID) && !systemID.equals(QSCC_SYS_ID) && !systemID.equals(NRRSL_SYS_ID)
                && !systemID.equals(CITYGOLF_SYS_ID) && !systemID.equals(RWC_SYS_ID)
                && !systemID.equals(BRIARS_SYS_ID) && !systemID.equals(PIT_SYS_ID) && !isFromWMLC(systemID)
                && !isFromMTG(systemID) && !systemID.equals(TSG_SYS_ID)
                && !systemID.equals(VMETRO_SYS_ID);
    }



    /**
     * Same as isAppSupport_ProfQrCodeWithCard without the TTG group. For "ttsc", QR-with-card is
     * true while this and isAppPatronQrSupportQrCodeAlone are both false.
     */
    public  static  boolean isAppPatronQrSupportMembershipCardWithDetails (String systemID){
        return systemID.equals(SGMBC_SYS_ID) || systemID.equals(SCSC_SYS_ID) ||
                systemID.equals(IGT_SYS_ID) || systemID.equals(AVRSL_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(WORKIES_SYS_ID) ||
                systemID.equals(CLOCKS_SYS_ID) || systemID.equals(MUES_SYS_ID) ||systemID.equals(WENTY_SYS_ID)
                ||systemID.equals(KMRSL_SYS_ID) || systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID) ||
                systemID.equals(MELLAGIO_SYS_ID)|| systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID) ||
                systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID)
                || systemID.equals(VMETRO_SYS_ID);
    }

    public  static  boolean isAppPatronQrSupportMembershipCardAlone (String systemID){
        return false ;
    }

   /**
    * Splits into the two DAF checks below. For "epp", only isActivitiesToURL_DAF_F4 is true. For
    * the TTG group, only isActivitiesToURL_DAF_F3 is true. So whenever this is true, exactly one
    * of them is too.
    */
   public  static  boolean isSupportActivitiesToURL(String systemID){
       return systemID.equals(EPP_SYS_ID) || isFromTTG(systemID);
    }

    public  static  boolean isAppSupportGreetingsWithImageInPopup(String systemID){
        return  isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * Same two IDs as isAppSupportInfoContent, so both switches are true for "ebet" and "odyssey"
     * only.
     */
    public  static  boolean isAppSupportGuestAlone(String systemID){
        return systemID.equals(eBET_SYS_ID) || systemID.equals(ODYSSEY_SYS_ID);
    }


    /**
     * Inclusion list that also checks the inline literals "demo" and "crsm", which are not tied to
     * any field. It covers the TTG, SHOALG, WMLC and MTG groups.
     */
    public static boolean isSupportFooterMO(String systemID){
        return  systemID.equals("demo") || systemID.equals("crsm") ||systemID.equals(GBRSL_SYS_ID)  ||systemID.equals(SGMBC_SYS_ID)  ||systemID.equals(eBET_SYS_ID)
                || systemID.equals(VMNSW_SYS_ID)  ||systemID.equals(VMQLD_SYS_ID)  ||systemID.equals(ODYSSEY_SYS_ID)
                || systemID.equals(CBRSL_SYS_ID) || systemID.equals(EPP_SYS_ID) || systemID.equals(CLC_SYS_ID)  ||   systemID.equals(PRSL_SYS_ID) || systemID.equals(RHR_SYS_ID)
                ||      systemID.equals(SCSC_SYS_ID) || systemID.equals(AHFC_SYS_ID) || systemID.equals(EPP_SYS_ID)
                ||      systemID.equals(RLC_SYS_ID) || systemID.equals(TEXPO_SYS_ID) ||systemID.equals(MIIC_SYS_ID)
                ||      systemID.equals(GVHCL_SYS_ID) ||systemID.equals(KONNEX_SYS_ID)
                ||      systemID.equals(BBLC_SYS_ID)
            ||  isFromTTG(systemID) || systemID.equals(AVRSL_SYS_ID)
            || systemID.equals( WENTY_SYS_ID )
                || systemID.equals( IGT_SYS_ID ) || systemID.equals( CDRSL_SYS_ID )
                ||isFromSHOALG(systemID) ||
                systemID.equals(MATTO_SYS_ID) || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(WORKIES_SYS_ID)
                    || systemID.equals(MUES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                ||systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) ||
                systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);

    }

    /**
     * The ternary yields the same value as the condition itself: true for the MTG group and
     * TSG_SYS_ID only.
     */
    public static  boolean isAppSupportMembershipIDWithHashSymbol(String systemID){
        return  ( isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID)

        ) ? true  : false  ;
    }


    public static boolean isSupportDirectLink_HeaderButton(String systemID)
    {
        return (systemID.equals(BBLC_SYS_ID)  ? true  : false) ;
    }

    /**
     * isFromTTG and EPP_SYS_ID never overlap, so this and isActivitiesToURL_DAF_F4 are never true
     * together.
     */
    public static boolean isActivitiesToURL_DAF_F3(String systemID) {
        return isFromTTG(systemID);
    }

    public static boolean isActivitiesToURL_DAF_F4(String systemID) {
        return systemID.equals(EPP_SYS_ID);
    }

    public static boolean isAppHeaderButtonOneSupportMainSysFacilities1(String systemID) {
        return isFromSHOALG(systemID);
    }

    public static boolean isAppHeaderButtonThreeSupportSubSysFacilities1(String systemID) {
        return isFromSHOALG(systemID);
    }

    public static boolean isAppHomeTileMenuSupportDAF_H2(String systemID) {
        return false;
    }

    public static boolean isAppHomeTileMenuSupportDAF_H3(String systemID) {
        return false;
    }

    public static boolean isAppHomeTileMenuSupportMainSysFacilities1(String systemID) {
        return false;
    }

    public static boolean isAppHomeTileMenuSupportSubSysFacilities1(String systemID) {
        return false;
    }

    public static boolean isAppProfilePointsSupportCurrencyFormat(String systemID) {
        return false;
    }

    public static boolean isAppSupportActivitiesInTileMenuAndFooter(String systemID) {
        return systemID.equals(IGT_SYS_ID);
    }

    public static boolean isAppSupportAppIconLogoAsBackIconWithoutArrowIcon(String systemID) {
        return isFromWMLC(systemID);
    }

    public static boolean isAppSupportArnoldBoecklinFont(String systemID) {
        return systemID.equals(MIIC_SYS_ID);
    }

    /**
     * Negation of the set shared by isAppSupportContentListDescription, plus the SHOALG group. For
     * "shoal" and "sharks" it returns false. For "epp" and "ttsc" it returns true.
     */
    public static boolean isAppSupportBackButtonText(String systemID) {
        return !isFromSHOALG(systemID) && !systemID.equals(SHARKS_SYS_ID) && !systemID.equals(RXDEMO_SYS_ID)
                && !systemID.equals(IGT_SYS_ID) && !systemID.equals(MELLAGIO_SYS_ID) && !systemID.equals(NRRSL_SYS_ID)
                && !systemID.equals(QSCC_SYS_ID) && !systemID.equals(CITYGOLF_SYS_ID) && !systemID.equals(BRIARS_SYS_ID)
                && !isFromWMLC(systemID) && !systemID.equals(PIT_SYS_ID) && !isFromMTG(systemID)
                && !systemID.equals(WENTY_SYS_ID) && !systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportBackIconWithoutArrowIcon(String systemID) {
        return systemID.equals(SHARKS_SYS_ID);
    }

    public static boolean isAppSupportBasisGrotesqueTypeFont(String systemID) {
        return systemID.equals(QSCC_SYS_ID);
    }

    public static boolean isAppSupportBlackColorAppIconBkg(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID);
    }

    public static boolean isAppSupportBrandonGrotesqueTypeFont(String systemID) {
        return false;
    }

    public static boolean isAppSupportBrandonGrotesqueTypeFontRegularOnly(String systemID) {
        return systemID.equals(WBRSL_SYS_ID);
    }

    public static boolean isAppSupportBubblesScreenForVenuesOnly(String systemID) {
        return isFromMTG(systemID);
    }

    public static boolean isAppSupportCalibriFont(String systemID) {
        return systemID.equals(GBRSL_SYS_ID) || systemID.equals(PRSL_SYS_ID) || systemID.equals(RLC_SYS_ID)
                || systemID.equals(eBET_SYS_ID) || systemID.equals(ODYSSEY_SYS_ID);
    }

    public static boolean isAppSupportCompValidityDate(String systemID) {
        return false;
    }

    /**
     * Same set as isAppSupportProfileQRHorizontally and
     * isAppSupportDifferentThanksTextForAppRegistrationGame: the three return the same result for
     * every ID.
     */
    public static boolean isAppSupportContentListDescription(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(IGT_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || isFromMTG(systemID) || systemID.equals(WENTY_SYS_ID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportDAFF2AtFooter(String systemID) {
        return systemID.equals(ECRM_SYS_ID);
    }

    public static boolean isAppSupportDDinFont(String systemID) {
        return systemID.equals(WORKIES_SYS_ID);
    }

    /**
     * Only the SHOALG group, with no WMLC. Meanwhile, isAppSupportDDinFont accepts only "workies",
     * so the two D-DIN switches never overlap.
     */
    public static boolean isAppSupportDDinTrueTypeFont(String systemID) {
        return isFromSHOALG(systemID);
    }

    public static boolean isAppSupportDefaultProfileTextInTabBar(String systemID) {
        return isFromTTG(systemID) || systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportDiffHomeDAFItemsForRegisteredAndNonRegistered(String systemID) {
        return systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(WBRSL_SYS_ID);
    }

    public static boolean isAppSupportDifferentThanksTextForAppRegistrationGame(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID) || systemID.equals(IGT_SYS_ID) || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID) || isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportEditAndSaveIconForUpdateProfile(String systemID) {
        return false;
    }

    /**
     * Same set as isAppSupportUpdateProfilePlayGameWithIcons. Adding the MTG group and TSG_SYS_ID
     * gives the set of isAppSupportMemberAndGuestRegistrationAsHTML.
     */
    public static boolean isAppSupportEditIconForEmailAndPhoneFields(String systemID) {
        return systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(SHARKS_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID) || systemID.equals(WORKIES_SYS_ID);
    }

    public static boolean isAppSupportEditIconForUpdateProfilePopup(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * Accepts the set isAppSupportListHeader excludes, apart from "venuemetro". For "venuemetro"
     * both return false, and for every other ID exactly one is true.
     */
    public static boolean isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(IGT_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || isFromMTG(systemID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportFirstNameAsSeperateLineInPopup(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportFuturaFont(String systemID) {
        return systemID.equals(SCSC_SYS_ID) || systemID.equals(RXDEMO_SYS_ID);
    }

    public static boolean isAppSupportFuturaFontRegAlone(String systemID) {
        return systemID.equals(MATTO_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(KMRSL_SYS_ID);
    }

    public static boolean isAppSupportFuturaFontWithMediumBold(String systemID) {
        return systemID.equals(ECRM_SYS_ID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * False only for "avrsl" and "venuemetro"; every other ID, declared or not, returns true.
     */
    public static boolean isAppSupportGreetingsPopupWithHiText(String systemID) {
        return !systemID.equals(AVRSL_SYS_ID) && !systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportGreetingsTextAsCaps(String systemID) {
        return false;
    }

    public static boolean isAppSupportGreetingsTextInAttendance(String systemID) {
        return !isFromTTG(systemID);
    }

    public static boolean isAppSupportGuestQRCodeWithCloseButton(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportHeaderHomeImg(String systemID) {
        return systemID.equals(ECRM_SYS_ID);
    }

    public static boolean isAppSupportHelveticaFont(String systemID) {
        return false;
    }

    public static boolean isAppSupportHelveticaNeueTrueTypeFont(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportHomeBannerRelative(String systemID) {
        return systemID.equals(PIT_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(SHARKS_SYS_ID) || systemID.equals(BRIARS_SYS_ID);
    }

    public static boolean isAppSupportHomeDAFWithHomeHeaderButtons(String systemID) {
        return systemID.equals(CLOCKS_SYS_ID);
    }

    public static boolean isAppSupportHomeHeaderButtonOneForNMC(String systemID) {
        return systemID.equals(MUES_SYS_ID) || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportHomeLeftRightScrollViewsOnlyWithoutBanner(String systemID) {
        return systemID.equals(WORKIES_SYS_ID);
    }

    public static boolean isAppSupportIAgreeActivity(String systemID) {
        return false;
    }

    /**
     * SHOALG or WMLC, the exact complement of isAppSupportMyOfferHeaderButtonsAsCircle. "shoal"
     * returns true here and false there.
     */
    public static boolean isAppSupportInfoAtFooter(String systemID) {
        return isFromSHOALG(systemID) || isFromWMLC(systemID);
    }

    public static boolean isAppSupportInfoContent(String systemID) {
        return systemID.equals(eBET_SYS_ID) || systemID.equals(ODYSSEY_SYS_ID);
    }

    /**
     * Exclusion list. For "shoal" this is false while isAppSupportInfoAtFooter is true. For "epp"
     * this is true and the footer check false.
     */
    public static boolean isAppSupportInfoFromDAF(String systemID) {
        return !systemID.equals(AVRSL_SYS_ID) && !systemID.equals(CITYGOLF_SYS_ID) && !systemID.equals(MUES_SYS_ID)
                && !systemID.equals(PIT_SYS_ID) && !isFromWMLC(systemID) && !isFromSHOALG(systemID)
                && !systemID.equals(WENTY_SYS_ID) && !systemID.equals(KMRSL_SYS_ID)
                && !systemID.equals(WORKIES_SYS_ID) && !systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * Same six-entry set as isAppSupportTabViewInList. "wmlc" passes both this and
     * isAppSupportSidBaseListLayout, so callers can see two list-layout flags for that ID.
     */
    public static boolean isAppSupportItemTypeBaseListLayout(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    public static boolean isAppSupportKhantTypeFont(String systemID) {
        return systemID.equals(NRRSL_SYS_ID);
    }

    /**
     * An exclusion list. Every ID not named, including undeclared ones, gets the list header.
     */
    public static boolean isAppSupportListHeader(String systemID) {
        return !systemID.equals(SHARKS_SYS_ID) && !systemID.equals(IGT_SYS_ID) && !systemID.equals(MELLAGIO_SYS_ID)
                && !systemID.equals(NRRSL_SYS_ID) && !systemID.equals(QSCC_SYS_ID) && !systemID.equals(CITYGOLF_SYS_ID)
                && !systemID.equals(BRIARS_SYS_ID) && !systemID.equals(PIT_SYS_ID) && !isFromWMLC(systemID)
                && !isFromMTG(systemID) && !systemID.equals(WENTY_SYS_ID) && !systemID.equals(TSG_SYS_ID)
                && !systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportListItemDescriptionTextWithLineSpace(String systemID) {
        return false;
    }

    /**
     * Same set as isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog, so the two agree for
     * every ID. isAppSupportTermsAndConditionAtRegPage accepts this set plus "rxdemo".
     */
    public static boolean isAppSupportMemberAndGuestRegistrationAsHTML(String systemID) {
        return systemID.equals(VMETRO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(SHARKS_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || isFromMTG(systemID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportMemberIdAndTierLevelInSingleLine(String systemID) {
        return isFromSHOALG(systemID);
    }

    public static boolean isAppSupportMemberPhotoLayoutWithEditIcon(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportMemberPinValidation(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog(String systemID) {
        return systemID.equals(VMETRO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(SHARKS_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || isFromMTG(systemID)
                || systemID.equals(WBRSL_SYS_ID) || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportMembershipCardDetailsInDifferentColor(String systemID) {
        return systemID.equals(SHARKS_SYS_ID);
    }

    public static boolean isAppSupportMembershipCardDetailsWithDottedLines(String systemID) {
        return systemID.equals(QSCC_SYS_ID) || systemID.equals(RWC_SYS_ID) || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(PIT_SYS_ID);
    }

    public static boolean isAppSupportMembershipCardValidAsExpInSingleLineWithDate(String systemID) {
        return isFromSHOALG(systemID);
    }

    public static boolean isAppSupportMontFont(String systemID) {
        return systemID.equals(VMNSW_SYS_ID) || systemID.equals(VMQLD_SYS_ID) || systemID.equals(CLC_SYS_ID)
                || systemID.equals(TEXPO_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * Complement of isAppSupportInfoAtFooter: false for the SHOALG and WMLC groups, true
     * otherwise.
     */
    public static boolean isAppSupportMyOfferHeaderButtonsAsCircle(String systemID) {
        return !isFromSHOALG(systemID) && !isFromWMLC(systemID);
    }

    public static boolean isAppSupportMyOfferPopupWithoutThanksMessage(String systemID) {
        return systemID.equals(SHARKS_SYS_ID);
    }

    /**
     * isAppSupport_HomeTileMenus' set minus "rxdemo" and "clocks".
     * isAppSupportMyOffersInHomeTileMenuOnly accepts a three-ID subset of it.
     */
    public static boolean isAppSupportMyOffersInHomeTileMenu(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID) || systemID.equals(EMBC_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    public static boolean isAppSupportMyOffersInHomeTileMenuOnly(String systemID) {
        return systemID.equals(EMBC_SYS_ID) || systemID.equals(RWC_SYS_ID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * The registration-as-HTML set plus "igt" and "mellagio". "epp" and "clc" return false.
     */
    public static boolean isAppSupportMyOffersNoClaimedOffersText(String systemID) {
        return isFromTTG(systemID) || isFromSHOALG(systemID) || systemID.equals(SHARKS_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(PIT_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || isFromWMLC(systemID) || isFromMTG(systemID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID) || systemID.equals(WORKIES_SYS_ID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportMyriadFont(String systemID) {
        return systemID.equals(SGMBC_SYS_ID) || systemID.equals(RHR_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(EPP_SYS_ID) || systemID.equals(EMBC_SYS_ID) || systemID.equals(KONNEX_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(IGT_SYS_ID);
    }

    public static boolean isAppSupportNameCardFromServer(String systemID) {
        return true;
    }

    public static boolean isAppSupportNewListLayout(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || isFromMTG(systemID) || systemID.equals(WENTY_SYS_ID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportNmcAndAuthCodeInHomeFooterProfile(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportNotificationInboxAtHome(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * Negation of isAppSupportMoreViaHeaderNavigation's four IDs, so exactly one of the two is
     * true for any non-null ID.
     */
    public static boolean isAppSupportPageIndicatorInBanner(String systemID) {
        return !systemID.equals(SHARKS_SYS_ID) && !systemID.equals(MELLAGIO_SYS_ID) && !systemID.equals(NRRSL_SYS_ID)
                && !systemID.equals(QSCC_SYS_ID);
    }

    public static boolean isAppSupportPalatinoLinoTypeFont(String systemID) {
        return false;
    }

    public static boolean isAppSupportPatronQRValidExpiryDateInSingleLine(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID);
    }

    public static boolean isAppSupportPatronQRValidToExpiryDateWithColonInSingleLine(String systemID) {
        return systemID.equals(WBRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(BRIARS_SYS_ID);
    }

    public static boolean isAppSupportPerformActionPopupTitleDiffColor(String systemID) {
        return systemID.equals(SHARKS_SYS_ID);
    }

    public static boolean isAppSupportPointsAndPatronWalletInProfilePage(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * An exclusion list. "nrrsl", "wbrsl" and "avrsl" are not excluded and so return true, while
     * "qscc" and "ttsc" return false.
     */
    public static boolean isAppSupportPopupMiddleBarValueAsBold(String systemID) {
        return !systemID.equals(CITYGOLF_SYS_ID) && !isFromSHOALG(systemID) && !systemID.equals(SHARKS_SYS_ID)
                && !isFromTTG(systemID) && !systemID.equals(RWC_SYS_ID) && !systemID.equals(WENTY_SYS_ID)
                && !systemID.equals(CLOCKS_SYS_ID) && !systemID.equals(BRIARS_SYS_ID) && !systemID.equals(MUES_SYS_ID)
                && !systemID.equals(QSCC_SYS_ID) && !systemID.equals(PIT_SYS_ID) && !isFromWMLC(systemID)
                && !isFromMTG(systemID) && !systemID.equals(KMRSL_SYS_ID) && !systemID.equals(WORKIES_SYS_ID)
                && !systemID.equals(TSG_SYS_ID) && !systemID.equals(VMETRO_SYS_ID);
    }

    /**
     * The four popup layout switches accept pairwise disjoint sets. This one, the top/bottom-bar
     * one, the curve-image one ("sharks") and the no-bar one (MTG and TSG) never overlap. Any ID
     * gets at most one, and "epp" gets none.
     */
    public static boolean isAppSupportPopupWithMiddleBarInNewLayout(String systemID) {
        return systemID.equals(BRIARS_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(ECRM_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * Same set as isAppSupportTouchToContinueInPopup, so the two return the same value for every
     * ID.
     */
    public static boolean isAppSupportPopupWithTopBottomBarInNewLayout(String systemID) {
        return systemID.equals(AVRSL_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(MATTO_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || isFromSHOALG(systemID) || isFromTTG(systemID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportPopupWithoutBarAndWithCurveImageInNewLayout(String systemID) {
        return systemID.equals(SHARKS_SYS_ID);
    }

    public static boolean isAppSupportPopupWithoutBarInNewLayout(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportPreviewImagesWithRoundCorner(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportProfileAndPatronQRForGuest(String systemID) {
        return !systemID.equals(QSCC_SYS_ID);
    }

    public static boolean isAppSupportProfileQRHorizontally(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(IGT_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || isFromMTG(systemID) || systemID.equals(WENTY_SYS_ID)
                || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportPromotionEventDescriptionThreeLines(String systemID) {
        return !systemID.equals(WBRSL_SYS_ID);
    }

    public static boolean isAppSupportProximaNovaTypeFont(String systemID) {
        return systemID.equals(SHARKS_SYS_ID);
    }

    public static boolean isAppSupportRegistrationAndAttendanceGames(String systemID) {
        return systemID.equals(VMETRO_SYS_ID) || isFromTTG(systemID) || systemID.equals(AVRSL_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(MATTO_SYS_ID) || systemID.equals(IGT_SYS_ID)
                || systemID.equals(EMBC_SYS_ID) || systemID.equals(SHARKS_SYS_ID) || isFromSHOALG(systemID)
                || systemID.equals(WENTY_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID)
                || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || isFromMTG(systemID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(KMRSL_SYS_ID) || systemID.equals(WORKIES_SYS_ID) || systemID.equals(TSG_SYS_ID);
    }

    /**
     * Complement of isAppSupportRenewNowButtonInProfileBottom for every non-null ID. "harbord"
     * gets the bottom button, while "epp" gets the photo banner.
     */
    public static boolean isAppSupportRenewBannerInMemberPhoto(String systemID) {
        return !isFromMTG(systemID) && !systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportRenewNowButton(String systemID) {
        return false;
    }

    public static boolean isAppSupportRenewNowButtonInProfileBottom(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportRobotoFont(String systemID) {
        return systemID.equals(CBRSL_SYS_ID) || systemID.equals(AHFC_SYS_ID) || systemID.equals(GVHCL_SYS_ID)
                || systemID.equals(BBLC_SYS_ID) || isFromTTG(systemID) || systemID.equals(CDRSL_SYS_ID)
                || systemID.equals(MUES_SYS_ID);
    }

    public static boolean isAppSupportRobotoRegularFontAlone(String systemID) {
        return false;
    }

    public static boolean isAppSupportRopaSansFont(String systemID) {
        return false;
    }

    /**
     * Same set as isAppSupportNewProfileLayout and isSupportMyProfile_MMM_Date. Keeping the three
     * in step requires editing all three lists.
     */
    public static boolean isAppSupportRoundedProfilePhoto(String systemID) {
        return isFromTTG(systemID) || systemID.equals(SGMBC_SYS_ID) || systemID.equals(AVRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(IGT_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(RXDEMO_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(SHARKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(EMBC_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(RWC_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || isFromMTG(systemID)
                || systemID.equals(TSG_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportSeperateThemeForMemberAndGuestInProfilePage(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(MELLAGIO_SYS_ID);
    }

    public static boolean isAppSupportSidBaseListLayout(String systemID) {
        return isFromSHOALG(systemID) || isFromTTG(systemID) || isFromWMLC(systemID);
    }

    public static boolean isAppSupportTabViewInList(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    /**
     * The registration-as-HTML set plus "rxdemo". For "rxdemo" this is true while both HTML
     * registration switches are false.
     */
    public static boolean isAppSupportTermsAndConditionAtRegPage(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID) || isFromSHOALG(systemID)
                || systemID.equals(SHARKS_SYS_ID) || systemID.equals(RWC_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID)
                || isFromMTG(systemID) || systemID.equals(WBRSL_SYS_ID) || systemID.equals(AVRSL_SYS_ID)
                || systemID.equals(KMRSL_SYS_ID) || systemID.equals(WORKIES_SYS_ID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportTicketCountInMyOfferDescription(String systemID) {
        return systemID.equals(RXDEMO_SYS_ID) || systemID.equals(IGT_SYS_ID);
    }

    public static boolean isAppSupportTicketCountInMyOffersListTitleDescDiffColor(String systemID) {
        return false;
    }

    public static boolean isAppSupportTicketPointTextValueWithLessThanOneLineSpacingInMiddleBar(String systemID) {
        return systemID.equals(NRRSL_SYS_ID);
    }

    /**
     * Overlaps the more-than-one-line check: "briars", "wmlc" and "fielders" pass both, and
     * "wenty" passes only the latter. "nrrsl" passes only the less-than-one-line check.
     */
    public static boolean isAppSupportTicketPointTextValueWithLineSpacingInMiddleBar(String systemID) {
        return systemID.equals(BRIARS_SYS_ID) || isFromWMLC(systemID);
    }

    public static boolean isAppSupportTicketPointTextValueWithMoreThanOneLineSpacingInMiddleBar(String systemID) {
        return systemID.equals(BRIARS_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WENTY_SYS_ID);
    }

    public static boolean isAppSupportTierBasedMemberCardIniOSSize(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || isFromTTG(systemID) || systemID.equals(RWC_SYS_ID)
                || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(BRIARS_SYS_ID)
                || systemID.equals(MUES_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID) || isFromSHOALG(systemID) || systemID.equals(VMETRO_SYS_ID)
                || isFromMTG(systemID) || systemID.equals(WBRSL_SYS_ID) || systemID.equals(WORKIES_SYS_ID);
    }

    /**
     * Same set as isAppSupportProfilePatronItemsInQuickViews. Worked case: "sgmbc" is outside it
     * and returns false, while "rwc" returns true.
     */
    public static boolean isAppSupportTierInfoInPatronProfileQuickViews(String systemID) {
        return systemID.equals(RWC_SYS_ID) || isFromTTG(systemID) || systemID.equals(VMETRO_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(MUES_SYS_ID) || systemID.equals(WORKIES_SYS_ID)
                || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(WBRSL_SYS_ID) || systemID.equals(MATTO_SYS_ID)
                || systemID.equals(KMRSL_SYS_ID) || systemID.equals(AVRSL_SYS_ID) || systemID.equals(EMBC_SYS_ID)
                || systemID.equals(IGT_SYS_ID) || systemID.equals(SHARKS_SYS_ID) || systemID.equals(WENTY_SYS_ID)
                || systemID.equals(MELLAGIO_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(QSCC_SYS_ID)
                || systemID.equals(CITYGOLF_SYS_ID) || systemID.equals(BRIARS_SYS_ID) || systemID.equals(PIT_SYS_ID)
                || isFromWMLC(systemID);
    }

    public static boolean isAppSupportTierlevelWithAdditionalText(String systemID) {
        return isFromMTG(systemID) || systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportTouchToContinueInPopup(String systemID) {
        return systemID.equals(AVRSL_SYS_ID) || systemID.equals(CLOCKS_SYS_ID) || systemID.equals(KMRSL_SYS_ID)
                || systemID.equals(MATTO_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(RWC_SYS_ID)
                || isFromSHOALG(systemID) || isFromTTG(systemID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(WORKIES_SYS_ID) || systemID.equals(VMETRO_SYS_ID);
    }

    public static boolean isAppSupportUpdateAndRenewButtonTextAsRegularStyle(String systemID) {
        return isFromTTG(systemID);
    }

    /**
     * Complement of isAppSupportUpdateProfileInPopup: the MTG group and "twinstars" update through
     * the popup, and every other ID gets the button.
     */
    public static boolean isAppSupportUpdateProfileButton(String systemID) {
        return !isFromMTG(systemID) && !systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportUpdateProfilePlayGameWithIcons(String systemID) {
        return systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID) || systemID.equals(CITYGOLF_SYS_ID)
                || isFromSHOALG(systemID) || systemID.equals(SHARKS_SYS_ID) || isFromTTG(systemID)
                || systemID.equals(RWC_SYS_ID) || systemID.equals(WENTY_SYS_ID) || systemID.equals(CLOCKS_SYS_ID)
                || systemID.equals(BRIARS_SYS_ID) || systemID.equals(MUES_SYS_ID) || systemID.equals(VMETRO_SYS_ID)
                || systemID.equals(PIT_SYS_ID) || isFromWMLC(systemID) || systemID.equals(WBRSL_SYS_ID)
                || systemID.equals(AVRSL_SYS_ID) || systemID.equals(KMRSL_SYS_ID) || systemID.equals(WORKIES_SYS_ID);
    }

    public static boolean isAppSupportUserButtonForNMC(String systemID) {
        return !isFromTTG(systemID);
    }

    /**
     * Same test as isAppSupportBubblesScreenForVenuesOnly, the MTG group alone with no TSG_SYS_ID,
     * so "twinstars" returns false in both.
     */
    public static boolean isAppSupportVenueBubblesScreenWithParentSystem(String systemID) {
        return isFromMTG(systemID);
    }

    public static boolean isAppSupportVideo(String systemID) {
        return systemID.equals(SGMBC_SYS_ID) || systemID.equals(eBET_SYS_ID) || systemID.equals(ODYSSEY_SYS_ID)
                || systemID.equals(AHFC_SYS_ID);
    }

    public static boolean isAppSupportWelcomeTextAsCaps(String systemID) {
        return systemID.equals(SHARKS_SYS_ID) || systemID.equals(QSCC_SYS_ID) || systemID.equals(NRRSL_SYS_ID);
    }

    public static boolean isAppSupportWheelMenu(String systemID) {
        return systemID.equals(TSG_SYS_ID);
    }

    public static boolean isAppSupportWithoutBackButtonTextAndHeaderBackArrowHorizontalLine(String systemID) {
        return isFromSHOALG(systemID);
    }

    public static boolean isAppSupportYanoneKaffeeFont(String systemID) {
        return false;
    }

    /**
     * Same TTG-SHOALG-WMLC union as isAppSupport_MoreSubSystemList and
     * isAppSupportSidBaseListLayout.
     */
    public static boolean isMyOffersListSupportHeaderBtn(String systemID) {
        return isFromTTG(systemID) || isFromSHOALG(systemID) || isFromWMLC(systemID);
    }

    public static boolean isMyOffersListSupportPointsLayout(String systemID) {
        return systemID.equals(MELLAGIO_SYS_ID);
    }

    public static boolean isProfileSupport_CardWhenQRCodeNotAvailable(String systemID) {
        return false;
    }

    /**
     * Direct IDs only, with no group helper. "ahfc", "gvhcl" and "cdrsl" also pass
     * isSupportDirectLink.
     */
    public static boolean isSupportHomeBtnSelection(String systemID) {
        return systemID.equals(AHFC_SYS_ID) || systemID.equals(RLC_SYS_ID) || systemID.equals(eBET_SYS_ID)
                || systemID.equals(ODYSSEY_SYS_ID) || systemID.equals(MIIC_SYS_ID) || systemID.equals(GVHCL_SYS_ID)
                || systemID.equals(CDRSL_SYS_ID);
    }
}

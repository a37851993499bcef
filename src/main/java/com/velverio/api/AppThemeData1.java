/*
 * Pairs a private JSONArray and two private theme lists with two nested records: TierTheme, with
 * fifteen string fields, and VenueTheme, with four, each field starting as an empty string.
 */
package com.velverio.api;

import java.util.List;

import org.json.JSONArray;

public class AppThemeData1
{
    private JSONArray appThemeData;
    private List<TierTheme> listTierTheme;
    private List<VenueTheme> listVenueTheme;

    /**
     * Static nested, so instances need no enclosing AppThemeData1 object.
     */
    public static class TierTheme
    {
        public String Name = "";
        public String BGC = "";
        public String WCTC = "";
        public String WHTC = "";
        public String WHBC = "";
        public String TIC = "";
        public String PTC = "";
        public String TDFill = "";
        public String TDUnFill = "";
        public String OptOutTC = "";
        public String OptInTC = "";
        public String OptOutBtC = "";
        public String OptInBtC = "";
        public String OptOutBC = "";
        public String OptInBC = "";
    }
    public static class VenueTheme
    {
        public String Name = "";
        public String VNUC = "";
        public String TagC = "";
        public String TagTxTc = "";
    }
}

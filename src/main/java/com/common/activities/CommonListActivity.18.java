package com.common.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.SALModule_InputData;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.CustomDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.MemberInfo;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

/**
 * This is a list screen whose row layouts, row binding and click targets are all chosen by
 * activityInt. A click can reopen the list with another activityInt through loadListView, moving
 * one level deeper.
 */
public class CommonListActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * This static reference to the current instance is used as the Context for Play Store links,
     * game launch, the scanner and DatabaseHelper.
     */
    public static CommonListActivity getActivityContext;
    CommApp commApp;
    ImageLoader imageLoader;
    DisplayImageOptions defaultImageOptions;
    DisplayImageOptions groupImageOptions;
    DatabaseHelper databaseHelper;
    Button actionButton;
    /**
     * activityInt selects the row layout, the binding and the click behaviour. The values handled
     * are 1 to 3, 5 to 8, 10 to 13 and 18 to 27. Any other value gets convertView back unchanged
     * and binds nothing.
     */
    public int activityInt;
    int screenHeight;
    ImageView headerImage;
    /**
     * itemInt is passed to HandleItemClick and used to look up the item text for the game source
     * string.
     */
    public int itemInt;
    LinearLayout bottomLayout;
    PullToRefreshListView pullToRefreshListView;
    ImageView emptyImage;
    ImageView headerImage2;
    String emptyItemName = "";
    boolean canNavigate = true;
    /**
     * isSingleTouch is false only while a list item click is being handled; see the listener in
     * SimpleListAdapter.
     */
    public boolean isSingleTouch = true;

    // L2 and above will be added to this array
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();

    /**
     * pageLevel stays -1 until the first item click sets it to the stack size.
     */
    public int pageLevel = -1;
    int lastSelectedPos = 0;

    // dynamic parameter
    public String currentListSystemID = "";

    /**
     * These hold a snapshot of the app's system id and sub system ids, taken before the
     * smart-print result dialog or a my-offers scan.
     */
    private String mainSID = "";
    private String subSID1 = "";
    private String subSID2 = "";
    private String subSID3 = "";
    private String subSID4 = "";
    private String subSID5 = "";

    String tempTitle = "";
    String dialogText = "";
    String headerImageUrl = "";

    /**
     * Each item is a map of string fields. A non-empty "group" value marks the row as a section
     * header rather than an entry.
     */
    public class SimpleListAdapter extends BaseAdapter {

        Typeface typeface;

        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;

        /**
         * A field stays null when the inflated layout has no such view. A header holder fills only
         * sectionText and groupImage. That is why binding checks each view for null before use.
         */
        public class ViewHolder {
            TextView titleText;
            TextView descriptionText;
            TextView ticketText;
            TextView sectionText;
            TextView dateText;
            TextView printLocationText;
            TextView itemTagText;
            TextView venueTagText;
            LinearLayout rootLayout;
            LinearLayout printLocArrowLayout;
            LinearLayout dummyLayout1;
            LinearLayout dummyLayout2;
            ImageView previewImage;
            ImageView statusImage;
            ImageView ribbonImage;
            ImageView arrowImage;
            ImageView groupImage;
            CardView listCard;
            CardView promoCard;
            CardView myOffersCard;
        }

        /**
         * getView works in two passes. A missing convertView is inflated by activityInt and tagged
         * with a new holder, or a recycled row's holder is taken from its tag. The holder is then
         * bound by activityInt. The switch cases of both passes must cover the same activityInt
         * values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            String appSystemId = "";
            ViewHolder holder;
            View rowView;

            if (convertView == null) {

                holder = new ViewHolder();

                // Inflate Layout XML file as a View
                switch (activityInt) {
                    case 1:
                    case 2:
                        if (items.get(position).get("group") != null &&
                                items.get(position).get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(commApp != null ? commApp.getAppSystemId() : "")) {
                                // A header row is only built when the app supports list headers;
                                // section text and group image are its only views.
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                // A null root layout keeps header rows from getting a click
                                // listener.
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                        } else {
                            // Promotion and event rows have their own layout with a date view, an
                            // item tag and promoCard. Binding uses promoCard directly when
                            // round-corner previews are on.
                            rowView = inflater.inflate(R.layout.rowview_commonlist_promoevents_ll,
                                    parent, false);
                            holder.previewImage = (ImageView) rowView
                                    .findViewById(R.id.images);
                            holder.dateText = (TextView) rowView.findViewById(R.id.tvStartEndDate);
                            holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                            holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                            holder.statusImage = (ImageView) rowView
                                    .findViewById(R.id.images1);
                            holder.arrowImage = (ImageView) rowView
                                    .findViewById(R.id.imgv_arraow);
                            holder.titleText = (TextView) rowView
                                    .findViewById(R.id.txt_title);
                            holder.descriptionText = (TextView) rowView
                                    .findViewById(R.id.txt_description);
                            holder.promoCard = (CardView) rowView.findViewById(R.id.cardview_Promo);
                            holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_TxtDesImg);
                            holder.venueTagText = (TextView) rowView
                                    .findViewById(R.id.tvVenueTag);
                            holder.itemTagText = (TextView) rowView.findViewById(R.id.tvItemTag);
                        }
                        break;

                    // Content lists share the common row layout with listCard. Binding uses
                    // listCard directly when round-corner previews are on.
                    case 3:
                    case 5:
                    case 6:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        if (items.get(position).get("group") != null &&
                                items.get(position).get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(commApp != null ? commApp.getAppSystemId() : "")) {
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                        } else {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_ll,
                                    parent, false);
                            holder.previewImage = (ImageView) rowView
                                    .findViewById(R.id.images);
                            holder.listCard = (CardView) rowView.findViewById(R.id.cardview_list);
                            holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                            holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                            holder.statusImage = (ImageView) rowView
                                    .findViewById(R.id.images1);
                            holder.arrowImage = (ImageView) rowView
                                    .findViewById(R.id.imgv_arraow);
                            holder.titleText = (TextView) rowView
                                    .findViewById(R.id.txt_title);
                            holder.descriptionText = (TextView) rowView
                                    .findViewById(R.id.txt_description);
                            holder.rootLayout = (LinearLayout) rowView
                                    .findViewById(R.id.root_TxtDesImg);
                            holder.venueTagText = (TextView) rowView
                                    .findViewById(R.id.tvVenueTag);
                        }
                        break;

                    // The more list uses the common layout but has no venue tag view.
                    case 7: {
                        String currentSystemId = commApp != null ? commApp.getAppSystemId() : "";
                        if (items.get(position).get("group") != null &&
                                items.get(position).get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(currentSystemId)) {
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                        } else {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_ll,
                                    parent, false);
                            holder.previewImage = (ImageView) rowView.findViewById(R.id.images);
                            holder.listCard = (CardView) rowView.findViewById(R.id.cardview_list);
                            holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                            holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                            holder.statusImage = (ImageView) rowView.findViewById(R.id.images1);
                            holder.arrowImage = (ImageView) rowView.findViewById(R.id.imgv_arraow);
                            holder.titleText = (TextView) rowView.findViewById(R.id.txt_title);
                            holder.descriptionText = (TextView) rowView
                                    .findViewById(R.id.txt_description);
                            holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_TxtDesImg);
                        }
                        break;
                    }

                    // Header rows leave the switch early. Entry rows pick the ticket layout only
                    // when the offer is printable ("1"), is not GAME (compType trimmed, any case),
                    // and has both a print location and a smart code. Every other offer gets the
                    // layout without tickets.
                    case 8: {
                        HashMap<String, String> map = items.get(position);
                        if (map.get("group") != null && map.get("group").length() > 0) {
                            if (Constant.isAppSupportListHeader(commApp != null ? commApp.getAppSystemId() : "")) {
                                rowView = inflater.inflate(R.layout.list_item_section, null);
                                holder.sectionText = (TextView) rowView
                                        .findViewById(R.id.list_item_section_text);
                                holder.groupImage = (ImageView) rowView
                                        .findViewById(R.id.group_image);
                                holder.rootLayout = null;
                            } else {
                                rowView = convertView;
                            }
                            break;
                        }
                        String isPrintable = map.get("isPrintable");
                        String compTypeStr = CommApp.ReplaceNullsWithEmpty(map.get("compType")).trim();
                        String printLocation = CommApp.ReplaceNullsWithEmpty(map.get("printLocation"));
                        String enhancedPrevURL = CommApp.ReplaceNullsWithEmpty(map.get("enhancedPrevURL"));
                        String rxSmartCode = CommApp.ReplaceNullsWithEmpty(map.get("rxSmartCode"));

                        // isPrintable is read raw here, so a missing value counts as not
                        // printable.
                        boolean isPrintableBool = isPrintable != null && isPrintable.equals("1");
                        boolean isGameBool = compTypeStr.toUpperCase().equals("GAME");
                        boolean isRXSmartCodeBool = rxSmartCode.length() > 0;
                        boolean isPrintHTMLBool = enhancedPrevURL.length() > 0;
                        boolean isPrintLocationBool = printLocation.length() > 0;

                        if (isPrintableBool && !isGameBool && isPrintLocationBool && isRXSmartCodeBool) {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_myoffers_ll,
                                    parent, false);
                        } else {
                            rowView = inflater.inflate(R.layout.rowview_commonlist_myoffers_wo_tkt,
                                    parent, false);
                        }

                        holder.previewImage = (ImageView) rowView
                                .findViewById(R.id.images);
                        holder.dateText = (TextView) rowView.findViewById(R.id.tvStartEndDate);
                        holder.dummyLayout1 = (LinearLayout) rowView.findViewById(R.id.llDummy1);
                        holder.dummyLayout2 = (LinearLayout) rowView.findViewById(R.id.llDummy2);
                        holder.statusImage = (ImageView) rowView
                                .findViewById(R.id.images1);
                        holder.ribbonImage = (ImageView) rowView
                                .findViewById(R.id.new1);
                        holder.arrowImage = (ImageView) rowView
                                .findViewById(R.id.imgv_arraow);
                        holder.titleText = (TextView) rowView
                                .findViewById(R.id.txt_title);
                        holder.descriptionText = (TextView) rowView
                                .findViewById(R.id.txt_description);
                        holder.ticketText = (TextView) rowView
                                .findViewById(R.id.txt_ticket);
                        holder.printLocationText = (TextView) rowView
                                .findViewById(R.id.tvPrintLocations);
                        holder.printLocArrowLayout = (LinearLayout) rowView.findViewById(R.id.llPrintLocArrow);
                        holder.myOffersCard = (CardView) rowView.findViewById(R.id.cardview_myOffers);
                        holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_TxtDesImg);
                        holder.itemTagText = (TextView) rowView.findViewById(R.id.tvItemTag);
                        break;
                    }

                    default:
                        rowView = convertView;
                        break;
                }

                // The tag is set only when a view exists, and a recycled row's holder is read back
                // from this tag.
                if (rowView != null) {
                    rowView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }

            switch (activityInt) {
                case 1:
                case 2: {
                    HashMap<String, String> map = items.get(position);
                    if (commApp != null) {
                        appSystemId = commApp.getAppSystemId();
                    }
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String tagName = CommApp.ReplaceNullsWithEmpty(map.get("ishowinapp"));
                    String favourite = CommApp.ReplaceNullsWithEmpty(map.get("isfavourite"));
                    String comptagName = CommApp.ReplaceNullsWithEmpty(map.get("comptags"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    // Gravity 17 is CENTER (horizontal 1 plus vertical 16). It
                                    // centres the header text once the group image is hidden
                                    // because the URL is empty.
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                // With round-corner previews, the header image options come from
                                // setGroupHeader using the group name and the list kind, instead
                                // of the shared group options.
                                DisplayImageOptions options = setGroupHeader(group, groupImageOptions, activityInt);
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                            } else {
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, groupImageOptions);
                            }
                        }
                        break;
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        // "#00000000" is fully transparent ARGB, and elevation 0 removes the card
                        // shadow, so only the preview image shape shows.
                        holder.promoCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.promoCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    // In the new layout, title, validity dates and description go into titleText
                    // as one styled text, and the separate date, description and spacer views are
                    // hidden.
                    if (Constant.isAppSupportNewListLayout(appSystemId)) {
                        if (Constant.isAppSupportCompValidityDate(appSystemId)) {
                            // Start and end dates are parsed with the "yyyy-MM-dd'T'HH:mm:ss"
                            // pattern and joined as "start - end" in displayDateFormat.
                            String dateRange = formatCompValidityDate(map.get("start_date"),
                                    "yyyy-MM-dd'T'HH:mm:ss", displayDateFormat)
                                    + " - "
                                    + formatCompValidityDate(map.get("end_date"),
                                    "yyyy-MM-dd'T'HH:mm:ss", displayDateFormat);

                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            if (holder.dateText != null) {
                                holder.dateText.setVisibility(View.GONE);
                            }
                            // Height 0 with weight 10 makes the parent LinearLayout size the title
                            // from its weight share rather than from its text.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            // The date line uses the title dimension, not the description one.
                            int dateSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            // Upper-casing is done before span lengths are taken, so spans are
                            // sized on the final string.
                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Flag 0 is used for the font span, while size and colour use
                            // inclusive flags; all three cover the whole title.
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(dateRange);
                            span2.setSpan(new AbsoluteSizeSpan(dateSize), 0, dateRange.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.comp_date_color), getTheme())), 0, dateRange.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, dateRange.length(), 0);

                            SpannableString span3 = new SpannableString(desp);
                            span3.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span3.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span3.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // title, validity dates and description in one text view
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2, "\n", span3);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                // The line limit covers title, dates and description together, and
                                // the end of the combined text is ellipsized.
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                // Gravity 16 is CENTER_VERTICAL.
                                holder.titleText.setGravity(16);
                                // If an app is flagged for both fonts, the later call sets spacing
                                // 1.2.
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            // This break ends binding for this row, so the plain layout code
                            // further down does not run.
                            break;
                        }

                        // Without validity dates, only title and description are merged into
                        // titleText.
                        if (holder.dummyLayout1 != null) {
                            holder.dummyLayout1.setVisibility(View.GONE);
                        }
                        if (holder.dummyLayout2 != null) {
                            holder.dummyLayout2.setVisibility(View.GONE);
                        }
                        if (holder.descriptionText != null) {
                            holder.descriptionText.setVisibility(View.GONE);
                        }
                        if (holder.dateText != null) {
                            holder.dateText.setVisibility(View.GONE);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                        if (holder.titleText != null) {
                            holder.titleText.setLayoutParams(params);
                        }
                        int titleSize = getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title);
                        int desSize = getResources()
                                .getDimensionPixelSize(R.dimen.list_text_description);

                        if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                            title1 = title1.toUpperCase();
                        }

                        SpannableString span1 = new SpannableString(title1);
                        span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                        SpannableString span2 = new SpannableString(desp);
                        span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                        // let's put both spans together with a separator and all
                        CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                        if (holder.titleText != null) {
                            holder.titleText.setText(colored1);
                            if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                holder.titleText.setMaxLines(4);
                            } else {
                                holder.titleText.setMaxLines(5);
                            }
                            holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                            holder.titleText.setGravity(16);
                            if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                holder.titleText.setLineSpacing(0, 1.3f);
                            }
                            if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                holder.titleText.setLineSpacing(0, 1.2f);
                            }
                        }
                        break;
                    }

                    // The plain layout keeps title and description in separate views. Unit 0 is
                    // TypedValue.COMPLEX_UNIT_PX, which matches the pixel size returned by
                    // getDimensionPixelSize.
                    if (holder.titleText != null) {
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                    }
                    if (holder.descriptionText != null) {
                        holder.descriptionText.setText(desp);
                        // The description is limited to two lines unless three lines are allowed.
                        // An ellipsis at the end is set only in the three-line branch.
                        if (!Constant.isAppSupportPromotionEventDescriptionThreeLines(appSystemId)) {
                            holder.descriptionText.setMaxLines(2);
                        } else {
                            holder.descriptionText.setMaxLines(3);
                            holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        holder.descriptionText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_description));
                        if (Constant.isAppSupportListItemDescriptionTextWithLineSpace(appSystemId)) {
                            holder.descriptionText.setLineSpacing(0, 1.1f);
                        }
                        // When both spacing flags apply, this later 1.2 multiplier replaces the
                        // 1.1 set above.
                        if (Constant.isAppSupportDDinTrueTypeFont(appSystemId)) {
                            holder.descriptionText.setLineSpacing(0, 1.2f);
                        }
                    }
                    break;
                }

                case 3: {
                    HashMap<String, String> map = items.get(position);
                    if (commApp != null) {
                        appSystemId = commApp.getAppSystemId();
                    }
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                DisplayImageOptions options = setGroupHeader(group, groupImageOptions, activityInt);
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                            } else {
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, groupImageOptions);
                            }
                        }
                        break;
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        holder.listCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.listCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    // For the "embc" system id, the preview image is cropped to fill its view.
                    if (appSystemId.equals("embc")) {
                        if (holder.previewImage != null) {
                            holder.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    // Apps that show list descriptions either merge them into the title (new
                    // layout) or set both views. Otherwise the description view is hidden and the
                    // title takes its weight.
                    if (Constant.isAppSupportContentListDescription(appSystemId)) {
                        if (Constant.isAppSupportNewListLayout(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(desp);
                            span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // let's put both spans together with a separator and all
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            break;
                        }

                        if (holder.descriptionText != null) {
                            holder.descriptionText.setText(desp);
                        }
                        if (holder.titleText != null) {
                            holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                            holder.titleText.setText(title1);
                            holder.titleText.setTextSize(0, getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title));
                        }
                        break;
                    }

                    if (holder.descriptionText != null) {
                        holder.descriptionText.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                    if (holder.titleText != null) {
                        holder.titleText.setLayoutParams(params);
                        holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                        holder.titleText.setGravity(16);
                    }
                    break;
                }

                case 5:
                case 7:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27: {
                    HashMap<String, String> map = items.get(position);
                    appSystemId = commApp != null ? commApp.getAppSystemId() : "";
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String transType = CommApp.ReplaceNullsWithEmpty(map.get("action_description"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                // The header text is read from the map again here rather than from
                                // the null-replaced group.
                                holder.sectionText.setText(map.get("group"));
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            DisplayImageOptions options;
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                options = setGroupHeader(group, groupImageOptions, activityInt);
                            } else {
                                options = groupImageOptions;
                            }
                            imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                        }
                        break;
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        holder.listCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.listCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    // Rows whose action is an action type show a plus arrow; all others show the
                    // list arrow. This applies only when the app supports the plus symbol.
                    if (Constant.isAppSupportPlusSymbolForListView(appSystemId)) {
                        if (isActionType(transType)) {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.plus_arrow);
                            }
                        } else {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.list_arrow);
                            }
                        }
                    }

                    if (holder.statusImage != null) {
                        // INVISIBLE keeps the status image's space in the row, so row layout stays
                        // aligned.
                        holder.statusImage.setVisibility(View.INVISIBLE);
                    }

                    if (Constant.isAppSupportContentListDescription(appSystemId)) {
                        if (Constant.isAppSupportNewListLayout(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(desp);
                            span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // let's put both spans together with a separator and all
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            break;
                        }

                        if (holder.descriptionText != null) {
                            holder.descriptionText.setText(desp);
                        }
                        if (holder.titleText != null) {
                            holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                            holder.titleText.setText(title1);
                            holder.titleText.setTextSize(0, getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title));
                        }
                        break;
                    }

                    if (holder.descriptionText != null) {
                        holder.descriptionText.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                    if (holder.titleText != null) {
                        holder.titleText.setLayoutParams(params);
                        holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                        holder.titleText.setGravity(16);
                    }

                    // bold list font for the current app
                    String fontPath;
                    // The first match wins: the "crsm" check reads "sysId" from preferences, and
                    // every later test uses appSystemId. An app flagged for several fonts gets the
                    // earliest one in this chain, and an app with no flag gets the bold asset path
                    // in the final else.
                    if (preferences.getString("sysId", "").equals("crsm")) {
                        fontPath = "fonts/ARIALBD.TTF";
                    } else if (Constant.isAppSupportCalibriFont(appSystemId)) {
                        fontPath = Constant.CALIBRI_BOLD_FONT;
                    } else if (Constant.isAppSupportMyriadFont(appSystemId)) {
                        fontPath = Constant.MYRIAD_B_FONT;
                    } else if (Constant.isAppSupportMontFont(appSystemId)) {
                        fontPath = Constant.MONT_BOLD_FONT;
                    } else if (Constant.isAppSupportYanoneKaffeeFont(appSystemId)) {
                        fontPath = Constant.YanoneKaffee_B_FONT;
                    } else if (Constant.isAppSupportRobotoFont(appSystemId)) {
                        fontPath = Constant.Roboto_B_FONT;
                    } else if (Constant.isAppSupportRobotoRegularFontAlone(appSystemId)) {
                        fontPath = Constant.Roboto_REG_FONT;
                    } else if (Constant.isAppSupportFuturaFont(appSystemId)) {
                        fontPath = Constant.FuturaStd_B_FONT;
                    } else if (Constant.isAppSupportFuturaFontWithMediumBold(appSystemId)) {
                        fontPath = Constant.FuturaStd_BM_FONT;
                    } else if (Constant.isAppSupportFuturaFontRegAlone(appSystemId)) {
                        fontPath = Constant.FuturaStd_REG_FONT;
                    } else if (Constant.isAppSupportArnoldBoecklinFont(appSystemId)) {
                        fontPath = Constant.ArnoldBoecklin_B_FONT;
                    } else if (Constant.isAppSupportRopaSansFont(appSystemId)) {
                        fontPath = Constant.RopaSans_R_FONT;
                    } else if (Constant.isAppSupportDDinFont(appSystemId)) {
                        fontPath = Constant.DDIN_R_FONT;
                    } else if (Constant.isAppSupportPalatinoLinoTypeFont(appSystemId)) {
                        fontPath = Constant.PalatinoLinoType_R_FONT;
                    } else if (Constant.isAppSupportHelveticaFont(appSystemId)) {
                        fontPath = Constant.Helvetica_B_FONT;
                    } else if (Constant.isAppSupportProximaNovaTypeFont(appSystemId)) {
                        fontPath = Constant.Proxima_Nova_B_FONT;
                    } else if (Constant.isAppSupportBrandonGrotesqueTypeFont(appSystemId)) {
                        fontPath = Constant.BrandonGrotesque_B_FONT;
                    } else if (Constant.isAppSupportBrandonGrotesqueTypeFontRegularOnly(appSystemId)) {
                        fontPath = Constant.BrandonGrotesque_R_FONT;
                    } else if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                        fontPath = Constant.KHANT_BOLD_REG_FONT;
                    } else if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                        fontPath = Constant.BASISGROTESQ_BOLDREG_FONT;
                    } else if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                        fontPath = Constant.CenturyGothic_B_FONT;
                    } else if (Constant.isAppSupportDDinTrueTypeFont(appSystemId)) {
                        fontPath = Constant.DDIN_B_FONT_TTF;
                    } else if (Constant.isAppSupportWorksSansTrueTypeFont(appSystemId)) {
                        fontPath = Constant.WORKSANS_B_FONT_TTF;
                    } else if (Constant.isAppSupportOpenSansTrueTypeFont(appSystemId)) {
                        fontPath = Constant.OPENSANS_B_FONT_TTF;
                    } else if (Constant.isAppSupportGothamTrueTypeFont(appSystemId)) {
                        fontPath = Constant.GOTHAM_B_FONT_TTF;
                    } else if (Constant.isAppSupportHelveticaNeueTrueTypeFont(appSystemId)) {
                        fontPath = Constant.HELVETICANEUE_B_FONT_TTF;
                    } else {
                        fontPath = "fonts/Helvetica-Bold.otf";
                    }
                    // The chosen typeface is stored on the adapter for the current row.
                    typeface = Typeface.createFromAsset(getAssets(), fontPath);

                    if (holder.descriptionText != null
                            && !Constant.isAppSupportListItemTitleBold(appSystemId)) {
                        Constant.isAppSupportContentListDescription(appSystemId);
                    }
                    break;
                }

                case 6: {
                    HashMap<String, String> map = items.get(position);
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    if (commApp != null) {
                        appSystemId = commApp.getAppSystemId();
                    }

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                DisplayImageOptions options = setGroupHeader(group, groupImageOptions, activityInt);
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                            } else {
                                imageLoader.displayImage(groupImageUrl, holder.groupImage, groupImageOptions);
                            }
                        }
                        break;
                    }

                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String transType = CommApp.ReplaceNullsWithEmpty(map.get("action_description"));

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                    } else {
                        imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                    }

                    if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                        holder.listCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                        holder.listCard.setCardElevation(0);
                    }

                    if (Constant.isAppSupportPlusSymbolForListView(appSystemId)) {
                        if (isActionType(transType)) {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.plus_arrow);
                            }
                        } else {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setImageResource(R.drawable.list_arrow);
                            }
                        }
                    } else {
                        // Without plus-symbol support this list kind resets the arrow, so a
                        // recycled row does not keep a plus arrow.
                        if (holder.arrowImage != null) {
                            holder.arrowImage.setImageResource(R.drawable.list_arrow);
                        }
                    }

                    if (holder.statusImage != null) {
                        holder.statusImage.setVisibility(View.INVISIBLE);
                    }

                    if (Constant.isAppSupportContentListDescription(appSystemId)) {
                        if (Constant.isAppSupportNewListLayout(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            SpannableString span1 = new SpannableString(title1);
                            span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                            SpannableString span2 = new SpannableString(desp);
                            span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                            // let's put both spans together with a separator and all
                            CharSequence colored1 = TextUtils.concat(span1, "\n", span2);

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                            break;
                        }

                        if (holder.descriptionText != null) {
                            holder.descriptionText.setText(desp);
                        }
                        if (holder.titleText != null) {
                            holder.titleText.setTextColor(getResources().getColor((R.color.item_title), getTheme()));
                            holder.titleText.setText(title1);
                            holder.titleText.setTextSize(0, getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title));
                        }
                        break;
                    }

                    if (holder.titleText != null) {
                        holder.titleText.setText(title1);
                        holder.titleText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_title));
                    }
                    if (holder.descriptionText != null) {
                        holder.descriptionText.setText(desp);
                        // This list kind always allows three description lines with an ellipsis,
                        // whatever the app flags.
                        holder.descriptionText.setMaxLines(3);
                        holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                        holder.descriptionText.setTextSize(0, getResources()
                                .getDimensionPixelSize(R.dimen.list_text_description));
                    }
                    break;
                }

                case 8: {
                    HashMap<String, String> map = items.get(position);
                    appSystemId = commApp != null ? commApp.getAppSystemId() : "";
                    String group = CommApp.ReplaceNullsWithEmpty(map.get("group"));
                    String groupImageUrl = CommApp.ReplaceNullsWithEmpty(map.get("group_image_url"));
                    String status = CommApp.ReplaceNullsWithEmpty(map.get("status"));
                    String compTypeStr = CommApp.ReplaceNullsWithEmpty(map.get("compType"));
                    String printLocation = CommApp.ReplaceNullsWithEmpty(map.get("printLocation"));
                    String isPrintable = CommApp.ReplaceNullsWithEmpty(map.get("isPrintable"));
                    String enhancedPrevURL = CommApp.ReplaceNullsWithEmpty(map.get("enhancedPrevURL"));
                    String rxSmartCode = CommApp.ReplaceNullsWithEmpty(map.get("rxSmartCode"));
                    String transType = CommApp.ReplaceNullsWithEmpty(map.get("action_description"));
                    String actionType = CommApp.ReplaceNullsWithEmpty(map.get("action_type"));
                    String venueID = CommApp.ReplaceNullsWithEmpty(map.get("venueid"));
                    String imageUrl = CommApp.ReplaceNullsWithEmpty(map.get("image_url"));
                    String title1 = CommApp.ReplaceNullsWithEmpty(map.get("title"));
                    String desp = CommApp.ReplaceNullsWithEmpty(map.get("description"));
                    String getValidto = CommApp.ReplaceNullsWithEmpty(map.get("validto"));
                    String comptagName = CommApp.ReplaceNullsWithEmpty(map.get("comptags"));

                    if (group != null && group.length() > 0) {
                        if (Constant.isAppSupportListHeader(appSystemId)) {
                            if (holder.sectionText != null) {
                                holder.sectionText.setText(group);
                            }
                            if (groupImageUrl == null || groupImageUrl.length() <= 0) {
                                if (holder.groupImage != null) {
                                    holder.groupImage.setVisibility(View.GONE);
                                }
                                if (holder.sectionText != null) {
                                    holder.sectionText.setGravity(17);
                                }
                            }
                            DisplayImageOptions options;
                            if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                                options = setGroupHeader(group, groupImageOptions, activityInt);
                            } else {
                                options = groupImageOptions;
                            }
                            imageLoader.displayImage(groupImageUrl, holder.groupImage, options);
                        }
                    } else {
                        if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                            holder.myOffersCard.setCardBackgroundColor(Color.parseColor("#00000000"));
                            holder.myOffersCard.setCardElevation(0);
                        }

                        // Any isPrintable value other than "1", including empty, is treated as an
                        // eTicket offer.
                        boolean isPrintableBool = isPrintable.equals("1");
                        boolean isGameBool = compTypeStr.toUpperCase().equals("GAME");
                        boolean isRXSmartCodeBool = rxSmartCode.length() > 0;
                        boolean isPrintHTMLBool = enhancedPrevURL.length() > 0;
                        boolean isPrintLocationBool = printLocation.length() > 0;
                        boolean isETicket = !isPrintableBool;

                        if (Constant.isAppSupportPreviewImagesWithRoundCorner(appSystemId)) {
                            setListPreviewImage(venueID, imageUrl, holder.previewImage, activityInt);
                        } else {
                            imageLoader.displayImage(map.get("image_url"), holder.previewImage, defaultImageOptions);
                        }

                        String ticketLabel;
                        // eTicket rows show the eTicket ribbon, and their print location text and
                        // arrow area are cleared to transparent.
                        if (isETicket) {
                            if (holder.ribbonImage != null) {
                                holder.ribbonImage.setImageResource(R.drawable.eticket);
                            }
                            if (holder.printLocationText != null) {
                                holder.printLocationText.setText("");
                                holder.printLocationText.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                            }
                            if (holder.printLocArrowLayout != null) {
                                holder.printLocArrowLayout.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                            }
                            ticketLabel = "eTickets: ";
                        } else {
                            if (holder.printLocationText != null) {
                                holder.printLocationText.setText(printLocation);
                                holder.printLocationText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.printLocationText.setGravity(16);
                                holder.printLocationText.setMaxLines(2);
                            }
                            // Status images apply only to non-game offers with a print location.
                            // Status must equal "EXPIRED", "REDEEMED" or "NEW" exactly, and NEW
                            // sets the ribbon rather than the status image.
                            if (!isGameBool && isPrintLocationBool) {
                                if (status != null && status.equals("EXPIRED")) {
                                    if (holder.statusImage != null) {
                                        holder.statusImage.setImageResource(R.drawable.expired);
                                    }
                                } else if (status != null && status.equals("REDEEMED")) {
                                    if (holder.statusImage != null) {
                                        holder.statusImage.setImageResource(R.drawable.redeemed);
                                    }
                                } else if (status != null && status.equals("NEW")) {
                                    if (holder.ribbonImage != null) {
                                        holder.ribbonImage.setImageResource(R.drawable.new_ribbon);
                                    }
                                }
                            } else {
                                // Games and offers without a print location get no print location
                                // text. Games also get the game ribbon.
                                if (isGameBool) {
                                    if (holder.ribbonImage != null) {
                                        holder.ribbonImage.setImageResource(R.drawable.game_ribbon);
                                    }
                                }
                                if (holder.printLocationText != null) {
                                    holder.printLocationText.setText("");
                                    holder.printLocationText.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                                }
                                if (holder.printLocArrowLayout != null) {
                                    holder.printLocArrowLayout.setBackgroundColor(getResources().getColor(R.color.transparent, getTheme()));
                                }
                            }
                            ticketLabel = "Tickets: ";
                        }

                        if (Constant.isAppSupportPlusSymbolForListView(appSystemId)) {
                            if (isActionType(transType)) {
                                if (holder.arrowImage != null) {
                                    holder.arrowImage.setImageResource(R.drawable.plus_arrow);
                                }
                            } else {
                                if (holder.arrowImage != null) {
                                    holder.arrowImage.setImageResource(R.drawable.list_arrow);
                                }
                            }
                        } else {
                            if (holder.ribbonImage != null) {
                                holder.ribbonImage.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A missing or empty ticket value is passed as "", and the count is
                        // whatever parseStringToInteger returns for it. With "3" on a printable
                        // offer the text is "Tickets: 3", and on an eTicket offer "eTickets: 3".
                        int counttTicketNew = CommApp.parseStringToInteger(map.get("ticket") != null &&
                                map.get("ticket").length() > 0 ? map.get("ticket") : "");

                        if (holder.ticketText != null) {
                            String ticketCountText = ticketLabel + counttTicketNew;
                            holder.ticketText.setVisibility(View.VISIBLE);
                            holder.ticketText.setText(ticketCountText);
                        }

                        // Game offers never show a ticket count, even after the text was set
                        // above.
                        if (compTypeStr.toUpperCase().equals("GAME")) {
                            if (holder.ticketText != null) {
                                holder.ticketText.setText("");
                                BaseActivity.getActivityContext.handleNullViewAndSetVisibility(holder.ticketText, View.GONE);
                            }
                        }

                        if (Constant.isAppSupportArrowInMyOffersList(appSystemId)) {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (holder.arrowImage != null) {
                                holder.arrowImage.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (holder.statusImage != null) {
                            holder.statusImage.setVisibility(View.VISIBLE);
                        }
                        if (holder.ribbonImage != null) {
                            holder.ribbonImage.setVisibility(View.VISIBLE);
                        }

                        // This groups as (POINTS action) or (count 0), so a zero count hides the
                        // ticket line whatever the action type is.
                        if (actionType != null && actionType.toUpperCase().equals("POINTS")
                                || counttTicketNew == 0) {
                            if (holder.ticketText != null) {
                                holder.ticketText.setVisibility(View.GONE);
                            }
                        }

                        // Here the description switch alone merges title and description into
                        // titleText; the new-layout switch is not checked for my offers.
                        if (Constant.isAppSupportContentListDescription(appSystemId)) {
                            if (holder.dummyLayout1 != null) {
                                holder.dummyLayout1.setVisibility(View.GONE);
                            }
                            if (holder.dummyLayout2 != null) {
                                holder.dummyLayout2.setVisibility(View.GONE);
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 10.0);
                            if (holder.titleText != null) {
                                holder.titleText.setLayoutParams(params);
                            }
                            int titleSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_title);
                            int desSize = getResources()
                                    .getDimensionPixelSize(R.dimen.list_text_description);

                            if (Constant.isAppSupportListItemTitleAsCaps(appSystemId)) {
                                title1 = title1.toUpperCase();
                            }

                            CharSequence colored1;

                            // Some apps colour my-offers titles and descriptions with their own
                            // colours instead of the shared item colours.
                            if (Constant.isAppSupportTicketCountInMyOffersListTitleDescDiffColor(appSystemId)) {

                                SpannableString span1 = new SpannableString(title1);
                                span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.myoffer_titlec_text_color), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                                SpannableString span2 = new SpannableString(desp);
                                span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.myoffer_desc_text_color), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                                // let's put both spans together with a separator and all
                                colored1 = TextUtils.concat(span1, "\n", span2);

                            } else {

                                SpannableString span1 = new SpannableString(title1);
                                span1.setSpan(new AbsoluteSizeSpan(titleSize), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_title), getTheme())), 0, title1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span1.setSpan(setCustomBoldFontStyleForListItems(), 0, title1.length(), 0);

                                SpannableString span2 = new SpannableString(desp);
                                span2.setSpan(new AbsoluteSizeSpan(desSize), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(new ForegroundColorSpan(getResources().getColor((R.color.item_desc), getTheme())), 0, desp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                span2.setSpan(setCustomNormalFontStyleForListItems(), 0, desp.length(), 0);

                                // let's put both spans together with a separator and all
                                colored1 = TextUtils.concat(span1, "\n", span2);
                            }

                            if (holder.titleText != null) {
                                holder.titleText.setText(colored1);
                                if (Constant.isAppSupportKhantTypeFont(appSystemId)) {
                                    holder.titleText.setMaxLines(4);
                                } else {
                                    holder.titleText.setMaxLines(5);
                                }
                                holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                holder.titleText.setGravity(16);
                                if (Constant.isAppSupportBasisGrotesqueTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.3f);
                                }
                                if (Constant.isAppSupportCenturyGothicTypeFont(appSystemId)) {
                                    holder.titleText.setLineSpacing(0, 1.2f);
                                }
                            }
                        } else {
                            if (holder.titleText != null) {
                                holder.titleText.setText(title1);
                                holder.titleText.setTextSize(0, getResources()
                                        .getDimensionPixelSize(R.dimen.list_text_title));
                            }
                            if (holder.descriptionText != null) {
                                holder.descriptionText.setText(desp);
                                // Description lines are capped at two only when three lines are
                                // not allowed; no ellipsis is set on this path.
                                if (!Constant.isAppSupportPromotionEventDescriptionThreeLines(appSystemId)) {
                                    holder.descriptionText.setMaxLines(2);
                                }
                                if (Constant.isAppSupportListItemDescriptionTextWithLineSpace(appSystemId)) {
                                    holder.descriptionText.setLineSpacing(0, 1.1f);
                                }
                                if (Constant.isAppSupportDDinTrueTypeFont(appSystemId)) {
                                    holder.descriptionText.setLineSpacing(0, 1.2f);
                                }
                                holder.descriptionText.setTextSize(0, getResources()
                                        .getDimensionPixelSize(R.dimen.list_text_description));
                            }
                        }
                    }

                    // a scan deep link with a single offer opens the smart print result directly
                    if (commApp != null && commApp.isFromDevScanDeepLink && items.size() == 1) {
                        if (commApp.RXSMARTPRINT) {
                            mainSID = commApp.getAppSystemId();
                            subSID1 = commApp.getAppSubSystemId1();
                            subSID2 = commApp.getAppSubSystemId2();
                            subSID3 = commApp.getAppSubSystemId3();
                            subSID4 = commApp.getAppSubSystemId4();
                            subSID5 = commApp.getAppSubSystemId5();
                            CommApp.sidToSmartPrint = items.get(0).get("venueid").toLowerCase();
                            compTitle = items.get(0).get("title");
                            CommApp.rxSmartCodeValue = items.get(0).get("rxSmartCode");
                            CommApp.isInScanScreen = true;
                            showResultDialogue(dialogText);
                        }
                    }
                    break;
                }

                default:
                    break;
            }

            // Only rows with a root layout get a click listener, so section headers, whose holder
            // sets rootLayout to null, are not clickable. A new listener is attached on every bind
            // and captures this position.
            if (holder.rootLayout != null) {
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ignore repeated taps within 1.1 seconds
                        CommApp.mCurrentClickTime = SystemClock.elapsedRealtime();
                        CommApp.timeDiff = CommApp.mCurrentClickTime - CommApp.mLastClickTime;
                        // Returning here skips the isSingleTouch handling below, so a dropped tap
                        // leaves that flag as it was.
                        if (CommApp.timeDiff < 1100L) {
                            return;
                        }
                        CommApp.mLastClickTime = SystemClock.elapsedRealtime();

                        // Any accepted tap hides the second header image before the click is
                        // handled.
                        if (headerImage2 != null) {
                            headerImage2.setVisibility(View.GONE);
                        }

                        switch (activityInt) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27: {
                                // The tapped position is saved into the top level of the
                                // navigation stack before navigating, under a key built from the
                                // stack size. With two levels on the stack, "l2last_selected_pos"
                                // is written into the map at index 1. pageLevel takes the size
                                // before this tap pushes anything.
                                lastSelectedPos = position;
                                int size = navigationStack.size();
                                pageLevel = size;
                                // An empty stack records nothing; pageLevel still becomes 0.
                                if (size >= 1) {
                                    HashMap<String, Object> levelMap = navigationStack.get(size - 1);
                                    levelMap.put("l" + size + "last_selected_pos", lastSelectedPos);
                                    navigationStack.set(size - 1, levelMap);
                                }

                                if (commApp != null && CommApp.isUserRegistered()) {
                                    commApp.getMemberInfo().ApplyMemberInfoNullCheck();
                                }
                                if (commApp != null) {
                                    commApp.getAppSystemId();
                                }

                                // In the more-sub-system list, rows 0, 1 and 2 switch the current
                                // system id to sub system ids 1, 2 and 3. A tap on any later row
                                // keeps the current list system id.
                                if (activityInt == 7) {
                                    String appSysId;
                                    String currAppSystemId;
                                    if (commApp != null) {
                                        appSysId = commApp.getAppSystemId();
                                        currAppSystemId = commApp.getCurrAppSystemId();
                                    } else {
                                        appSysId = "";
                                        currAppSystemId = "";
                                    }
                                    if (Constant.isAppSupport_MoreSubSystemList(appSysId)
                                            || Constant.isAppSupport_MoreSubSystemList(currAppSystemId)) {
                                        if (position == 0) {
                                            if (commApp != null) {
                                                currentListSystemID = commApp.getAppSubSystemId1();
                                                commApp.SetCurrAppSystemId(currentListSystemID);
                                            }
                                        }
                                        if (position == 1) {
                                            if (commApp != null) {
                                                currentListSystemID = commApp.getAppSubSystemId2();
                                                commApp.SetCurrAppSystemId(currentListSystemID);
                                            }
                                        }
                                        if (position == 2) {
                                            if (commApp != null) {
                                                currentListSystemID = commApp.getAppSubSystemId3();
                                                commApp.SetCurrAppSystemId(currentListSystemID);
                                            }
                                        }
                                    }
                                }

                                HashMap<String, String> itemMap = items.get(position);
                                String actionDescription = itemMap.get("action_description");
                                String title = CommApp.ReplaceNullsWithEmpty(itemMap.get("title"));
                                String transacId = CommApp.ReplaceNullsWithEmpty(itemMap.get("transac_id"));
                                String imageUrl = CommApp.ReplaceNullsWithEmpty(itemMap.get("image_url"));
                                String description = CommApp.ReplaceNullsWithEmpty(itemMap.get("description"));
                                String nextUrl = CommApp.ReplaceNullsWithEmpty(itemMap.get("next_url"));
                                String venueId = CommApp.ReplaceNullsWithEmpty(itemMap.get("venueid"));
                                if (actionDescription == null) {
                                    actionDescription = "";
                                }

                                // isSingleTouch is cleared before any navigation starts and set
                                // back to true only after the switch ends. While it is false,
                                // another call of this listener does nothing in these cases.
                                if (isSingleTouch) {
                                    isSingleTouch = false;

                                    // Every action compare below ignores case except FEEDBACK,
                                    // which is a case-sensitive substring test. EXTERNALURLS skips
                                    // this chain and goes to the else branch at the end, where
                                    // HandleItemClick gets the description and next URL.
                                    if (!actionDescription.equalsIgnoreCase("EXTERNALURLS")) {
                                        if (actionDescription.equalsIgnoreCase("EXTERNAL")) {
                                            CommApp.OpenInPlayStore(nextUrl, getActivityContext);
                                        } else if (actionDescription.equalsIgnoreCase("SENDAPPLINK")) {
                                            SALModule_InputData data = new SALModule_InputData();
                                            data.SalTitleText = "Send App Link";
                                            data.SalInputMobileNum = "";
                                            data.SalPurpose = "RXMEMBERADL";
                                            data.SalIsMember = false;
                                            data.SalStausMsg = "Mobile Phone Number";
                                            if (CommApp.isUserRegistered()) {
                                                HandleSendAppLinkTrigger(data);
                                            } else {
                                                // Unregistered users get the same alert,
                                                // showMyOffersAlert(false, 2), from every branch
                                                // that needs registration.
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("GAME")) {
                                            if (CommApp.isUserRegistered()) {
                                                // A base64 next_url is treated as game data. The
                                                // game source is "LV|<item text>|<transac id>", so
                                                // item text "Offers" with transac id "42" gives
                                                // "LV|Offers|42". It is saved before the attendance
                                                // record is inserted.
                                                if (CommApp.isValidBase64(nextUrl)) {
                                                    String gameSource = "LV|" + (commApp != null
                                                            ? commApp.GetItemText(itemInt) : "")
                                                            + "|" + transacId;
                                                    saveGameSource(gameSource);
                                                    insertAttendanceGameInfo(nextUrl);
                                                } else if (nextUrl != null && nextUrl.length() > 0) {
                                                    // comma separated launch data: fields 0, 2 and 3 are used
                                                    String[] gameFields = nextUrl.split("\\,");
                                                    String firstField = "";
                                                    String thirdField = "";
                                                    String fourthField = "";
                                                    for (int i = 0; i < gameFields.length; i++) {
                                                        if (i == 0) {
                                                            firstField = gameFields[i];
                                                        } else if (i == 2) {
                                                            thirdField = gameFields[i];
                                                        } else if (i == 3) {
                                                            fourthField = gameFields[i];
                                                        }
                                                    }
                                                    if (firstField.trim().length() > 0 && thirdField.trim().length() > 0
                                                            && fourthField.trim().length() > 0) {
                                                        if (commApp != null) {
                                                            commApp.launchApp_Old(thirdField, getActivityContext,
                                                                    firstField, fourthField);
                                                        }
                                                    }
                                                }
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("MEMBERSHIPEXPIRY")) {
                                            loadRenewPage(title);
                                        } else if (actionDescription.equalsIgnoreCase("ABOUTUS")
                                                || actionDescription.equalsIgnoreCase("MYCLUB")) {
                                            // Action names map to list kinds that become the next
                                            // activityInt: ABOUTUS and MYCLUB give 5, MYOFFERS 8,
                                            // ICONNECT 6, PROMOTION(S) 1, EVENT(S) 2, WHATSUP 3,
                                            // FnB 11, INFO 10. FACILITIES1 and FACILITIES2 give 12
                                            // and 13. FACILITIES3 to FACILITIES12 give n + 15, so
                                            // FACILITIES3 is 18 and FACILITIES12 is 27. These
                                            // values must stay in step with the cases in both
                                            // switches of getView.
                                            loadListView(5, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("MYOFFERS")) {
                                            if (CommApp.isUserRegistered()) {
                                                CommApp.isMyOfferFromListItemClick = true;
                                                loadListView(8, title, emptyItemName, currentListSystemID);
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("ICONNECT")) {
                                            loadListView(6, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("PROMOTIONS")
                                                || actionDescription.equalsIgnoreCase("PROMOTION")) {
                                            loadListView(1, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("Events")
                                                || actionDescription.equalsIgnoreCase("Event")) {
                                            loadListView(2, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("WHATSUP")) {
                                            loadListView(3, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FnB")) {
                                            loadListView(11, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("INFO")) {
                                            loadListView(10, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES1")) {
                                            loadListView(12, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES2")) {
                                            loadListView(13, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES3")) {
                                            loadListView(18, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES4")) {
                                            loadListView(19, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES5")) {
                                            loadListView(20, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES6")) {
                                            loadListView(21, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES7")) {
                                            loadListView(22, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES8")) {
                                            loadListView(23, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES9")) {
                                            loadListView(24, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES10")) {
                                            loadListView(25, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES11")) {
                                            loadListView(26, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("FACILITIES12")) {
                                            loadListView(27, title, emptyItemName, currentListSystemID);
                                        } else if (actionDescription.equalsIgnoreCase("PROFILE")) {
                                            if (CommApp.isUserRegistered()) {
                                                Util util = Util.sharedInstance(getActivityContext);
                                                util.profileCheck(2, CommonListActivity.this, CommonListActivity.this);
                                                overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("PHOTOGALLERY")) {
                                            new PhotoAsyncTask(title).execute();
                                        } else if (actionDescription.contains("FEEDBACK")) {
                                            if (CommApp.isUserRegistered()) {
                                                if (databaseHelper == null) {
                                                    databaseHelper = new DatabaseHelper(getActivityContext);
                                                }
                                                HandleItemClick(itemInt, position, title, emptyItemName, transacId,
                                                        imageUrl, actionDescription, "", "", venueId);
                                            } else {
                                                showMyOffersAlert(false, 2);
                                            }
                                        } else if (actionDescription.equalsIgnoreCase("EXTERNALURLS")) {
                                            HandleItemClick(itemInt, position, title, emptyItemName, transacId,
                                                    imageUrl, description, actionDescription, nextUrl, venueId);
                                        } else {
                                            if (databaseHelper == null) {
                                                databaseHelper = new DatabaseHelper(getActivityContext);
                                            }
                                            if (commApp != null) {
                                                commApp.getAppSystemId();
                                            }
                                            int itemPosition = position;
                                            // Promotion and event lists may carry the real item
                                            // index in "file_pos". With file_pos "4" on the row at
                                            // list position 1, index 4 is passed on. An empty or
                                            // missing file_pos falls back to the list position.
                                            if (activityInt == 1 || activityInt == 2) {
                                                String filePos = itemMap.get("file_pos");
                                                if (filePos != null && filePos.length() > 0) {
                                                    itemPosition = CommApp.parseStringToInteger(filePos);
                                                }
                                            }
                                            HandleItemClick(itemInt, itemPosition, title, emptyItemName, transacId,
                                                    imageUrl, description, actionDescription, nextUrl, venueId);
                                        }
                                    } else {
                                        HandleItemClick(itemInt, position, title, emptyItemName, transacId,
                                                imageUrl, description, actionDescription, nextUrl, venueId);
                                    }
                                }
                                break;
                            }

                            // The my-offers click does not use the isSingleTouch guard; only the
                            // time debounce applies here.
                            case 8: {
                                HashMap<String, String> itemMap = items.get(position);
                                String ticket = itemMap.get("ticket") != null
                                        && itemMap.get("ticket").length() > 0 ? itemMap.get("ticket") : "";
                                String title = CommApp.ReplaceNullsWithEmpty(itemMap.get("title"));
                                String description = CommApp.ReplaceNullsWithEmpty(itemMap.get("description"));
                                String actionType = CommApp.ReplaceNullsWithEmpty(itemMap.get("action_type"));
                                String compType = CommApp.ReplaceNullsWithEmpty(itemMap.get("compType"));
                                String myofferGameData = CommApp.ReplaceNullsWithEmpty(itemMap.get("myofferGameData"));
                                String rxSmartCode = CommApp.ReplaceNullsWithEmpty(itemMap.get("rxSmartCode"));
                                String venueId = CommApp.ReplaceNullsWithEmpty(itemMap.get("venueid"));
                                String isPrintable = CommApp.ReplaceNullsWithEmpty(itemMap.get("isPrintable"));
                                String enhancedPrevURL = CommApp.ReplaceNullsWithEmpty(itemMap.get("enhancedPrevURL"));
                                String enhancedPrevCSS = CommApp.ReplaceNullsWithEmpty(itemMap.get("enhancedPrevCSS"));
                                // Game data is tagged with "~MO_GAME" only when it is non-blank;
                                // otherwise it stays empty.
                                String gameData = myofferGameData.trim().length() > 0 ? myofferGameData + "~MO_GAME" : "";
                                // Only the exact value "0" gives the eTickets label here. The row
                                // binding shows the eTicket ribbon for any value other than "1".
                                String ticketLabel = isPrintable.equals("0") ? "eTickets: " : "Tickets: ";
                                // An offer without an action type is handled as TICKETS, so its
                                // ticket count can show in the dialog.
                                if (actionType.length() == 0) {
                                    actionType = "TICKETS";
                                }

                                boolean showOfferDialog;
                                // The checks run in order. MEMBERSHIPEXPIRY must match exactly and
                                // opens renewal. GAME with game data opens the full-screen game.
                                // With no enhanced preview URL the offer dialog is shown;
                                // otherwise the enhanced preview is shown.
                                if (compType.equals("MEMBERSHIPEXPIRY")) {
                                    loadRenewPage("");
                                    showOfferDialog = false;
                                } else if (compType.trim().toUpperCase().equals("GAME") && myofferGameData.trim().length() > 0) {
                                    CommApp.isGameView = true;
                                    displayGameInFullScreenView(gameData, true);
                                    showOfferDialog = false;
                                } else if (enhancedPrevURL.trim().length() <= 0) {
                                    showOfferDialog = true;
                                } else {
                                    // This exits the listener before isSingleTouch is restored.
                                    // That is harmless here because this case never clears the
                                    // flag.
                                    if (CommApp.isPreviewHTMLShowing) {
                                        return;
                                    }
                                    showEnhancedPreview(title, "", enhancedPrevURL, enhancedPrevCSS, venueId);
                                    showOfferDialog = false;
                                }

                                if (showOfferDialog) {
                                    String ticketText;
                                    // The ticket line appears only for non-POINTS offers with a
                                    // count above 0. "ticket" = "3" on a printable offer gives
                                    // "Tickets: 3".
                                    if (!actionType.equalsIgnoreCase("POINTS") && CommApp.parseStringToInteger(ticket) > 0) {
                                        ticketText = ticketLabel + itemMap.get("ticket");
                                    } else {
                                        ticketText = "";
                                    }

                                    MemberInfo info = null;
                                    String points;
                                    if (CommApp.isUserRegistered()) {
                                        if (commApp != null) {
                                            info = commApp.getMemberInfo();
                                        }
                                        info.ApplyMemberInfoNullCheck();
                                        points = CommApp.ReplaceNullsWithEmpty(info.szPoints);
                                    } else {
                                        points = "";
                                    }
                                    // An empty points value leaves the stored point value
                                    // untouched.
                                    if (points.length() > 0) {
                                        setPointValue(points);
                                    }

                                    String continueText;
                                    if (!Constant.isAppSupportClickToContinueInPopup(commApp != null
                                            ? commApp.getAppSystemId() : "")) {
                                        continueText = "Touch to continue...";
                                    } else {
                                        continueText = "";
                                    }

                                    String imageUrl = itemMap.get("image_url");
                                    if (compType.trim().toUpperCase().equals("GAME")) {
                                        ticketText = "";
                                    }

                                    boolean isPrintableBool = isPrintable.equals("1");
                                    boolean hasSmartCode = rxSmartCode.length() > 0;
                                    boolean rxSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
                                    boolean rxSmartRedemptionEnabled = CommApp.isRXSmartRedemptionEnabled();

                                    boolean smartPrint;
                                    if (commApp != null) {
                                        mainSID = commApp.getAppSystemId();
                                        subSID1 = commApp.getAppSubSystemId1();
                                        subSID2 = commApp.getAppSubSystemId2();
                                        subSID3 = commApp.getAppSubSystemId3();
                                        subSID4 = commApp.getAppSubSystemId4();
                                        subSID5 = commApp.getAppSubSystemId5();
                                        smartPrint = commApp.RXSMARTPRINT;
                                    } else {
                                        smartPrint = false;
                                    }

                                    String venueLower = venueId.toLowerCase();
                                    CommApp.sidToSmartPrint = venueLower;

                                    DAF smartCodeFeature;
                                    String smartCodeMessage;
                                    if (rxSmartCodeEnabled && (smartCodeFeature = CommApp.dvcAppFeatures.RXSmartCode) != null
                                            && smartCodeFeature.MESSAGE != null) {
                                        smartCodeMessage = "" + smartCodeFeature.MESSAGE;
                                    } else {
                                        smartCodeMessage = "";
                                    }

                                    // only the first "^" separated part of the message is used
                                    String[] messageParts = smartCodeMessage.split("\\^", 3);
                                    String firstMessagePart = "";
                                    for (int i = 0; i < messageParts.length; i++) {
                                        if (i == 0) {
                                            firstMessagePart = CommApp.ReplaceNullsWithEmpty(CommApp.getValidatedData(messageParts, i));
                                        }
                                    }

                                    // The second alternative already covers the first, so this
                                    // reduces to printable, redemption enabled, a smart code
                                    // present and smart print on; rxSmartCodeEnabled does not
                                    // change the result.
                                    if ((isPrintableBool && rxSmartRedemptionEnabled && rxSmartCodeEnabled && hasSmartCode
                                            || isPrintableBool && rxSmartRedemptionEnabled && hasSmartCode) && smartPrint) {
                                        compTitle = title;
                                        compPrevImageUrl = imageUrl;
                                        compItemType = 88;
                                        CommApp.rxSmartCodeValue = rxSmartCode;
                                        CommApp.isInScanScreen = true;
                                        CommApp.isInScanScreenToSaveUpdate = true;
                                        new Intent(getActivityContext, ScannerActivity.class)
                                                .putExtra("itemtitle", compTitle);
                                        // The scan is restricted to QR codes with locked
                                        // orientation, and the offer title, image, item type 88,
                                        // smart code and lower-cased venue id are attached as
                                        // extras. compTitle, compPrevImageUrl and the CommApp scan
                                        // flags are set before the scan starts.
                                        IntentIntegrator integrator = new IntentIntegrator(getActivityContext);
                                        integrator.setPrompt("Scan");
                                        integrator.setBeepEnabled(true);
                                        integrator.addExtra("itemtitle", compTitle);
                                        integrator.addExtra("imageurl", compPrevImageUrl);
                                        integrator.addExtra("itemtype", 88);
                                        integrator.addExtra("rxsmartcode", rxSmartCode);
                                        integrator.addExtra("venueid", venueLower);
                                        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                                        integrator.setCaptureActivity(ScannerActivity.class);
                                        integrator.setOrientationLocked(true);
                                        integrator.setBarcodeImageEnabled(true);
                                        integrator.initiateScan();
                                        // This leaves the case once the scan is started, so no
                                        // offer dialog opens for a smart-print offer.
                                        break;
                                    }

                                    // The dialog opens in smart-code mode (the true argument) only
                                    // when the offer is printable, smart codes are enabled, the
                                    // offer has a code and the feature message has a non-empty
                                    // first part.
                                    if (isPrintableBool && rxSmartCodeEnabled && hasSmartCode && firstMessagePart.length() > 0) {
                                        new CustomDialog(BaseActivity.getActivityContext, BaseActivity.getActivityContext,
                                                title, imageUrl, 88, continueText, ticketText,
                                                "MYOFFERS", description, rxSmartCode, true, venueLower, "");
                                        break;
                                    }

                                    // Every other offer gets the plain dialog with the smart-code
                                    // flag false.
                                    new CustomDialog(BaseActivity.getActivityContext, BaseActivity.getActivityContext,
                                            title, imageUrl, 88, continueText, ticketText,
                                            "MYOFFERS", description, rxSmartCode, false, venueLower, "");
                                }
                                break;
                            }

                            default:
                                break;
                        }
                        // This re-arms the single-touch guard after any click branch that did not
                        // return early.
                        isSingleTouch = true;
                    }
                });
            }

            return rowView;
        }
    }
}

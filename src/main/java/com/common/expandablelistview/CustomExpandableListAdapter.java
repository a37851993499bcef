/*
 * Supplies the rows of an ExpandableListView of patron profile menu items. Group rows show an
 * icon, a bold title and an expand arrow. A click on a group branches on its uppercased AD code:
 * it either toggles the group open, opens a web or store page, or calls the current BaseActivity
 * or MembershipDetails instance. Only MARKETINGPREF and LANGUAGEPREF children get layouts, filled
 * from the app's MemberInfo. GSL items that are not URL-REDIRECT run a backend command in an
 * AsyncTask and then show the GSL view. The title list and detail map are kept by reference, so
 * the counts reflect their contents at each call.
 */
package com.common.expandablelistview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.activities.BaseActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.MembershipDetails;
import com.game.classes.PatronItems;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.RxGslAttributes;
import com.velverio.api.SALModule_InputData;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velverio.patron.common.R;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group items in display order; a group's index here is the group position used by every
     * adapter method.
     */
    private List<PatronItems> expandableListTitle;
    /**
     * Children of each group, keyed by the group item itself; every title must have an entry,
     * since getChild and getChildrenCount call methods on the looked-up list and a missing key
     * gives a NullPointerException.
     */
    private HashMap<PatronItems, List<PatronItems>> expandableListDetail;

    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    /**
     * The list this adapter feeds; the group click handler uses it to expand and collapse groups
     * by hand.
     */
    ExpandableListView expandableListView;

    CommApp commApp;

    public CustomExpandableListAdapter(Context context, List<PatronItems> expandableListTitle,
                                       HashMap<PatronItems, List<PatronItems>> expandableListDetail,ImageLoader imageLoader,  DisplayImageOptions imageOptions,
                                       ExpandableListView expandableListView) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.expandableListView = expandableListView;
        // The application object must be a CommApp, or this cast throws a ClassCastException when
        // the adapter is built.
        this.commApp = (CommApp) context.getApplicationContext();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids are only the position within the group, so the same id recurs in every group;
        // hasStableIds returns false to match.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final PatronItems expandedListText = (PatronItems) getChild(listPosition, expandedListPosition);

        ViewHolder holder;
        // A recycled view is reused only if its content description, stamped when it was inflated,
        // equals this child's uppercased AD. A marketing view is therefore never bound as a
        // language view, or the reverse.
        if(convertView != null && convertView.getContentDescription().equals(expandedListText.AD.toUpperCase())) {
            holder = (ViewHolder)convertView.getTag();
        }
        else{
            convertView = null;
        }

        if (convertView == null) {

            int layoutResName;
            holder = new ViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout is chosen by AD, case-insensitively; for any other AD nothing is inflated
            // and convertView stays null.
            if(expandedListText.AD.toUpperCase().equals("MARKETINGPREF")){
                layoutResName = R.layout.layout_optinout_status;
                convertView = layoutInflater.inflate(layoutResName, null);
            }
            else if(expandedListText.AD.toUpperCase().equals("LANGUAGEPREF")){
                layoutResName = R.layout.layout_lang_pref;
                convertView = layoutInflater.inflate(layoutResName, null);
            }

            // The holder and the kind marker are attached only to a freshly inflated view, so the
            // check at the top can recognise it when it is recycled.
            if(convertView != null){
                convertView.setTag(holder);
                convertView.setContentDescription(expandedListText.AD.toUpperCase());
            }
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Views are looked up again on every bind, even when the holder came from the tag, so the
        // holder fields always point into the current view.
        if(expandedListText.AD.toUpperCase().equals("MARKETINGPREF")){
            holder.optInTitle = (TextView) convertView
                    .findViewById(R.id.tvOptInTitle);
            holder.smsOptStatus = (TextView) convertView
                    .findViewById(R.id.tvSmsOptStatus);
            holder.emailOpt = (TextView) convertView
                    .findViewById(R.id.tvEmailOpt);
            holder.postOpt = (TextView) convertView
                    .findViewById(R.id.tvPostOpt);
            holder.smsOptImage = (ImageView) convertView
                    .findViewById(R.id.imgSmsOptMsg);
            holder.emailOptImage = (ImageView) convertView
                    .findViewById(R.id.imgEmailOpt);
            holder.postOptImage = (ImageView) convertView
                    .findViewById(R.id.imgPostOpt);

            MemberInfo memberInfo = commApp.getMemberInfo();

            // Without member info the three icons keep whatever a recycled view or the layout
            // already showed.
            if(memberInfo != null) {
                // Null statuses are replaced with empty strings on the shared MemberInfo itself,
                // so the comparisons below never meet null.
                memberInfo.szSMSOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szSMSOptInOutStatus);
                memberInfo.szEmailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szEmailOptInOutStatus);
                memberInfo.szMailOptInOutStatus = CommApp.ReplaceNullsWithEmpty(memberInfo.szMailOptInOutStatus);


                // Only "IN", in any letter case, shows the opt-in icon: "in" becomes "IN" and
                // shows opt_in, while "" or "OUT" shows opt_out.
                if (memberInfo.szSMSOptInOutStatus.toUpperCase().equals("IN")) {
                    holder.smsOptImage.setImageResource(R.drawable.opt_in);
                } else {
                    holder.smsOptImage.setImageResource(R.drawable.opt_out);
                }

                if (memberInfo.szEmailOptInOutStatus.toUpperCase().equals("IN")) {
                    holder.emailOptImage.setImageResource(R.drawable.opt_in);
                } else {
                    holder.emailOptImage.setImageResource(R.drawable.opt_out);
                }

                if (memberInfo.szMailOptInOutStatus.toUpperCase().equals("IN")) {
                    holder.postOptImage.setImageResource(R.drawable.opt_in);
                } else {
                    holder.postOptImage.setImageResource(R.drawable.opt_out);
                }
            }
        }
        else if(expandedListText.AD.toUpperCase().equals("LANGUAGEPREF")){
            holder.langRecyclerView = (RecyclerView)convertView.findViewById(
                    R.id.rvLang);
            // A new RecyclerView adapter is built on every bind of this child.
            populateLanguageList(holder.langRecyclerView);
        }


        return convertView;
    }

    /**
     * Parses MemberInfo.szLanguages with Gson as a JSON array. When that gives at least one entry,
     * it attaches a vertical LinearLayoutManager and a new list adapter; otherwise the
     * RecyclerView is left as it was.
     */
    void populateLanguageList(RecyclerView recyclerView){
        MemberInfo memberInfo = commApp.getMemberInfo();
        String languages = memberInfo != null ? memberInfo.szLanguages : null;

        List<String> languageList = new ArrayList<>();
        try{
            // A raw List.class target is used and any parse error is swallowed, leaving the empty
            // list. Gson returns null for null or empty input, which the check below also covers.
            // For example, a two-string array yields two rows.
            languageList = new Gson().fromJson(languages, List.class);
        }
        catch(Exception ex){

        }

        if(languageList != null && languageList.size() > 0) {
            RecyclerViewVerticalListAdapter adapter = new RecyclerViewVerticalListAdapter(languageList, context);

            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));;
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Final so the click listener created below captures this bind's item.
        final PatronItems groupItem = (PatronItems) getGroup(groupPosition);

        // The formatted path has nulls made empty; when it holds several '^'-separated parts, only
        // the first is used, so "a.png^b.png" loads "a.png".
        String logoUrl = CommApp.ReplaceNullsWithEmpty(commApp.getFormattedImagePath(groupItem.PIU));
        if (logoUrl.length() > 0) {
            String[] logoArrImg = logoUrl.split("\\^", 7);
            // split never returns null, and on a non-empty string it returns at least one element,
            // so index 0 always exists here.
            if (logoArrImg != null && logoArrImg.length > 0) {
                logoUrl = logoArrImg[0];
            }
        }

        // Group views are reused for any item; every widget below is reset on each bind, so no
        // stale title, icon, arrow or listener carries over.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }

        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);

        ImageView listIconTextView = (ImageView) convertView
                .findViewById(R.id.imgPatronItem);

        ImageView listRightIconTextView = (ImageView) convertView
                .findViewById(R.id.imgRedirect);

        LinearLayout llRoot = (LinearLayout) convertView.findViewById(R.id.llMenuLeftTempRoot);

        listTitleTextView.setTypeface(null, Typeface.BOLD);

        imageLoader.displayImage(logoUrl, listIconTextView, imageOptions);

        listTitleTextView.setText(groupItem.T);


        // The arrow follows the expansion state the list passes in: down when expanded, side arrow
        // when collapsed.
        listRightIconTextView.setImageResource(isExpanded ? R.drawable.menu_down :  R.drawable.menu_arrow);


        // A new listener replaces the old one on every bind, so the captured item and position
        // always match the row now shown. Expansion for the two preference kinds is toggled
        // explicitly here.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null AD becomes empty, so it matches no branch and the click does nothing;
                // JOIN and TIERINFO likewise do nothing.
                String strADUpperCase = CommApp.ReplaceNullsWithEmpty(groupItem.AD).toUpperCase();

                if (strADUpperCase.equals("MARKETINGPREF")) {
                    if (!expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.expandGroup(groupPosition);
                    }
                    else{
                        expandableListView.collapseGroup(groupPosition);
                    }
                }
                else if (strADUpperCase.equals("LANGUAGEPREF")) {
                    if (!expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.expandGroup(groupPosition);
                    }
                    else{
                        expandableListView.collapseGroup(groupPosition);
                    }
                }
                else if (strADUpperCase.equals("GSL")) {
                    // Attributes are fetched with empty points and balance only to read the GSL
                    // type. An empty type is treated as API, so only an explicit URL-REDIRECT
                    // takes the 407 path; every other value runs the points task.
                    RxGslAttributes gslAttributes = BaseActivity.getActivityContext.getGslAttributes("", "");
                    gslAttributes.ApplyGslAttributesNullCheck();
                    String gslType = gslAttributes._GslType;
                    if (gslType.toUpperCase().equals("")) {
                        gslType = "API";
                    }
                    if (gslType.toUpperCase().equals("URL-REDIRECT")) {
                        // The profile refresh flag is set before the 407 frame is built and
                        // triggered.
                        BaseActivity.getActivityContext.istoRefreshProfileQVs = true;
                        String input407Frame = BaseActivity.getActivityContext.frame407InputDataJsonB64("", "GSL");
                        BaseActivity.getActivityContext.trigger407Command(input407Frame, "GSL", gslAttributes);


                    }
                    else {

                        new GetPointsBeforeP2CTransferAsyncTask(groupItem).execute();
                    }
                }
                else if (strADUpperCase.equals("EXTERNALURLS")) {
                    Intent intent = new Intent(BaseActivity.getActivityContext, CommonWebViewActivity.class);

                    // The home footer button is saved as enabled only for apps whose system id
                    // lacks footer support on the profile.
                    if(!Constant.isAppSupportFooterMyProfile(commApp.getAppSystemId())) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    }

                    intent.putExtra("item_type", 0);
                    intent.putExtra("title-via-intent", groupItem.T);
                    intent.putExtra("typetitle-via-intent", "Back");
                    intent.putExtra("ad_id", "");
                    intent.putExtra("Url", groupItem.PIU);
                    intent.putExtra("external_url", true);
                    intent.putExtra("site_url", groupItem.U);
                    intent.putExtra("from_profile_sidemenu", "1");
                    // When DAF, uppercased, equals CommApp.dvcAppFeatures.MR.Name, the web view is
                    // also told isRenew and isFromDAF.
                    if (groupItem.DAF.toUpperCase().equals(CommApp.dvcAppFeatures.MR.Name)) {
                        intent.putExtra("isRenew", true);
                        intent.putExtra("isFromDAF", true);
                    }
                    BaseActivity.getActivityContext.startActivity(intent);
                    BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                } else if(strADUpperCase.toUpperCase().equals("EXTERNAL") ){
                    // PIU is handed to CommApp.OpenInPlayStore, followed by the same slide-in
                    // transition as the web view.
                    CommApp.OpenInPlayStore(groupItem.PIU, BaseActivity.getActivityContext);
                    BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                } else if (strADUpperCase.equals("JOIN")) {
                    // nothing to do
                } else if (strADUpperCase.equals("SUBCLUBS")) {
                    // Goes through the static MembershipDetails instance rather than BaseActivity,
                    // passing the group title.
                    MembershipDetails.getActivityContext.showMemberSubClubsView(groupItem.T);
                } else if (strADUpperCase.equals("MEMBERSHIPEXPIRY")) {
                    BaseActivity.getActivityContext.loadRenewPage(groupItem.T);
                } else if (strADUpperCase.equals("CONTENTREDIRECT")) {
                    // The item's U value is appended after the "ContentRedirect?" prefix, and DAF
                    // is passed along.
                    BaseActivity.getActivityContext.Perform_Comp_ContentRedirect(BaseActivity.getActivityContext, "ContentRedirect?" + groupItem.U, true, groupItem.DAF);
                }
                else if (strADUpperCase.equalsIgnoreCase("SENDAPPLINK")) {
                    if (BaseActivity.getActivityContext != null) {
                        Util.sharedInstance(BaseActivity.getActivityContext).enableFooterIcon(BaseActivity.getActivityContext);
                    }
                    // The send-app-link request uses a fixed title and status message, an empty
                    // mobile number and a non-member flag.
                    SALModule_InputData sALinputData = new SALModule_InputData();
                    sALinputData.SalTitleText = "Send App Link";
                    sALinputData.SalInputMobileNum = "";
                    sALinputData.SalPurpose = "RXMEMBERADL";
                    sALinputData.SalIsMember = false;
                    sALinputData.SalStausMsg = "Mobile Phone Number";
                    BaseActivity.getActivityContext.HandleSendAppLinkTrigger(sALinputData);
                }
                else if (strADUpperCase.equals("TIERINFO")) {
                    // nothing to do
                }
            }
        });

        return convertView;
    }

    /**
     * Runs in a fixed order. onPreExecute shows a modal progress dialog and raises the CommApp
     * busy flags on the UI thread. doInBackground runs command 38 and stores its result array.
     * onPostExecute dismisses the dialog, shows either the GSL view or an error, then clears the
     * flags and refreshes profile widgets.
     */
    class GetPointsBeforeP2CTransferAsyncTask extends AsyncTask<Void, Void, Void> {
        RXProgressDialog progressDialog;
        String[] result;
        PatronItems item;

        PatronAdditionData additionData = null;
        /**
         * Stays "--" when there is no additional data or the returned balance is empty or already
         * "--".
         */
        String cardBalance="--";

        public GetPointsBeforeP2CTransferAsyncTask(PatronItems item){
            this.item = item;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The shared CommApp fields m_Data and m_Data1 are set in the same background call,
            // immediately before the command runs.
            commApp.m_Data = "P2C";
            commApp.m_Data1 = "";
            result = commApp.Perform_Command(38, "");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both flags are cleared at the end of onPostExecute on the success and failure paths
            // alike.
            CommApp.isProcessing = true;
            progressDialog = new RXProgressDialog(BaseActivity.getActivityContext);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            // The dialog cannot be dismissed by back or outside touches, so it stays up until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected void onPostExecute(Void result1) {
            super.onPostExecute(result1);
            MembershipDetails.getActivityContext.dismissProgressDialog(BaseActivity.getActivityContext, progressDialog);

            // Element 0 equal to "0" means success. Then element 2 holds the points and element 3
            // holds Base64 JSON additional data; on failure, element 1 is shown as the message.
            if (result[0].equals("0")) {

                MembershipDetails.getActivityContext.refreshProfileData();

                // Patron Points Extraction
                String patronPointsData = CommApp.getValidatedData(result, 2);

                // Patron Additional Data Extraction
                if (result[3] != null && result[3].length() > 0) {
                    additionData = BaseActivity.getActivityContext.decodeGameDataUponRegistrationJsonB64(result[3]);

                    if (additionData != null) {
                        if (additionData.UltimateCardBal != null &&
                                additionData.UltimateCardBal.length() > 0 &&
                                !additionData.UltimateCardBal.equals("--")) {

                            // A positive balance is printed from the parsed double: "12.5" gives
                            // "$12.5", and "10" gives "$10.0". Zero or a negative value gives
                            // "$0".
                            double ultimateCardBalance = CommApp.parseStringToDouble(additionData.UltimateCardBal);
                            if (ultimateCardBalance > 0.0) {
                                cardBalance = "$" + ultimateCardBalance;
                            } else {
                                cardBalance = "$0";
                            }
                        }
                    }
                }

                // Attributes are rebuilt with the real points and balance before the GSL view is
                // shown.
                RxGslAttributes gslAttributes = BaseActivity.getActivityContext.getGslAttributes(patronPointsData,cardBalance);
                gslAttributes.ApplyGslAttributesNullCheck();
                BaseActivity.getActivityContext.ShowGslView(gslAttributes);
            }
            else{
                CommApp.mesgDialog = new MessageDialog(MembershipDetails.getActivityContext, result[1]);
                CommApp.mesgDialog.show();
            }
            // Busy flags are cleared only after the success or error UI is in place.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;

            MembershipDetails.getActivityContext.enableOrDisableUpdateProfileBtn();

            // The points UI refresh is chosen by the app's capabilities, and the first matching
            // check wins; otherwise only the refresh icon is shown.
            String appId = commApp.getAppSystemId();
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appId)) {
                MembershipDetails.getActivityContext.showOrHidePointsOrPatronWallet();
            }
            else if(Constant.isAppSupportNewPointsLayoutInNewProfile(appId)){
                MembershipDetails.getActivityContext.showOrHidePointsLayout();
            }
            else{
                MembershipDetails.getActivityContext.imgRefreshPoints.setVisibility(View.VISIBLE);
            }


            commApp.HandleAppSystemUpdates(MembershipDetails.getActivityContext,true);
        }
    }

    @Override
    public boolean hasStableIds() {
        // False because the group and child ids are positions, not identities.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }


    /**
     * Stored as the child view's tag. Only the fields for that view's kind are filled: the opt-in
     * views for MARKETINGPREF, or the RecyclerView for LANGUAGEPREF.
     */
    public class ViewHolder{
        TextView optInTitle;
        TextView smsOptStatus;
        TextView emailOpt;
        TextView postOpt;
        ImageView smsOptImage;
        ImageView emailOptImage;
        ImageView postOptImage;

        RecyclerView langRecyclerView;
    }

    /**
     * Shows one text row per language string from the parsed list.
     */
    public class RecyclerViewVerticalListAdapter extends RecyclerView.Adapter<RecyclerViewVerticalListAdapter.LangViewHolder> {

        private List<String> langList;
        Context context;

        public RecyclerViewVerticalListAdapter(List<String> list, Context context) {
            this.langList = list;
            this.context = context;
        }

        @Override
        public LangViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
            // Inflating with the parent and false takes the parent's layout params without
            // attaching, leaving the attaching to RecyclerView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_lang_item, parent, false);

            return new LangViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LangViewHolder holder, final int position) {

            // Each element is used as a String; the list comes from the Gson parse of the member's
            // languages.
            holder.langText.setText(langList.get(position));
        }

        @Override
        public int getItemCount() {
            return langList.size();
        }

        public class LangViewHolder extends RecyclerView.ViewHolder {
            TextView langText;

            public LangViewHolder(View itemView) {
                super(itemView);
                langText = (TextView)itemView.findViewById(R.id.tvLang);
            }
        }

    }
}

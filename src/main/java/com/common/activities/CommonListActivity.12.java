package com.common.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.BackgroundTask;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.dialogs.MessageDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * List screen that handles footer and header navigation with a debounced touch handler, keeps a
 * navigation stack across state saves, and shows the member-registration and SmartPrint dialogs.
 */
public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
    public static CommonListActivity getActivityContext;
    CommApp commApp;
    public int itemInt;
    public int activityInt;
    int listIndex;
    TextView bottomTextH;
    Button backButton;
    PullToRefreshListView listView;
    String emptyItemName="";
    ImageView headerImage;
    public boolean isSingleTouch = true;
    ArrayList<HashMap<String, String>>  cachedList = new ArrayList<HashMap<String, String>>();

    ArrayList<String> groupNames = new ArrayList<String>();
    ArrayList<String> groupImageUrls = new ArrayList<String>();
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();
    TextView editExtraPointsText;
    String backTitle="";
    public boolean isListMultipleLevelEnabled = false;
    public boolean goToWebFromList = false;
    public boolean refreshPageUponResume = false;
    private String mainSID="";
    boolean extraFlag = true;
    Handler touchDelayHandler = new Handler();
    String appDataParam = "";
    protected void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            super.onBackPressed();
            this.finish();
            overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        super.onPause();

        if(getActivityContext==null)
            return;
        BackgroundTask.backgroundActivity = this;
    }

    @SuppressWarnings("unchecked")
	public void onRestoreInstanceState(Bundle inState)
    {
        super.onRestoreInstanceState(inState);

        if(inState != null)
        {
            CommApp.tab_myOffer_text = inState.getString("tab_myOffer_text");
            CommApp.tab_events_text = inState.getString("tab_events_text");
            CommApp.tab_activities_text = inState.getString("tab_activities_text");
            CommApp.tab_more_text = inState.getString("tab_more_text");
            isListMultipleLevelEnabled = inState.getBoolean("multiple_level_enabled");

            // Replaces the stack with the value saved under "loadedListPageStack". If that key is
            // absent, getSerializable gives null and the field becomes null.
            navigationStack = (ArrayList<HashMap<String, Object>>) inState.getSerializable("loadedListPageStack");
        }

    }

    protected void onResume()
    {
        super.onResume();

        if(commApp!=null)
        	commApp.restartBeaconUponLocEnable();

        // While an HTTP post is in progress, resume stops here. The current activity, error codes,
        // footer text and util button are then left as they were.
        if(CommApp.httpPostInProgress)
        {
            return;
        }
        if(getActivityContext == null) return;

        if(commApp!=null)
        	commApp.setCurrentActivity(this);


        CommApp.loadCommAppJNILib();
        if(commApp!=null)
        	commApp.errorCodes(getActivityContext);

        isSingleTouch = true;
        goToWebFromList = false;
        BaseActivity.getActivityContext.setFooterText();

        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);

        if(activityInt==8)
        {
            // backgroundActivity is set to this in onPause, so the prompt shows only when this
            // same screen is resumed after pausing. Origin 3 makes the HTML registration path mark
            // the member page as opened from the list.
            if(!CommApp.isUserRegistered() && BackgroundTask.backgroundActivity == this && !CommApp.isForAuthCodeHTMLScreen)
            {
                showMyOffersAlert(true,3);
                return;
            }
        }
        else if(refreshPageUponResume){
            // The flag is cleared before reloading so each request set by the registration flow
            // causes exactly one reload.
            refreshPageUponResume = false;
            loadListData(false,false, 2);
        }
        if(commApp!=null)
        	commApp.m_SelectedItemType=itemInt;
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onRestoreInstanceState, or the tab texts and
        // stack come back null.
        outState.putString("tab_myOffer_text", CommApp.tab_myOffer_text);
        outState.putString("tab_events_text", CommApp.tab_events_text);
        outState.putString("tab_activities_text", CommApp.tab_activities_text);
        outState.putString("tab_more_text", CommApp.tab_more_text);
        outState.putBoolean("multiple_level_enabled", isListMultipleLevelEnabled);
        outState.putSerializable("loadedListPageStack", navigationStack);
    }

    /**
     * Only ACTION_DOWN on the listed footer and header ids is handled here. Returning true
     * consumes the event. That happens while the auth-code HTML shows in home, while a preview is
     * clicked, or inside the debounce window. Everything else returns false so normal click
     * handling still runs.
     */
    public boolean onTouch(View view, MotionEvent event)
    {
        if(CommApp.isToShowAuthCodeHtmlInHome)
        return true;
        CommApp.isMRPage=false;

        CommApp.isNmcHtmlPage = false;
        CommApp.isNmcHtmlPageFromHome=false;
        if (event.getAction() == MotionEvent.ACTION_DOWN&&(view.getId() == velverio.patron.common.R.id.btn_footer_home
                || view.getId() == velverio.patron.common.R.id.btn_footer_offers
                || view.getId() == velverio.patron.common.R.id.btn_footer_contact
                || view.getId() == velverio.patron.common.R.id.btn_footer_events
                || view.getId() == velverio.patron.common.R.id.btn_footer_activities
                || view.getId() == velverio.patron.common.R.id.btn_footer_more
                || view.getId() == velverio.patron.common.R.id.btn_footer_promotions
                || view.getId() == velverio.patron.common.R.id.btn_footer_iconnect
                || view.getId() == velverio.patron.common.R.id.btn_footer_bookonline
                || view.getId() == velverio.patron.common.R.id.btn_footer_membership
                || view.getId() == velverio.patron.common.R.id.btn_footer_products
                || view.getId() == velverio.patron.common.R.id.btn_footer_profile
                || view.getId() == velverio.patron.common.R.id.imgHeaderInfo
                || view.getId() == velverio.patron.common.R.id.btn_footer_bottleshop
                || view.getId() == velverio.patron.common.R.id.btn_footer_info
                || view.getId() == velverio.patron.common.R.id.btn_footer_facility6
                || view.getId() == velverio.patron.common.R.id.btn_footer_f4
                || view.getId() == velverio.patron.common.R.id.btn_footer_facility3
                || view.getId() == velverio.patron.common.R.id.btn_footer_f3
                || view.getId() == velverio.patron.common.R.id.imgHeaderMore
                || view.getId() == velverio.patron.common.R.id.btn_footer_facility4
        )
                )
        {
            if(CommApp.isEPreviewClicked)
                return true;

            if(view.getId() == velverio.patron.common.R.id.btn_footer_offers)
                CommApp.isPreviewHTMLShowing = false;

            if(Constant.isAppSupportMoreViaHeaderNavigation(commApp!=null?commApp.getAppSystemId():"" ))
            {
                if(view.isSelected() != view.isSelected()){
                    return false;
                }
                else{
                    if(!extraFlag)
                        return true;
                    else{
                        // The Info and More header icons leave the util button enabled. Every
                        // other listed button disables it until onResume enables it again.
                        if(view.getId() != velverio.patron.common.R.id.imgHeaderInfo && view.getId() != velverio.patron.common.R.id.imgHeaderMore)
                            BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
                        // Debounce: extraFlag is cleared before onFooterClick and set back only
                        // after btnTouchDelay ms. Any further ACTION_DOWN in that window is
                        // consumed without navigating.
                        extraFlag = false;
                        if(getActivityContext!=null)
                            onFooterClick(view);

                        if(touchDelayHandler != null){
                            touchDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    extraFlag = true;
                                }
                            }, btnTouchDelay);
                        }
                        else
                            return false;
                    }
                }
            }
            else
            {
                if(view.isSelected() != view.isSelected()){
                    return false;
                }
                else{
                    if(!extraFlag)
                        return true;
                    else{
                        if(view.getId() != velverio.patron.common.R.id.imgHeaderInfo && view.getId() != velverio.patron.common.R.id.imgHeaderMore)
                            BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
                        extraFlag = false;
                        if(getActivityContext!=null)
                            onFooterClick(view);

                        if(touchDelayHandler != null){
                            touchDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    extraFlag = true;
                                }
                            }, btnTouchDelay);
                        }
                        else
                            return false;
                    }
                }
            }

            return false;
        }
        else
            return false;

    }

    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);

        // Levels above 20 (TRIM_MEMORY_UI_HIDDEN) are the background levels 40, 60 and 80. There
        // the native library is loaded again.
        if(level > 20)
            CommApp.loadCommAppJNILib();
    }

    /**
     * Returns the DUID carried in the Base64 "appdata" parameter, or "" if it is absent. For
     * example, appdata holding the Base64 of "SMARTPRNTREDIRECT^a=1&DUID=77" yields "77". Any
     * exception in parsing or decoding also yields "".
     */
    public String parseAndGetDUIDfromReceivedLongURL(String longURL)
    {
        String duid = "";
        if((longURL != null) && (longURL.length() > 0))
        {
            UrlQuerySanitizer UQS = new UrlQuerySanitizer();
            UQS.setAllowUnregisteredParamaters(true);
            UQS.parseUrl(longURL);
            Set<String> splitPara = UQS.getParameterSet();

            try{
                if (splitPara.contains("appdata")){
                    // appDataParam is a field, so an empty or missing appdata value keeps whatever
                    // an earlier call stored.
                    if(UQS.getValue("appdata") != null && UQS.getValue("appdata").length() > 0)
                        appDataParam = UQS.getValue("appdata");

                    appDataParam = CommApp.ReplaceNullsWithEmpty(appDataParam);
                    if(appDataParam.length() > 0){
                        byte[] decodeByte = Base64.decode(appDataParam, Base64.DEFAULT);
                        String decodedStrings = new String(decodeByte);

                        //SmartPrint : redirect url param should always start with SMARTPRNTREDIRECT
                        String[] decodedParts = decodedStrings.split("\\^");
                        // Only the text after the first '^' is read as the query string. Text
                        // after a second '^' is part of decodedParts[2] and is ignored.
                        if(decodedStrings.startsWith("SMARTPRNTREDIRECT")) {
                            if((decodedParts[0] != null && decodedParts[0].length() > 0)
                                    && (decodedParts[1] != null && decodedParts[1].length() > 0)){
                                //decodedParts[1] is a query string, so that parseQueryString method can be reused
                                HashMap<String, Object> urlParams = CommApp.parseQueryString("?" + decodedParts[1]);
                                if((urlParams != null && urlParams.size() > 0))
                                {
                                    Object d = urlParams.get("DUID");
                                    if(d != null)
                                        duid = d.toString();
                                }
                            }
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.toString();
            }

        }
        return duid;
    }

    public void setHeaderAndBackTitle()
    {
        try{
            // The header defaults to emptyItemName. Activity types 9 and 14 override it with the
            // contact-us and direct-link tab texts.
            headerText=emptyItemName;

        
            if (activityInt == 9) {
                headerText = CommApp.tab_contactUs_text;
            }
            if(activityInt == 14){
                headerText=CommApp.tab_directLink_text;
            }
            setHeaderText(getActivityContext,headerText);

            BaseActivity.getActivityContext.setBackButtonText(backButton, backTitle);
        }catch(Exception e){

        }
    }

    public void setPointValue(String pointsValue)
    {
        try{
            // A value containing "--" is shown as is. Otherwise it is parsed as a double and
            // truncated, so "12.7" shows 12. Zero or less shows "--". A positive value is shown
            // only when points or the patron wallet is enabled. If neither is, the text is left
            // unchanged.
            if((pointsValue != null && pointsValue.length() > 0) && (!pointsValue.contains("null") || !pointsValue.contains("NULL")))
            {
                if(pointsValue.contains("--"))
                {
                    bottomTextH.setText(pointsValue);
                    return;
                }

                int intPoints = (int) CommApp.parseStringToDouble(pointsValue);
                if(intPoints > 0)
                {
                    pointsValue = intPoints + "";
                    if((CommApp.isPointsEnabled()) || (CommApp.isPatronWalletEnabled()))
                    {
                        bottomTextH.setVisibility(View.VISIBLE);
                        bottomTextH.setText(pointsValue);
                    }
                    else
                        return;
                }
                else
                {
                    bottomTextH.setText("--");
                }
            }
            else
            {
                bottomTextH.setText("--");
            }
        }catch(Exception e){}
    }

    public void setXtraCreditValue(String xtraCreditValue)
    {

        try{
            if((xtraCreditValue != null && xtraCreditValue.length() > 0) && (!xtraCreditValue.contains("null") || !xtraCreditValue.contains("NULL")))
            {

                // The fractional part is dropped before parsing, so "15.9" becomes "15".
                if(xtraCreditValue.contains(".")){
                    String[] valParts=xtraCreditValue.split("\\.");
                    xtraCreditValue=valParts[0];
                }
                if(xtraCreditValue.contains("--"))
                {
                    editExtraPointsText.setText(xtraCreditValue);

                    editExtraPointsText.setText(xtraCreditValue);
                    return;
                }
                int intXtraCredit = CommApp.parseStringToInteger(xtraCreditValue);
                if(intXtraCredit > 0)
                {
                    xtraCreditValue = intXtraCredit + "";
                    if(commApp != null)
                        commApp.getAppSystemId();
                    // Extra credit depends on points being enabled only. The patron wallet setting
                    // is not checked here, unlike setPointValue.
                    if((CommApp.isPointsEnabled()))
                    {
                        editExtraPointsText.setVisibility(View.VISIBLE);
                        editExtraPointsText.setText(xtraCreditValue);
                    }
                    else
                        return;
                }
                else
                {
                    editExtraPointsText.setText("--");
                }
            }
            else
            {
                editExtraPointsText.setText("--");
            }
        }catch(Exception e){}
    }

    public void showDialogList(String message,boolean isSmartPrint)
    {
        if(isSmartPrint)
        {
            try{
                // The dialog is kept in the shared static cancelDialog. While it shows,
                // isForMyOfferNoClaimedDialog stays true. Dismissing it clears the flag and goes
                // back. When isSmartPrint is false, nothing is shown.
                CommApp.cancelDialog = new MessageDialog(getActivityContext,message);
                CommApp.isForMyOfferNoClaimedDialog=true;
                CommApp.cancelDialog.setCanceledOnTouchOutside(false);
                CommApp.cancelDialog.show();

                if(CommApp.cancelDialog != null)
                {
                    CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            dialog.dismiss();
                            CommApp.isForMyOfferNoClaimedDialog=false;
                            goBack();
                            overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
                        }
                    });
                }
            }catch(Exception e){}
        }

    }
    public void showMyOffersAlert(boolean isMain, final int origin) {

        boolean authCodeStatus = CommApp.isAuthCodeEnabled();
        String[] codeValues = null;
        String sysId = "";
        String authCodeValue = "";

        // Only index 1 (system id) and index 2 (auth code) are taken. For example, ["x","S1","C9"]
        // gives sysId "S1" and authCodeValue "C9".
        if (authCodeStatus && (codeValues = getAuthCodeParts()) != null && codeValues.length > 0) {
            for (int i = 0; i < codeValues.length; i++) {

                if (i == 1)
                    sysId = codeValues[i];

                else if (i == 2)
                    authCodeValue = codeValues[i];
            }
        }

        String isMemberDL = CommApp.getValueFromPref("dlIsMember");
        String uniqueIDMember = CommApp.getValueFromPref("dlUniqueIDMember");
        String loyaltyStatus = CommApp.getValueFromPref("dlAuthCode");
        String appSystemId = commApp!=null?commApp.getAppSystemId():"";

        // The auth-code HTML popup replaces the registration flow only if all six conditions hold.
        // Both stored flags must equal "1", and the member id, system id and code must be
        // non-empty.
        if (uniqueIDMember.length() > 0 && isMemberDL.equals("1") && loyaltyStatus.equals("1")
                && authCodeStatus && sysId.length() > 0 && authCodeValue.length() > 0) {

            displayAuthCodeHTMLPopup(uniqueIDMember, isMemberDL, loyaltyStatus);

            return;
        }
        if (Constant.isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog(appSystemId)) {
            // Makes onResume reload the list after the profile flow returns, except on the
            // activityInt 8 screen.
            refreshPageUponResume = true;
            IAgreeActivity.showMsgDlg_TEST = false;

            // Origin 1 marks the home page as the source. Origin 2 clears the list flag. Any other
            // origin, such as 3 from onResume, sets the list flag.
            if (origin == 1)
                CommApp.isMemberPageFromHome = true;

            else if (origin == 2)
                CommApp.isMemberPageFromList = false;

            else
                CommApp.isMemberPageFromList = true;

            Util.sharedInstance(getActivityContext).profileCheck(origin, getActivityContext, CommonListActivity.this);
            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
        } else {
            String messageTitle = getSystemName();
            isSingleTouch = true;
            String messageToDisplay = "";

            if (commApp != null)
                messageToDisplay = commApp.get201ErrorCodeMessage("201");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
            builder.setCancelable(false)
                    .setTitle(messageTitle)
                    .setMessage(messageToDisplay)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            refreshPageUponResume = true;
                            IAgreeActivity.showMsgDlg_TEST = false;
                            dialog.dismiss();
                            Util.sharedInstance(getActivityContext).profileCheck(origin, getActivityContext, CommonListActivity.this);
                            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (isMain) {
                                Util.sharedInstance(getActivityContext).goHome();
                                overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
                            }
                        }
                    });
            AlertDialog dialogMsg = builder.create();
            dialogMsg.setCanceledOnTouchOutside(false);

            // The main prompt and the secondary prompt are kept in separate shared fields. "No"
            // goes home only for the main prompt.
            if (isMain)
                CommApp.commAlertDialog = dialogMsg;
            else
                CommApp.commAlertNoAction = dialogMsg;
            dialogMsg.show();
        }
    }
    public void showPreviewErrorDialog(String message)
    {
        try {
            CommApp.cancelDialog = new MessageDialog(getActivityContext, message);
            CommApp.cancelDialog.setCanceledOnTouchOutside(false);
            CommApp.cancelDialog.show();

            if(CommApp.cancelDialog != null)
            {
                // Dismissing the preview error clears isPreviewHTMLShowing so a preview can be
                // opened again.
                CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        CommApp.isPreviewHTMLShowing = false;
                        dialog.dismiss();
                    }
                });
            }
        }catch (Exception ignored){}
    }

    public void showResultDialogue(String josnDataToPrint){
        //SmartPrint: have the necessary data ready.
        String dvcURL = "";
        String urlToLoadForSmartPrint = "";
        String jsonStringToSendInXXXXForm = "";
        jsonStringToSendInXXXXForm = buildSmartPrintRequestJson(josnDataToPrint);
        // The JSON is sent as a single form field named InputData.
        jsonStringToSendInXXXXForm = "InputData="+ jsonStringToSendInXXXXForm;

        if(CommApp.isRXSmartRedemptionEnabled()) {

            String message = "";
            if(CommApp.dvcAppFeatures.RXSmartRedemption != null){
                if(CommApp.dvcAppFeatures.RXSmartRedemption.MESSAGE != null)
                    message = message + CommApp.dvcAppFeatures.RXSmartRedemption.MESSAGE;
            }

            // The limit of 3 keeps every '^' after the second one inside the URL part. For
            // example, "a^b^u1^u2" gives dvcURL "u1^u2". With fewer than three parts, dvcURL stays
            // "".
            String[] msgCodeValues = message.split("\\^", 3);
            if ((msgCodeValues != null) && (msgCodeValues.length > 0))
            {
                for(int i=0; i< msgCodeValues.length; i++)
                {

                    if (i == 2)
                        dvcURL = CommApp.ReplaceNullsWithEmpty(CommApp.getValidatedData(msgCodeValues, i));
                }
            }

            if((dvcURL != null) && (dvcURL.length() > 0))
            {
                // The check ignores case, but replace() matches mainSID exactly.
                if(!dvcURL.toUpperCase().contains(CommApp.sidToSmartPrint.toUpperCase())){
                    //SmartPrint: replace SID in the DVC URL.
                    dvcURL = dvcURL.replace(mainSID, CommApp.sidToSmartPrint);
                }

                urlToLoadForSmartPrint = dvcURL;
            }

        }
        try
        {
            if(Util.sharedInstance(getActivityContext).isDeviceHasInternet)
            {
                new HttpPostRequestAsyncTask(urlToLoadForSmartPrint,jsonStringToSendInXXXXForm).execute();
            }
            else
            {
                String sErrorMessage = "";
                if(commApp != null)
                    sErrorMessage = commApp.GetErrorCodeDescription("100");
                // Without internet nothing is posted. The text for error code "100" is shown in
                // the shared mesgDialog instead.
                CommApp.mesgDialog = new MessageDialog(getActivityContext, sErrorMessage);
                CommApp.mesgDialog.show();
            }
        } catch (Exception e)
        {
            e.toString();
        }
    }

    /**
     * Blank or whitespace-only names are ignored. A repeated name keeps the image URL it was first
     * added with. groupNames and groupImageUrls always grow together, so they stay index-aligned.
     */
    void addGroup(String g, String iu) {
        if(g != null && g.length() > 0 && !g.trim().isEmpty()){
            if(!groupNames.contains(g)){
                groupNames.add(g);
                groupImageUrls.add(iu);
            }
        }
    }

    /**
     * With no known groups, the input list is returned unchanged. Otherwise the items are appended
     * to cachedList, which is not cleared first, and cachedList is returned. Sections follow the
     * order in which each groupingText first appears in the data, not the order of groupNames. For
     * example, with groups [G1,G2] and items tagged G2,G1,G2,Z, the result is: header G2, item0,
     * item2, header G1, item1, header " ", item3.
     */
    ArrayList<HashMap<String, String>> groupItemsByGroupingText(ArrayList<HashMap<String, String>> eventHashMapArrayList){
        boolean groupsExist = false;
        if(groupNames != null && groupNames.size() > 0){
            groupsExist = true;
        }
        if(!groupsExist){
            return eventHashMapArrayList;
        }
        ArrayList<String> groupingTextsAdded = new ArrayList<String>();

        for(int count = 0; count < eventHashMapArrayList.size(); count++){
            String groupingText = eventHashMapArrayList.get(count).get("groupingText");
            Boolean isGroupPresentInData = false;
            for(int groupingIndex = 0; groupingIndex < groupNames.size(); groupingIndex++){
                if(groupingText.equals(groupNames.get(groupingIndex))){
                    // A groupingText that was already emitted is skipped, so each section header
                    // appears once with all of its items.
                    if(!groupingTextsAdded.contains(groupingText)){
                        groupingTextsAdded.add(groupingText);
                        HashMap<String, String> group = new HashMap<String, String>();
                        group.put("group",  groupNames.get(groupingIndex));
                        group.put("group_image_url",  groupImageUrls.get(groupingIndex));
                        cachedList.add(group);
                        for(int newCount = 0; newCount < eventHashMapArrayList.size(); newCount++){
                            if(groupingText.equals(eventHashMapArrayList.get(newCount).get("groupingText"))){
                                cachedList.add(eventHashMapArrayList.get(newCount));
                            }
                        }
                    }
                    isGroupPresentInData = true;
                    break;
                }
            }

            if(!isGroupPresentInData){
                if(!groupingTextsAdded.contains(groupingText)){
                    groupingTextsAdded.add(groupingText);
                    HashMap<String, String> group = new HashMap<String, String>();
                    // A groupingText not in groupNames still gets its own section, headed by a
                    // single space for both name and image URL.
                    group.put("group", " ");
                    group.put("group_image_url", " ");
                    cachedList.add(group);
                    for(int newCount = 0; newCount < eventHashMapArrayList.size(); newCount++){
                        if(groupingText.equals(eventHashMapArrayList.get(newCount).get("groupingText"))){
                            cachedList.add(eventHashMapArrayList.get(newCount));
                        }
                    }

                }

            }
        }

        return cachedList;
    }

    /**
     * Copies the Item fields into a map under fixed string keys. Keys put with a null field hold
     * null.
     */
    HashMap<String, String> itemToMap(Item eachItem, boolean merge) {

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("image_url", eachItem.szImageURL);
        map.put("title", eachItem.szText);
        map.put("description", eachItem.szDescription);
        map.put("action_description", eachItem.szActionDescription);
        map.put("transac_id", eachItem.szTransactionID);
        map.put("next_url", eachItem.szExtURL);
        map.put("quick_url", eachItem.szQuickViewURL);
        map.put("start_date", eachItem.szStartDate);
        map.put("end_date", eachItem.szEndDate);
        map.put("itemType", eachItem.szItemType);
        map.put("venueid", eachItem.szVenueSystemID);
        map.put("ishowinapp", eachItem.szIsShowInApp);
        map.put("isfavourite", eachItem.szIsFavourite);
        map.put("comptags", eachItem.szCompTags);
        return map;
    }

}

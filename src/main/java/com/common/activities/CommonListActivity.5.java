package com.common.activities;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.util.Constant;
import com.velverio.api.PatronWalletTypes;
import com.velverio.api.PatronWalletTypesRoot;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import com.velverio.patron.TicketRecord;
import com.velverio.views.PatronWallet_HLVAdapter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import velverio.patron.common.R;

/**
 * List screen with a header showing a points balance, a horizontal patron-wallet strip, or tab and
 * collage buttons.
 */
public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Static reference. populateList, setupPatronWalletHeader and updateTabTexts skip binding or
     * loading work while it is null.
     */
    public static CommonListActivity getActivityContext;

    LinearLayout pointsLayout;
    LinearLayout pointsContainer;
    LinearLayout accessPointsContainer;
    LinearLayout walletListLayout;
    CommApp commApp;
    LinearLayout walletLayout;
    TextView pointsLabel;
    TextView pointsValueText;
    ImageView pointsIcon;
    ImageView walletImage;
    RelativeLayout walletContainer;
    RecyclerView walletRecyclerView;
    FrameLayout headerFrame;
    RelativeLayout listContainer;
    public int activityInt;
    int screenWidth;
    int screenHeight;
    ImageView headerImage;
    public ImageView imgviewPbArrowBwd;
    public ImageView imgviewPbArrowFwd;
    ImageView collageImageTwo;
    ImageView collageImageThree;
    TextView tabEventsText;
    TextView headerTextView;
    TextView tabOffersText;
    TextView emptyMessageView;
    View tabOneView;
    View tabTwoView;
    PullToRefreshListView listView;
    LinearLayout emptyLayout;
    LinearLayout buttonViewLayout;
    String emptyItemName = "";
    ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> activityRows = new ArrayList<>();
    public String currentListSystemID = "";
    boolean emptyTabOneFlag = false;
    boolean emptyTabTwoFlag = false;
    String emptyLabel1 = "";
    String emptyLabel2 = "";
    boolean isHideBalance = true;
    List<PatronWalletTypes> patronWalletTypes = new ArrayList<>();

    /**
     * Shows the rows in the list, or an empty state. The list is bound only when both activityData
     * and dataList are non-empty. Code 88 swaps the default message for the app's error-code
     * message. Codes 51 and 34 choose the tab-one or tab-two empty text in tab-view apps.
     */
    void populateList(int code, ArrayList<HashMap<String, String>> dataList, Item[] activityData, boolean isAutoProgressDialogEnabled) {

        String appSystemID = "";

        if (commApp != null)
            appSystemID = commApp.getAppSystemId();

        // Default empty message: emptyItemName "Offers" gives "No Offers".
        String messageString = "No " + ((emptyItemName));

        if (code == 88 && (commApp != null)) {

            messageString = commApp.get245ErrorCodeMessage();
        }

        if (activityData != null && activityData.length > 0 ) {

            if (dataList != null && dataList.size() > 0) {

                if (Constant.isSupportActivitiesList(appSystemID)) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    listItems = dataList;

                    // Visibility and listItems are already updated when this returns. A null
                    // static reference leaves the list visible with whatever adapter it had
                    // before.
                    if ((getActivityContext) == null)
                        return;

                    listView.setAdapter(new SimpleListAdapter(this, listItems));
                } else if( code == 85 ){
                    listView.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);

                    activityRows = dataList;

                }else {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    listItems = dataList;

                    if ((getActivityContext) == null)
                        return;

                    listView.setAdapter(new SimpleListAdapter(this, listItems));

                }
                // Every non-empty path returns here, so showErrorView at the end never runs while
                // rows are present.
                return;
            } else {
                listView.setAdapter(null);

                // Non-empty activityData but no rows: the adapter is cleared. Unless the app
                // supports the no-claimed-offers text, a dialog is shown instead of the error
                // view.
                if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(appSystemID))) {
                    showDialogList(messageString,isAutoProgressDialogEnabled);
                    return;
                }
            }
        } else {

            listView.setAdapter(null);

            if (Constant.isAppSupportTabViewInList(appSystemID)) {
                if (emptyTabOneFlag || emptyTabTwoFlag || code == 51 || code == 34) {

                    // This block clears both flags, so the next block then runs only for code 34.
                    // If emptyTabOneFlag is set and code is 34, the tab-two label replaces the
                    // tab-one label.
                    if (emptyTabOneFlag || code == 51) {
                        emptyMessageView.setText("No " + emptyLabel1);
                        emptyMessageView.setTextColor(getResources().getColor(R.color.white, getTheme()));
                        emptyTabOneFlag = false;
                        emptyTabTwoFlag = false;
                    }
                    if (emptyTabTwoFlag || code == 34) {
                        emptyMessageView.setText("No " + emptyLabel2);
                        emptyMessageView.setTextColor(getResources().getColor(R.color.white, getTheme()));
                        emptyTabTwoFlag = false;
                        emptyTabOneFlag = false;
                        showErrorView();
                        return;
                    }
                    showErrorView();
                    return;
                }
            }
            if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(appSystemID))) {
                showDialogList(messageString,isAutoProgressDialogEnabled);
                return;
            }
        }

        // Reached with no rows when the app supports the no-claimed-offers text.
        showErrorView();
    }
    /**
     * Marks which header button is selected for the given sub-system id.
     */
    void updateHeaderButtons(String subSystemId) {

        String COLLAGE_BUTTON_1 = "", COLLAGE_BUTTON_2 = "", COLLAGE_BUTTON_3 = "";
        if (commApp != null) {
            COLLAGE_BUTTON_1 = commApp.getAppSubSystemId1();
            COLLAGE_BUTTON_2 = commApp.getAppSubSystemId2();
            COLLAGE_BUTTON_3 = commApp.getAppSubSystemId3();
        }

        // Any id other than the second and third sub-system ids selects headerImage, so the first
        // button is the default.
        final ImageView img = (subSystemId == COLLAGE_BUTTON_1) ? headerImage : (
                (subSystemId == COLLAGE_BUTTON_2) ? collageImageTwo : (
                        (subSystemId == COLLAGE_BUTTON_3) ? collageImageThree : this.headerImage
                )
        );

        int id[] = {R.id.clImgOne, R.id.clImgTwo, R.id.clImgThree};

        for (int i = 0; i < id.length; i++) {

            ImageView tab = findViewById(id[i]);
            String appSystemID = "";
            if (commApp != null) appSystemID = commApp.getAppSystemId();
            // Circle style marks whichever of the three buttons matches img. The other style
            // handles only the first two tabs.
            if (Constant.isAppSupportMyOfferHeaderButtonsAsCircle(appSystemID)) {

                if (img.getId() == (id[i])) {

                    // findViewById returns null when the layout has no such button, so the loop
                    // moves on.
                    if (tab == null)
                        continue;

                    tab.setImageResource(R.drawable.circle_selected);

                } else {
                    if (tab == null)
                        continue;

                    tab.setImageResource(R.drawable.circle_nonselected);
                }

            } else {

                if (img.getId() == R.id.clImgOne) {
                    if (tab == null)
                        continue;
                    tab.setImageResource(R.drawable.first_tab_selected);
                    collageImageTwo.setImageResource(R.drawable.second_tab_nonselected);

                }
                if (img.getId() == R.id.clImgTwo) {
                    if (tab == null)
                        continue;
                    tab.setImageResource(R.drawable.second_tab_selected);
                    headerImage.setImageResource(R.drawable.first_tab_nonselected);
                }
            }
        }
    }

    /**
     * Flattens a ticket into a string-keyed map. ticketRecord must be non-null. Integer fields
     * become strings, e.g. 3 becomes "3".
     */
    HashMap<String, String> ticketRecordToMap(TicketRecord ticketRecord) {

        HashMap<String, String> map = new HashMap<String, String>();
        ticketRecord.ApplyTicketRecNullChecks();
        String availableTicketsCount = Integer.toString(ticketRecord.iAvailableTicketsCount);
        String uiIsPrintable = Integer.toString(ticketRecord.uiIsPrintable);


        map.put("image_url", ticketRecord.szPreviewImagePath);
        map.put("title", ticketRecord.szContestName);
        map.put("description", ticketRecord.szDescription);
        map.put("status", ticketRecord.szStatus);
        map.put("ticket", availableTicketsCount);
        map.put("action_type", ticketRecord.szActionType);

        map.put("isPrintable", uiIsPrintable);
        map.put("transac_id", ticketRecord.szTransactionID);

        map.put("comp_type", ticketRecord.szCompType);
        map.put("enhancedPrevURL", ticketRecord.EnhancedPreviewURL);
        map.put("enhancedPrevCSS", ticketRecord.EnhancedPreviewCSS);

        // Both "comp_type" and "compType" carry szCompType. Renaming one without the other makes
        // the keys disagree.
        map.put("compType", ticketRecord.szCompType);
        map.put("myofferGameData", ticketRecord.szGameData);
        map.put("rxSmartCode", ticketRecord.szRxSmartCode);
        map.put("printLocation", ticketRecord.szCategory);
        map.put("duid", ticketRecord.szSmartPRNTLocationData);
        map.put("venueid", ticketRecord.szVenueID);
        map.put("validto", ticketRecord.szValidTo);
        map.put("comptags", ticketRecord.szCompTags);
        map.put("tprrefid", ticketRecord.szTPReferenceID);
        return map;
    }
    /**
     * Picks the header mode. Wallet entries come from base64 JSON master data in the
     * "PatronWalletTypeMasterData" preference combined with the base64 JSON balance list passed
     * in.
     */
    void setupPatronWalletHeader(String qrCodeStatus, String pointValue, String patronWalletTypesStr, String patronWalletBalStr) {

        String appSystemID = "";

        if (CommApp.isUserRegistered()) {
            (commApp != null ? commApp.getMemberInfo() : null).ApplyMemberInfoNullCheck();
        }

        if (commApp != null) appSystemID = commApp.getAppSystemId();

        PatronWalletTypesRoot patronWalletTypesRoot = null;
        List<PatronWalletTypes> incomePatronWalletTypes = new ArrayList<>();
        List<PatronWalletTypes> incomePatronWallet = new ArrayList<>();
        String newCap, newURL = "";
        // Reset on every call, so calling again rebuilds the wallet entries instead of appending
        // duplicates.
        patronWalletTypes = new ArrayList<>();
        String patronWalletTypesStrTemp = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("PatronWalletTypeMasterData")).trim();
        if (CommApp.isValidBase64(patronWalletTypesStrTemp)) {
            // An empty preference value skips decoding, leaving the master type list empty.
            if (patronWalletTypesStrTemp.length() > 0) {
                String patronWalletTypesstrDecode = CommApp.decodeFromBase64(patronWalletTypesStrTemp);
                boolean isPatronWalletTypesstrDecodedJSON = CommApp.isValidJSON(patronWalletTypesstrDecode);

                Gson gson = new Gson();
                if (isPatronWalletTypesstrDecodedJSON) {

                    try {
                        patronWalletTypesRoot = gson.fromJson(patronWalletTypesstrDecode, PatronWalletTypesRoot.class);
                    } catch (Exception e) {
                        e.getMessage().toString();
                    }

                    if (patronWalletTypesRoot != null) {
                        incomePatronWalletTypes = com.velverio.api.PatronWalletTypes;
                    }
                }
            }
        }

        if (CommApp.isValidBase64(patronWalletTypesStr)) {
            if (patronWalletTypesStr.length() > 0) {
                String strBalDecode = CommApp.decodeFromBase64(patronWalletTypesStr);
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the generic element type, so Gson builds PatronWalletTypes
                // objects rather than maps.
                Type type = new TypeToken<Collection<PatronWalletTypes>>() {
                }.getType();

                boolean isJSONBalDecode = CommApp.isValidJSON(strBalDecode);
                if (isJSONBalDecode) {
                    incomePatronWallet = gson.fromJson(strBalDecode, type);
                }
            }
        }

        // Wallet entries are built only when both the master types and the balances are non-empty.
        // Otherwise patronWalletTypes stays empty, and an enabled wallet falls back to the points
        // header below.
        if (incomePatronWalletTypes != null && incomePatronWalletTypes.size() > 0 && incomePatronWallet != null && incomePatronWallet.size() > 0) {
            for (PatronWalletTypes patronWallet : incomePatronWallet) {
                PatronWalletTypes patronWalletType = new PatronWalletTypes();
                // Caption and URL come from the master data matched by ID. Only the balance is
                // taken from the incoming entry.
                newCap = getNewListCaption(patronWallet.ID, patronWallet.Cap, incomePatronWalletTypes);
                newURL = getNewListURL(patronWallet.ID, incomePatronWalletTypes);
                patronWalletType.Cap = newCap;
                patronWalletType.URL = newURL;
                patronWalletType.Bal = patronWallet.Bal;
                patronWalletTypes.add(patronWalletType);
            }
        }


        boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
        boolean isPointSystemEnabled = CommApp.isPointsEnabled();
        String pointsEarnedText = "";


        if (isPatronWalletEnabled) {

            if (patronWalletTypes.size() > 0) {

                // Arrows appear only for more than two entries: 3 shows them, 2 hides them.
                // INVISIBLE keeps their layout space.
                if (patronWalletTypes.size() > 2) {
                        imgviewPbArrowBwd.setVisibility(View.VISIBLE);
                        imgviewPbArrowFwd.setVisibility(View.VISIBLE);
                } else {
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);
                }
                isHideBalance = false;

                if (getActivityContext != null) {

                    // ImageLoader is a process-wide singleton, and a second init is ignored until
                    // destroy is called. Destroying first lets this configuration, built with the
                    // current activity, take effect on every call.
                    if (ImageLoader.getInstance().isInited()) {
                        ImageLoader.getInstance().destroy();
                    }

                    // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3. LIFO loads
                    // the most recently requested images first.
                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivityContext)
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory()
                            .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .build();

                    if (config != null)
                        ImageLoader.getInstance().init(config);

                    ImageLoader imageLoader = ImageLoader.getInstance();

                    // One placeholder is used for loading, empty URI and failure.
                    // IN_SAMPLE_POWER_OF_2 decodes images downscaled by powers of two.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.img_prof_qv_de)
                            .showImageForEmptyUri(R.drawable.img_prof_qv_de)
                            .showImageOnFail(R.drawable.img_prof_qv_de)
                            .cacheInMemory(true)
                            .considerExifParams(false)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .displayer(new SimpleBitmapDisplayer())
                            .build();


                    if (headerFrame != null)
                        headerFrame.setVisibility(View.VISIBLE);
                    if (pointsContainer != null)
                        pointsContainer.setVisibility(View.GONE);
                    if (pointsLabel != null)
                        pointsLabel.setVisibility(View.GONE);
                    if (pointsValueText != null)
                        pointsValueText.setVisibility(View.GONE);
                    if (accessPointsContainer != null)
                        accessPointsContainer.setVisibility(View.GONE);
                    if (pointsIcon != null)
                        pointsIcon.setVisibility(View.GONE);

                    if (walletLayout != null)
                        walletLayout.setVisibility(View.VISIBLE);
                    walletLayout.setGravity(Gravity.CENTER);

                    if (walletContainer != null)
                        walletContainer.setVisibility(View.VISIBLE);
                    if (walletListLayout != null)
                        walletListLayout.setVisibility(View.VISIBLE);
                    if (walletImage != null)
                        walletImage.setVisibility(View.VISIBLE);
                    if (walletRecyclerView != null)
                        walletRecyclerView.setVisibility(View.VISIBLE);

                    walletRecyclerView.setHasFixedSize(false);

                    LinearLayoutManager linearLayoutManager = null;
                    if( screenWidth == 720 && screenHeight > 1280 ){
                        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    } else if ( screenWidth == 1080 ){
                        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    } else {
                        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    }


                    walletRecyclerView.setLayoutManager(linearLayoutManager);
                    PatronWallet_HLVAdapter pwa = new PatronWallet_HLVAdapter(getActivityContext, patronWalletTypes, imageLoader, options, true);
                    walletRecyclerView.setAdapter(pwa);

                    hideProfileKeyboard();
                }
            } else {
                // Wallet enabled but no entries built: shows the points header instead.
                isHideBalance = false;
                setPointValue(pointValue);

                // Label precedence is "Access Points", then "My Points", else "POINTS".
                if (Constant.isAppSupportPointsTextAsAccessPoints(appSystemID)) {
                    pointsEarnedText = "Access Points";
                } else if (Constant.isAppSupportPointsTextAsMyPoints(appSystemID)) {
                    pointsEarnedText = "My Points";
                } else {
                    pointsEarnedText = "POINTS";
                }
                pointsLabel.setText(pointsEarnedText);
                if (headerFrame != null)
                    headerFrame.setVisibility(View.VISIBLE);
                if (pointsContainer != null)
                    pointsContainer.setVisibility(View.VISIBLE);
                if (pointsLabel != null)
                    pointsLabel.setVisibility(View.VISIBLE);
                if (pointsValueText != null)
                    pointsValueText.setVisibility(View.VISIBLE);
                if (accessPointsContainer != null)
                    accessPointsContainer.setVisibility(View.VISIBLE);
                if (pointsIcon != null)
                    pointsIcon.setVisibility(View.VISIBLE);

                if (walletLayout != null)
                    walletLayout.setVisibility(View.GONE);
                if (walletContainer != null)
                    walletContainer.setVisibility(View.GONE);
                if (walletListLayout != null)
                    walletListLayout.setVisibility(View.GONE);
                if (walletImage != null)
                    walletImage.setVisibility(View.GONE);
                if (walletRecyclerView != null)
                    walletRecyclerView.setVisibility(View.GONE);

                if (imgviewPbArrowBwd != null)
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                if (imgviewPbArrowFwd != null)
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);
            }
        } else if (!(isPointSystemEnabled)) {

            // Neither wallet nor points is enabled: the balance area is hidden unless the current
            // list supports header buttons.
            if (Constant.isMyOffersListSupportHeaderBtn(currentListSystemID)) {
                isHideBalance = false;
            } else {
                isHideBalance = true;
            }

        } else {
            isHideBalance = false;
            setPointValue(pointValue);

            if (Constant.isAppSupportPointsTextAsAccessPoints(appSystemID))
                pointsEarnedText = "Access Points";
            else if (Constant.isAppSupportPointsTextAsMyPoints(appSystemID))
                pointsEarnedText = "My Points";
            else
                pointsEarnedText = "POINTS";

            pointsLabel.setText(pointsEarnedText);

            if (headerFrame != null) headerFrame.setVisibility(View.VISIBLE);
            if (pointsContainer != null) pointsContainer.setVisibility(View.VISIBLE);
            if (pointsLabel != null) pointsLabel.setVisibility(View.VISIBLE);
            if (pointsValueText != null) pointsValueText.setVisibility(View.VISIBLE);
            if (accessPointsContainer != null) accessPointsContainer.setVisibility(View.VISIBLE);
            if (pointsIcon != null) pointsIcon.setVisibility(View.VISIBLE);

            if (walletLayout != null)
                walletLayout.setVisibility(View.GONE);
            if (walletContainer != null)
                walletContainer.setVisibility(View.GONE);
            if (walletListLayout != null)
                walletListLayout.setVisibility(View.GONE);
            if (walletImage != null)
                walletImage.setVisibility(View.GONE);
            if (walletRecyclerView != null)
                walletRecyclerView.setVisibility(View.GONE);

            if (imgviewPbArrowBwd != null)
                imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
            if (imgviewPbArrowFwd != null)
                imgviewPbArrowFwd.setVisibility(View.INVISIBLE);


        }
        // Every branch above sets isHideBalance. It ends true only when neither wallet nor points
        // is enabled and the current list has no header buttons.
        if (isHideBalance) {
            configureListLayout();
        }
    }
    /**
     * activityInt 1 selects tab two. Any other value, including 2 and 0, selects tab one.
     */
    void updateTabSelection() {

        View tabView = tabOneView;

        if (activityInt == 2 || activityInt == 1) {

            tabView = (activityInt == 1) ? tabTwoView : tabOneView;

        }

        int id[] = {R.id.viewTabOne, R.id.viewTabTwo};

        for (int i = 0; i < id.length; i++) {

            View view = findViewById(id[i]);

            view.setBackgroundColor((tabView.getId() == id[i] ? (getResources().getColor(R.color.tab_selection_color, getTheme())) : (getResources().getColor(R.color.transparent, getTheme()))));

        }
    }
    /**
     * Tab captions come from default shared preferences. A missing key gives empty text.
     */
    void updateTabTexts() {

        CommonListActivity activity = CommonListActivity.getActivityContext;

        if ((activity) != null) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            String tabOneNameStr = prefs.getString("tab_events_text", "");
            String tabTwoNameStr = prefs.getString("tab_offer_text", "");
            handleNullViewAndSetText(tabEventsText,tabOneNameStr);
            handleNullViewAndSetText(tabOffersText,tabTwoNameStr);

        }

    }
    /**
     * Shows the list and hides the header buttons, points and wallet views.
     */
    void showListLayout() {
        handleNullViewAndSetVisibility(headerTextView,View.GONE);
        handleNullViewAndSetVisibility(buttonViewLayout,View.GONE);
        handleNullViewAndSetVisibility(defaultHeaderView,View.VISIBLE);
        handleNullViewAndSetVisibility(emptyMessageView,View.GONE);
        handleNullViewAndSetVisibility(pointsLayout,View.GONE);
        handleNullViewAndSetVisibility(headerFrame,View.GONE);
        handleNullViewAndSetVisibility(pointsContainer,View.GONE);
        handleNullViewAndSetVisibility(pointsLabel,View.GONE);
        handleNullViewAndSetVisibility(pointsValueText,View.GONE);
        handleNullViewAndSetVisibility(accessPointsContainer,View.GONE);
        handleNullViewAndSetVisibility(pointsIcon,View.GONE);
        handleNullViewAndSetVisibility(walletLayout,View.GONE);
        handleNullViewAndSetVisibility(walletContainer,View.GONE);
        handleNullViewAndSetVisibility(walletListLayout,View.GONE);
        handleNullViewAndSetVisibility(walletImage,View.GONE);
        handleNullViewAndSetVisibility(imgviewPbArrowBwd,View.GONE);
        handleNullViewAndSetVisibility(imgviewPbArrowFwd,View.GONE);

        handleNullViewAndSetVisibility(listView,View.VISIBLE);
        handleNullViewAndSetVisibility(listContainer,View.VISIBLE);

        // Height 0 with a weight lets the parent LinearLayout size the list by weight. This is 7.9
        // here, against 6.3 or 4.9 in showOffersListLayout.
        double weight = 7.9;

        String appSystemID = "";
        if (commApp != null) appSystemID = commApp.getAppSystemId();


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) weight);

        if( Constant.isMyOfferListSupportWithPointsAndPatronWallet(appSystemID) || Constant.isMyOffersListSupportPointsLayout(appSystemID)  )
            params.topMargin = convertDpToPixels(5, getActivityContext);

        listContainer.setLayoutParams(params);
    }
    /**
     * Shows the header buttons and the list, and sets the list height weight.
     */
    void showOffersListLayout() {
        buttonViewLayout.setVisibility(View.VISIBLE);
        defaultHeaderView.setVisibility(View.GONE);
        emptyMessageView.setVisibility(View.VISIBLE);

        listView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);

        headerTextView.setVisibility(View.VISIBLE);


        boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
        boolean isPointSystemEnabled = CommApp.isPointsEnabled();
        double weight = 6.3;
        // These checks use currentListSystemID, whereas showListLayout checks the app system id.
        if (Constant.isMyOffersListSupportHeaderBtn(currentListSystemID) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID)) {
            if(isPointSystemEnabled || isPatronWalletEnabled){
                // 4.9 instead of 6.3 gives the list less height when a points or wallet header
                // shares the screen.
                weight =4.9;
            }

            // Wallet views are hidden for these lists even when the wallet is enabled.
            walletLayout.setVisibility(View.GONE);
            walletContainer.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) weight);

        listContainer.setLayoutParams(params);
    }

    /**
     * Matches with equals, and a null s matches a null element.
     */
    public boolean alreadyExists(String s, ArrayList<String> arrayList){
        return arrayList.contains(s);
    }
}

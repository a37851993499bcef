package com.common.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.util.Constant;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements
    View.OnClickListener, View.OnTouchListener {

    /**
     * This holds the most recently created instance and is set on every onCreate, including the
     * restore path.
     */
    public static CommonListActivity getActivityContext;
    private LinearLayout lFooterLay;// footer
    private LinearLayout lContentFooterLay;

    PullToRefreshListView listView;

    LinearLayout emptyLayout;

    /**
     * Each entry is one navigation level. Its keys are prefixed with "l" plus the level number.
     */
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();
    int scrollViewWidth = 0;

    private ImageView headerImage;
    private LinearLayout llCommListContent;
    FrameLayout commListContentFrame;
    private TextView tv_header_1;
    private View headerImageLay;

    CommApp commApp;
    DatabaseHelper databaseHelper;
    ImageLoader imageLoader;
    DisplayImageOptions defaultImageOptions;
    DisplayImageOptions groupHeaderImageOptions;
    String[] documentExtensions;
    int[] screenResolution;
    int screenWidth;
    int screenHeight;
    String emptyItemName = "";
    String backTitle = "";
    boolean isCreated = false;
    boolean levelPushedFlag = false;

    public int activityInt;
    public int itemInt;
    public boolean goToWebFromList = false;
    public boolean refreshPageUponResume = false;

    LinearLayout commonListLayout;
    RelativeLayout listContainer;
    LinearLayout listContainer2;

    TextView headerTextView;
    Button backButton;
    Button headerButton;
    Button viewMoreButton;

    LinearLayout contactUsLayout;

    Button btnFooterPromotions;
    Button btnFooterEvents;
    Button footerProfileButton;
    Button btnFooterOffers;
    Button actionButton2;
    Button footerHomeButton;
    Button btnFooterActivities;
    Button footerMoreButton;
    Button footerContactButton;
    Button footerBookOnlineButton;
    Button btnFooterInfo;
    Button footerFacility6Button;
    Button btnFooterFacility3;
    Button actionButton;

    ImageView emptyImage;

    WebView contactUsWebView;
    ImageView headerInfoImage;
    ImageView headerImage2;
    LinearLayout buttonViewLayout;

    ImageView collageImageOne;
    ImageView collageImageTwo;
    ImageView collageImageThree;

    TextView isCreatedView;

    LinearLayout bottomLayout;
    LinearLayout button2Layout;
    TextView tabEventsText;
    TextView tabOffersText;
    View tabOneView;
    View tabTwoView;
    View testView;

    LinearLayout pointsLayout;
    FrameLayout headerFrame;

    LinearLayout bottomLayoutF;
    RelativeLayout bottomRelativeK;
    LinearLayout bottomLayoutE;
    ImageView bottomImageJ;
    RecyclerView walletRecyclerView;
    public ImageView imgviewPbArrowFwd;
    public ImageView imgviewPbArrowBwd;

    LinearLayout pointsContainer;
    LinearLayout accessPointsContainer;

    TextView pointsLabel;
    TextView bottomTextH;
    ImageView pointsIcon;
    LinearLayout extraCreditLayout;
    TextView extraPointText;
    TextView editExtraPointsText;
    LinearLayout dummyPointsLayout;
    LinearLayout extraCreditContainer;

    LinearLayout dummyLayoutOne;
    LinearLayout dummyLayoutTwo;

    @SuppressLint({"InlinedApi", "WrongViewCast"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commApp = ((CommApp) getApplication());
        getActivityContext = this;

        String currentAppId = "";
        if (commApp != null) {
            currentAppId = commApp.getAppSystemId();
        }
        Constant.isAppSupportFullScreenListPages(currentAppId);


        // When the activity is recreated from saved state, it does not rebuild itself. It stops
        // beacon monitoring, marks that the Bluetooth prompt should be shown again ("PromptForBT"
        // = "1"), and relaunches the app from SplashActivity in a fresh task.
        if (savedInstanceState != null) {
            // added for stopping the listening bluetooth signal or wifi signal
            // while activity is killed
            packageInfo = CommApp.getAppPackageInfo(CommonListActivity.this);
            if (CommApp.beaconManager != null) {
                if (commApp != null)
                    commApp.stopiBeaconManager();
                CommApp.beaconManager = null;
            }
            monitoringTimerProcessFlag = false;
            if (commApp != null) {
                commApp.saveToPref("PromptForBT", "1");
            }

            // to restart app if it is killed while it is in background
            if (getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageInfo.packageName,
                            "com.common.activity.SplashActivity"));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // SplashActivity can read "FromAppRestart" = "1" to tell this relaunch apart
                    // from a normal launch.
                    intent.putExtra("FromAppRestart","1");
                    setIntent(null);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so the app restarts from the splash screen with an empty back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // This return happens whether or not the relaunch started. On this path none of the
            // views, the image loader or navigationStack are set up below.
            return;
        }

        //only when this page is created for the first time -- not when it is sleeping in background
        CommApp.isMemberPageFromHome = false;
        CommApp.isVenuePage = false;
        CommApp.isPreferencesPage = false;

        databaseHelper = new DatabaseHelper(getActivityContext);
        commApp = ((CommApp) getApplication());
        CommApp.isOnCreate = false;

        refreshPageUponResume = false;
        goToWebFromList = false;

        // Both flags start true. levelPushedFlag may be cleared again below for activity id 7.
        isCreated = true;
        levelPushedFlag = true;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivityContext);



        if(commApp!=null){
            commApp.hideKeyBoard(getActivityContext);
        }



        // The shared ImageLoader is destroyed first so that the init call below applies this
        // screen's configuration instead of keeping the earlier one.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // LIFO order loads the most recently requested images first, which suits fast list
        // scrolling. Thread priority is two steps below normal.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivityContext).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();

        // Items with a missing or failed image show the default background. The group header
        // options below show nothing in those cases.
        defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_bg_default)
                .showImageForEmptyUri(R.drawable.img_bg_default)
                .showImageOnFail(R.drawable.img_bg_default).cacheInMemory(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new SimpleBitmapDisplayer()).build();

        groupHeaderImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null).showImageOnFail(null)
                .cacheInMemory(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new SimpleBitmapDisplayer()).build();

        setContentView(R.layout.activity_common_list);


        // The match against these extensions is case-sensitive, so both the lower-case and
        // upper-case forms are listed. A mixed-case extension such as ".Pdf" matches neither form.
        documentExtensions = new String[] {".pdf",".txt",".doc",".docx",".xls",".xlsx",".ppt",".pptx",".xps",".pages",".psd",".tiff",".ai",
                ".dxf",".svg",".eps",".ps",".ttf",".otf",".PDF",".TXT",".DOC",".DOCX",".XLS",".XLSX",".PPT",".PPTX",".PAGES",".PSD",".TIFF",".AI",
                ".DXF",".SVG",".EPS",".PS",".TTF",".OTF",".XPS"};

        RXProgressDialog progressDialog = new RXProgressDialog(getActivityContext);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait");

        if (getIntent().hasExtra("title-string")) {
            getIntent().getStringExtra("title-string");
        }

        if (commApp != null) {
            screenResolution = commApp.screenResolution(getActivityContext);

        }
        // screenResolution holds the width at index 0 and the height at index 1.
        screenWidth = screenResolution[0];
        screenHeight = screenResolution[1];
        // The list navigation in Util runs only when the screen was not opened with
        // "isMoreViaNavigation".
        if(!getIntent().hasExtra("isMoreViaNavigation")){
            com.product.util.Util.sharedInstance(getActivityContext).goList();
        }

        // Both ids default to -1 when the intent does not carry them.
        activityInt = getIntent().getIntExtra("activity-id", -1);
        itemInt = getIntent().getIntExtra("item-id", -1);



        // For activity id 7, opening from profile navigation or from home leaves levelPushedFlag
        // false. Either extra must equal "1" to have this effect.
        if(activityInt == 7 ){
            if(getIntent().hasExtra("isMoreViaProfileNavigation") && getIntent().getStringExtra("isMoreViaProfileNavigation").equals("1") ){
                levelPushedFlag= false;
            }

            if(getIntent().hasExtra("isMoreFromHome") && getIntent().getStringExtra("isMoreFromHome").equals("1")){
                levelPushedFlag= false;

            }
        }




        headerImageLay = findViewById(R.id.header_with_image);
        headerImage = findViewById(R.id.header_image);
        tv_header_1 = findViewById(R.id.tv_header_1);

        headerLay = findViewById(R.id.lay_header);
        lContentFooterLay = findViewById(R.id.content_footer_lay);
        lFooterLay = findViewById(R.id.lay_footer);

        listView = findViewById(R.id.lv_commonlist);
        commonListLayout = findViewById(R.id.ll_common_list);
        listContainer = findViewById(R.id.rl_comm_list);

        listContainer2 = findViewById(R.id.ll_List_parent);
        commListContentFrame =findViewById(R.id.flCommListContent);
        llCommListContent  =findViewById(R.id.llCommListContent);

        headerTextView = findViewById(R.id.tv_header);
        backButton = findViewById(R.id.btn_back);
        headerButton = findViewById(R.id.btn_header);
        viewMoreButton = findViewById(R.id.view_more);

        emptyLayout = findViewById(R.id.lay_activities);
        contactUsLayout = findViewById(R.id.lay_contactus);

        btnFooterPromotions = findViewById(R.id.btn_footer_promotions);
        btnFooterEvents = findViewById(R.id.btn_footer_events);
        footerProfileButton = findViewById(R.id.btn_footer_profile);
        btnFooterOffers = findViewById(R.id.btn_footer_offers);
        actionButton2 = findViewById(R.id.btn_footer_products);
        footerHomeButton = findViewById(R.id.btn_footer_home);
        btnFooterActivities = findViewById(R.id.btn_footer_activities);
        footerMoreButton = findViewById(R.id.btn_footer_more);
        footerContactButton = findViewById(R.id.btn_footer_contact);
        footerBookOnlineButton = findViewById(R.id.btn_footer_bookonline);
        btnFooterInfo = findViewById(R.id.btn_footer_info);
        footerFacility6Button = findViewById(R.id.btn_footer_facility6);
        btnFooterFacility3 = findViewById(R.id.btn_footer_facility3);
        actionButton = findViewById(R.id.btn_footer_facility4);

        emptyImage = findViewById(R.id.iv_pull_refresh);

        contactUsWebView = findViewById(R.id.wv_contactus);
        headerInfoImage = findViewById(R.id.imgHeaderInfo);
        headerImage2 = findViewById(R.id.imgShareLink);
        imgHeaderMore = findViewById(R.id.imgHeaderMore);
        buttonViewLayout = findViewById(R.id.llBtnView);


        collageImageOne = findViewById(R.id.clImgOne);
        collageImageTwo = findViewById(R.id.clImgTwo);
        collageImageThree = findViewById(R.id.clImgThree);

        isCreatedView = findViewById(R.id.tvNoClaimedOffers);


        tabViewLayout = findViewById(R.id.llTabView);
        bottomLayout = findViewById(R.id.llTabOne);
        button2Layout = findViewById(R.id.llTabTwo);
        tabEventsText = findViewById(R.id.tvTabOne);
        tabOffersText= findViewById(R.id.tvTabTwo);
        tabOneView = findViewById(R.id.viewTabOne);
        tabTwoView = findViewById(R.id.viewTabTwo);
        testView = findViewById(R.id.testV);


        pointsLayout = findViewById(R.id.llMyPoints);
        headerFrame = findViewById(R.id.flPointsOrWallet);

        bottomLayoutF = findViewById(R.id.llPatronWallet);
        bottomRelativeK = findViewById(R.id.rlPatronWallet);
        bottomLayoutE = findViewById(R.id.llRefreshWallet);
        bottomImageJ = findViewById(R.id.imgViewRefreshWallet);
        walletRecyclerView = findViewById(R.id.recycler_viewWallet);
        imgviewPbArrowFwd = findViewById(R.id.imgPbArrow_Fwd);
        imgviewPbArrowBwd = findViewById(R.id.imgPbArrow_Bwd);

        pointsContainer = findViewById(R.id.llPoints);
        accessPointsContainer = findViewById(R.id.llRefreshPoints);

        pointsLabel = findViewById(R.id.point);
        bottomTextH = findViewById(R.id.edit_points);
        pointsIcon = findViewById(R.id.imgViewRefreshPoints);
        extraCreditLayout = findViewById(R.id.llExtraCredit);
        extraPointText = findViewById(R.id.extra_point_text);
        editExtraPointsText = findViewById(R.id.edit_exrta_points);
        dummyPointsLayout = findViewById(R.id.llDummyPoints);
        extraCreditContainer = findViewById(R.id.llPointsandExtra);

        dummyLayoutOne = findViewById(R.id.llD1);
        dummyLayoutTwo = findViewById(R.id.llD2);

        horizontalScrollView = findViewById(R.id.h_scroll_view);
        if(Constant.isAppSupportFooterWithScrolling(currentAppId)) {
            // The listener removes itself on its first call, so this block runs once, after the
            // first layout pass, when the scroll view has a real width.
            horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Remove the listener to avoid multiple calls
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                    // Pad both sides by half the screen width
                    int paddingPx = (getResources().getDisplayMetrics().widthPixels / 2);
                    horizontalScrollView.setPadding(paddingPx, 0, paddingPx, 0);
                    horizontalScrollView.setClipToPadding(false);


                    scrollViewWidth = horizontalScrollView.getWidth();
                    int enabledButton = CommApp.getUtilEnabledButton();
                    // footerButtonArray and llFooterBtnArray are read by the same index, so they
                    // must have the same length and order. The position passed on is one-based: i
                    // = 0 gives 1.
                    for (int i = 0; i < footerButtonArray.length; i++) {
                        final Button b = findViewById(footerButtonArray[i]);
                        final LinearLayout l = findViewById(llFooterBtnArray[i]);
                        // Only the button whose view id equals the stored enabled id is drawn as
                        // selected and scrolled into place. Every other button is set to normal.
                        if (enabledButton == footerButtonArray[i]) {
                            b.setClickable(true);
                            setFooterButtonClicked(b, l, i + 1, horizontalScrollView);
                        } else {
                            setFooterButtonNormal(b, l, i + 1);
                        }
                    }
                }
            });
        }

        // The enabled footer button is set or reset before the footer click handlers are attached.
        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
        BaseActivity.getActivityContext.loadFooterClick(this);

        if (commApp != null){
            commApp.getDafAlone();
        }

        if (!CommApp.isGameView) {
            setFloatingActionButton();
        }



        listView.setDividerDrawable(null);

        // hide the tab layout
        if(Constant.isAppSupportTabViewInList(currentAppId)){
            tabViewLayout = findViewById(R.id.llTabView);
            tabViewLayout.setVisibility(View.GONE);
        }

        headerButton.setVisibility(View.INVISIBLE);

        backButton.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);


        CommApp.loadCommAppJNILib();

        BaseActivity.getActivityContext.setFooterText(); // set footer


        if (getIntent().hasExtra("title-string")) {
            emptyItemName = getIntent().getStringExtra("title-string");
        }

        // The header uses the "title-string" extra, or an empty string if it is absent. Activity
        // ids 9 and 14 override it with the contact-us and direct-link tab texts.
        headerText = emptyItemName;
        if(activityInt==9){
            headerText = CommApp.tab_contactUs_text;
        } else if(activityInt==14){
            headerText =CommApp.tab_directLink_text;
        }

        setHeaderText(getActivityContext, headerText);

        if(savedInstanceState==null){
            // The back button text is "Home" unless the intent supplies a non-null "backTitle".
            backTitle = "Home";
            if (getIntent().hasExtra("")) {
                if (getIntent().getStringExtra("backTitle") != null) {
                    backTitle = getIntent().getStringExtra("backTitle");
                }

            }
            BaseActivity.getActivityContext.setBackButtonText(backButton,backTitle);

            HashMap<String, Object> levelHashmap = new HashMap<>();

            String curSysId = "";
            if(commApp!= null){
                curSysId = commApp.getCurrAppSystemId();
            }
            // For items 89, 51, 34 and 88, when the app supports footer items for main and sub
            // systems, the level's system id is replaced. Item 88 uses the main app system id. The
            // others use the stored "SelectedVenue", with null turned into an empty string. All
            // other items keep the current system id.
            if (Constant.isAppSupportFooterItemsForMainAndSubSystems(currentAppId) && (itemInt ==89 || itemInt ==51  || itemInt ==34 || itemInt ==88)) {
                if(itemInt ==88){
                    curSysId =commApp.getAppSystemId()  ;
                } else {
                    curSysId =CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("SelectedVenue")) ;
                }

            }

            // A level number is the stack size plus one at the time of the push. On first creation
            // the stack is empty, so the level is 1 and the keys are "l1activityInt", "l1itemInt",
            // "l1back-title" and so on.
            int currentLevel= navigationStack.size()+1;
            // The level is stored as a String, while activityInt, itemInt and last_selected_pos
            // are stored as Integers. Code that reads these entries has to cast to the matching
            // types.
            levelHashmap.put("level",""+currentLevel);
            levelHashmap.put("l"+currentLevel+"activityInt",activityInt);
            levelHashmap.put("l"+currentLevel+"itemInt",itemInt);
            levelHashmap.put("l"+currentLevel+"back-title",""+backTitle);
            levelHashmap.put("l"+currentLevel+"header-title",""+emptyItemName);
            // A new level starts with its selected position at the top of the list.
            levelHashmap.put("l"+currentLevel+"last_selected_pos",0);
            levelHashmap.put("l"+currentLevel+"system",curSysId);

            navigationStack.add(levelHashmap);

        } else {
            CommApp.tab_myOffer_text = savedInstanceState.getString("tab_myOffer_text");
            CommApp.tab_events_text = savedInstanceState.getString("tab_events_text");
            CommApp.tab_activities_text = savedInstanceState.getString("tab_activities_text");
            CommApp.tab_more_text = savedInstanceState.getString("tab_more_text");

            navigationStack = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("loadedListPageStack");


        }

        // These two refresh icons share one handler, which reloads both points and wallet. The
        // null checks allow layouts that do not include these views.
        if(bottomImageJ!=null) {
            bottomImageJ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshPointsAndWallet();
                }
            });
        }

        if(pointsIcon!=null) {
            pointsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshPointsAndWallet();
                }
            });
        }

        // The last argument is 1 only for activity id 8 and 0 for every other id.
        loadListData(false, false, activityInt != 8 ? 0:1);
    }

}

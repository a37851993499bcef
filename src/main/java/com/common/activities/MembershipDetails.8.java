package com.common.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;
import com.game.classes.ComInterfaces;
import com.game.classes.PatronItems;
import com.github.mikephil.charting.data.Entry;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.toggle.widget.LabeledSwitch;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.MessageDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.util.ArrayList;
import velverio.patron.common.R;

/**
 * This is the member profile page. It shows name, tier, points or wallet, QR code and photo, and
 * lets email and mobile phone be edited inline or in a popup, optionally behind a PIN validation
 * web page. Which views exist depends on the layout chosen from the app system ID flags, so many
 * view fields can be null. The layout-change listener interface is here because the renew,
 * update-profile and play-game buttons register this activity as their listener.
 */
public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * This is assigned first thing in onCreate and then used as the Context for the database
     * helper, preferences, image loader and dialogs, so it must be set before any of those are
     * created.
     */
    public static MembershipDetails getActivityContext;
    Button renewNowButton;
    Button extraBtn;
    View photoIconView;
    LinearLayout memIdAndCardLayout;
    Button cancelButton;
    Intent cameraIntent;
    LinearLayout cameraOptionLay;
    EditText emailEditText;
    Intent cameraIntent2;
    LinearLayout extraInfoLay;
    EditText mobileEditText;
    ImageView phoneEditIcon;
    TextView fullNameText;
    ImageView editPhotoIcon;
    TextView tierLevelText;
    ImageView extraIconView;
    TextView pointsText;
    ImageView profileTierInfoIcon;
    TextView expiryDateText;
    ImageView profileWalletIcon;
    TextView memberIdText;
    int[] screenSize;
    ImageView playGameIcon;
    TextView headerText;
    int screenWidth;
    TextView expiryLabelOne;
    TextView nextTierLevelText;
    int screenHeight;
    TextView expiryLabelTwo;
    TextView countryLabel;
    int deviceDpi;
    FrameLayout photoFrameOne;
    TextView occupationLabel;
    int usableHeightDp;
    FrameLayout photoFrameTwo;
    TextView remarksLabel;
    SharedPreferences appPrefs;
    FrameLayout photoFrameThree;
    TextView pointText;
    FrameLayout photoFrameFour;
    TextView joinDateLabel;
    MemberInfo memberInfo;
    LinearLayout photoSelectionLayout;
    LinearLayout walletParentLayout;
    LinearLayout detailsLayoutOne;
    TextView becomeMemberTitleText;
    LinearLayout bottomLayout;
    LinearLayout detailsLayoutTwo;
    TextView becomeMemberMessageText;
    LinearLayout tierAdditionalLayout;
    LinearLayout cameraLayout;
    TextView joinTitleText;
    LinearLayout joinNowLayout;
    LinearLayout detailsLayoutFour;
    TextView subClubTitleText;
    ImageView walletIcon;
    LinearLayout detailsLayoutFive;
    TextView memberSubClubText;
    RelativeLayout tierBadgeLayout;
    LinearLayout pointsDetailLayout;
    LinearLayout profileJoinLayout;
    RecyclerView walletRecyclerView;
    LinearLayout detailsLayoutSeven;
    LinearLayout memberInfoLayout;
    EditText editedEmailEdit;
    LinearLayout detailsLayoutEight;
    LinearLayout joinNowLayout2;
    EditText editedPhoneEdit;
    RelativeLayout itemsLayout;
    LinearLayout slideLayout;
    Button joinNowButton;
    LinearLayout qrLayout;
    LinearLayout menuRightLayout;
    ImageView joinIcon;
    RelativeLayout photoLayout;
    ImageView slideButtonImage;
    LinearLayout profileQvsContainer;
    ImageView editIcon;
    public View emailOnLay;
    public LabeledSwitch emailSwitch;
    public LabeledSwitch emailSwitchGame;
    public ExpandableListView expandableListView;
    LinearLayout newPointsLayout;
    ImageButton slideImageButton;
    LinearLayout pinValidationLayout;
    CommApp commApp;
    LinearLayout profileRelayLayoutSeven;
    Button slideButton;
    WebView pinValidationWebView;
    DatabaseHelper databaseHelper;
    LinearLayout expiryLayout;
    FrameLayout editIconFrame;
    ImageLoader imageLoader;
    LinearLayout infoLayout;
    FrameLayout guestTierBarLayout;
    private ImageView imgEditProfile;
    public ImageView imgRefreshPoints;
    DisplayImageOptions logoImageOptions;
    LinearLayout photoLayout2;
    FrameLayout qrCodeFrame;
    DisplayImageOptions bannerImageOptions;
    LinearLayout cameraGalleryInnerLayout;
    FrameLayout photoOuterFrame;
    Button confirmButton;
    View dummyView1;
    public LinearLayout llMemCardExpiryTierInfo;
    public LinearLayout llPhoneEmail;
    public LinearLayout llPhotoAndIcon;
    public LinearLayout llTierExpiryDate;
    Button facility6Button;
    View dummyView2;
    public LabeledSwitch mailSwitch;
    Button facility3Button;
    View dummyView3;
    Button closeButton;
    ImageView profileImage;
    Button activitiesFooterButton;
    ImageView cameraIcon;
    private FrameLayout.LayoutParams params;
    public View postOnLay;
    SharedPreferences prefs;
    private View profileEditLay;
    public LabeledSwitch promoSwitch;
    public LinearLayout promotionLay;
    Button eventsFooterButton;
    ImageView galleryIcon;
    Button promotionsFooterButton;
    ImageView flagIcon;
    Button actionButton;
    ImageView pointsIcon;
    ArrayList<Entry> chartEntries;
    BiometricPrompt.PromptInfo biometricPromptInfo;
    public LinearLayout smsEmailMailLay;
    public LinearLayout smsEmailayGame;
    public View smsOnLay;
    public LabeledSwitch smsSwitch;
    public LabeledSwitch smsSwitchGame;
    public Spinner spinLanguage;
    Button offersFooterButton;
    ImageView editIcon2;
    public TextView tvRefreshPoints;
    Button productsFooterButton;
    ImageView deleteIcon;
    public boolean up_click;
    Button callButton;
    ImageView infoIcon;
    public View viewPhotoSection;
    Button updateProfileButton;
    ImageView guestQrImage;
    public View wantReceivePromoLay;
    Button backButton2;
    ImageView cardImage;
    Button profileQvButton;
    Button historyButton;
    TextView renewText;
    /**
     * This holds the phone text just before the latest edit. It is written in beforeTextChanged
     * and read in afterTextChanged. The inline and popup phone watchers share this one field, so
     * an edit in either overwrites it.
     */
    String pendingEmptyText = "";
    boolean galleryRequested;
    public boolean isToRefreshProfData;
    boolean isPanelExpanded;
    boolean isEmailChecked;
    boolean fromHome;
    String backButtonLabel;
    /**
     * The phone formatters set this to "+1 " when a bare "+1" is expanded.
     */
    String pendingDisplayName;
    int scrollViewWidth;
    ArrayList<PatronItems> patronItemList;
    boolean isPatronItemsLoaded;
    String tierInfoTitle;
    int tierInfoIndexOne;
    int tierInfoIndex;
    String currentLanguageCode;

    /**
     * The lint suppression covers the pin validation web view, which enables JavaScript below.
     * onCreate picks a layout, looks up views, retunes layout weights per screen, applies the
     * per-app flags and wires every listener, in that order. Later steps rely on the views found
     * earlier.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityContext = this;
        commApp = (CommApp) getApplication();
        String appSystemId = commApp.getAppSystemId();
        // A non-null saved state means the system recreated this page. The page is not rebuilt;
        // the app restarts from the splash screen, and the method returns before setContentView,
        // so no view field is set on this path.
        if (savedInstanceState != null) {
            // the activity was recreated by the system: restart the app from the splash screen
            appPackageInfo = CommApp.getAppPackageInfo(this);
            // The beacon manager is stopped and cleared before the restart, so the fresh launch
            // starts without the old instance.
            if (CommApp.beaconManager != null) {
                if (commApp != null) {
                    commApp.stopiBeaconManager();
                }
                CommApp.beaconManager = null;
            }
            BaseActivity.monitoringTimerProcessFlag = false;
            commApp.saveToPref("PromptForBT", "1");
            // The restart needs a launch intent for the package. Without one, or when the splash
            // activity is not found, finish() is not reached, and the method still returns here.
            if (getPackageManager().getLaunchIntentForPackage(appPackageInfo.packageName) != null) {
                try {
                    Intent mainIntent = new Intent();
                    mainIntent.setComponent(new ComponentName(appPackageInfo.packageName, "com.common.activity.SplashActivity"));
                    mainIntent.setAction(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.putExtra("FromAppRestart", "1");
                    setIntent(null);
                    // NEW_TASK with CLEAR_TASK makes the splash screen the root of a fresh task
                    // and removes this page and everything beneath it.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                }
            }
            return;
        }
        if (HomeActivity.isForBeacon) {
            HomeActivity.isForBeacon = false;
        }
        // When the profileclick extra is present, its value is kept as the current language code.
        if (getIntent().hasExtra("profileclick") == true) {
            currentLanguageCode = getIntent().getStringExtra("profileclick");
        }
        // The refresh flags start cleared on every creation; the renew handlers set
        // isToRefreshProfData again.
        isToRefreshProfData = false;
        istoRefreshProfileQVs = false;
        CommApp.isHomeFromProfilePageVia723 = true;
        CommApp.isVenuePage = false;
        CommApp.isPreferencesPage = false;
        memberInfo = commApp.getMemberInfo();
        String szMemberId = CommApp.ReplaceNullsWithEmpty(memberInfo.szMemberID);
        // A null member ID becomes an empty string first, so a member record without an ID is
        // treated as a guest.
        boolean isMember = szMemberId.length() != 0;
        // The inflated layout decides which of the findViewById calls below find a view. An ID
        // absent from the chosen layout leaves its field null.
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            int hwLayout = R.layout.activity_myprofile_new;
            if (!isMember) {
                hwLayout = R.layout.activity_myprofile_new_guest;
            }
            setContentView(hwLayout);
        } else {
            setContentView(R.layout.activity_myprofile);
        }
        databaseHelper = new DatabaseHelper(MembershipDetails.getActivityContext);
        appPrefs = PreferenceManager.getDefaultSharedPreferences(MembershipDetails.getActivityContext);
        CommApp.isOnCreate = false;

        hideProfileKeyboard();
        clearNotification();
        commApp.m_SelectedItemType = 0;
        fullNameText = findViewById(R.id.tv_membername);
        tierLevelText = findViewById(R.id.tv_tierlevel);
        expiryDateText = findViewById(R.id.tv_expirydate);
        expiryLayout = findViewById(R.id.llExpiry);
        countryLabel = findViewById(R.id.tvExpiry);
        pointsText = findViewById(R.id.edit_points);
        nextTierLevelText = findViewById(R.id.tv_next_tier_level);
        occupationLabel = findViewById(R.id.select_photo);
        remarksLabel = findViewById(R.id.take_photo);
        joinDateLabel = findViewById(R.id.renew_option);
        pointText = findViewById(R.id.point);
        memberIdText = findViewById(R.id.MemberID);
        headerText = findViewById(R.id.tv_header);
        renewText = findViewById(R.id.tvRenew);

        emailEditText = findViewById(R.id.edit_email);
        mobileEditText = findViewById(R.id.edit_phone);
        EditText postalCodeEdit = findViewById(R.id.edit_postal_code);
        imgEditProfile = findViewById(R.id.img_editProfile);
        profileImage = findViewById(R.id.img_Profile);
        profileEditLay = findViewById(R.id.profile_edit_lay);
        Button profileEditClose = findViewById(R.id.edit_profile_close);
        Button profileSave = findViewById(R.id.profile_save);
        editedEmailEdit = findViewById(R.id.edited_email);
        editedPhoneEdit = findViewById(R.id.edited_phone);
        spinLanguage = findViewById(R.id.spinner_language);
        wantReceivePromoLay = findViewById(R.id.want_receive_button_lay);
        smsOnLay = findViewById(R.id.sms_on_lay);
        emailOnLay = findViewById(R.id.email_on_lay);
        postOnLay = findViewById(R.id.post_on_lay);
        promoSwitch = findViewById(R.id.switch_want_on);
        smsSwitch = findViewById(R.id.switch_sms_on);
        emailSwitch = findViewById(R.id.switch_email_on);
        mailSwitch = findViewById(R.id.switch_mail_on);
        emailSwitchGame = findViewById(R.id.switch_email_game_on);
        smsSwitchGame = findViewById(R.id.switch_sms_game_on);

        smsEmailMailLay = findViewById(R.id.sms_email_mail_lay);
        promotionLay = findViewById(R.id.promotion_lay);
        smsEmailayGame = findViewById(R.id.sms_email_layGame);

        // Without rounded photo support, the square photo view replaces the rounded one found
        // above, so profileImage always points at the view in use.
        if (!Constant.isAppSupportRoundedProfilePhoto(appSystemId)) {
            profileImage = findViewById(R.id.imgv_myprofile);
        }
        cameraIcon = findViewById(R.id.imgv_camera);
        galleryIcon = findViewById(R.id.imgv_gallery);
        flagIcon = findViewById(R.id.imgv_flag);
        infoIcon = findViewById(R.id.imgQRCode);
        pointsIcon = findViewById(R.id.imgv_renewoption);
        guestQrImage = findViewById(R.id.imgQRCodeCenter);
        cardImage = findViewById(R.id.imgViewCard);
        editIcon2 = findViewById(R.id.imgHeaderInfo);
        deleteIcon = findViewById(R.id.imgShareLink);
        imgHeaderMore = findViewById(R.id.imgHeaderMore);
        imgHeaderHome = findViewById(R.id.imgHeaderHome);
        updateProfileButton = findViewById(R.id.update_profile);
        backButton2 = findViewById(R.id.btn_back);
        confirmButton = findViewById(R.id.btn_footer_contact);
        activitiesFooterButton = findViewById(R.id.btn_footer_activities);
        promotionsFooterButton = findViewById(R.id.btn_footer_promotions);
        eventsFooterButton = findViewById(R.id.btn_footer_events);
        actionButton = findViewById(R.id.btn_footer_profile);
        offersFooterButton = findViewById(R.id.btn_footer_offers);
        productsFooterButton = findViewById(R.id.btn_footer_products);
        callButton = findViewById(R.id.btn_footer_home);
        profileQvButton = findViewById(R.id.btnProfileQv);
        renewNowButton = findViewById(R.id.btnRenewNow);
        facility6Button = findViewById(R.id.btn_footer_facility6);
        facility3Button = findViewById(R.id.btn_footer_facility3);
        closeButton = findViewById(R.id.btn_footer_facility4);
        photoSelectionLayout = findViewById(R.id.ll_cameragallery);
        detailsLayoutOne = findViewById(R.id.MemberDetails);
        cameraLayout = findViewById(R.id.ll_camera);
        detailsLayoutFour = findViewById(R.id.ll_gallery);
        detailsLayoutFive = findViewById(R.id.root_myprofile);
        pointsDetailLayout = findViewById(R.id.llPoints);
        cancelButton = findViewById(R.id.btn_get_points);
        profileRelayLayoutSeven = findViewById(R.id.ll_renewoption);
        infoLayout = findViewById(R.id.ll_PhotoSectionLayout);
        photoLayout2 = findViewById(R.id.llPhotoLayoutRoot);
        cameraGalleryInnerLayout = findViewById(R.id.ll_cameragalleryInnerLayout);
        photoOuterFrame = findViewById(R.id.flPhotoOuter);
        dummyView1 = findViewById(R.id.dummyV1);
        dummyView2 = findViewById(R.id.dummyV2);
        dummyView3 = findViewById(R.id.dummyV3);
        slideButtonImage = findViewById(R.id.imgView_slide);
        slideImageButton = findViewById(R.id.imgBtn_slide);
        slideButton = findViewById(R.id.btn_slide);
        slideLayout = findViewById(R.id.ll_tierInfo);
        itemsLayout = findViewById(R.id.rlProfileQvs);

        // These views are looked up only for the new profile layout. Under the old layout every
        // field assigned in this block stays null.
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            detailsLayoutTwo = findViewById(R.id.llUpMemDetails);

            photoIconView = findViewById(R.id.viewQrCodeLeftLayout);
            newPointsLayout = findViewById(R.id.llRefreshPoints);
            detailsLayoutSeven = findViewById(R.id.llPointsRefresh);
            detailsLayoutEight = findViewById(R.id.llPointsNew);
            imgRefreshPoints = findViewById(R.id.imgViewRefresh);
            photoLayout = findViewById(R.id.flProfilePhoto);
            profileQvsContainer = findViewById(R.id.llProfileQvs);
            editIconFrame = findViewById(R.id.flEditIcon);
            editIcon = findViewById(R.id.imageEditIcon);

            // When there is neither an update button nor a popup edit icon, editIcon is the inline
            // edit/save toggle, and its content description switches between "edit" and "save"
            // together with its image.
            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
                editIcon.setContentDescription("edit");

            guestTierBarLayout = findViewById(R.id.llMemCardRefresh);

            qrLayout = findViewById(R.id.llQr);
            joinNowLayout2 = findViewById(R.id.llJoinNow);
            becomeMemberTitleText = findViewById(R.id.tvBecomeMemberTitle);
            becomeMemberMessageText = findViewById(R.id.tvBecomeMemberMessage);

            memberInfoLayout = findViewById(R.id.llMemberSubClubs);
            subClubTitleText = findViewById(R.id.sub_Club_Title);
            memberSubClubText = findViewById(R.id.tvMemberSubClub);
            profileJoinLayout = findViewById(R.id.llProfileJoin);
            joinIcon = findViewById(R.id.imgMyProfileJoin);
            joinTitleText = findViewById(R.id.tvTitleMyProfileJoin);
            historyButton = findViewById(R.id.btnProfQv_RedeemPtsJn);
        }
        imgGameIcon = findViewById(R.id.imgGameIcon);
        qrCodeFrame = findViewById(R.id.llQrCode);
        memIdAndCardLayout = findViewById(R.id.llMemIDAndCard);
        editPhotoIcon = findViewById(R.id.imgUpdateEmail);
        phoneEditIcon = findViewById(R.id.imgUpdatePhone);
        cameraOptionLay = findViewById(R.id.llPlayGame);
        extraInfoLay = findViewById(R.id.llUpdateProfile);
        extraIconView = findViewById(R.id.imgUpdateProfile);
        extraBtn = findViewById(R.id.play_game);
        expiryLabelOne = findViewById(R.id.tvPlayGame);
        expiryLabelTwo = findViewById(R.id.tvUpdateProfile);
        imgProfileHeaderMore = findViewById(R.id.imgProfileMore);
        profileTierInfoIcon = findViewById(R.id.imgProfileTierInfo);
        profileWalletIcon = findViewById(R.id.imgProfileWallet);
        playGameIcon = findViewById(R.id.imgPlayGame);
        photoFrameOne = findViewById(R.id.flProfileTierInfo);
        photoFrameTwo = findViewById(R.id.flProfileWallet);
        photoFrameThree = findViewById(R.id.flPlayGame);

        walletParentLayout = findViewById(R.id.llWalletParent);
        bottomLayout = findViewById(R.id.llWalletRefresh);
        walletIcon = findViewById(R.id.imgViewWalletRefresh);
        tierBadgeLayout = findViewById(R.id.rlWallet);
        walletRecyclerView = findViewById(R.id.recycler_viewWallet);
        photoFrameFour = findViewById(R.id.flPointsOrWallet);

        menuRightLayout = findViewById(R.id.llMenuRight);
        expandableListView = findViewById(R.id.expandableListView);
        tierAdditionalLayout = findViewById(R.id.llTierLevel);
        joinNowLayout = findViewById(R.id.llNMC);
        joinNowButton = findViewById(R.id.btnJoinNow);
        pinValidationLayout = findViewById(R.id.llWebViewPV);
        pinValidationWebView = findViewById(R.id.webViewPV);
        horizontalScrollView = findViewById(R.id.h_scroll_view);
        llMemCardExpiryTierInfo = (LinearLayout) findViewById(R.id.llMemCardExpiryTierInfo);
        llPhoneEmail = (LinearLayout) findViewById(R.id.llPhoneEmail);
        llPhotoAndIcon = (LinearLayout) findViewById(R.id.llPhotoAndIcon);
        llTierExpiryDate = (LinearLayout) findViewById(R.id.llTierExpiryDate);
        viewPhotoSection = (View) findViewById(R.id.viewPhotoSection);

        prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE); // getting shared preferences
        setupBiometricPrompt();

       // Settings for the PIN validation page. JavaScript and DOM storage are on for the page
       // itself. File-URL pages get no file-URL or universal cross-origin access, and no new
       // windows can be opened.
       if(Constant.isAppSupportMemberPinValidation(appSystemId)){
           pinValidationLayout.setBackgroundResource(R.drawable.img_splash_quick);
           pinValidationWebView.setBackgroundResource(R.drawable.img_splash_quick);
           // The transparent colors come after the drawables, and setBackgroundColor replaces a
           // non-color background with a color one, so both views end up transparent.
           pinValidationWebView.setBackgroundColor(0x00000000);
           pinValidationLayout.setBackgroundColor(0x00000000);
           pinValidationWebView.getSettings().setJavaScriptEnabled(true);
           // A cached copy is used whenever one exists, so the page still loads without a network
           // once it has been fetched.
           pinValidationWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
           pinValidationWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
           pinValidationWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
           pinValidationWebView.getSettings().setAllowFileAccess(true);
           pinValidationWebView.setHorizontalScrollBarEnabled(false);
           pinValidationWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
           pinValidationWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
           pinValidationWebView.getSettings().setDomStorageEnabled(true);
           pinValidationWebView.getSettings().setSupportMultipleWindows(false);
           pinValidationWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
           // This setting exists only from API 26, hence the version check.
           if(Build.VERSION.SDK_INT >= 26) {
               pinValidationWebView.getSettings().setSafeBrowsingEnabled(true);
           }
           pinValidationWebView.getSettings().setUseWideViewPort(false);
           pinValidationWebView.getSettings().setAllowContentAccess(true);
           pinValidationWebView.getSettings().setAllowFileAccessFromFileURLs(false);
           pinValidationWebView.getSettings().setLoadsImagesAutomatically(true);
           pinValidationWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
       }
       if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
           bindLanguageSpinnerAndPromoToggles();
       }
        if(Constant.isAppSupportFooterWithScrolling(appSystemId)) {
            //divide the screen in two halves
            ViewTreeObserver vto = horizontalScrollView.getViewTreeObserver();
            // This runs once, on the first layout pass, when the scroll view has a width. The
            // listener removes itself straight away, so later layouts do not re-center the footer.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int displayWidth = getResources().getDisplayMetrics().widthPixels;
                    // Half the display width as padding on each side lets the first and last
                    // footer buttons scroll to the center of the screen. A 1080 px wide display
                    // gets 540 px on the left and on the right.
                    int firstHalfWidth = displayWidth / 2;
                    horizontalScrollView.setPadding(firstHalfWidth, 0, firstHalfWidth, 0);
                    // Without this, the buttons would not be drawn inside the padding.
                    horizontalScrollView.setClipToPadding(false);
                    scrollViewWidth = horizontalScrollView.getWidth();
                    int itemSelected = CommApp.getUtilEnabledButton();
                    // footerButtonArray and llFooterBtnArray are read by the same index, so they
                    // must have equal length and matching order. The positions passed on are
                    // 1-based.
                    for (int i = 0; i < footerButtonArray.length; i++) {
                        Button xButton = findViewById(footerButtonArray[i]);
                        LinearLayout xLayout = findViewById(llFooterBtnArray[i]);
                        // Only the button that matches the currently enabled one is drawn as
                        // selected and scrolled into view.
                        if (itemSelected == footerButtonArray[i]) {
                            setFooterButtonClicked(xButton, xLayout, i + 1, horizontalScrollView);
                        } else {
                            setFooterButtonNormal(xButton, xLayout, i + 1);
                        }
                    }
                }
            });
        }

        // The shared ImageLoader is destroyed and configured again on every creation of this page,
        // because the library ignores init on a loader that is already initialised.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
        // A priority of NORM_PRIORITY - 2 is 3, below the UI thread. LIFO loads the most recently
        // requested image first, and only one size per image URI is kept in memory.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getActivityContext)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);
        imageLoader = ImageLoader.getInstance();
        // The default QR drawable is shown while loading, for an empty URI and on failure, so the
        // QR view is never blank.
        bannerImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_qrcode).showImageForEmptyUri(R.drawable.img_default_qrcode).showImageOnFail(R.drawable.img_default_qrcode).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        CommApp.fullPath_Image = "";
        commApp.getDafAlone();
        if (Constant.isAppSupportHeaderTitleTextInMultipleColors(appSystemId)) {
            headerText.setTextColor(getResources().getColor(R.color.white, getTheme()));
            backButton2.setBackgroundResource(R.drawable.backbutton_white);
        }
        if (Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
            imgProfileHeaderMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animationSlideIn = AnimationUtils.loadAnimation(getActivityContext, R.anim.rm_slide_left);
                    menuRightLayout.startAnimation(animationSlideIn);
                    menuRightLayout.setVisibility(View.VISIBLE);
                    walletIcon.setVisibility(View.GONE);
                }
            });
            menuRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animationSlideIn = AnimationUtils.loadAnimation(getActivityContext, R.anim.rm_slide_right);
                    menuRightLayout.startAnimation(animationSlideIn);
                    menuRightLayout.setVisibility(View.GONE);
                    animationSlideIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            walletIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }

            });

            joinNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openJoinWebPage();
                }
            });
        }
        screenSize = screenResolution();
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        deviceDpi = getDeviceDpiDensity();
        usableHeightDp = getDeviceUsableHeightInDp();
        // layout weights are tuned for tall screens of the common widths
        if (screenWidth == 720 && screenHeight > 1280 || screenWidth == 1080 && screenHeight > 1920 || screenWidth == 1440 && screenHeight > 2560) {
            // Each branch sets LinearLayout.LayoutParams with height 0 and a weight. The listed
            // views must therefore be children of vertical LinearLayouts, and the weights, not the
            // heights, decide how the parent's height is shared.
            if (Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId) && !Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                float infoPhotoChange, phoneEmailChange, infoChange, tierChange, plusChange;
                // This band is 18.5:9 and taller: 1480/720, 2220/1080 and 2960/1440 are all about
                // 2.06.
                if (screenWidth == 720 && screenHeight >= 1480 || screenWidth == 1080 && screenHeight >= 2220 || screenWidth == 1440 && screenHeight >= 2960) {
                    infoPhotoChange = 0.385f;
                    phoneEmailChange = 0.29f;
                    infoChange = 0.39f;
                    tierChange = 1.95f;
                    plusChange = 1.5f;
                } else {
                    infoPhotoChange = 0.416f;
                    phoneEmailChange = 0.3f;
                    infoChange = 0.41f;
                    tierChange = 2.01f;
                    plusChange = 1.7f;
                }
                LinearLayout.LayoutParams infoParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoPhotoChange);
                LinearLayout.LayoutParams phoneEmailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, phoneEmailChange);
                LinearLayout.LayoutParams expiryDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoChange);
                LinearLayout.LayoutParams itemsLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.35f);
                LinearLayout.LayoutParams tierParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierChange);
                LinearLayout.LayoutParams plusLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, plusChange);
                llPhotoAndIcon.setLayoutParams(infoParamsNew);
                llPhoneEmail.setLayoutParams(phoneEmailParams);
                guestTierBarLayout.setLayoutParams(expiryDateParams);
                itemsLayout.setLayoutParams(itemsLayParams);
                viewPhotoSection.setLayoutParams(tierParams);
                photoLayout2.setLayoutParams(plusLayParams);
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)) {
                float infoPhotoChange, phoneEmailChange, infoChange, tierChange, tierAddChange, plusChange;
                // There are three bands. The first runs from 18.5:9 up to just below 19.5:9. The
                // second is 19.5:9 and taller, where 1560/720, 2340/1080 and 3120/1440 are all
                // about 2.17. The third covers the screens between 16:9 and 18.5:9.
                if (screenWidth == 720 && screenHeight >= 1480 && screenHeight < 1560 || screenWidth == 1080 && screenHeight >= 2220 && screenHeight < 2340 || screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                    infoPhotoChange = 0.535f;
                    phoneEmailChange = 0.34f;
                    infoChange = 0.15f;
                    tierChange = 0.32f;
                    tierAddChange = 2.65f;
                    plusChange = 1.5f;
                } else if (screenWidth == 720 && screenHeight >= 1560 || screenWidth == 1080 && screenHeight >= 2340 || screenWidth == 1440 && screenHeight >= 3120) {
                    infoPhotoChange = 0.435f;
                    phoneEmailChange = 0.33f;
                    infoChange = 0.13f;
                    tierChange = 0.29f;
                    tierAddChange = 2.2f;
                    plusChange = 1.4f;
                } else {
                    infoPhotoChange = 0.568f;
                    phoneEmailChange = 0.35f;
                    infoChange = 0.17f;
                    tierChange = 0.33f;
                    tierAddChange = 2.9f;
                    plusChange = 1.7f;
                }
                LinearLayout.LayoutParams infoParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoPhotoChange);
                LinearLayout.LayoutParams phoneEmailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, phoneEmailChange);
                LinearLayout.LayoutParams tierExpiryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoChange);
                LinearLayout.LayoutParams pointsLayNewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierChange);
                LinearLayout.LayoutParams itemsLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.35f);
                LinearLayout.LayoutParams tierParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierAddChange);
                LinearLayout.LayoutParams plusLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, plusChange);
                llPhotoAndIcon.setLayoutParams(infoParamsNew);
                llPhoneEmail.setLayoutParams(phoneEmailParams);
                llTierExpiryDate.setLayoutParams(tierExpiryParams);
                detailsLayoutEight.setLayoutParams(pointsLayNewParams);
                itemsLayout.setLayoutParams(itemsLayParams);
                viewPhotoSection.setLayoutParams(tierParams);
                photoLayout2.setLayoutParams(plusLayParams);
            } else if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                float infoChange, phoneEmailChange, expiryDateChange, qrCodeChange, tierChange, photoRootChange;
                // Density is checked first. On xhdpi, xxhdpi and xxxhdpi screens (320, 480 and 640
                // dpi) this set applies whatever the aspect ratio, so the ratio bands below only
                // reach other densities.
                if (deviceDpi == DisplayMetrics.DENSITY_XHIGH || deviceDpi == DisplayMetrics.DENSITY_XXHIGH || deviceDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                    infoChange = 1.4f;
                    phoneEmailChange = 0.7f;
                    expiryDateChange = 0.7f;
                    qrCodeChange = 2.4f;
                    tierChange = 1.5f;
                    photoRootChange = 1.55f;
                } else if (screenWidth == 720 && screenHeight >= 1440 && screenHeight < 1560 || screenWidth == 1080 && screenHeight >= 2160 && screenHeight < 2340 || screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                    infoChange = 1.3f;
                    phoneEmailChange = 0.7f;
                    expiryDateChange = 0.7f;
                    qrCodeChange = 2.4f;
                    tierChange = 1.5f;
                    photoRootChange = 1.55f;
                } else if (screenWidth == 720 && screenHeight >= 1560 || screenWidth == 1080 && screenHeight >= 2340 || screenWidth == 1440 && screenHeight >= 3120) {
                    infoChange = 1.2f;
                    phoneEmailChange = 0.65f;
                    expiryDateChange = 0.65f;
                    qrCodeChange = 2.45f;
                    tierChange = 1.4f;
                    photoRootChange = 1.35f;
                } else {
                    infoChange = 1.4f;
                    phoneEmailChange = 0.8f;
                    expiryDateChange = 0.8f;
                    qrCodeChange = 2.45f;
                    tierChange = 1.6f;
                    photoRootChange = 1.6f;
                }
                LinearLayout.LayoutParams infoParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, infoChange);
                LinearLayout.LayoutParams phoneEmailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, phoneEmailChange);
                LinearLayout.LayoutParams expiryDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, expiryDateChange);
                LinearLayout.LayoutParams tierParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, tierChange);
                LinearLayout.LayoutParams qrCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, qrCodeChange);
                LinearLayout.LayoutParams photoRootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoRootChange);
                photoFrameFour.setLayoutParams(infoParamsNew);
                tierAdditionalLayout.setLayoutParams(phoneEmailParams);
                expiryLayout.setLayoutParams(expiryDateParams);
                qrLayout.setLayoutParams(tierParams);
                viewPhotoSection.setLayoutParams(qrCodeParams);
                photoLayout2.setLayoutParams(photoRootParams);
            }
        }
        // Guests without points support lose the whole points and wallet area, while registered
        // members keep it.
        if (!Constant.isAppSupportPointsLayoutForGuest(appSystemId) && !commApp.isRegisteredAsMember()) {
            handleNullViewAndSetVisibility(photoFrameFour, View.GONE);
            handleNullViewAndSetVisibility(walletParentLayout, View.GONE);
            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
            handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
            handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
            handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);
        }

        if (Constant.isAppSupportTabViewInList(appSystemId)) {
            tabViewLayout = findViewById(R.id.llTabView);
            tabViewLayout.setVisibility(View.GONE);
        }

        // For guests without a QR code, the member ID and QR row are hidden and the tier text
        // fills its frame, centered. The FrameLayout params require tierLevelText to sit in a
        // FrameLayout.
        if (!Constant.isAppSupportProfileAndPatronQRForGuest(appSystemId) && !commApp.isRegisteredAsMember()) {
            handleNullViewAndSetVisibility(memberIdText, View.GONE);
            handleNullViewAndSetVisibility(qrLayout, View.GONE);
            handleNullViewAndSetVisibility(tierLevelText, View.VISIBLE);
            FrameLayout.LayoutParams vis = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            tierLevelText.setLayoutParams(vis);
            tierLevelText.setGravity(Gravity.CENTER);
        }

        initProfileViews();
        slideButtonImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tier panel opens on any tap while it is closed, but closes only while
                // isEmailChecked is false.
                if (!isPanelExpanded) {
                    slideMenuIn();
                } else if (!isEmailChecked) {
                    slideMenuOut();
                }
            }
        });
        slideLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isPanelExpanded) {
                    slideMenuIn();
                } else if (!isEmailChecked) {
                    slideMenuOut();
                }
            }
        });


        // With profile updates disabled, both fields are read-only, show no hint, and have their
        // edit icons hidden.
        if (CommApp.isUpdateProfileEnabled() == false) {
            emailEditText.setEnabled(false);
            mobileEditText.setEnabled(false);
            emailEditText.setHint("");
            mobileEditText.setHint("");

            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId))
                hidePhotoIcons();

            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setVisibility(View.INVISIBLE);
            } else if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
                handleNullViewAndSetVisibility(imgEditProfile, View.GONE);
        } else {
            emailEditText.setEnabled(true);
            mobileEditText.setEnabled(true);

            if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                editedEmailEdit.setEnabled(true);
                editedPhoneEdit.setEnabled(true);
            }

            if (Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId))
                handleNullViewAndSetVisibility(imgEditProfile, View.VISIBLE);

            if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId))
                showPhotoIcons();

            if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setVisibility(View.VISIBLE);
            }
        }
        // Cursors stay hidden until a field is tapped; the touch, click and edit-icon handlers
        // below turn them back on.
        emailEditText.setCursorVisible(false);
        mobileEditText.setCursorVisible(false);
        if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
            editedEmailEdit.setCursorVisible(false);
            editedPhoneEdit.setCursorVisible(false);
        }

        if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
                hideProfileViews();
            else
                handleNullViewAndSetVisibility(updateProfileButton,View.INVISIBLE);
        } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)){
            editIcon.setImageResource(R.drawable.editicon);
            editIcon.setContentDescription("edit");
        }

        if (!Constant.isAppSupportOSHintTextColor(appSystemId)) {
            emailEditText.setHintTextColor(getResources().getColor(R.color.hinttext_color, getTheme()));

            if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                editedEmailEdit.setHintTextColor(getResources().getColor(R.color.hinttext_color, getTheme()));
            }
        }
        HomeActivity.myPointsText = commApp.getMyProfileText(MembershipDetails.getActivityContext);
        // A null profile title is stored as empty text, so the header and later readers never get
        // null.
        if (HomeActivity.myPointsText == null)
            HomeActivity.myPointsText = "";
        headerText.setText(HomeActivity.myPointsText);
        // Either extra set to true shows the back button. The second check can only show it, never
        // hide it.
        if(getIntent().getBooleanExtra("button_visible", false) == true)
            handleNullViewAndSetVisibility(backButton2, View.VISIBLE);
        else
            handleNullViewAndSetVisibility(backButton2, View.INVISIBLE);

        if (getIntent().getBooleanExtra("back_button_visible", false) == true)
            handleNullViewAndSetVisibility(backButton2, View.VISIBLE);

        if (Constant.isAppSupportMoreNavigationFromProfile(appSystemId))
            handleNullViewAndSetVisibility(imgHeaderMore, View.VISIBLE);

        if (Constant.isAppSupportMoreIconInProfilePageForPatronQuickViews(appSystemId)) {
            if (patronItemList.size() > 0)
                handleNullViewAndSetVisibility(imgProfileHeaderMore, View.VISIBLE);
        }
        BaseActivity.getActivityContext.alignHeaderLayout(headerText, backButton2, editIcon2, deleteIcon);
        // The email length limit comes from configuration. When supported, the fixed limit of 50
        // below is applied afterwards and so takes precedence.
        String maximumLength = CommApp.ReplaceNullsWithEmpty(getEmailMaximumLengthFrom802());
        if (maximumLength.length() <= 0)
            maximumLength = "";
        CommApp.setMaximumLength(emailEditText, CommApp.parseStringToInteger(maximumLength));
        if(Constant.isSupportEmailLength50(appSystemId))
            CommApp.setMaximumLength(emailEditText, 50);
        if (Constant.isAppSupportNewProfileLayout(appSystemId) && !Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            Constant.isAppSupportRegistrationAndAttendanceGames(appSystemId);
        }
        // US numbers get 20 characters, which fits the formatted "+1 (555) 123-4567" at 17
        // characters. Other countries get 10. The country match ignores case.
        if(getCountryNameFrom802().toUpperCase().equals("USA")) {
            CommApp.setMaximumLength(mobileEditText, 20);
        }else{
            CommApp.setMaximumLength(mobileEditText, 10);
        }
        databaseHelper.logDetails("MEMBER", "0", "", true);
        memberInfo = commApp.getMemberInfo();
        if (memberInfo != null) {
            memberInfo.ApplyMemberInfoNullCheck();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor preferenceEditor;
            // On the first visit the user is marked as registered and the first name is stored.
            // Later visits only fill in the name when none is stored. commit() writes
            // synchronously.
            if (!CommApp.isUserRegistered()) {
                preferenceEditor = settings.edit();
                commApp.saveToPref("person_name", memberInfo.szFirstName);
                preferenceEditor.putBoolean("is_registered", true);
                preferenceEditor.commit();
            } else {
                if (settings.getString("person_name", "") == null || settings.getString("person_name", "").length() <= 0) {
                    preferenceEditor = settings.edit();
                    commApp.saveToPref("person_name", memberInfo.szFirstName);
                    preferenceEditor.commit();
                }
            }
        }
        if (CommApp.isGameView == false) {
            setFloatingActionButton();
        }
        BaseActivity.getActivityContext.setFooterText();
        if (getIntent().hasExtra("from_home")) {
            fromHome = getIntent().getBooleanExtra("from_home", false);
        }
        // The label is Home when opened from home, otherwise More when from_more is true,
        // otherwise Back.
        backButtonLabel = (fromHome) ? "Home" : (getIntent().hasExtra("from_more")
                && getIntent().getBooleanExtra("from_more", false)) ? "More" : "Back";
        BaseActivity.getActivityContext.setBackButtonText(backButton2, backButtonLabel);
        if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
            layoutProfilePhoto();
        }
        if (!Constant.isAppSupport_ProfileSubclubs(appSystemId)) {
            handleNullViewAndSetVisibility(memberInfoLayout, View.INVISIBLE);
        }
        if (!Constant.isAppSupport_ProfileBecomeMember_JoinNow(appSystemId)) {
            handleNullViewAndSetVisibility(joinNowLayout2, View.INVISIBLE);
        }
        if (!Constant.isAppSupport_ProfQvsBottomBanner(appSystemId)) {
            handleNullViewAndSetVisibility(profileQvsContainer, View.INVISIBLE);
        }
        // This flag overrides the banner setting above: quick views are shown for guests and
        // hidden for members.
        if (Constant.isAppSupportProfileQuickViewsForGuestOnly(appSystemId)) {
            if(commApp.isRegisteredAsMember()) {
                handleNullViewAndSetVisibility(profileQvsContainer, View.INVISIBLE);
            }
            else
                handleNullViewAndSetVisibility(profileQvsContainer, View.VISIBLE);
        }
        if(!Constant.isAppSupport_ProfileQvBtnAtPointsLayout(appSystemId)) {
            handleNullViewAndSetVisibility(historyButton, View.INVISIBLE);
        }
        // For Back, a pending registration-alert auth-code flag is cleared and the page goes home.
        // With a profile footer the page also goes home. Otherwise the page closes with a
        // slide-right transition and returns before toGoHome.
        backButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommApp.isFromDeepLink = false;
                if (CommApp.isAuthCodeHTMLFromRegAlert) {
                    CommApp.isAuthCodeHTMLFromRegAlert = false;
                } else {
                    if (Constant.isAppSupportFooterMyProfile(appSystemId)) {
                        hideProfileKeyboard();
                    } else {
                        hideProfileKeyboard();
                        finish();
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                        return;
                    }
                }
                toGoHome();
            }
        });
        CommApp.loadCommAppJNILib();
        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
        CommApp.finishRegRelatedAcitivies();
        // A tap on the page background ends editing. Empty email fields get their prompt back,
        // cursors and keyboard are hidden, and the photo picker closes.
        detailsLayoutFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommApp.isUpdateProfileEnabled() == true) {
                    if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false); }
                        if (editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("Tap to enter your Email address");
                            editedEmailEdit.setCursorVisible(false);
                        }
                    } else {
                        if(emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Tap to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    }
                    if (Constant.isAppSupportEditIconForEmailAndPhoneFields(appSystemId))
                        showPhotoIcons();
                }
                emailEditText.setCursorVisible(false);
                mobileEditText.setCursorVisible(false);
                hideProfileKeyboard();
                if (photoSelectionLayout.isShown())
                    showOrHidePhotoSelectionOptionLayout(false);
            }
        });

        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
            profileEditLay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("Tap to enter your Email address");
                        }
                    }
                    editedEmailEdit.setCursorVisible(false);
                    editedPhoneEdit.setCursorVisible(false);
                    hideProfileKeyboard();
                }
            });
        }

        if(Constant.isAppSupportMemberPinValidation(appSystemId)) {
            pinValidationLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideProfileKeyboard();
                }
            });

            // The touch is consumed after hiding the keyboard, so it never reaches the views
            // behind the overlay. Because of that, the click listener above does not fire either.
            pinValidationLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideProfileKeyboard();
                    return true;
                }
            });
        }

        emailEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on email needs PIN validation only when four things hold: the PIN is not
                // yet validated, email is a protected field, validation is enabled and the user is
                // a registered member. TYPE_NULL then keeps the keyboard off this field while the
                // validation page is shown.
                if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                    boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("EMAIL")
                            && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                    if (needsPinValidation && Constant.isAppSupportMemberPinValidation(appSystemId)) {
                        handleNullViewAndSetVisibility(walletIcon, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                        handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                        handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                        hideProfileKeyboard();
                        emailEditText.setInputType(InputType.TYPE_NULL);
                        loadOrDownloadPinValidationHTML(false,false);
                    }
                } else {
                    // In popup mode the inline field is switched to TYPE_NULL, and editing happens
                    // in the popup's own fields.
                    if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
                        emailEditText.setCursorVisible(false);
                        hideProfileKeyboard();
                        emailEditText.setInputType(InputType.TYPE_NULL);
                        if(emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    }else{
                        emailEditText.setCursorVisible(true); }

                    // While email is being edited, the phone edit icon shows and the email one is
                    // hidden. The phone handlers do the reverse, so only the field not being
                    // edited offers its icon.
                    phoneEditIcon.setVisibility(View.VISIBLE);
                    editPhotoIcon.setVisibility(View.GONE);

                    if (emailEditText.getText().length() == 0 && !Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        emailEditText.setHint("");
                    }
                    if (photoSelectionLayout.isShown()) {
                        if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                            editIcon.setImageResource(R.drawable.save_icon);
                            editIcon.setContentDescription("save");
                        }
                        showOrHidePhotoSelectionOptionLayout(false);
                    }
                }
            }
        });

        emailEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, so this runs once per gesture. Returning false lets
                // the EditText still take focus and handle the click.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("EMAIL")
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton, View.GONE);
                            hideProfileKeyboard();
                            emailEditText.setInputType(InputType.TYPE_NULL);
                            loadOrDownloadPinValidationHTML(false, false);
                            // Returning here skips the editing setup below while the validation
                            // page is shown.
                            return false;
                        }
                    }
                    if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        emailEditText.setCursorVisible(false);
                        hideProfileKeyboard();
                        emailEditText.setInputType(InputType.TYPE_NULL);
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    } else {
                        emailEditText.setCursorVisible(true);
                    }
                     phoneEditIcon.setVisibility(View.VISIBLE);
                     editPhotoIcon.setVisibility(View.GONE);

                     if (emailEditText.getText().length() == 0 && !Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                      emailEditText.setHint("");
                            }
                     if(Constant.isAppSupportUpdateProfileButton(appSystemId)){
                         if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                             showProfileViews();
                         } else
                             handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                     }
                     else if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                         editIcon.setImageResource(R.drawable.save_icon);
                         editIcon.setContentDescription("save");
                             }
                     showOrHidePhotoSelectionOptionLayout(false);
                 }
                 return false;
             }
        });

        // This uses the same validation rule as email, but keyed on the MOBILEPHONE field.
        mobileEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                    boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("MOBILEPHONE")
                            && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                    if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        handleNullViewAndSetVisibility(walletIcon, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                        handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                        handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                        hideProfileKeyboard();
                        mobileEditText.setInputType(InputType.TYPE_NULL);
                        loadOrDownloadPinValidationHTML(false,false);
                        return;
                    }
                }
                // When updates are enabled and editing moves to the phone field, an empty email
                // field gets its prompt back.
                if(CommApp.isUpdateProfileEnabled()) {
                    if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Edit to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    } else {
                        if (emailEditText.getText().length() == 0) {
                            emailEditText.setHint("Tap to enter your Email address");
                            emailEditText.setCursorVisible(false);
                        }
                    }
                }
                if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
                    mobileEditText.setCursorVisible(false);
                    hideProfileKeyboard();
                    mobileEditText.setInputType(InputType.TYPE_NULL);
                } else{
                    mobileEditText.setCursorVisible(true);
                }
                phoneEditIcon.setVisibility(View.GONE);
                editPhotoIcon.setVisibility(View.VISIBLE);

                // The save icon and closing the picker only apply while the photo picker is open.
                if (!photoSelectionLayout.isShown()) {
                    return;
                }
                if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editIcon.setImageResource(R.drawable.save_icon);
                    editIcon.setContentDescription("save");
                }
              showOrHidePhotoSelectionOptionLayout(false);
            }
        });
        mobileEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean needsPinValidation = !commApp.isPinValidated && isFieldProtected("MOBILEPHONE")
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                            hideProfileKeyboard();
                            mobileEditText.setInputType(InputType.TYPE_NULL);
                            loadOrDownloadPinValidationHTML(false,false);
                            return false;
                        }
                    }
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                            if (emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Edit to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        } else {
                            if (emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Tap to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        }
                    }

                    if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)){
                        mobileEditText.setCursorVisible(false);
                        hideProfileKeyboard();
                        mobileEditText.setInputType(InputType.TYPE_NULL);
                    } else{
                        mobileEditText.setCursorVisible(true);
                    }
                    phoneEditIcon.setVisibility(View.GONE);
                    editPhotoIcon.setVisibility(View.VISIBLE);

                    if (!Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                        if(!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                            editIcon.setImageResource(R.drawable.save_icon);
                            editIcon.setContentDescription("save");
                        }
                    } else {
                        if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                            showProfileViews();
                        } else
                            handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                    }
                    showOrHidePhotoSelectionOptionLayout(false);
                }
                return false;
            }
        });

        if(Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
            editedEmailEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editedEmailEdit.setCursorVisible(true);
                    if(editedEmailEdit.getText().length() == 0) {
                        editedEmailEdit.setHint("");
                    }
                }
            });

            editedEmailEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        editedEmailEdit.setCursorVisible(true);
                        if(editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("");
                        }
                    }
                    return false;
                }
            });

            editedPhoneEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (editedEmailEdit.getText().length() == 0) {
                            editedEmailEdit.setHint("Tap to enter your Email address");
                            editedEmailEdit.setCursorVisible(false);
                        }
                    }
                    editedPhoneEdit.setCursorVisible(true);
                }
            });
            editedPhoneEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        if(CommApp.isUpdateProfileEnabled()) {
                            if (editedEmailEdit.getText().length() == 0) {
                                editedEmailEdit.setHint("Tap to enter your Email address");
                                editedEmailEdit.setCursorVisible(false);
                            }
                        }
                        editedPhoneEdit.setCursorVisible(true);
                    }
                    return false;
                }
            });

            editedEmailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int nextItemId, KeyEvent rxKeyEvent) {
                    // The IME Next action hands over to the popup phone field through its click
                    // handler. Returning false keeps the default action as well.
                    if(nextItemId == EditorInfo.IME_ACTION_NEXT)
                    {
                        hideProfileKeyboard();
                        editedPhoneEdit.performClick();
                    }
                    return false;
                }
            });

            editedPhoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int keyBoardDoneBtnId, KeyEvent rxKeyEvent) {
                    if (keyBoardDoneBtnId == EditorInfo.IME_ACTION_DONE) {
                        hideProfileKeyboard();
                    }
                    return false;
                }
            });

            // Formats the popup phone field while it is typed in. Every setText inside
            // afterTextChanged runs this watcher again, before and after, so each rewrite must end
            // at a text that formats to itself. The equality check near the end of
            // afterTextChanged is what stops that loop.
            editedPhoneEdit.addTextChangedListener(new TextWatcher() {

                // These are fields of the watcher, not locals. The nested calls that setText
                // triggers overwrite them before the outer call reaches its own setText at the
                // end.
                String formattedText = "";
                int cursorPos = 0;
                String digitsOnly = "";
                String scratch = "";

                // formats US numbers as "+1 (xxx) xxx-xxxx" while typing, other numbers via CommApp
                @Override
                public void afterTextChanged ( Editable s){
                    if (s != null && s.toString() != null) {
                        String CurrentPhNo = s.toString();
                        if (getCountryNameFrom802().toUpperCase().equals("USA")){
                            // Text that grew or kept its length is handled here, and shrinking
                            // text goes to the else branch. When the length is unchanged no inner
                            // branch runs, so formattedText and cursorPos keep their values from
                            // the previous call.
                            if (pendingEmptyText.length() <= CurrentPhNo.length()) {
                                if (pendingEmptyText.length() < CurrentPhNo.length()) {
                                    CommApp.RxCommLog("onKeyLongPress3","onKeyLongPress3");
                                    // A 13-character digitsOnly is left by the length 15 case
                                    // below. If that was the last collapse and the previous text
                                    // was 14 characters with any separator absent, the previous
                                    // text is put back as it was.
                                    if(digitsOnly.length()==13 && pendingEmptyText.length()==14 && (!pendingEmptyText.contains(" ") || !pendingEmptyText.contains("(") || !pendingEmptyText.contains(")")|| !pendingEmptyText.contains("-"))) {
                                        formattedText = pendingEmptyText;
                                        editedPhoneEdit.setText(formattedText);
                                        cursorPos = formattedText.length();
                                        editedPhoneEdit.setSelection(cursorPos);
                                        return;
                                    } else if (pendingEmptyText.startsWith("+") && (!CurrentPhNo.startsWith("+"))) {
                                        formattedText = pendingEmptyText;
                                        cursorPos = 1;
                                    } else if (pendingEmptyText.startsWith("+") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length()==2) {
                                        formattedText = "+1 ";
                                        pendingDisplayName = "+1 ";
                                        cursorPos = 3;
                                    } else if (CurrentPhNo.startsWith("+0")) {
                                        formattedText = pendingEmptyText;
                                        cursorPos = 1;
                                    } else if (CurrentPhNo.startsWith("+1") && CurrentPhNo.length()==2) {
                                        formattedText = "+1 ";
                                        cursorPos = CurrentPhNo.length();
                                    } else if (!CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 14) {
                                        formattedText = CurrentPhNo.substring(0, 14);
                                        cursorPos = formattedText.length();
                                    } else if (pendingEmptyText.startsWith("+1") && !pendingEmptyText.contains(" ") && !pendingEmptyText.contains("(") && !pendingEmptyText.contains(")") && !pendingEmptyText.contains("-") && CurrentPhNo.length() > 14  && !CurrentPhNo.contains(" ") &&  !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                        formattedText = pendingEmptyText;
                                        cursorPos = pendingEmptyText.length();
                                    } else if (CurrentPhNo.startsWith("+1 ") && CurrentPhNo.length() > 3) {
                                        String phoneDigits = CurrentPhNo.substring(3, CurrentPhNo.length());
                                        int length = phoneDigits.length();
                                        // Text ending in "-" or a space is left exactly as it is.
                                        if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                            return;
                                        }
                                        if (length == 1) {
                                            if (!phoneDigits.contains("(")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 5) {
                                            // For example, "(5551" becomes "(555)1". The nested
                                            // call then sees length 6 and makes it "(555) 1", so
                                            // one keystroke passes through two rewrites.
                                            if (!phoneDigits.contains(")")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 6) {
                                            // Unlike the other lengths there is no contains check
                                            // here, because length 6 is reached only right after
                                            // the ")" was inserted.
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            editedPhoneEdit.setText("+1 " + phoneDigits);
                                            editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                        } else if (length == 10) {
                                            // "(555) 1234" becomes "(555) 123-4". The nested call
                                            // sees length 11, changes nothing and stops.
                                            if (!phoneDigits.contains("-")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 15) {
                                            // A fifteenth character collapses the number to plain
                                            // characters behind "+1". For example "(555)
                                            // 123-45678" becomes "+155512345678", 13 characters
                                            // long, and digitsOnly keeps that value for the check
                                            // at the top.
                                            if (phoneDigits.contains("-")) {
                                                new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+","");
                                                digitsOnly = digitsOnly.replace(" ","");
                                                if (!digitsOnly.startsWith("+")) {
                                                    digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                                }
                                                formattedText = digitsOnly;
                                                cursorPos = digitsOnly.length();
                                            }
                                        } else {
                                            formattedText = CurrentPhNo;
                                            cursorPos = CurrentPhNo.length();
                                        }
                                    } else if (pendingEmptyText.startsWith("+1") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 2) {
                                        String phoneDigits = CurrentPhNo.substring(2, CurrentPhNo.length());
                                        int length = phoneDigits.length();
                                        if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                            return;
                                        }
                                        if (length == 1) {
                                            if (!phoneDigits.contains("(")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 5) {
                                            if (!phoneDigits.contains(")")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 6) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            editedPhoneEdit.setText("+1 " + phoneDigits);
                                            editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                        } else if (length == 10) {
                                            if (!phoneDigits.contains("-")) {
                                                phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                formattedText = "+1 " + phoneDigits;
                                                cursorPos = formattedText.length();
                                                editedPhoneEdit.setText("+1 " + phoneDigits);
                                                editedPhoneEdit.setSelection(editedPhoneEdit.getText().length());
                                            }
                                        } else if (length == 15) {
                                            if (phoneDigits.contains("-")) {
                                                new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                                digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+","");
                                                digitsOnly = digitsOnly.replace(" ","");
                                                if (!digitsOnly.startsWith("+")) {
                                                    digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                                }
                                                formattedText = digitsOnly;
                                                cursorPos = digitsOnly.length();
                                            }
                                        } else {
                                            formattedText = CurrentPhNo;
                                            cursorPos = CurrentPhNo.length();
                                        }
                                    } else {
                                        formattedText = CurrentPhNo;
                                        cursorPos = CurrentPhNo.length();
                                    }
                                }
                            } else {
                                // For shrinking text, an emptied field or a lone plus is reset to
                                // "+" with the cursor after it, so the plus is never removed.
                                CommApp.RxCommLog("onKeyLongPress2","onKeyLongPress2");
                                if (pendingEmptyText.equals("+") || CurrentPhNo.equals("+") || (CurrentPhNo.equals("") && CurrentPhNo.length() == 0)) {
                                    formattedText = "+";
                                    cursorPos = 1;
                                    editedPhoneEdit.setText("+");
                                    editedPhoneEdit.setSelection(cursorPos);
                                } else if (CurrentPhNo.length() == 12 && CurrentPhNo.startsWith("+1") && !CurrentPhNo.contains(" ") && !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                    scratch = CurrentPhNo.substring(2, CurrentPhNo.length());
                                    scratch = new StringBuilder(scratch).insert(0, "(").toString();
                                    scratch = new StringBuilder(scratch).insert(4, ")").toString();
                                    scratch = new StringBuilder(scratch).insert(5, " ").toString();
                                    scratch = new StringBuilder(scratch).insert(9, "-").toString();
                                    formattedText = "+1" + " " + scratch;
                                    cursorPos = formattedText.length();
                                } else {
                                    formattedText = CurrentPhNo;
                                    cursorPos = CurrentPhNo.length();
                                }
                            }
                            // This ends the recursion started by setText: text that already
                            // matches its formatted form is left alone.
                            if (formattedText.equals(CurrentPhNo)) {
                                return;
                            }
                            if (pendingEmptyText.length() > CurrentPhNo.length()) {
                                if(pendingEmptyText.equals("+")) {
                                    formattedText = "+";
                                    cursorPos = 1;
                                    editedPhoneEdit.setText("+");
                                    editedPhoneEdit.setSelection(cursorPos);
                                    return;
                                }
                            }
                        }else {
                            // Outside the US a leading "04" cannot be removed, and the old text
                            // returns with the cursor after the "04". Any other text goes through
                            // CommApp's formatter, and the cursor moves to the end.
                            if (pendingEmptyText.startsWith("04") && (!CurrentPhNo.startsWith("04"))) {
                                formattedText = pendingEmptyText;
                                cursorPos = 2;
                            } else {
                                formattedText = CommApp.getFormattedMobileNumber(CurrentPhNo);
                                cursorPos = formattedText.length();
                            }
                            if (formattedText.equals(CurrentPhNo)) {
                                return;
                            }
                        }
                        // Writing the result runs the watcher again, and the equality checks above
                        // end that second pass.
                        editedPhoneEdit.setText(formattedText);
                        editedPhoneEdit.setSelection(cursorPos);
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // remember the text before the edit to compare in afterTextChanged
                    editedPhoneEdit.setCursorVisible(true);
                    // On the first edit after returning through More navigation, the comparison
                    // text is the stored mobile number, formatted, rather than the field's own
                    // text. The flag is cleared here, so this happens only once.
                    if (CommApp.isToRefreshProfileViaMoreNavigation==true) {
                        CommApp.isToRefreshProfileViaMoreNavigation=false;
                        pendingEmptyText = CommApp.getFormattedMobileNumber(commApp.getMemberInfo().szMobilePhone);
                    }
                    else
                        pendingEmptyText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            editedEmailEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // drop the underline spans the keyboard adds while composing
                    UnderlineSpan[] underlineSpans = s.getSpans(0, s.length(), UnderlineSpan.class);
                    for (UnderlineSpan span : underlineSpans) {
                        s.removeSpan(span);
                    }
                    if(s.toString().length() == 0) {
                        editedEmailEdit.setHint("");
                    }
                }
            });
        }
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent rxKeyEvent) {
                if(actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    // Next on the email keyboard runs the phone field's click handler, which
                    // applies the phone-edit setup. Returning false still lets the default Next
                    // move focus.
                    mobileEditText.performClick();
                }
                return false;
            }
        });

        mobileEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyBoardDoneBtnId, KeyEvent rxKeyEvent) {
                if (keyBoardDoneBtnId == EditorInfo.IME_ACTION_DONE) {
                    hideProfileKeyboard();
                }
                return false;
            }
        });
        final String appSystemIdCopy = appSystemId;
        // This is the same formatter as the popup phone field, applied to the inline field. It
        // shares pendingEmptyText with that watcher but has its own formattedText, cursorPos and
        // digitsOnly.
        mobileEditText.addTextChangedListener(new TextWatcher()
        {

            String formattedText = "";
            int cursorPos = 0;
            String digitsOnly = "";
            String scratch = "";

            // formats US numbers as "+1 (xxx) xxx-xxxx" while typing, other numbers via CommApp
            @Override
            public void afterTextChanged (Editable s) {
                if (s != null && s.toString() != null) {
                    String CurrentPhNo = s.toString();
                    if (getCountryNameFrom802().toUpperCase().equals("USA")) {
                        // Growing text is handled here and shrinking text in the else branch. With
                        // an unchanged length, formattedText and cursorPos stay as the previous
                        // call left them.
                        if (pendingEmptyText.length() <= CurrentPhNo.length()) {
                            if (pendingEmptyText.length() < CurrentPhNo.length()) {
                                CommApp.RxCommLog("onKeyLongPress3", "onKeyLongPress3");
                                // This restores the previous 14-character text after a collapse to
                                // the 13-character "+1" plus digits form.
                                if (digitsOnly.length() == 13 && pendingEmptyText.length() == 14 && (!pendingEmptyText.contains(" ") || !pendingEmptyText.contains("(") || !pendingEmptyText.contains(")") || !pendingEmptyText.contains("-"))) {
                                    formattedText = pendingEmptyText;
                                    mobileEditText.setText(formattedText);
                                    cursorPos = formattedText.length();
                                    mobileEditText.setSelection(cursorPos);
                                    return;
                                } else if (pendingEmptyText.startsWith("+") && (!CurrentPhNo.startsWith("+"))) {
                                    formattedText = pendingEmptyText;
                                    cursorPos = 1;
                                } else if (pendingEmptyText.startsWith("+") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length() == 2) {
                                    formattedText = "+1 ";
                                    pendingDisplayName = "+1 ";
                                    cursorPos = 3;
                                } else if (CurrentPhNo.startsWith("+0")) {
                                    formattedText = pendingEmptyText;
                                    cursorPos = 1;
                                } else if (CurrentPhNo.startsWith("+1") && CurrentPhNo.length() == 2) {
                                    formattedText = "+1 ";
                                    cursorPos = CurrentPhNo.length();
                                } else if (!CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 14) {
                                    formattedText = CurrentPhNo.substring(0, 14);
                                    cursorPos = formattedText.length();
                                } else if (pendingEmptyText.startsWith("+1") && !pendingEmptyText.contains(" ") && !pendingEmptyText.contains("(") && !pendingEmptyText.contains(")") && !pendingEmptyText.contains("-") && CurrentPhNo.length() > 14 && !CurrentPhNo.contains(" ") && !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                    formattedText = pendingEmptyText;
                                    cursorPos = pendingEmptyText.length();
                                } else if (CurrentPhNo.startsWith("+1 ") && CurrentPhNo.length() > 3) {
                                    String phoneDigits = CurrentPhNo.substring(3, CurrentPhNo.length());
                                    int length = phoneDigits.length();
                                    if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                        return;
                                    }
                                    if (length == 1) {
                                        if (!phoneDigits.contains("(")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 5) {
                                        if (!phoneDigits.contains(")")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 6) {
                                        phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                        formattedText = "+1 " + phoneDigits;
                                        cursorPos = formattedText.length();
                                        mobileEditText.setText("+1 " + phoneDigits);
                                        mobileEditText.setSelection(mobileEditText.getText().length());
                                    } else if (length == 10) {
                                        if (!phoneDigits.contains("-")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 15) {
                                        // A fifteenth character collapses the text to "+1" plus
                                        // plain characters, 13 characters for eleven digits.
                                        if (phoneDigits.contains("-")) {
                                            new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+", "");
                                            digitsOnly = digitsOnly.replace(" ", "");
                                            if (!digitsOnly.startsWith("+")) {
                                                digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                            }
                                            formattedText = digitsOnly;
                                            cursorPos = digitsOnly.length();
                                        }
                                    } else {
                                        formattedText = CurrentPhNo;
                                        cursorPos = CurrentPhNo.length();
                                    }
                                } else if (pendingEmptyText.startsWith("+1") && CurrentPhNo.startsWith("+1") && CurrentPhNo.length() > 2) {
                                    String phoneDigits = CurrentPhNo.substring(2, CurrentPhNo.length());
                                    int length = phoneDigits.length();
                                    if (phoneDigits.endsWith("-") || phoneDigits.endsWith(" ") || phoneDigits.endsWith(" ")) {
                                        return;
                                    }
                                    if (length == 1) {
                                        if (!phoneDigits.contains("(")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "(").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 5) {
                                        if (!phoneDigits.contains(")")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, ")").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 6) {
                                        phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, " ").toString();
                                        formattedText = "+1 " + phoneDigits;
                                        cursorPos = formattedText.length();
                                        mobileEditText.setText("+1 " + phoneDigits);
                                        mobileEditText.setSelection(mobileEditText.getText().length());
                                    } else if (length == 10) {
                                        if (!phoneDigits.contains("-")) {
                                            phoneDigits = new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            formattedText = "+1 " + phoneDigits;
                                            cursorPos = formattedText.length();
                                            mobileEditText.setText("+1 " + phoneDigits);
                                            mobileEditText.setSelection(mobileEditText.getText().length());
                                        }
                                    } else if (length == 15) {
                                        if (phoneDigits.contains("-")) {
                                            new StringBuilder(phoneDigits).insert(phoneDigits.length() - 1, "-").toString();
                                            digitsOnly = phoneDigits.replaceAll("[^a-zA-Z0-9]+", "");
                                            digitsOnly = digitsOnly.replace(" ", "");
                                            if (!digitsOnly.startsWith("+")) {
                                                digitsOnly = new StringBuilder().append("+1").append(digitsOnly).toString();
                                            }
                                            formattedText = digitsOnly;
                                            cursorPos = digitsOnly.length();
                                        }
                                    } else {
                                        formattedText = CurrentPhNo;
                                        cursorPos = CurrentPhNo.length();
                                    }
                                } else {
                                    formattedText = CurrentPhNo;
                                    cursorPos = CurrentPhNo.length();
                                }
                            }
                        } else {
                            // When the text shrinks, an emptied field or a lone plus is always
                            // reset to "+".
                            CommApp.RxCommLog("onKeyLongPress2", "onKeyLongPress2");
                            if (pendingEmptyText.equals("+") || CurrentPhNo.equals("+") || (CurrentPhNo.equals("") && CurrentPhNo.length() == 0)) {
                                formattedText = "+";
                                cursorPos = 1;
                                mobileEditText.setText("+");
                                mobileEditText.setSelection(cursorPos);
                            } else if (CurrentPhNo.length() == 12 && CurrentPhNo.startsWith("+1") && !CurrentPhNo.contains(" ") && !CurrentPhNo.contains("(") && !CurrentPhNo.contains(")") && !CurrentPhNo.contains("-")) {
                                scratch = CurrentPhNo.substring(2, CurrentPhNo.length());
                                scratch = new StringBuilder(scratch).insert(0, "(").toString();
                                scratch = new StringBuilder(scratch).insert(4, ")").toString();
                                scratch = new StringBuilder(scratch).insert(5, " ").toString();
                                scratch = new StringBuilder(scratch).insert(9, "-").toString();
                                formattedText = "+1" + " " + scratch;
                                cursorPos = formattedText.length();
                            } else {
                                formattedText = CurrentPhNo;
                                cursorPos = CurrentPhNo.length();
                            }
                        }
                        // This stops the recursion once the text equals its formatted form.
                        if (formattedText.equals(CurrentPhNo)) {
                            return;
                        }
                        if (pendingEmptyText.length() > CurrentPhNo.length()) {
                            if (pendingEmptyText.equals("+")) {
                                formattedText = "+";
                                cursorPos = 1;
                                mobileEditText.setText("+");
                                mobileEditText.setSelection(cursorPos);
                                return;
                            }
                        }
                    } else {
                        // A leading "04" is kept outside the US, and other numbers use CommApp's
                        // formatter.
                        if (pendingEmptyText.startsWith("04") && (!CurrentPhNo.startsWith("04"))) {
                            formattedText = pendingEmptyText;
                            cursorPos = 2;
                        } else {
                            formattedText = CommApp.getFormattedMobileNumber(CurrentPhNo);
                            //move the cursor to the end
                            cursorPos = formattedText.length();
                        }
                        if (formattedText.equals(CurrentPhNo)) {
                            return;
                        }
                    }
                    // This setText re-enters the watcher, and the equality check above ends it.
                    mobileEditText.setText(formattedText);
                    mobileEditText.setSelection(cursorPos);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // remember the text before the edit to compare in afterTextChanged
                mobileEditText.setCursorVisible(true);

                // beforeTextChanged also fires on programmatic setText, including the formatter's
                // own rewrites, so any change to the field shows the update button or the save
                // icon.
                if (Constant.isAppSupportUpdateProfileButton(appSystemIdCopy)) {
                    if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemIdCopy))
                        showProfileViews();
                    else
                        handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                } else if(!Constant.isAppSupportUpdateProfileButton(appSystemIdCopy) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemIdCopy)) {
                    editIcon.setImageResource(R.drawable.save_icon);
                    editIcon.setContentDescription("save");
                }
                // This applies once after More navigation: the stored mobile number, formatted,
                // becomes the comparison text instead of the field's contents.
                if (CommApp.isToRefreshProfileViaMoreNavigation == true) {
                    CommApp.isToRefreshProfileViaMoreNavigation = false;
                    pendingEmptyText = CommApp.getFormattedMobileNumber(commApp.getMemberInfo().szMobilePhone);
                } else
                    pendingEmptyText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any email change, typed or set in code, shows the update controls.
                if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                    if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
                        showProfileViews();
                    else
                        handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                    editIcon.setImageResource(R.drawable.save_icon);
                    editIcon.setContentDescription("save");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // drop the underline spans the keyboard adds while composing
                UnderlineSpan[] underlineSpans = s.getSpans(0, s.length(), UnderlineSpan.class);
                for (UnderlineSpan span : underlineSpans) {
                    s.removeSpan(span);
                        }
                if(s.toString().length() == 0) {
                    emailEditText.setHint("");
                }
            }
        });
        setProfilePhotoClickListener();

        if (photoLayout!= null) {
            photoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    performMemberPhotoClickAction();
                }
            });
        }
        // The wallet refresh icon, and the points views below when supported, all reload points or
        // wallet through the same call.
        walletIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               loadPointsOrWallet();
            }
        });

        if (Constant.isAppSupportPointsLayoutInProfilePage(appSystemId)) {
            if(newPointsLayout!=null){
                newPointsLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        loadPointsOrWallet();
                    }
                });
            }
            if(cancelButton!=null){
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       loadPointsOrWallet();
                    }
                });
            }
            if(detailsLayoutSeven!=null){
                detailsLayoutSeven.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       loadPointsOrWallet();
                    }
                });
            }
        }
        if (imgRefreshPoints != null) {
            imgRefreshPoints.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   loadPointsOrWallet();
                }
            });
        }
        if (tvRefreshPoints != null) {
            tvRefreshPoints.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadPointsOrWallet();
                }
            });
        }
        if (memberInfo != null) {
            memberInfo.ApplyMemberInfoNullCheck();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor preferenceEditor;
            if (!CommApp.isUserRegistered()) {
                preferenceEditor = settings.edit();
                commApp.saveToPref("person_name", memberInfo.szFirstName);
                preferenceEditor.putBoolean("is_registered", true);
                preferenceEditor.commit();
            } else {
                if (settings.getString("person_name", "") == null || settings.getString("person_name", "").length() <= 0) {
                    preferenceEditor = settings.edit();
                    commApp.saveToPref("person_name", memberInfo.szFirstName);
                    preferenceEditor.commit();
                }
            }
        }
        populateProfile();

        CommApp.ReplaceNullsWithEmpty(prefs.getString("encryptedKeyIv", "null"));
        CommApp.ReplaceNullsWithEmpty(prefs.getString("encryptedPassword", ""));
        boolean isEmailProtected = isFieldProtected("EMAIL");
        boolean isPhoneProtected = isFieldProtected("MOBILEPHONE");
        if (!commApp.isPinValidated && (isEmailProtected || isPhoneProtected) && CommApp.isPinValidationEnabled())
        {
            commApp.isRegisteredAsMember();
        }
        Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId());
        // The shown-flag is saved on the very first visit whether or not the alert is due. The
        // member thank-you alert can therefore only be triggered on that visit, and only if it
        // came with is_registered set to true.
        if (!CommApp.getValueFromPref("thankyouAlertShownMember").equals("1")) {
            commApp.saveToPref("thankyouAlertShownMember", "1");
            if (getIntent().getBooleanExtra("is_registered", false)) {
                isToShowThankYouAlert = true;
            }
        }
        // The guest alert follows the same once-only rule, keyed on the is_guest extra.
        if (!CommApp.getValueFromPref("thankyouAlertShownGuest").equals("1")) {
            commApp.saveToPref("thankyouAlertShownGuest", "1");
            if (getIntent().getBooleanExtra("is_guest", false)) {
                isToShowThankYouAlert = true;
            }
        }
        // onCreate already runs on the UI thread, so runOnUiThread runs this at once instead of
        // posting it.
        Activity baseActivityContext = BaseActivity.getActivityContext;
        if (baseActivityContext != null) {
            baseActivityContext.runOnUiThread( () -> {
               BaseActivity.getActivityContext.showOrHide_AssitiveTouchBt();
            });
        }
        setPointAndTierMessage(); //loads point and tier message in the member page
        if (memberInfo != null) {
            memberInfo.ApplyMemberInfoNullCheck();
        }

        refreshProfileData();
        loadProfilePhoto();
        showOrHidePatronTierForHorizontalProfileCardLayout();
        showOrHideGameIcon();
        if(Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)){
            showOrHidePointsOrPatronWallet();
        }else if(Constant.isAppSupportNewPointsLayoutInNewProfile(appSystemId)){
            showOrHidePointsLayout();
        }else{
            imgRefreshPoints.setVisibility(View.VISIBLE);
        }

        // The add-on logo is shown only for members (IsMember 1) with the add-on flag 1, and only
        // when logoImageOptions is set.
        if (Constant.isAppSupport_ProfileEfoodiesLogo(appSystemId) && memberInfo.IsMember == 1 && logoImageOptions != null && memberInfo.AddOnMembershipFlag == 1) {
            String eFoodiesUrl = commApp.eFoodiesUrl();
            imageLoader.displayImage(eFoodiesUrl, flagIcon, logoImageOptions);
        }

        up_click = true;

        if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                if (extraInfoLay != null) {
                    extraInfoLay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();
                        }
                    });

                }

                if (expiryLabelTwo != null) {
                    expiryLabelTwo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();                        }
                    });

                }

                if (extraIconView != null) {
                    extraIconView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();                        }
                    });

                }
            } else {
                if (updateProfileButton != null) {
                    updateProfileButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            performUpdateProfileButtonAction();
                        }
                    });
                }

            }
        } else if (Constant.isAppSupportEditAndSaveIconForUpdateProfile(appSystemId)) {
            if (editIcon != null) {
                // The touch is consumed by returning true, so editIcon gets no click. The toggle
                // fires once per press, on ACTION_DOWN.
                editIcon.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            emailEditText.setCursorVisible(true);
                            toggleEditAndSaveIcons();
                        }
                        return true;
                    }
                });
            }
        }  else if(Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)){
            imgEditProfile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                     if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean isEmailProtected = isFieldProtected("EMAIL");
                        boolean isPhoneProtected = isFieldProtected("MOBILEPHONE");
                        // The popup needs PIN validation when either email or mobile phone is
                        // protected, under the same other conditions as the inline fields.
                        // Otherwise the popup opens filled with the inline values.
                        boolean needsPinValidation = !commApp.isPinValidated && (isEmailProtected || isPhoneProtected)
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn, View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton, View.GONE);
                            loadOrDownloadPinValidationHTML(true,false);
                        } else {
                            // Email is copied only when the member record has one; the phone
                            // number is always copied.
                            if (memberInfo.szEmail != null) {
                                editedEmailEdit.setText(emailEditText.getText().toString());
                            }
                            editedPhoneEdit.setText(mobileEditText.getText().toString());
                            if (editedEmailEdit.getText().length() == 0) {
                                if (CommApp.isUpdateProfileEnabled()) {
                                    editedEmailEdit.setHint("Tap to enter your Email address");
                                    editedEmailEdit.setCursorVisible(false);
                                }
                            }
                            bindLanguageSpinnerAndPromoToggles();
                            profileEditLay.setVisibility(View.VISIBLE);
                        }
                     }
                }
            });
            profileEditClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideProfileKeyboard();
                    profileEditLay.setVisibility(View.GONE);
                    if(CommApp.isUpdateProfileEnabled()) {
                        if (Constant.isAppSupportUpdateProfileInPopup(appSystemId)) {
                            if (emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Edit to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        } else {
                            if(emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Tap to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                        }
                    }
                }
            });
            if(profileSave != null) {
                profileSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performUpdateProfileButtonAction();
                    }
                });
            }

        }

        if (Constant.isAppSupportRenewNowButton(appSystemId) || Constant.isAppSupportRenewNowButtonInProfileBottom(appSystemId)) {
            if (renewNowButton != null) {
                renewNowButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        hideProfileKeyboard();
                        if (photoSelectionLayout.isShown()) {
                            showOrHidePhotoSelectionOptionLayout(false);
                        }
                        // The profile data is flagged for refresh before the renew page opens.
                        isToRefreshProfData = true;
                        loadRenewPage("");
                    }
                });
            }
        }

        if (profileRelayLayoutSeven != null) {
            profileRelayLayoutSeven.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideProfileKeyboard();
                    if (photoSelectionLayout.isShown()) {
                        showOrHidePhotoSelectionOptionLayout(false);
                    }
                    isToRefreshProfData = true;
                    loadRenewPage("");
                }
            });
        }

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback is registered before the permission request and receives the
                // permission name; it acts only on CAMERA. Request code 0 identifies the photo
                // result.
                setOnCallbackListener(new ComInterfaces.ActivityActionLister() {
                    @Override
                    public void InvokeRequiredMethod(String action) {
                        if(action.equals(Manifest.permission.CAMERA)) {
                            cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // If no app can handle image capture, a message dialog is shown
                            // instead of starting the intent.
                            if (cameraIntent2.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(cameraIntent2, 0);
                            } else {
                                CommApp.cancelDialog = new MessageDialog(MembershipDetails.getActivityContext, "Camera is not available");
                                CommApp.cancelDialog.show();
                            }
                        }
                    }
                });

                RequestForPermissions(new String[]{Manifest.permission.CAMERA},
                        "Allow App to take pictures and record video");
            }
        });
        detailsLayoutFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This marks that the photo comes from the gallery. Request code 11 identifies the
                // pick result from the internal images collection.
                galleryRequested = true;
                Environment.getExternalStorageState();
                setOnCallbackListener(new ComInterfaces.ActivityActionLister() {
                    @Override
                    public void InvokeRequiredMethod(String action) {
                        if(action.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
                            cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                            startActivityForResult(cameraIntent, 11);
                        }
                    }
                });
                RequestForPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE }, "Allow App to access photos, media and files on your device");
            }
        });
        infoIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayMemQrCodeDialog();
            }
        });

        if(cardImage!=null) {
            cardImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap on the card rebuilds the member QR code before showing it; the other
                    // QR taps show the dialog directly.
                    prepareMemberQrCode(memberInfo);
                    displayMemQrCodeDialog();
                }
            });
        }
        if(guestQrImage!=null){
            guestQrImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    displayMemQrCodeDialog();
                }
            });
        }
        if (profileQvButton != null) {
            profileQvButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openProfileQuickView();
                }
            });
        }
        if (historyButton != null) {
            historyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openProfileQuickView();
                }
            });
        }
        if (joinNowLayout2 != null) {
            joinNowLayout2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (becomeMemberTitleText != null) {
            becomeMemberTitleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (becomeMemberMessageText != null) {
            becomeMemberMessageText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (joinIcon != null) {
            joinIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }
        if (joinTitleText != null) {
            joinTitleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectDefaultFooterTab();
                }
            });
        }

       loadFooterClick(this);
        // Layout changes are watched only when the new layout has both the renew and update
        // buttons. The play-game button is added only with that option, and this activity is the
        // listener.
        if (Constant.isAppSupportNewProfileLayout(appSystemId) && Constant.isAppSupportRenewNowButton(appSystemId) &&
                Constant.isAppSupportUpdateProfileButton(appSystemId)) {
            renewNowButton.addOnLayoutChangeListener(this);
            updateProfileButton.addOnLayoutChangeListener(this);
            if(Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                extraBtn.addOnLayoutChangeListener(this);
            }
        }

        if(Constant.isAppPointsValueSupportRegularOnly(appSystemId)){
            pointsText.setTypeface(pointsText.getTypeface(), Typeface.NORMAL);
        }
        if (Constant.isAppSupportRobotoRegularFontAlone(appSystemId)) {
            fullNameText.setTypeface(fullNameText.getTypeface(), Typeface.BOLD);
        }

        if (Constant.isAppSupportUpdateAndRenewButtonTextAsRegularStyle(appSystemId)) {
            renewNowButton.setTypeface(renewNowButton.getTypeface(), Typeface.NORMAL);
            updateProfileButton.setTypeface(updateProfileButton.getTypeface(), Typeface.NORMAL);
        }
        if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
            if (cameraOptionLay != null) {
                cameraOptionLay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       playGameIconOrButtonAction();
                    }
                });
            }
            if (imgGameIcon != null) {
                imgGameIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       playGameIconOrButtonAction();
                    }
                });
            }
            if (expiryLabelOne != null) {
                expiryLabelOne.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                       playGameIconOrButtonAction();
                    }
                });
            }
        } else {
            if (Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
                if (photoFrameThree != null) {
                    photoFrameThree.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            playGameIconOrButtonAction();
                        }
                    });
                }
                if (playGameIcon != null) {
                    playGameIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            playGameIconOrButtonAction();
                        }
                    });
                }
            } else {
                if (imgGameIcon != null) {
                    imgGameIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            playGameIconOrButtonAction();
                        }
                    });
                }
            }
        }

        if(Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
            if (photoFrameTwo != null) {
                photoFrameTwo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The wallet opens as item 88 with activity id 8, and this page finishes,
                        // only when footer MO is supported.
                        Intent intent = new Intent(getActivityContext, CommonListActivity.class);
                        commApp.ResetCurrAppSystemId();
                        if (Constant.isSupportFooterMO(appSystemId)) {
                            finishAndNullCommonList();
                            intent.putExtra("activity-id", 8);
                            intent.putExtra("title-string", commApp.getItemTypeText(88, 1));
                            intent.putExtra("item-id", 88);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                        }
                    }
                });
            }
            if (profileWalletIcon != null) {
                profileWalletIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivityContext, CommonListActivity.class);
                         commApp.ResetCurrAppSystemId();
                        if (Constant.isSupportFooterMO(appSystemId)) {
                            finishAndNullCommonList();
                            intent.putExtra("activity-id", 8);
                            intent.putExtra("title-string", commApp.getItemTypeText(88, 1));
                            intent.putExtra("item-id", 88);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                        }
                    }
                });
            }
        }

        if(Constant.isAppSupportSideMenuInProfilePageForPatronQuickViews(appSystemId)) {
            if (photoFrameOne != null) {
                photoFrameOne.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showTierInfoViewNew(tierInfoTitle, tierInfoIndexOne, tierInfoIndex);
                    }
                });
            }
            if (profileTierInfoIcon != null) {
                profileTierInfoIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showTierInfoViewNew(tierInfoTitle, tierInfoIndexOne, tierInfoIndex);
                    }
                });
            }
        }

        // edit the mobile phone through its edit icon
        if (phoneEditIcon != null) {
            phoneEditIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // When validation is needed, a tap on the phone edit icon opens the validation
                    // page instead. Otherwise the keyboard opens on the phone field, the cursor
                    // goes to the end and the update controls appear.
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean isPhoneProtected = isFieldProtected("MOBILEPHONE");
                        boolean needsPinValidation = !commApp.isPinValidated && isPhoneProtected
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                            loadOrDownloadPinValidationHTML(false,false);
                        } else {
                            showSoftKeyboard(mobileEditText);
                            if (CommApp.isUpdateProfileEnabled() && emailEditText.getText().length() == 0) {
                                emailEditText.setHint("Tap to enter your Email address");
                                emailEditText.setCursorVisible(false);
                            }
                            mobileEditText.setCursorVisible(true);
                            mobileEditText.setActivated(true);
                            mobileEditText.setPressed(true);
                            mobileEditText.setSelection(mobileEditText.getText().length());
                            phoneEditIcon.setVisibility(View.GONE);
                            editPhotoIcon.setVisibility(View.VISIBLE);
                            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                                showProfileViews();
                            }  else
                                handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                        }
                    }
                }
            });
        }
        // edit the email through its edit icon
        if (editPhotoIcon != null) {
            editPhotoIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // This is the email counterpart of the phone edit icon. When validation is
                    // needed the validation page opens; otherwise editing starts on the email
                    // field with the cursor at the end.
                    if (Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                        boolean isEmailProtected = isFieldProtected("EMAIL");
                        boolean needsPinValidation = !commApp.isPinValidated && isEmailProtected
                                && CommApp.isPinValidationEnabled() && commApp.isRegisteredAsMember();
                        if (needsPinValidation && Constant.isAppSupportMemberPinValidation(commApp.getAppSystemId())) {
                            handleNullViewAndSetVisibility(walletIcon, View.GONE);
                            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
                            handleNullViewAndSetVisibility(_movableFloatingActionBtn,View.GONE);
                            handleNullViewAndSetVisibility(_barCodeImageButton,View.GONE);
                            loadOrDownloadPinValidationHTML(false,true);
                        } else {
                            showSoftKeyboard(emailEditText);
                            // An empty email field shows no hint while it is being typed into.
                            if (emailEditText.getText().length() == 0)
                                emailEditText.setHint("");
                            emailEditText.setCursorVisible(true);
                            mobileEditText.setCursorVisible(false);
                            emailEditText.setActivated(true);
                            emailEditText.setSelection(emailEditText.getText().length());
                            emailEditText.setPressed(true);
                            editPhotoIcon.setVisibility(View.GONE);
                            phoneEditIcon.setVisibility(View.VISIBLE);

                            if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId))
                                showProfileViews();
                            else
                                handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                        }
                    }
                }
            });
        }
        // Footer icons are refreshed through Util once for every footer entry.
        for (int i = 0; i < footerButtonArray.length; i++) {
            Button xButton = findViewById(footerButtonArray[i]);
            LinearLayout xLayout = findViewById(llFooterBtnArray[i]);
            if(MembershipDetails.getActivityContext!=null){
                Util.sharedInstance(MembershipDetails.getActivityContext).enableFooterIcon(MembershipDetails.getActivityContext);
            }
        }
    }
}

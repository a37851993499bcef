package com.common.activities;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.game.classes.MemSubClubDisplayData;
import com.game.classes.PatronItemRoot;
import com.game.classes.PatronItems;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
import com.velverio.patron.MemberInfo;
import com.velverio.views.HLVAdapter;
import com.velverio.views.PatronWallet_HLVAdapter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import velverio.patron.common.R;

/**
 * Membership profile screen. It builds the horizontal patron-items strip and the patron wallet
 * strip, sizes the photo area by screen size, and sets the profile image and its buttons.
 */
public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {
    private FrameLayout.LayoutParams params;

    CommApp commApp;
    int screenWidth, screenHeight;
    MemberInfo memberInfo;
    ImageView editIcon, phoneEditIcon, editPhotoIcon;
    RelativeLayout itemsLayout, tierBadgeLayout;
    RecyclerView walletRecyclerView;
    ImageLoader imageLoader;
    LinearLayout detailsLayoutEight, pointsDetailLayout, bottomLayout, cameraGalleryInnerLayout;
    FrameLayout photoFrameFour;
    boolean isCameraSelected;
    ImageView walletIcon, profileImage;
    Button updateProfileButton, historyButton;
    LinearLayout infoLayout, photoLayout2;
    int historyIndex, pointsRequired, maxPoints;
    public static MembershipDetails getActivityContext;
    List<PatronWalletTypes> patronWalletTypes;
    FrameLayout guestTierBarLayout;
    BiometricPrompt.PromptInfo biometricPromptInfo;

    void setupPatronItemsList() {
        // With join-now support on, registered non-members return before anything is built, so
        // itemsLayout keeps whatever visibility it already had. This also means a JOIN entry can
        // only be added when join-now support is off.
        if (Constant.isAppSupport_ProfileBecomeMember_JoinNow(commApp.getAppSystemId()) && CommApp.isUserRegistered() && commApp.isRegisteredAsMember() == false) {
            return;
        }

        ArrayList<PatronItems> arrList = new ArrayList<PatronItems>();
        PatronItemRoot patronItemRoot = null;


        // The preference holds Base64 JSON. A missing value becomes empty, decodes to empty, and
        // leads to the items strip being hidden.
        String patronItems = CommApp.getValueFromPref("PatronItemsJsonB64");
        patronItems = CommApp.ReplaceNullsWithEmpty(patronItems);
        patronItems = CommApp.decodeFromBase64(patronItems);

        if (patronItems.length() > 0) {

            // Malformed JSON is treated the same as having no items.
            try {
                Gson gson = new Gson();
                patronItemRoot = gson.fromJson(patronItems, PatronItemRoot.class);
            } catch (Exception ex) {
                patronItemRoot = null;
            }

            if (patronItemRoot != null) {

                ArrayList<PatronItems> arrPatronTemp = patronItemRoot.PatronItems;
                if (arrPatronTemp != null && arrPatronTemp.size() > 0) {
                    for (int i = 0; i < arrPatronTemp.size(); i++) {
                        PatronItems obj = arrPatronTemp.get(i);
                        // Empty entries are passed through to the adapter unchanged
                        if (obj == null) {
                            arrList.add(obj);
                            continue;
                        }


                        String szAD = obj.AD;
                        // AD is matched case-insensitively. A null or unrecognised AD matches no
                        // branch, so that entry is left out of the list.
                        szAD = CommApp.ReplaceNullsWithEmpty(szAD).toUpperCase();


                        //To add GSL
                        if (szAD.equals("GSL")) {
                            // The GSL entry is shown only to patrons who are both registered and
                            // members.
                            boolean isAddGSL = (CommApp.isUserRegistered() ==true && commApp.isRegisteredAsMember() ==true)?true :false;

                            if (isAddGSL == false)
                                continue;
                            else
                                arrList.add(obj);
                        }


                        //To add Sub club details
                        else if (szAD.equals("SUBCLUBS")) {

                            //Sub club
                            ArrayList<MemSubClubDisplayData> arrList_memSubClubDisplayData = null;
                            // The sub-club entry appears only when the member's sub-club data
                            // decodes to at least one entry. This reads the memberInfo field, not
                            // a local.
                            arrList_memSubClubDisplayData = getFormattedMemberSubclubsList(memberInfo.szB64MemberSubClubsJson);

                            if (arrList_memSubClubDisplayData != null && arrList_memSubClubDisplayData.size() > 0) {
                                arrList.add(obj);
                            } else {
                                continue;
                            }
                        }

                        //Tier Bar
                        else if (szAD.equals("TIERINFO")) {
                            // Both values are truncated to int. For example, MaxPoints "500" and
                            // PointsRequired "200" give historyIndex 300 and the tier bar is
                            // shown. If MaxPoints is equal to or below PointsRequired, the patron
                            // counts as a guest and the entry is dropped. The fields are written
                            // even when the entry is hidden, and a later TIERINFO entry overwrites
                            // them.
                            int pointsRequired = (int) CommApp.parseStringToDouble(memberInfo.PointsRequired);
                            int maxPoints = (int) CommApp.parseStringToDouble(memberInfo.MaxPoints);
                            boolean isGuestUser = maxPoints - pointsRequired <= 0;

                            this.pointsRequired = pointsRequired;
                            this.maxPoints = maxPoints;
                            this.historyIndex = this.maxPoints - this.pointsRequired;

                            if (isGuestUser == false) {
                                arrList.add(obj);
                            } else {
                                continue;
                            }
                        }

                        //External URLs
                        else if (szAD.toUpperCase().equals("EXTERNALURLS") || szAD.toUpperCase().equals("EXTERNAL") || szAD.equals("CONTENTREDIRECT")) {
                            arrList.add(obj);
                        }
                        //Send App Link
                        else if (szAD.equals("SENDAPPLINK")) {
                            arrList.add(obj);
                        }

                        //membership expiry
                        else if (szAD.toUpperCase().equals("MEMBERSHIPEXPIRY")) {
                            arrList.add(obj);
                        }


                        //Join Now
                        else if (szAD.equals("JOIN")) {

                            // The JOIN entry is shown only to registered patrons who are not yet
                            // members. The loop continues either way.
                            boolean isAddJoinNow = (CommApp.isUserRegistered() ==true && commApp.isRegisteredAsMember() ==false)?true :false;

                            if (isAddJoinNow == true)
                                arrList.add(obj);

                            continue;
                        }
                    }
                }
            }
        }


        //If there is atleast 1 item to show
        if (arrList.size() > 0) {
            //Destroy instance of ImageLoader if it is already inited
            if (ImageLoader.getInstance().isInited()) {
                // ImageLoader is a process-wide singleton, so it is torn down and re-initialised
                // with this screen's configuration. The wallet setup does the same, so whichever
                // of the two runs last decides the configuration in use.
                ImageLoader.getInstance().destroy();
            }

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MembershipDetails.getActivityContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            int img_prof_qv_de = R.drawable.img_prof_qv_de;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(img_prof_qv_de)
                    .showImageForEmptyUri(img_prof_qv_de)
                    .showImageOnFail(img_prof_qv_de)
                    .cacheInMemory(true)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();


            // Options for GSL images use their own placeholder and do not set the power-of-two
            // scale type used for the other items.
            int gsl_transfer_default = R.drawable.gsl_transfer_default;
            DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(gsl_transfer_default)
                    .showImageForEmptyUri(gsl_transfer_default)
                    .showImageOnFail(gsl_transfer_default)
                    .cacheInMemory(true)
                    .considerExifParams(false)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();


            // This is the same singleton instance that the following init() configures, so the
            // adapter receives the initialised loader.
            ImageLoader imageLoader = ImageLoader.getInstance();

            ImageLoader.getInstance().init(config);


            itemsLayout.setVisibility(View.VISIBLE);

            RecyclerView my_recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
            my_recycler_view.setHasFixedSize(false);
            my_recycler_view.setVisibility(View.VISIBLE);
            my_recycler_view.setForegroundGravity(Gravity.CENTER);

            // Both strips scroll horizontally.
            LinearLayoutManager hlm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            my_recycler_view.setLayoutManager(hlm);

            // Adapter class is initialized and list is passed in the param.
            HLVAdapter ca = new HLVAdapter(MembershipDetails.getActivityContext, arrList, imageLoader, options, options1);
            my_recycler_view.setAdapter(ca);


            hideProfileKeyboard();
        } else {
            // Hides the strip when no entry survives filtering.
            handleNullViewAndSetVisibility(itemsLayout, View.GONE);
        }
    }


    /**
     * Merges the wallet balances passed in with the wallet-type master data stored in preferences,
     * then chooses between the wallet strip, the points and tier message, or hiding both.
     */
    void setupPatronWallet(String szPatronID, String szFormattedSecurityCode, String walletTypesJsonB64, String receivePoints) {

        patronWalletTypes = new ArrayList<>();


        // The local memberInfo shadows the field, so only the fetched object receives the null
        // check; the field is not reassigned here.
        if (CommApp.isUserRegistered()) {
            MemberInfo memberInfo = null;
            if (commApp != null) {
                memberInfo = commApp.getMemberInfo();
            }

            memberInfo.ApplyMemberInfoNullCheck();
        }


        List<PatronWalletTypes> ls_patrWall = new ArrayList<PatronWalletTypes>();
        List<PatronWalletTypes> ls_patrWallDB = new ArrayList<PatronWalletTypes>();
        List<PatronWalletTypes> ls_patronWalletTypes = new ArrayList<PatronWalletTypes>();

        String szPatronWalletType = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("PatronWalletTypeMasterData")).trim();

        // Master wallet types must be non-empty, valid Base64 and valid JSON before they are
        // parsed.
        if (CommApp.isValidBase64(szPatronWalletType) && szPatronWalletType.length() > 0) {
            szPatronWalletType = CommApp.decodeFromBase64(szPatronWalletType);
            if (CommApp.isValidJSON(szPatronWalletType)) {
                PatronWalletTypesRoot patronWalletTypesRoot = null;
                try {
                    Gson gson = new Gson();
                    patronWalletTypesRoot = gson.fromJson(szPatronWalletType, PatronWalletTypesRoot.class);

                } catch (Exception ex) {
                    String msg = ex.getMessage().toString();
                }

                if (patronWalletTypesRoot != null) {
                    ls_patrWallDB = com.velverio.api.PatronWalletTypes;
                }

            }
        }


        if (CommApp.isValidBase64(walletTypesJsonB64) && walletTypesJsonB64.length() > 0) {
            String patWallItemsJson = CommApp.decodeFromBase64(walletTypesJsonB64);

            Gson gsonTemp = new GsonBuilder().create();
            Type type2 = new TypeToken<Collection<PatronWalletTypes>>() {
            }.getType();

            if (CommApp.isValidJSON(patWallItemsJson)) {
                ls_patrWall = gsonTemp.fromJson(patWallItemsJson, type2);
            }

        }


        // The merge runs only when both the master data and the live list are non-empty; otherwise
        // the wallet list stays empty. Each output entry takes its caption and URL from the master
        // data, matched by ID, and its balance from the live list. The ID itself is not copied
        // onto the new entry.
        if (ls_patrWallDB != null && ls_patrWallDB.size() > 0 && ls_patrWall != null && ls_patrWall.size() > 0) {

            for (PatronWalletTypes item : ls_patrWall) {

                PatronWalletTypes patrWall = new PatronWalletTypes();

                String ID = item.ID;
                String Balance = item.Bal;

                String Caption = getNewListCaption(ID, item.Cap, ls_patrWallDB);
                String URL = getNewListURL(ID, ls_patrWallDB);


                patrWall.Cap = Caption;
                patrWall.URL = URL;
                patrWall.Bal = Balance;

                ls_patronWalletTypes.add(patrWall);

            }
        }

        // The field is replaced on every call, with an empty list when nothing merged.
        patronWalletTypes = ls_patronWalletTypes;

        boolean isPatronWalletEnabled = CommApp.isPatronWalletEnabled();
        boolean isPointsEnabled = CommApp.isPointsEnabled();

        // Wallet enabled with merged entries shows the wallet strip and returns. Wallet enabled
        // with no entries, or wallet disabled but points enabled, falls through to the point and
        // tier message. Both disabled hides the whole points area.
        if (isPatronWalletEnabled) {
            if (ls_patronWalletTypes.size() > 0) {
                //Show & Re fetch Patron Wallet List

                if (getActivityContext != null) {

                    //Destroy instance of ImageLoader if it is already inited
                    if (ImageLoader.getInstance().isInited()) {
                        ImageLoader.getInstance().destroy();
                    }


                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MembershipDetails.getActivityContext)
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory()
                            .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .build();
                    if (config != null) {
                        ImageLoader.getInstance().init(config);
                    }

                    ImageLoader imageLoader = ImageLoader.getInstance();


                    int img_prof_qv_de = R.drawable.img_prof_qv_de;
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(img_prof_qv_de)
                            .showImageForEmptyUri(img_prof_qv_de)
                            .showImageOnFail(img_prof_qv_de)
                            .cacheInMemory(true)
                            .considerExifParams(false)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                            .displayer(new SimpleBitmapDisplayer())
                            .build();

                    handleNullViewAndSetVisibility(photoFrameFour, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsDetailLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(walletIcon, View.VISIBLE);
                    handleNullViewAndSetVisibility(tierBadgeLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(walletRecyclerView, View.VISIBLE);

                    // The details block and the wallet strip are mutually exclusive; the fallback
                    // path below shows the details block and hides the wallet views.
                    handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);

                    walletRecyclerView.setHasFixedSize(false);

                    final LinearLayoutManager horizontalLayoutManager
                            = new LinearLayoutManager(MembershipDetails.this, LinearLayoutManager.HORIZONTAL, false);

                    walletRecyclerView.setLayoutManager(horizontalLayoutManager);


                    // Adapter class is initialized and list is passed in the param.
                    PatronWallet_HLVAdapter ca = new PatronWallet_HLVAdapter(MembershipDetails.getActivityContext, ls_patronWalletTypes, imageLoader, options, false);
                    walletRecyclerView.setAdapter(ca);


                    hideProfileKeyboard();
                }
                return;
            }
        } else if (isPointsEnabled == false) {
            handleNullViewAndSetVisibility(photoFrameFour, View.GONE);
            handleNullViewAndSetVisibility(pointsDetailLayout, View.GONE);
            handleNullViewAndSetVisibility(bottomLayout, View.GONE);
            handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
            handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);

            handleNullViewAndSetVisibility(detailsLayoutEight, View.GONE);
            return;
        }

        setPointAndTierMessage();

        handleNullViewAndSetVisibility(photoFrameFour, View.VISIBLE);
        handleNullViewAndSetVisibility(detailsLayoutEight, View.VISIBLE);

        handleNullViewAndSetVisibility(pointsDetailLayout, View.GONE);
        handleNullViewAndSetVisibility(bottomLayout, View.GONE);
        handleNullViewAndSetVisibility(tierBadgeLayout, View.GONE);
        handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
    }

    /**
     * Picks the photo-area weight from exact screen width and a height band. For example,
     * 1080x2280 falls in the 2220–2339 band and gets 2.55f. The lower bounds are strict, so
     * heights of exactly 1280, 1920 or 2560 get the 2.75f default, as does any width other than
     * 720, 1080 or 1440.
     */
    void setProfileLayoutWeights(boolean isAttemptToTakePhoto) {
        String appSystemId = commApp.getAppSystemId();
        if (isAttemptToTakePhoto == true) {
            float updateProfileInnerLayoutWeightSum = 3.4f;
            float photoLayout2WeightSum;
            if (Constant.isAppSupportNewProfileLayout(appSystemId) && !Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                // The three widths share one ratio of height bands, and taller screens get a
                // smaller weight. The non-photo branch below repeats the same bands with each
                // value exactly 1.0 lower.
                if (screenWidth == 720 && screenHeight > 1280 && screenHeight < 1480) {
                    photoLayout2WeightSum = 2.65f;
                } else if (screenWidth == 1080 && screenHeight > 1920 && screenHeight < 2220) {
                    photoLayout2WeightSum = 2.65f;
                } else if (screenWidth == 1440 && screenHeight > 2560 && screenHeight < 2960) {
                    photoLayout2WeightSum = 2.65f;
                } else if (screenWidth == 720 && screenHeight >= 1480 && screenHeight < 1560) {
                    photoLayout2WeightSum = 2.55f;
                } else if (screenWidth == 1080 && screenHeight >= 2220 && screenHeight < 2340) {
                    photoLayout2WeightSum = 2.55f;
                } else if (screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                    photoLayout2WeightSum = 2.55f;
                } else if (screenWidth == 720 && screenHeight >= 1560) {
                    photoLayout2WeightSum = 2.45f;
                } else if (screenWidth == 1080 && screenHeight >= 2340) {
                    photoLayout2WeightSum = 2.45f;
                } else if (screenWidth == 1440 && screenHeight >= 3120) {
                    photoLayout2WeightSum = 2.45f;
                } else {
                    photoLayout2WeightSum = 2.75f;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            } else if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                photoLayout2WeightSum = 2.75f;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            } else {

                photoLayout2WeightSum = 2.0f;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            }

            cameraGalleryInnerLayout.setWeightSum(updateProfileInnerLayoutWeightSum);
        } else {
            // Same structure as the photo branch, with a smaller inner weight sum (2.3 instead of
            // 3.4) for the camera and gallery layout.
            float updateProfileInnerLayoutWeightSum = 2.3f;
            float photoLayout2WeightSum;
            if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
                if (Constant.isAppSupportExpiryDateAndTierLevelSeperatelyAtProfilePage(appSystemId) && !Constant.isAppSupportPointsAndPatronWalletInProfilePage(appSystemId)) {
                    if (screenWidth == 720 && screenHeight > 1280 && screenHeight < 1480) {
                        photoLayout2WeightSum = 1.65f;
                    } else if (screenWidth == 1080 && screenHeight > 1920 && screenHeight < 2220) {
                        photoLayout2WeightSum = 1.65f;
                    } else if (screenWidth == 1440 && screenHeight > 2560 && screenHeight < 2960) {
                        photoLayout2WeightSum = 1.65f;
                    } else if (screenWidth == 720 && screenHeight >= 1480 && screenHeight < 1560) {
                        photoLayout2WeightSum = 1.55f;
                    } else if (screenWidth == 1080 && screenHeight >= 2220 && screenHeight < 2340) {
                        photoLayout2WeightSum = 1.55f;
                    } else if (screenWidth == 1440 && screenHeight >= 2960 && screenHeight < 3120) {
                        photoLayout2WeightSum = 1.55f;
                    } else if (screenWidth == 720 && screenHeight >= 1560) {
                        photoLayout2WeightSum = 1.45f;
                    } else if (screenWidth == 1080 && screenHeight >= 2340) {
                        photoLayout2WeightSum = 1.45f;
                    } else if (screenWidth == 1440 && screenHeight >= 3120) {
                        photoLayout2WeightSum = 1.45f;
                    } else {
                        photoLayout2WeightSum = 1.75f;
                    }
                } else {
                    photoLayout2WeightSum = 1.75f;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            } else {
                photoLayout2WeightSum = 1.1f;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, photoLayout2WeightSum);
                photoLayout2.setLayoutParams(params);
            }


            cameraGalleryInnerLayout.setWeightSum(updateProfileInnerLayoutWeightSum);

        }
    }

    /**
     * Accepts null or a Bitmap. Null shows the default picture and returns before the buttons and
     * the photo-option layout are touched. Any other type leaves the image unchanged but still
     * updates the buttons.
     */
    void setProfileImageAndButtons(Object profileImageObject) {
        String appSystemId = commApp.getAppSystemId();
        if (profileImageObject == null) {
            if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
                Glide.with(this).load(R.drawable.member).apply(RequestOptions.circleCropTransform()).into(profileImage);
            } else {
                profileImage.setImageResource(R.drawable.img_imgv_bg_profile_image);
            }
            return;

        } else if (profileImageObject.getClass() == Bitmap.class) {

            Bitmap image = (Bitmap) profileImageObject;
            if (Constant.isAppSupportNewProfileLayout(appSystemId)) {
                Glide.with(this).load(image).apply(RequestOptions.circleCropTransform()).into(profileImage);
            } else {
                profileImage.setImageBitmap(image);
            }
        }
        // Reached only for a Bitmap or an unrecognised object. The update-profile controls follow
        // whether profile updating is enabled.
        enableOrDisableUpdateProfileBtn();
        if (CommApp.isUpdateProfileEnabled()) {
            if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                    showProfileViews();
                } else {
                    handleNullViewAndSetVisibility(updateProfileButton, View.VISIBLE);
                }
            } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setImageResource(R.drawable.save_icon);
                editIcon.setContentDescription("save");
            }

        } else {

            if (Constant.isAppSupportUpdateProfileButton(appSystemId)) {
                if (Constant.isAppSupportUpdateProfilePlayGameWithIcons(appSystemId)) {
                    hideWalletViews();
                } else {
                    handleNullViewAndSetVisibility(updateProfileButton, View.INVISIBLE);
                }
            } else if (!Constant.isAppSupportUpdateProfileButton(appSystemId) && !Constant.isAppSupportEditIconForUpdateProfilePopup(appSystemId)) {
                editIcon.setImageResource(R.drawable.editicon);
                editIcon.setContentDescription("edit");
            }
        }
        //Hide edit, camera & gallery options
        showOrHidePhotoSelectionOptionLayout(false);
    }

    /**
     * Skipped entirely when the default-value flag applies to this app. A null memberInfo leaves
     * the button blank, and a non-empty member ID switches the text from joining to redeeming.
     */
    void setPointsButtonText(MemberInfo memberInfo) {
        if (Constant.isApplyProfQvDafValue(commApp.getAppSystemId()))
            return;
        try {
            String historyButtonText = "";
            if (memberInfo != null) {
                if (memberInfo.szMemberID != null && memberInfo.szMemberID.length() > 0) {
                    historyButtonText = "HOW TO\nREDEEM POINTS";
                } else {
                    historyButtonText = "JOIN NOW TO\nEARN POINTS";
                }
            }
            historyButton.setText(historyButtonText.toUpperCase());
        } catch (Exception ex) {

        }
    }

    /**
     * The new thread only posts to the UI thread, so the dialog is always built and shown on the
     * UI thread. It cannot be cancelled; only OK closes it.
     */
    void showAlertDialog(final String message) {
        Thread t = new Thread() {
            @Override
            public void run() {
                MembershipDetails.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MembershipDetails.this);
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialogAlert = builder.create();
                        dialogAlert.setTitle(MembershipDetails.this.getString(R.string.app_name));
                        dialogAlert.show();
                    }
                });
            }
        };
        t.start();
    }

    void showPhotoIcons() {
        handleNullViewAndSetVisibility(phoneEditIcon, View.VISIBLE);
        handleNullViewAndSetVisibility(editPhotoIcon, View.VISIBLE);
    }
}

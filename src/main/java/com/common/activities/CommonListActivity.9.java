package com.common.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.DeviceAppFeatures;
import com.velverio.patron.MemberInfo;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

/**
 * A list screen that drills down through levels kept on navigationStack. Each level is a map whose
 * keys are prefixed with "l" and its depth.
 */
public class CommonListActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	public int activityInt;
	public int itemInt;
	CommApp commApp = null;
	String emptyItemName = "";
	public static CommonListActivity getActivityContext;
	Button backButton, btnFooterOffers;
	TextView headerTextView, emptyMessageView;
	ImageView emptyImage, headerInfoImage, headerImage, collageImageTwo, collageImageThree, headerImage2;
	RelativeLayout listContainer;
	PullToRefreshListView listView;
	LinearLayout emptyLayout, button2Layout, bottomLayout, commonListLayout;

    boolean isCreated = false;
	public boolean isSingleTouch = true;
	ArrayList<RXProgressDialog> progressDialogs = new ArrayList<RXProgressDialog>();
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
	/**
	 * This is -1 until the first load sets it to the stack depth.
	 */
	public int pageLevel = -1;
	String backTitle = "";
	public boolean goToWebFromList=false;
    int lastSelectedPos = 0;
    public String currentListSystemID = "";
    boolean isPagingEnabled = false;
    boolean isReloadingViaOne = false;
    boolean isReloadingViaTwo = false;
    boolean emptyTabOneFlag = false;
    boolean emptyTabTwoFlag = false;
    String emptyLabel1 = "";
    String emptyLabel2 = "";
    boolean levelPushedFlag = false;
    boolean keepUtilButton = false;

	public void loadListData(final boolean isSubactivity, boolean isPaging, final int lastSelectedPos) {

        if(CommApp.isToShowAuthCodeHtmlInHome)
            return;

        // A load is already in progress: drop the level that was just pushed
        if(progressDialogs != null && progressDialogs.size() > 0 && navigationStack != null && navigationStack.size() > 0) {
            navigationStack.remove(navigationStack.size() -1);
            return;
        }

        String systemID = "";
        if(commApp != null)
            systemID = commApp.getAppSystemId();

        isSingleTouch = true;
        goToWebFromList = false;
        isPagingEnabled = isPaging;
        if(navigationStack != null) {
            int level = navigationStack.size();
            // pageLevel mirrors the stack depth: 0 at the top level, and -1 only before the first
            // load.
            pageLevel = level;
            if(pageLevel > 0) {
                HashMap<String, Object> levelItem = navigationStack.get(pageLevel-1);
                if(levelItem != null) {
                    // Every entry on the stack must hold each of these keys except
                    // "l<level>listData". A missing Integer key fails on unboxing, and a missing
                    // String key fails on toString(). The prefix uses the depth, not the index: at
                    // depth 2 the entry at index 1 is read with keys such as "l2activityInt".
                    int prevActivityInt = (Integer) levelItem.get("l" + level + "activityInt");
                    int prevItemInt = (Integer) levelItem.get("l" + level + "itemInt");
                    String prevBackTitle = levelItem.get("l" + level + "back-title").toString();
                    String prevHeaderTitle = levelItem.get("l" + level + "header-title").toString();
                    int prevLastClickedPos = (Integer) levelItem.get("l" + level + "last_selected_pos");
                    String prevSystemID = levelItem.get("l" + level + "system").toString();
                    Object listDataObj = levelItem.get("l" + level + "listData");
                    // Without stored list data, the list already held is kept.
                    if(listDataObj != null)
                        listData = (ArrayList<HashMap<String, String>>) listDataObj;
                    activityInt = prevActivityInt;
                    itemInt = prevItemInt;
                    backTitle = prevBackTitle;
                    emptyItemName = prevHeaderTitle;
                    this.lastSelectedPos = prevLastClickedPos;
                    currentListSystemID = prevSystemID;
                    if(commApp != null)
                        commApp.SetCurrAppSystemId(currentListSystemID);
                }
            }
        }

        if(!isSubactivity) {
            // The header and back titles are set only on the first pushed level and never for a
            // subactivity.
            if(pageLevel == 1)
                setHeaderAndBackTitle();
        }

        String error245Msg = "";
        if(commApp != null)
            error245Msg = commApp.get245ErrorCodeMessage();

        // A non-empty error-245 message replaces the empty-list text; null is treated as empty.
        if(CommApp.ReplaceNullsWithEmpty(error245Msg).length() > 0)
            emptyMessageView.setText(error245Msg);

        updateTabTexts();

        // The home image takes the back button's place only when a level was pushed and the
        // current system supports it.
        if(levelPushedFlag) {
            String currAppSystemId = "";
            if(commApp != null)
                currAppSystemId = commApp.getCurrAppSystemId();

            if(Constant.isAppSupportHeaderHomeImg(currAppSystemId)) {
                handleNullViewAndSetVisibility(imgHeaderHome, View.VISIBLE);
                handleNullViewAndSetVisibility(backButton, View.GONE);
            } else {
                handleNullViewAndSetVisibility(imgHeaderHome, View.GONE);
                handleNullViewAndSetVisibility(backButton, View.VISIBLE);
            }
        } else {
            handleNullViewAndSetVisibility(imgHeaderHome, View.GONE);
            handleNullViewAndSetVisibility(backButton, View.VISIBLE);
        }

		alignHeader(itemInt);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                if(CommApp.isToShowAuthCodeHtmlInHome)
                    return;

				if (activityInt == 9) {
                    BaseActivity.getActivityContext.setBackButtonText(backButton, CommApp.tab_contactUs_text);
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					finish();
                    // The static context may be unset; going home and the right-slide transition
                    // then happen only if it is set.
                    if(CommonListActivity.getActivityContext != null) {
                        Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
                        Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                    }
				}

				if (activityInt == 14) {
                    BaseActivity.getActivityContext.setBackButtonText(backButton, CommApp.tab_directLink_text);
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    finish();
                    if(CommonListActivity.getActivityContext != null) {
                        Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
                        Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
                    }
                } else {
                    goBack();
                }

			}
		});

        Intent intent = getIntent();
        if (intent.getBooleanExtra("home", false)) {
            CommApp.saveUtilEnableButton(R.id.btn_footer_home);
        }

		commonListLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Screens 3, 9 and 14 keep the empty image on a tap; all others hide it.
                if (activityInt != 3 && activityInt != 9 && activityInt != 14)
                    emptyImage.setVisibility(View.GONE);
			}
		});

		listContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if (activityInt != 3 && activityInt != 9 && activityInt != 14)
                    emptyImage.setVisibility(View.GONE);
				// Returning true consumes the touch, so the container handles no further events
				// itself.
				return true;
			}
		});

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Do nothing
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the empty image.
                if(emptyImage.isShown())
                    emptyImage.setVisibility(View.GONE);
            }

        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                emptyImage.setVisibility(View.GONE);

                // Refresh reloads using the item type mapped from the current activityInt, and
                // only when the static context is set.
                int itemType = CommApp.getItemTypeFromActivityInt(activityInt);
                if (getActivityContext != null) {
                    new GetDataTask(getActivityContext, headerTextView.getContext(), itemType, "").execute();
                }
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String nCurrAppSystemId = "";
                if(commApp != null) {
                    nCurrAppSystemId = commApp.getAppSubSystemId1();
                    currentListSystemID = commApp.getAppSubSystemId1();
                    commApp.SetCurrAppSystemId(currentListSystemID);
                }
                // All three header images navigate with 88. They differ only in which sub-system
                // id becomes current first.
                navigateToListLevel(nCurrAppSystemId, 88);
            }
        });

        collageImageTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String nCurrAppSystemId = "";
                if(commApp != null) {
                    nCurrAppSystemId = commApp.getAppSubSystemId2();
                    currentListSystemID = commApp.getAppSubSystemId2();
                    commApp.SetCurrAppSystemId(currentListSystemID);
                }
                navigateToListLevel(nCurrAppSystemId, 88);
            }
        });

        collageImageThree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String nCurrAppSystemId = "";
                if(commApp != null) {
                    nCurrAppSystemId = commApp.getAppSubSystemId3();
                    currentListSystemID = commApp.getAppSubSystemId3();
                    commApp.SetCurrAppSystemId(currentListSystemID);
                }
                navigateToListLevel(nCurrAppSystemId, 88);
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // These flags and values are set before navigateToListLevel() runs, so they
                // already hold during that call.
                isReloadingViaOne = true;
                emptyTabOneFlag = true;
                activityInt = 2;
                itemInt = 51;
                if(commApp != null)
                    emptyLabel1 = commApp.getItemTypeText(51, 1);

                // The saved footer selection is stored again and reapplied, so the highlight
                // survives the navigation.
                if (keepUtilButton) {
                    CommApp.saveUtilEnableButton(CommApp.getUtilEnabledButton());
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }

                String nCurrAppSystemId = "";
                if(commApp != null)
                    nCurrAppSystemId = commApp.getAppSubSystemId1();

                navigateToListLevel(nCurrAppSystemId, 51);
            }
        });

        button2Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                isReloadingViaTwo = true;
                emptyTabTwoFlag = true;
                activityInt = 1;
                itemInt = 34;
                if(commApp != null)
                    emptyLabel2 = commApp.getItemTypeText(34, 1);

                if (keepUtilButton) {
                    CommApp.saveUtilEnableButton(CommApp.getUtilEnabledButton());
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }

                String nCurrAppSystemId = "";
                if(commApp != null)
                    nCurrAppSystemId = commApp.getAppSubSystemId1();

                // This tab also navigates with sub-system id 1, like the first tab.
                navigateToListLevel(nCurrAppSystemId, 34);
            }
        });

        String currentPoints = "";
        String currentMileageWalletTypes = "";
        if(CommApp.isUserRegistered()) {
            MemberInfo memberInfo = null;
            if (commApp != null)
                memberInfo = commApp.getMemberInfo();
            memberInfo.ApplyMemberInfoNullCheck();
            currentPoints = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);
            currentMileageWalletTypes = CommApp.ReplaceNullsWithEmpty(memberInfo.szPatronWalletTypesB64);
        }
        String currentLayout = CommApp.getValueFromPref("isForFirstMO");
        String currentTabText = CommApp.getValueFromPref("isUponBC720");
        String currentTab2Text = CommApp.getValueFromPref("isUponBC725");
        setupListLayout(itemInt, currentTabText, currentTab2Text, currentLayout, currentPoints, "", currentMileageWalletTypes);

        BaseActivity.getActivityContext.showOrHideInfoAtHeader(headerInfoImage);

        alignHeader(itemInt);

        boolean isProceedAsNormal = true;
        // An unregistered user on this screen gets only the offers alert and a footer highlight,
        // then the method returns before any list content or listeners below are set up. Choice 3
        // is used when the offers footer is shown, 1 when opened from home.
        if (activityInt == 8) {

            if(!CommApp.isUserRegistered()) {
                if(Constant.isSupportFooterMO(systemID) && btnFooterOffers.getVisibility() == View.VISIBLE) {
                    showMyOffersAlert(true, 3);
                    CommApp.saveUtilEnableButton(R.id.btn_footer_offers);
                } else if(getIntent().getBooleanExtra("home", false)) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    showMyOffersAlert(true, 1);
                }
                if(Constant.isAppSupportFooterWithScrolling(systemID))
                    setOrResetUtilEnableImageButton(true);
                else
                    setOrResetUtilEnableButton(true);
                return;
            }

            String currAppSystemId = "";
            if(commApp != null)
                currAppSystemId = commApp.getCurrAppSystemId();
            if(Constant.isMyOffersListSupportHeaderBtn(currAppSystemId)) {
                updateHeaderButtons(currAppSystemId);
                // As with the tabs below, this replay happens once per creation.
                if (isCreated) {
                    isCreated = false;
                    // Re-select the header button that was active before
                    ImageView imgViewToClick = null;
                    String clickedBtnChoice = CommApp.getValueFromPref("CurrentClickedButton");
                    // An empty stored choice counts as the first header image. performClick() runs
                    // the listener set above at once, so the list is reached through
                    // navigateToListLevel() and the normal load further down is skipped.
                    if (clickedBtnChoice.equals("1") || clickedBtnChoice.equals("")) {
                        imgViewToClick = headerImage;
                        imgViewToClick.performClick();
                    } else if (clickedBtnChoice.equals("2")) {
                        imgViewToClick = collageImageTwo;
                        imgViewToClick.performClick();
                    } else if (clickedBtnChoice.equals("3")) {
                        imgViewToClick = collageImageThree;
                        imgViewToClick.performClick();
                    }
                    isProceedAsNormal = false;
                }
            }
        } else if (activityInt == 4) {
            // This screen never loads a list: the profile footer is highlighted and the method
            // returns, with the alert shown only to unregistered users.
            if(!CommApp.isUserRegistered())
                showMyOffersAlert(true, 1);
            CommApp.saveUtilEnableButton(R.id.btn_footer_profile);
            if(Constant.isAppSupportFooterWithScrolling(systemID))
                setOrResetUtilEnableImageButton(true);
            else
                setOrResetUtilEnableButton(true);
            return;
        }

        if (activityInt == 1 || activityInt == 2) {
            updateTabSelection();
            // isCreated is cleared first, so the tab is replayed only on the first load after
            // creation, not on loads that click itself triggers.
            if(isCreated) {
                isCreated = false;
                // Re-select the tab that was active before
                if(activityInt == 1)
                    button2Layout.performClick();
                else if(activityInt == 2)
                    bottomLayout.performClick();
                isProceedAsNormal = false;
            }
        }

        handleNullViewAndSetVisibility(imgHeaderMore, View.VISIBLE);
        // The header "more" image is hidden only on screen 7.
        if (activityInt == 7)
            handleNullViewAndSetVisibility(imgHeaderMore, View.GONE);

        BaseActivity.getActivityContext.alignHeaderLayout(headerTextView, backButton, headerInfoImage, headerImage2);

        // When a click was replayed above, that navigation supplies the content, so loading again
        // here would run twice.
        if(isProceedAsNormal)
            loadContentForActivity(isSubactivity, lastSelectedPos, "");

		loadActivitiesViews();

        // Only the footer button matching the saved selection is made clickable; the loop stops at
        // the first match.
        if (Constant.isAppSupportFooterWithScrolling(systemID)) {
            setOrResetUtilEnableImageButton(true);
            int nSelected = CommApp.getUtilEnabledButton();
            for (int i = 0; i<footerButtonArray.length; i++) {
                Button footerBtn = (Button) findViewById(footerButtonArray[i]);
                if (nSelected == footerButtonArray[i]) {
                    footerBtn.setClickable(true);
                    break;
                }
            }

        } else {
            setOrResetUtilEnableButton(true);
        }
	}

    public void loadMembership1() {

        boolean isValidReading = false;

        String screenTitle = "";
        String strContentRedirectPageName = "";
        String strContentRedirectParams = "";

        if(commApp != null)
            commApp.getDeviceAppFeatures(getActivityContext, false);
        // This is read after getDeviceAppFeatures(), so it reflects whatever that call leaves in
        // CommApp.
        DeviceAppFeatures deviceAppFeatures = CommApp.dvcAppFeatures;
        if(deviceAppFeatures != null) {
            DAF feature = deviceAppFeatures.F5;
            if(feature != null) {
                // With the flag set, the title comes from VALUE, falling back to Name, and is
                // stored as "tab_membership_text". A flag that is off only shows MESSAGE, if any,
                // and stops.
                if(feature.FLAG) {
                    String titleText = "";
                    if(feature.VALUE != null && feature.VALUE.length() > 0) {
                        titleText = feature.VALUE;
                        if (commApp != null)
                            commApp.saveToPref("tab_membership_text", titleText);
                    }
                    else if(feature.Name != null && feature.Name.length() > 0) {
                        titleText = feature.Name;
                        if (commApp != null)
                            commApp.saveToPref("tab_membership_text", titleText);
                    }
                    String currMsg = "";
                    if(feature.MESSAGE != null && feature.MESSAGE.length() > 0) {
                        currMsg = feature.MESSAGE;
                    }
                    // A flagged feature without MESSAGE has nothing to redirect to, so it ends
                    // here with a dialog.
                    if(currMsg == null || currMsg.length() == 0) {
                        showDialogList("No '" + titleText + "' data.", true);
                        return;
                    }
                    // MESSAGE holds "<page name>^<params>"
                    if(feature.MESSAGE != null && feature.MESSAGE.length() > 0) {
                        // split() takes a regex, so the caret is escaped. For
                        // "ContentRedirect^a=1&b=2" the page is "ContentRedirect" and the params
                        // are "a=1&b=2", passed on as "ContentRedirect?a=1&b=2". Parts after the
                        // second are ignored.
                        String[] responseParts = feature.MESSAGE.split("\\^");
                        if(responseParts != null) {
                            if(responseParts.length > 0) {
                                for (int i = 0; i<responseParts.length; i++)
                                {
                                    if(i == 0) {
                                        strContentRedirectPageName = responseParts[i];
                                        continue;
                                    }
                                    if(i == 1) {
                                        strContentRedirectParams = responseParts[i]; continue;
                                    }
                                }
                            }
                        }
                    }
                    screenTitle = titleText;
                } else {
                    if(feature.MESSAGE != null && feature.MESSAGE.length() > 0) {
                        String sMessage = feature.MESSAGE;
                        showDialogList(sMessage, true);
                    }
                    return;
                }
            }

        }
        // The page name is compared in upper case, so any casing of "ContentRedirect" is accepted.
        // When the F5 feature or the feature set is absent, the name stays empty and the
        // invalid-data dialog is shown.
        if (strContentRedirectPageName.toUpperCase().equals("CONTENTREDIRECT")) {
            isValidReading = true;
        }
        if (!isValidReading)
        {
            showDialogList("Invalid '"+screenTitle+"' data.", true);
        }
        else
        {
            String currParamToPass = "";
            if(strContentRedirectParams != null && strContentRedirectParams.length() > 0)
                currParamToPass = strContentRedirectPageName + "?" + strContentRedirectParams;
            else
                currParamToPass = strContentRedirectParams;

            new PerformContentRedirectionTask(screenTitle, currParamToPass, true, false, false).execute();
        }
    }

	void showErrorView() {
		// Both the list and the empty layout are hidden, so only the message view shows.
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		emptyMessageView.setVisibility(View.VISIBLE);
	}
}

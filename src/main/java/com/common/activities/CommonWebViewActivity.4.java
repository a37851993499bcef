package com.common.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.product.util.Constant;
import com.product.util.MyWebView;
import com.product.util.Util;
import com.velverio.api.SALModule_InputData;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

/**
 * Web content screen that loads links from device app features into its web views, keeps a stack
 * of page levels, and routes the footer and header buttons.
 */
@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {
	// Static handle to the current instance, passed as the context to the app and util calls
	// below. onBackPressed checks it for null before use.
	public static CommonWebViewActivity getActivityContext;
	CommApp commApp;
	SharedPreferences prefs;
	FrameLayout flcSecWv;
	MyWebView wvSite;
	WebView wvSecSite;

	Button btnBack, btnAction;
	TextView txtHeader;

	boolean allowBackNavigation = true;
	boolean dialogShown = false;

	String currentSiteUrl = "";
	String headerTitle = "";
	String dafName = "";
	int itemType = 0;

	// Each entry describes one page level. It holds a "level" string plus keys prefixed with "l"
	// and that level number.
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();

	String transactionId = "";
	boolean isDafType = false;
	boolean useItemTypeForRenew = false;

	String mExtraDataA =  "";
	String mExtraDataB =  "";
	String mExtraDataC =  "";

	String mImageUrl = "";

	public void loadProfileQuickViewFromDaf() {
		resetHeaderView();
		dafName = "";

		resetPendingState();

		// The header is reset again on exit unless the feature message was found.
		boolean resetHeader = true;

		try {
			// Resumed first so a view paused earlier is active again before loading; onClick
			// pauses the secondary one.
			toggleWebViewState("onResume", wvSite);

			if (flcSecWv != null) {
				if (wvSecSite != null) {
					wvSecSite.loadUrl("");
					toggleWebViewState("onResume", wvSecSite);
				}
				flcSecWv.removeAllViews();
				flcSecWv.setVisibility(View.INVISIBLE);
			}

			wvSite.loadUrl("");

			commApp.getDeviceAppFeatures(getActivityContext, false);

			DAF o = null;

			if (CommApp.dvcAppFeatures != null) {
				o = CommApp.dvcAppFeatures.PROFILEQUICKVIEWS;
			}

			if (o == null) {
				showDialog("No '' data.", true);
				return;
			}

			dafName = o.Name;

			String titleStr = "";

			// With an empty VALUE, the previous headerTitle is kept and the dialogs show an empty
			// name.
			if (o.VALUE != null && o.VALUE.length() > 0) {
				titleStr = o.VALUE;
				headerTitle = titleStr;
			}

			if (o.MESSAGE == null || o.MESSAGE.length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			// From here on the header is kept, even if a later check returns early.
			resetHeader = false;

			String linkType = "";
			String linkInfo = "";

			if (o.MESSAGE != null && o.MESSAGE.length() > 0) {
				String custMsg = o.MESSAGE;

				// The feature message is split on carets. The backslashes are needed because split
				// takes a regex, where a bare caret matches only the start. Field 0 is the link
				// type, field 1 the link info, and any further fields are ignored.
				String[] m = custMsg.split("\\^");

				if (m != null && m.length > 0) {

					for (int i = 0; i < m.length; i++) {
						switch (i) {
							case 0:
								linkType = m[i];
								break;
							case 1:
								linkInfo = m[i];
								break;
						}
					}
				}
			}

			if (linkInfo == null || linkInfo.trim().length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			String webViewURL = linkInfo;

			// The type match is case-insensitive. Any other link type is pushed as an external URL
			// page.
			if (linkType.toUpperCase().equals("CONTENTREDIRECT")) {
				String modURL = linkInfo.length() > 0 ? linkType + "?" + webViewURL : webViewURL;

				wvSite.loadUrl("");
				new PerformRedirectionTask(modURL, false, true).execute();
			} else {
				HashMap<String, Object> navParamsMap = new HashMap<>();
				// Levels are 1-based. With two entries already stacked, the new one is level 3 and
				// its keys read "l3siteUrl", "l3header-title" and so on.
				int pos = navigationStack.size();
				String addLevel;
				pos++;
				addLevel = pos + "";

				navParamsMap.put("level", addLevel);
				navParamsMap.put("l" + pos + "item-type", 0);
				String imgUrl = "";
				navParamsMap.put("l" + pos + "imgUrl", imgUrl);
				String backTitle = "Back";
				navParamsMap.put("l" + pos + "back-title", backTitle);
				String headerTitle = "" + this.headerTitle;
				navParamsMap.put("l" + pos + "header-title", headerTitle);
				navParamsMap.put("l" + pos + "isExtUrl", true);
				String siteUrl;
				siteUrl = "" + webViewURL;

				navParamsMap.put("l" + pos + "siteUrl", siteUrl);
				navParamsMap.put("l" + pos + "item-pos", "");
				navParamsMap.put("l" + pos + "isForInfoContent", false);
				navParamsMap.put("l" + pos + "isForDirectLink", false);
				navParamsMap.put("l" + pos + "isProfileQuickView", true);

				navigationStack.add(navParamsMap);

				loadCurrentItem(false);
			}
		} catch (Exception ex) {
		} finally {
			// This runs after every early return and after any exception swallowed above.
			if (resetHeader) {
				resetHeaderView();
			}
		}
	}

	public void loadRenewContentFromDaf() {
		resetHeaderView();
		dafName = "";

		resetPendingState();

		// The header is reset again on exit unless the feature message was found.
		boolean resetHeader = true;

		try {
			toggleWebViewState("onResume", wvSite);

			if (flcSecWv != null) {
				if (wvSecSite != null) {
					wvSecSite.loadUrl("");
					toggleWebViewState("onResume", wvSecSite);
				}
				flcSecWv.removeAllViews();
				flcSecWv.setVisibility(View.INVISIBLE);
			}

			wvSite.loadUrl("");

			commApp.getDeviceAppFeatures(getActivityContext, false);

			DAF o = null;

			if (CommApp.dvcAppFeatures != null) {
				o = CommApp.dvcAppFeatures.MR;
			}

			if (o == null) {
				showDialog("No '' data.", true);
				return;
			}

			dafName = o.Name;

			String titleStr = "";

			if (o.VALUE != null && o.VALUE.length() > 0) {
				titleStr = o.VALUE;
				headerTitle = titleStr;
			}

			if (o.MESSAGE == null || o.MESSAGE.length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			resetHeader = false;

			String linkType = "";
			String linkInfo = "";

			String linkTitle = "";
			String linkDesc = "";
			String linkRef = "";

			if (o.MESSAGE != null && o.MESSAGE.length() > 0) {
				String custMsg = o.MESSAGE;

				// The message carries up to five caret fields: type, URL, title, description and
				// reference. Missing trailing fields stay empty.
				String[] m = custMsg.split("\\^");

				if (m != null && m.length > 0) {
					for (int i = 0; i < m.length; i++) {
						switch (i) {
							case 0:
								linkType = m[i];
								break;
							case 1:
								linkInfo = m[i];
								break;
							case 2:
								linkTitle = m[i];
								break;
							case 3:
								linkDesc = m[i];
								break;
							case 4:
								linkRef = m[i];
								break;
						}
					}
				}
			}

			if (linkInfo == null || linkInfo.trim().length() == 0) {
				showDialog("No '" + titleStr + "' data.", true);
				return;
			}

			String webViewURL = linkInfo;

			// Other link types load nothing, and the header is still not reset.
			if (linkType.toUpperCase().equals("EXTERNALURLS") ||
					linkType.toUpperCase().equals("MEMBERSHIPEXPIRY")) {

				mExtraDataB = linkDesc;
				mExtraDataA = linkTitle;
				mExtraDataC = linkRef;

				HashMap<String, Object> navParamsMap = new HashMap<>();
				int pos = navigationStack.size();
				String addLevel;

				pos++;
				int noType = 0;

				// The stacked item type stays 0 unless useItemTypeForRenew is set.
				if (useItemTypeForRenew) {
					noType = itemType;
				}

				addLevel = pos + "";

				navParamsMap.put("level", addLevel);
				navParamsMap.put("l" + pos + "item-type", noType);
				String imgUrl = "";
				navParamsMap.put("l" + pos + "imgUrl", imgUrl);
				String backTitle = "Back";
				navParamsMap.put("l" + pos + "back-title", backTitle);
				String headerTitle = "" + this.headerTitle;
				navParamsMap.put("l" + pos + "header-title", headerTitle);
				// Both accepted link types are tagged "MEMBERSHIPEXPIRY".
				String itemDesc = "MEMBERSHIPEXPIRY";
				navParamsMap.put("l" + pos + "itemDesc", itemDesc);

				navParamsMap.put("l" + pos + "isExtUrl", true);
				String siteUrl;
				siteUrl = "" + webViewURL;

				navParamsMap.put("l" + pos + "siteUrl", siteUrl);
				navParamsMap.put("l" + pos + "item-pos", "");
				navParamsMap.put("l" + pos + "isForInfoContent", false);
				navParamsMap.put("l" + pos + "isProfileQuickView", true);
				navParamsMap.put("l" + pos + "isRenew", true);

				navigationStack.add(navParamsMap);

				loadCurrentItem(false);
			}
		} catch (Exception ex) {
		} finally {
			if (resetHeader) {
				resetHeaderView();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (CommonWebViewActivity.getActivityContext != null) {
			showOrHideCommLoadingScreen(CommonWebViewActivity.getActivityContext, false, false);
		}
		goBack();
	}

	public void onClick(View v) {
		showOrHideCommLoadingScreen(CommonWebViewActivity.getActivityContext, false, false);

		Intent gotolist = new Intent(this, CommonListActivity.class);
		CommApp.quickViewLink = false;

		toggleWebViewState("onPause", wvSecSite);

		commApp.errorCodes(CommonWebViewActivity.getActivityContext);

		// The info and share icons do not record an enabled-button state.
		if (v.getId() == R.id.imgHeaderInfo || v.getId() == R.id.imgShareLink) {

		} else {
			CommApp.saveUtilEnableButton(v.getId());
		}

		if (v.getId() != R.id.imgShareLink) {
			commApp.ResetCurrAppSystemId();
		}

		// Set by the list tabs; the list screen is opened after the chain below.
		boolean openList = false;

		if (v.getId() == R.id.btn_footer_home) {
			v.setSelected(true);
			// With no live home instance, list activities are finished and a new home is started.
			// goHome and the transition then run again here and once more after the chain.
			if (HomeActivity.getActivityContext == null) {
				CommApp.finishListActivities();
				startActivity(new Intent(CommonWebViewActivity.getActivityContext, HomeActivity.class));
				Util.sharedInstance(CommonWebViewActivity.getActivityContext).goHome();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
			commApp.finishList();
			Util.sharedInstance(CommonWebViewActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		} else if (v.getId() == R.id.btn_footer_offers) {
			// The scrolling layout ("1") with footer MO support opens item 88 and returns at once.
			// Any other combination opens item 34, like the promotions tab, and falls to the
			// finish below.
			if (!prefs.getString("scrollinLayout", "").equals("1") ||
					!Constant.isSupportFooterMO(commApp.getAppSystemId())) {
				v.setSelected(true);
				gotolist.putExtra("activity-id", 1);
				gotolist.putExtra("title-string", commApp.getItemTypeText(34, 1));
				gotolist.putExtra("item-id", 34);
			} else {
				v.setSelected(true);
				gotolist.putExtra("activity-id", 8);
				gotolist.putExtra("title-string", commApp.getItemTypeText(88, 1));
				gotolist.putExtra("item-id", 88);
				CommApp.finishListActivities();
				startActivity(gotolist);
				finish();
				overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				finish();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				return;
			}
			CommApp.finishListActivities();
			startActivity(gotolist);
			finish();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		} else if (v.getId() == R.id.btn_footer_contact) {
			// Contact and book-online load in place only when not already selected. They return so
			// this screen stays open.
			if (!v.isSelected()) {
				v.setSelected(true);
				loadContactUs();
			}
			return;
		} else if (v.getId() == R.id.btn_footer_bookonline) {
			if (!v.isSelected()) {
				v.setSelected(true);
				loadBookOnlineDirectLink();
			}
			return;
		} else if (v.getId() == R.id.btn_footer_membership) {
			loadMembership();
		} else if (v.getId() == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();
		} else if (v.getId() == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();
		} else if (v.getId() == R.id.btn_footer_events) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 2);
			gotolist.putExtra("title-string", commApp.getItemTypeText(51, 1));
			gotolist.putExtra("item-id", 51);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_promotions) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 1);
			gotolist.putExtra("title-string", commApp.getItemTypeText(34, 1));
			gotolist.putExtra("item-id", 34);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_activities) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 3);
			gotolist.putExtra("title-string", commApp.getItemTypeText(85, 1));
			gotolist.putExtra("item-id", 85);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_iconnect) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 6);
			gotolist.putExtra("title-string", commApp.getItemTypeText(86, 1));
			gotolist.putExtra("item-id", 86);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_more || v.getId() == R.id.imgHeaderMore) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 7);
			gotolist.putExtra("title-string", commApp.getItemTypeText(87, 1));
			gotolist.putExtra("item-id", 87);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_products) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 11);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_product_text"));
			gotolist.putExtra("item-id", 89);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_info) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 10);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_info_text"));
			gotolist.putExtra("item-id", 96);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_bottleshop) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 13);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_bottleshop_text"));
			gotolist.putExtra("item-id", 99);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_facility6) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 21);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_facility6_text"));
			gotolist.putExtra("item-id", 112);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_facility3) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 18);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_facility3_text"));
			gotolist.putExtra("item-id", 103);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_facility4) {
			v.setSelected(true);
			gotolist.putExtra("activity-id", 19);
			gotolist.putExtra("title-string", CommApp.getValueFromPref("tab_facility4_text"));
			gotolist.putExtra("item-id", 104);
			openList = true;
		} else if (v.getId() == R.id.btn_footer_profile) {
			CommApp.isMemberPageWvFooter = true;
			loadMyProfile();
		} else if (v.getId() == R.id.imgHeaderInfo) {
			loadInfoContentFromDaf();
			return;
		} else if (v.getId() == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();
		} else if (v.getId() == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();
		} else if (v.getId() == R.id.imgShareLink) {

			if (CommApp.isUserRegistered()) {

				String linkType = "COMPS";

				if (isDafType) {
					linkType = "DAF";
				}

				SALModule_InputData curSalInputData = new SALModule_InputData();
				curSalInputData.SalTitleText = headerTitle;
				curSalInputData.SalInputMobileNum = "";
				curSalInputData.SalInputTXID = transactionId;
				curSalInputData.SalPurpose = "SHARELINKS";
				curSalInputData.SalIsMember = false;
				curSalInputData.SalItemType = itemType;
				curSalInputData.SalStausMsg = "Mobile Phone Number";

				curSalInputData.sLType = linkType;
				curSalInputData.sLDAF = dafName;

				String imgUrl = mImageUrl;

				// The image URL is sent once and cleared, so a later share does not reuse it.
				mImageUrl = "";

				curSalInputData.sLURL = imgUrl;

				HandleSendAppLinkTrigger(curSalInputData);
			} else {

				int registerType = 0;

				// Unregistered users get register type 4 for item 51, 5 for item 34, and 0
				// otherwise.
				if (itemType == 51) { // EVENTS
					registerType = 4;
				} else if (itemType == 34) {
					registerType = 5;
				}
				showRegisterAlert(registerType);
			}

			return;
		}

		// All list tabs share this single launch once their extras are set.
		if (openList) {
			CommApp.finishListActivities();
			startActivity(gotolist);
			finish();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		}

		if (v.getId() == R.id.btn_footer_home) {
			Util.sharedInstance(CommonWebViewActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		}
		// Every branch that did not return ends here and closes this screen, including home,
		// membership, profile and the F3/F4 loaders.
		finish();
		overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
	}

}

package com.common.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	CommApp commApp;
	ImageView headerImage2;

	public static CommonListActivity getActivityContext;
	public int itemInt;

	public void loadActivitiesViews() {
		int max = footerButtonArray.length;
		// With no CommApp the system id is "", and that decides whether only footerButtonArray
		// gets touch listeners.
		boolean supportScrollFooter = Constant
				.isAppSupportFooterWithScrolling(commApp != null ? commApp.getAppSystemId() : "");

		if (supportScrollFooter) {
			for (int i = 0; i < max; i++) {
				Button btnFooter = (Button) findViewById(footerButtonArray[i]);
				if (btnFooter != null) {
					btnFooter.setOnTouchListener(this);
				}
				if (getActivityContext != null) {
					Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
				}
			}
		} else {
			// The first seven ids are list rows (click), the rest are footer buttons (touch)
			int[] rbuttonArray = { R.id.btn_activities_row1, R.id.btn_activities_row2, R.id.btn_activities_row3,
					R.id.btn_activities_row4, R.id.btn_activities_row5, R.id.btn_activities_row6,
					R.id.btn_activities_row7, R.id.btn_footer_home, R.id.btn_footer_contact, R.id.btn_footer_offers,
					R.id.btn_footer_iconnect, R.id.btn_footer_events, R.id.btn_footer_more,
					R.id.btn_footer_activities, R.id.btn_footer_bookonline, R.id.btn_footer_promotions,
					R.id.btn_footer_membership, R.id.btn_footer_products, R.id.btn_footer_bottleshop,
					R.id.btn_footer_profile, R.id.btn_footer_info, R.id.btn_footer_facility6, R.id.btn_footer_f4,
					R.id.btn_footer_facility3, R.id.btn_footer_f3, R.id.btn_footer_facility4 };
			int max2 = rbuttonArray.length;
			for (int i = 0; i < max2; i++) {
				Button btnRow = (Button) findViewById(rbuttonArray[i]);
				if (btnRow != null) {
					// Indexes 0 to 6 are the seven row ids and take click listeners; every later
					// id is a footer button and takes touch listeners, so reordering the array
					// moves buttons between the two groups.
					if (i <= 6)
						btnRow.setOnClickListener(this);
					if (i > 6)
						btnRow.setOnTouchListener(this);
				}
				if (getActivityContext != null) {
					Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
				}
			}
		}

		ImageView imgInfo = (ImageView) findViewById(R.id.imgHeaderInfo);
		if (imgInfo != null)
			imgInfo.setOnTouchListener(this);

		if (imgHeaderMore != null) {
			// The more icon responds to touch only while the auth code HTML is not shown on home.
			if (!CommApp.isToShowAuthCodeHtmlInHome)
				imgHeaderMore.setOnTouchListener(this);
		}
	}

	public void loadDirectLink() {
		if (commApp != null)
			commApp.getDeviceAppFeatures(getActivityContext, false);
		String strMsgOrName = "", titleTxtValue = "", strVal = "", strType = "";
		boolean isExternal = false;
		String title = "";
		if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.BookOnline != null) {
			DAF appFeature = CommApp.dvcAppFeatures.BookOnline;
			if (appFeature.FLAG) {
				titleTxtValue = appFeature.Name != null && appFeature.Name.length() > 0 ? appFeature.Name : "";
				// A non-empty VALUE wins over Name for the title: Name "Book", VALUE "" gives
				// "Book"; VALUE "Reserve" gives "Reserve".
				titleTxtValue = appFeature.VALUE != null && appFeature.VALUE.length() > 0 ? appFeature.VALUE
						: titleTxtValue;
				title = titleTxtValue;
				if (appFeature.MESSAGE == null || appFeature.MESSAGE.length() == 0) {
					strMsgOrName = "No '" + appFeature.VALUE + "' data.";
					showDialogList(strMsgOrName, true);
					return;
				} else if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0) {
					// MESSAGE holds "type^url"
					String[] array = appFeature.MESSAGE.split("\\^");
					if (array != null && array.length > 0) {
						for (int i = 0; i < array.length; i++) {
							if (i == 0) {
								strType = array[i];
							} else if (i == 1)
								strVal = array[i];
						}
					}
				}
			} else {
				// A disabled feature never opens the web view; its MESSAGE, if any, is shown
				// instead.
				if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0)
					showDialogList(appFeature.MESSAGE, true);
				return;
			}
		}
		// The type check ignores case. Without the feature, the web view opens with an empty title
		// and URL.
		isExternal = strType.toUpperCase().equals("EXTERNALURLS");
		Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
		intent.putExtra("title-via-intent", title);
		intent.putExtra("typetitle-via-intent", "Home");
		intent.putExtra("site_url", strVal);
		intent.putExtra("external_url", isExternal);
		intent.putExtra("ad_id", "");
		intent.putExtra("item_type", itemInt);
		startActivity(intent);
		// This screen is closed so back does not return to it; the transition is set after the
		// switch has been started.
		finish();
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	/**
	 * Same flow as loadDirectLink, but it reads the F3 feature.
	 */
	public void loadEventsURL() {
		if (commApp != null)
			commApp.getDeviceAppFeatures(getActivityContext, false);
		String strMsgOrName = "", titleTxtValue = "", strVal = "", strType = "";
		boolean isExternal = false;
		String title = "";
		if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.F3 != null) {
			DAF appFeature = CommApp.dvcAppFeatures.F3;
			if (appFeature.FLAG) {
				titleTxtValue = appFeature.Name != null && appFeature.Name.length() > 0 ? appFeature.Name : "";
				titleTxtValue = appFeature.VALUE != null && appFeature.VALUE.length() > 0 ? appFeature.VALUE
						: titleTxtValue;
				title = titleTxtValue;
				if (appFeature.MESSAGE == null || appFeature.MESSAGE.length() == 0) {
					strMsgOrName = "No '" + appFeature.VALUE + "' data.";
					showDialogList(strMsgOrName, true);
					return;
				} else if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0) {
					// MESSAGE holds "type^url"
					String[] array = appFeature.MESSAGE.split("\\^");
					if (array != null && array.length > 0) {
						for (int i = 0; i < array.length; i++) {
							if (i == 0) {
								strType = array[i];
							} else if (i == 1)
								strVal = array[i];
						}
					}
				}
			} else {
				if (appFeature.MESSAGE != null && appFeature.MESSAGE.length() > 0)
					showDialogList(appFeature.MESSAGE, true);
				return;
			}
		}
		isExternal = strType.toUpperCase().equals("EXTERNALURLS");
		Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
		intent.putExtra("title-via-intent", title);
		intent.putExtra("typetitle-via-intent", "Home");
		intent.putExtra("site_url", strVal);
		intent.putExtra("external_url", isExternal);
		intent.putExtra("ad_id", "");
		intent.putExtra("item_type", itemInt);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}
}

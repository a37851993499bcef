package com.common.activities;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.RequiresApi;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Util;
import com.velverio.patron.CommApp;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	public int itemInt;
	PullToRefreshListView listView;
	CommApp commApp;
	ImageView headerImage2;
	ArrayList<HashMap<String, String>> activityRows = new ArrayList<HashMap<String, String>>();
	int screenHeight;

	public boolean isSingleTouch = true;
	public static CommonListActivity getActivityContext;

	@RequiresApi(api = 29)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult returns null when the result does not belong to the barcode scan, so
		// only scan results are handled here and everything else goes to super.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {

			final boolean codeFound = ((CommApp.rxSmartCodeValue != null) && CommApp.rxSmartCodeValue.length() > 0);
			final boolean isSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
			final boolean isSmartRedemptionEnabled = CommApp.isRXSmartRedemptionEnabled();

			// The device brightness is restored only when a smart code is present and both smart
			// code and smart redemption are enabled.
			if (codeFound && isSmartCodeEnabled && isSmartRedemptionEnabled) {
				resetDeviceBrightness();
			}

			// A null or empty scan either means the user closed the scanner or that nothing was
			// read. Only the second case shows the error.
			if (result.getContents() == null || result.getContents().length() == 0) {

				if(CommApp.isViaScannerCloseButton){
					if(commApp != null && commApp.isFromDevScanDeepLink) {
						commApp.isFromDevScanDeepLink =false;
					}
					// The close-button flag is cleared here so that the next empty result is
					// treated as an empty scan.
					CommApp.isViaScannerCloseButton =false;

					loadListData(false, false, 1);
				}else{
					CommApp.isScannedDataEmpty = true;
					showAlertMessage(commApp != null ? commApp._1219ErrorCode() : "");
				}
			} else {
				// DeepLink

				if (BaseActivity.getActivityContext.capture != null) {
					// The capture screen is torn down before the scanned link is resolved.
					BaseActivity.getActivityContext.capture.onDestroy();
				}

				final String prefixURL = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("AppPrefixURL"));
				final String prefixURL1 = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("AppPrefixURL1"));
				String scannedResult = result.getContents();

				// Only content that starts with one of the two stored prefixes is parsed as a
				// link. Anything else gets the same error as an empty scan.
				if(scannedResult.startsWith(prefixURL) || scannedResult.startsWith(prefixURL1)) {
					final Uri scannedUri = Uri.parse(result.getContents());
					resolveDynamicLink(scannedUri);
				}else{
					showAlertMessage(commApp != null ? commApp._1219ErrorCode() : "");
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onClick(View v) {
		CommApp.quickViewLink = false;

		if(commApp != null) {
			commApp.errorCodes(getActivityContext);
		}
		// Row buttons are acted on only while unselected. A selected view finishes the activity,
		// and the home footer goes home first.
		if (!v.isSelected()) {
			if (v.getId() == R.id.btn_activities_row1) {
				// Each row button maps to a fixed index from 0 to 6. The size check skips buttons
				// that have no row loaded.
				if (this.activityRows.size() > 0)
					HandleItemClick(this.itemInt, 0, "Monday", CommApp.tab_activities_text, this.activityRows.get(0).get("transac_id"),"","", this.activityRows.get(0).get("action_description"),this.activityRows.get(0).get("next_url"),this.activityRows.get(0).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row2) {
				if (this.activityRows.size() > 1)
					HandleItemClick(this.itemInt, 1, "Tuesday", CommApp.tab_activities_text, this.activityRows.get(1).get("transac_id"),"","", this.activityRows.get(1).get("action_description"),this.activityRows.get(1).get("next_url"),this.activityRows.get(1).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row3) {
				if (this.activityRows.size() > 2)
					HandleItemClick(this.itemInt, 2, "Wednesday", CommApp.tab_activities_text, this.activityRows.get(2).get("transac_id"),"","", this.activityRows.get(2).get("action_description"),this.activityRows.get(2).get("next_url"),this.activityRows.get(2).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row4) {
				if (this.activityRows.size() > 3)
					HandleItemClick(this.itemInt, 3, "Thursday", CommApp.tab_activities_text, this.activityRows.get(3).get("transac_id"),"","", this.activityRows.get(3).get("action_description"),this.activityRows.get(3).get("next_url"),this.activityRows.get(3).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row5) {
				if (this.activityRows.size() > 4)
					HandleItemClick(this.itemInt, 4, "Friday", CommApp.tab_activities_text, this.activityRows.get(4).get("transac_id"),"","", this.activityRows.get(4).get("action_description"),this.activityRows.get(4).get("next_url"),this.activityRows.get(4).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row6) {
				if (this.activityRows.size() > 5)
					HandleItemClick(this.itemInt, 5, "Saturday", CommApp.tab_activities_text, this.activityRows.get(5).get("transac_id"),"","", this.activityRows.get(5).get("action_description"),this.activityRows.get(5).get("next_url"),this.activityRows.get(5).get("venueid"));
			} else if (v.getId() == R.id.btn_activities_row7) {
				if (this.activityRows.size() > 6)
					HandleItemClick(this.itemInt, 6, "Sunday", CommApp.tab_activities_text, this.activityRows.get(6).get("transac_id"),"","", this.activityRows.get(6).get("action_description"),this.activityRows.get(6).get("next_url"),this.activityRows.get(6).get("venueid"));
			}
		} else {
			if(v.getId() == R.id.btn_footer_home) {
				Util.sharedInstance(getActivityContext).goHome();
				overridePendingTransition(R.anim.slideinright,
						R.anim.slideoutright);
			}
			finish();
			overridePendingTransition(R.anim.slideinright,R.anim.slideoutright);
		}
		// The touch flag is reset after every click, whichever branch ran.
		isSingleTouch = true;
	}
}

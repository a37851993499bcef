/*
 * Builds an app-update popup from the popup_app_update layout. Its Update button opens the
 * package's Play Store page and closes the app's activities, and its Update Later text clears the
 * stored update flag in the SystemInfo table. Each constructor fills in the title and description,
 * passes the later row to the current BaseActivity with visibility 8 when forceFlag is "1", wires
 * both click handlers and saves the popup into AppObj.appUpdateDialog without showing it. Every
 * handler path sets BaseActivity.monitoringTimerProcessFlag to false. The longer constructor picks
 * each handler's steps by checking isForceUpdate first, then isUpdateLater.
 */
package com.velverio.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import com.common.activities.BaseActivity;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;

import velverio.patron.common.R;

/**
 * The AlertDialog this class extends receives no content or listeners. Every view and handler
 * belongs to the separate RxPopupDialog built in each constructor, themed with CustomDialogTheme
 * and created on BaseActivity.getActivityContext rather than on the activity argument.
 */
public class AppUpdateDialog extends AlertDialog {
	public static RxPopupDialog appUpdateDialog;
	public static BaseActivity getActivityContext;
	/**
	 * Application object cast from activity.getApplication(); the cast throws ClassCastException
	 * unless the application class is CommApp. It holds the built popup, and in the longer
	 * constructor it also serves the preference and beacon calls.
	 */
	public CommApp AppObj;

	public ImageView imgHand;

	public int activityInt = -1;

	public AppUpdateDialog(final Activity activity, final Activity finishActivity, String textTitle, String textDesc, final String forceFlag, final String packageName, final DatabaseHelper databaseHelper) {

		super(activity);
		AppObj = (CommApp) activity.getApplication();

		// BaseActivity.getActivityContext must be set before construction, because the popup is
		// created on it and it is used again for the visibility and navigation calls.
		final RxPopupDialog dialog = new RxPopupDialog(BaseActivity.getActivityContext, R.style.CustomDialogTheme);

		dialog.setContentView(R.layout.popup_app_update);
		// Non-cancelable, so back presses and outside taps leave the popup open and only the two
		// click handlers run the cleanup below.
		dialog.setCancelable(false);


		LinearLayout rootLayout = (LinearLayout) dialog.findViewById(R.id.rootAUPopup);
		final TextView tvUpdateTitle = (TextView) dialog.findViewById(R.id.tvUpdateTitle);
		final TextView tvUpdateDesc = (TextView) dialog.findViewById(R.id.tvUpdateDesc);
		final Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
		final LinearLayout llUpdateLater = (LinearLayout) dialog.findViewById(R.id.llUpdateLater);
		final TextView tvUpdateLater = (TextView) dialog.findViewById(R.id.tvUpdateLater);
		final View view = (View) dialog.findViewById(R.id.line_tvCancel);
        final ImageView imgAppIcon = (ImageView) dialog.findViewById(R.id.imgAppIcon);
		final RelativeLayout rlAppIcon = (RelativeLayout) dialog.findViewById(R.id.rlAppIcon);


		CardView card_view = (CardView) dialog.findViewById(R.id.card_view1);
		// Fully transparent background and zero elevation, so the card draws no fill or shadow of
		// its own around the layout content.
		card_view.setCardBackgroundColor(Color.parseColor("#00000000"));
		card_view.setCardElevation(0);

		tvUpdateTitle.setText(textTitle);
		tvUpdateDesc.setText(textDesc);
		btnUpdate.setText("Update");
		tvUpdateLater.setText("Update Later");

		// forceFlag must be non-null because equals is called on it. Any value other than "1"
		// leaves the later row, its label and the divider as the layout defines them.
		if (forceFlag.equals("1")) {
			BaseActivity.getActivityContext.handleNullViewAndSetVisibility(llUpdateLater, 8);
			BaseActivity.getActivityContext.handleNullViewAndSetVisibility(tvUpdateLater, 8);
			BaseActivity.getActivityContext.handleNullViewAndSetVisibility(view, 8);
		}

		// An empty listener still makes the root clickable, so taps on it are consumed there and
		// do nothing.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the local popup first, then asks CommApp to dismiss its own update
				// dialog before leaving for the store.
				dialog.dismiss();
				CommApp RX = (CommApp) activity.getApplicationContext();
				CommApp.DismissAppUpdateDialog();
				String url = "https://play.google.com/store/apps/details?id=" + packageName;
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK together with CLEAR_TASK starts the store page in a fresh task and
				// clears any existing task for that activity; the caller's activity is finished
				// separately right after.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(i);

				// After the store launch, the passed activity and every tracked activity are
				// finished, PromptForBT is saved as "1", the CommApp reference is dropped and the
				// beacon manager is stopped.
				finishActivity.finish();
				CommApp.finishAllActivity_UponPlayStore_Launch();
				BaseActivity.monitoringTimerProcessFlag = false;
				RX.saveToPref("PromptForBT", "1");

				CommApp.appUpdateDialog = null;
				CommApp.isBeaconBound = false;
				RX.stopiBeaconManager();

			}
		});

		tvUpdateLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The SystemInfo row is written before any dismissal. Unlike the Update path, no
				// activity is finished and the beacon manager keeps running; only
				// CommApp.isBeaconBound is cleared.
				ContentValues valueMAIN = new ContentValues();
				valueMAIN.put("AppUpdateFlag", "0");
				valueMAIN.put("AppUpdateMessage", "");
				databaseHelper.update("SystemInfo", valueMAIN);

				dialog.dismiss();
				final CommApp RX = (CommApp) activity.getApplicationContext();
				CommApp.DismissAppUpdateDialog();
				BaseActivity.monitoringTimerProcessFlag = false;
				RX.saveToPref("PromptForBT", "1");
				CommApp.isBeaconBound = false;
				CommApp.appUpdateDialog = null;
			}
		});
		// The popup is not shown here. After construction this is the only reference held outside
		// the handlers, and both handlers assign null to CommApp.appUpdateDialog.
		AppObj.appUpdateDialog = dialog;
	}


	/**
	 * Uses the same layout and visibility rule as the first constructor, but each handler
	 * branches. isForceUpdate is checked first, so it wins when both flags are true, and the else
	 * branches repeat the first constructor's steps. forceFlag and isForceUpdate are independent:
	 * with forceFlag "0" and isForceUpdate true, the later row stays visible and its click follows
	 * the force branch.
	 */
	public AppUpdateDialog(final Activity activity, final Activity finishActivity, final String textTitle, final String textDesc, final String forceFlag, final String packageName, final DatabaseHelper databaseHelper,
						   final boolean isUpdateLater, final boolean isForceUpdate, final boolean isShowMyProfile, final String profileId) {

		super(activity);
		AppObj = (CommApp) activity.getApplication();

		final RxPopupDialog dialog = new RxPopupDialog(BaseActivity.getActivityContext, R.style.CustomDialogTheme);

		dialog.setContentView(R.layout.popup_app_update);
		dialog.setCancelable(false);


		LinearLayout rootLayout = (LinearLayout) dialog.findViewById(R.id.rootAUPopup);
		final TextView tvUpdateTitle = (TextView) dialog.findViewById(R.id.tvUpdateTitle);
		final TextView tvUpdateDesc = (TextView) dialog.findViewById(R.id.tvUpdateDesc);
		final Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
		final LinearLayout llUpdateLater = (LinearLayout) dialog.findViewById(R.id.llUpdateLater);
		final TextView tvUpdateLater = (TextView) dialog.findViewById(R.id.tvUpdateLater);
		final View view = (View) dialog.findViewById(R.id.line_tvCancel);
		final ImageView imgAppIcon = (ImageView) dialog.findViewById(R.id.imgAppIcon);
		final RelativeLayout rlAppIcon = (RelativeLayout) dialog.findViewById(R.id.rlAppIcon);


		CardView card_view = (CardView) dialog.findViewById(R.id.card_view1);
		card_view.setCardBackgroundColor(Color.parseColor("#00000000"));
		card_view.setCardElevation(0);

		tvUpdateTitle.setText(textTitle);
		tvUpdateDesc.setText(textDesc);
		btnUpdate.setText("Update");
		tvUpdateLater.setText("Update Later");

		if (forceFlag.equals("1")) {
			BaseActivity.getActivityContext.handleNullViewAndSetVisibility(llUpdateLater, 8);
			BaseActivity.getActivityContext.handleNullViewAndSetVisibility(tvUpdateLater, 8);
			BaseActivity.getActivityContext.handleNullViewAndSetVisibility(view, 8);
		}

		rootLayout. setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
   
			}
		});
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.Q)
			public void onClick(View v) {
				// Force branch: leaves PromptForBT, isBeaconBound and the beacon manager
				// untouched, and clears CommApp.appUpdatePopupDialog instead of appUpdateDialog.
				if (isForceUpdate) {
					dialog.dismiss();

					CommApp.DismissAppUpdateDialog();
					String url = "https://play.google.com/store/apps/details?id=" + packageName;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(i);

					finishActivity.finish();
					CommApp.finishAllActivity_UponPlayStore_Launch();
					BaseActivity.monitoringTimerProcessFlag = false;

					CommApp.appUpdatePopupDialog = null;
				} else if (isUpdateLater) {
					dialog.dismiss();
					String url = "https://play.google.com/store/apps/details?id=" + packageName;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(i);

					finishActivity.finish();
					CommApp.finishAllActivity_UponPlayStore_Launch();
					BaseActivity.monitoringTimerProcessFlag = false;
					AppObj.saveToPref("PromptForBT", "1");

					CommApp.appUpdateDialog = null;
					CommApp.isBeaconBound = false;
					AppObj.stopiBeaconManager();
				} else {
					dialog.dismiss();
					CommApp RX = (CommApp) activity.getApplicationContext();
					CommApp.DismissAppUpdateDialog();
					String url = "https://play.google.com/store/apps/details?id=" + packageName;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(i);

					finishActivity.finish();
					CommApp.finishAllActivity_UponPlayStore_Launch();
					BaseActivity.monitoringTimerProcessFlag = false;
					RX.saveToPref("PromptForBT", "1");

					CommApp.appUpdateDialog = null;
					CommApp.isBeaconBound = false;
					RX.stopiBeaconManager();
				}
			}
		});

		tvUpdateLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Force branch: clears the stored update flag, drops appUpdatePopupDialog and,
				// when isShowMyProfile is true, asks the current BaseActivity to open the profile
				// for profileId with an empty second argument.
				if (isForceUpdate) {
					dialog.dismiss();
					ContentValues valueMAIN = new ContentValues();
					valueMAIN.put("AppUpdateFlag", "0");
					valueMAIN.put("AppUpdateMessage", "");
					databaseHelper.update("SystemInfo", valueMAIN);

					CommApp.DismissAppUpdateDialog();
					BaseActivity.monitoringTimerProcessFlag = false;
					CommApp.appUpdatePopupDialog = null;
					if (isShowMyProfile) {
						BaseActivity.getActivityContext.navigateToMyProfileBase(profileId, "");
					}
				} else if (isUpdateLater) {
					dialog.dismiss();
					CommApp.isBeaconBound = false;
					AppObj.stopiBeaconManager();

					ContentValues valueMAIN = new ContentValues();
					valueMAIN.put("AppUpdateFlag", "0");
					valueMAIN.put("AppUpdateMessage", "");

					BaseActivity.monitoringTimerProcessFlag = false;
					AppObj.saveToPref("PromptForBT", "1");
					CommApp.appUpdateDialog = null;
					databaseHelper.update("SystemInfo", valueMAIN);

					BaseActivity.getActivityContext.gotoHome();
				} else {
					ContentValues valueMAIN = new ContentValues();
					valueMAIN.put("AppUpdateFlag", "0");
					valueMAIN.put("AppUpdateMessage", "");
					databaseHelper.update("SystemInfo", valueMAIN);

					dialog.dismiss();
					final CommApp RX = (CommApp) activity.getApplicationContext();
					CommApp.DismissAppUpdateDialog();
					BaseActivity.monitoringTimerProcessFlag = false;
					RX.saveToPref("PromptForBT", "1");
					CommApp.isBeaconBound = false;

					CommApp.appUpdateDialog = null;
				}




			}
		});
		// As in the first constructor, the popup is stored here unshown.
		AppObj.appUpdateDialog = dialog;

	}
}

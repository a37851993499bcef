package com.common.activities;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.OutputData;
import com.velverio.database.UIMsgStack;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/********************************Variable Declaration********************************/
	public static CommonListActivity getActivityContext;
	CommApp commApp;
	PullToRefreshListView listView;

	public boolean isSingleTouch = true;
	String[] commandResult;
	ImageView headerImage2;
	public int itemInt;
	public int activityInt;
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();
	public int pageLevel = -1;

	public String currentListSystemID = "";
	String parsedDuid = "";

	Uri pendingLink = null;

	/**
	 * Produces
	 * {"InputData":{"SID":..,"Source":"QRC","SourceUUID":sourceUuid,"DeviceType":"RXMEMBER","DeviceID":..,"TicketUUID":..}}.
	 * DeviceID is "" when commApp is null. Returns "" if serialization throws.
	 */
	String buildSmartPrintRequestJson(String sourceUuid) {
		String jsonResult = "";
		String smpqObj = CommApp.sidToSmartPrint;
		String macObj = "";
		if (commApp != null)
			macObj = commApp.getSerialNoFromPreferenceOrOS();
		String ticketUuid = CommApp.rxSmartCodeValue;
		try {
			String requestStr = "";
			HashMap<String, Object> inputDataMap = new HashMap<>();
			inputDataMap.put("SID", smpqObj);
			inputDataMap.put("Source", "QRC");
			inputDataMap.put("SourceUUID", sourceUuid);
			inputDataMap.put("DeviceType", "RXMEMBER");
			inputDataMap.put("DeviceID", macObj);
			inputDataMap.put("TicketUUID", ticketUuid);

			HashMap<String, Object> mainMap = new HashMap<>();
			mainMap.put("InputData", inputDataMap);

			Gson gson = new Gson();
			requestStr = gson.toJson(mainMap, new TypeToken<HashMap<String, Object>>() {
			}.getType());

			jsonResult = requestStr;
		} catch (Exception exp) {

		}
		return jsonResult;
	}
	public class HttpPostRequestAsyncTask extends AsyncTask<Void, Void,
			Void> {

		String requestUrl, requestMessage, response;

		public HttpPostRequestAsyncTask(String requestUrl, String requestMessage) {
			this.requestUrl = requestUrl;
			this.requestMessage = requestMessage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// These three CommApp flags are raised together and must be lowered on every exit from
			// onPostExecute. The dialog cannot be cancelled, so it stays up until the response is
			// handled.
			CommApp.httpPostInProgress = true;
			activityProgressDialog = new RXProgressDialog(getActivityContext);
			activityProgressDialog.setTitle("Loading");
			activityProgressDialog.setMessage("Please wait");
			CommApp.isProcessing = true;
			activityProgressDialog.setCanceledOnTouchOutside(false);
			activityProgressDialog.setCancelable(false);
			activityProgressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Exceptions are swallowed and leave response null, so onPostExecute shows the
				// empty-response alert.
				response = sendPostForSmartPrint(requestUrl, requestMessage);
			} catch (Exception exp) {
				String errorMessage = exp.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result2) {
			try {
				String errorCode = "";
				String errorDescription = "";
				OutputData outputData = null;
				// A null or empty response, including one left by a failed send, skips decoding
				// and shows the _1218ErrorCode alert.
				if (response != null && response.length() != 0) {
					// Only Base64-shaped responses are decoded. Anything else leaves outputData
					// null and takes the early return below.
					if (CommApp.isValidBase64(response)) {
						outputData = getRXCloudPRNTResponseData(response);
					}

					if (outputData != null) {
						if (outputData.EC!=null && outputData.EC.length() > 0)
							errorCode = CommApp.ReplaceNullsWithEmpty(outputData.EC);

						if (outputData.ED!=null && outputData.ED.length() > 0)
							errorDescription = CommApp.ReplaceNullsWithEmpty(outputData.ED);

						// The code's own description is looked up only when the response carried
						// no ED text.
						if (errorDescription.length() == 0 && commApp!=null)
							errorDescription = CommApp.ReplaceNullsWithEmpty(commApp.GetErrorCodeDescription(errorCode));

						if (errorCode.length() > 0) {
							// "0" is the only success code. A PERFORMACTION popup record is pushed
							// onto UIMsgStack and isListLoadFromScanPrintResponse is set before
							// loadListData, so both are already in place during the reload.
							if (errorCode.equals("0")) {
								if (commApp != null && commApp.isFromDevScanDeepLink)
								{
									commApp.isFromDevScanDeepLink = false;
								}
								CommApp.isListLoadFromScanPrintResponse = true;
								ContentValues contentValues = buildPopupRecordValues(compTitle, compPrevImageUrl, String.valueOf(compItemType), errorDescription, "PERFORMACTION");
								UIMsgStack.InsertUIMsgStack(contentValues);
								loadListData(false, false, 1);
							} else
								showAlertMessage(errorDescription);

						} else {

							// A decoded response with an empty EC is handled like an empty
							// response: the _1218ErrorCode text is shown.
							if(commApp!=null)
								errorDescription = commApp._1218ErrorCode();
							showAlertMessage(errorDescription);
						}

					}
					// Only path here that dismisses the progress dialog. It runs when the response
					// was not Base64 or decoded to null, and it returns before the
					// httpPostInProgress reset below.
					if (outputData == null) {
						if (commApp != null && commApp.isFromDevScanDeepLink)
						{
							commApp.isFromDevScanDeepLink = false;
						}
						dismissProgressDialog(getActivityContext, activityProgressDialog);
						CommApp.isProcessing = false;
						CommApp.isProgressDlgShowing = false;
						return;
					}
					CommApp.httpPostInProgress = false;
				} else {
					CommApp.httpPostInProgress = false;
					String errorDesc = "";
					if(commApp!=null)
						errorDesc = commApp._1218ErrorCode();

					showAlertMessage(errorDesc);

				}
				CommApp.isProcessing = false;
				CommApp.isProgressDlgShowing = false;
			} catch (Exception exp) {
				String errorMessage = exp.toString();
			}
		}
	}

	void resolveDynamicLink(Uri deepLink) {
		// Cleared first so a failed or empty resolution leaves null rather than an earlier link.
		pendingLink = null;
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(deepLink)
				.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
						// Null data means the URI was not a dynamic link, and nothing happens. A
						// failed lookup is only logged.
						if (pendingDynamicLinkData != null) {
							pendingLink = pendingDynamicLinkData.getLink();
							Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
							// The VibrationEffect overload needs API 26. Older devices use the
							// plain 500 ms call.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
							else
								v.vibrate(500);

							// Concatenation turns a null link into the text "null" instead of
							// throwing.
							String currentLink = "" + pendingLink;
							parsedDuid = parseAndGetDUIDfromReceivedLongURL(currentLink);
							// No DUID in the link shows the _1219ErrorCode message instead of the
							// result dialog.
							if (parsedDuid != null && parsedDuid.length() > 0) {
								showResultDialogue(parsedDuid);
							} else {
								String errorDesc = "";
								if(commApp!=null)
									errorDesc = commApp._1219ErrorCode();
								String errorMessage = errorDesc;
								showAlertMessage(errorMessage);
							}
						}
					}
				})
				.addOnFailureListener(this, new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						Log.w("FAIL", "getDynamicLink:onFailure", e);
					}
				});
	}

	String buildHtmlPage(String pageContent) {
		String pageHtml = "";
		String cssContent = "", cssContent2 = "", cssContent3 = "";
		// A null argument becomes "null". Newlines become <br /> so line breaks survive in HTML.
		pageContent = "" + pageContent;
		pageContent = pageContent.replace("\n", "<br />");

		AssetManager loc = getAssets();
		String css2FileName = "PageNotLoaded_Res.css";
		if (CommApp.isSupportLocalDataFont)
			css2FileName = "PageNotLoaded_LocalData.css";

		// An unreadable CSS asset leaves its part empty. The page is still built.
		try {
			InputStream in = loc.open(css2FileName);
			int size = in.available();
			byte[] buffersCust = new byte[size];
			in.read(buffersCust);
			in.close();
			cssContent2 = new String(buffersCust);
		} catch (Exception exp) {
		}

		pageHtml = "<html><head></head><body><p><div class=\"content\">" + pageContent + "</div></p></body></html>";

		if (CommApp.isSupportLocalDataFont == false) {
			try {
				String cssFileName = "Background.css";
				InputStream in = loc.open(cssFileName);
				int size = in.available();
				byte[] buffers = new byte[size];
				in.read(buffers);
				in.close();
				cssContent = new String(buffers);
			} catch (IOException e) {
			}
			cssContent3 = cssContent;
		}

		// Final order is Background.css, then the page CSS, then the markup. Background.css is
		// present only when isSupportLocalDataFont is false.
		pageHtml = cssContent3 + cssContent2 + pageHtml;

		return pageHtml;
	}

	void navigateToListLevel(String systemTitle, int id) {

		updateHeaderButtons(systemTitle);

		boolean isSIDBased = Constant.isAppSupportSidBaseListLayout(currentListSystemID);
		boolean isItemBased = Constant.isAppSupportItemTypeBaseListLayout(currentListSystemID);

		// Old rows and the adapter are dropped before the reload starts.
		getItemArrayList.clear();
		listView.setAdapter(null);

		if (navigationStack!=null && navigationStack.size() > 0) {
			// The top stack entry gets level-prefixed keys. With 3 entries, pageLevel is 3 and
			// "l3system" or "l3itemInt"/"l3activityInt" go into index 2. With an empty stack,
			// pageLevel is left unchanged.
			pageLevel = navigationStack.size();
			HashMap<String, Object> currentData = navigationStack.get(pageLevel - 1);
			if (isSystemBasedListItem(itemInt)) {
				updateHeaderButtons(systemTitle);
				currentData.put("l" + pageLevel + "system", systemTitle);
			} else if (isItemTypeBasedListItem(itemInt)) {
				updateTabSelection();
				currentData.put("l" + pageLevel + "itemInt", id);
				currentData.put("l" + pageLevel + "activityInt", activityInt);
			}
			navigationStack.set(pageLevel - 1, currentData);

		}

		if (activityInt == 8) {
			int sf = 1;
			loadListData(false, false, sf);
		} else
			loadListData(false, false, 0);

	}

	/**
	 * Opens the item whose transaction id matches TXID in the query string. Missing ITEMTYPE or
	 * TXID, an item type text that maps to 0, a non-"0" command result or no match all leave
	 * itemIndex at -1. That shows "No Data Available".
	 */
	class PerformContentRedirectionTask extends AsyncTask<Void, Void, Void>{

		RXProgressDialog progressDialog;
		String queryString;
		boolean isMembershipTab = false;
		boolean isF4Tab = false;
		boolean isF3Tab = false;

		String itemTypeText;
		String transactionId;
		int itemType;
		int itemIndex = -1;
		String defaultTitle = "";
		
		String itemTitle = "";
		String itemDescription = "";
		String itemUrl = "";

		public PerformContentRedirectionTask(String tabTitle,String query, boolean memberTab, boolean f4Tab, boolean f3Tab) {
			queryString = query;
			isMembershipTab = memberTab;
			isF4Tab = f4Tab;
			isF3Tab = f3Tab;
			defaultTitle = tabTitle;
			Util.sharedInstance(getActivityContext).enableCaching(getActivityContext);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			CommApp.isProgressDlgShowing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			HashMap<String, Object> queryStringMap = CommApp.parseQueryString(queryString);
			if (queryStringMap != null && queryStringMap.size() > 0) {
				Object itemTag = queryStringMap.get("ITEMTYPE");
				Object transactionIdObj = queryStringMap.get("TXID");
				if (itemTag != null)
					itemTypeText = itemTag.toString();
				if (transactionIdObj != null)
					transactionId = transactionIdObj.toString();
			}

			if (itemTypeText == null || itemTypeText.length() == 0) {

			} else if (transactionId == null || transactionId.length() == 0) {

			} else {
				int itemTypeTemp = CommApp.getItemTypeFromText(itemTypeText);
				if (itemTypeTemp != 0) {
					if(commApp!=null) {
						itemType = itemTypeTemp;
						commApp.m_SelectedItemType = itemType;
						commApp.m_SelectedItemString = commApp.GetItemText(itemType);
						commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
						commApp.m_Data1 = "" + 0;
						commandResult = commApp.Perform_Command(243, "");
						if (commandResult[0].equals("0")) {
							Item itemArray[] = commApp.getItem();
							if (itemArray != null && itemArray.length > 0) {
								for (int i = 0; i < itemArray.length; i++) {
									Item currentItem = itemArray[i];
									if (currentItem == null)
										continue;
									// Called before any field is read, as in every item loop here.
									currentItem.ApplyItemNullChecks();
									// The first match wins. Its array position becomes item_id.
									if (currentItem.szTransactionID.equals(transactionId)) {
										itemIndex = i;
										itemTitle = currentItem.szText;
										itemUrl = currentItem.szExtURL;
										// Which description field is used depends on the app
										// system id.
										if (!Constant.isSupportActionDescription(commApp != null ? commApp.getAppSystemId() : ""))
											itemDescription = "" + currentItem.szDescription;
										else
											itemDescription = "" + currentItem.szActionDescription;

										break;
									}
								}
							}

						}
					}

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// System updates are saved before any navigation. HandleAppSystemUpdates runs only
			// after the dialog is dismissed.
			BaseActivity.getActivityContext.saveSystemUpdatesToSysInfo();
			if (itemTypeText == null || itemTypeText.length() == 0) {

			} else if (transactionId == null || transactionId.length() == 0) {

			} else {

			}

			if (itemIndex >= 0) {

				if (itemDescription == null)
					itemDescription = "";

				// An empty item title falls back to a tab label: membership, then F4, then F3,
				// then the title given to the constructor.
				if(itemTitle == null || itemTitle.length()==0)
				{
					if (isMembershipTab)
						itemTitle  = CommApp.getValueFromPref("tab_membership_text");
					else if (isF4Tab)
						itemTitle = CommApp.getValueFromPref("tab_f4_text");
					else if (isF3Tab)
						itemTitle  = CommApp.getValueFromPref("tab_f3_text");
					else
						itemTitle  = defaultTitle;
				}
				
				// The description "EXTERNALURLS" marks an item opened as an external site via
				// site_url, without item_id. Both branches finish this activity.
				if (!itemDescription.equals("EXTERNALURLS")) {
					final Intent intent1 = new Intent(CommonListActivity.this, CommonWebViewActivity.class);
					intent1.putExtra("item_id", Integer.toString(itemIndex));
					intent1.putExtra("item_type", itemType);
					intent1.putExtra("title-via-intent", itemTitle);
					intent1.putExtra("typetitle-via-intent", "Home");
					intent1.putExtra("ad_id", transactionId);
					intent1.putExtra("Url",  "");
					startActivity(intent1);
					finish();
					overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				}
				else {
					// The home footer button state is saved only on the external-URL path.
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					Intent intent1 = new Intent(CommonListActivity.getActivityContext, CommonWebViewActivity.class);
					intent1.putExtra("item_type", itemType);
					intent1.putExtra("title-via-intent", itemTitle);
					intent1.putExtra("typetitle-via-intent", "Home");
					intent1.putExtra("ad_id", transactionId);
					intent1.putExtra("Url",  "");
					intent1.putExtra("external_url", true);
					intent1.putExtra("site_url",  itemUrl);

					startActivity(intent1);
					finish();
					overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				}
			}else {
				String message = "No Data Available";
			
				showDialogList(message, true);
			}
			dismissProgressDialog(getActivityContext,progressDialog);
			CommApp.isProgressDlgShowing = false;
			if(commApp!=null)
				commApp.HandleAppSystemUpdates(getActivityContext, true);
		}
	}

	/**
	 * Fetches item type 23 and passes the image URLs of its non-null items, in order, to
	 * PhotoGallery.
	 */
	class PhotoAsyncTask extends AsyncTask<Void, Void, Void> {
		Item[] items;
		RXProgressDialog progressDialog;
		String title;

		public PhotoAsyncTask(String gallery_title) {
			title = gallery_title;
			Util.sharedInstance(getActivityContext).enableCaching(CommonListActivity.this);
		}

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommApp.isProcessing = true;
			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}

		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Void doInBackground(final Void... args) {
			if(commApp!=null) {
				commApp.m_SelectedItemType = 23;
				commApp.m_SelectedItemString = commApp.GetItemText(23);
				commApp.m_Data = Integer.toString(commApp.m_SelectedItemType);
				commApp.m_Data1 = "" + 0;
				commandResult = commApp.Perform_Command(243, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
			if (commandResult[0].equals("0")) {
				if(commApp!=null)
					items = commApp.getItem();
				final ArrayList<String> images = new ArrayList<String>();
				if (items != null) {
					for (int i = 0; i < items.length; i++) {
						Item currentItem = items[i];
						if (currentItem == null)
							continue;
						currentItem.ApplyItemNullChecks();
						images.add(currentItem.szImageURL);
					}
				}
				final Intent i = new Intent(CommonListActivity.this,
						PhotoGallery.class);
				i.putExtra("images", images);
				i.putExtra("is_more", true);
				i.putExtra("title", title);
				startActivity(i);
				overridePendingTransition(R.anim.slideinleft,
						R.anim.slideoutleft);
			} else {
				// On a non-"0" result, touch is re-enabled and commandResult[1] is shown as the
				// message.
				isSingleTouch = true;
				CommApp.mesgDialog = new MessageDialog(getActivityContext,
						commandResult[1]);
				CommApp.mesgDialog.show();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			dismissProgressDialog(getActivityContext, progressDialog);
			progressDialog = null;
			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;
			if(commApp!=null)
				commApp.HandleAppSystemUpdates(getActivityContext, true);
		}
	}
}

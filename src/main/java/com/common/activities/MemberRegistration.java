/*
 * Runs member sign-up inside a WebView. onCreate configures the view and starts MemberPageTask,
 * which fetches any missing page assets in the background and then loads the member page. Links
 * with the buttontap scheme switch to guest registration, load the member code page or close the
 * screen. Any other link's query goes to connectMember, which runs the page's JavaScript check
 * and, on a status of 1, starts ConnectMemberTask to send the fields to the server. isAuthCodePage
 * decides which check runs, and CommApp's progress flags stay raised while a task's dialog is
 * showing.
 */
package com.common.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velverio.api.GameData;
import com.velverio.api.PatronAdditionData;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import com.product.util.Util;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import velverio.patron.common.R;

/**
 * Member sign-up: the member page of DAF Registration (TC/ValidateMember.html), which leads to the
 * member code page (TC/AuthCode.html) or to guest registration. A page's check answers
 * "1|fields" for a filled form; the fields, with the deep-linked unique id when there is one,
 * connect the member (command 851, TRANS_VALIDATE_MEMBER_851).
 */
public class MemberRegistration extends BaseActivity {

	/**
	 * Static handle to the live instance: reset on every resume, and cleared in onDestroy only if
	 * it still points here, so a newer instance's handle survives.
	 */
	public static MemberRegistration getActivityContext;

	CommApp commApp;
	TextView headerTitle;
	Button backButton;
	WebView memberWebView;
	/**
	 * While this is empty, no uniqueid is appended to the connect request.
	 */
	String deeplinkUniqueId = "";
	/**
	 * Holds the latest check result and is reset before each check, so a missing or unreadable
	 * answer stops processing.
	 */
	String connectResult = "";
	/**
	 * Becomes true only after AuthCode.html loads, and from then on every check calls
	 * AuthCode_Member.
	 */
	boolean isAuthCodePage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commApp = (CommApp) getApplication();
		MemberRegistration.getActivityContext = this;
		if (HomeActivity.isForBeacon) {
			HomeActivity.isForBeacon = false;
		}
		setContentView(R.layout.activity_register_member);
		headerTitle = (TextView) findViewById(R.id.tv_header);
		backButton = (Button) findViewById(R.id.btn_back);
		memberWebView = (WebView) findViewById(R.id.wv_common);

		headerText = "Member Details";
		setHeaderText(this, headerText);
		setBackButtonText(backButton, getBackButtonText());
		handleNullViewAndSetVisibility(backButton, Button.VISIBLE);
		alignHeaderLayout(headerTitle, backButton, null, null);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommApp.isFromDeepLink = false;
				MemberRegistration.this.finish();
				MemberRegistration.this.overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
		});

		// The unique id of a member deep link (IAgreeActivity, HomeActivity) or the stored one.
		if (getIntent().hasExtra("deeplinkUID")) {
			// A present extra wins even when it trims to empty; the stored value is read only when
			// the extra is absent.
			deeplinkUniqueId = CommApp.ReplaceNullsWithEmpty(getIntent().getStringExtra("deeplinkUID")).trim();
		} else {
			deeplinkUniqueId = CommApp.getValueFromPref("dlUniqueIDMember");
		}

		// JavaScript must be on, because connectMember calls the page's functions through
		// evaluateJavascript.
		memberWebView.getSettings().setJavaScriptEnabled(true);
		memberWebView.getSettings().setDomStorageEnabled(true);
		memberWebView.getSettings().setAllowFileAccess(true);
		// The colour is ARGB with alpha 01, which is almost fully transparent, so the layout
		// behind the page shows through.
		memberWebView.setBackgroundColor(Color.parseColor("#01000000"));
		memberWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("buttontap://acceptButton")) {
					// Not a member: guest registration instead.
					startActivity(new Intent(MemberRegistration.this, GuestRegistration.class));
					finish();
					overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
				} else if (url.startsWith("buttontap://memberYesButton")) {
					// A member: the member code page (DAF AuthCode).
					File authCodeFile = new File(getFilesDir() + File.separator + "TC", "AuthCode.html");
					// If files/TC/AuthCode.html is absent, the tap does nothing and the member
					// page stays.
					if (authCodeFile.isFile()) {
						isAuthCodePage = true;
						Util.sharedInstance(MemberRegistration.this).loadHtmlFiles(authCodeFile.getAbsolutePath(), memberWebView);
					}
				} else if (url.startsWith("buttontap://AUTHCODECLOSE")) {
					finish();
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				} else {
					String[] parts = url.split("\\?", 2);
					if (parts.length > 1)
						connectMember(view, parts[1]);
				}
				// Returning true for every URL stops the WebView from navigating by itself.
				return true;
			}
		});
		// Started after the client is set, so links on the loaded page are intercepted.
		new MemberPageTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MemberRegistration.getActivityContext = this;
		commApp.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Another instance may already hold the handle, and it must not be cleared.
		if (MemberRegistration.getActivityContext == this)
			MemberRegistration.getActivityContext = null;
		super.onDestroy();
	}

	/**
	 * The back button names the screen it returns to (is_... from the terms page, from_... from
	 * the profile check).
	 */
	String getBackButtonText() {
		Intent intent = getIntent();
		// The checks run in order, so if several flags are set the first match wins, with Home
		// first; if none is set, "Back" is used.
		if (intent.getBooleanExtra("is_home", false) || intent.getBooleanExtra("from_home", false))
			return "Home";
		if (intent.getBooleanExtra("is_more", false) || intent.getBooleanExtra("from_more", false))
			return CommApp.getValueFromPref("tab_more_text");
		if (intent.getBooleanExtra("is_myoffer", false) || intent.getBooleanExtra("from_myoffer", false))
			return CommApp.getValueFromPref("tab_myOffer_text");
		if (intent.getBooleanExtra("is_event", false) || intent.getBooleanExtra("from_event", false))
			return CommApp.getValueFromPref("tab_events_text");
		if (intent.getBooleanExtra("is_offer", false) || intent.getBooleanExtra("from_offer", false))
			return CommApp.getValueFromPref("tab_offer_text");
		return "Back";
	}

	/**
	 * The member page with the Main.css and ValidateMember.js it uses; the missing ones are
	 * downloaded from the storage root.
	 */
	class MemberPageTask extends AsyncTask<Void, Void, Void> {
		RXProgressDialog dialog;
		String[] registrationInfo;
		File pageFile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read on the UI thread before doInBackground; null skips all downloads, so the page
			// loads only if it is already on disk.
			registrationInfo = getRegistrationInfo();
			dialog = new RXProgressDialog(MemberRegistration.this);
			dialog.setTitle("Loading");
			dialog.setMessage("Please wait");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			CommApp.isProgressDlgShowing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			File termsDirectory = new File(getFilesDir() + File.separator + "TC");
			// mkdir's result is ignored, so an existing TC directory is fine.
			termsDirectory.mkdir();
			pageFile = new File(termsDirectory, "ValidateMember.html");
			// pageFile is assigned before this return so that onPostExecute can always test it.
			if (registrationInfo == null)
				return null;
			// Index 2 is Main.css, 3 ValidateMember.js and 6 ValidateMember.html.
			int[] indexes = { 2, 3, 6 };
			String[] names = { "Main.css", "ValidateMember.js", "ValidateMember.html" };
			for (int i = 0; i < indexes.length; i++) {
				File file = new File(termsDirectory, names[i]);
				String url = CommApp.ReplaceNullsWithEmpty(registrationInfo[indexes[i]]);
				// A file is fetched only when it is absent and its path is non-empty, so existing
				// copies are never replaced; for example, an empty entry at index 3 means
				// ValidateMember.js is never fetched.
				if (!file.exists() && url.length() > 0)
					downloadFile(commApp.getAppStorageRootPath() + url, file);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissProgressDialog(MemberRegistration.this, dialog);
			CommApp.isProgressDlgShowing = false;
			// The dialog is dismissed before this check so it is not left open on a finishing
			// activity.
			if (isFinishing())
				return;
			if (pageFile.exists()) {
				Util.sharedInstance(MemberRegistration.this).loadHtmlFiles(pageFile.getAbsolutePath(), memberWebView);
			} else {
				// The page is still missing here, either because there was no registration info or
				// because the download left no file.
				showDialog(commApp.get212ErrorCodeMessage("212"), true);
			}
		}
	}

	/**
	 * Hands the page's query to its check (AuthCode_Member on the member code page,
	 * Connect_Member on the member page) and acts on the "status|fields" answer.
	 */
	@SuppressLint("NewApi")
	void connectMember(WebView webView, String queryString) {
		// Cleared first, so a stale answer from an earlier check cannot be reused.
		connectResult = "";
		String function = isAuthCodePage ? "AuthCode_Member" : "Connect_Member";
		// Gson encodes the query as a quoted, escaped JavaScript string literal, so quotes inside
		// it cannot end the argument early.
		webView.evaluateJavascript("javascript:" + function + "(" + new Gson().toJson(queryString) + ")", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				try {
					// The callback delivers the result as JSON text; a JSON null becomes empty,
					// and malformed JSON is caught and also treated as empty.
					connectResult = CommApp.ReplaceNullsWithEmpty(new Gson().fromJson(value, String.class));
				} catch (Exception e) {
					connectResult = "";
				}
				if (connectResult.length() == 0)
					return;
				// Only the first '|' splits, so the data may contain '|'; for example,
				// "1|name=A%20B" gives status "1" and, after decoding, data "name=A B".
				String[] response = connectResult.split("\\|", 2);
				String data = response.length > 1 ? response[1] : "";
				try {
					// Decoding also turns '+' into a space; an invalid escape throws, and the data
					// is then kept as sent.
					data = URLDecoder.decode(data, "UTF-8");
				} catch (Exception e) {
					// kept as sent
				}
				if (response[0].equals("1")) {
					String requestData = data;
					// For example, data "id=5" with unique id "U1" gives "id=5&uniqueid=U1", and
					// empty data gives "uniqueid=U1"; the data is sent decoded and the id is
					// appended as it is.
					if (deeplinkUniqueId.length() > 0)
						requestData = (data.length() > 0 ? data + "&" : "") + "uniqueid=" + deeplinkUniqueId;
					new ConnectMemberTask(MemberRegistration.this, requestData).execute();
				} else {
					// Any status other than "1" shows the data as the message, or "Invalid
					// Response." when the data is empty.
					AlertDialog.Builder builder = new AlertDialog.Builder(MemberRegistration.this);
					builder.setTitle(getSystemName());
					builder.setMessage(data.length() > 0 ? data : "Invalid Response.").setCancelable(false)
							.setPositiveButton("OK", null);
					CommApp.commAlertDialog = builder.create();
					CommApp.commAlertDialog.setCanceledOnTouchOutside(false);
					CommApp.commAlertDialog.show();
				}
			}
		});
	}

	/**
	 * Member connect (command 851) with the request data ("fields&uniqueid=id" or
	 * "uniqueid=id"). On success the member photo is fetched and the self start runs; home shows
	 * again when the request came from its auth code page.
	 */
	static class ConnectMemberTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Any BaseActivity can run this task; home content is refreshed only when it is
		 * HomeActivity's registered instance.
		 */
		BaseActivity activity;
		CommApp commApp;
		String requestData;
		String[] response;
		RXProgressDialog progressDialog;

		ConnectMemberTask(BaseActivity activity, String requestData) {
			this.activity = activity;
			this.commApp = (CommApp) activity.getApplication();
			this.requestData = CommApp.ReplaceNullsWithEmpty(requestData);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stays true for the whole request and is cleared in onPostExecute.
			CommApp.isProcessing = true;
			progressDialog = new RXProgressDialog(activity);
			progressDialog.setTitle("Registering");
			progressDialog.setMessage("Please wait");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			commApp.ResetItemType(0);
			// The request goes to CommApp's m_Data as Base64 of the default-charset bytes (DEFAULT
			// inserts line breaks), with m_Data1 cleared before the command.
			commApp.m_Data = Base64.encodeToString(requestData.getBytes(), Base64.DEFAULT);
			commApp.m_Data1 = "";
			response = commApp.Perform_Command(CommApp.TRANS_VALIDATE_MEMBER_851, "");
			// Here "0" means success, unlike the page check, where "1" does.
			if (response[0].equals("0")) {
				MemberInfo memberInfo = commApp.getMemberInfo();
				if (memberInfo != null) {
					memberInfo.ApplyMemberInfoNullCheck();
					// The photo download runs on this background thread before onPostExecute.
					activity.downloadMemberPhoto(memberInfo.szMemberPhotoPath);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			activity.dismissProgressDialog(activity, progressDialog);
			CommApp.isProcessing = false;
			CommApp.isProgressDlgShowing = false;
			// On success response[2] is read, and on failure response[1] is read.
			if (response[0].equals("0")) {
				CommApp.isPatronConnectSuccess = true;
				CommApp.isForAuthCodeHTMLScreen = false;
				// The extra element is saved only when it is valid Base64 and decodes to data with
				// at least one game entry.
				if (response.length > 3 && CommApp.ReplaceNullsWithEmpty(response[3]).length() > 0
						&& CommApp.isValidBase64(response[3])) {
					PatronAdditionData patronAdditionData = activity.decodeGameDataUponRegistrationJsonB64(response[3]);
					if (patronAdditionData != null) {
						List<GameData> gameData = patronAdditionData.GameData;
						if (gameData != null && gameData.size() > 0)
							commApp.saveToPref("GAME_APPREG", response[3]);
					}
				}
				if (activity == HomeActivity.getActivityContext)
					HomeActivity.getActivityContext.showHomeContent();
				activity.handleSelfStart("", true, false, response[2], "");
			} else if (!activity.isFinishing()) {
				String message = CommApp.ReplaceNullsWithEmpty(response[1]);
				if (message.length() == 0)
					message = commApp.GetErrorCodeDescription(response[0]);
				CommApp.mesgDialog = new MessageDialog(activity, message);
				CommApp.mesgDialog.show();
			}
		}
	}
}

package com.common.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.product.util.MyWebView;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.DeviceAppFeatures;
import com.velverio.patron.MemberInfo;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {

	public static CommonWebViewActivity getActivityContext;

	CommApp commApp;
	FrameLayout contentContainer;
	FrameLayout contentFrame;
	MyWebView webView;
	WebView secondaryWebView;
	Button actionButton;
	Button backButton;
	Button mapButton;
	private View mCustomView;
	private MyChromeClient myWebChromeClient;

	TextView headerText;

	String htmlFilePath;
	String cssFilePath;
	boolean isHtmlLoaded = false;
	boolean isContentReloaded = false;
	String htmlContent = "";
	String cssFileContent = "";
	String htmlFileContent = "";
	String backgroundCss = "";
	String styleSheet = "";
	String inputFormUrl = "";
	String externalUrl = "";
	String backButtonText = "Back";
	String headerTitle = "";
	String dafName = "";

	int itemType = 0;
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();

	public void loadH5FromDaf() {
		resetLoadingState();
		dafName = "";
		updateHeader();
		// Once the DAF message has been read, the loading state is left to the page being loaded.
		boolean resetOnExit = true;
		try {
			String title = "";
			String target = "";
			String param = "";
			toggleWebViewState("onResume", webView);
			if (contentContainer != null) {
				if (secondaryWebView != null) {
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume", secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			webView.loadUrl("");
			commApp.getDeviceAppFeatures(getActivityContext, false);
			DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
			DAF daf = dvcAppFeatures != null ? dvcAppFeatures.H5 : null;
			if (daf != null) {
				dafName = daf.Name;
				if (daf.VALUE != null && daf.VALUE.length() > 0) {
					title = daf.VALUE;
					headerTitle = title;
				}
				if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
					showDialog("No '" + title + "' data.", true);
					return;
				}
				resetOnExit = false;
				// The message holds "<target>^<parameter>"
				String[] parts = daf.MESSAGE.split("\\^");
				if (parts.length > 0) {
					target = parts[0];
				}
				if (parts.length > 1) {
					param = parts[1];
				}
			}

			if (param != null && param.trim().length() != 0) {
				if (target.toUpperCase().equals("EXTERNALURLS")) {
					HashMap<String, Object> navMap = new HashMap<String, Object>();
					int pos = navigationStack.size() + 1;
					navMap.put("level", "" + pos);
					navMap.put("l" + pos + "item-type", 0);
					navMap.put("l" + pos + "imgUrl", "");
					navMap.put("l" + pos + "back-title", "Back");
					navMap.put("l" + pos + "header-title", "" + headerTitle);
					navMap.put("l" + pos + "isExtUrl", Boolean.TRUE);
					navMap.put("l" + pos + "siteUrl", "" + param);
					navMap.put("l" + pos + "item-pos", "");
					navMap.put("l" + pos + "isForH5DAF", Boolean.FALSE);
					navigationStack.add(navMap);
					loadCurrentItem(false);
				} else {
					String redirectUrl = param.length() > 0 ? target + "?" + param : param;
					webView.loadUrl("");
					new PerformRedirectionTask(redirectUrl, false, true).execute();
				}
			} else {
				showDialog("No '" + title + "' data.", true);
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (resetOnExit) {
				resetLoadingState();
			}
		}
	}

	public void loadHtmlData() {
		contentFrame.setVisibility(View.VISIBLE);
		webView.setBackgroundColor(Color.parseColor("#01000000"));
		webView.setVisibility(View.VISIBLE);
		isHtmlLoaded = false;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		MemberInfo info = CommApp.isUserRegistered() ? commApp.getMemberInfo() : null;
		if (getIntent().getBooleanExtra("is_from_home", false)) {
			BaseActivity.getActivityContext.setBackButtonText(backButton, "Home");
		} else {
			BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
		}
		AssetManager assets = getAssets();
		final RXProgressDialog progressDialog = new RXProgressDialog(this);
		progressDialog.setTitle("Loading");
		progressDialog.setMessage("Please wait");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		CommApp.isProgressDlgShowing = true;

		// Closing tags that lost their '>' are completed
		if (htmlFilePath != null && htmlFilePath.length() > 0) {
			htmlFileContent = getFileContent(htmlFilePath);
			if (!htmlFileContent.contains("</script>") && htmlFileContent.contains("</script")) {
				htmlFileContent = htmlFileContent.replace("</script", "</script>");
			}
		}
		if (cssFilePath != null && cssFilePath.length() > 0) {
			cssFileContent = getFileContent(cssFilePath);
			if (!cssFileContent.contains("</style>") && cssFileContent.contains("</style")) {
				cssFileContent = cssFileContent.replace("</style", "</style>");
			}
		}

		String redirectUrl;
		if (itemType != 34 && itemType != 51 && htmlFileContent.contains("window.location")) {
			redirectUrl = UrlFromHtml(htmlFileContent);
		} else {
			redirectUrl = "";
		}

		webView.setWebViewClient(new MyWebViewclient(info));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		if (htmlFileContent.contains("buttontap://actionButton/INPUTFORM")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
				webView.getSettings().setAllowFileAccessFromFileURLs(true);
			}
			webView.loadUrl(inputFormUrl);
		} else if (redirectUrl != null && redirectUrl.length() > 0) {
			webView.loadUrl(redirectUrl);
			webView.setBackgroundColor(Color.WHITE);
		} else if (!CommApp.isSupportLocalDataFont) {
			try {
				InputStream stream = assets.open("Background.css");
				byte[] buffer = new byte[stream.available()];
				stream.read(buffer);
				stream.close();
				backgroundCss = new String(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
			styleSheet = backgroundCss + cssFileContent;
			htmlContent = styleSheet + htmlFileContent;
			webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
		} else {
			styleSheet = cssFileContent;
			htmlContent = styleSheet + htmlFileContent;
			String fontsPath = getFilesDir().getAbsolutePath() + "/Fonts/";
			webView.loadDataWithBaseURL("file://" + fontsPath, htmlContent, "text/html", "UTF-8", null);
		}

		myWebChromeClient = new MyChromeClient(progressDialog);
		webView.setWebChromeClient(myWebChromeClient);

		((Button) findViewById(velverio.patron.common.R.id.done)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCustomView != null) {
					new MyChromeClient(progressDialog).onHideCustomView();
				} else {
					CommonWebViewActivity.this.finish();
				}
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl)));
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CommApp.isToShowAuthCodeHtmlInHome) {
					return;
				}
				showOrHideCommLoadingScreen(getActivityContext, false, false);
				goBack();
			}
		});
	}

	public void loadInfoContentFromDaf() {
		dafName = "";
		updateHeader();
		// Once the DAF message has been read, the loading state is left to the page being loaded.
		boolean resetOnExit = true;
		try {
			String title = "";
			String target = "";
			String param = "";
			toggleWebViewState("onResume", webView);
			if (contentContainer != null) {
				if (secondaryWebView != null) {
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume", secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			webView.loadUrl("");
			commApp.getDeviceAppFeatures(getActivityContext, false);
			DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
			DAF daf = dvcAppFeatures != null ? dvcAppFeatures.H2 : null;
			if (daf != null) {
				if (!daf.FLAG) {
					if (daf.MESSAGE != null && daf.MESSAGE.length() > 0) {
						showDialog(daf.MESSAGE, true);
					}
					return;
				}
				if (daf.Name != null && daf.Name.length() > 0) {
					dafName = daf.Name;
				}
				if (daf.VALUE != null && daf.VALUE.length() > 0) {
					title = daf.VALUE;
					commApp.saveToPref("tab_membership_text", title);
				} else if (daf.Name != null && daf.Name.length() > 0) {
					title = daf.Name;
					commApp.saveToPref("tab_membership_text", title);
				}
				if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
					showDialog("No '" + title + "' data.", true);
					return;
				}
				resetOnExit = false;
				// The message holds "<target>^<parameter>"
				String[] parts = daf.MESSAGE.split("\\^");
				if (parts.length > 0) {
					target = parts[0];
				}
				if (parts.length > 1) {
					param = parts[1];
				}
			}

			if (target.toUpperCase().equals("CONTENTREDIRECT")) {
				String redirectUrl = param != null && param.length() > 0 ? target + "?" + param : param;
				webView.loadUrl("");
				new PerformRedirectionTask(redirectUrl, false, true).execute();
			} else {
				showDialog("Invalid '" + title + "' data.", true);
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (resetOnExit) {
				resetLoadingState();
			}
		}
	}

	public void loadMembershipFromDaf() {
		resetLoadingState();
		dafName = "";
		updateHeader();
		// Once the DAF message has been read, the loading state is left to the page being loaded.
		boolean resetOnExit = true;
		try {
			String title = "";
			String target = "";
			String param = "";
			toggleWebViewState("onResume", webView);
			if (contentContainer != null) {
				if (secondaryWebView != null) {
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume", secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			webView.loadUrl("");
			commApp.getDeviceAppFeatures(getActivityContext, false);
			DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
			DAF daf = dvcAppFeatures != null ? dvcAppFeatures.F5 : null;
			if (daf != null) {
				title = daf.Name;
				dafName = title;
				headerTitle = title;
				if (daf.VALUE != null && daf.VALUE.length() > 0) {
					title = daf.VALUE;
					headerTitle = title;
				}
				commApp.saveToPref("tab_membership_text", title);
				if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
					showDialog("No '" + title + "' data.", true);
					return;
				}
				resetOnExit = false;
				// The message holds "<target>^<parameter>"
				String[] parts = daf.MESSAGE.split("\\^");
				if (parts.length > 0) {
					target = parts[0];
				}
				if (parts.length > 1) {
					param = parts[1];
				}
			}

			if (param != null && param.trim().length() != 0) {
				if (target.toUpperCase().equals("EXTERNALURLS")) {
					HashMap<String, Object> navMap = new HashMap<String, Object>();
					int pos = navigationStack.size() + 1;
					navMap.put("level", "" + pos);
					navMap.put("l" + pos + "item-type", 0);
					navMap.put("l" + pos + "imgUrl", "");
					navMap.put("l" + pos + "back-title", "Back");
					navMap.put("l" + pos + "header-title", "" + headerTitle);
					navMap.put("l" + pos + "isExtUrl", Boolean.TRUE);
					navMap.put("l" + pos + "siteUrl", "" + param);
					navMap.put("l" + pos + "item-pos", "");
					navMap.put("l" + pos + "isForF5DAF", Boolean.FALSE);
					navigationStack.add(navMap);
					loadCurrentItem(false);
				} else {
					String redirectUrl = param.length() > 0 ? target + "?" + param : param;
					webView.loadUrl("");
					new PerformRedirectionTask(redirectUrl, false, true).execute();
				}
			} else {
				showDialog("No '" + title + "' data.", true);
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (resetOnExit) {
				resetLoadingState();
			}
		}
	}
}

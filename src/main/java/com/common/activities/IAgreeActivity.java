/*
 * Registration screen that shows either a terms-and-conditions page or an auth code page in web
 * views, downloading their HTML and CSS into a TC folder under the files directory on first use.
 * onCreate wires the views and calls decideStartPage, which picks home, the terms page or a
 * register prompt from stored preferences and feature checks. Download tasks run off the UI
 * thread, fill shared File and URL fields, and on success call loadTermsPage or loadAuthCodePage,
 * whose web view clients intercept button-tap URLs. The pageLoadDone, navigatedAway, webTouched
 * and childPageOpen flags are shared by those clients, the touch listeners and the back handler.
 */
package com.common.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.GameData;
import com.velverio.api.PatronAdditionData;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.DeviceAppFeatures;
import com.velverio.patron.MemberInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import velverio.patron.common.R;

public class IAgreeActivity extends BaseActivity implements View.OnTouchListener{

	Button headerButton, backButton;
	Button offersButton,contactButton;
	Button facility6Button;
	Button facility3Button,facility4Button;
	FrameLayout childContainer;
	FrameLayout childFrame;
	RelativeLayout agreeRootLayout;
	SharedPreferences prefs;
	CommApp commApp;
	ImageView infoImage;
	ImageView shareImage;
	WebView termsWebView;
	/**
	 * Written by the web view clients: a navigation that starts while pageLoadDone is false sets
	 * navigatedAway, which makes the next onPageFinished skip marking the load done.
	 */
	boolean pageLoadDone=true;
	boolean navigatedAway=false;
	boolean webReady=true;
	/**
	 * Static handle on the most recently created instance, set in onCreate; dialogs, tasks and
	 * animations here use it as their context.
	 */
	public static IAgreeActivity getActivityContext;
	boolean childPageOpen=false;
	boolean homeLoaded=false;
	boolean iagreePageLoaded=false;
	TextView headerTitle;

	/**
	 * Index in the terms view's back-forward list at the last intercepted navigation; -1 until one
	 * happens.
	 */
	int backListIndex=-1;

	/**
	 * Set on ACTION_DOWN in a web view and cleared when a page finishes or a child page opens; a
	 * link followed while it is set opens in a child page instead of loading in place.
	 */
	boolean webTouched=false;

	/**
	 * Index of the child frame that handleBackPress's delayed runnable removes; -1 means nothing
	 * to remove.
	 */
	int childIndexToRemove=-1;
	boolean profileRequested=false;
	/**
	 * Static, so it outlives a single instance; set when the profile footer button is pressed, and
	 * makes decideStartPage and handleBackPress show the register prompt instead of loading the
	 * terms.
	 */
	public static boolean showMsgDlg_TEST = false;

	String dataLabel="";
	/**
	 * Footer touches are ignored while false; onTouch clears it and a runnable posted on
	 * touchHandler sets it again after btnTouchDelay.
	 */
	boolean touchEnabled=true;
	Handler touchHandler=new Handler();
	/**
	 * Posts the delayed AuthCodeClickTask after each auth code submit.
	 */
	Handler clickHandler=new Handler();

	// Auth code page: the TC folder under the files dir, the local copies of the page and its css,
	// and where they are fetched from.
	File tcFolder, authCodeHtmlFile, authCodeCssFile;
	String authCodeHtmlUrl="", authCodeCssUrl="";
	// "status|detail" that the page's AuthCode_Member returned, read by AuthCodeClickTask.
	String authCodeResult="";
	// Query string of the last auth code submit from the page.
	String authCodeQuery="";

	/**
	 * Starts the animation on v at once and runs the runnable on the UI thread after delayTime ms,
	 * so a view can slide out before the runnable removes it; a null v still gets the runnable
	 * scheduled.
	 */
	void runDelayedWithAnimation(final Runnable runnable, int delayTime, int animID, View v){
		TimerTask timerTask=new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so the view work is posted back
				// to the UI thread.
				runOnUiThread(runnable);	
			}
		};	
		Timer timer=new Timer();
		timer.schedule(timerTask, delayTime);

		Animation animation;
		animation= AnimationUtils.loadAnimation(getActivityContext, animID);
		if (v!=null){
			v.startAnimation(animation);	
		}
	}
	
	/**
	 * Reads the URL line by line, joins the lines with "\n" and writes the text with the default
	 * charset; example: "a\r\nb" is stored as "a\nb\n". Any exception returns false, a completed
	 * write returns true.
	 */
	@Override
	boolean downloadUrlToFile(String urlStr, File file){
		try {
			URL url = new URL (urlStr);
			BufferedReader reader = new BufferedReader (new InputStreamReader (url.openStream ()));

			String line, allText = "";
			while ((line = reader.readLine()) != null) {
				allText = allText + line + "\n";
			}
			reader.close ();

			// The whole body is read into memory before the file is opened, so a failed read never
			// creates the file.
			FileOutputStream fileOutput = new FileOutputStream(file);
			fileOutput.write(allText.getBytes());
			fileOutput.close();

		} catch (MalformedURLException me) {
			return false;
		} catch(Exception e){
			return false;
		}
		return true;
	}
	
	/**
	 * Same steps as downloadUrlToFile; the auth code download uses this one and the registration
	 * download uses downloadUrlToFile.
	 */
	boolean saveUrlToFile(String urlStr, File file){
		try {
			URL url = new URL (urlStr);
			BufferedReader reader = new BufferedReader (new InputStreamReader (url.openStream ()));

			String line, allText = "";
			while ((line = reader.readLine()) != null) {
				allText = allText + line + "\n";
			}
			reader.close ();

			FileOutputStream fileOutput = new FileOutputStream(file);
			fileOutput.write(allText.getBytes());
			fileOutput.close();

		} catch (MalformedURLException me) {
			return false;
		} catch(Exception e){
			return false;
		}
		return true;
	}

	/**
	 * Fetches the auth code page and its stylesheet into the TC folder behind a modal progress
	 * dialog, then loads the page or falls back to member registration.
	 */
	class DownloadAuthHTMLTask extends AsyncTask<Void, Void, Void>{
		RXProgressDialog pd;

		/**
		 * failed marks missing auth code data and skips every later step; success is decided by
		 * the downloads at the end of doInBackground.
		 */
		boolean success=false;
		String uniqueId="", uid="", deeplinkPageType="";
		
		boolean failed=false;
		String prefix;

		public DownloadAuthHTMLTask(String prefix, String uniqueId, String uid, String deeplinkPageType){
			this.prefix=prefix;
			this.uniqueId=uniqueId;
			this.uid=uid;
			this.deeplinkPageType=deeplinkPageType;
		}

		protected Void doInBackground(Void... unused) {			
			
			// Creates files/TC when absent; mkdir's result is not checked, so an existing folder
			// is simply reused.
			tcFolder = new File(getFilesDir() + File.separator + "TC");

			tcFolder.mkdir();
			
			// When auth code is disabled, the URL and File fields keep whatever an earlier run
			// left in them.
			boolean isGetAuthCode = CommApp.isAuthCodeEnabled();						
			if(isGetAuthCode){
				String[] parts=null;
				// getAuthCodeParts returns null only after it has queued its own error dialog, so
				// this branch just marks failure.
				parts = getAuthCodeParts();
				if (parts == null){
					if(pd!=null && pd.isShowing())
						pd.dismiss();
					failed=true;
					CommApp.isProgressDlgShowing=false;
					return null;
				}
				// The array from getAuthCodeParts always has four entries, so this branch always
				// runs; index 1 becomes the page URL and index 2 the stylesheet URL.
				if (parts.length>0){
					for (int i=0; i<parts.length; i++){	
						switch(i){			
						case 1: authCodeHtmlUrl = parts[i]; break;		
						case 2: authCodeCssUrl = parts[i]; break;
						}

					}
					authCodeHtmlFile = new File(tcFolder, "AuthCode.html");
					authCodeCssFile = new File(tcFolder, "Main.css");						

				}
				// The stored paths are relative to the app storage root and are appended to it as
				// is, with no separator added.
				authCodeHtmlUrl=commApp.getAppStorageRootPath() + authCodeHtmlUrl;
				authCodeCssUrl=commApp.getAppStorageRootPath() + authCodeCssUrl;
															
			}
			if(failed) return null;
			else {
				success=true;
			}
			
			//download files
			boolean downloaded=false;
			// When neither file needs fetching, no download runs and success ends false, which
			// sends onPostExecute to the registration fallback.
			if (authCodeHtmlFile != null) {
				// A local copy that already exists is reused; only a missing file with a non-empty
				// URL is fetched.
				if (!authCodeHtmlFile.exists() && authCodeHtmlUrl!=null && authCodeHtmlUrl.length() > 0){ //not exist, then download

					downloaded = saveUrlToFile(authCodeHtmlUrl, authCodeHtmlFile);
					success = downloaded;

				}
			}
			// The stylesheet is fetched only if the page step did not fail.
			if (success && authCodeCssFile != null) {
				
				if (!authCodeCssFile.exists() && authCodeCssUrl!=null && authCodeCssUrl.length()>0) {
										
					downloaded=saveUrlToFile(authCodeCssUrl, authCodeCssFile);
					success=downloaded;
						
				}				
			}		
			
			// the result follows the last download made
			if(!downloaded){
				success= false;
			} else success=true;								
			

			return null;

		} 
		
		/**
		 * Runs on the UI thread: missing data only closes the dialog, a failed download opens
		 * MemberRegistration with the unique id, and success loads the stored page.
		 */
		protected void onPostExecute(Void result){	
			super.onPostExecute(result);

			if(failed){
				if (pd!=null && pd.isShowing())pd.dismiss();
				CommApp.isProgressDlgShowing=false;
				return;
			}

			if (!success) {
				CommApp.isAuthCodeHTMLFromRegAlert=true;
				Intent i=new Intent(getActivityContext, MemberRegistration.class);
				i.putExtra("deeplinkUID", uniqueId);
				startActivity(i);
			}

			// Both File fields are always assigned together, and success is only true after a
			// download that needed them, so neither is null here.
			if(success){
				loadAuthCodePage(authCodeHtmlFile.getAbsolutePath(), authCodeCssFile.getAbsolutePath(), uniqueId, uid, deeplinkPageType);
			}
			if(pd!=null && pd.isShowing())pd.dismiss();
			CommApp.isProgressDlgShowing=false;
		} 

		/**
		 * Shows the non-cancelable dialog before doInBackground starts and raises the shared
		 * isProgressDlgShowing flag that every exit path lowers.
		 */
		protected void onPreExecute(){
			super.onPreExecute();
			
			pd = new RXProgressDialog(IAgreeActivity.getActivityContext);
			pd.setTitle("Loading");
			pd.setMessage("Please wait");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			CommApp.isProgressDlgShowing=true;
		}				
	}

	/**
	 * Fetches the terms page, stylesheet and member confirmation page into the TC folder behind a
	 * modal progress dialog, then loads the terms page or shows the "212" error message.
	 */
	class DownloadRegHTMLTask extends AsyncTask<Void, Void, Void>{
		RXProgressDialog pd;
		String prefix;
		boolean success=false;
		String termsUrl="", cssUrl="", confirmationUrl="";
		File termsFile=null, cssFile = null, confirmationFile = null;

		File folder = null;

		boolean failed=false;
		public DownloadRegHTMLTask(String prefix){
			this.prefix=prefix;			
		}

		protected Void doInBackground(Void... unused) {			
			folder = new File(getFilesDir() + File.separator + "TC");
			folder.mkdir();

			String[] urls=null;
			urls = getRegistrationInfo();
			if (urls == null){
				if(pd!=null && pd.isShowing())
					pd.dismiss();
				failed=true;
				CommApp.isProgressDlgShowing=false;
				return null;
			}
			// Indexes 1, 2 and 3 become the terms, stylesheet and confirmation paths; the three
			// File objects are only created when the array is non-empty.
			if (urls.length>0){
				for (int i=0; i<urls.length; i++){			
					switch(i){
					case 1: termsUrl = urls[i]; break;		
					case 2: cssUrl = urls[i]; break;
					case 3: confirmationUrl = urls[i]; break;
					}					
				}

				termsFile = new File(folder, "TermsAndConditions.html");
				cssFile = new File(folder, "Main.css");
				confirmationFile = new File(folder,"MemberConfirmation.html");				
			}
			termsUrl = commApp.getAppStorageRootPath() + termsUrl;
			cssUrl = commApp.getAppStorageRootPath() + cssUrl;
			confirmationUrl = commApp.getAppStorageRootPath() + confirmationUrl;
			if(failed) return null;
			else {
				success=true;
			}

			//download files
			boolean downloaded=false;
			if (termsFile != null) {
				if (!termsFile.exists() && termsUrl!=null && termsUrl.length() > 0){ //not exist, then download
					downloaded = downloadUrlToFile(termsUrl, termsFile);
					success = downloaded;
				}
			}
			// Each later file is fetched only while every earlier step has succeeded.
			if (success && cssFile != null) {

				if (!cssFile.exists() && cssUrl!=null && cssUrl.length()>0) {
					downloaded=downloadUrlToFile(cssUrl, cssFile);
					success=downloaded;
				}				
			}
			if (success && confirmationFile != null) {
				if (!confirmationFile.exists() && confirmationUrl!=null && confirmationUrl.length()>0){
					downloaded = downloadUrlToFile(confirmationUrl, confirmationFile);
					success = downloaded;
				}
			}
			// the result follows the last download made
			if(!downloaded){
				success= false;
			} else success=true;
			return null;

		} 
		
		protected void onPostExecute(Void result){	
			super.onPostExecute(result);

			// failed covers a null info array; !success covers a failed or skipped download and
			// shows a dialog whose dismissal finishes the activity.
			if(failed){
				if (pd!=null && pd.isShowing())pd.dismiss();
				CommApp.isProgressDlgShowing=false;
				return;
			}else if (!success){
				String msg=commApp.get212ErrorCodeMessage("212");
				showDialog(msg,true);
				if(pd!=null && pd.isShowing())pd.dismiss();
				CommApp.isProgressDlgShowing=false;
				return;
			}

			if(success){
				// termsFile is set whenever a download could run, and success requires one, so it
				// is non-null here.
				loadTermsPage(termsFile.getAbsolutePath());
			}
			if(pd!=null && pd.isShowing())pd.dismiss();
			CommApp.isProgressDlgShowing=false;
		} 

		protected void onPreExecute(){
			super.onPreExecute();
			pd = new RXProgressDialog(IAgreeActivity.getActivityContext);
			pd.setTitle("Loading");
			pd.setMessage("Please wait");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			CommApp.isProgressDlgShowing=true;						
		}
	}

	/**
	 * Asks the server for the URL's content type off the UI thread, then picks how the web view
	 * shows it: PDFs through an embedded online document viewer, images wrapped in a minimal HTML
	 * page, HTML loaded directly, anything else replaced by the error page.
	 */
	private class LoadUrlAsyncTask extends AsyncTask<Void, Void, Void> {
		String meta="";
		String url="";
		WebView wv;
		public LoadUrlAsyncTask(String url, WebView wv){
			super();
			this.url=url;
			this.wv=wv;
		}
		@Override
		protected Void doInBackground(Void... params){
			try {
				URL urlConnect = new URL(url);
				HttpURLConnection connection = (HttpURLConnection)urlConnect.openConnection();
				// getContentType gives null when the type is unknown, and any exception leaves
				// meta empty; both lead to the fallback branch in onPostExecute.
				meta = connection.getContentType();
			}catch(Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(Void result){
			if (meta!=null && meta.length()>0){
					// Matching is case-insensitive and by substring; example: "application/pdf"
					// takes the PDF branch, "image/png" the image branch and "text/html;
					// charset=utf-8" the HTML branch.
					if (meta.toUpperCase().contains("PDF")){
						wv.loadUrl("http://docs.google.com/gview?embedded=true&url="+url);
					}else if (meta.toUpperCase().contains("IMAGE")){
						String html="<html><head></head><body>"
								+"<img src=\""+url+"\">"
								+"</body></html>";
						wv.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
					}else if (meta.toUpperCase().contains("HTML")){
						wv.loadUrl(url);
					}else{
						String errorHtml = buildErrorPageHtml();
						// The base URL decides where the error page's relative assets resolve: the
						// bundled assets normally, or the downloaded Fonts folder when local-data
						// fonts are on.
						if (!CommApp.isSupportLocalDataFont){							
							wv.loadDataWithBaseURL("file:///android_asset/", errorHtml, "text/html", "utf-8", "");
						}else {
							String fontPath= "file://"+getFilesDir().getAbsolutePath()+"/Fonts/";						
							wv.loadDataWithBaseURL(fontPath, errorHtml, "text/html", "utf-8", "");
						}
					}		
				}else{								
					// With no content type, a URL ending in ".pdf" is left unloaded and any other
					// URL is loaded directly.
					if (!url.endsWith(".pdf")){
						wv.loadUrl(url);																	
					}						
				}
		}
		
	}
	/**
	 * Builds the page-not-loaded HTML: the message for code "113" (or a default), wrapped in a
	 * content div and prefixed with stylesheet text read from the assets.
	 */
	String buildErrorPageHtml(){
		String msg="Unable to load the page";
		if(commApp!=null){
			try{
				String description=commApp.GetErrorCodeDescription("113");
				// An "unknown" description is used only if it does not end with "response";
				// example: "Unknown response." keeps the default message while "Unknown host"
				// replaces it.
				if(description.toLowerCase().startsWith("unknown")){
					if(!description.toLowerCase().endsWith("response") && !description.toLowerCase().endsWith("response."))
						msg=description;
				} else {
					msg=description;
				}
			}catch(Exception e){}	
		}else {
			// With no commApp the message is empty, though the styled page is still returned.
			msg="";
		}
		String css = "",html="";
		AssetManager am = getAssets();
		String cssString = "PageNotLoaded_Res.css";
		if (CommApp.isSupportLocalDataFont){
			cssString = "PageNotLoaded_LocalData.css";
		}
		try {
			
			InputStream inputStream = 
					am.open(cssString);
			// The buffer is sized by available() and filled by a single read; any failure leaves
			// css empty.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			css = new String(buffer);
		} catch (Exception e) {}
		String cssSetted ="";
		html="<html><head></head>";
		html=html+"<body><p><div class=\"content\">"+msg+"</div></p></body></html>";
							
		if (!CommApp.isSupportLocalDataFont){
			try {			
				InputStream inputStream = 
						am.open("Background.css");
				int size = inputStream.available();
				byte[] buffer = new byte[size];
				inputStream.read(buffer);
				inputStream.close();
				cssSetted = new String(buffer);
			} catch (IOException e) {
				
			}
			// Without local-data fonts, Background.css and then the page CSS are placed as raw
			// text ahead of the html tag.
			html=cssSetted+css+html;				
		}else {
			html=css+html;	
		}	
		return html;
	}	

	/**
	 * A non-null saved state means the activity is being recreated: instead of building this
	 * screen it stops beacon monitoring, saves "PromptForBT" as "1" and relaunches the splash
	 * activity in a fresh task.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {				
		super.onCreate(savedInstanceState);

		commApp=(CommApp) getApplication();
		if(savedInstanceState!=null){
			packageInfo = CommApp.getAppPackageInfo(this);
			if (CommApp.beaconManager!=null){
				if (commApp!=null)
					commApp.stopiBeaconManager();
				CommApp.beaconManager=null;
			}

			BaseActivity.monitoringTimerProcessFlag = false;
			commApp.saveToPref("PromptForBT", "1");

			// Relaunch happens only when the package has a launcher intent; otherwise, or when the
			// splash class is not found, the method returns with no layout set.
			if (getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
				try {
					// restart app
					Intent i = new Intent();
					i.setComponent(new ComponentName(packageInfo.packageName,"com.common.activity.SplashActivity"));
					i.setAction("android.intent.action.MAIN");
					i.addCategory("android.intent.category.LAUNCHER");
					i.putExtra("FromAppRestart", "1");//here I am setting custom value 1 for restart
					setIntent(null);
					// CLEAR_TASK together with NEW_TASK removes the task's existing activities
					// before the splash activity starts.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);

					finish();
				} catch (ActivityNotFoundException e) {
				}
			}
			return;
		}
		
		if(HomeActivity.isForBeacon){	
			HomeActivity.isForBeacon=false;
		}

		setContentView(R.layout.activity_html);
		// Must be set before anything below uses getActivityContext as a context, including
		// decideStartPage and the download tasks it may start.
		getActivityContext=this;
		commApp=(CommApp)getApplication();

		prefs=PreferenceManager.getDefaultSharedPreferences(getActivityContext);
		CommApp.isOnCreate=false;
		commApp.hideKeyBoard(getActivityContext);
		headerTitle=(TextView) findViewById(R.id.tv_header);
		headerButton=(Button) findViewById(R.id.btn_header);
		backButton=(Button) findViewById(R.id.btn_back);
		termsWebView=(WebView) findViewById(R.id.wv_common_mg);
		childContainer=(FrameLayout) findViewById(R.id.childLayout);
		agreeRootLayout=(RelativeLayout) findViewById(R.id.ll_iagree);
		infoImage=(ImageView) findViewById(R.id.imgHeaderInfo);
		shareImage=(ImageView) findViewById(R.id.imgShareLink);
		offersButton=(Button) findViewById(R.id.btn_footer_offers);
		contactButton=(Button) findViewById(R.id.btn_footer_contact);
		facility6Button=(Button) findViewById(R.id.btn_footer_facility6);
		facility3Button=(Button) findViewById(R.id.btn_footer_facility3);
		facility4Button=(Button) findViewById(R.id.btn_footer_facility4);

		// The auth code views are looked up here for later use by
		// downloadAuthCodeHTMLAndRegisterInAgreePage and loadAuthCodePage.
		agreeLayout = (LinearLayout) findViewById(R.id.llAgree);
		webViewLayout = (LinearLayout) findViewById(R.id.llWebView);
		authCodeWebView = (WebView) findViewById(R.id.webView);
		
		commApp.getDafAlone();
		
		setFloatingActionButton();
		headerTitle.setText("Register");
		
		handleNullViewAndSetVisibility(headerButton, View.INVISIBLE);
		handleNullViewAndSetVisibility(backButton, View.VISIBLE);
		BaseActivity.getActivityContext.showOrHideInfoAtHeader(infoImage);
		handleNullViewAndSetVisibility(infoImage, View.GONE);
		handleNullViewAndSetVisibility(imgHeaderMore, View.GONE);

		BaseActivity.getActivityContext.alignHeaderLayout(headerTitle,backButton,infoImage,shareImage);
		BaseActivity.getActivityContext.setFooterText();
		// The back button reads "Home" only when the profile footer is supported and
		// showMsgDlg_TEST is set.
		String backButtonText = "Back";
		if (Constant.isAppSupportFooterMyProfile ( commApp.getAppSystemId() )){ 
			if (showMsgDlg_TEST) {
				backButtonText="Home";
			}				
		}
		BaseActivity.getActivityContext.setBackButtonText(backButton, backButtonText);
		BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
		
		backButton.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View arg0) {
				showOrHideCommLoadingScreen(getActivityContext,false, false);
				handleBackPress();												
			}
		});	

		termsWebView.getSettings().setAllowFileAccess(true);

		termsWebView.getSettings().setDomStorageEnabled(true);

		termsWebView.setBackgroundColor(Color.parseColor("#01000000"));

		// decideStartPage runs before the footer and touch listeners are attached; it may go
		// straight home or start a download.
		decideStartPage();		
				
		loadFooterClick(this);
		
		// Marks a touch on the terms web view so the next followed link opens in a child page;
		// returning false still lets the web view handle the touch.
		termsWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {					
				if (v.getId() == R.id.wv_common_mg) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						
						webTouched=true;
					}
				}
					
				return false;
			}
		});
				
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
		if(commApp!=null)
			commApp.restartBeaconUponLocEnable();
		commApp.setCurrentActivity(this);
		CommApp.loadCommAppJNILib();
	}
	
	/**
	 * JavaScript alerts become non-cancelable native dialogs titled with the system name; a
	 * progress of 100 hides the loading screen and shows the terms view.
	 */
	class MyChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {

		public void onCompletion(MediaPlayer mp) {
			
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result){				
			String title=getSystemName();
			AlertDialog.Builder builder = new AlertDialog.Builder(IAgreeActivity.getActivityContext); // with current context	
			builder.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// confirm() releases the page's blocked alert call only when OK is pressed.
					result.confirm();
				}
			}).setCancelable(false);
			AlertDialog dialog = builder.create(); // create alert dialog

			dialog.setCanceledOnTouchOutside(false);		
			CommApp.commAlertDialog=dialog;
			CommApp.commAlertDialog.show();
			// Returning true tells the web view the alert is handled here, so it shows no dialog
			// of its own.
			return true;
		}

		public void onProgressChanged(WebView view, int progress){
			super.onProgressChanged(view, progress);
			if (progress==100){
				try {
					showOrHideCommLoadingScreen(getActivityContext,false, false);
				} catch (Exception e) {
					
				}
				handleNullViewAndSetVisibility(termsWebView,View.VISIBLE);
			} 
		}
		
	}
	

	/**
	 * Footer touch handler: only ACTION_DOWN acts and every event is consumed. A press is ignored
	 * while touchEnabled is false or when the profile button is already selected; otherwise
	 * touches are blocked for btnTouchDelay ms and the button is routed to onClick.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN){
			if(!touchEnabled){
				return true;		
			}
			
			if (v.isSelected() && v.getId()==R.id.btn_footer_profile){		
				return true;
			}
			
			// The header info and more icons keep the util button state; any other view resets it
			// first.
			if (v.getId()!=R.id.imgHeaderInfo && v.getId()!=R.id.imgHeaderMore){
				BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
			}
			
			touchEnabled=false;
			selectFooterButton(v);
			if(touchHandler!=null)
				touchHandler.postDelayed(new Runnable() {					
					@Override
					public void run() {
						touchEnabled=true;
					}
				}, btnTouchDelay);	
		}
		return true;
	}
	
	@Override
	public void onTrimMemory(int level){
		super.onTrimMemory(level);
		if(level>20){
			CommApp.loadCommAppJNILib();				
		}
	}
	
	/**
	 * Chooses the first content: straight home when a stored auth code membership is complete,
	 * nothing when registration is HTML without an alert, the terms page when the profile footer
	 * is absent, and otherwise the register prompt or the terms page depending on showMsgDlg_TEST.
	 */
	void decideStartPage(){	
		boolean isAuthCodeEnabled = CommApp.isAuthCodeEnabled();
		// Starts as two empty strings, so a disabled auth code or a null result leaves a1 and a2
		// empty and rules out the home shortcut.
		String[] parts = new String[] {"",""};
		String a1 = "", a2 = "";
		if (isAuthCodeEnabled) {
			parts = getAuthCodeParts();
			if (parts != null && parts.length>0)
				for (int i=0; i<parts.length; i++){	
					switch(i){
					case 1: a1=parts[i];break;		
					case 2: a2=parts[i];break;

					}					
				}
		}			
		String isIAgreeLoadSuccess = CommApp.getValueFromPref("dlIsMember");
		String memUniqueID = CommApp.getValueFromPref("dlUniqueIDMember");

		String isAuthCodeSuccess = CommApp.getValueFromPref("dlAuthCode");

		// All six conditions must hold; example: a stored unique id with both flags "1" but auth
		// code disabled still falls through to the registration paths.
		if (memUniqueID.length()>0 && isIAgreeLoadSuccess.equals("1") && isAuthCodeSuccess.equals("1") && 
				isAuthCodeEnabled && a1.length()>0 && a2.length()>0) {
			CommApp.isToShowAuthCodeHtmlInHome = true;

			toGoHome();
			return;
		}
		
		if(Constant.isAppSupportMemberRegistrationAsHTMLWithoutAlertDialog ( commApp.getAppSystemId() )){
			// nothing to load here
		}else if (!Constant.isAppSupportFooterMyProfile ( commApp.getAppSystemId() )) {
				
				loadTandC();
				return;					
		}else{
			if (showMsgDlg_TEST) {
				headerTitle.setText(CommApp.getValueFromPref("tab_profile_text"));
			} else {
				headerTitle.setText("Register");				
			}
			BaseActivity.getActivityContext.alignHeaderLayout(headerTitle,backButton,infoImage,shareImage);

			if (showMsgDlg_TEST) {											
				showRegisterAlert(1);
			} else {
				loadTandC();
			}
		}
	}
	
	/**
	 * Loads the stored auth code file into authCodeWebView and attaches an AuthCodeWebClient that
	 * carries the unique id used when the page's reply is handled.
	 */
	void loadAuthCodePage(String filePath, String cssPath, 
			String authCodeUniqueId, String uid, String deeplinkPageType) {
				
		Util.sharedInstance(getActivityContext).loadHtmlFiles(filePath, authCodeWebView);
				
		final String uniqueIdStr = authCodeUniqueId;
		
		authCodeWebView.setWebViewClient(new AuthCodeWebClient(IAgreeActivity.this,uniqueIdStr));
		
	}
	
	/**
	 * Loads the stored terms file and installs the client that drives the terms flow: it tracks
	 * the load flags, turns button-tap URLs into registration screens, and sends web links to a
	 * child page or an in-place load.
	 */
	void loadTermsPage(String filePath){
		Util.sharedInstance(getActivityContext).loadHtmlFiles(filePath, termsWebView);

		termsWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view,String url) {
				super.onPageFinished(view, url);
				// Same flag bookkeeping as AuthCodeWebClient.onPageFinished, but without its
				// progress check.
				webTouched=false;								
				if (!navigatedAway)
					pageLoadDone=true;				
				
				
				if(pageLoadDone==true && !navigatedAway){
					homeLoaded=true;		
				}else{
					navigatedAway=false;
				}											
				
				
			}
			 
			@Override
			public void onPageStarted(WebView view,String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pageLoadDone=false;
				
			}
			
			@Override
			public boolean shouldOverrideKeyEvent(WebView v, KeyEvent event) {
				super.shouldOverrideKeyEvent(v, event);
				return false;
			}						


			@SuppressWarnings("unused")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {					
				if(pageLoadDone==false) navigatedAway=true;	

														
				childPageOpen=true;

				WebBackForwardList auWebBackForwardList = termsWebView
						.copyBackForwardList();

				// Recorded on every intercepted navigation, before the URL is examined.
				backListIndex = auWebBackForwardList.getCurrentIndex();

				if (url.startsWith("buttontap://acceptButton")){			
					Intent intent = new Intent(IAgreeActivity.getActivityContext, GuestRegistration.class);
					// Accept opens GuestRegistration only for the two named system ids, passing on
					// which screen opened this one; for other ids the URL falls through to the
					// checks below.
					if (commApp.getAppSystemId().equals(Constant.eBET_SYS_ID) || commApp.getAppSystemId().equals(Constant.ODYSSEY_SYS_ID)){	
						if (getIntent().getBooleanExtra("from_home", false)){										
							intent.putExtra("is_home", true);
						} else if (getIntent().getBooleanExtra("from_more", false)) {										
							intent.putExtra("is_more", true);
						} else if (getIntent().getBooleanExtra("from_myoffer", false)) {										
							intent.putExtra("is_myoffer", true);
						} else if (getIntent().getBooleanExtra("from_event", false)){												
							intent.putExtra("is_event", true);
						} else if (getIntent().getBooleanExtra("from_offer", false)) {												
							intent.putExtra("is_offer", true);
						}		
						startActivity(intent);
						overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
						
						return true;
					}				
				} else if (url.startsWith("buttontap://memberYesButton")){					
					BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
					Intent intent = new Intent(IAgreeActivity.getActivityContext, MemberRegistration.class);
					if (getIntent().getBooleanExtra("home_screen", false)){										
						intent.putExtra("is_home", true);
					} else if (getIntent().getBooleanExtra("more_screen", false)) {										
						intent.putExtra("is_more", true);
					} else if (getIntent().getBooleanExtra("myoffer_screen", false)) {										
						intent.putExtra("is_myoffer", true);
					} else if (getIntent().getBooleanExtra("event_screen", false)){												
						intent.putExtra("is_event", true);
					} else if (getIntent().getBooleanExtra("offer_screen", false)) {												
						intent.putExtra("is_offer", true);
					}		
					startActivity(intent);
					overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);						
				}
				
				String newPath=url;
				if (url.startsWith("file") && (newPath.contains("http") || newPath.contains("www"))) {
					newPath=newPath.split("file:///android_asset/")[1];
					url=newPath;
				}

				if (url.length()>0 && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("www"))){
					showOrHideCommLoadingScreen(getActivityContext,true, false);	
					// A link followed right after a touch opens in a child page; otherwise ".html"
					// URLs load in place and the rest go through LoadUrlAsyncTask's content-type
					// check.
					if(webTouched){ 
						openChildPage(url);
						return true;
					}
					
					if (url.endsWith(".html")){
						view.loadUrl(url);
					}else{
						new LoadUrlAsyncTask(url, view).execute();
					}
					
				}
				pageLoadDone=false;
				// Every other URL is swallowed, so only what this method loads itself is shown.
				return true;						
			}
		});
	}

	/**
	 * Marks the pressed button selected and routes it through onClick, telling it whether the
	 * profile footer is supported.
	 */
	void selectFooterButton(View v){			
		v.setSelected(true);
		onClick(v, Constant.isAppSupportFooterMyProfile ( commApp.getAppSystemId()));		
	}
	
	/**
	 * Stacks a new full-size frame with a JavaScript-enabled web view onto childContainer, slides
	 * it in and loads the URL; links touched inside it open a further child page, so frames can
	 * nest until handleBackPress removes them.
	 */
	void openChildPage(String url) {

		try {
			childPageOpen=true;
			
			BaseActivity.getActivityContext.setBackButtonText(backButton, "Back");
			
			webTouched=false;
					
			handleNullViewAndSetVisibility(childContainer,View.VISIBLE);

			childFrame=new FrameLayout(getActivityContext);
			childFrame.setLayoutParams(new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			childContainer.addView(childFrame);
			WebView webView=new WebView(getActivityContext);
			webView.getSettings().setJavaScriptEnabled(true);
			// The "newWeb" description lets the touch listener recognise these web views, which
			// have no layout id.
			webView.setContentDescription("newWeb");
			webView.setWebViewClient(new WebViewClient() {			
				@Override
				public void onPageFinished(WebView view,String url) {
					webTouched=false;
					showOrHideCommLoadingScreen(getActivityContext,false, false);
				}				

				@Override
				@SuppressWarnings("deprecation")
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					showOrHideCommLoadingScreen(getActivityContext,true,false );
					if(webTouched){ 
						openChildPage(url);
						return true;
					}
					
					if (url.endsWith(".html")){
						view.loadUrl(url);
					}else{
						new LoadUrlAsyncTask(url, view).execute();
					}
					return true;
				}	
			});

			webView.setLayoutParams(new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			childFrame.addView(webView);
			
			String urlToLoad = url;
			RelativeLayout dafContainer = new RelativeLayout(childFrame.getContext());
			RelativeLayout.LayoutParams rlp= new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			childFrame.addView(dafContainer);							
			
			if(urlToLoad.endsWith(".html")){
				webView.loadUrl(urlToLoad);	
				
			}else{
				new LoadUrlAsyncTask(urlToLoad, webView).execute();	
			}
			
			
			webView.setOnTouchListener(new View.OnTouchListener() {
								
				@Override
				public boolean onTouch(View v, MotionEvent event) {					
					if (v.getContentDescription().equals("newWeb")) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							
							webTouched=true;
						}
					}
						
					return false;
				}
			});

			Animation slideInAnimation = AnimationUtils.loadAnimation(getActivityContext, R.anim.slide_left_child);

			childFrame.startAnimation(slideInAnimation);					

		} catch (Exception ex) {			
		} 
	}

	/**
	 * Footer and header routing: list sections set CommonListActivity extras and reach the shared
	 * exit at the end, while home, contact, book online, membership, the facility links and info
	 * call their own loaders and return. Profile reloads the start page as the profile screen or
	 * only records the selection, and unknown ids do nothing.
	 */
	public void onClick(View v,boolean isMemberReg) {
		showOrHideCommLoadingScreen(IAgreeActivity.getActivityContext,false, false);
		Intent intent = new Intent(this, CommonListActivity.class);
		CommApp.quickViewLink=false;		
		commApp.errorCodes(getActivityContext);		
		BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
		commApp.ResetCurrAppSystemId();
		
		// Home finishes this screen first and starts HomeActivity only when none exists; goHome
		// runs in either case.
		if (v.getId() == R.id.btn_footer_home) { //home								
			finish();
			v.setSelected(true);
			if (HomeActivity.getActivityContext == null) {	
				finishAndNullCommonList();
				Intent intent2 = new Intent(IAgreeActivity.getActivityContext, HomeActivity.class);
				startActivity(intent2);
				Util.sharedInstance(IAgreeActivity.getActivityContext).goHome();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}					

			Util.sharedInstance(IAgreeActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			return;				
		} else if (v.getId() == R.id.btn_footer_offers) {
			Boolean isFooterMOSupported = Constant.isSupportFooterMO ( commApp.getAppSystemId() );
			String tmmp = prefs.getString("scrollinLayout", "");
			// Item 34 is opened at once unless the scrolling layout preference is "1" and the
			// footer MO is supported, in which case item 88 goes through the shared exit.
			if (!tmmp.equals("1") || !isFooterMOSupported){
				finishAndNullCommonList();
				intent.putExtra("activity-id", 1);
				intent.putExtra("title-string", this.commApp.getItemTypeText(34,1));
				intent.putExtra("item-id", 34);					

				startActivity(intent);
				finish();
				Util.sharedInstance(IAgreeActivity.getActivityContext).goList();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				return;
			} else {
				finishAndNullCommonList();
				intent.putExtra("activity-id", 8);
				intent.putExtra("title-string", this.commApp.getItemTypeText(88,1));
				intent.putExtra("item-id", 88);					
			}
		} else if (v.getId() == R.id.btn_footer_contact) {	
			loadContactUs();
			return;
		} else if (v.getId() == R.id.btn_footer_bookonline) {
			loadBookOnlineDirectLink();
			return;				
		} else if (v.getId() == R.id.btn_footer_membership) { 
			loadMembership();				
			return;
		} else if (v.getId() == R.id.btn_footer_f4) {
			load_DAF_F4_ForDining();				
			return;				
		} else if (v.getId() == R.id.btn_footer_f3) {
			load_DAF_F3_ForTabatinga();						
			return;
		} else if (v.getId() == R.id.btn_footer_events) {
			finishAndNullCommonList();
			intent.putExtra("activity-id", 2);
			intent.putExtra("title-string", this.commApp.getItemTypeText(51,1));
			intent.putExtra("item-id", 51);				
		} else if (v.getId() == R.id.btn_footer_promotions) {	
			finishAndNullCommonList();
			intent.putExtra("activity-id", 1);
			intent.putExtra("title-string", this.commApp.getItemTypeText(34,1));
			intent.putExtra("item-id", 34);	
		} else if (v.getId() == R.id.btn_footer_iconnect) {	
			finishAndNullCommonList();
			intent.putExtra("activity-id", 6);
			intent.putExtra("title-string", this.commApp.getItemTypeText(86,1));
			intent.putExtra("item-id", 86);					
		} else if (v.getId() == R.id.btn_footer_activities) {
			finishAndNullCommonList();
			intent.putExtra("activity-id", 3);
			intent.putExtra("title-string", this.commApp.getItemTypeText(85,1));
			intent.putExtra("item-id", 85);					
		} else if(v.getId() == R.id.btn_footer_more){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 7);
			intent.putExtra("title-string", this.commApp.getItemTypeText(87,1));
			intent.putExtra("item-id", 87);
		} else if (v.getId() == R.id.btn_footer_products ){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 11 );
			intent.putExtra("title-string", CommApp.getValueFromPref ("tab_product_text") );
			intent.putExtra("item-id", 89 );
		} else if (v.getId() == R.id.btn_footer_info){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 10 );
			intent.putExtra("title-string", CommApp.getValueFromPref ("tab_info_text") );
			intent.putExtra("item-id", 96 );
		} else if (v.getId() == R.id.btn_footer_bottleshop){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 13 );
			intent.putExtra("title-string", CommApp.getValueFromPref ("tab_bottleshop_text") );
			intent.putExtra("item-id", 99);
		} else if (v.getId() == R.id.btn_footer_facility6){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 21 );
			intent.putExtra("title-string", CommApp.getValueFromPref ("tab_facility6_text") );
			intent.putExtra("item-id", 112 );
		} else if (v.getId() == R.id.btn_footer_facility3){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 18 );
			intent.putExtra("title-string", CommApp.getValueFromPref ("tab_facility3_text") );
			intent.putExtra("item-id", 103 );
		} else if (v.getId() == R.id.btn_footer_facility4){
			finishAndNullCommonList();
			intent.putExtra("activity-id", 19 );
			intent.putExtra("title-string", CommApp.getValueFromPref ("tab_facility4_text") );		
			intent.putExtra("item-id", 104 );
		} else if (v.getId() == R.id.imgHeaderInfo){
			
			if(childContainer!=null){			
				childContainer.removeAllViews();
				handleNullViewAndSetVisibility(childContainer,View.INVISIBLE);
			}
			
			loadInfoContent();
			return;
		} else if (v.getId() == R.id.btn_footer_profile){
			// isMemberReg comes from isAppSupportFooterMyProfile; the terms view is hidden and
			// decideStartPage shows the register prompt, whose Yes calls loadTandC, which sees
			// profileRequested and only shows the view again.
			if (isMemberReg){
				profileRequested=true;
				v.setSelected(true);
				CommApp.saveUtilEnableButton(v.getId());
				
				showMsgDlg_TEST = true;
				BaseActivity.getActivityContext.setBackButtonText(backButton, "Home");
				handleNullViewAndSetVisibility(termsWebView, View.INVISIBLE);
				decideStartPage();
			} else {							
				v.setSelected(true);
				CommApp.saveUtilEnableButton(v.getId());
				showMsgDlg_TEST = true;
			}
			return;
		} else {
			return;
		}
		// Shared exit for list sections: start the list, finish this screen and play the list
		// transition.
		startActivity(intent);	
		finish();
		Util.sharedInstance(IAgreeActivity.getActivityContext).goList();
		overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
	}

	WebView authCodeWebView;
	LinearLayout agreeLayout, webViewLayout;
	
	/**
	 * Clears authCodeResult, then calls the page's AuthCode_Member with the given query. From
	 * Lollipop on, a string returned by the script is stored in authCodeResult for
	 * AuthCodeClickTask; on older versions the script runs through loadUrl and no result is
	 * captured, so the result stays empty.
	 */
	@Override
	void sendAuthCodeToPage(WebView wv, String authCodeUniqueId){
		authCodeResult = "";
		String calljs="javascript:AuthCode_Member('" + authCodeUniqueId +"')";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wv.evaluateJavascript(calljs, new ValueCallback<String>() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onReceiveValue(String s) {
					JsonReader reader = new JsonReader(new StringReader(s));
					// Lenient parsing accepts the bare JSON value the callback delivers; example:
					// the text "\"1|ok\"" is stored as 1|ok, while "null" leaves the result empty.
					reader.setLenient(true);
					try {
						if (reader.peek() != JsonToken.NULL) {
							if (reader.peek() == JsonToken.STRING) {
								String msg = reader.nextString();
								if (msg != null) {
									authCodeResult = msg;
								}
							}
						}
					} catch (IOException e) {
						Log.e("TAG", "MainActivity: IOException", e);
					} finally {
						try {
							reader.close();
						} catch (IOException e) {
						}
					}
				}
			});
		} else{
			wv.loadUrl(calljs);
		}
	}
	/**
	 * Extracts the target of a window.location assignment, taken between the first two double
	 * quotes after the first "="; example: window.location = "a.html"; yields a.html, and HTML
	 * without window.location yields an empty string.
	 */
	@Override
	public String UrlFromHtml(String mHtml1){
		if (mHtml1.contains("window.location")) {
			return mHtml1.split("window.location")[1]
					.split("\\=", 2)[1]
							.split("\\\"", 3)[1];
		}
		return "";
	}

	/**
	 * Switches the screen from the agree layout to the auth code web view, configures that view
	 * and hands off to loadAuthCodeHTML.
	 */
	public void downloadAuthCodeHTMLAndRegisterInAgreePage(String uniqueID, String uid
			, String deeplinkPageType){
		CommApp.isForAuthCodeHTMLScreen = true;
		agreeLayout.setVisibility(View.INVISIBLE);
		authCodeWebView.setVisibility(View.VISIBLE);
		webViewLayout.setVisibility(View.VISIBLE);	
		
		authCodeWebView.setBackgroundColor(Color.TRANSPARENT);
		authCodeWebView.setBackgroundResource(R.drawable.img_splash_quick);
		authCodeWebView.getSettings().setJavaScriptEnabled(true);
		authCodeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		authCodeWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		authCodeWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		authCodeWebView.getSettings().setAllowFileAccess(true);
		authCodeWebView.setHorizontalScrollBarEnabled(false);
		authCodeWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		authCodeWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		authCodeWebView.getSettings().setDomStorageEnabled(true);
		authCodeWebView.getSettings().setSupportMultipleWindows(false);
		authCodeWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			authCodeWebView.getSettings().setSafeBrowsingEnabled(true);
		}

		authCodeWebView.getSettings().setUseWideViewPort(false);
		authCodeWebView.getSettings().setAllowContentAccess(true);
		// File URLs stay readable, but scripts in file pages may not read other file URLs or reach
		// other origins.
		authCodeWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		authCodeWebView.getSettings().setLoadsImagesAutomatically(true);
		authCodeWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

		loadAuthCodeHTML(uniqueID, uid, deeplinkPageType);

	}

	/**
	 * Uses the stored AuthCode.html when present and otherwise downloads it with
	 * DownloadAuthHTMLTask; only the HTML file's presence is checked, and the stylesheet path is
	 * passed along as is.
	 */
	@Override
	public void loadAuthCodeHTML(String authCodeUniqueId, String uid, String deeplinkPageType) {

		String storageUrlFilePath= String.valueOf(getFilesDir())+ File.separator + "TC" + File.separator +"AuthCode.html";
		String storageUrl_css_FilePath = getFilesDir()+ File.separator + "TC" + File.separator +"Main.css";
		
		File file = null;
		file = new File(storageUrlFilePath);
		
		if (!file.exists()) { //not exist, then download
				authCodeWebView.clearCache(false);			
			
			new DownloadAuthHTMLTask("", authCodeUniqueId, uid, deeplinkPageType).execute();
		
		} else {
			loadAuthCodePage(storageUrlFilePath, storageUrl_css_FilePath, 
					authCodeUniqueId, uid, deeplinkPageType);
		}
	}
		

	/**
	 * After a profile request the terms page is already loaded but hidden, so it is only shown
	 * again. Otherwise both stored pages must exist to load the terms page; if either is missing
	 * the cache is cleared and DownloadRegHTMLTask fetches the files that are not yet stored.
	 */
	public void loadTandC(){
		
		if(profileRequested){		
			profileRequested=false;
			handleNullViewAndSetVisibility(termsWebView,View.VISIBLE);
			return;
		}		
		String filepath = String.valueOf(getFilesDir()) + File.separator + "TC" + File.separator +"TermsAndConditions.html";
		String filepath_1= getFilesDir() + File.separator + "TC" + File.separator +"MemberConfirmation.html";
		
		File file = null;
		file = new File(filepath);
		File file_1 = null;
		
		file_1 = new File(filepath_1);
		
		if (file.exists() && file_1.exists()){
			loadTermsPage(filepath);	
		}else{ //not exist, then download
			termsWebView.clearCache(false);
		
			new DownloadRegHTMLTask("").execute();
						
		}		
		
	}

	/**
	 * Refreshes the device features, then splits the AuthCode feature's MESSAGE on "^" into
	 * indexes 0 to 2 of a four-entry array; example: "m^p^q" gives {"m","p","q",""}. With the
	 * feature present but index 1 or 2 empty, an error dialog is queued and null returned; with no
	 * feature data an array of empty strings comes back.
	 */
	String[] getAuthCodeParts(){
		commApp.getDeviceAppFeatures(getActivityContext, false);			
		String a0Message="", a1="", b0="";		
		
		dataLabel = "";
		String[] subStrings = new String[] {"","","",""};
		
		DeviceAppFeatures dvcAppFeatures = CommApp.dvcAppFeatures;
		if (dvcAppFeatures!=null){
			DAF daf = dvcAppFeatures.AuthCode;
				
			if (daf!=null){
						
				if (daf.MESSAGE != null && daf.MESSAGE.length()>0){
					String[] parts = daf.MESSAGE.split("\\^");
					if (parts!=null && parts.length>0){
						for (int i=0; i<parts.length; i++){	
							switch(i){
							case 0: a0Message=parts[i];break;
							case 1: a1=parts[i];break;		
							case 2:b0=parts[i];break;
							}
						}
					}
				}
				if (a1 == null || a1.length() == 0 || b0 == null || b0.length() == 0){
					// Posted to the UI thread because DownloadAuthHTMLTask calls this method from
					// doInBackground.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {						
							showDialog("Invalid '" + dataLabel + "' data.", true);
						}
					});

					return null;
				}
			}
		}
		subStrings[0] = a0Message;
		subStrings[1] = a1;				
		subStrings[2] = b0;
		
		return subStrings;
	}
	
	
	/**
	 * Shows a MessageDialog stored in CommApp.cancelDialog; dismissing it also finishes this
	 * activity, isShow false does nothing, and exceptions are swallowed.
	 */
	@Override
	public void showDialog(String message, boolean isShow){
		try{
			if (isShow){
				CommApp.cancelDialog = new MessageDialog(getActivityContext, message);
				CommApp.cancelDialog.setCanceledOnTouchOutside(false);
				CommApp.cancelDialog.show();
				if(CommApp.cancelDialog!=null)
					CommApp.cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialog.dismiss();							
							finish();
							overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
						}
					});					
			}

		} catch(Exception ex){	}
	}
		
	/**
	 * Registers the member with a base64 request through Perform_Command, loading member info and
	 * photo on success, then on the UI thread continues to handleSelfStart or shows the error
	 * description for the returned code. Game data in response[3] that decodes to a non-empty list
	 * is saved to preferences.
	 */
	public class RegisterMember extends AsyncTask<Void, Void, Void>{
		String[] response;		
		String firstName="", lastName="",emailAddress="", mobilePhone="", postalCode="", uniqueIdStr="";
		String requestData,postData="";
		
		public RegisterMember(String fName, String lName, String emailAdd, String mobilePhone, String postalCode,
				String uniqueId, String grabData){
			this.firstName=fName;
			this.lastName=lName;
			this.emailAddress=emailAdd;
			this.mobilePhone=mobilePhone;
			this.postalCode=postalCode;
			this.uniqueIdStr=uniqueId;
			this.postData=grabData;
		}

		@Override
		protected Void doInBackground(Void... params) {
			int activityId=0;
			commApp.ResetItemType(activityId);
			// Post data takes priority over the unique id; AuthCodeClickTask passes both, so its
			// detail-plus-uniqueid string is what gets sent.
			if (postData.length()>0){
				requestData = postData; 				
			} else if (uniqueIdStr.length() > 0){
				requestData = "uniqueid=" + uniqueIdStr;
			}
			
			commApp.m_Data = Base64.encodeToString(requestData.getBytes(), Base64.DEFAULT);
			response = commApp.Perform_Command(23, "");
			// A response code of "0" takes the success path here and again in onPostExecute.
			if (response[0].equals("0")){
				MemberInfo memberInfo = commApp.getMemberInfo();					
				// A null memberInfo skips the photo download but not the success path in
				// onPostExecute.
				if (memberInfo != null) {
					memberInfo.ApplyMemberInfoNullCheck();
					
					downloadMemberPhoto(memberInfo.szMemberPhotoPath);								
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result){	
			super.onPostExecute(result);
			
			// Success marks the patron connection, leaves the auth code screen and hands
			// response[2] to handleSelfStart.
			if ( response[0].equals("0")){
				CommApp.isPatronConnectSuccess=true;
				CommApp.isForAuthCodeHTMLScreen = false;
				handleSelfStart("", true, false, response[2],"");	
			} else {	
				
				CommApp.isForAuthCodeHTMLScreen = true;
				
				CommApp.mesgDialog=new MessageDialog(getActivityContext, commApp.GetErrorCodeDescription(response[0]));
				CommApp.mesgDialog.show();					
				
			}
			
			// Extra data is saved only when it is valid base64 and decodes to at least one game
			// entry.
			if (response.length > 3){
				if (response[3]!=null && response[3].length() > 0 && CommApp.isValidBase64(response[3])){
					PatronAdditionData patronAdditionData = decodeGameDataUponRegistrationJsonB64 ( response[3] );
					if (patronAdditionData !=null){
						List<GameData> arrGamesTemp= patronAdditionData.GameData;
						if(arrGamesTemp!=null && arrGamesTemp.size()>0){
							commApp.saveToPref ("GAME_APPREG", response[3]);
						}
					}
				}
			}
			
			
			// The progressDialog from onPreExecute is closed on every outcome, and the processing
			// flags are cleared.
			dismissProgressDialog(getActivityContext, progressDialog);
			CommApp.isProcessing=false;
			CommApp.isProgressDlgShowing=false;
		} 
								
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			progressDialog = new RXProgressDialog(getActivityContext);
			progressDialog.setTitle("Registering");
			progressDialog.setMessage("Please wait");			
			CommApp.isProcessing=true;
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			CommApp.isProgressDlgShowing=true;
		}

	}
	
	/**
	 * Asks, with the "201" message, whether to register: Yes restores the Register header and Back
	 * button and loads the terms through loadTandC, No goes home; the dialog is kept in
	 * CommApp.commAlertDialog.
	 */
	public void showRegisterAlert(int picked) {
		
		String appName = getSystemName ();
		String msg=commApp.get201ErrorCodeMessage("201");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
		builder.setCancelable(false);		
		builder.setTitle(appName).setMessage(msg)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();										
				headerTitle.setText("Register");
				BaseActivity.getActivityContext.setBackButtonText(backButton, "Back");
				BaseActivity.getActivityContext.alignHeaderLayout(headerTitle,backButton,infoImage,shareImage);
				loadTandC();						
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Util.sharedInstance(IAgreeActivity.getActivityContext).goHome();				
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			} 

		});
		AlertDialog dialog = builder.create(); // create alert dialog

		dialog.setCanceledOnTouchOutside(false);		
		CommApp.commAlertDialog=dialog;
		CommApp.commAlertDialog.show(); 	
		
	}

	/**
	 * Back navigation: with child pages open, the topmost child frame slides out and the runnable
	 * removes it 500 ms later; with none, a footer profile or offers screen shows the register
	 * prompt again, and otherwise the activity finishes.
	 */
	void handleBackPress(){
		
		try {
			// Reset first so the runnable removes nothing unless a frame is found below.
			childIndexToRemove=-1;

			final Runnable runnable=new Runnable() {					
				@Override
				public void run() {									
					if (childIndexToRemove>-1 && childContainer!=null){						
						childContainer.removeViewAt(childIndexToRemove);
					}
				}
			};		
			
			int count=0;

			if(childContainer!=null)
				count=childContainer.getChildCount();
			if(count>0){		
				// Closing the last child page clears childPageOpen.
				if (count==1) childPageOpen=false;				
				for(int index = count - 1; index >= 0; index++){
					View v=null;		
					if(childContainer!=null)
						v=childContainer.getChildAt(index);

					if(v.getClass()==FrameLayout.class){
						childIndexToRemove=index;

						runDelayedWithAnimation(runnable, 500, R.anim.slide_right_child, v);

						if (childContainer!=null)
							childContainer.getChildCount();	
						break;
						
					}
				}
			} else {	
				
				if (Constant.isAppSupportFooterMyProfile ( commApp.getAppSystemId() )){
					if (showMsgDlg_TEST) {
						headerTitle.setText(CommApp.getValueFromPref("tab_profile_text"));
						BaseActivity.getActivityContext.setBackButtonText(backButton, "Home");
						BaseActivity.getActivityContext.alignHeaderLayout(headerTitle,backButton,infoImage,shareImage);
						termsWebView.loadUrl("");
						showRegisterAlert(1);
						return;
					} 
				} else if (Constant.isSupportFooterMO( commApp.getAppSystemId() )) {
					if (showMsgDlg_TEST) {
						headerTitle.setText(CommApp.getValueFromPref("tab_offers_text"));
						BaseActivity.getActivityContext.setBackButtonText(backButton, "Home");
						BaseActivity.getActivityContext.alignHeaderLayout(headerTitle,backButton,infoImage,shareImage);
						termsWebView.loadUrl("");
						showRegisterAlert(1);
						return;
					} 
				}
				// Reached only when neither footer variant shows the prompt.
				finish();
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}

		} catch (Exception e) {
			
		}
	}
}

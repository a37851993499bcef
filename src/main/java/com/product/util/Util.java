/*
 * Gathers app-wide helpers behind one lazily created instance: a network check redone on each
 * sharedInstance call, finishing screens held in other activities' static getActivityContext
 * fields, footer button highlighting, building a WebView page from HTML, CSS and script files,
 * choosing the profile or registration screen, and clearing app storage. sharedInstance must run
 * before instance methods that use the static app or context fields, such as enableFooterIcon,
 * loadHtmlFiles and profileCheck. loadHtmlFiles keeps the last CSS, script and HTML text it read
 * in instance fields, so a later call can reuse them when a read fails.
 */
package com.product.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.GuestRegistration;
import com.common.activities.IAgreeActivity;
import com.common.activities.MemberRegistration;
import com.common.activities.MembershipDetails;
import com.common.activities.PhotoGallery;
import com.velverio.patron.CommApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import velverio.patron.common.R;

public class Util {

	/**
	 * Single shared instance, created on the first sharedInstance call and not replaced
	 * afterwards.
	 */
	private static Util instance = null;
	/**
	 * Activity passed to the latest sharedInstance call; loadHtmlFiles uses it for assets and the
	 * files directory.
	 */
	private static Context context;
	/**
	 * Result of the connectivity check taken at the latest sharedInstance call; it is not
	 * refreshed between calls.
	 */
	public boolean isDeviceHasInternet;
	public File cacheDirectory;
	static CommApp app;
	/**
	 * Button to show as current in the fixed footer; in that mode enableFooterIcon does nothing
	 * while this is null.
	 */
	public static Button enableFooterBtn;
	/**
	 * Button to show as current in the scrolling footer; in that mode enableFooterIcon does
	 * nothing while this is null.
	 */
	public static Button enableFooterImgBtn;
	public static boolean fromHome;
	
	/**
	 * Returns true only when an active network exists and is both available and connected. A null
	 * context, a missing connectivity service, no active network or any exception gives false; an
	 * exception is also printed and logged.
	 */
	private static boolean checkForNetwork(Context context) {

		boolean connexionExists = false;
		try {
			ConnectivityManager connectivity = null;
			if (context != null) {
				connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
			}

			NetworkInfo info = null;
			if (connectivity != null) {
				info = connectivity.getActiveNetworkInfo();
			}

			if (info != null) {
				if (info.isAvailable() && info.isConnected()) {
					connexionExists = true;
				} else {
					connexionExists = false;
				}
			}

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			CommApp.RxCommLog("connectivity", e.toString());
		}

		return connexionExists;
	}

	/**
	 * Creates the instance on first use, then on every call rebinds app and context to the given
	 * activity and rechecks the network, so callers get a fresh isDeviceHasInternet each time.
	 */
	public static Util sharedInstance(Activity mActivity) {
		if (instance == null) {
			instance = new Util();
		}
		// The cast requires the application object to be a CommApp.
		app = (CommApp) mActivity.getApplicationContext();
		context = mActivity;
		instance.isDeviceHasInternet = checkForNetwork(mActivity);
		return instance;
	}
	/**
	 * Finishes the list and gallery screens when their static references are set, leaving every
	 * other screen open.
	 */
	public void LastActivityFinish() {

		// Finish the listed activities that are still open
		Activity activityArray[] = {CommonListActivity.getActivityContext,PhotoGallery.getActivityContext};
		for (int i = 0; i < activityArray.length; i++) {
			if (activityArray[i] != null) {
				activityArray[i].finish();
				activityArray[i] = null;
			}
		}

	}
	
	

	
	/**
	 * Deletes depth-first: children first, then the directory itself. The first child that fails
	 * stops the walk and returns false, so with children a, b, c where b fails, c and the
	 * directory stay. A plain file skips the loop and is deleted directly.
	 */
	public boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				
				
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
		
	}


	public void enableCaching(Activity mActivity) {

	}

	/**
	 * Marks one footer button as current: it becomes selected and unclickable, while every other
	 * button found becomes unselected and clickable. Apps with a scrolling footer use the ids in
	 * BaseActivity's footerButtonArray; others use the fixed id list below.
	 */
	public void enableFooterIcon(Activity mActivity) {
		if (Constant.isAppSupportFooterWithScrolling(app.getAppSystemId())) {
			if (enableFooterImgBtn != null) {
				for (int i = 0; i < BaseActivity.getActivityContext.footerButtonArray.length; i++) {
					Button footerImgBtn = (Button) BaseActivity.getActivityContext
							.findViewById(BaseActivity.getActivityContext.footerButtonArray[i]);
					// The lookup in mActivity replaces the BaseActivity lookup, so the button
					// compared is the one in the screen passed in.
					if (mActivity != null) {
						footerImgBtn = (Button) mActivity
								.findViewById(BaseActivity.getActivityContext.footerButtonArray[i]);
					}
					if (footerImgBtn != null) {
						if (footerImgBtn == enableFooterImgBtn) {
							// The button at the first footer position is left unchanged, even when
							// it is the current one.
							if (enableFooterImgBtn != (Button) (mActivity != null ? mActivity : BaseActivity.getActivityContext)
									.findViewById(BaseActivity.getActivityContext.footerButtonArray[0])) {
								footerImgBtn.setSelected(true);
								footerImgBtn.setClickable(false);
							}
						} else {
							footerImgBtn.setSelected(false);
							footerImgBtn.setClickable(true);
						}
					}
				}
			}
		} else {
			// In this mode nothing changes when mActivity is null, since every lookup is skipped.
			if (enableFooterBtn != null) {

				int[] footerButtons = { R.id.btn_footer_home,
						R.id.btn_footer_offers, R.id.btn_footer_events,
						R.id.btn_footer_contact, R.id.btn_footer_iconnect,
						R.id.btn_footer_activities, R.id.btn_footer_more,
						R.id.btn_footer_bookonline, R.id.btn_footer_membership,
						R.id.btn_footer_promotions, R.id.btn_footer_bottleshop,
						R.id.btn_footer_info, R.id.btn_footer_products,
						R.id.btn_footer_profile, R.id.btn_footer_facility6,
						R.id.btn_footer_f4, R.id.btn_footer_facility3,
						R.id.btn_footer_f3, R.id.btn_footer_facility4 };

				for (int i = 0; i < footerButtons.length; i++) {
					Button footerBtn = null;
					if (mActivity != null) {
						footerBtn = (Button) mActivity
								.findViewById(footerButtons[i]);
					}
					if (footerBtn != null) {
						if (footerBtn == enableFooterBtn) {

							// btn_footer_home, the first id, is left unchanged even when it is the
							// current button.
							if (footerBtn != (Button) mActivity
									.findViewById(footerButtons[0])) {
								footerBtn.setSelected(true);
								footerBtn.setClickable(false);
							}
						} else {
							footerBtn.setSelected(false);
							footerBtn.setClickable(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Finishes every tracked screen, including the list screen and the base activity, so none of
	 * them stays open.
	 */
	public void goHome() {

		Activity activityArray[] = {CommonListActivity.getActivityContext,
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				MembershipDetails.getActivityContext,
				PhotoGallery.getActivityContext,IAgreeActivity.getActivityContext,
				BaseActivity.getActivityContext,
				BaseActivity.getActivityContext};
		for (int i = 0; i < activityArray.length; i++) {
			if (activityArray[i] != null) {
				activityArray[i].finish();
				activityArray[i] = null;
			}
		}

	}

	/**
	 * Same as goHome but keeps the list screen and the base activity open.
	 */
	public void goList() {
		Activity activityArray[] = {
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				MembershipDetails.getActivityContext,
				PhotoGallery.getActivityContext,IAgreeActivity.getActivityContext};
		for (int i = 0; i < activityArray.length; i++) {
			if (activityArray[i] != null) {
				activityArray[i].finish();
				activityArray[i] = null;
			}
		}

	}
	/**
	 * Like goList, except the given activity is skipped, so a caller can close the others without
	 * finishing itself; the array slots are not cleared.
	 */
	public void goListWithActivity(Activity activity) {
		Activity activityArray[] = {
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				MembershipDetails.getActivityContext,
				PhotoGallery.getActivityContext,IAgreeActivity.getActivityContext};
		for (int i = 0; i < activityArray.length; i++) {
			if (activityArray[i] != null && activityArray[i]!=activity) {
				activityArray[i].finish();
			}
		}

	}

	/**
	 * Keeps MembershipDetails and the base activity open while finishing the other tracked
	 * screens.
	 */
	public void goMember() {
		Activity activityArray[] = {CommonListActivity.getActivityContext,
				CommonWebViewActivity.getActivityContext,
				MemberRegistration.getActivityContext,
				GuestRegistration.getActivityContext,
				PhotoGallery.getActivityContext,IAgreeActivity.getActivityContext};
		for (int i = 0; i < activityArray.length; i++) {
			if (activityArray[i] != null) {
				activityArray[i].finish();
				activityArray[i] = null;
			}
		}

	}
	/**
	 * Text of Main.css and of the page from the latest successful reads; kept between calls on the
	 * shared instance.
	 */
	String mainCss = "", htmlContent = "";

	@SuppressLint("SetJavaScriptEnabled")
	public void loadHtmlFiles(String htmlFilePath, WebView webView) {
		String extraStr = "";

		// One test matches any path containing .html, so every HTML path enters this branch; any
		// other path leaves extraStr empty and the WebView gets an empty page.
		if (htmlFilePath.contains("TermsAndConditions.html")  || 
				htmlFilePath.contains("MemberConfirmation.html") ||
				htmlFilePath.contains("AuthCode.html") 
				|| htmlFilePath.contains("MemberConnect.html")
				|| htmlFilePath.contains("ValidateMember.html") 
				|| htmlFilePath.contains("PinValidation.html")
				|| htmlFilePath.contains(".html") ||
				htmlFilePath.contains("PatronAuth.html") || 
				htmlFilePath.contains("MobileNumAuth.html") || 
				htmlFilePath.contains("EmailAuth.html"))
		{			
			AssetManager assets2 = context.getAssets();

			String nameWithPath = "";
			// For AuthCode.html the path stays empty, so opening it fails below and mainCss keeps
			// its earlier value.
			if (!htmlFilePath.contains("AuthCode.html"))
			{
				nameWithPath = BaseActivity.getActivityContext.getFilesDir() +File.separator+ "TC"+File.separator+ "Main.css";
			}


			// The script path is set only for the four validation pages; for other pages the read
			// fails and validateScript keeps its earlier value.
			String nameWithPathValid = "";
			//ValidateMember.js

			if(htmlFilePath.contains("MemberConnect.html")|| 
					htmlFilePath.contains("ValidateMember.html") || 
					htmlFilePath.contains("PinValidation.html") || 
					htmlFilePath.contains("PatronAuth.html"))
			{
				nameWithPathValid = BaseActivity.getActivityContext.getFilesDir() +File.separator+ "TC"+File.separator+ "ValidateMember.js";
			}

			// Reading Css
			try {
				// A missing file is caught below; a read error partway through keeps the lines
				// read so far.
				BufferedReader in = new BufferedReader(new FileReader(nameWithPath));
				StringBuilder buf = new StringBuilder("");
				try {
					String str;
					while ((str = in.readLine()) != null) {
						buf.append(str).append('\n');
					}
				} catch (Exception e) {
					// keep whatever was read so far
				}
				// Assigning Css
				mainCss = buf.toString();
				try {
					in.close();
				} catch (Exception e) {
					// ignore close failure
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// Reading JS
			try {
				BufferedReader in = new BufferedReader(new FileReader(nameWithPathValid));
				StringBuilder tempBuf = new StringBuilder("");
				try {
					String str;
					while ((str = in.readLine()) != null) {
						tempBuf.append(str).append('\n');
					}
				} catch (Exception e) {
					// keep whatever was read so far
				}
				// Assigning JS
				validateScript = tempBuf.toString();
				try {
					in.close();
				} catch (Exception e) {
					// ignore close failure
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// Reading HTML Content
			try {
				BufferedReader in = new BufferedReader(new FileReader(htmlFilePath));
				StringBuilder tempBuf2 = new StringBuilder("");
				try {
					String str;
					while ((str = in.readLine()) != null) {
						tempBuf2.append(str).append('\n');
					}
				} catch (Exception e) {
					// keep whatever was read so far
				}
				// Assigning HTML Contents              
				htmlContent = tempBuf2.toString();
				try {
					in.close();
				} catch (Exception e) {
					// ignore close failure
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// Without local fonts the page is Background.css from assets, then Main.css, the
			// validation script and the HTML, joined as raw text; with local fonts only Main.css
			// and the HTML are joined, so no script is added.
			if (!CommApp.isSupportLocalDataFont) {
				try {
					InputStream is = assets2.open("Background.css");
					// available() sizes the buffer so the whole asset is taken in one read.
					byte[] buffer1 = new byte[is.available()];
					is.read(buffer1);
					is.close();
					extraStr = new String(buffer1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				extraStr = extraStr + mainCss + validateScript + htmlContent;
			}
			else
			{
				extraStr =  mainCss + htmlContent;
			}
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);

		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		String baseURL = "file:///android_asset/";

		// The base URL decides where relative links in the page resolve: the app's assets, or the
		// Fonts folder in the app's files directory when local fonts are used.
		if (!CommApp.isSupportLocalDataFont) {
			baseURL = "file:///android_asset/";
		} else {
			String fontPath = context.getFilesDir().getAbsolutePath()
					+ "/Fonts/";

			baseURL = "file://" + fontPath;
		}
		webView.loadDataWithBaseURL(baseURL, extraStr, "text/html", "UTF-8",
				null);
	}
	/**
	 * Text of ValidateMember.js from the latest successful read; empty until one succeeds.
	 */
	String validateScript = "";

	/**
	 * Registered users go to MembershipDetails; others go to the guest page when the app is
	 * guest-only, or else to IAgreeActivity or MemberRegistration. from picks the origin extra: 1
	 * home, 2 more, 3 my offer, 4 event, 5 offer, and 6 photo gallery on the registration path
	 * only; other values add no origin extra.
	 */
	public void profileCheck(int from, Context context, Activity mActivity) {
		if(CommApp.isUserRegistered()) {
			Intent intent = new Intent(context, MembershipDetails.class);
			if (from == 1) {
				intent.putExtra("from_home", true);

			} else if (from == 2) {

				intent.putExtra("from_more", true);

			} else if (from == 3) {
				intent.putExtra("from_myoffer", true);

			} else if (from == 4) {
				intent.putExtra("from_event", true);

			} else if (from == 5) {
				intent.putExtra("from_offer", true);

			}
			intent.putExtra("button_visible", true);
			intent.putExtra("profileclick", "1");
			context.startActivity(intent);
			
			((Activity)context).overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);	

		} else {

			String profClickFrom = "";
			String appSystemId = app.getAppSystemId();
			// In guest-only apps, from 1, 6 or any unknown value becomes from_home, and the method
			// returns before any registration screen starts.
			if (Constant.isAppSupportGuestAlone(appSystemId)) {
				if (from == 2) {
					profClickFrom = "from_more";
				} else if (from == 3) {
					profClickFrom = "from_myoffer";
				} else if (from == 4) {
					profClickFrom = "from_event";
				} else if (from == 5) {
					profClickFrom = "from_offer";
				} else {
					profClickFrom = "from_home";
				}

				// Go to Guest Page Directly.
				BaseActivity.getActivityContext
				.NavigateToGuestDirectly(profClickFrom);
				return;
			}

			Intent memberReg;
			if (Constant.isAppSupportIAgreeActivity(appSystemId)) {
				memberReg = new Intent(context, IAgreeActivity.class);
			}
			else{
				memberReg = new Intent(context, MemberRegistration.class);
			}
			((Activity)context).overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);			
			if (from == 1) {
				memberReg.putExtra("from_home", true);

			} else if (from == 2) {

				memberReg.putExtra("from_more", true);

			} else if (from == 3) {
				memberReg.putExtra("from_myoffer", true);

			} else if (from == 4) {
				memberReg.putExtra("from_event", true);

			} else if (from == 5) {
				memberReg.putExtra("from_offer", true);

			}else if (from == 6) {
				memberReg.putExtra("from_photogallery", true);

			}
			context.startActivity(memberReg);

		}
	}

	/**
	 * Deletes every entry in the parent of the cache directory except lib and shared_prefs. The
	 * cache directory lies in that parent, so the later check deletes it only if the loop left it.
	 * Exceptions are printed and swallowed, so deletion can stop partway.
	 */
	public void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			File app_data_dir = new File(context.getCacheDir().getParent());
			if (app_data_dir.exists()) {
				String[] folders = app_data_dir.list();
				for (String name : folders) {
					if (!name.equals("lib") && !name.equals("shared_prefs")) {
						File file2Delete = new File(app_data_dir, name);
						deleteDir(file2Delete);
						Log.i("TAG",
								"**************** File /data/data/APP_PACKAGE/" + name
								+ " DELETED *******************");
					}
				}
			}

			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.HomeActivity;
import com.common.activities.MembershipDetails;
import com.common.ms.MSNodes;
import com.common.ms.Nodes;
import com.product.util.Constant;
import com.product.util.GPSTracker;
import com.product.util.Util;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RxPopupDialog;
import java.io.File;

import org.altbeacon.beacon.BeaconConsumer;

import velverio.patron.common.R;

@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer{

	
	GPSTracker gpsTracker;
	public boolean localBeaconDAF = false;
	public boolean remoteBeaconDAF = false;
	public static boolean msNodesInitDownloadFlag = false;
	public static boolean isBeaconBound = false;
	public static boolean isBeaconEnabled = false;
	public static String tab_directLink_text;
	public static String tab_contactUs_text;
	public static TerminalParam CommTermParam;
	public static DeviceAppFeatures dvcAppFeatures;
	public static boolean isNmcHtmlPageFromHome = false;
	
	/**
	 * Native method. Calling it before its library is loaded throws UnsatisfiedLinkError.
	 */
	public native AttendanceInfo getAttendanceInfo();
	
	public static boolean isFromDeepLink = false;
	public static boolean isForAuthCodeHTMLScreen = false;
	
	/**
	 * A non-empty szCrashReportToEmailID in CommTermParam overrides both defaults. The "isTA"
	 * preference equal to "1" only changes which default is used.
	 */
	public String getCrashReportToEmailID(){
		String toReportEmailID = "admin@patron-support.example";
		String isTA = PreferenceManager.getDefaultSharedPreferences(this).getString("isTA", "");
		if (isTA.equals("1")) {
			toReportEmailID = "admin@ta-support.example";
		}
		
		if(CommTermParam!=null && CommTermParam.szCrashReportToEmailID !=null 
				&& !CommTermParam.szCrashReportToEmailID.isEmpty() && CommTermParam.szCrashReportToEmailID.length() > 0){
			toReportEmailID = CommTermParam.szCrashReportToEmailID;
		}
		return toReportEmailID;
	}

	/**
	 * Unlike getDeviceAppFeatures this does not check for empty records. It replaces CommTermParam
	 * before applying the null check, so the check always runs on the new instance.
	 */
	public void getDafAlone(){
		dvcAppFeatures = DeviceAppFeatures.GetDeviceAppFeatures(SystemInfo.getDeviceAppFeaturesRecords());
		
		CommTermParam = getTerminlaParam();
		CommTermParam.ApplyTerminalParamNullCheck();
	}

	Activity currentActivity = null;

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	String updateAvailableTitle = "Update Available";

	/**
	 * Reloads the device feature records and applies them. With isFromBgClick false it only
	 * refreshes dvcAppFeatures, the beacon flags and the saved tab labels. With true it also
	 * deletes stored HTML, CSS and JS files, may stop or start beacon handling, refreshes the
	 * screen in front and shows the "239" message. Most UI work is posted with runOnUiThread so
	 * views are only touched on the UI thread.
	 */
	public void getDeviceAppFeatures(final Context caller_context,final boolean isFromBgClick){
		final String tempSysId = getAppSystemId();
		String deviceFeaturesCurrent = SystemInfo.getDeviceAppFeaturesRecords();
		// If both reads come back empty the method returns early. dvcAppFeatures and every saved
		// label then keep their previous values.
		if(deviceFeaturesCurrent==null || deviceFeaturesCurrent.length()==0) {
			// read the records once more before giving up
			deviceFeaturesCurrent = SystemInfo.getDeviceAppFeaturesRecords();
			if(deviceFeaturesCurrent==null || deviceFeaturesCurrent.length()==0)
				return;
		}
		dvcAppFeatures = DeviceAppFeatures.GetDeviceAppFeatures(deviceFeaturesCurrent);
		if(dvcAppFeatures!=null) {
			// Label rule used for each feature below: a non-empty VALUE wins over Name, and an
			// empty string counts as missing. If both are missing nothing is saved, so the old
			// preference stays.
			if (dvcAppFeatures.BookOnline != null) {
				if(dvcAppFeatures.BookOnline.VALUE!=null && dvcAppFeatures.BookOnline.VALUE.length()>0) {
					tab_directLink_text = dvcAppFeatures.BookOnline.VALUE;
					saveToPref("tab_dl_text", tab_directLink_text);
				} else if(dvcAppFeatures.BookOnline.Name!= null && dvcAppFeatures.BookOnline.Name.length()>0) {
					tab_directLink_text = dvcAppFeatures.BookOnline.Name;
					saveToPref("tab_dl_text", tab_directLink_text);
				}
			}
			if (dvcAppFeatures.ContactUs != null) {
				// Deleting only on a background-triggered refresh means a plain read never removes
				// files. Deletion errors are swallowed and skip the remaining deletes in the
				// block.
				if (isFromBgClick) {
					try {
						String Path = getFilesDir() + File.separator + "ContactUS" + File.separator + "ContactUs.html";
						String Path2 = getFilesDir() + File.separator + "ContactUS" + File.separator + "Common.css";
						File fl = new File(Path);
						File fl2 = new File(Path2);
						if (fl.exists()) {
							fl.delete();
						}
						if (fl2.exists()) {
							fl2.delete();
						}
					}catch (Exception e){}
				}
				if(dvcAppFeatures.ContactUs.VALUE!=null && dvcAppFeatures.ContactUs.VALUE.length()>0) {
					tab_contactUs_text = dvcAppFeatures.ContactUs.VALUE;
					saveToPref("tab_cu_text", tab_contactUs_text);
				} else if(dvcAppFeatures.ContactUs.Name!= null && dvcAppFeatures.ContactUs.Name.length()>0) {
					tab_contactUs_text = dvcAppFeatures.ContactUs.Name;
					saveToPref("tab_cu_text", tab_contactUs_text);
				}
			}
			
			if(dvcAppFeatures.F2!=null){
				if(dvcAppFeatures.F2.VALUE!=null && dvcAppFeatures.F2.VALUE.length()>0){
					// The F2 label is saved only for systems that show F2 in the footer. Otherwise
					// any earlier tab_f2_text stays.
					if(Constant.isAppSupportDAFF2AtFooter(tempSysId))
						saveToPref("tab_f2_text", dvcAppFeatures.F2.VALUE);
				}else if(dvcAppFeatures.F2.Name!= null && dvcAppFeatures.F2.Name.length()>0){
					if(Constant.isAppSupportDAFF2AtFooter(tempSysId))
						saveToPref("tab_f2_text", dvcAppFeatures.F2.Name);
				}
			}
			
			if(dvcAppFeatures.F3!=null){
				if(dvcAppFeatures.F3.VALUE!=null && dvcAppFeatures.F3.VALUE.length()>0){
					if(Constant.isSupportEventToURL(tempSysId))
						saveToPref("tab_events_text", dvcAppFeatures.F3.VALUE);
					if(Constant.isActivitiesToURL_DAF_F3(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F3.VALUE);
					if(Constant.isAppSupportDAFF3AtFooter(tempSysId))
						saveToPref("tab_f3_text", dvcAppFeatures.F3.VALUE);
				}else {
					if(dvcAppFeatures.F3.Name!= null && dvcAppFeatures.F3.Name.length()>0 && Constant.isSupportEventToURL(tempSysId))
						saveToPref("tab_events_text", dvcAppFeatures.F3.Name);
					if(Constant.isActivitiesToURL_DAF_F3(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F3.Name);
					if(Constant.isAppSupportDAFF3AtFooter(tempSysId))
						saveToPref("tab_f3_text", dvcAppFeatures.F3.Name);
				}
			}
			
			// F4 runs after F3, so when both write tab_activities_text for this system id, F4's
			// text is the one that remains.
			if(dvcAppFeatures.F4!=null){
				if(dvcAppFeatures.F4.VALUE!=null && dvcAppFeatures.F4.VALUE.length()>0){
					if(Constant.isSupportActivitiesToURL(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F4.VALUE);
					if(Constant.isAppSupportDAFF4AtFooter(tempSysId))
						saveToPref("tab_f4_text", dvcAppFeatures.F4.VALUE);
				}else if(dvcAppFeatures.F4.Name!= null && dvcAppFeatures.F4.Name.length()>0){
					if(Constant.isSupportActivitiesToURL(tempSysId))
						saveToPref("tab_activities_text", dvcAppFeatures.F4.Name);
					if(Constant.isAppSupportDAFF4AtFooter(tempSysId))
						saveToPref("tab_f4_text", dvcAppFeatures.F4.Name);
				}
			}
			
			if(dvcAppFeatures.Registration!=null){
				// The nine TC files are removed one by one. Each exists() check makes a missing
				// file a no-op.
				if(isFromBgClick){
					try {
						String Path = getFilesDir() + File.separator + "TC" + File.separator + "TermsAndConditions.html";
						String Path2 = getFilesDir() + File.separator + "TC" + File.separator + "Main.css";
						String path3 = getFilesDir() + File.separator + "TC" + File.separator + "MemberConfirmation.html";
						String path4 = getFilesDir() + File.separator + "TC" + File.separator + "ValidateMember.html";
						String path5 = getFilesDir() + File.separator + "TC" + File.separator + "MemberConnect.html";
						String path6 = getFilesDir() + File.separator + "TC" + File.separator + "ValidateMember.js";
						String path7 = getFilesDir() + File.separator + "TC" + File.separator + "AuthCode.html";
						String path8 = getFilesDir() + File.separator + "TC" + File.separator + "PinValidation.html";
						String path9 = getFilesDir() + File.separator + "TC" + File.separator + "PatronAuth.html";
						File fl = new File(Path);
						File fl2 = new File(Path2);
						File fl3 = new File(path3);
						File fl4 = new File(path4);
						File fl5 = new File(path5);
						File fl6 = new File(path6);
						File fl7 = new File(path7);
						File fl8 = new File(path8);
						File fl9 = new File(path9);
						if (fl.exists()) {
							fl.delete();
						}
						if (fl2.exists()) {
							fl2.delete();
						}
						if (fl3.exists()) {
							fl3.delete();
						}
						if (fl4.exists()) {
							fl4.delete();
						}
						if (fl5.exists()) {
							fl5.delete();
						}
						if (fl6.exists()) {
							fl6.delete();
						}
						if (fl7.exists()) {
							fl7.delete();
						}
						if (fl8.exists()) {
							fl8.delete();
						}
						if (fl9.exists()) {
							fl9.delete();
						}
					} catch (Exception e) {}
				}
			}
			
			if(dvcAppFeatures.RXWheelMenu!=null){
				// File names come from Constant.wheelMenuList. An empty list deletes nothing.
				if(isFromBgClick){
					try {
						for(int i=0; i<Constant.wheelMenuList.size(); i++){
							String Path = getFilesDir() + File.separator + "CONTACTS" + File.separator + Constant.wheelMenuList.get(i).FileName;
							File fl = new File(Path);
							if (fl.exists()) {
								fl.delete();
							}
						}
					} catch (Exception e) {}
				}
			}
			
			if(dvcAppFeatures.Beacon!=null){
				// Both flags follow Beacon.FLAG. When Beacon is absent they keep whatever they
				// held before this call.
				isBeaconEnabled = dvcAppFeatures.Beacon.FLAG;
				remoteBeaconDAF = dvcAppFeatures.Beacon.FLAG;
			}
			
			// beacon feature switched remotely: stop or start the beacon services
			if(remoteBeaconDAF != localBeaconDAF && isFromBgClick){
				if(!isBeaconEnabled){
					Nodes.deleteAllNodes();
					if(HomeActivity.getActivityContext!=null){
						BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
							public void run() {
								HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.ic_img_info);
							}
						});
					}

					// This order tears beacon handling down fully. Resetting
					// msNodesInitDownloadFlag lets a later re-enable pass the check below and
					// create MSNodes again.
					stopiBeaconManager();
					isBeaconBound = false;
					saveToPref("PromptForBT", "1");
					msNodesInitDownloadFlag = false;
				} else if(isBLE_Supported() && isOSBeaconSupported() && !msNodesInitDownloadFlag){
					new MSNodes(false, "");
				}
			}
			
			//membership tab label
			if(dvcAppFeatures.F5!=null){
				if(dvcAppFeatures.F5.VALUE!=null && dvcAppFeatures.F5.VALUE.length()>0)
					saveToPref("tab_membership_text", dvcAppFeatures.F5.VALUE);
				else if(dvcAppFeatures.F5.Name!= null && dvcAppFeatures.F5.Name.length()>0)
					saveToPref("tab_membership_text", dvcAppFeatures.F5.Name);
			}
			if(dvcAppFeatures.H2!=null){
				if(Constant.isAppSupportInfoFromDAF(tempSysId)){
					if(dvcAppFeatures.H2.VALUE!=null && dvcAppFeatures.H2.VALUE.length()>0)
						saveToPref("tab_info_text", dvcAppFeatures.H2.VALUE);
					else if(dvcAppFeatures.H2.Name!= null && dvcAppFeatures.H2.Name.length()>0)
						saveToPref("tab_info_text", dvcAppFeatures.H2.Name);
				}
			}
			
			//refresh profile screen (membership tab) if it is active
			if(isFromBgClick && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==MembershipDetails.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	MembershipDetails.getActivityContext.enableOrDisableUpdateProfileBtn();
			        }
			    });
			}
				
			if(isFromBgClick && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==MembershipDetails.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	MembershipDetails.getActivityContext.showOrHidePhotoOptionPopup();
			        }
			    });
			}

			if(isFromBgClick && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==HomeActivity.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	HomeActivity.getActivityContext.setHomeImagesAndText();
			        }
			    });
			}

			// A non-null MR refreshes the membership screen even without a background click.
			if((isFromBgClick || (dvcAppFeatures.MR!=null)) && BaseActivity.getActivityContext!=null && BaseActivity.getActivityContext==MembershipDetails.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	MembershipDetails.getActivityContext.refreshProfileData();
			        }
			    });
			}
			
			if (isFromBgClick && BaseActivity.getActivityContext != null
					&& BaseActivity.getActivityContext == CommonListActivity.getActivityContext && isUserRegistered()) {
				if (CommonListActivity.getActivityContext.activityInt == 8){
					BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
						public void run() {
							CommonListActivity.getActivityContext.loadListData(false, false, 0);
						}
					});
				}
			}
			
			if(isFromBgClick && BaseActivity.getActivityContext!=null){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
		        		BaseActivity.getActivityContext.showOrHideShareLink();
		        	}
		    	});
			}
			
			//PATRON_QR : ADD ASSISTIVE TOUCH BUTTON CHECK
			if(dvcAppFeatures.PATRONQR!=null && BaseActivity.getActivityContext!=null){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
		        		BaseActivity.getActivityContext.showOrHide_AssitiveTouchBt();
		        	}
		    	});
			}
			
			// show the "239" message and return to the home screen once it is dismissed
			if(isFromBgClick && isOnAllowedScreen() && !isNmcHtmlPageFromHome && !isNmcHtmlPage){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
			        public void run() {
			        	mesgDialog = new MessageDialog(BaseActivity.getActivityContext, get239ErrorCodeMessage("239"));
			        	mesgDialog.show();
			        	// The listener is attached after show(). On dismiss the deep-link and
			        	// auth-code flags are cleared first, then the home screen is restored.
			        	mesgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				            @Override
				            public void onDismiss(DialogInterface arg0) {
				            	isFromDeepLink = false;
				            	isForAuthCodeHTMLScreen = false;
				            	// On the home screen the views are switched back in place, and any
				            	// auth-code popup is dismissed and its static reference cleared.
				            	// Any other screen navigates home with a slide animation instead.
				            	if(BaseActivity.getActivityContext == HomeActivity.getActivityContext){
				            		if (authCodeHTMLDialog != null) {
				            			authCodeHTMLDialog.dismiss();
				            			authCodeHTMLDialog = null;
			        				}
				            		HomeActivity.getActivityContext.isSingleTouchHome = true;
				            		HomeActivity.getActivityContext.llWebView.setVisibility(View.GONE);
				            		HomeActivity.getActivityContext.homeScreen.setVisibility(View.VISIBLE);
				            		BaseActivity.getActivityContext.handleNullViewAndSetVisibility(HomeActivity.getActivityContext.floatButtonLay, View.VISIBLE);
				            		BaseActivity.getActivityContext.handleNullViewAndSetVisibility(HomeActivity.getActivityContext.floatButtonText, View.VISIBLE);
				            	} else {
				            		Util.sharedInstance(BaseActivity.getActivityContext).goHome();
									BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
								}
				            }
				        });
			        }
			    });
			}
			
			if(dvcAppFeatures.AuthCode!=null){
				// TC/AuthCode.html and TC/Main.css are also deleted in the Registration branch.
				// The exists() checks make a second delete harmless.
				if(isFromBgClick){
					try {
						String Path = getFilesDir() + File.separator + "TC" + File.separator + "AuthCode.html";
						String Path2 = getFilesDir() + File.separator + "TC" + File.separator + "Main.css";
						File fl = new File(Path);
						File fl2 = new File(Path2);
						if (fl.exists()) {
							fl.delete();
						}
						if (fl2.exists()) {
							fl2.delete();
						}
					} catch (Exception e) {}
				}
			}

			if (isFromBgClick && BaseActivity.getActivityContext != null) {
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
					public void run() {
						// The system id is read when the runnable runs, not when it is posted.
						if (Constant.isAppSupportWheelMenu(getAppSystemId())) {
							getWheelMenuHTMLInfo();
							if(HomeActivity.getActivityContext!=null && BaseActivity.getActivityContext == HomeActivity.getActivityContext){
								HomeActivity.getActivityContext.setWheelFloatButtonText();
							}
						}
					}
				});
			}

			if(isFromBgClick && BaseActivity.getActivityContext != null && BaseActivity.getActivityContext == HomeActivity.getActivityContext){
				BaseActivity.getActivityContext.runOnUiThread(new Runnable() {
					public void run() {
						if(Constant.isAppSupportNotificationInboxAtHome(getAppSystemId()))
							HomeActivity.getActivityContext.showOrHideNotificationInboxIcon();
					}
				});
			}

			if(isFromBgClick && BaseActivity.getActivityContext!=null){
				// Only a flag is set here. Acting on it is left to whoever reads it.
				isToRefreshProfileUponUC = true;
			}
		}
	}
	
	public static boolean isNmcHtmlPage = false;
	public static RxPopupDialog authCodeHTMLDialog = null;
	/**
	 * Returns four strings parsed from AuthCode.MESSAGE split on '^'. Example: "1^Enter code^Code"
	 * gives {"1", "Enter code", "Code", ""}. Fields after the third are ignored and the fourth
	 * slot is always "". String.split drops trailing empty parts, so "1^^" gives {"1", "", "",
	 * ""}.
	 */
	public String[] getAuthCodeHTMLInfo(){
		// Refreshes features without background-click side effects, so no files are deleted and no
		// dialog opens. If the refresh returns early, the previous dvcAppFeatures is used and may
		// be null, which is checked below.
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		
		String Authcode_EnableExit = "";
		String Authcode_InputPlaceholder = "";
		String Authcode_Placeholder = "";
		// The array holds the strings as they are now. Reassigning the locals later does not
		// change it, hence the explicit writes before returning.
		String []data_list = {Authcode_EnableExit, Authcode_InputPlaceholder, Authcode_Placeholder, ""};
		
		if(dvcAppFeatures!=null && dvcAppFeatures.AuthCode!=null 
				&& dvcAppFeatures.AuthCode.MESSAGE!=null && dvcAppFeatures.AuthCode.MESSAGE.length() > 0){
					String temp = dvcAppFeatures.AuthCode.MESSAGE;
					String[] params = temp.split("\\^");
					if(params!=null && params.length>0){
						for(int i=0; i<params.length; i++){
							switch(i) {
								case 0:
									Authcode_EnableExit = params[i];
									break;
								case 1:
									Authcode_InputPlaceholder = params[i];
									break;
								case 2:
									Authcode_Placeholder = params[i];
									break;
							}
						}
					}
		}
		
		data_list[0] = Authcode_EnableExit;
		data_list[1] = Authcode_InputPlaceholder;
		data_list[2] = Authcode_Placeholder;
		
		return data_list;
	}

	public static MessageDialog mesgDialog;
	public static boolean isToRefreshProfileUponUC = false;
	/**
	 * Falls back to sysId when currSysId is missing or empty, and returns "" when neither is
	 * stored.
	 */
	public String getCurrAppSystemId(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		ret = pref.getString("currSysId", "");
		if(ret==null || ret.length()==0){
			ret = pref.getString("sysId", "");
		}

		return ret;
	}

	/**
	 * Returns "" when sysId was never stored. Any context of this app reaches the same default
	 * preferences file, so the WithContext variants read the same value.
	 */
	public String getAppSystemId(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		ret = pref.getString("sysId", "");

		return ret;
	}

	public String getAppSystemIdWithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("sysId", "");
		
		return ret;
	}

	/**
	 * Each subSysId getter and its WithContext twin read the same key and return "" when it is
	 * absent.
	 */
	public String getAppSubSystemId1(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId1", "");
		
		return ret;
	}
	
	public String getAppSubSystemId1_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId1", "");
		
		return ret;
	}
	public String getAppSubSystemId2(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId2", "");
		
		return ret;
	}
	
	public String getAppSubSystemId2_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId2", "");
		
		return ret;
	}
	public String getAppSubSystemId3(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId3", "");
		
		return ret;
	}
	
	public String getAppSubSystemId3_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId3", "");
		
		return ret;
	}
	public String getAppSubSystemId4(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId4", "");
		
		return ret;
	}
	
	public String getAppSubSystemId4_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId4", "");
		
		return ret;
	}
	public String getAppSubSystemId5(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId5", "");
		
		return ret;
	}
	
	public String getAppSubSystemId5_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId5", "");
		
		return ret;
	}
	public String getAppSubSystemId6(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId6", "");
		
		return ret;
	}
	
	public String getAppSubSystemId6_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId6", "");
		
		return ret;
	}
	
	public String getAppSubSystemId7(){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		ret = pref.getString("subSysId7", "");
		
		return ret;
	}
	
	public String getAppSubSystemId7_WithContext(Context context){
		String ret;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		
		ret = pref.getString("subSysId7", "");
		
		return ret;
	}
}

package com.common.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.product.util.MyLayout;
import com.product.util.MyWebView;
import com.velverio.api.SALModule_InputData;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;
import java.util.Set;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener{

    MyWebView webView;
    MyLayout animationLayout;
    String gameIdentifier ="";
    boolean allowBackNavigation = true;
    Button backButton;
  	TextView headerText;
	Button mapButton;
	String lastUrl ="";
	String currentUrl="";
	String currentUrl3;
  	String headerTitle = "";
  	String venueId = "";
    public static CommonWebViewActivity getActivityContext;
    boolean awaitingResponse = false;
    private FrameLayout mTargetView;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    int itemType =0;
    long lastLoadTime;
    CommApp commApp;
    DatabaseHelper databaseHelper;
    boolean isPageLoading = false;
    
    String[] docExtensions;
    RXProgressDialog progressDialog2;
    boolean isLoaded = false;
    
    class MyChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {
        private View mVideoProgressView;
        Handler uiHandler = new Handler();
        RXProgressDialog progressDialog;
        boolean isDismissed = false;
        
        public MyChromeClient(RXProgressDialog progressDialog){
        	if(progressDialog != null){
                this.progressDialog=progressDialog;
                isDismissed = false;
                uiHandler.postDelayed(new Runnable() { public void run() {
                	dismissLoadingScreen();} }, 4000);
          	}
        }
        void dismissLoadingScreen(){
        	if(isDismissed)
        		return;
        	if(progressDialog != null){
        		if(progressDialog.isShowing())
        			progressDialog.dismiss();
        		CommApp.isProgressDlgShowing = false;
            }
        	 showOrHideCommLoadingScreen(getActivityContext, false , true);
        	 webView.setVisibility(View.VISIBLE);
        }
        @Override
        public View getVideoLoadingProgressView() {
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivityContext);
                mVideoProgressView = inflater.inflate(velverio.patron.common.R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mCustomViewCallback = callback;
            mTargetView.addView(view);
            mCustomView = view;
            animationLayout.setVisibility(View.GONE);
            mTargetView.setVisibility(View.VISIBLE);
            mTargetView.bringToFront();
            Button b= (Button) findViewById(velverio.patron.common.R.id.done);
            b.bringToFront();
        }
        @Override
        public void onHideCustomView() {
            //has already been destroyed
            if (mCustomView == null)
            return;        
             // Hide the custom view.
            mCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            mTargetView.removeView(mCustomView);
            mCustomView = null;
            mTargetView.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            animationLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.stop();
            mTargetView.setVisibility(View.GONE);
            onHideCustomView();
        }
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			String title = getSystemName();
		    AlertDialog.Builder builder =  new AlertDialog.Builder(getActivityContext);
		    builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok,
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    result.confirm();
		                }
		            }).setCancelable(false);
		    AlertDialog m_dialog=builder.create();
		    m_dialog.setCanceledOnTouchOutside(false);
		    CommApp.commAlertDialog = m_dialog;
			m_dialog.show();
		    return true;
		}
  
    }
    
    boolean backEnabled = true;
    boolean callInProgress = false;
    class MyWebViewclient extends WebViewClient {
    	MemberInfo memberInfo;
	   	public MyWebViewclient(MemberInfo memberInfo){
	   		if(memberInfo != null) {
	   			memberInfo.ApplyMemberInfoNullCheck();
	   		}
	   		this.memberInfo = memberInfo;
	   	}
    	@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		  super.onPageStarted(view, url, favicon);
    	  backEnabled = false;
	    }
    	  
    	@Override
        public void onPageFinished(WebView view, String url) {
    	  super.onPageFinished(view, url);
    	  isLoaded = false;
    	  if(progressDialog2 != null && progressDialog2.isShowing()){
    		  progressDialog2.dismiss();
    		  CommApp.isProgressDlgShowing = false;
    	  }
    	  showOrHideCommLoadingScreen(getActivityContext, false , true);
    	  if(url.startsWith("https://maps.google.com/?q=")){
    		  mapButton.setVisibility(View.VISIBLE);
    	  }
  	      if(gameIdentifier.contains("Update_Info")){
  	    	  updateWebViewInfo (view, "", "");
  	      }
  		if(databaseHelper == null){
			databaseHelper = new DatabaseHelper(getActivityContext);
		}
		if(!isPageLoading){
			isPageLoading = true;
			if(itemType > 0){
				databaseHelper.logDetails(commApp.GetItemText(itemType), getIntent().getStringExtra("ad_id"), "", true);
			}
		}
  	      if(CommApp.payLoadWithComp){
  	    	  CommApp.payLoadWithComp = false;
  			if(CommApp.payLoad != null && CommApp.payLoad.length() >0){
  				if(CommApp.payLoad.equals("4|4")) //AppLock Request
    			{
                    CommApp.payLoad = "";
    				saveAppLockSystemUpdateToPref(getActivityContext);
    			}
  				else if(CommApp.payLoad.equals("4|8")) //Clear Cache
    			{ 
                    commApp = (CommApp)getActivityContext.getApplication();
    				commApp.deleteCache(getActivityContext);
    				CommApp.payLoad = "";
    			}
  				else if(CommApp.payLoad.startsWith("2") || CommApp.payLoad.startsWith("4|16") || CommApp.payLoad.startsWith("1")) //UPDATE RECORD
      			{
  					int itemTypeApp=commApp.getItemTypeByUpdateRecord(CommApp.payLoad);
      				CommApp.payLoad = "";
      				if(itemTypeApp!=0) {
    					new UpdateListAfterHtmlLoad(itemTypeApp).execute();
      				}
      			}
      			else if(CommApp.payLoad.equals("4|64"))
    			{
    				CommApp.payLoad = "";
    	    		DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext);
    				ContentValues values = new ContentValues();
    				values.put("su802Flag", "1");
    				helper.update("SystemInfo", values);	
    			}
      			else if(CommApp.payLoad.equals("4|128"))
    			{ 
    				CommApp.payLoad = "";
    	    		DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext);
    				ContentValues values = new ContentValues();
    				values.put("su713Flag", "1");
    				helper.update("SystemInfo", values);	
    			}
    			else if(CommApp.payLoad.equals("4|32"))
    			{
    				DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext);
    				ContentValues values = new ContentValues();
    				values.put("SuccessFlag803", "2");
    				helper.update("SystemInfo", values);	
    				CommApp.payLoad = "";
    			}
    			else if(CommApp.payLoad.equals("4|512"))
    			{
    				BaseActivity baseContext = BaseActivity.getActivityContext;
    				if(baseContext != null){
    					baseContext.callHandleForeReRegisterUpdate();
    				}
    			}
  			}
  	      	}
    	}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			showOrHideCommLoadingScreen(getActivityContext, false , true);
			CommApp.RxCommLog("", description + "-" + errorCode);
		}
	    
		@Override
	    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
	         super.shouldOverrideKeyEvent(view, event);
			return false;
	    }

		
		
		@Override
	    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			if(!backEnabled)
				callInProgress = true;
	    	CommApp.RxCommLog("", "URL: "+url);
			String urlLoaded = url;
			int adType =0;
			if(url.startsWith("file") && (url.contains("http") || url.contains("www")))//Content to be loaded starting with file:////
			{
				String[] spplitUrl = url.split("file:///android_asset/");
				if(spplitUrl.length > 1){
					urlLoaded = spplitUrl[1];
				}
			}
			if(urlLoaded.length()>0 && (urlLoaded.startsWith("http:") || urlLoaded.startsWith("https:") || urlLoaded.startsWith("www")))
			{
				if(webView.getVisibility() != View.VISIBLE){
					return true;
				}
				if(isLoaded && !currentUrl3.contains("Feedback.html") && !urlLoaded.contains("play.google.com") && !urlLoaded.contains("play.app.goo.gl")){
					webView.setVisibility(View.GONE);
				}
			}
	    	if (urlLoaded.startsWith("buttontap://actionButton/CompRedirect")) {
	    		awaitingResponse=false;
	    		isLoaded = false;
	    		view.loadUrl("");
	    		new PerformRedirectionTask(urlLoaded, true, false).execute();
	    	}
	    	  else if(urlLoaded.startsWith("buttontap://actionButton/PAYWITHPOINTS?")) {
	    		  awaitingResponse=false;
	    			if(CommApp.isUserRegistered()){
	    				if(commApp.isRegisteredAsMember()){
	    					String[] getSplitValArr = urlLoaded.split("\\?");
	    					String urlParams = getSplitValArr.length > 1 ? getSplitValArr[1] : "";
	    					new LocalAsyncTask(itemType, lastLoadTime, urlParams, headerTitle, "pwp", venueId).execute();
	    				}
	    				else{
	                        String errorMsg = commApp.GetErrorCodeDescription("116");
	                        CommApp.mesgDialog = new MessageDialog(getActivityContext, errorMsg);
	                        CommApp.mesgDialog.show();
	    				}
	    			}
	    			else{
	    				switch(itemType){
	    				case 51: adType =4; break;
	    				case 34: adType =5; break;
	    				default:adType =0;break;
	    				}
	    				showRegisterAlert(adType);
	    			}
	    	  }
	    	  else if(urlLoaded.startsWith("buttontap://actionButton/RSVP?")){
	    		  awaitingResponse=false;
	    			if(CommApp.isUserRegistered()){
	    				String[] getSplitValArr = urlLoaded.split("\\?");
	    				String urlParams = getSplitValArr.length > 1 ? getSplitValArr[1] : "";
	    				new LocalAsyncTask(itemType, lastLoadTime, urlParams, headerTitle, "like", venueId).execute();
	    			}
	    			else{
	    				switch(itemType){
	    				case 51: adType =4; break;
	    				case 34: adType =5; break;
	    				default:adType =0;break;
	    				}
	    				showRegisterAlert(adType);
	    			}	    		  
	    	  }
	    	else if(urlLoaded.startsWith("buttontap://actionButton/INPUTFORM")) {
	    		  awaitingResponse=false;
	    				String[] getSplitValArr = urlLoaded.split("\\?");
	    				String urlParams = getSplitValArr.length > 1 ? getSplitValArr[1] : "";
	      		  		
	    				UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
	    		  		sanitizer.setAllowUnregisteredParamaters(true);
	    		  		sanitizer.parseUrl(urlLoaded);
	    		  		Set<String> set = sanitizer.getParameterSet();
	    		  		
	    		  		String isRegisterForForm = "0";
	    		  		if(set.contains("IsR") && sanitizer.getValue("IsR") != null && sanitizer.getValue("IsR").length() > 0){
	    		  			isRegisterForForm = sanitizer.getValue("IsR");
	    		  		}
	    		  		
	    		  		String isMemberForForm = "0";
	    		  		if(set.contains("IsM") && sanitizer.getValue("IsM") != null && sanitizer.getValue("IsM").length() > 0){
	    		  			isMemberForForm = sanitizer.getValue("IsM");
	    		  		}

	    		  		String inputWec = "116";
	    		  		if(set.contains("WEC") && sanitizer.getValue("WEC") != null && sanitizer.getValue("WEC").length() > 0){
	    		  			inputWec = sanitizer.getValue("WEC");
	    		  		}
	    		  		
	    		  		if(isRegisterForForm.equals("1")){
			    			  switch(itemType){
			    			  case 51: adType =4; break;
			    			  case 34: adType =5; break;
			    			  default:adType =0;break;
			    			  }
			    			  if(!CommApp.isUserRegistered()){
			    				  showRegisterAlert(adType);
			    				  return true;
			    			  }
	    		  		}
    			

	                    if(isMemberForForm.equals("1")){
	                        if(CommApp.isUserRegistered()){
					    			if(!commApp.isRegisteredAsMember()){
	                                    String errorMsg = commApp.GetErrorCodeDescription(inputWec);
	                                    CommApp.mesgDialog = new MessageDialog(getActivityContext, errorMsg);
	                                    CommApp.mesgDialog.show();
					    				return true;               			
					    			}
					    		}	    		  		
	                    	}
	    				new LocalAsyncTask(itemType, lastLoadTime, urlParams, headerTitle, "regForm", venueId).execute();	    		  
	    	  }
	    	  else if(urlLoaded.startsWith("buttontap://actionButton/MEMBERSHIPEXPIRY")) {
	    		  awaitingResponse=false;
				if(CommApp.isUserRegistered()){
					MemberInfo memberInfo = commApp.getMemberInfo();
					if(memberInfo != null){
  					    memberInfo.ApplyMemberInfoNullCheck();
						if(CommApp.isRenewNowAvailable(memberInfo)){
							isLoaded = false;
		  				    view.loadUrl("");
		  				    loadRenewContentFromDaf();
						}

					}
				}
				return true;
	    	  }
	    	  else if(urlLoaded.startsWith("buttontap://MEMBERSHIPEXPIRY"))
	    	  {
	    		  awaitingResponse=false;
	    		  handleMembershipRenewalPageResponse(urlLoaded);
	    		  return true;
	    	  }
	    	  else if (urlLoaded.startsWith("buttontap://actionButton/EMAIL") || urlLoaded.startsWith("mailto:")) {
	    		  awaitingResponse=false;
					String[] values = null;
					if(urlLoaded.startsWith("mailto:"))
						values =urlLoaded.split("\\:");
					else
						values =urlLoaded.split("\\=");
					String emailId = "";
					if(values != null && values.length > 1){
						emailId =values[1];
					}
					if(CommApp.ReplaceNullsWithEmpty(emailId).length() > 0)
						launchEmailApp(emailId, headerTitle);
					return true;
	    	  }
	    	  else if (urlLoaded.startsWith("buttontap://actionButton/CALLME")) {
	    		  awaitingResponse=false;
	    			String[] values = urlLoaded.split("\\=");
	    			if(values != null && values.length > 1){
	    				String phoneNo = values[1];
	    				if(phoneNo.contains("%20")){
	    					phoneNo = phoneNo.replace("%20", " ");
	    				}
	    				showCallDialog(phoneNo);
	    			}
	    			return true;
	    	  } 				
	          else if (urlLoaded.startsWith("buttontap://actionButton/SMS")) {
	        	  awaitingResponse=false;
	    			String[] values = urlLoaded.split("\\=",3);
	    			if(values.length > 1){
	    				String phoneNoTemp = values[1];
	    				String message = values.length > 2 ? values[2] : "";
	    				String[] phoneNoArr = phoneNoTemp.split("\\&");
	    				String phoneNo = phoneNoArr.length > 0 ? phoneNoArr[0] : "";
	    				invokeSMSApp(phoneNo, message);
	    			}
	    			return true;
	          }
	      	 else if (urlLoaded.startsWith("buttontap://actionButton/SENDAPPLINK")) {
	             awaitingResponse=false;

	             final SALModule_InputData inputData = new SALModule_InputData();
	             inputData.SalTitleText = "Send App Link";
	             inputData.SalInputMobileNum = "";
	             inputData.SalPurpose = "RXMEMBERADL";
	             inputData.SalIsMember = false;
	             inputData.SalStausMsg = "Mobile Phone Number";

 	   			if(CommApp.isUserRegistered()){
					HandleSendAppLinkTrigger(inputData);
 	   			}
 	   			else{
 	 				switch(itemType){
 	 				case 51: adType =4; break;
 	 				case 34: adType =5; break;
 	 				default:adType =0;break;
 	 				}
 	   				showRegisterAlert(adType);
 	   			}
 	   			return true;
	     	}
	    	  else if(urlLoaded.length()>0 && (urlLoaded.startsWith("http:") || urlLoaded.startsWith("https:") || urlLoaded.startsWith("www"))) {
	    		  if(urlLoaded.contains("play.google.com") || urlLoaded.contains("play.app.goo.gl")){
        	        if(urlLoaded.startsWith("https://play.google.com")){
    		    		CommApp.OpenInPlayStore(urlLoaded, getActivityContext);
        	        }
        	        else{
		    		   String link = decodeValue(urlLoaded);
		    		   if(link != null && link.length() >0){
		    		       String[] LinkValArr = link.split("link=");
		    		       if(LinkValArr != null && LinkValArr.length >0 && LinkValArr[0].length() >0 && (LinkValArr[0].contains("play.google.com") || LinkValArr[0].startsWith("https://play.google.com"))){
		    		    	   awaitingResponse=false;
		    		    	   CommApp.OpenInPlayStore(LinkValArr[0], getActivityContext);
		    		       }
			    		 	else if(LinkValArr != null && LinkValArr.length >1 && LinkValArr[1].length() >0 && (LinkValArr[1].contains("play.google.com") || LinkValArr[1].startsWith("https://play.google.com"))){
		    		    	   awaitingResponse=false;
		    		    	   CommApp.OpenInPlayStore(LinkValArr[1], getActivityContext);
		    		       }
		    		   }
        	        }
	    		   return true;
	    		}
	    		else if(urlLoaded.startsWith("q=") || urlLoaded.startsWith("http://maps.apple.com/?q=") 
	    				|| urlLoaded.startsWith("http://maps.google.com/?q=") || urlLoaded.contains("maps.google.com") || urlLoaded.contains("/maps/")){
	    			currentUrl = urlLoaded;
	    			if(mapButton != null){
	    				mapButton.setVisibility(View.VISIBLE);
	    			}
	    		}
	    		if(!currentUrl3.contains("Feedback.html")){
	    			 showOrHideCommLoadingScreen(getActivityContext, true , true);
	    		}
	    		if(isLoaded && !currentUrl3.contains("Feedback.html")){
	    			webView.setVisibility(View.GONE);
	    			openPage(urlLoaded);
	    			return true;
	    		}
	    		boolean docFormat = false;
	    		for(int k=0; k<docExtensions.length ; k++){
	            	if(urlLoaded.endsWith(docExtensions[k]) && !urlLoaded.startsWith("https://docs.google.com/gview?embedded=true&url=")){
	            		docFormat = true;
	            		view.loadUrl("http://docs.google.com/gview?embedded=true&url=" + urlLoaded);
	            		break;
	            	}           	
	            }
	    		if(docFormat){
	    			return true;
	    		}
	    		else if(!docFormat && urlLoaded.endsWith(".html")){
	    			view.loadUrl(urlLoaded);
	    		}
	    		else{
		    		LoadUrlAsyncTask asyncTask = new LoadUrlAsyncTask(urlLoaded, view);
		    		asyncTask.execute();
	    		}
	    	}
	    	backEnabled = false;
	    	
	    	return true;
	    }
	}


}

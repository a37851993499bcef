package com.common.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.product.util.MyWebView;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.services.PatronQr_UI_Service;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener {

	public static CommonWebViewActivity getActivityContext;
	
	String currentUrl3,css,htmlViaIntent="";

	CommApp commApp;

	MyWebView webView;

	FrameLayout contentContainer;

	ArrayList<HashMap<String,Object>> navigationStack = new ArrayList<>();//To save the page loading history
	boolean autoRefresh=true;
	Button backButton;
	String backButtonText="Back",headerTitle="";

	int layoutId;
	RXProgressDialog progressDialog,progressDialog2;
	Handler mainHandler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog != null){
			if (progressDialog.isShowing()){
				progressDialog.dismiss();
				CommApp.isProgressDlgShowing=false;
			}
			progressDialog = null;
		}

		if(progressDialog2 != null){
			if(progressDialog2.isShowing()) {
				progressDialog2.dismiss();
				CommApp.isProgressDlgShowing=false;
			}
			progressDialog2 = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		if(PatronQr_UI_Service.overlayedButton != null)
			PatronQr_UI_Service.overlayedButton.setVisibility(View.INVISIBLE);

		// Pairs with onResume, which adds the floating button only on API 23 and up and outside
		// the game view.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(_movableFloatingActionBtn != null) {
				_movableFloatingActionBtn.setVisibility(View.GONE);
				RelativeLayout rootLayout = (RelativeLayout)findViewById(velverio.patron.common.R.id.rootFloatBtnLayout);
				if(rootLayout != null)
					rootLayout.removeAllViews();
			}
		}

		toggleWebViewState("onPause",webView);
		// Dialogs stay up across a pause while processing; onDestroy dismisses and clears them
		// regardless.
		if(!(CommApp.isProcessing)){
			if(progressDialog != null){
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					CommApp.isProgressDlgShowing=false;
				}
			}

			if(progressDialog2!=null){
				if(progressDialog2.isShowing()) {
					progressDialog2.dismiss();
					CommApp.isProgressDlgShowing=false;
				}
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			currentUrl3=savedInstanceState.getString("html");
			css=savedInstanceState.getString("css");
			htmlViaIntent=savedInstanceState.getString("htmlviaintent");
			layoutId=savedInstanceState.getInt("lay");
			
			CommApp.tab_myOffer_text=savedInstanceState.getString("tab_myOffer_text");
			CommApp.tab_events_text=savedInstanceState.getString("tab_events_text");
			CommApp.tab_activities_text=savedInstanceState.getString("tab_activities_text");
			CommApp.tab_more_text=savedInstanceState.getString("tab_more_text");
			navigationStack=(ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("loadedPageStack");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(commApp!=null)
			commApp.restartBeaconUponLocEnable();
		if(PatronQr_UI_Service.overlayedButton!=null)
			PatronQr_UI_Service.overlayedButton.setVisibility(View.VISIBLE);
		if(Build.VERSION.SDK_INT >= 23) {
			if(!CommApp.isGameView)
				setFloatingActionButton();
		}

		toggleWebViewState("onResume",webView);
		commApp.setCurrentActivity(CommonWebViewActivity.this);
		CommApp.loadCommAppJNILib();
		commApp.errorCodes(getActivityContext);
		if(!isFinishing()&&BaseActivity.getActivityContext!=null){
			setFooterText();
			
			int child_Count=0;
			if(contentContainer!=null){
				child_Count=contentContainer.getChildCount();
			}

			// One child gives "Home" only when opened from home, more than one gives "Back", and
			// zero keeps the previous text.
			if(child_Count>0){
				if (child_Count==1){
					if(isExURLFromHome)//go to home screen
						backButtonText="Home";
				}else
					backButtonText="Back";
			}

			if(backButtonText.length()>0)setBackButtonText(backButton, backButtonText);

			// A visible container overrides the text chosen above with "Back".
			if(contentContainer.getVisibility()==View.VISIBLE)
				setBackButtonText(backButton, "Back");
		}

		if(headerTitle!=null&&headerTitle.length()>0){
			headerText=headerTitle;
			setHeaderText(getActivityContext,headerText);
		}
	}//onResume()

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Keys here must match those read in onRestoreInstanceState.
		savedInstanceState.putString("html", currentUrl3);
		savedInstanceState.putString("css", css);
		savedInstanceState.putString("htmlviaintent", htmlViaIntent);
		savedInstanceState.putInt("lay", layoutId);
		savedInstanceState.putString("tab_myOffer_text", CommApp.tab_myOffer_text);
		savedInstanceState.putString("tab_events_text", CommApp.tab_events_text);
		savedInstanceState.putString("tab_activities_text", CommApp.tab_activities_text);
		savedInstanceState.putString("tab_more_text", CommApp.tab_more_text);
		// Every value stored in the stack's maps must be Serializable for this save to succeed.
		savedInstanceState.putSerializable("loadedPageStack",navigationStack);
	}//onSaveInstanceState()

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// While the auth-code page is shown in home, every touch is consumed and ignored.
		if(CommApp.isToShowAuthCodeHtmlInHome)return true;
		CommApp.isMRPage=false;
		CommApp.isNmcHtmlPage=false;
		CommApp.isNmcHtmlPageFromHome=false;
		// Only ACTION_DOWN acts, and autoRefresh then blocks further presses until btnTouchDelay
		// has elapsed, so rapid taps trigger onClick once.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(!autoRefresh)return true;

			if(view.getId() != velverio.patron.common.R.id.imgHeaderInfo && view.getId() != velverio.patron.common.R.id.imgShareLink && view.getId() != velverio.patron.common.R.id.imgHeaderMore) {
				if(!view.isSelected()) {
					BaseActivity.getActivityContext.setOrResetUtilEnableButton(false);
				}
			}

			// The footer book-online and contact buttons are never marked selected.
			if(view.getId() != velverio.patron.common.R.id.btn_footer_bookonline && view.getId() != velverio.patron.common.R.id.btn_footer_contact) {
				view.setSelected(true);
			}
			autoRefresh=false;
			onClick(view);
			// re-enable touch handling after the button delay
			if(mainHandler!=null){
				mainHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						autoRefresh=true;						
					}
				},btnTouchDelay);
			}
		}
		// The event is always consumed, so views with this listener get no default touch handling.
		return true;
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only trim levels above UI_HIDDEN reload the native library.
		if (level > TRIM_MEMORY_UI_HIDDEN) {
			CommApp.loadCommAppJNILib();
		}

	}

	public void openYouTube(String video_id){
		// The argument is used directly as the intent's URI, so callers must pass a full URI
		// rather than a bare id.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video_id)));
	}

}

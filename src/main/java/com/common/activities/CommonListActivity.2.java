package com.common.activities;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.patron.CommApp;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/*************************************
	 	FOOTER COMPONENT VARIABLES
	 **************************************/
	public boolean isSingleTouch = true;

	/**
	 * Static handle to the live list activity, used as the Context for Util and Intents. It may be
	 * null, so most uses check it first.
	 */
	public static CommonListActivity getActivityContext;
	/**
	 * The current tab's identifiers. They are set before each load and read back per level in
	 * goBack.
	 */
	public int itemInt,activityInt;

	/*************************************
		LIST SCREEN COMPONENT VARIABLES
     **************************************/
	
	PullToRefreshListView listView;
	LinearLayout emptyLayout;
	LinearLayout contactUsLayout;

	/************************OFFER,EVENTS, MenuThemes and PageLevel ==> VARIABLES **************************/
	public int pageLevel = -1;
	/**
	 * Stack of open list levels. The entry at index i stores its values under keys prefixed with
	 * level i+1, such as "l3activityInt" and "l3itemInt" for index 2, so the key must be rebuilt
	 * from the list size.
	 */
	ArrayList<HashMap<String, Object>> pageLevelHashMap = new ArrayList<>();
	/**
	 * True when the current root was opened from a footer or header tab. goBack then goes home
	 * instead of finishing when the last level is popped.
	 */
	boolean levelPushedFlag = false;
	String emptyItemName="";
	ImageView emptyImage;
	CommApp commApp;
	TextView headerTextView;
	LinearLayout bottomLayoutF;
	RelativeLayout bottomRelativeK;
	LinearLayout pointsLayout;

	void goBack(){
		try{
			/*** Remove Last Level from pageLevelHashMap */
			int last;
			int currFlag = 0;
			String systemId = "";

			if(pageLevelHashMap!=null){
				last = pageLevelHashMap.size();
				if (last > 0) {
					// The top entry holds level last. With three levels, index 2 is read with keys
					// "l3activityInt" and "l3itemInt". A missing key unboxes null and throws, and
					// the catch below then ends the method without navigating.
					HashMap<String, Object> map = pageLevelHashMap.get(last-1);
					if (map != null) {
						currFlag = (Integer)map.get("l"+(last)+"activityInt");
					}
				}
				if (commApp != null) {
					systemId = commApp.getAppSystemId();
				}
				if (last > 1) {
					HashMap<String, Object> map = pageLevelHashMap.get(last-1);
					if (map != null) {
						int lastItemInt = (Integer)map.get("l"+(last)+"itemInt");
						currFlag = (Integer)map.get("l"+(last)+"activityInt");
						/*** Leaving the activities level of an app without an activities list hides the empty layout **/
						if (lastItemInt == 85 && !Constant.isSupportActivitiesList(systemId))
							emptyLayout.setVisibility(View.INVISIBLE);
					}
				}
				if(last>0)
					pageLevelHashMap.remove(last-1);
				// pageLevel follows the stack size only after a pop. When the stack is null it
				// keeps its previous value, which starts at -1.
				pageLevel = pageLevelHashMap.size();
			}
			/*** Pop Last Level End;***/
			/*** Levels remain: reload the list of the current level ***/
			if(pageLevel >= 1){
				// For tab-view apps, arriving back at level 1 marks the list as pushed, so the
				// next back from the root goes home instead of finishing.
				if(pageLevel==1 && Constant.isAppSupportTabViewInList(systemId))
					levelPushedFlag = true;
				int flags=0;
				if(pageLevel==1){
					HashMap<String, Object> mapl1= pageLevelHashMap.get(pageLevel-1);
					// Returning to a level-1 list whose activityInt is 8 reloads with flag 1, the
					// same flag the My Offers footer passes when it first loads.
					if(mapl1 != null && (Integer)mapl1.get("l"+pageLevel+"activityInt") == 8)
						flags = 1;
				}
				loadListData(true,true,flags);
			}
			else{
				// Set whenever the last level is popped, before going home or finishing.
				CommApp.isToRefreshProfileViaMoreNavigation = true;
				// A list opened from a footer tab returns home when its last level is popped.
				// Otherwise the activity just finishes.
				if(levelPushedFlag){
					
					// The flag is cleared before the null check, so a missing context still
					// consumes it.
					levelPushedFlag = false;
					if(getActivityContext == null) return;
					Util.sharedInstance(getActivityContext).goHome();
					Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				}else{
					finish();
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				}
				
			}
			
		}catch(Exception e){
			e.toString();
		}
	}

	void onFooterClick(View view){
		
		CommApp.quickViewLink = false;
		if (commApp != null) {
			// systemId is read only after ResetCurrAppSystemId, so every feature check below uses
			// the value that call leaves.
			commApp.errorCodes(CommonListActivity.getActivityContext);
			commApp.ResetCurrAppSystemId();
		}
		String systemId  = ""; 
		if(commApp != null)
			systemId = commApp.getAppSystemId();
		// An unselected button opens its section. An already-selected one falls to the else
		// branch, which finishes the activity.
		if(view.isSelected()==false){
			// The header Info and More buttons are never saved as the enabled footer button.
			if(view.getId()!=R.id.imgHeaderInfo && view.getId()!=R.id.imgHeaderMore)
				CommApp.saveUtilEnableButton(view.getId());
			if(Constant.isAppSupportFooterWithScrolling(systemId)){
				setOrResetUtilEnableImageButton(true);
			}
			else{
				setOrResetUtilEnableButton(true);
			}
			if(view.getId()==R.id.btn_footer_home){
				// The list finishes first. Home is started only when no HomeActivity context
				// exists, and in that case goHome runs twice.
				finish();
				view.setSelected(true);
				
				if(HomeActivity.getActivityContext==null)
					{
					finishAndNullCommonList();
					if(CommonListActivity.getActivityContext!=null)
					{
					startActivity(new Intent(CommonListActivity.getActivityContext,HomeActivity.class));
					Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
					overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
					}
					}
				if(CommonListActivity.getActivityContext!=null)
				{
				Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
				}
		}else if(view.getId()==R.id.btn_footer_offers){
				// The My Offers variant is used only when "scrollinLayout" is "1" and the app
				// supports it. Every other case opens the plain offers tab with 1/34.
				if (h.getString("scrollinLayout", "").equals("1")) {
					if (Constant.isSupportFooterMO(systemId)) {
						boolean isUserRegistered = CommApp.isUserRegistered();
						view.setSelected(true);
						activityInt = 8;
						itemInt = 88;
						emptyItemName = CommApp.getValueFromPref ("tab_myOffer_text");
						// Registered users get the list loaded. Unregistered users get cleared
						// list state and an alert, with no load.
						if (isUserRegistered) {
							headerTextView.setText(emptyItemName);
							levelPushedFlag = true;
							alignHeader(itemInt);

							getItemArrayList.clear();

							listView.setAdapter(null);
							listView.setVisibility(View.VISIBLE);
							// The wallet bottom bar and the points layout are exclusive, and the
							// wallet bar takes precedence.
							if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(systemId)) {
								bottomLayoutF.setVisibility(View.VISIBLE);
								bottomLayoutF.setGravity(Gravity.CENTER);
								bottomRelativeK.setVisibility(View.VISIBLE);
							} else if (Constant.isMyOffersListSupportPointsLayout(systemId)) {
								pointsLayout.setVisibility(View.VISIBLE);
							}
							emptyLayout.setVisibility(View.GONE);
							contactUsLayout.setVisibility(View.GONE);

							if (CommonListActivity.getActivityContext != null) {
								Util.sharedInstance(CommonListActivity.getActivityContext)
										.enableFooterIcon(CommonListActivity.getActivityContext);
							}
							resetListLevels();
							// activityInt was just set to 8, so this always passes flag 1.
							loadListData(false, false, activityInt == 8 ? 1 : 0);
						} else {
							headerTextView.setText(emptyItemName);
							levelPushedFlag = true;
							alignHeader(itemInt);
							getItemArrayList.clear();
							listView.setAdapter(null);
							listView.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
							contactUsLayout.setVisibility(View.GONE);

							if (CommonListActivity.getActivityContext != null) {
								Util.sharedInstance(CommonListActivity.getActivityContext)
										.enableFooterIcon(CommonListActivity.getActivityContext);
							}
							resetListLevels();
							showMyOffersAlert(true, 3);
							Util.fromHome = false;
						}

					} else {
						view.setSelected(true);
						activityInt = 1;
						itemInt = 34;
						listView.setAdapter(null);
						emptyItemName = CommApp.getValueFromPref("tab_offer_text");
						headerTextView.setText(emptyItemName);
						levelPushedFlag = true;
						alignHeader(itemInt);
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						contactUsLayout.setVisibility(View.GONE);
						resetListLevels();
						loadListData(false, false, 0);
						if (CommonListActivity.getActivityContext != null) {
							Util.sharedInstance(CommonListActivity.getActivityContext)
									.enableFooterIcon(CommonListActivity.getActivityContext);
						}
					}
				}else {
					view.setSelected(true);
					activityInt = 1;
					itemInt = 34;
					listView.setAdapter(null);
					emptyItemName = CommApp.getValueFromPref("tab_offer_text");
					headerTextView.setText(emptyItemName);
					levelPushedFlag = true;
					alignHeader(itemInt);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					contactUsLayout.setVisibility(View.GONE);
					resetListLevels();
					loadListData(false, false, 0);
					if (CommonListActivity.getActivityContext != null) {
						Util.sharedInstance(CommonListActivity.getActivityContext)
								.enableFooterIcon(CommonListActivity.getActivityContext);
					}

				}
		}else if(view.getId()==R.id.btn_footer_contact){
			 loadContactUs();
		}else if(view.getId()==R.id.btn_footer_bookonline) {
			loadBookOnlineDirectLink();
		}else if(view.getId()==R.id.btn_footer_membership){
			loadMembership();
		}else if(view.getId()==R.id.btn_footer_f4){
			load_DAF_F4_ForDining();
		}else if(view.getId()==R.id.btn_footer_f3){
			load_DAF_F3_ForTabatinga();
		}
		else if(view.getId()==R.id.btn_footer_events){
			// Each footer tab sets an activityInt/itemInt pair, here events 2/51. Offers is 1/34,
			// My Offers 8/88, Activities 3/85 and More 7/87. goBack compares the stored values 8
			// and 85.
			view.setSelected(true);
			activityInt=2;
			itemInt=51;
			emptyItemName = CommApp.getValueFromPref("tab_events_text");
			headerTextView.setText(emptyItemName ); 
			// Marking the list as pushed makes back from this tab's root go home instead of
			// finishing.
			levelPushedFlag = true;
			alignHeader(itemInt);
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			// Levels are reset before loading, so a footer tab always starts from its root.
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
			
		}else if(view.getId()==R.id.btn_footer_promotions){
			view.setSelected(true);
			activityInt=1;
			itemInt=34;
			listView.setAdapter(null);
			emptyItemName = CommApp.getValueFromPref("tab_offer_text");
			headerTextView.setText(emptyItemName);
			levelPushedFlag = true;
			alignHeader(itemInt);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				   
		}else if(view.getId()==R.id.btn_footer_activities){
           view.setSelected(true);
		   activityInt=3;
		   itemInt=85;
		   listView.setAdapter(null);
		   levelPushedFlag = true;
		   // Without an activities list, the empty layout replaces the list and its image is
		   // hidden.
		   if (Constant.isSupportActivitiesList(systemId)) {
			   listView.setVisibility(View.VISIBLE);
			   emptyLayout.setVisibility(View.GONE);
			   contactUsLayout.setVisibility(View.GONE);
		   } else {
			   listView.setVisibility(View.GONE);
			   emptyLayout.setVisibility(View.VISIBLE);
			   contactUsLayout.setVisibility(View.GONE);
			   emptyImage.setVisibility(View.GONE);
		   }
		   emptyItemName = CommApp.getValueFromPref("tab_activities_text");
		    headerTextView.setText(emptyItemName);
            alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.btn_footer_iconnect){
			view.setSelected(true);
		   activityInt=6;
		   itemInt=86;
	       listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		    emptyItemName = CommApp.getValueFromPref("tab_ic_text");
		    headerTextView.setText(emptyItemName);
		    levelPushedFlag = true;
		    alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.btn_footer_more){
			view.setSelected(true);
		   activityInt=7;
		   itemInt=87;  
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		    emptyItemName = CommApp.getValueFromPref("tab_more_text");
		   headerTextView.setText(emptyItemName);
		   levelPushedFlag = true;
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.imgHeaderMore){
				if(Constant.isAppSupportMoreViaHeaderNavigation(systemId)){
					int pageMoreLevel = pageLevelHashMap.size() + 1;
					emptyItemName = CommApp.getValueFromPref ("tab_more_text");
					// More is pushed as a new level with activityInt 7 instead of resetting the
					// levels, so back returns to the current list.
					pushMoreLevel(7, emptyItemName, "Back", systemId);
				}else{
					// Without header navigation, More is shown as a root tab under the Home footer
					// button, so Home is saved as the enabled button.
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if(Constant.isAppSupportFooterWithScrolling(systemId)){
						setOrResetUtilEnableImageButton(true);
					}
					else{
						setOrResetUtilEnableButton(true);
					}		
					levelPushedFlag = true;
					view.setSelected(true);
					 activityInt=7;
					itemInt=87;
					listView.setAdapter(null);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					   contactUsLayout.setVisibility(View.GONE);
					   emptyItemName = CommApp.getValueFromPref ("tab_more_text");
					  headerTextView.setText(emptyItemName);
					  alignHeader(itemInt);
					  resetListLevels();
					  loadListData(false, false, 0);
					  
					  if(CommonListActivity.getActivityContext!=null)
						   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
					  
				}
		}else if(view.getId()==R.id.btn_footer_products){
			view.setSelected(true);
		   activityInt=11;
		   itemInt=89;
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		   emptyItemName = CommApp.getValueFromPref("tab_product_text");
		   levelPushedFlag = true;

		   headerTextView.setText(emptyItemName);
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				   
		}else if(view.getId()==R.id.btn_footer_info){
			view.setSelected(true);
		   activityInt=10;
		   itemInt = 96;
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		   emptyItemName = CommApp.getValueFromPref("tab_info_text");
		   levelPushedFlag = true;
		   headerTextView.setText(emptyItemName);
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
				   
		}else if(view.getId()==R.id.btn_footer_bottleshop){
			view.setSelected(true);
		   activityInt=13;
		   itemInt = 99;
		   listView.setAdapter(null);
		   listView.setVisibility(View.VISIBLE);
		   emptyLayout.setVisibility(View.GONE);
		   contactUsLayout.setVisibility(View.GONE);
		   emptyItemName = CommApp.getValueFromPref("tab_bottleshop_text");
		   levelPushedFlag = true;
		   headerTextView.setText(emptyItemName);
		   alignHeader(itemInt);
		   resetListLevels();
		   loadListData(false, false, 0);
		   if(CommonListActivity.getActivityContext!=null)
				   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
		}else if(view.getId()==R.id.btn_footer_facility6){
			view.setSelected(true);
			activityInt=21;
			itemInt=112;
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			emptyItemName = CommApp.getValueFromPref("tab_facility6_text");
			levelPushedFlag = true;
			headerTextView.setText(emptyItemName);
			alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);

		}else if(view.getId()==R.id.btn_footer_facility3){
			view.setSelected(true);
			activityInt=18;
			itemInt=103;
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			emptyItemName = CommApp.getValueFromPref("tab_facility3_text");
			levelPushedFlag = true;
			headerTextView.setText(emptyItemName);
			alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);

		}else if(view.getId()==R.id.btn_footer_facility4){
			view.setSelected(true);
			activityInt=19;
			itemInt=104;
			listView.setAdapter(null);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			emptyItemName = CommApp.getValueFromPref("tab_facility4_text");
			levelPushedFlag = true;
			headerTextView.setText(emptyItemName);
			alignHeader(itemInt);
			resetListLevels();
			loadListData(false, false, 0);
			if(CommonListActivity.getActivityContext!=null)
				Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);

		} else if (view.getId() == R.id.btn_footer_profile) {
			CommApp.isMemberPageFromList = true;
			loadMyProfile();
		} else if (view.getId() == R.id.imgHeaderInfo) {
			loadInfoContent();
		}
			
		}else{
			
			// Tapping the header More button while More is already shown (activityInt 7) skips
			// straight to finishing.
			if(view.getId() == R.id.imgHeaderMore && activityInt!=7){
				/*** Skipped when More is already shown (activityInt=7); **/
				if(Constant.isAppSupportMoreViaHeaderNavigation(systemId)){
					// With header navigation, More was pushed as its own level, so popping it
					// returns to the screen below.
					goBack();
				}else{
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if(Constant.isAppSupportFooterWithScrolling(systemId)){
						setOrResetUtilEnableImageButton(true);
					}
					else{
						setOrResetUtilEnableButton(true);
					}		

					view.setSelected(true);
					 activityInt=7;
					itemInt=87;
					listView.setAdapter(null);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					   contactUsLayout.setVisibility(View.GONE);
					   emptyItemName = CommApp.getValueFromPref ("tab_more_text");
					  levelPushedFlag = true;
					  headerTextView.setText(emptyItemName);
					  alignHeader(itemInt);
					  resetListLevels();
					  loadListData(false, false, 0);
					  
					  if(CommonListActivity.getActivityContext!=null)
						   Util.sharedInstance(CommonListActivity.getActivityContext).enableFooterIcon(CommonListActivity.getActivityContext);
					  
				}			  	
			}							
			/*** Finish current Activity;**/
			if(view.getId()==R.id.btn_footer_home)
			{   
			Util.sharedInstance(CommonListActivity.getActivityContext).goHome();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
			// Every tap on an already-selected button ends here with finish(), including after the
			// header More handling above.
			finish();
			overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
		}
		// Set back to true after every click that completes.
		isSingleTouch = true;
		
	}
	

}

package com.common.activities;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.product.util.Constant;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.Item;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    public static CommonListActivity getActivityContext;

    CommApp commApp;
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    RelativeLayout listContainer;
    FrameLayout commListContentFrame;
    Button btnFooterActivities;
	Button footerMoreButton;
    Button btnFooterInfo;
    Button btnFooterFacility3;
	public int activityInt;
    Button btnFooterEvents;
    Button btnFooterPromotions;
    Button btnFooterOffers;
    Button btnFooterExtra;
    int screenWidth;
    private ImageView headerImage;
    private View headerImageLay;
    int screenHeight;
	public int itemInt;
    private LinearLayout lContentFooterLay;
    private LinearLayout lFooterLay;
	TextView headerTextView;
	Button backButton;
	PullToRefreshListView listView;
    ImageView extraImageView;
    LinearLayout emptyLayout;
    private TextView tv_header_1;
    LinearLayout commonListLayout;
    LinearLayout contactUsLayout;
    String emptyItemName = "";
    ArrayList<RXProgressDialog> progressDialogs = new ArrayList<>();
    boolean shouldLoadList = true;
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<>();
    public boolean isListMultipleLevelEnabled = false;
	boolean keepUtilButton = false;
    String headerImageUrl = "";


	/**
	 * Loads tab-specific content for the currently active utilities navigation button.
	 *
	 * <p>This method:
	 * <ul>
	 *   <li>Pops one navigation level instead of reloading when progress dialogs and nested levels exist</li>
	 *   <li>Dynamically adjusts header layout and visibility based on app configuration</li>
	 *   <li>Highlights the correct footer button depending on the active tab</li>
	 *   <li>Loads list content or content from URL depending on tab type</li>
	 * </ul>
	 * </p>
	 *
	 * @param showRefreshView Passed on to the list loading task.
	 * @param screenType Screen identifier passed on to the list loading task.
	 * @param msgPassedFromHomeScreen Optional message string passed from home screen.
	 */
	void loadContentForActivity(boolean showRefreshView, int screenType, String msgPassedFromHomeScreen) {
		// When a progress dialog is still tracked and a nested level exists, this call only drops
		// the newest navigation level and returns. No header, footer or list work runs, and
		// shouldLoadList keeps its old value. An empty dialog list or an empty stack falls through
		// to a full reload.
		if (progressDialogs != null && progressDialogs.size() > 0
				&& navigationStack != null && navigationStack.size() > 0) {
			navigationStack.remove(navigationStack.size() - 1);
			return;
		}
		// This is reset on every full load; the URL and direct-link cases below set it back to
		// false.
		shouldLoadList = true;

		// Determine app system ID.
		String appSystemId = "";
		if (commApp != null) {
			appSystemId = commApp.getAppSystemId();
		}

		// ──────────────────────────────────────────────
		// Dynamic Header & Layout Adjustments
		// ──────────────────────────────────────────────
		if (Constant.isAppSupportPageHeaderWithDifferentHeight(appSystemId)) {

			float headerWeight;
			float contentFooterWeight;
			float contentWeight;

			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				getResources().getDimensionPixelSize(resourceId);
			}

			resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId > 0) {
				getResources().getDimensionPixelSize(resourceId);
			}

			String tempCurrentVenueTitile = CommApp.getValueFromPref("SelectedVenueTitle");

			if (hasSoftNavigationBar(getResources())) {
				hasSoftKeys();
			}

			commonListLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.home));

			backButton.setBackgroundResource(R.drawable.backbutton);
			headerTextView.setTextColor(ContextCompat.getColor(this, R.color.header_title_color));
			// The cast requires the back button's direct parent to be a RelativeLayout; any other
			// parent throws ClassCastException here.
			RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
			headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			// Passing 0 removes the rule, so the default header centres the back button
			// vertically. The promotion branch adds ALIGN_PARENT_TOP back.
			headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			// Width is a quarter of the first screenResolution value, scaled by 0.75. For example,
			// 1080 / 4 = 270, and 270 * 0.75 = 202.5, which the cast makes 202.
			headerLayoutParams.width = (int) (commApp.screenResolution(CommonListActivity.getActivityContext)[0] / 4 * 0.75);

            headerImageLay.setVisibility(View.GONE);

            // Detect common resolutions and apply additional layout adjustments.
			boolean isDeviceSupportedResolution =
					(screenWidth == 720 && screenHeight == 1280) ||
							(screenWidth == 1080 && screenHeight == 1920) ||
							(screenWidth == 1440 && screenHeight == 2560);

			// Codes 34 and 51 are the item codes that the promotions and events cases pass to
			// ForegroundTask below. This block runs before the switch, so it reads itemInt as it
			// stands on entry. The URL and direct-link cases set itemInt to 0, so a later call
			// takes the plain header branch.
			if (itemInt == 34 || itemInt == 51) // For Promotion title bar
			{


				headerImageLay.setVisibility(View.VISIBLE);

				headerTextView.setVisibility(View.GONE);

				backButton.setBackgroundResource(R.drawable.backbutton_white);
				headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

				// Apply top margin for better vertical spacing on common screen sizes.
				if (!isDeviceSupportedResolution) {
					headerLayoutParams.topMargin = BaseActivity.convertDpToPixels(50, this);
				}

				SpannableStringBuilder sBuilder = new SpannableStringBuilder();

				// Apply color to the first part of the title.
				SpannableString span_1 = new SpannableString(emptyItemName);
				span_1.setSpan(new ForegroundColorSpan(
						getResources().getColor(
								R.color.promotion_image_title_color,
								getTheme()
						)
				),
						0,
						emptyItemName.length(),
						0
				);
				sBuilder.append(span_1);

				String venueSuffix = " - " + tempCurrentVenueTitile;
				span_1 = new SpannableString(venueSuffix);
				span_1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, venueSuffix.length(), 0);
				sBuilder.append(span_1);
				tv_header_1.setText(sBuilder, TextView.BufferType.SPANNABLE);

				// This overrides the GONE set a few lines up. The last call wins, so the title
				// view stays invisible but still takes up its space in the layout.
				headerTextView.setVisibility(View.INVISIBLE);
				listView.setBackgroundResource(R.drawable.transparent_bg);

				Drawable defaultDrawable = ContextCompat.getDrawable(CommonListActivity.getActivityContext, R.drawable.header_bg_default);
				if (itemInt == 51) {
					defaultDrawable = ContextCompat.getDrawable(CommonListActivity.getActivityContext, R.drawable.events_header_bg_default);
				} else if (itemInt == 34) {
					defaultDrawable = ContextCompat.getDrawable(CommonListActivity.getActivityContext, R.drawable.promo_header_bg_default);
				}

				Item[] imgItems = null;
				// Header image lookup: among items of type 97, the first whose szActionDescription
				// matches the current item's text, ignoring case, supplies the URL. If none
				// matches, headerImageUrl keeps whatever an earlier call stored, because the field
				// is only reassigned on a match.
				imgItems = commApp.getItemForItemType(97, appSystemId);
				String imageTitle = "";
				imageTitle = commApp.GetItemText(itemInt);

				int imgLen = 0;
				if (imgItems != null) {
					imgLen = imgItems.length;
				}
				if (imgLen > 0) {
					for (int i = 0; i < imgLen; i++) {
						Item item = imgItems[i];
						String itemText = item.szActionDescription;
						if (itemText.toUpperCase().equals(imageTitle.toUpperCase())) {
							headerImageUrl = "";
							headerImageUrl = item.szImageURL;
							break;
						}
					}
				}

				// One default drawable covers loading, an empty URL and failure. The options are
				// rebuilt on each call, with in-memory caching and power-of-two subsampling.
				imageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(defaultDrawable)
						.showImageForEmptyUri(defaultDrawable)
						.showImageOnFail(defaultDrawable)
						.cacheInMemory(true)
						.considerExifParams(false)
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.displayer(new SimpleBitmapDisplayer())
						.build();
				imageLoader.displayImage(headerImageUrl, headerImage, imageOptions);

				// Header and content-plus-footer weights add up to 10 in both branches (2.25 +
				// 7.75 here, 1.0 + 9.0 below). The taller promotion header therefore takes its
				// space from the content area.
				contentWeight = 6.4f;
				headerWeight = 2.25f;
				contentFooterWeight = 7.75f;
			}
			else
			{
				if (!isDeviceSupportedResolution) {
					headerLayoutParams.topMargin = BaseActivity.convertDpToPixels(10, this);
				}
				headerWeight = 1.0f;
				contentWeight = 7.9f;
				// In this branch, the content weight of 7.9 plus the footer weight of 1.10 set
				// below equals the 9.0 given to the content-and-footer layout.
				contentFooterWeight = 9.0f;
			}

			backButton.setLayoutParams(headerLayoutParams);

			// Apply consistent back button size.
			int buttonSize = isDeviceSupportedResolution ? 50 : 45;
			// These are the same params set on the button just above. The square dp size applied
			// here therefore replaces the quarter-screen width computed earlier. The size is 50 dp
			// on a listed resolution and 45 dp otherwise.
			ViewGroup.LayoutParams layoutParams = backButton.getLayoutParams();
			layoutParams.height = BaseActivity.convertDpToPixels(buttonSize, this);
			layoutParams.width = BaseActivity.convertDpToPixels(buttonSize, this);
			backButton.requestLayout();

			// Height 0 with a weight lets a vertical LinearLayout parent divide its height among
			// children by weight.
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, contentFooterWeight);
			lContentFooterLay.setLayoutParams(contentLayoutParams);

			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, contentWeight);
			commListContentFrame.setLayoutParams(contentLayoutParams);

			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, headerWeight);
			headerLay.setLayoutParams(contentLayoutParams);

			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.10f);
			lFooterLay.setLayoutParams(contentLayoutParams);

			// The list container always gets weight 7.9. The two config flags only add a 5 dp top
			// margin.
			contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 7.9f);
			if (Constant.isAppSupportNewListLayout(appSystemId) || Constant.isMyOffersListSupportPointsLayout(appSystemId)){
				contentLayoutParams.topMargin = BaseActivity.convertDpToPixels(5, CommonListActivity.getActivityContext);
				listContainer.setLayoutParams(contentLayoutParams);
			}else{
				listContainer.setLayoutParams(contentLayoutParams);
			}


        }

		// An activityInt value with no case does nothing further: no footer button is saved and no
		// task starts. By then shouldLoadList is already true and the header changes above have
		// been applied.
		switch(activityInt)
		{
			case 1:	// promotions
                if (!isListMultipleLevelEnabled) {

                    // The preference defaults to an empty string, so an unset "scrollinLayout"
                    // takes the else branch and marks the offers button.
                    if (preferences.getString("scrollinLayout", "").equals("1")) {

						if(btnFooterPromotions != null && btnFooterPromotions.getVisibility() == View.VISIBLE)
						{
							if (Constant.isAppSupportTabViewInList(appSystemId))
							{
								// In apps with tab view in lists, keepUtilButton lets only the
								// first load save the promotions button. Nothing in this method
								// clears the flag, so later loads keep whatever button is saved at
								// that point. The events case uses the same flag.
								if(!keepUtilButton)
								{
									CommApp.saveUtilEnableButton(R.id.btn_footer_promotions);
									keepUtilButton = true;
								}
							}
							else

								CommApp.saveUtilEnableButton(R.id.btn_footer_promotions);
						}
						else
						{
							CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						}
                    } else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_offers);

				}
				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
					setOrResetUtilEnableButton(true);

				// The task only starts when the static activity reference is set; otherwise the
				// footer state is saved but nothing loads. Each case passes its own item code,
				// which is 34 here.
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							34, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
                break;
			case 2:	// events
                if (!isListMultipleLevelEnabled) {

                    // If the events button is hidden and the app uses tab view in lists, no button
                    // is saved and the previous choice stays in effect.
                    if (btnFooterEvents != null && btnFooterEvents.getVisibility() == View.VISIBLE)
                    {
                        if (Constant.isAppSupportTabViewInList(appSystemId))
                        {
							if(!keepUtilButton)
							{
								CommApp.saveUtilEnableButton(R.id.btn_footer_events);
								keepUtilButton = true;
							}
                        }
                        else
                            CommApp.saveUtilEnableButton(R.id.btn_footer_events);
                    }

                    else if (!Constant.isAppSupportTabViewInList(appSystemId))
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }

				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
					setOrResetUtilEnableButton(true);
                // In URL mode for events, itemInt goes to 0 and shouldLoadList to false before the
                // page loads, and no ForegroundTask starts.
                if(Constant.isSupportEventToURL(appSystemId)){

                    itemInt = 0;
                    shouldLoadList = false;
                    contactUsLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    loadEventsURL();

                }else if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							51, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
                break;
			case 3:	// activities
                if (!isListMultipleLevelEnabled) {
                    if (btnFooterActivities != null && btnFooterActivities.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_activities);
                        // This branch calls the reset on BaseActivity's static context and always
                        // uses the plain-button variant, whatever the scrolling-footer setting is.
                        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                    }else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);

						if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						}
						else
                        	setOrResetUtilEnableButton(true);
                    }
                }
                // There are three outcomes here. In list mode the list is shown and task 85
                // starts. In URL mode the list and the empty layout are hidden and a page loads.
                // Otherwise task 85 still starts, but with the list hidden and shouldLoadList
                // false.
                if(Constant.isSupportActivitiesList(appSystemId)){

                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    if (CommonListActivity.getActivityContext != null) {
						new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
								85, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                    }
                }else if(Constant.isSupportActivitiesToURL(appSystemId)){

                    itemInt = 0;
                    shouldLoadList = false;
                    contactUsLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    loadActivitiesURL();

                }else{
                    shouldLoadList = false;
                    if (CommonListActivity.getActivityContext != null) {
                        listView.setVisibility(View.GONE);
						new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
								85, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                    }
                }

                break;
			case 7:	// More
                if (!isListMultipleLevelEnabled) {

                    if (footerMoreButton != null && footerMoreButton.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_more);
                        BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                    } else {
						// This check uses getCurrAppSystemId rather than the appSystemId read
						// above. It saves the already saved button again, so the highlight stays
						// where it was.
						if(Constant.isAppSupportMoreViaHeaderNavigation(commApp != null ?commApp.getCurrAppSystemId():"")){

							CommApp.saveUtilEnableButton(CommApp.getUtilEnabledButton());
							setOrResetUtilEnableButton(true);
						}else {
							// else go Home
							CommApp.saveUtilEnableButton(R.id.btn_footer_home);
							if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
								setOrResetUtilEnableImageButton(true);
							} else
								setOrResetUtilEnableButton(true);
						}
                    }
                }

                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							87, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }

                break;
			case  8: // MO
				if (!isListMultipleLevelEnabled) {
                    // Because of short-circuit evaluation, btnFooterOffers is only read when the
                    // app supports the MO footer. The Info case treats btnFooterInfo the same way.
                    if (Constant.isSupportFooterMO(appSystemId) && btnFooterOffers.getVisibility() == View.VISIBLE){
                        CommApp.saveUtilEnableButton(R.id.btn_footer_offers);
                    }else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                    }
                }

				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
					setOrResetUtilEnableButton(true);

				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							88, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 5:
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            68, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;

			case 6: // iConnect
                // When the multi-level flag is off, this button must exist in the current layout,
                // because getVisibility is called on it. The Products, Facility 4, Facility 6 and
                // Bottle shop cases have the same requirement.
                Button iConnectButton = (Button) findViewById(R.id.btn_footer_iconnect);
                 if (!isListMultipleLevelEnabled) {
                     if (iConnectButton.getVisibility() == View.VISIBLE) {
                         CommApp.saveUtilEnableButton(R.id.btn_footer_iconnect);
                         setOrResetUtilEnableButton(true);
                     } else {
                         CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						 if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						 }
						 else
                            setOrResetUtilEnableButton(true);
                     }
                 }

				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            86, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
            case 10: // Info
                if (!isListMultipleLevelEnabled) {
                    if (Constant.isAppSupportInfoAtFooter(appSystemId) && btnFooterInfo.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_info);
                        setOrResetUtilEnableButton(true);
                    } else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						}
						else
                        setOrResetUtilEnableButton(true);
                    }
                }

                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            96, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 11: // Products
                Button facilit2Button = (Button) findViewById(R.id.btn_footer_products);
                if (!isListMultipleLevelEnabled) {
                    if (facilit2Button.getVisibility() == View.VISIBLE)
                        CommApp.saveUtilEnableButton(R.id.btn_footer_products);
                    else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
				 	setOrResetUtilEnableButton(true);

                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            89, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
			case 14: // Book online
				// The direct-link cases (14, 15, 29, 30) clear itemInt and shouldLoadList first.
				// They show the contact layout instead of the list and start no ForegroundTask.
				shouldLoadList = false;
				itemInt = 0;
                if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_bookonline);
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }
                contactUsLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadDirectLink();
				break;
			case 15: // MEMBERSHIP
				shouldLoadList = false;
				itemInt = 0;
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_membership);
					BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
				}
				contactUsLayout.setVisibility(View.VISIBLE);
                // "#01000000" is black with an alpha of 1 out of 255, so the layout is almost
                // fully transparent.
                contactUsLayout.setBackgroundColor(Color.parseColor("#01000000"));
				listView.setVisibility(View.GONE);
				loadMembership();
				break;
            case 18: // Facility 3
                if (!isListMultipleLevelEnabled) {
                    if (btnFooterFacility3.getVisibility() == View.VISIBLE)
                        CommApp.saveUtilEnableButton(R.id.btn_footer_facility3);
                    else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
				if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
					setOrResetUtilEnableImageButton(true);
				}
				else
				 	setOrResetUtilEnableButton(true);
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            103, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 19: // Facility 4
                Button footerFacilit4BTN = (Button) findViewById(R.id.btn_footer_facility4);
                if (!isListMultipleLevelEnabled) {
                    if (footerFacilit4BTN.getVisibility() == View.VISIBLE) {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_facility4);
                        setOrResetUtilEnableButton(true);
                    } else {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
			 			if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
				 			setOrResetUtilEnableImageButton(true);
			 			}
			 			else
                 			setOrResetUtilEnableButton(true);
                    }
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            104, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 20:
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
						setOrResetUtilEnableImageButton(true);
					}
					else
                    	setOrResetUtilEnableButton(true);
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            105, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            case 21: // Facility 6
                Button footerFacilit6BTN = (Button) findViewById(R.id.btn_footer_facility6);
                if (!isListMultipleLevelEnabled) {
                    if (footerFacilit6BTN.getVisibility() == View.VISIBLE)
                        CommApp.saveUtilEnableButton(R.id.btn_footer_facility6);
                    else
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
			 	if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
				 	setOrResetUtilEnableImageButton(true);
			 	}
			 	else
                 	setOrResetUtilEnableButton(true);
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            112, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
            // Cases 22 to 27 save the home button but call no reset method, so the footer buttons
            // are not refreshed here.
            case 22:
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            113, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;

            case 23:
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
                }
                if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            114, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;

            case 30: // F3
                shouldLoadList = false;
                itemInt = 0;
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_f3);
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }
                contactUsLayout.setVisibility(View.VISIBLE);
                contactUsLayout.setBackgroundColor(Color.parseColor("#01000000"));
                listView.setVisibility(View.GONE);
                load_DAF_F3_ForTabatinga();
                break;

            case 29: // F4
                shouldLoadList = false;
                itemInt = 0;
                if (!isListMultipleLevelEnabled) {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_f4);
                    BaseActivity.getActivityContext.setOrResetUtilEnableButton(true);
                }
                contactUsLayout.setVisibility(View.VISIBLE);
                contactUsLayout.setBackgroundColor(Color.parseColor("#01000000"));
                listView.setVisibility(View.GONE);
                load_DAF_F4_ForDining();
                break;

            case 12:
                if (!isListMultipleLevelEnabled)
                {
                    CommApp.saveUtilEnableButton(R.id.btn_footer_home);
					if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
						setOrResetUtilEnableImageButton(true);
                    }
                    else
                        setOrResetUtilEnableButton(true);
                }
                if (CommonListActivity.getActivityContext != null)
                {
                    new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            98, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;

            case 13: // Bottle shop
                Button footer_bottleshop_BTN = (Button) findViewById(R.id.btn_footer_bottleshop);
                if (!isListMultipleLevelEnabled)
                {
                    if (footer_bottleshop_BTN.getVisibility() == View.VISIBLE)
                    {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_bottleshop);
                        setOrResetUtilEnableButton(true);
                    }
                    else
                    {
                        CommApp.saveUtilEnableButton(R.id.btn_footer_home);
						if (Constant.isAppSupportFooterWithScrolling(appSystemId)) {
							setOrResetUtilEnableImageButton(true);
						}
						else
                        	setOrResetUtilEnableButton(true);
                    }
                }
                if (CommonListActivity.getActivityContext != null)
                {
                    new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
                            99, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
                }
                break;
			case 24:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							115, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 25:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							116, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 26:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							117, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;
			case 27:
				if (!isListMultipleLevelEnabled) {
					CommApp.saveUtilEnableButton(R.id.btn_footer_home);
				}
				if (CommonListActivity.getActivityContext != null) {
					new ForegroundTask(CommonListActivity.getActivityContext, headerTextView.getContext(),
							118, showRefreshView, screenType, msgPassedFromHomeScreen).execute();
				}
				break;

		}

	}

}

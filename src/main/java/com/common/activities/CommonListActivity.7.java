package com.common.activities;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import com.velverio.patron.Item;
import com.velverio.patron.TicketRecord;
import java.util.ArrayList;
import java.util.HashMap;
import velverio.patron.common.R;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public static CommonListActivity getActivityContext;

    public int itemInt;
	
    boolean canNavigate = true;
    boolean isLaunchingExternal = false;
	
	public String currentListSystemID = "";
    String emptyItemName = "";
	CommApp commApp;
    TextView headerTextView, emptyMessageView;

    /**
     * Its size is read as the navigation depth when choosing the list animation.
     */
    ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();
    public boolean isMyOffersWhileAtt = false;
    boolean isPagingEnabled = false;
    boolean emptyTabOneFlag = false;
    boolean emptyTabTwoFlag = false;
    String emptyLabel1 = "";
    String emptyLabel2 = "";
	
	void animateListTransition(boolean isGoingBack)
    {
        try
        {

                Runnable runnable1 = new Runnable()
                {
                    public void run()
                    {

                    }
                };
                int slideAnim = R.anim.slide_left_child;
                if (isGoingBack)
                {
                    // The empty view is hidden before the right slide so it does not show during
                    // the transition.
                    emptyLayout.setVisibility(View.INVISIBLE);
                    slideAnim = R.anim.slide_right;
                }
            boolean isListViewTobeShiftted = false;
            if (isGoingBack)
            {
                isListViewTobeShiftted = true;
            }
            else
            {
                // A stack of size 1 is the first level; going forward there slides only when
                // paging is on.
                if (navigationStack != null && navigationStack.size() == 1)
                {
                    isListViewTobeShiftted = false;
                }
                else
                {
                    isListViewTobeShiftted = isPagingEnabled;
                }

            }

                  // Since the flag is true going back or copies isPagingEnabled, this animates
                  // exactly when going back or paging is on.
                  if (isListViewTobeShiftted || isPagingEnabled)
                  {
                      animateView(runnable1, 500, slideAnim, listContainer2);
                  }
        } catch (Exception e)
        {

        }
    }

	void displayListResults(int errorCode, ArrayList<HashMap<String, String>> items, Item[] offerItems, TicketRecord[] mTickets, boolean isFromPulltoRefersh, RXProgressDialog progressDialog, ArrayList<HashMap<String, String>> extraCreditItems){
        String currAppSystemId = "";
        String appSystemId = "";
        if (commApp != null)
        {
            currAppSystemId = commApp.getCurrAppSystemId();
            appSystemId = commApp.getAppSystemId();
        }
        // With emptyItemName "Offers" this reads "No Offers"; codes 88 and 121 replace it with the
        // app error text.
        String emptyMsg = "No " + emptyItemName;
        boolean isEmptyTab = (errorCode == 34 || errorCode == 51);

        boolean isAppError = (errorCode == 88 || errorCode == 121);
        if (isAppError)
        {
            if (commApp != null)
                emptyMsg = commApp.get245ErrorCodeMessage();
        }
	    if(isAppError){

            boolean isSmartEnabled = CommApp.isRXSmartRedemptionEnabled();
            if(commApp != null) {
                // Tickets alone do not show the list; with tickets but no items the flow falls to
                // the branch that clears the adapter.
                if (((mTickets != null && mTickets.length > 0) || (items != null && items.size() > 0))) {
                    if (items != null && items.size() > 0) {
                        showListView();
                        // In the deep-link scan flow the extra-credit list decides what shows:
                        // empty keeps the items and shows them only after OK; exactly one shows
                        // that entry and keeps isFromDevScanDeepLink set; any other size shows the
                        // extra-credit list and clears the flag.
                        if (commApp.isFromDevScanDeepLink && isSmartEnabled) {
                            if (extraCreditItems != null && extraCreditItems.size() == 0) {
                                this.commApp.isFromDevScanDeepLink = false;
                                CommApp.isFromDeepLink = false;
                                this.listItems = items;
                                String title = getSystemName();
                                String msg = commApp._1220ErrorCodeMessage();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
                                builder.setTitle(title).setMessage(msg).setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();
                                                if (getActivityContext != null)
                                                    listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.setCanceledOnTouchOutside(false);
                                // The shown alert is stored in the static CommApp.commAlertDialog.
                                CommApp.commAlertDialog = alert;
                                alert.show();
                            }else {
                                if (extraCreditItems != null && extraCreditItems.size() == 1) {
                                    this.listItems = extraCreditItems;
                                    if(getActivityContext != null)
                                        listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                                }else{
                                    this.commApp.isFromDevScanDeepLink = false;
                                    this.listItems = extraCreditItems;
                                    if(getActivityContext != null)
                                        listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                                }

                            }
                        } else {
                            this.commApp.isFromDevScanDeepLink = false;
                            this.listItems = items;
                            if (getActivityContext != null)
                                listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
                        }
                    } else {
                        this.commApp.isFromDevScanDeepLink = false;
                        CommApp.isFromDeepLink = false;
                        listView.setAdapter(null);
                        // With isMyOffersWhileAtt set, the empty message is skipped; the flag is
                        // cleared, dialogs are dismissed and the app goes home.
                        if (!isMyOffersWhileAtt) {
                            if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId))) {
                                showDialogList(emptyMsg, isFromPulltoRefersh);
                                listView.setVisibility(View.GONE);
                                emptyImage.setVisibility(View.GONE);
                            } else
                                {
                                    showErrorView();
                                    listView.setVisibility(View.GONE);
                                    emptyImage.setVisibility(View.GONE);
                                }
                            return;
                        }
                        isMyOffersWhileAtt = false;
                        dismissProgressDialog(getActivityContext, progressDialog);
                        CommApp.DismissDialogPopups("");
                        BaseActivity.getActivityContext.toGoHome();
                    }

                } else {
                    this.commApp.isFromDevScanDeepLink = false;
                    CommApp.isFromDeepLink = false;
                    listView.setAdapter(null);
                    if (!isMyOffersWhileAtt) {
                        if (!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId))) {
                            showDialogList(emptyMsg, isFromPulltoRefersh);
                            listView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.GONE);
                        } else {
                            showErrorView();
                            listView.setVisibility(View.GONE);
                            emptyImage.setVisibility(View.GONE);
                        }
                        return;
                    }
                    isMyOffersWhileAtt = false;
                    dismissProgressDialog(getActivityContext, progressDialog);
                    CommApp.DismissDialogPopups("");
                    BaseActivity.getActivityContext.toGoHome();

                }
            }

        }
        else
        {

            // All display work for non-app-error codes happens inside this branch; a code other
            // than 34 or 51 leaves the list and its adapter as they are.
            if (isEmptyTab)
    		{
	            // Offers without items fall to the next branch and show the empty message.
	            if(((offerItems == null || offerItems.length<=0) && (items == null || items.size()<=0) ))
	            {
	            	listView.setAdapter(null);

        		if(!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId)))
	        	{
	        		showDialogList(emptyMsg, isFromPulltoRefersh);
	        	}
            else {
                    showErrorView();
                }
				if(Constant.isAppSupportTabViewInList(appSystemId))
                {
                	// Always true here, since isEmptyTab means the code is 34 or 51, so the
                	// general empty message below is reached only when the tab view is not
                	// supported.
                	if(emptyTabOneFlag || emptyTabTwoFlag || errorCode == 51 || errorCode == 34)
                	{
                		if(emptyTabOneFlag || errorCode == 51)
		           		{
                			emptyMessageView.setText("No "+emptyLabel1);
	                        emptyMessageView.setTextColor(getResources().getColor(R.color.noclaimedoffers_text, getTheme()));
                            // Clearing both flags here means the tab-two block that follows fires
                            // only on code 34, not on a leftover emptyTabTwoFlag.
                            emptyTabOneFlag = false;
	                		emptyTabTwoFlag = false;
			        	}
	            		if((emptyTabTwoFlag || errorCode == 34))
			        	{
	            			emptyMessageView.setText("No "+emptyLabel2);
		            		emptyMessageView.setTextColor(getResources().getColor(R.color.noclaimedoffers_text, getTheme()));
                            emptyTabTwoFlag = false;
		            		emptyTabOneFlag = false;
			        	}
	            		
	            		showErrorView();
	            		return;
                	}
           		}

        		if(!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId)))
	        	{
	        		showDialogList(emptyMsg, isFromPulltoRefersh);
	        	}else{
                    showErrorView();
                }
	        }
	        else if(items == null || items.size() <= 0)
	        {
	        	listView.setAdapter(null);
                if(!(Constant.isAppSupportMyOffersNoClaimedOffersText(currAppSystemId)))
	        	{
	        		showDialogList(emptyMsg, isFromPulltoRefersh);
	        	}else {
                    showErrorView();
                }
	        }
	        else
	        {
        		listView.setVisibility(View.VISIBLE);
        		emptyLayout.setVisibility(View.GONE);
                // listItems is updated before the null check, so an early return still leaves the
                // new items in the field.
                listItems = items;
                if (getActivityContext == null)
                    return;
        	
                listView.setAdapter(new SimpleListAdapter(CommonListActivity.this, listItems));
	        }
	    }
	    }
	   
	
	}

    void showListView()
    {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyMessageView.setVisibility(View.GONE);
    }

    PullToRefreshListView listView;
    LinearLayout emptyLayout, listContainer2;
    ImageView emptyImage;
    WebView webView;

    ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

    /**
     * Both navigation flags are reset before every external launch. ACTION_CALL needs the
     * CALL_PHONE permission; a SecurityException or missing dialer is swallowed.
     */
    public void launchDialer(String mobileNumber) {
        canNavigate = true;
        isLaunchingExternal = false;
        try {
            String value = "tel:"+mobileNumber;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(value)));
		} catch (Exception e) {
		}
    }

    public void launchEmailApp(String emailAdress, String emailSubject){
        canNavigate = true;
        isLaunchingExternal = false;
        try {
            String uriText =

                    "mailto:" + emailAdress +
                            "?subject=" + emailSubject;

            Uri uri = Uri.parse(uriText);

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setData(uri);
            // When no app resolves the intent nothing opens; the chooser fallback runs only on
            // ActivityNotFoundException.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }
        } catch (ActivityNotFoundException e)
        {

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            String aEmailList[] = { emailAdress};

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        }
        catch (Exception e) {
        }
    }

    /**
     * Subject and body are the fixed texts "subject" and "message"; no exception is caught here.
     */
    public void emailSending(String emailAdress){
        canNavigate = true;
        isLaunchingExternal = false;
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String aEmailList[] = { emailAdress };

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "message");

        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
    }

    @Override
    public boolean hasSoftKeys() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From API 23 the soft keys are the gap between real and usable size: real 1080x2340 and
        // usable 1080x2214 leave 126 px, giving true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            int realWidth = realMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            CommApp.RxCommLog("COMMONACTIVITY", " realWidth " + realWidth + " realHeight " + realHeight);
            CommApp.RxCommLog("COMMONACTIVITY", " displayWidth " + displayWidth + " displayHeight " + displayHeight);
            // soft keys take up the part of the real screen that the app cannot use
            return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            // Before API 23, soft keys are assumed when the device has neither a permanent menu
            // key nor a hardware back key.
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasMenuKey && !hasBackKey;
        }
    }

    @Override
    public boolean hasSoftNavigationBar(Resources resources) {
        // getIdentifier returns 0 when the resource is absent, so the result is then false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    // Reads the activities URL from the device app features; MESSAGE holds "<url type>^<url>"
    public void loadActivitiesURL() {
        // Feature data is refreshed before dvcAppFeatures is read.
        if (commApp != null)
            commApp.getDeviceAppFeatures(getActivityContext, false);
        String dafFlagKey = "";
        String title = "";
        String urlType = "";
        String siteUrl = "";
        if (CommApp.dvcAppFeatures != null) {
            DAF daf = null;
            String appSystemId = "";
            if (commApp != null)
                appSystemId = commApp.getAppSystemId();
            // F3 is checked before F4, so an app matching both uses F3.
            if (Constant.isActivitiesToURL_DAF_F3(appSystemId)) {
                daf = CommApp.dvcAppFeatures.F3;
                dafFlagKey = "isF3FromDAF";
            } else if (Constant.isActivitiesToURL_DAF_F4(appSystemId)) {
                daf = CommApp.dvcAppFeatures.F4;
                dafFlagKey = "isF4FromDAF";
            }
            if (daf != null) {
                // A disabled feature only shows its message, if any, and opens nothing.
                if (!daf.FLAG) {
                    if (daf.MESSAGE != null && daf.MESSAGE.length() > 0)
                        showDialogList(daf.MESSAGE, true);
                    return;
                }
                if (daf.Name != null && daf.Name.length() > 0)
                    title = daf.Name;
                // VALUE wins over Name when both are set.
                if (daf.VALUE != null && daf.VALUE.length() > 0)
                    title = daf.VALUE;
                if (daf.MESSAGE == null || daf.MESSAGE.length() == 0) {
                    showDialogList("No '" + daf.VALUE + "' data.", true);
                    return;
                }
                // The separator is escaped because split takes a regex and a bare ^ is an anchor.
                // "EXTERNALURLS^x" gives urlType "EXTERNALURLS" and siteUrl "x"; with no ^ siteUrl
                // stays empty.
                String[] parts = daf.MESSAGE.split("\\^");
                if (parts.length > 0)
                    urlType = parts[0];
                if (parts.length > 1)
                    siteUrl = parts[1];
            }
        }
        // Compared in upper case, so the type matches in any case. With no DAF entry urlType stays
        // empty and neither branch opens anything.
        if (urlType.toUpperCase().equals("EXTERNALURLS")) {
            Intent intent = new Intent(getActivityContext, CommonWebViewActivity.class);
            intent.putExtra("title-via-intent", title);
            intent.putExtra("typetitle-via-intent", "Home");
            intent.putExtra("site_url", siteUrl);
            intent.putExtra("external_url", true);
            intent.putExtra("ad_id", "");
            intent.putExtra("item_type", itemInt);
            intent.putExtra(dafFlagKey, true);
            startActivity(intent);
            finish();
            // Must follow startActivity and finish to replace the default transition.
            overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
        } else if (siteUrl != null && siteUrl.length() > 0) {
            if (webView != null && webView.getVisibility() == View.VISIBLE)
                webView.setBackgroundColor(Color.parseColor("#01000000"));
            // Any other type is used as the base and siteUrl as its query, e.g. "a" and "b" give
            // "a?b".
            String contentUrl = urlType + "?" + siteUrl;
            new PerformContentRedirectionTask(title, contentUrl, false, false, false).execute();
        }
    }
	
	void setupListLayout(int itemIntT, String bgColor, String strCurrencyDecimalRounddigit, String tabOneColor, String selectedtabOneColor, String tabTwoColor, String selectedTabTwoColor){
    	String appSystemID = "";
        boolean isSupSidBasedLayout = Constant.isAppSupportSidBaseListLayout(currentListSystemID);
        boolean isSupITypeBasedLayout = Constant.isAppSupportItemTypeBaseListLayout(currentListSystemID);
        if (commApp != null)
            appSystemID = commApp.getAppSystemId();

        // Checked first, so a sid-based list that also supports points with patron wallet keeps
        // going to the header setup instead of returning at showOffersListLayout.
        if (isSupSidBasedLayout && isSidBaseList(itemIntT) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID)){
                if (Constant.isAppSupportTabViewInList(appSystemID))
                {
                    (tabViewLayout = (LinearLayout)findViewById(R.id.llTabView)).setVisibility(View.GONE);
                    headerTextView.setVisibility(View.VISIBLE);
                }
        }else if (isSupSidBasedLayout && isSidBaseList(itemIntT))
        {
            showOffersListLayout();
            return;
        }else if (isSupITypeBasedLayout && isItemTypeBaseList(itemIntT))
        {
            showListLayout();
            return;
        }
        else
        {
            if (Constant.isAppSupportTabViewInList(appSystemID))
            {
                (tabViewLayout = (LinearLayout)findViewById(R.id.llTabView)).setVisibility(View.GONE);
                headerTextView.setVisibility(View.VISIBLE);
            }

        }

        // The header is set up for the field itemInt, so itemIntT only chooses the layout in this
        // method.
        setupOffersListHeader(itemInt, bgColor,tabOneColor,selectedtabOneColor,tabTwoColor,selectedTabTwoColor, strCurrencyDecimalRounddigit);

    }
	boolean pointsHidden = true;
	
	void setupOffersListHeader(int itemIntType, String bgColor,String tabOneColor,String selectedtabOneColor,String tabTwoColor, String selectedTabTwoColor, String strCurrencyDecimalRounddigit){

			if(isSidBaseList(itemIntType)) 
			{
				if(CommApp.isUserRegistered()) {
					
					// The first operand implies the second, so this reduces to
					// isMyOffersListSupportHeaderBtn alone.
					if ( Constant.isMyOffersListSupportHeaderBtn(currentListSystemID)&&Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID) || Constant.isMyOffersListSupportHeaderBtn(currentListSystemID)){
						applyOfferListLayout(true,bgColor,tabOneColor,selectedtabOneColor,tabTwoColor,selectedTabTwoColor,strCurrencyDecimalRounddigit);
						// pointsHidden is only ever set false here; the points-layout branch and
						// an unregistered user leave it as it was, so a false from an earlier call
						// still skips configureListLayout.
						pointsHidden = false;
					}else if(Constant.isMyOffersListSupportPointsLayout(currentListSystemID) || Constant.isMyOfferListSupportWithPointsAndExtraCredit(currentListSystemID) || Constant.isMyOfferListSupportWithPointsAndPatronWallet(currentListSystemID) ){
						applyOfferListLayout(false,bgColor,tabOneColor,selectedtabOneColor,tabTwoColor,selectedTabTwoColor,strCurrencyDecimalRounddigit);
					}
					else
						pointsHidden = true;
				}
			}else{
				pointsHidden = true;
			}

			if (pointsHidden) {
				configureListLayout();
			}


    }
	
	@Override
	void showAlertMessage(final String message) {
		// A stored value of "1" selects the self-closing alert; a missing value becomes empty and
		// takes the other branch.
		String alertCondition = CommApp.ReplaceNullsWithEmpty(CommApp.getValueFromPref("scanscreen_update"));
		String title = getSystemName();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext);
        // Cleared before either alert is built, so it holds for both branches.
        CommApp.isInScanScreen = false;
        if (alertCondition.equals("1")){
        	builder.setTitle(title).setMessage(message).setCancelable(false)
        	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {

        	            	dialog.dismiss();

                            if (commApp != null && commApp.isFromDevScanDeepLink)
                                commApp.isFromDevScanDeepLink = false;
        	                loadListData(false, false, 1);
        	            }
        	        });
        	final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            CommApp.commAlertDialog = alertDialog;
        	alertDialog.show();
        	final Handler handler = new Handler();
        	// Runs after 1000 ms whether or not OK was tapped, so loadListData can be called both
        	// from the button and from here.
        	handler.postDelayed(new Runnable() {
        	  @Override
        	  public void run() {
        	    if (alertDialog.isShowing()) {
        	      alertDialog.dismiss();
        	    }
                if (commApp != null && commApp.isFromDevScanDeepLink)
                    commApp.isFromDevScanDeepLink = false;
        	    loadListData(false, false, 1);
        	  }
        	}, 1000);

        }else {
            // While the scanned data is empty the progress dialog stays up.
            if (!CommApp.isScannedDataEmpty)
                dismissProgressDialog(getActivityContext, progressDialog);
            builder.setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            	            public void onClick(DialogInterface dialog, int id) {

            	                dialog.dismiss();

                                // Outside the deep-link scan flow OK only closes the dialog and
                                // does not reload.
                                if (commApp != null && commApp.isFromDevScanDeepLink)
                                {
                                    commApp.isFromDevScanDeepLink = false;
                                    loadListData(false, false, 1);
                                }
            	            }
            	        });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            CommApp.commAlertDialog = alertDialog;
            alertDialog.show();

        }
		
	}

}

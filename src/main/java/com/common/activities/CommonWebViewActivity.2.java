package com.common.activities;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.product.util.MyWebView;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
public class CommonWebViewActivity extends BaseActivity implements View.OnTouchListener 
{
	
	public static CommonWebViewActivity getActivityContext;
	FrameLayout contentContainer;
	TextView headerText;
	Button actionButton;
	CommApp commApp;
	
	MyWebView webView;
	WebView secondaryWebView;
	boolean dialogShown = false;
	String lastUrl = "";
	String headerTitle = "";
	String dafName = "";
	
	// Each entry is one level of navigation. "level" holds its 1-based depth as a string, and
	// every other key is prefixed with "l" plus that depth.
	ArrayList<HashMap<String, Object>> navigationStack = new ArrayList<HashMap<String, Object>>();
	
	// Loads the F3 feature, whose MESSAGE has the form "type^url". An EXTERNALURLS type is pushed
	// onto navigationStack and loaded from there, and any other type goes through
	// PerformRedirectionTask. The header is reset when the feature is missing, when MESSAGE is
	// empty, or when an exception escapes the inner try.
	public void loadF3FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			toggleWebViewState("onResume",webView);
			
			// Clears the secondary web view and hides the container so that only the main web view
			// shows the new feature.
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			// Refreshes CommApp.dvcAppFeatures, which is read right after.
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.F3 != null)
			{
				DAF f3Feature = CommApp.dvcAppFeatures.F3;
				actionHeader = f3Feature.Name;
				// dafName keeps the feature name even when VALUE overrides the shown title.
				dafName = actionHeader;
				headerTitle = actionHeader;
				
				if (f3Feature.VALUE != null && f3Feature.VALUE.length() > 0)
				{
					headerTitle = f3Feature.VALUE;
					actionHeader = f3Feature.VALUE;
				}
				// The label is saved before MESSAGE is checked, so it is stored even when the
				// no-data dialog follows.
				commApp.saveToPref("tab_f3_text", actionHeader);
				
				if (f3Feature.MESSAGE == null || f3Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					// The return still runs the finally block, so the header is reset after the
					// dialog is shown.
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					// The caret is a regex metacharacter, so it is escaped. Only token 0 (type)
					// and token 1 (URL) are read and later tokens are ignored. A MESSAGE with no
					// caret leaves actionUrl empty, which ends at the no-data dialog below.
					String[] values = f3Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						// The type match ignores case.
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							// Keys carry the level number so each depth has its own keys. With two
							// entries already on the stack, the new one is level 3 and uses keys
							// such as "l3siteUrl".
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Home");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForF3DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							// A type other than EXTERNALURLS becomes a query on the type. For
							// example, type "page" and URL "id=5" give "page?id=5".
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
	
	// Same flow as loadF3FromDaf for the F4 feature, saving its label under "tab_f4_text".
	public void loadF4FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.F4 != null)
			{
				DAF f4Feature = CommApp.dvcAppFeatures.F4;
				actionHeader = f4Feature.Name;
				dafName = actionHeader;
				headerTitle = actionHeader;
				
				if (f4Feature.VALUE != null && f4Feature.VALUE.length() > 0)
				{
					actionHeader = f4Feature.VALUE;
					headerTitle = actionHeader;
				}
				commApp.saveToPref("tab_f4_text", actionHeader);
				
				if (f4Feature.MESSAGE == null || f4Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = f4Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Home");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForF4DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
    
    // Opens the H2 feature from the header button. Unlike the tab loaders, it neither resets the
    // header first nor clears the web views.
    public void loadH2_DirectLink_FromHeaderButton()
    {
    	boolean actionShowDialog = false;
    	dafName = "";
		resetPendingState();
    	try
    	{
    		String urlType = "";
    		String actionHeader = "";
    		String actionUrl = "";
    		commApp.getDeviceAppFeatures(getActivityContext, false);
    		if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H2 != null)
    		{
    			DAF h2Feature = CommApp.dvcAppFeatures.H2;
    			
    			// A disabled H2 feature pushes nothing. Its MESSAGE becomes the dialog text if
    			// there is one, and the header is reset either way.
    			if (!h2Feature.FLAG)
    			{
    				actionShowDialog = true;
    				if (h2Feature.MESSAGE != null && h2Feature.MESSAGE.length() > 0)
    				{
    					showDialog(h2Feature.MESSAGE, true);
    				}
    				return;
    			}
    			
    			if (h2Feature.Name != null && h2Feature.Name.length() > 0)
    				dafName = h2Feature.Name;
    			
    			if (h2Feature.VALUE != null && h2Feature.VALUE.length() > 0)
    			{
    				actionHeader = h2Feature.VALUE;
    			}
    			
    			if (h2Feature.MESSAGE == null || h2Feature.MESSAGE.length() == 0)
    			{
    				actionShowDialog = true;
    				showDialog("No '" + actionHeader + "' data.", true);
    				return;
    			}
    			
    			String[] values = h2Feature.MESSAGE.split("\\^");
    			
    			if (values != null && values.length > 0)
    			{
    				for (int i=0; i< values.length; i++)
    				{
    					String tmp = values[i];
    					switch (i) 
    					{
    						case 0:
    							urlType = tmp;
    							break;
    						case 1:
    							actionUrl = tmp;
    							break;
    					}
    				}
    			}
    		}
    		else
    		{
    			// without H2 features an empty page is still opened, then the header is reset
				actionShowDialog = true;
    		}
    		
    		// failures here reset the header only when the features were missing
    		try
    		{
    			// Unlike the other loaders, H2 does not branch on the type. It always pushes an
    			// entry, passes the external flag through, and does not check that a URL token was
    			// found.
    			boolean isExternal = false;
    			if(urlType.toUpperCase().equals("EXTERNALURLS"))
    				isExternal = true;
    			
    			HashMap hashMap = new HashMap();
    			int level = navigationStack.size()+1;
				hashMap.put("level", level+"");
				hashMap.put("l"+level+"item-type",0);
				hashMap.put("l"+level+"imgUrl","");
				hashMap.put("l"+level+"back-title","Home");
				hashMap.put("l"+level+"header-title",actionHeader+"");
				hashMap.put("l"+level+"isExtUrl",isExternal);
				hashMap.put("l"+level+"siteUrl",actionUrl+"");
				hashMap.put("l"+level+"item-pos","");
				hashMap.put("l"+level+"isForInfoContent",false);
				hashMap.put("l"+level+"isH2FromDAF",true);
				navigationStack.add(hashMap);
				loadCurrentItem(false);
    		}
    		catch (Exception ex)
    		{
    		}
    	}
    	catch (Exception ex)
    	{
    		actionShowDialog = true;
    	}
    	finally
    	{
    		if (actionShowDialog)
    		{
    			resetHeaderView();
    		}
    	}
    }
    
	// Same flow as loadF3FromDaf for H3, except that the title comes only from VALUE and is not
	// saved to preferences.
	public void loadH3FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H3 != null)
			{
				DAF h3Feature = CommApp.dvcAppFeatures.H3;
				dafName = h3Feature.Name;
				
				// headerTitle changes only when VALUE is set. Otherwise it keeps the title from
				// the previous load, and the dialogs show an empty name.
				if (h3Feature.VALUE != null && h3Feature.VALUE.length() > 0)
				{
					headerTitle = h3Feature.VALUE;
					actionHeader = h3Feature.VALUE;
				}
				
				if (h3Feature.MESSAGE == null || h3Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = h3Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							// H3 and H4 entries use "Back" as the back title, where F3 and F4 use
							// "Home".
							hashMap.put("l"+level+"back-title","Back");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForH3DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
    
    // Same flow as loadH3FromDaf for the H4 feature.
    public void loadH4FromDaf()
	{
		resetHeaderView();
		boolean actionShowDialog = false;
		dafName = "";
		resetPendingState();
		
		try
		{
			String urlType = "";
			String actionHeader = "";
			String actionUrl = "";
			
			toggleWebViewState("onResume",webView);
			
			if (contentContainer != null)
			{
				if (secondaryWebView != null)
				{
					secondaryWebView.loadUrl("");
					toggleWebViewState("onResume",secondaryWebView);
				}
				contentContainer.removeAllViews();
				contentContainer.setVisibility(View.INVISIBLE);
			}
			
			webView.loadUrl("");
			
			commApp.getDeviceAppFeatures(getActivityContext, false);
			
			if (CommApp.dvcAppFeatures != null && CommApp.dvcAppFeatures.H4 != null)
			{
				DAF h4Feature = CommApp.dvcAppFeatures.H4;
				dafName = h4Feature.Name;
				
				if (h4Feature.VALUE != null && h4Feature.VALUE.length() > 0)
				{
					headerTitle = h4Feature.VALUE;
					actionHeader = h4Feature.VALUE;
				}
				
				if (h4Feature.MESSAGE == null || h4Feature.MESSAGE.length() == 0)
				{
					actionShowDialog = true;
					showDialog("No '" + actionHeader + "' data.", true);
					return;
				}
				
				// failures from here on leave the header as it is
				try
				{
					String[] values = h4Feature.MESSAGE.split("\\^");
					
					if (values != null && values.length > 0)
					{
						for (int i=0; i< values.length; i++)
						{
							String tmp = values[i];
							switch (i) 
							{
								case 0:
									urlType = tmp;
									break;
								case 1:
									actionUrl = tmp;
									break;
							}
						}
					}
					
					if (actionUrl == null || actionUrl.trim().length() == 0)
					{
						showDialog("No '" + actionHeader + "' data.", true);
					}
					else
					{
						if(urlType.toUpperCase().equals("EXTERNALURLS"))
						{
							HashMap hashMap = new HashMap();
							int level = navigationStack.size()+1;
							hashMap.put("level", level+"");
							hashMap.put("l"+level+"item-type",0);
							hashMap.put("l"+level+"imgUrl","");
							hashMap.put("l"+level+"back-title","Back");
							hashMap.put("l"+level+"header-title",headerTitle+"");
							hashMap.put("l"+level+"isExtUrl",true);
							hashMap.put("l"+level+"siteUrl",actionUrl+"");
							hashMap.put("l"+level+"item-pos","");
							hashMap.put("l"+level+"isForH4DAF",false);
							navigationStack.add(hashMap);
							loadCurrentItem(false);
						}
						else
						{
							if (actionUrl.length() > 0)
								actionUrl = urlType+"?"+actionUrl;
							webView.loadUrl("");
							new PerformRedirectionTask(actionUrl,false,true).execute();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				actionShowDialog = true;
				showDialog("No '" + actionHeader + "' data.", true);
			}
		} 
		catch (Exception ex) 
		{
			actionShowDialog= true;
		} 
		finally 
		{
			if (actionShowDialog)
			{
				resetHeaderView();
			}
		}	
	}
}

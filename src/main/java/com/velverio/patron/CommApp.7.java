package com.velverio.patron;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.common.activities.BaseActivity;
import com.common.activities.CommonListActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.GuestRegistration;
import com.common.activities.HomeActivity;
import com.common.activities.IAgreeActivity;
import com.common.activities.MemberRegistration;
import com.common.activities.PhotoGallery;
import com.common.ms.Nodes;
import com.game.classes.A2GData;
import com.krishna.fileloader.FileLoader;
import com.product.util.Constant;
import com.product.util.GPSTracker;
import com.velverio.database.DatabaseHelper;
import com.velverio.database.UIMsgStack;
import com.dratara.DRATARA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

import velverio.patron.common.R;

@SuppressLint("NewApi")
public class CommApp extends Application implements BeaconConsumer {
		
	public static TerminalParam     CommTermParam;	
	
	public static boolean    isProgressDlgShowing = false;
	
	public static boolean isProcessing = false;
	public static Activity monitoringActivity = null;    
    public static DeviceAppFeatures dvcAppFeatures = null;
    public static boolean isForAuthCodeHTMLScreen = false;
    public static boolean isNmcHtmlPageFromHome = false;
	final Context appContext = this;
	SharedPreferences preferences;
	String[] tokens;
	double latitude;
	double longitude;
	GPSTracker gpsTracker;
	//beacon
	String beaconRegionLabel= "BEACON REGION";
	public int m_SelectedItemType;
	public String m_Data1;
	String updateAvailableTitle = "Update Available";
	
	/**
	 * Implemented natively. Calling it before the native library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public native void createDirectoresOnLoad(String storageRoot, String sysId);
	
	public native void addorUpdateItem(int id,String itemCode,String itemName);
    
	/**
	 * Returns false when no activity is current. Otherwise the registration and agreement screens
	 * always qualify. Home, list, web view and gallery qualify only with isForAuthCodeHTMLScreen.
	 * The web view also qualifies with isNmcHtmlPageFromHome.
	 */
	boolean isOnAllowedScreen()
    {    	
    	return	BaseActivity.getActivityContext != null && 
    			(
    					BaseActivity.getActivityContext  == IAgreeActivity.getActivityContext 
    					|| BaseActivity.getActivityContext == GuestRegistration.getActivityContext 					
    					|| BaseActivity.getActivityContext == MemberRegistration.getActivityContext
    					|| (isForAuthCodeHTMLScreen && (BaseActivity.getActivityContext == HomeActivity.getActivityContext
    					|| BaseActivity.getActivityContext == CommonListActivity.getActivityContext
    					|| BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext
    					|| BaseActivity.getActivityContext == PhotoGallery.getActivityContext))
    					|| (isNmcHtmlPageFromHome && BaseActivity.getActivityContext == CommonWebViewActivity.getActivityContext)
    			);    					
    }
    
    /**
     * Falls back to getTerminlaParam when CommTermParam is not set. The system id is appended only
     * to a non-empty root, so a root of "/sdcard/rx/" with id "42" gives "/sdcard/rx/42/". Any
     * exception yields "".
     */
    public String getAppStorageRootPath()
    {    
    	String szStorageRoot = "";
    	
    	try {
    		TerminalParam TMInfo = (CommTermParam != null) ? CommTermParam : getTerminlaParam();
			TMInfo.ApplyTerminalParamNullCheck();
			
			szStorageRoot = ReplaceNullsWithEmpty(TMInfo.szStorageRoot);
			if (szStorageRoot.length() > 0)
			{
				szStorageRoot += this.getCurrAppSystemId() + "/";
			}
		} catch (Exception e) {
		}
        		
    	return ReplaceNullsWithEmpty(szStorageRoot);
    }
    
    /**
     * Returns null when any identifier fails to parse, so callers must check the result.
     */
    Region createRegion(String uuid, String major, String minor, String regionId)
    {
    	try {
    		Identifier uuidIdentifier = Identifier.parse(uuid);
    		Identifier majorIdentifier = Identifier.parse(major);
    		Identifier minorIdentifier = Identifier.parse(minor);
    		return new Region(regionId, uuidIdentifier, majorIdentifier, minorIdentifier);
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    /**
     * Uses only the first beacon in the collection. The UUID is upper-cased before the node lookup
     * and the database update, but major and minor are kept as reported.
     */
    @SuppressLint("NewApi")
	void handleBeaconsDetected(Collection<Beacon> beacons)
	{
		// only the first beacon of the collection is handled
		Iterator<Beacon> iterator = beacons.iterator();
		if(iterator.hasNext())
		{
			Beacon beacon = iterator.next();
			String uuid = beacon.getId1().toString().toUpperCase();
			String major = beacon.getId2().toString();
			String minor = beacon.getId3().toString();
			
			final Nodes node = Nodes.getNode(uuid, 
					                         major, 
					                         minor, 
					                         null
						              );
			
			if (null != node)
			{				
				boolean isToTrigger = false;
				// The split takes a regex, so the pipe is escaped. Each known token overwrites
				// isToTrigger, so after the loop it holds the result of the last token that
				// matched a keyword. Unknown tokens leave the previous value.
				String[] proximityonalvalues =   node.Proximity.split("\\|");
				
				
				for (int i = 0; i < proximityonalvalues.length; i++) 
				{
					//Triggerpoint will be 
					//IMMEDIATE, NEAR, FAR, UNKNOWN
					String proximityonali = ReplaceNullsWithEmpty(getProximityFromRSSI(beacon.getRssi(), node));
					
					//RSSI range will be
					//All, Any, Immediate, Near, Far, Unknown
					String strBeaconInfo = proximityonalvalues[i]!=null && proximityonalvalues[i].length() > 0 ? proximityonalvalues[i].toUpperCase(): "";
					if (strBeaconInfo.equals("ALL") || strBeaconInfo.equals("ANY"))
						isToTrigger = true; 
					else if (strBeaconInfo.equals("IMMEDIATE"))
						isToTrigger = proximityonali.toUpperCase().equals("IMMEDIATE");
					else if (strBeaconInfo.equals("NEAR"))
						isToTrigger = proximityonali.toUpperCase().equals("NEAR");					
					else if (strBeaconInfo.equals("FAR"))
						isToTrigger = proximityonali.toUpperCase().equals("FAR");
					else if (strBeaconInfo.equals("UNKNOWN"))
						isToTrigger = proximityonali.toUpperCase().equals("UNKNOWN");
						
					// A SWIPE node with an IMMEDIATE token shows the detected icon when in range
					// and the info icon otherwise. A LOCATION node always shows the detected icon.
					// Views are touched only through runOnUiThread, and nothing is shown while
					// monitoringActivity is null.
					if (node.Purpose!= null && node.Purpose.toUpperCase().equals("SWIPE") && strBeaconInfo.equals("IMMEDIATE") && isToTrigger)
					{
						if(CommApp.monitoringActivity!=null)
						{
							CommApp.monitoringActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									if(HomeActivity.getActivityContext!=null)
										HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.beacon_detected);
								}
							});
						}
						
					}
					else if (node.Purpose!= null && node.Purpose.toUpperCase().equals("SWIPE") && strBeaconInfo.equals("IMMEDIATE") && !isToTrigger)
					{
						if(CommApp.monitoringActivity!=null)
						{
							CommApp.monitoringActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									if(HomeActivity.getActivityContext!=null)
										HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.img_info);
								}
							});
						}
						
					}
					else if (node.Purpose!= null && node.Purpose.toUpperCase().equals("LOCATION"))
					{
						if(CommApp.monitoringActivity!=null)
						{
							CommApp.monitoringActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() 
								{
									if(HomeActivity.getActivityContext!=null)
									HomeActivity.getActivityContext.updateBeaconDetectedInfo(R.drawable.beacon_detected);
								}
							});
						}
						
					}
				}						
				// A node is recorded only when a token matched and the current screen accepts the
				// node.
				if (isToTrigger && BaseActivity.getActivityContext.isToHandleBeaconDetection_GUI(node))
				{	
					ContentValues values = new ContentValues();
					values.put("LastDetectedTime", GetCurrentDateTime());						
	                
	                String whereClause = "UUID = ? and Major = ? and Minor = ?";
	                String [] whereCondition = new String[]{ String.valueOf(uuid), String.valueOf(major),String.valueOf(minor)}; 
	                
	                DatabaseHelper helper = new DatabaseHelper(BaseActivity.getActivityContext); 
	                
	                // The LastDetectedTime update and the message-stack insert both happen only
	                // while monitoringActivity is set.
	                if(CommApp.monitoringActivity!=null)
	                {
		                helper.executeUpdateQuery("Nodes", values, whereClause, whereCondition);				
		        			
		                CommApp.monitoringActivity.runOnUiThread(new Runnable() {
		        		
							@Override
							public void run() 
							{
								ContentValues m_ContentValue = null;
								
								m_ContentValue  = prepareUIMsgStackInsertData(node);				
				        
								// Open popups are dismissed before the new message is stacked. The
								// popup source is passed with a "b" prefix.
								DismissAlertPopups("");
		        	            
								DismissDialogPopups("b" + m_ContentValue.getAsString("PopupSource"));
								
								UIMsgStack.InsertUIMsgStack(m_ContentValue);
								
								if(!isProcessing)
								{
									boolean isDialogShowing = isProgressDlgShowing;
								}								
							}
						});
	                }
	                else if(node.Purpose!=null && node.Purpose.toUpperCase().equals("SWIPE"))
	                {
	                	//do nothing
	                }
				}
			}
        }
	}
    
	/**
	 * The static reference is cleared so a finished list activity is not finished again.
	 */
	public void finishList()
	{
		if(CommonListActivity.getActivityContext!=null)
		{
			CommonListActivity.getActivityContext.finish();
			CommonListActivity.getActivityContext = null;
		}
	}

	public void deleteMyOffersContent()
	{
		try {
			
	        // The offers directory is named "<current system id>_MYOFFERS" under the files
	        // directory. Failures are ignored.
	        String MyOffers = getCurrAppSystemId() + "_" + "MYOFFERS";
	        
	        // Stored locally in phone
	        File filenew = new File(this.getFilesDir() + File.separator + MyOffers);
	        if(filenew.exists())
	        {
	        	deleteRecursive(filenew);
	        }
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Uses the activity's cache directory when one is given, otherwise the application's. Any
	 * exception skips the PDFFiles cleanup that follows.
	 */
	public void deleteCache(Activity context) {
	    try {
	        File dir = null;
	        
	        if(context==null)
	        	dir = getCacheDir();
	        else
	        	dir = context.getCacheDir();
	        
	        if(dir!= null)
	        	deleteRecursive(dir);

	        FileLoader.deleteWith(BaseActivity.getActivityContext).fromDirectory("PDFFiles", 1).deleteAllFiles();
	    }
	    catch(Exception e) { }
	}
	
	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. Entries named
	 * files, cache or databases are kept while their contents are removed. This lets deleteCache
	 * empty the cache directory without removing it.
	 */
	public void deleteRecursive(File fileOrDirectory) {

	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    if(!fileOrDirectory.getName().equals("files") && !fileOrDirectory.getName().equals("cache") && !fileOrDirectory.getName().equals("databases"))
	    	fileOrDirectory.delete();
	}
	
	/**
	 * Only the first App2GameData entry is used. Returns true without launching anything when the
	 * game id, package name or store URL is blank. If the package has no launch intent, or the
	 * launch throws ActivityNotFoundException, the store URL is opened and false is returned.
	 */
	public boolean checkForAppLaunch(String encToken,A2GData _appLayout, Activity pActivityContext)
	{
		String szGameID = "",szGamePkgName ="", szGameURL ="" ;

		boolean isAppLaunched = false;
		if(_appLayout!=null && _appLayout.App2GameData[0]!=null)
		{
			szGameID = _appLayout.App2GameData[0].gameID;			
			szGamePkgName = _appLayout.App2GameData[0].gameAndroidPackageName;			
			szGameURL = _appLayout.App2GameData[0].gameAndroidPlayStoreURL;		
		}
		
		if(szGameID.trim().length()==0 || szGamePkgName.trim().length()==0 || szGameURL.trim().length()==0)
		{								
			isAppLaunched = true;	
		}
		else
		{												
			Intent intent = pActivityContext.getPackageManager().getLaunchIntentForPackage(szGamePkgName);

			if (intent != null)
			{
				String text = null;
				try {
					// The launch intent is reused as ACTION_SEND. It carries an HMAC-SHA256 value
					// computed from encToken and the device serial as both subject and text.
					text = DRATARA.EncodeHMACSHA256(encToken, getSerialNoFromPreferenceOrOS());
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");	
					intent.putExtra(Intent.EXTRA_SUBJECT,text);
					intent.putExtra(Intent.EXTRA_TEXT,text);

					// NEW_TASK lets the game start in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pActivityContext.startActivity(intent);
					isAppLaunched = true;
					
					try 
					{
						//delete game attendance info.
						DatabaseHelper helper = new DatabaseHelper(pActivityContext);
						
						// AttendanceGameInfo is cleared only when that column exists, so a schema
						// without it is left alone.
						if(helper.checkColumnExists("AttendanceGameInfo", "SystemInfo"))
						{
							ContentValues _ContentValue = new ContentValues();
							
							_ContentValue.put("AttendanceGameInfo", "");
							
							helper.update("SystemInfo", _ContentValue);
						}
						
					} catch (ActivityNotFoundException e) {
						
					}
				} 
				catch (ActivityNotFoundException e)
				{


				}
			} 		

			if (!isAppLaunched)
			{
				OpenInPlayStore(szGameURL, pActivityContext);
			}	
		}

		return isAppLaunched;
	}

	/**
	 * Reloads the feature records on every call and replaces the shared dvcAppFeatures. Returns
	 * false when there is no Beacon feature.
	 */
	public boolean checkBeaconDAF()
	{
		boolean isAllowed = false;
		
		dvcAppFeatures = DeviceAppFeatures.GetDeviceAppFeatures(SystemInfo.getDeviceAppFeaturesRecords());
		
        if(dvcAppFeatures!=null && dvcAppFeatures.Beacon!=null)
        {
	        isAllowed = dvcAppFeatures.Beacon.FLAG;	
        }
			
		return isAllowed;
	}

	/**
	 * MESSAGE holds records separated by "^" with fields separated by "|". The result comes from
	 * the second field of the last record that has one. Because split drops trailing empty fields,
	 * "a|x^b" gives true and "a|x^b||c" gives false.
	 */
	public boolean checkWheelMenuDAF()
	{
		boolean hasV2  = false;
		
		getDeviceAppFeatures(BaseActivity.getActivityContext, false);
		
		if(dvcAppFeatures!=null && dvcAppFeatures.RXWheelMenu!=null)
		{
			if(dvcAppFeatures.RXWheelMenu.MESSAGE!=null && dvcAppFeatures.RXWheelMenu.MESSAGE.length()>0)
			{
				String[] _combinedData = dvcAppFeatures.RXWheelMenu.MESSAGE.split("\\^");
		        if(_combinedData.length>0)
		        {
		            for(int i =0;i<_combinedData.length;i++)
		            {
		            	 String[] _data = _combinedData[i].split("\\|");
		            	 if(_data.length>0)
			             {
		                	 for(int j =0;j<_data.length;j++)
			                 {
		                		 if(j==1)
		                		 {
		                			 hasV2 = _data[j].length()>0;
		                		 }
			                 }
			             }
		            }
		        }
			}
		}
		
		return hasV2;
	}
	/**
	 * Reads the whole response as text and puts "\n" before every line, so the written file starts
	 * with a newline and uses "\n" line endings. The return value reflects only the download. A
	 * failed write is caught and still returns true.
	 */
	boolean downloadFile(String fileURL, File localFile) {
        String result = "";
        boolean isSuccess = false;
        try {

            //create the new connection
            URL url = new URL(fileURL);

            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                result += "\n";
                result += inputLine;
            }

            in.close();

            isSuccess = true;
        } catch (MalformedURLException e) {
            e.toString();
        } catch (FileNotFoundException e) {
            e.toString();
        } catch (IOException e) {
            e.toString();
        }

        if (isSuccess) {
            try {
                //we assume its the path we want to write to
                FileOutputStream os = new FileOutputStream(localFile);
                //write to the file
                os.write(result.getBytes());
                //close it to keep android happy!
                os.close();
            } catch (Exception e) {
                e.toString();
            }
        }

        return isSuccess;
	}
	/**
	 * Files are saved under files/CONTACTS, and the download URL is the storage root plus HtmlUrl.
	 * Only missing files are fetched, so an existing file is never refreshed. After the first
	 * failed download, isSuccess stays false and the remaining items are skipped.
	 */
	public void doInBackground() {

        String url = "";

        File CONTACTS = new File(this.getFilesDir() +
                File.separator + "CONTACTS");
        // create new folder
        CONTACTS.mkdir();


        if (Constant.wheelMenuList != null && Constant.wheelMenuList.size() > 0 ) {

            if (Constant.wheelMenuList.size() > 0) {
            	
            	boolean isSuccess = true;
            	
                for (int i = 0; i < Constant.wheelMenuList.size(); i++) {
                    url = Constant.wheelMenuList.get(i).HtmlUrl;
                    url = getAppStorageRootPath() + url;
                    
                    String FileName = Constant.wheelMenuList.get(i).FileName;
                    
                    // create the new file
                    File file = new File(CONTACTS, FileName);
                    if(isSuccess)
                    {
	                    if(!file.exists()) {
	                    	if(url!=null && url.length()>0)
	                    	{
	                    		isSuccess = downloadFile(url, file);
	                    	}
	                    }
                    }
                    
                }

            }
        }

    }

	public String eFoodiesUrl()
	{
		return getAppStorageRootPath() + "Templates/eFoodies.png";
	}
	
	public String getAppFilesDir()
    {
        return this.getFilesDir().getAbsolutePath();
    }
	
	public String deviceModel() {
		return android.os.Build.MODEL;
	}
	/**
	 * This builds a positional pipe-delimited record. Counting from zero, min is field 3, max is
	 * field 4, purpose is field 11, applicableDay is field 22 and applicableTime is field 30.
	 * Adding or removing a pipe shifts every later field. A null argument is written as the text
	 * "null".
	 */
	public String frame713ProtocolData(String min, String max,String purpose, String applicableDay, String applicableTime)
	{
		String protocolData="";
    	protocolData = "|||"+min+"|"+max+"|||||||"+purpose+"|||||||||||"+applicableDay+"||||||||"+applicableTime;
		return protocolData;		
	}
	
	/**
	 * The server description is used unless it is null, empty, or a generic text starting with
	 * "unknown" and ending with "response" or "response.". In those cases the fixed English text
	 * is returned. The other message helpers below follow the same rule.
	 */
	public String _1221ErrorCode() {
		
		String message_1221 = GetErrorCodeDescription("1221");
		
		if(message_1221 == null || message_1221.length() == 0 || (message_1221.toLowerCase().startsWith("unknown") && (message_1221.toLowerCase().endsWith("response") || message_1221.toLowerCase().endsWith("response."))) )
		{
			message_1221 = "No Notification";
		}
		return message_1221;
	}
	public String _1220ErrorCodeMessage() {
		String message_1220 = GetErrorCodeDescription("1220");
		if(message_1220 == null || message_1220.length() == 0 || (message_1220.toLowerCase().startsWith("unknown") && (message_1220.toLowerCase().endsWith("response") || message_1220.toLowerCase().endsWith("response."))) )
		{
			message_1220 = "No available offers for this location.";
			
		}
		return message_1220;
	}
	public String _1222ErrorCode() {
		
		String message_1222 = GetErrorCodeDescription("1222");
		
		if(message_1222 == null || message_1222.length() == 0 || (message_1222.toLowerCase().startsWith("unknown") && (message_1222.toLowerCase().endsWith("response") || message_1222.toLowerCase().endsWith("response."))) )
		{
			message_1222 = "Sorry. We found some error while retrieving contact details.";
		}
		return message_1222;
	}
	public String get100ErrorCodeMessage()
	{
		String message_100 = GetErrorCodeDescription("100");
		
		if(message_100 == null || message_100.length() == 0 || (message_100.toLowerCase().startsWith("unknown") && (message_100.toLowerCase().endsWith("response") || message_100.toLowerCase().endsWith("response."))) )
		{
			message_100 = "A network connection cannot be established. You will be re-connected automatically when possible";
		}
		
		return message_100;
	}

    /**
     * Builds "package,class|orgCode|card|first|last||RXMEMBER|deviceId|branch||logo path|version".
     * Missing member or package data leaves empty fields, so the positions stay stable.
     */
    String buildSystemInfoString(Activity context, String branch)
    {
        String pckName = "";
        String clsName = "";
        String orgCode = "";
        String uName = "";
        String mName = "";
        String cardNo = "";
        String dvcID = "";
        String imgStore = "";
        String appVer = "";
      
        
        PackageInfo localPackageInfo = getAppPackageInfo(context);
        if (localPackageInfo != null)
        {
            pckName = localPackageInfo.packageName;
        }

        clsName = context.getComponentName().getClassName();

        pckName = pckName + "," + clsName;

        if(branch !=null && branch.length() > 0)
        	branch = ReplaceNullsWithEmpty(branch);
        else
        	branch = "";

        orgCode = this.getAppSystemId();
        
        MemberInfo m = this.getMemberInfo();
        if (m != null)
        {
            m.ApplyMemberInfoNullCheck();
            cardNo = m.szAccountID;
            uName = m.szFirstName;
            mName = m.szLastName;
        }
        
        
        dvcID = getSerialNoFromPreferenceOrOS(); 
        
        cardNo = ReplaceNullsWithEmpty(cardNo);
        uName = ReplaceNullsWithEmpty(uName);
        mName = ReplaceNullsWithEmpty(mName);
        
        imgStore = this.getAppStorageRootPath() + "settings/clublogo.png";
        
        if(localPackageInfo != null)
        	appVer = getResources().getString(R.string.app_name) + " " + localPackageInfo.versionCode + "." + localPackageInfo.versionName;
        
        String userData = pckName + "|" + orgCode + "|" + cardNo + "|" + uName + "|" + mName + "||RXMEMBER|" + dvcID + "|" + branch + "||" + imgStore + "|" + appVer;

        return userData;
    }
    
    public void emptyPreference()
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor prefEditor = preferences.edit(); 
    	
    	saveToPref("scrollinLayout", "");
		saveToPref("staticLayout", "");
		saveToPref("nonEppLayout", "");
		saveToPref("sysName", "");
		saveToPref("mobkey", "");
    	saveToPref("moburl", "");	
		
		prefEditor.commit();
    }
    
    public void getAppLayout(String sysId, SharedPreferences.Editor prefEditor)
    {
    	String systemId = sysId == null ? "" : sysId;
    	
    	// Masking with 0xffffff drops the alpha byte, so 0xFF336699 is saved as "#336699". This
    	// needs a current activity.
    	saveToPref("color", String.format("#%06X", 0xffffff & BaseActivity.getActivityContext.getResources().getColor(R.color.pull_down)));
    	saveToPref("sysId", systemId);
    	saveToPref("eppLayout", "");
    	saveToPref("nonEppLayout", "");
    	saveToPref("scrollinLayout", "1");
    	saveToPref("staticLayout", "");
    }
    
    public void errorCodes(Context context)
    {
    }
    
    /**
     * getDefaultAdapter returns null on devices without Bluetooth.
     */
    public void disableBluetooth()
    {
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(mBluetoothAdapter != null )
    	{
    		mBluetoothAdapter.disable();
    	}
    }
    public void enableBluetooth()
    {
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	if(mBluetoothAdapter != null )
    	{
    		mBluetoothAdapter.enable();
    	}
    }
    /**
     * Looks up the code that is passed in, which is not fixed to 201.
     */
    public String get201ErrorCodeMessage(String errorCode) {
		String message_201 = GetErrorCodeDescription(errorCode);
		
		if(message_201 == null || message_201.length() == 0 || (message_201.toLowerCase().startsWith("unknown") && (message_201.toLowerCase().endsWith("response") || message_201.toLowerCase().endsWith("response."))) )
		{
			message_201 = "Please register to access a range of instant discounts and benefits";
		}
		
		return message_201;
	}
	
	public String get1217ErrorCodeMessage() {
        String message_1217 = GetErrorCodeDescription("1217");

		if(message_1217 == null || message_1217.length() == 0 || (message_1217.toLowerCase().startsWith("unknown") && (message_1217.toLowerCase().endsWith("response") || message_1217.toLowerCase().endsWith("response."))) )
		{
			message_1217 = "Points required to reach next level";
		}
		
		return message_1217;
	}
	
	public String get245ErrorCodeMessage() {
		String message_245 = GetErrorCodeDescription("245");

		if(message_245 == null || message_245.length() == 0 || (message_245.toLowerCase().startsWith("unknown") && (message_245.toLowerCase().endsWith("response") || message_245.toLowerCase().endsWith("response."))) )
		{
			message_245 = "No Claimed Offers";
		}

		return message_245;
	}

	public String get211ErrorCodeMessage(String errorCode) {
		String message_211 = GetErrorCodeDescription(errorCode);
		
		if(message_211 == null || message_211.length() == 0 || (message_211.toLowerCase().startsWith("unknown") && (message_211.toLowerCase().endsWith("response") || message_211.toLowerCase().endsWith("response."))) )
		{
			message_211 = "No 'Contact Us' data.";
		}
		
		return message_211;
	}
	public String get212ErrorCodeMessage(String errorCode) {
		String message_212 = GetErrorCodeDescription(errorCode);
		
		if(message_212 == null || message_212.length() == 0 || (message_212.toLowerCase().startsWith("unknown") && (message_212.toLowerCase().endsWith("response") || message_212.toLowerCase().endsWith("response."))) )
		{
			message_212 = "No 'TermsAndConditions' data.";
		}
		
		return message_212;
	}
	public String get239ErrorCodeMessage(String errorCode) {
		String message_239 = GetErrorCodeDescription(errorCode);
		
		if(message_239 == null || message_239.length() == 0 || (message_239.toLowerCase().startsWith("unknown") && (message_239.toLowerCase().endsWith("response") || message_239.toLowerCase().endsWith("response."))) )
		{
			message_239 = "App Data updated successfully.";
		}
		
		return message_239;
	}
	public String get1211ErrorCodeMessage(String errorCode, String cardname) {
		String message_1211 = GetErrorCodeDescription(errorCode);
		
		if(message_1211 == null || message_1211.length() == 0 || (message_1211.toLowerCase().startsWith("unknown") && (message_1211.toLowerCase().endsWith("response") || message_1211.toLowerCase().endsWith("response."))))
		{
			message_1211 = "Failed to retrieve "+ cardname +" Preview data.";
		}
		
		return message_1211;
	}

	boolean isFooterKeyCode(int code)
	{
		
		boolean isFooterItemSelected = false;

		// For code 243 the switch below overwrites this result, so only m_SelectedItemType 88
		// decides. m_Data1 must still be non-null whenever code is 243.
		if((code == 243) && m_Data1.equals("2"))
		{
			isFooterItemSelected = true;
		}
		boolean isRightAllowed = (m_SelectedItemType == 88) ? true : false;
		boolean isDirectionKey = false;
		
		// key codes that always count as footer keys
		switch (code) {
		case 18:
		case 19:
		case 38:
		case 40:
		case 23:
		case 36:
		case 49:
			isDirectionKey = true;
			break;
		case 243:
			isFooterItemSelected = isRightAllowed ? true :false;
			break;
		default:
			break;
		}
		
		boolean isFooterSupporBiker = Constant.isAppSupportFooterItemsForMainAndSubSystems(getAppSystemId());
		// When the system does not support footer items, only the listed key codes count.
		return isFooterSupporBiker ? (isDirectionKey || isFooterItemSelected) : isDirectionKey;
	}
}

/*
 * Shows the barcode scanner and, when a redemption code was passed in and both redemption features
 * are on, also draws that code as a QR image for another device to read. onCreate reads the launch
 * extras and picks one of three layouts. It then hands the scanner view to a CaptureManager kept
 * on the static base activity context, so the lifecycle methods, the back key and the close
 * buttons all reach the same capture through that reference. setQRImage builds the QR text from
 * the feature message, the code and the venue ID.
 */
package com.common.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.velverio.patron.CommApp;
import com.velverio.patron.DAF;

import java.util.Hashtable;
import java.util.Map;

import velverio.patron.common.R;

public class ScannerActivity extends BaseActivity{
    private DecoratedBarcodeView barcodeScannerView;
    /**
     * Set to this instance in onCreate only after the restore check, so an instance that takes the
     * restart path never publishes itself here.
     */
    public static ScannerActivity scannerActivityContext;
    CommApp commApp;
    /**
     * The redemption code from the rxsmartcode extra; it starts empty, so
     * checkForRXSmartPrintWithQRCode returns false until onCreate copies the extra in.
     */
    String rxSmartCode = "";
    /**
     * Venue ID from the venueid extra; setQRImage swaps it into the QR URL in place of the app's
     * system ID or its first sub-system ID.
     */
    String venueId = "";
    private ViewfinderView zxing_viewfinder_view;
    private TextView tv_redeemText;
    private ImageView imageView_QRCode;
    private ImageView imageView_ScanClose;
    private Window window;

    /**
     * Decides QR mode from the field, not the extra: true only when the stored code is non-empty
     * and both features report enabled; for example, a code with redemption on but the code
     * feature off gives false and the text-only layout.
     */
    public boolean checkForRXSmartPrintWithQRCode() {
        boolean isRXSmartCodeAvailable = false;
        if (rxSmartCode != null && rxSmartCode.length() > 0 && CommApp.isRXSmartCodeEnabled() && CommApp.isRXSmartRedemptionEnabled()) {
            isRXSmartCodeAvailable = true;
        }
        return isRXSmartCodeAvailable;
    }

    @Override
    public void onBackPressed() {
        // Back is recorded with the same two flags as the close buttons, so code reading them
        // cannot tell back from a close tap.
        CommApp.isInScanScreen = false;
        CommApp.isViaScannerCloseButton = true;
        // Brightness is reset here only outside QR mode; the QR layout's close button resets it in
        // its own listener.
        if (!checkForRXSmartPrintWithQRCode()) {
            resetDeviceBrightness();
        }

        // The capture belongs to the base activity context, not to this screen, so it is destroyed
        // through that reference before finishing.
        if (BaseActivity.getActivityContext.capture != null) {
            BaseActivity.getActivityContext.capture.onDestroy();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commApp = (CommApp)getApplication();
        Bundle bundle = null;
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // Each extra falls back to a default when absent: false for isNewItem, empty strings for
        // the text extras and -1 for the item type.
        boolean bIsPresentingNewItem = false;
        if(bundle != null)
        {
            if(bundle.containsKey("isNewItem"))
                bIsPresentingNewItem = bundle.getBoolean("isNewItem",false);
        }
        boolean hasTitle = getIntent().hasExtra("itemtitle");
        String strTitle = "";
        if(hasTitle)
            strTitle = getIntent().getStringExtra("itemtitle");

        boolean hasImageURL = getIntent().hasExtra("imageurl");

        String strImageURL = "";
        if(hasImageURL)
            strImageURL = getIntent().getStringExtra("imageurl");


        boolean hasItemType = getIntent().hasExtra("itemtype");
        int itemType = -1;
        if(hasItemType)
            itemType = getIntent().getIntExtra("itemtype", -1);
        boolean hasRXSmartCode = getIntent().hasExtra("rxsmartcode");
        String rxSmartcode = "";

        if(hasRXSmartCode)
            rxSmartcode = getIntent().getStringExtra("rxsmartcode");

        boolean hasVenueId = getIntent().hasExtra("venueid");
        String strVenueId = "";

        if(hasVenueId)
            strVenueId = getIntent().getStringExtra("venueid");

        // Restored after the process was killed: restart the app from its splash screen
        if (savedInstanceState != null) {
            packageInfo = CommApp.getAppPackageInfo(this);
            // Stops the running beacon manager and clears the shared reference before the app is
            // restarted; the commApp null check only guards the stop call.
            if (CommApp.beaconManager != null) {
                if (commApp != null)
                    commApp.stopiBeaconManager();
                CommApp.beaconManager = null;
            }
            monitoringTimerProcessFlag = false;

            commApp.saveToPref("PromptForBT", "1");
            String packageName = packageInfo.packageName;
            // The restart is attempted only when the package has a launch intent, and an
            // ActivityNotFoundException from the splash component is caught and ignored.
            if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                try {
                    Intent activityIntent = new Intent();
                    ComponentName cn = new ComponentName(packageName, "com.common.activity.SplashActivity");
                    activityIntent.setComponent(cn);
                    activityIntent.setAction(Intent.ACTION_MAIN);
                    activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    activityIntent.putExtra("FromAppRestart", "1");
                    // setIntent(null) clears what getIntent returns for this instance; CLEAR_TASK
                    // with NEW_TASK removes every activity of the task so the splash opens a fresh
                    // one.
                    setIntent(null);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(activityIntent);
                    finish();
                } catch (ActivityNotFoundException ex) {
                }
            }
            // Returning here skips the layout, the flags and the capture setup below.
            return;
        }

        scannerActivityContext = this;
        CommApp.isInScanScreen = true;
        CommApp.isInScanScreenToSaveUpdate = true;
        // Must happen before checkForRXSmartPrintWithQRCode below, which reads this field and not
        // the local copy.
        rxSmartCode = rxSmartcode;
        venueId = strVenueId;
        boolean isRXSmartCodeAvailable = false, isRXSmartCodeEnabled = false, isRXSmartRedemptionEnabled = false;
        if (rxSmartcode != null && rxSmartcode.length() > 0) {
            isRXSmartCodeAvailable = true;
        }
        isRXSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
        isRXSmartRedemptionEnabled = CommApp.isRXSmartRedemptionEnabled();
        // QR plus scanner when the code is present and both features are on; scanner with redeem
        // text when redemption is on for a present code but the code feature is off; plain scanner
        // otherwise.
        if(checkForRXSmartPrintWithQRCode()){
            setContentView(R.layout.activity_scanner_withqr);
            barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
            tv_redeemText = (TextView)findViewById(R.id.textview_Redeem);
            imageView_QRCode = (ImageView)findViewById(R.id.imageview_qrcode);
            imageView_ScanClose = (ImageView)findViewById(R.id.imageview_ScanClose);
            qrLogoView = (ImageView)findViewById(R.id.imgvQrLogoScan);
            qrScanFrame = (FrameLayout)findViewById(R.id.flQrScan);
            qrLogoFrame = (FrameLayout)findViewById(R.id.flQrLogoScan);
            zxing_viewfinder_view = (ViewfinderView)findViewById(R.id.zxing_viewfinder_view);
            barcodeScannerView.getViewFinder().setVisibility(View.INVISIBLE);
            if (imageView_ScanClose != null) {
                imageView_ScanClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommApp.isInScanScreen = false;
                        CommApp.isViaScannerCloseButton = true;
                        // This close path undoes the brightness raised a few lines below.
                        resetDeviceBrightness();
                        if (getActivityContext.capture != null) {
                            getActivityContext.capture.onDestroy();
                        }
                        finish();
                    }
                });
            }

            // setQRImage writes into tv_redeemText and imageView_QRCode, so it must run after the
            // findViewById calls above.
            setQRImage(rxSmartcode);
            commApp.saveToPref("ON","1");
            // Brightness is raised two ways: through the base activity's helper at 255 and for
            // this window at 1F, the maximum, with the screen also kept on.
            BaseActivity.getActivityContext.changeScreenBrightness(BaseActivity.getActivityContext,255);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = 1F;
            getWindow().setAttributes(layout);
        }
        else if (isRXSmartRedemptionEnabled && isRXSmartCodeAvailable) {
            setContentView(R.layout.activity_scanner_withoutqr);
            barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
            tv_redeemText = (TextView)findViewById(R.id.textview_Redeem);
            imageView_QRCode = (ImageView)findViewById(R.id.imageview_qrcode);
            imageView_ScanClose = (ImageView)findViewById(R.id.imageview_ScanClose);
            zxing_viewfinder_view = (ViewfinderView)findViewById(R.id.zxing_viewfinder_view);
            barcodeScannerView.getViewFinder().setVisibility(View.INVISIBLE);
            if (imageView_ScanClose != null) {
                imageView_ScanClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This layout never raised the brightness, so its close button leaves it
                        // alone.
                        CommApp.isInScanScreen = false;
                        CommApp.isViaScannerCloseButton = true;
                        if (getActivityContext.capture != null) {
                            getActivityContext.capture.onDestroy();
                        }
                        finish();
                    }
                });
            }
            // The redeem text is the second '^' field of the feature message: "A^Scan here^C"
            // shows "Scan here", while "A" alone leaves that field empty and shows "Please scan to
            // redeem". With no feature object the text is set to an empty string.
            DAF apprftre = CommApp.dvcAppFeatures.RXSmartCode;
            String gtrdmmsgo = "";
            if (apprftre != null)
            {
                if(apprftre != null)
                {
                    if(apprftre.MESSAGE != null)
                    {
                        gtrdmmsgo = gtrdmmsgo + apprftre.MESSAGE;
                    }
                }
                String strtrdm2 = "";
                String strsplittrdmresponseo[];
                // A limit of 3 keeps any further '^' inside the third field, so "A^B^C^D" gives A,
                // B and C^D.
                strsplittrdmresponseo = gtrdmmsgo.split("\\^",3);
                if (strsplittrdmresponseo.length > 0)
                {
                    for (int ivr=0 ; ivr<strsplittrdmresponseo.length; ivr++ ) {
                        String strtrdmvaue = "";
                        switch (ivr) {
                            case 1: {
                                strtrdmvaue = CommApp.getValidatedData(strsplittrdmresponseo,ivr );
                                strtrdmvaue = CommApp.ReplaceNullsWithEmpty(strtrdmvaue);
                                strtrdm2 = strtrdmvaue;
                                break;
                            }
                        }
                    }
                    if (strtrdm2.length() == 0)
                    {
                        strtrdm2 = "Please scan to redeem";
                    }
                    gtrdmmsgo = strtrdm2;
                }
                else
                {
                    gtrdmmsgo = "Please scan to redeem";
                }
            }
            tv_redeemText.setText(gtrdmmsgo);

        }
        else {
            setContentView(R.layout.activity_scanner_withoutqr);
            barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
        }
        // Storing the capture on the base context lets onPause, onResume, onSaveInstanceState and
        // the close paths find it; when that context is null no capture is created.
        if (getActivityContext != null) {
            getActivityContext.capture = new CaptureManager(getActivityContext, barcodeScannerView);
            // initializeFromIntent takes scan options from the launch intent and saved state, then
            // decode() starts reading barcodes from the camera.
            getActivityContext.capture.initializeFromIntent(getIntent(), savedInstanceState);
            getActivityContext.capture.decode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes, such as its torch and camera keys, stop there; any other
        // key goes to the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set again in onResume, so CommApp's current activity follows the screen
        // in the foreground.
        commApp.setCurrentActivity(null);
        if (getActivityContext.capture != null) {
            getActivityContext.capture.onPause();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(commApp!= null)
            commApp.restartBeaconUponLocEnable();

        commApp.setCurrentActivity(this);
        CommApp.loadCommAppJNILib();
        // Resumes the camera capture that onPause paused, using the one created in onCreate.
        getActivityContext.capture.onResume();
        int iRxSmartCodeLength = 0;
        if (rxSmartCode != null)
            iRxSmartCodeLength = rxSmartCode.length();
        boolean isRXSmartCodeAvailable = false, isRXSmartCodeEnabled = false, isRXSmartRedemptionEnabled = false;
        isRXSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
        isRXSmartRedemptionEnabled = CommApp.isRXSmartRedemptionEnabled();
        // In QR mode full brightness is applied again on every resume, not just in onCreate.
        if(checkForRXSmartPrintWithQRCode()){
            commApp.saveToPref("ON","1");
            BaseActivity.getActivityContext.changeScreenBrightness(BaseActivity.getActivityContext,255);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture's state goes into the same bundle whose presence later makes onCreate take
        // the restart path.
        getActivityContext.capture.onSaveInstanceState(outState);
    }

    /**
     * Builds the QR text as base URL plus the given code, sets the redeem text and draws the code
     * at 1000 by 1000 pixels.
     */
    public void setQRImage(String providedQRString) {
        String gsysid = "", gtrdmmsg = "", gtrdmval2to255 = "", gqrstrval = "", gitemid="";
        // The first sub-system ID, used below when the venue ID is still absent from the final
        // URL.
        gsysid = commApp.getAppSubSystemId1();
        boolean isRXSmartCodeEnabled = CommApp.isRXSmartCodeEnabled();
        // With the code feature off the message stays empty, the split gives one empty field, and
        // the length check below leaves the text and image untouched.
        if (isRXSmartCodeEnabled)
        {
            DAF apprftre = CommApp.dvcAppFeatures.RXSmartCode;
            if (apprftre != null)
            {
                if(apprftre.MESSAGE != null)
                    gtrdmmsg = gtrdmmsg + apprftre.MESSAGE;
            }
        }
        String strsplittrdmresponseo[];
        // Field 0 is the base URL and field 1 the redeem text; the loop copies only those two and
        // ignores the third.
        strsplittrdmresponseo = gtrdmmsg.split("\\^",3);
        String strtrdm1 = "", strtrdm2 = "";
        if (strsplittrdmresponseo.length > 0)
        {
            for (int ivr=0 ; ivr< strsplittrdmresponseo.length; ivr++ ) {
                String strtrdmvaue = "";
                switch (ivr) {
                    case 0: {
                        strtrdmvaue = CommApp.getValidatedData(strsplittrdmresponseo,ivr );
                        strtrdmvaue = CommApp.ReplaceNullsWithEmpty(strtrdmvaue);
                        strtrdm1 = strtrdmvaue;
                        break;
                    }
                    case 1:{
                        strtrdmvaue = CommApp.getValidatedData(strsplittrdmresponseo,ivr );
                        strtrdmvaue = CommApp.ReplaceNullsWithEmpty(strtrdmvaue);
                        strtrdm2 = strtrdmvaue;
                        break;}
                    default:break;
                }
            }
            if (strtrdm2.length() == 0)
                strtrdm2 = "Please scan to redeem";
            gtrdmval2to255 = strtrdm2;
            gitemid = strtrdm1;
        }
        else
        {
            gitemid = "";
            gtrdmval2to255 = "Please scan to redeem";
        }
        gqrstrval = providedQRString;

        // Nothing is shown unless both the feature message and the given code are non-empty.
        if  ((gtrdmmsg.length() > 0)&&(gqrstrval.length() > 0))
        {
            tv_redeemText.setText(gtrdmval2to255);
            String baseURL = strtrdm1;
            if (baseURL != null && baseURL.length() > 0) {
                if(!baseURL.startsWith("http://") && !baseURL.startsWith("https://"))
                {
                    baseURL = "http://" + baseURL;
                }

                String gitemsystemid = "";
                if (commApp != null) {
                    gitemsystemid = commApp.getAppSystemId();
                }
                boolean isURLTagsMatching = gitemsystemid.equals(venueId);

                if(baseURL.contains(gitemsystemid) && isURLTagsMatching == false)
                {
                    baseURL = baseURL.replace(gitemsystemid, venueId);
                }

                if(baseURL.endsWith("/"))
                    gqrstrval = baseURL + gqrstrval;
                else
                    gqrstrval = baseURL + "/" + gqrstrval;

                if(gqrstrval.length() > 0)
                {
                    // The venue check ignores case; if the venue ID is still absent, every
                    // occurrence of the first sub-system ID is replaced by it.
                    boolean isURLContainSubSysTag = gqrstrval.toUpperCase().contains(venueId.toUpperCase());
                    if(isURLContainSubSysTag == false)
                    {
                        gqrstrval = gqrstrval.replace(gsysid,venueId);
                    }
                    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                    try {
                        Map<EncodeHintType, Object> hintMap = new Hashtable<>();
                        // Level H lets a QR code still decode with roughly 30 percent of its
                        // codewords damaged; the margin is the quiet zone in modules around the
                        // code.
                        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                        hintMap.put(EncodeHintType.MARGIN, 2);

                        BitMatrix bitMatrix = multiFormatWriter.encode(gqrstrval,
                                BarcodeFormat.QR_CODE, 1000, 1000, hintMap);
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                        imageView_QRCode.setImageBitmap(bitmap);
                        // Called only after the bitmap is set, and only when encoding succeeded.
                        setMyOfferQRLogoFromBase64(true);

                    } catch (WriterException e) {
                        // An encode failure is only logged, and the image view keeps whatever it
                        // showed before.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}

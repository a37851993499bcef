/*
 * Shows a floating, draggable image button over other apps through the WindowManager, and opens
 * the current activity's QR code dialog when the button is tapped. onCreate adds the button and a
 * zero-size anchor view at the top-left, and onTouch uses the anchor's screen position to turn raw
 * touch points into window coordinates. The static StartAnimation and StopAnimation swap the
 * button's animated background and toggle iS_URL_Loading, which makes onTouch ignore touches.
 * onDestroy removes both views.
 */
package com.velverio.services;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.common.activities.BaseActivity;
import com.velverio.patron.CommApp;

import velverio.patron.common.R;

public class PatronQr_UI_Service extends Service implements View.OnTouchListener
{

    private float offsetX;
    private float offsetY;
    private int originalXPos;
    private int originalYPos;
    private boolean moving;
    private WindowManager wm;

    public static ImageButton overlayedButton;

    private View topLeftView;
    /**
     * Longest time, in milliseconds, between ACTION_DOWN and ACTION_UP that still counts as a tap.
     */
    private static int CLICK_ACTION_THRESHHOLD = 200;

    private long lastTouchDown;
    /**
     * While this is true, onTouch ignores every touch. StopAnimation sets it and StartAnimation
     * clears it, both on the UI thread.
     */
    private static boolean iS_URL_Loading;
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Create a new button
            overlayedButton = new ImageButton(this);

            overlayedButton.setBackgroundColor(Color.TRANSPARENT);
            overlayedButton.setOnTouchListener(this);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            int screenWidth = 0;
            int screenHeight = 0;

            // Without a current activity, the screen size stays 0, so the button is placed at the
            // top-left corner and the animation is not started here.
            if (BaseActivity.getActivityContext != null)
            {
                BaseActivity.getActivityContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                screenWidth = displaymetrics.widthPixels;
                screenHeight = displaymetrics.heightPixels;
                StartAnimation();
            }

            int optionHeight = screenHeight / 4;
            int optionWidth = screenWidth / 4;

        // TYPE_PRIORITY_PHONE and TYPE_SYSTEM_ALERT are overlay window types that need the
        // draw-over-other-apps permission. The not-focusable and not-touch-modal flags let keys
        // and outside touches reach the app underneath.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                        |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );


            param.gravity = Gravity.TOP | Gravity.LEFT;
                // On a 1080 x 1920 screen, optionWidth is 270 and optionHeight is 480. The button
                // therefore starts at x 810 and y 1440 + 120 = 1560.
                param.x = optionWidth * 3;
               param.y = (optionHeight * 3) + optionHeight / 4;

                wm.addView(overlayedButton, param);

                // We add a view in the corner for more accurate movement
                topLeftView = new View(this);
                // The anchor has zero size, so it is invisible and takes no touches. Its only use
                // is getLocationOnScreen in onTouch, which reports where window point (0,0) lies
                // on screen.
                WindowManager.LayoutParams topLeftParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

                topLeftParams.gravity = Gravity.LEFT | Gravity.TOP;
                topLeftParams.x = 0;
                topLeftParams.y = 0;
                topLeftParams.width = 0;
                topLeftParams.height = 0;

                wm.addView(topLeftView, topLeftParams);

                // These values are overwritten with the button's real screen position on the first
                // ACTION_DOWN.
                originalXPos = optionWidth;
                originalYPos = optionHeight;
    }

    public static void StartAnimation()
    {
        Activity fg = BaseActivity.getActivityContext;
        if(fg!=null) {
            fg.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (overlayedButton != null) {
                        String animationFlag=CommApp.getValueFromPref("PatronQRGlowEnableFlag");
                        // When the preference is anything but "1", StopAnimation runs. Because
                        // this runnable is already on the UI thread, runOnUiThread executes
                        // StopAnimation's runnable at once, so the true it sets is reset to false
                        // by the next line.
                        if (animationFlag!=null && animationFlag.equals("1")) {
                            overlayedButton.setBackgroundResource(R.drawable.animation_qrbutton);
                            AnimationDrawable frameAnimation = (AnimationDrawable) overlayedButton
                                    .getBackground();
                            frameAnimation.start();
                        }else {
                            StopAnimation();
                        }
                        iS_URL_Loading = false;
                    }
                }
            });
        }
    }
    /**
     * Shows the off-state animation and blocks touches until StartAnimation runs again. It does
     * nothing when there is no current activity or no button.
     */
    public static void StopAnimation()
    {
        Activity fg = BaseActivity.getActivityContext;
        if(fg!=null) {
            fg.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(overlayedButton!=null) {
                            overlayedButton.setBackgroundResource(R.drawable.animation_off_qrbutton);
                            AnimationDrawable frameAnimation = (AnimationDrawable) overlayedButton
                                    .getBackground();
                            frameAnimation.start();

                            iS_URL_Loading = true;

                    }
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // topLeftView is created together with the button, so this one check also covers it.
        // Nulling the static button makes later StartAnimation and StopAnimation calls skip the
        // removed view.
        if (overlayedButton != null) {
            overlayedButton.setVisibility(View.GONE);
            topLeftView.setVisibility(View.GONE);
            wm.removeView(overlayedButton);
            wm.removeView(topLeftView);
            overlayedButton = null;
            topLeftView = null;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(iS_URL_Loading)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            float x = event.getRawX();
            float y = event.getRawY();

            moving = false;

            int[] location = new int[2];
            overlayedButton.getLocationOnScreen(location);

            originalXPos = location[0];
            originalYPos = location[1];

            // The offset keeps the finger's grip point on the button. With the button at (810,
            // 1560) and the touch at (830, 1580), the offset is (-20, -20).
            offsetX = originalXPos - x;
            offsetY = originalYPos - y;

            lastTouchDown = System.currentTimeMillis();
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            int[] topLeftLocationOnScreen = new int[2];
            topLeftView.getLocationOnScreen(topLeftLocationOnScreen);

            float x = event.getRawX();
            float y = event.getRawY();

            WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayedButton.getLayoutParams();

            int newX = (int) (offsetX + x);
            int newY = (int) (offsetY + y);

            // Jitter of under one pixel before a real drag is ignored, so it neither moves the
            // button nor sets moving.
            if (Math.abs(newX - originalXPos) < 1 && Math.abs(newY - originalYPos) < 1 && !moving)
            {
                return false;
            }

            // Converts screen coordinates into LayoutParams window coordinates. In the example, a
            // touch moved to (900, 1700) gives (880, 1680) on screen, and with the anchor at (0,
            // 63) the params become (880, 1617).
            params.x = newX - (topLeftLocationOnScreen[0]);
            params.y = newY - (topLeftLocationOnScreen[1]);

            wm.updateViewLayout(overlayedButton, params);

            moving = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {

            // A tap is decided by elapsed time alone. The dialog opens when no QR dialog is
            // showing and the press lasted under 200 ms, whether or not the button moved.
            if ((CommApp.QrCodeDlg == null ||
                    (CommApp.QrCodeDlg != null && !CommApp.QrCodeDlg.isShowing())) &&
                    (System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHHOLD))
            {
                if (BaseActivity.getActivityContext != null)
                {
                    if (BaseActivity.getActivityContext != null)
                        BaseActivity.getActivityContext.displayQrCodeDialog("");
                }
            }

            // Returning true after a drag consumes the event, while a plain tap returns false.
            if (moving)
            {
                return true;
            }
        }

        return false;
    }
}

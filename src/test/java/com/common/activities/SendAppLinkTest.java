/*
 * Exercises send app link from the home screen. The app's trigger asks for a mobile number,
 * refuses a short one and sends a valid one. A member then shares an item, and the request body is
 * decoded to check the item's number. Later broadcasts go straight to SALReceiver through the sal
 * helper: a send with a bad number shows the venue's refusal, and the close actions must open no
 * dialog and leave no texts. The send helper waits for the Please wait dialog to go, so each
 * broadcast is settled before the next check.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import com.velverio.api.SALModule_InputData;
import com.velverio.patron.CommApp;
import com.velverio.start.AppHost;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import velverio.patron.common.R;

/** Send app link: the number asked for goes by broadcast to SALReceiver, which sends it (401) and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class SendAppLinkTest {

    /**
     * setClass aims the broadcast at SALReceiver itself. Only the action, purpose and mobile
     * number vary between calls, and the other extras are fixed.
     */
    static Intent sal(String action, String purpose, String mobile) {
        return new Intent(action).setClass(BaseActivity.getActivityContext, SALReceiver.class).putExtra("SALFirstName", "Robin")
                .putExtra("SALLastName", "Hill").putExtra("SALMobileNum", mobile).putExtra("SALPurpose", purpose)
                .putExtra("SALTitleText", "Share").putExtra("SALTXID", "1001").putExtra("SALItemType", 34);
    }

    static void send(Intent intent) {
        BaseActivity.getActivityContext.sendBroadcast(intent);
        AppHost.waitFor(() -> !BackgroundHost.dialogTexts().contains("Please wait"), 5000);
    }

    @Test
    public void numberIsSentAndTheAnswerShownCloseActionsDoNothing() {
        AppHost.launch();
        Activity home = AppHost.followUntil(HomeActivity.class, 60000);
        // the More list's "Send App Link" row
        SALModule_InputData data = new SALModule_InputData();
        data.SalTitleText = "Send App Link";
        data.SalPurpose = "RXMEMBERADL";
        data.SalStausMsg = "Mobile Phone Number";
        ((BaseActivity) home).HandleSendAppLinkTrigger(data);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edtSalMobileNum)).setText("0455 123");
        ask.findViewById(R.id.btnSalSend).performClick();
        assertTrue(BackgroundHost.dialogTexts().contains("Please enter a valid mobile phone number"));
        ((EditText) ask.findViewById(R.id.edtSalMobileNum)).setText("0455123456");
        ask.findViewById(R.id.btnSalSend).performClick();
        AppHost.waitFor(() -> BackgroundHost.dialogTexts().contains("OK"), 5000);
        assertTrue(BackgroundHost.dialogTexts().toString(), BackgroundHost.dialogTexts().contains("The app link has been sent to 0455123456."));

        // a member shares an item from its page: the JSON form with the member's data and the item's number; the venue's refusal is shown as well
        BackgroundHost.connectMember((BaseActivity) home, "CLK4821");
        ((HomeActivity) home).leftStrip.getChildAt(0).performClick();
        JobSteps.tap(JobSteps.follow(CommonWebViewActivity.class).findViewById(R.id.imgShareLink));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtSalMobileNum)).setText("0466777888");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSalSend).performClick();
        AppHost.waitFor(() -> BackgroundHost.dialogTexts().contains("OK"), 5000);
        assertTrue(BackgroundHost.dialogTexts().toString(), BackgroundHost.dialogTexts().contains("The app link has been sent to 0466777888."));
        // m_Data holds the last request in Base64. The MIME decoder accepts line breaks inside it,
        // and the text is decoded to find the shared item's number, 2001.
        String request = new String(Base64.getMimeDecoder().decode(((CommApp) home.getApplication()).m_Data), StandardCharsets.UTF_8);
        assertTrue(request, request.contains("\"advertisementID\":\"2001\""));
        ShadowDialog.getLatestDialog().dismiss();
        // "04667" has five digits, so the answer must be the ten-digit message.
        send(sal("android.intent.action.SAL_SendBt_Notification", "SHARELINKS", "04667"));
        assertTrue(BackgroundHost.dialogTexts().toString(),
                BackgroundHost.dialogTexts().contains("Please check your details: the mobile number must have 10 digits."));
        Dialog answer = ShadowDialog.getLatestDialog();
        answer.dismiss();
        // None of the three close actions may open a dialog: the latest dialog must still be the
        // dismissed answer, and no texts may be showing.
        for (String close : Arrays.asList("SAL_Send_Save_Bt_Notification", "Close_Bt_SAL_Notification", "Close_Bt_RES_Notification"))
            send(sal("android.intent.action." + close, "SHARELINKS", "0499000111"));
        assertSame(answer, ShadowDialog.getLatestDialog());
        assertEquals(0, BackgroundHost.dialogTexts().size());
    }
}

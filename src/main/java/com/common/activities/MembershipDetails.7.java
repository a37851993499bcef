package com.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.patron.CommApp;

/**
 * This is the membership screen. Its onClick sends header and footer taps to the matching screen,
 * and the chosen list tab is passed to CommonListActivity as activity-id, title-string and item-id
 * extras.
 */
public class MembershipDetails extends BaseActivity implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * This static reference is the context passed to the CommApp and Util calls in onClick.
     */
    public static MembershipDetails getActivityContext;
    CommApp commApp;

    SharedPreferences appPrefs;

    public void onClick(View v) {
        // quickViewLink is reset on every click, including clicks that change nothing.
        CommApp.quickViewLink = false;
        commApp.errorCodes(getActivityContext);
        // The header info and header more buttons are never saved as the enabled footer button.
        if (v.getId() != velverio.patron.common.R.id.imgHeaderInfo && v.getId() != velverio.patron.common.R.id.imgHeaderMore) {
            CommApp.saveUtilEnableButton(v.getId());
        }
        Intent i = new Intent(
                getActivityContext,
                CommonListActivity.class);
        // This runs before every Constant check below, so those checks see the reset app system
        // id.
        commApp.ResetCurrAppSystemId();
        // product and facility tabs also switch the footer to the list view
        boolean showList = false;
        if (v.getId() == velverio.patron.common.R.id.btn_footer_home ||
                v.getId() == velverio.patron.common.R.id.imgHeaderHome) {
            commApp.finishList();

            v.setSelected(true);
            // A HomeActivity is started only when none is registered. Either way this screen is
            // finished below and slides back to the right.
            if (HomeActivity.getActivityContext == null) {
                finishAndNullCommonList();
                Intent intent = new Intent(getActivityContext, HomeActivity.class);
                startActivity(intent);
                Util.sharedInstance(getActivityContext).goHome();
                overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
            }
            // The static context may be null by now, and the Util calls below need it.
            if (getActivityContext == null)
                return;
            Util.sharedInstance(getActivityContext).goHome();
            Util.sharedInstance(getActivityContext).enableFooterIcon(getActivityContext);
            finish();

            overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
            return;

        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_offers) {

            // Only when the scrolling layout flag is exactly "1" and the reset app system id
            // supports the footer offers tab does this open list item 88. Its extras then fall
            // through to the shared launch at the end, which slides left and skips goList.
            if(appPrefs.getString("scrollinLayout","").equals("1") && Constant.isSupportFooterMO(commApp.getAppSystemId())){
                finishAndNullCommonList();
                i.putExtra("activity-id", 8);
                i.putExtra("title-string", commApp.getItemTypeText(88, 1));
                i.putExtra("item-id", 88);
            }else {
                v.setSelected(true);
                finishAndNullCommonList();
                i.putExtra("activity-id", 1);
                i.putExtra("title-string", commApp.getItemTypeText(34, 1));
                i.putExtra("item-id", 34);

                startActivity(i);
                finish();
                Util.sharedInstance(getActivityContext).goList();
                overridePendingTransition(velverio.patron.common.R.anim.slideinright, velverio.patron.common.R.anim.slideoutright);
                return;
            }
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_contact)
        {
            loadContactUs();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_bookonline) {
            loadBookOnlineDirectLink();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_membership) {
            loadMembership();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_f4) {
            load_DAF_F4_ForDining();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_f3) {
            load_DAF_F3_ForTabatinga();
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_events) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 2);
            i.putExtra("title-string", commApp.getItemTypeText(51, 1));
            i.putExtra("item-id", 51);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_promotions) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 1);
            i.putExtra("title-string", commApp.getItemTypeText(34, 1));
            i.putExtra("item-id", 34);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_activities) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 3);
            i.putExtra("title-string", commApp.getItemTypeText(85, 1));
            i.putExtra("item-id", 85);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_iconnect) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 6);
            i.putExtra("title-string", commApp.getItemTypeText(86, 1));
            i.putExtra("item-id", 86);
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_more) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 7);
            i.putExtra("title-string", commApp.getItemTypeText(87, 1));
            i.putExtra("item-id", 87);
            i.putExtra("isMoreViaNavigation", "1");
            startActivity(i);
            // When the app supports More navigation from the profile, this screen stays on the
            // back stack under the More list.
            if(!Constant.isAppSupportMoreNavigationFromProfile(commApp.getAppSystemId()))
                finish();
            Util.sharedInstance(getActivityContext).goListWithActivity(getActivityContext);
            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
            return;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_products) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 11);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_product_text"));
            i.putExtra("item-id", 89);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_info) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 10);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_info_text"));
            i.putExtra("item-id", 96);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_bottleshop) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 13);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_bottleshop_text"));
            i.putExtra("item-id", 99);
            showList = true;

        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_facility6) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 21);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_facility6_text"));
            i.putExtra("item-id", 112);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_facility3) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 18);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_facility3_text"));
            i.putExtra("item-id", 103);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_facility4) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 19);
            i.putExtra("title-string", CommApp.getValueFromPref("tab_facility4_text"));
            i.putExtra("item-id", 104);
            showList = true;
        } else if (v.getId() == velverio.patron.common.R.id.btn_footer_profile) {
            v.setSelected(true);
            CommApp.saveUtilEnableButton(v.getId());

            return;
        } else if (v.getId() == velverio.patron.common.R.id.imgHeaderMore) {
            finishAndNullCommonList();
            i.putExtra("activity-id", 7);
            i.putExtra("title-string", commApp.getItemTypeText(87, 1));
            i.putExtra("item-id", 87);
            i.putExtra("isMoreViaNavigation", "1");
            i.putExtra("isMoreViaProfileNavigation", "1");
            startActivity(i);
            if(!Constant.isAppSupportMoreNavigationFromProfile(commApp.getAppSystemId()))
                finish();
            Util.sharedInstance(getActivityContext).goListWithActivity(getActivityContext);
            overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);

            return;
        } else if (v.getId() == velverio.patron.common.R.id.imgHeaderInfo) {
            loadInfoContent();
            return;
        } else {
            return;
        }

        // Only the events, promotions, activities, iconnect, product, info, bottleshop, facility
        // and fall-through offers branches reach this line. Every other branch returns first.
        startActivity(i);
        finish();
        // Only the product, info, bottleshop and facility tabs set showList, so only they call
        // goList here.
        if (showList)
            Util.sharedInstance(getActivityContext).goList();
        overridePendingTransition(velverio.patron.common.R.anim.slideinleft, velverio.patron.common.R.anim.slideoutleft);
    }

}

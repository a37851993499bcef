/*
 * Fills a RecyclerView grid with PatronItems and turns a tap on a cell into a navigation action.
 * onBindViewHolder picks each cell's look from the item's AD field. "GSL" items show only img2,
 * and other items show img1 with the title T. Either way the image URL is the first '^'-separated
 * piece of the formatted PIU path. A tap goes to handleClickAction, which upper-cases AD and
 * dispatches through the static activity references BaseActivity.getActivityContext and
 * MembershipDetails.getActivityContext. A GSL tap whose type is not URL-REDIRECT runs
 * GetPointsAsyncTask, which loads data off the UI thread and then shows the GSL view or an error
 * message.
 */
package com.velverio.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activities.BaseActivity;
import com.common.activities.CommonWebViewActivity;
import com.common.activities.MembershipDetails;
import com.game.classes.PatronItems;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.product.util.Constant;
import com.product.util.Util;
import com.velverio.api.PatronAdditionData;
import com.velverio.api.RxGslAttributes;
import com.velverio.api.SALModule_InputData;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;

import java.util.ArrayList;

import velverio.patron.common.R;

/**
 * Each cell's view is chosen by the item's AD value at bind time; viewType plays no part, so all
 * cells share one layout.
 */
public class HLVAdapter extends RecyclerView.Adapter<HLVAdapter.ViewHolder> {

    private Context context;
    private CommApp AppObj;
    private ArrayList<PatronItems> tLsit = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsGsl;

    public HLVAdapter(Context context, ArrayList<PatronItems> tLsit, ImageLoader imageLoader, DisplayImageOptions options, DisplayImageOptions optionsGsl) {
        this.context = context;
        // The application object must be a CommApp, or this cast throws ClassCastException and the
        // adapter cannot be built.
        AppObj = (CommApp) context.getApplicationContext();
        // The caller's list is kept by reference, so later changes to it show up on the next bind
        // once the adapter is notified.
        this.tLsit = tLsit;
        this.imageLoader = imageLoader;
        this.options = options;
        this.optionsGsl = optionsGsl;
    }

    /**
     * Holds the child views of one grid_item so that binding never repeats the findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root, l1;
        public View v1, v2;
        public TextView tv1;
        public ImageView img1, img2;
        public FrameLayout imgParent;

        public ViewHolder(View view, Context context, int viewType) {
            super(view);

            root = view.findViewById(R.id.root);
            v1 = view.findViewById(R.id.v1);
            l1 = view.findViewById(R.id.ll1);
            img1 = view.findViewById(R.id.img1);
            tv1 = view.findViewById(R.id.tv1);
            v2 = view.findViewById(R.id.v2);
            img2 = view.findViewById(R.id.img2);

            imgParent = view.findViewById(R.id.imgParent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still lets the root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view, context, viewType);
    }

    @Override
    public int getItemCount() {
        return tLsit.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Held final so that the click listener below captures the item bound at this position.
        final PatronItems item = tLsit.get(position);

        String FormattedImgPath = CommApp.ReplaceNullsWithEmpty(AppObj.getFormattedImagePath(item.PIU));

        //Split by ^ and get the first element
        if (FormattedImgPath.length() > 0) {
            // Only the first piece is kept. For example "a.png^b^c" gives "a.png", while a path
            // that starts with '^' gives an empty first piece and so an empty URL.
            String[] Temp = FormattedImgPath.split("\\^", 7);
            if (Temp != null) {
                if (Temp.length > 0) {
                    FormattedImgPath = Temp[0];
                }
            }
        }

        // Set on every bind, so recycled cells always get the same gravity.
        viewHolder.root.setGravity(Gravity.CENTER_VERTICAL);

        // This check is exact and case-sensitive, while the click handler upper-cases AD first.
        // For example, an AD of "gsl" gets the regular layout here but still takes the GSL click
        // path.
        if (item.AD.equals("GSL")) {
            // Both branches set all four views' visibility because holders are recycled and could
            // otherwise keep the previous item's layout.
            viewHolder.imgParent.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.GONE);
            viewHolder.img1.setVisibility(View.GONE);
            viewHolder.img2.setVisibility(View.VISIBLE);

            // GSL cells use their own display options, optionsGsl, for the larger image.
            imageLoader.displayImage(FormattedImgPath, viewHolder.img2, optionsGsl);

        } else {
            viewHolder.imgParent.setVisibility(View.VISIBLE);
            viewHolder.tv1.setVisibility(View.VISIBLE);
            viewHolder.img1.setVisibility(View.VISIBLE);
            viewHolder.img2.setVisibility(View.GONE);

            imageLoader.displayImage(FormattedImgPath, viewHolder.img1, options);

            viewHolder.tv1.setText(item.T);
            // l1 is set visible only in this branch; the GSL branch leaves it as it was.
            viewHolder.l1.setVisibility(View.VISIBLE);
        }


        // A new listener is attached on every bind, so a recycled holder always acts on the item
        // it currently shows.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickAction(item);
            }
        });
    }

    private void handleClickAction(PatronItems item) {

        // Upper-casing makes the routing case-insensitive: "join" and "JOIN" take the same branch.
        // An AD value that matches no branch does nothing on tap.
        String NavigationFlag = CommApp.ReplaceNullsWithEmpty(item.AD).toUpperCase();

        if (NavigationFlag.equals("GSL")) {
            // Empty arguments are used here because only the GSL type is needed to choose the
            // route; the async task queries again later with real data and balance.
            RxGslAttributes queriedAttributes = BaseActivity.getActivityContext.getGslAttributes("", "");
            queriedAttributes.ApplyGslAttributesNullCheck();

            String gslType = queriedAttributes._GslType;

            // A missing type is treated as "API", which falls to the async task below; every type
            // other than URL-REDIRECT goes there.
            if (gslType.toUpperCase().equals("")) {
                gslType = "API";
            }

            if (gslType.toUpperCase().equals("URL-REDIRECT")) {

                // Set before the command is triggered, so the profile is flagged for refresh when
                // control comes back.
                BaseActivity.getActivityContext.istoRefreshProfileQVs = true;
                String i_data = BaseActivity.getActivityContext.frame407InputDataJsonB64("", "GSL");
                BaseActivity.getActivityContext.trigger407Command(i_data, "GSL", queriedAttributes);

            } else {
                new GetPointsAsyncTask(item).execute();
            }
        } else if (NavigationFlag.equals("EXTERNALURLS")) {

            Intent mainIntent = new Intent(BaseActivity.getActivityContext, CommonWebViewActivity.class);
            // The home footer button is saved as enabled only for app system ids that lack the
            // my-profile footer.
            if(!Constant.isAppSupportFooterMyProfile(AppObj.getAppSystemId())) {
                CommApp.saveUtilEnableButton(R.id.btn_footer_home);
            }

            mainIntent.putExtra("item_type", 0);
            mainIntent.putExtra("title-via-intent", item.T);
            mainIntent.putExtra("typetitle-via-intent", "Back");
            mainIntent.putExtra("ad_id", "");
            // PIU is the same field the grid uses for the image path; here it is passed as the
            // page URL, with U as the site URL.
            mainIntent.putExtra("Url", item.PIU);
            mainIntent.putExtra("external_url", true);
            mainIntent.putExtra("site_url", item.U);
            mainIntent.putExtra("dafname", item.DAF);

            // Compared upper-cased against the name of the MR feature; a match makes the web view
            // open in renew mode.
            if (item.DAF.toUpperCase().equals(CommApp.dvcAppFeatures.MR.Name)) {
                mainIntent.putExtra("isRenew", true);
                mainIntent.putExtra("isFromDAF", true);
            }

            BaseActivity.getActivityContext.startActivity(mainIntent);
            // Called right after startActivity so the new screen slides in from the left.
            BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);

        } else if (NavigationFlag.toUpperCase().equals("EXTERNAL")) {

            // PIU is handed to OpenInPlayStore here rather than to the web view.
            CommApp.OpenInPlayStore(item.PIU, BaseActivity.getActivityContext);
            BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);

        } else if (NavigationFlag.equals("JOIN")) {

            //Go to Non-Member Content
            CommApp.isNmcHtmlPage = true;
            // Both flags are set before the web view starts; apart from these flags, this branch
            // matches the EXTERNALURLS one except that it sends itemDesc "JOIN" and no dafname.
            BaseActivity.getActivityContext.istoRefreshProfileQVs = true;

            Intent mainIntent = new Intent(BaseActivity.getActivityContext, CommonWebViewActivity.class);

            if(!Constant.isAppSupportFooterMyProfile(AppObj.getAppSystemId())) {
                CommApp.saveUtilEnableButton(R.id.btn_footer_home);
            }

            mainIntent.putExtra("item_type", 0);
            mainIntent.putExtra("title-via-intent", item.T);
            mainIntent.putExtra("typetitle-via-intent", "Back");
            mainIntent.putExtra("ad_id", "");
            mainIntent.putExtra("Url", item.PIU);
            mainIntent.putExtra("external_url", true);
            mainIntent.putExtra("site_url", item.U);
            mainIntent.putExtra("itemDesc", "JOIN");

            BaseActivity.getActivityContext.startActivity(mainIntent);
            BaseActivity.getActivityContext.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);

        } else if (NavigationFlag.equals("SUBCLUBS")) {

            // Calls the static MembershipDetails reference, so this branch relies on that screen
            // having set it.
            MembershipDetails.getActivityContext.showMemberSubClubsView(item.T);

        } else if (NavigationFlag.equals("MEMBERSHIPEXPIRY")) {

            BaseActivity.getActivityContext.loadRenewPage(item.T);

        } else if (NavigationFlag.equals("CONTENTREDIRECT")) {

            // The redirect string is built by prefixing U; for example, a U of "id=5" becomes
            // "ContentRedirect?id=5".
            BaseActivity.getActivityContext.Perform_Comp_ContentRedirect(BaseActivity.getActivityContext, "ContentRedirect?" + item.U, false, item.DAF);

        } else if (NavigationFlag.equalsIgnoreCase("SENDAPPLINK")) {

            // Only the footer update is guarded by this null check; the calls below use the same
            // reference without one.
            if (BaseActivity.getActivityContext != null) {
                Util.sharedInstance(BaseActivity.getActivityContext).enableFooterIcon(BaseActivity.getActivityContext);
            }

            // Builds the request for the send-app-link dialog with an empty phone number and the
            // non-member flag off.
            SALModule_InputData sendAppInputData = new SALModule_InputData();
            sendAppInputData.SalTitleText = "Send App Link";
            sendAppInputData.SalInputMobileNum = "";
            sendAppInputData.SalPurpose = "RXMEMBERADL";
            sendAppInputData.SalIsMember = false;
            sendAppInputData.SalStausMsg = "Mobile Phone Number";

            BaseActivity.getActivityContext.HandleSendAppLinkTrigger(sendAppInputData);

        } else if (NavigationFlag.equals("TIERINFO")) {
            MembershipDetails.getActivityContext.showTierInfoViewNew(item.T);
        }
    }

    /**
     * Runs in three stages. onPreExecute blocks the UI with a dialog, doInBackground runs the
     * command, and onPostExecute updates the screens with the result.
     */
    class GetPointsAsyncTask extends AsyncTask<Void, Void, Void> {

        RXProgressDialog progressDialog;
        String[] results;
        PatronAdditionData additionData = null;
        /**
         * Stays "--" unless the response carries a usable balance.
         */
        String cardBalance = "--";
        PatronItems items;

        GetPointsAsyncTask(PatronItems items) {
            this.items = items;
        }

        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set on the UI thread before the background work starts, and cleared only in
            // onPostExecute.
            CommApp.isProcessing = true;

            progressDialog = new RXProgressDialog(BaseActivity.getActivityContext);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please wait");
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            CommApp.isProgressDlgShowing = true;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // These shared fields on the app object are set just before the command runs, and they
            // keep these values afterwards.
            AppObj.m_Data = "P2C";
            AppObj.m_Data1 = "";

            // Results are read by index in onPostExecute: index 0 is the status, 1 the error
            // message, 2 the data passed to getValidatedData, and 3 encoded addition data.
            results = AppObj.Perform_Command(38, "");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed first, so both the success and failure branches run with it
            // already closed.
            MembershipDetails.getActivityContext.dismissProgressDialog(BaseActivity.getActivityContext, progressDialog);

            // A status of "0" means success; any other status shows the message held in
            // results[1].
            if (results[0].equals("0")) {
                MembershipDetails.getActivityContext.refreshProfileData();
                String validatedData = CommApp.getValidatedData(results, 2);

                if (results[3] != null && results[3].length() > 0) {
                    additionData = BaseActivity.getActivityContext.decodeGameDataUponRegistrationJsonB64(results[3]);
                    if (additionData != null) {
                        // A balance is used only if it is non-empty and not "--". For example,
                        // "12.50" becomes "$12.50", and "--" leaves cardBalance as "--".
                        if (additionData.UltimateCardBal != null && additionData.UltimateCardBal.length() > 0 && !additionData.UltimateCardBal.equals("--")) {
                            cardBalance = "$" + additionData.UltimateCardBal;
                        }
                    }
                }

                // The query runs again, now with the validated data and the card balance, to build
                // the attributes for the GSL view.
                RxGslAttributes queriedAttributes = BaseActivity.getActivityContext.getGslAttributes(validatedData, cardBalance);
                queriedAttributes.ApplyGslAttributesNullCheck();
                BaseActivity.getActivityContext.ShowGslView(queriedAttributes);

            } else {
                CommApp.mesgDialog = new MessageDialog(MembershipDetails.getActivityContext, results[1]);
                CommApp.mesgDialog.show();
            }

            // Cleared after either branch, so a failed command also releases the processing flags.
            CommApp.isProgressDlgShowing = false;
            CommApp.isProcessing = false;

            MembershipDetails.getActivityContext.enableOrDisableUpdateProfileBtn();

            // The app system id decides which points layout is refreshed; an id that supports
            // neither layout just shows the refresh-points image.
            String sysId = AppObj.getAppSystemId();
            if (Constant.isAppSupportPointsAndPatronWalletInProfilePage(sysId)) {
                MembershipDetails.getActivityContext.showOrHidePointsOrPatronWallet();
            } else if (Constant.isAppSupportNewPointsLayoutInNewProfile(sysId)) {
                MembershipDetails.getActivityContext.showOrHidePointsLayout();
            } else {  // Default
                MembershipDetails.getActivityContext.imgRefreshPoints.setVisibility(View.VISIBLE);
            }

            // Runs last, after every profile update above.
            AppObj.HandleAppSystemUpdates(MembershipDetails.getActivityContext, true);
        }
    }//GetPointsAsyncTask
}

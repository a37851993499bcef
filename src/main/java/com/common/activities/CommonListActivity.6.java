package com.common.activities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.product.util.Constant;
import com.velverio.api.PatronWalletTypes;
import com.velverio.patron.CommApp;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen base that lays out an offer list with an optional points, extra credit or patron wallet
 * header above it. It also handles clicks and touches.
 */
public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Static, so it is shared by every instance. It is passed as the context to the dp-to-pixel
     * conversions below.
     */
    public static CommonListActivity getActivityContext;

    RecyclerView walletRecyclerView;

    CommApp commApp;

    boolean canNavigate = true;

    /**
     * Starts true. Some paths through applyOfferListLayout leave it untouched, so it can keep the
     * value from an earlier call.
     */
    boolean pointsHidden = true;

    boolean extraFlag = true;


    public ImageView imgviewPbArrowBwd;
    public ImageView imgviewPbArrowFwd;
    PullToRefreshListView listView;

    LinearLayout pointsLayout, extraCreditLayout, dummyPointsLayout, accessPointsContainer,
    bottomLayout, buttonViewLayout,
    pointsContainer, extraCreditContainer, bottomLayoutE, bottomLayoutF;

    Button actionButton2;

    RelativeLayout listContainer, bottomRelativeK;

    int screenWidth, screenHeight;

    FrameLayout headerFrame;

    TextView pointsLabel, editExtraPointsText, bottomTextH;

    ImageView pointsIcon, bottomImageJ;

    /**
     * An empty list switches the header to the points-only weights below. A null list does not.
     */
    List<PatronWalletTypes> patronWalletTypes = new ArrayList<>();

    String headerImageUrl="";

    private LinearLayout llCommListContent;

    /**
     * Sets visibility, texts and weights of the header, button row and list for the current app
     * id, stored prefs and flags. A flag counts as on only when it equals "1". pointsFlagValue and
     * patronWalletFlagValue must not be null, or equals() throws. Views touched directly rather
     * than through handleNullViewAndSetVisibility must already be bound.
     */
    void applyOfferListLayout(boolean isOfferLayout, String pointsFlagValue,
                              String patronWalletFlagValue, String pointValue,
                              String extraCreditValue, String patronWalletHeaderText,
                              String patronWalletFormText)
    {
        // When commApp is null, the Constant checks below still run, but with this default.
        String strCurrentAppId = "";

        if(commApp != null)
        {
            strCurrentAppId = commApp.getAppSystemId();
        }

        boolean isPointsPrefsAvailable = CommApp.isPointsEnabled();
        boolean isPatronWalletPrefsAvailable = CommApp.isPatronWalletEnabled();

        // && binds tighter than ||. The inner test therefore holds whenever any of the extra
        // credit, points layout or patron wallet checks does, whatever isOfferLayout is. So this
        // branch runs only when the patron wallet flag is off.
        if ((!patronWalletFlagValue.equals("1") ) && (isOfferLayout && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId)
                || Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId)
                || Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId)
                || Constant.isMyOffersListSupportPointsLayout(strCurrentAppId)))
        {
            if(commApp != null)
            {
                // Written on every entry to this branch, before either pref is checked.
                commApp.saveToPref("isForFirstMO","1");
            }
            // The outer test guarantees one app check holds, so one of the branches below always
            // runs. An app matching several checks gets the first that matches.
            if (isPatronWalletPrefsAvailable || isPointsPrefsAvailable)
            {
                pointsHidden = false;

                if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                {
                    handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(extraCreditContainer, View.VISIBLE);

                    // The width is 0, so the weight alone sizes this column. The two-column case
                    // further down splits the same 7.2 as 3.5 + 0.2 + 3.5.
                    float pointWeight = (float) 7.2;

                    LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pointWeight);
                    LLParams.topMargin = BaseActivity.convertDpToPixels(10, getActivityContext);
                    LLParams.bottomMargin = BaseActivity.convertDpToPixels(7, getActivityContext);
                    pointsContainer.setLayoutParams(LLParams);
                    handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(extraCreditLayout, View.GONE);
                    handleNullViewAndSetVisibility(dummyPointsLayout, View.GONE);
                    // A flag other than "1" shows "--" in place of the value.
                    if (pointsFlagValue.equals("1"))
                        setPointValue(pointValue);
                    else
                        bottomTextH.setText("--");
                }
                else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                {
                    // Vertical sizing: the height is 0 and the weight 1.3 decides it, with a 5dp
                    // top margin.
                    LinearLayout.LayoutParams LLParams = new
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            0, (float) 1.3);
                    LLParams.topMargin = BaseActivity.convertDpToPixels(5, getActivityContext);
                    pointsLayout.setLayoutParams(LLParams);
                    handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                    if (pointsFlagValue.equals("1"))
                        setPointValue(pointValue);
                    else
                        bottomTextH.setText("--");
                }
                else if (isOfferLayout && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    // INVISIBLE keeps the arrows' space in the layout, unlike GONE.
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);

                    // Access Points wins when an app matches both label checks.
                    if (Constant.isAppSupportPointsTextAsAccessPoints(strCurrentAppId))
                        pointsLabel.setText("Access Points");
                    else if (Constant.isAppSupportPointsTextAsMyPoints(strCurrentAppId))
                        pointsLabel.setText("My Points");
                    else
                        pointsLabel.setText("POINTS");

                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsLabel, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomTextH, View.VISIBLE);
                    handleNullViewAndSetVisibility(accessPointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsIcon, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                    handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                    handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                    handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                    handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);

                    pointsHidden = false;
                    handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);

                    // Unlike the next branch, this one does not call setPointValue.
                    showOffersListLayout();

                }
                else if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    imgviewPbArrowBwd.setVisibility(View.INVISIBLE);
                    imgviewPbArrowFwd.setVisibility(View.INVISIBLE);

                    setPointValue(pointValue);
                    if (Constant.isAppSupportPointsTextAsAccessPoints(strCurrentAppId))
                        pointsLabel.setText("Access Points");
                    else if (Constant.isAppSupportPointsTextAsMyPoints(strCurrentAppId))
                        pointsLabel.setText("My Points");
                    else
                        pointsLabel.setText("POINTS");

                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsLabel, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomTextH, View.VISIBLE);
                    handleNullViewAndSetVisibility(accessPointsContainer, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsIcon, View.VISIBLE);
                    handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                    handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                    handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                    handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                    handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
                }
            }
            else if (!isOfferLayout)
            {
                // No pref is available and this is not the offer layout. Only the flag changes; no
                // view is touched.
                pointsHidden = true;
            }
            else
            {
                // Offer layout with neither pref: every header view is hidden and only the button
                // row stays.
                pointsHidden = false;
                handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);
                handleNullViewAndSetVisibility(pointsLayout, View.GONE);
                handleNullViewAndSetVisibility(headerFrame, View.GONE);
                handleNullViewAndSetVisibility(pointsContainer, View.GONE);
                handleNullViewAndSetVisibility(pointsLabel, View.GONE);
                handleNullViewAndSetVisibility(bottomTextH, View.GONE);
                handleNullViewAndSetVisibility(accessPointsContainer, View.GONE);
                handleNullViewAndSetVisibility(pointsIcon, View.GONE);
                handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
            }
        }
        else
        {
            // Reached when the patron wallet flag is "1", or when no app check held.
            if (pointsFlagValue.equals("1") || patronWalletFlagValue.equals("1"))
            {
                // Hidden first. The offer-layout patron wallet branch below shows it again.
                handleNullViewAndSetVisibility(buttonViewLayout, View.GONE);

                if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                {
                    if (isPointsPrefsAvailable)
                    {
                        pointsHidden = false;
                        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0,
                                (float) 1.3);
                        LLParams.topMargin = BaseActivity.convertDpToPixels(5, getActivityContext);
                        pointsLayout.setLayoutParams(LLParams);
                        handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                        if (pointsFlagValue.equals("1"))
                            setPointValue(pointValue);
                        else
                            bottomTextH.setText("--");
                    } else
                    {
                        pointsHidden = true;
                    }
                }
                else if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                {
                    if (isPointsPrefsAvailable)
                    {
                        pointsHidden = false;
                        handleNullViewAndSetVisibility(pointsLayout, View.VISIBLE);
                        handleNullViewAndSetVisibility(extraCreditContainer, View.VISIBLE);

                        String[] parts;
                        int pointsValue = 0;

                        // only the whole part is compared, the shown values keep their decimals
                        String wholePoints = pointValue;
                        // split takes a regex, so the dot is escaped. For example, "12.75" keeps
                        // "12", which parses to 12.
                        if (pointValue.contains("."))
                        {
                            parts = pointValue.split("\\.");
                            wholePoints = parts[0];
                        }
                        pointsValue = CommApp.parseStringToInteger(
                                CommApp.ReplaceNullsWithEmpty(wholePoints));


                        int extraPointsValue = 0;
                        String wholeExtraCredit = extraCreditValue;
                        // For example, an extra credit of "0.50" keeps "0". That gives 0, so the
                        // single-column layout is used even though the shown text is non-zero.
                        if (extraCreditValue.contains("."))
                        {
                            parts = extraCreditValue.split("\\.");
                            wholeExtraCredit = parts[0];
                        }
                        extraPointsValue = CommApp.parseStringToInteger(
                                CommApp.ReplaceNullsWithEmpty(wholeExtraCredit));


                        LinearLayout.LayoutParams LLParams;
                        // Two columns only when both whole parts are above zero; otherwise the
                        // extra credit column and spacer are hidden.
                        if (pointsValue > 0 && extraPointsValue > 0)
                        {
                            float pointWeight = (float) 3.5;
                            float emptyWeight = (float) 0.2;

                            LLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pointWeight);
                            LLParams.topMargin = BaseActivity.convertDpToPixels(10, getActivityContext);
                            LLParams.bottomMargin = BaseActivity.convertDpToPixels(7, getActivityContext);
                            pointsContainer.setLayoutParams(LLParams);
                            handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                            if (pointsFlagValue.equals("1"))
                                setPointValue(pointValue);
                            else
                                bottomTextH.setText("--");

                            // The spacer has no margins, unlike the two value columns.
                            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, emptyWeight);
                            dummyPointsLayout.setLayoutParams(spacerParams);
                            handleNullViewAndSetVisibility(dummyPointsLayout, View.VISIBLE);

                            // the extra credit column shares the points column's params
                            extraCreditLayout.setLayoutParams(LLParams);
                            handleNullViewAndSetVisibility(extraCreditLayout, View.VISIBLE);
                            // The extra credit text is gated by the points flag, not a flag of its
                            // own.
                            if (pointsFlagValue.equals("1"))
                                editExtraPointsText.setText(extraCreditValue);
                            else
                                editExtraPointsText.setText("--");
                        } else
                        {
                            float pointWeight = (float) 7.2;


                            LLParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pointWeight);
                            LLParams.topMargin = BaseActivity.convertDpToPixels(10, getActivityContext);
                            LLParams.bottomMargin = BaseActivity.convertDpToPixels(7, getActivityContext);
                            pointsContainer.setLayoutParams(LLParams);
                            handleNullViewAndSetVisibility(pointsContainer, View.VISIBLE);
                            handleNullViewAndSetVisibility(extraCreditLayout, View.GONE);
                            handleNullViewAndSetVisibility(dummyPointsLayout, View.GONE);
                            if (pointsFlagValue.equals("1"))
                                setPointValue(pointValue);
                            else
                                bottomTextH.setText("--");
                        }
                    } else
                    {
                        pointsHidden = true;
                    }
                }
                else if (isOfferLayout && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    pointsHidden = false;
                    handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);
                    showOffersListLayout();

                    // Without either pref, the whole header set is hidden but the button row and
                    // offer list stay.
                    if (isPatronWalletPrefsAvailable || isPointsPrefsAvailable)
                    {
                        setupPatronWalletHeader(pointsFlagValue, pointValue,
                                patronWalletHeaderText, patronWalletFormText);
                    } else
                    {
                        handleNullViewAndSetVisibility(headerFrame, View.GONE);
                        handleNullViewAndSetVisibility(pointsContainer, View.GONE);
                        handleNullViewAndSetVisibility(pointsLabel, View.GONE);
                        handleNullViewAndSetVisibility(bottomTextH, View.GONE);
                        handleNullViewAndSetVisibility(accessPointsContainer, View.GONE);
                        handleNullViewAndSetVisibility(pointsIcon, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayoutF, View.GONE);
                        handleNullViewAndSetVisibility(bottomRelativeK, View.GONE);
                        handleNullViewAndSetVisibility(bottomLayoutE, View.GONE);
                        handleNullViewAndSetVisibility(bottomImageJ, View.GONE);
                        handleNullViewAndSetVisibility(walletRecyclerView, View.GONE);
                    }
                }
                else if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                {
                    setupPatronWalletHeader(pointsFlagValue, pointValue,
                            patronWalletHeaderText, patronWalletFormText);
                }
            } else
            {
                if (!isOfferLayout)
                {
                    // With the points pref available, pointsHidden keeps whatever it held before.
                    if (!isPointsPrefsAvailable)
                    {
                        pointsHidden = true;
                    }
                } else
                {
                    pointsHidden = false;
                    handleNullViewAndSetVisibility(buttonViewLayout, View.VISIBLE);
                    handleNullViewAndSetVisibility(pointsLayout, View.GONE);
                }
            }
        }

        // Stays 0 unless a branch below assigns it. It becomes listContainer's final weight.
        double masterBottomWeight = 0;

        boolean isPointsHeaderVisible;
        // Points layout is checked first. Apps matching only the extra credit check get no header
        // here.
        if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
        {
            isPointsHeaderVisible = CommApp.isPointsEnabled();
        }
        else if (Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
        {
            isPointsHeaderVisible = CommApp.isPatronWalletEnabled() || CommApp.isPointsEnabled();
        }
        else
        {
            isPointsHeaderVisible = false;
        }

        if (isPointsHeaderVisible)
        {
            float headerFrameWeight = 0;
            float patronHeaderWeight = 0;
            float buttonMasterWeight = 0;
            // Only these exact widths count, each with a height strictly taller than 16:9. For
            // example, 1080x2340 takes this branch, while 1080x1920 and 800x1400 do not.
            if ((screenWidth == 720 && screenHeight > 1280)
                    || (screenWidth == 1080 && screenHeight > 1920)
                    || (screenWidth == 1440 && screenHeight > 2560))
            {
                //big screen start

                if (isPatronWalletPrefsAvailable)
                {
                    if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.3;
                        patronHeaderWeight = (float) 1.6;
                    } else
                    {
                        headerFrameWeight = (float) 4.9;
                        patronHeaderWeight = (float) 1.6;
                        buttonMasterWeight = (float) 1.4;
                    }
                } else if (isPointsPrefsAvailable)
                {
                    if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.5;
                        patronHeaderWeight = (float) 1.4;
                    } else
                    {
                        headerFrameWeight = (float) 5.1;
                        patronHeaderWeight = (float) 1.4;
                        buttonMasterWeight = (float) 1.4;
                    }
                } else
                {
                    headerFrameWeight = (float) 7.9;
                    patronHeaderWeight = (float) 0;
                    if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.5;
                        patronHeaderWeight = (float) 0;
                        buttonMasterWeight = (float) 1.4;
                    }
                }

                // Replaces the weights above with the points-only pair when the patron wallet flag
                // is off or no wallet types are loaded. This applies even when the patron wallet
                // pref is on.
                if (!patronWalletFlagValue.equals("1") || (patronWalletTypes != null && patronWalletTypes.size() == 0))
                {
                    // Always true here, since this whole block runs only when the header is
                    // visible.
                    if (isPointsHeaderVisible)
                    {
                        if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                        {
                            headerFrameWeight = (float) 6.5;
                            patronHeaderWeight = (float) 1.4;
                        } else
                        {
                            headerFrameWeight = (float) 5.1;
                            patronHeaderWeight = (float) 1.4;
                            buttonMasterWeight = (float) 1.4;
                        }
                    }
                }


                LinearLayout.LayoutParams LLPHeaderF = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, patronHeaderWeight);
                headerFrame.setLayoutParams(LLPHeaderF);

                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                {
                    LLPHeaderF = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, buttonMasterWeight);
                    buttonViewLayout.setLayoutParams(LLPHeaderF);
                }

                LLPHeaderF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, headerFrameWeight);
                listContainer.setLayoutParams(LLPHeaderF);

                if (isPointsHeaderVisible)
                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                else
                    handleNullViewAndSetVisibility(headerFrame, View.GONE);
                handleNullViewAndSetVisibility(listContainer, View.VISIBLE);
                // Re-adding in this order stacks header, optional button row, then list. Android's
                // addView throws if a view still has another parent, so these views must belong to
                // this container or to none.
                llCommListContent.removeAllViews();

                llCommListContent.addView(headerFrame);
                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    llCommListContent.addView(buttonViewLayout);
                llCommListContent.addView(listContainer);

                // Wallet types need to be loaded as well as the pref being on. Otherwise the
                // points or no-pref weights apply.
                if (isPatronWalletPrefsAvailable && patronWalletTypes != null &&
                        patronWalletTypes.size() > 0)
                {
                    if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                        masterBottomWeight = 6.3;
                    else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                        masterBottomWeight = 6.8;
                    else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                        masterBottomWeight = 5;
                    else
                        masterBottomWeight = 6.3;
                } else
                {
                    if (isPointsPrefsAvailable)
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 6.5;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 7;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                        {
                            masterBottomWeight = 5.2;
                        } else
                            masterBottomWeight = 6.5;
                    } else
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 7.9;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 7.2;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 5.4;
                        else
                            masterBottomWeight = 7.9;
                    }
                }
                //big screen end
            } else
            {


                // The small-screen weights are taller for the header than the big-screen ones. For
                // example, 1.8 against 1.6 with the patron wallet pref.
                if (isPatronWalletPrefsAvailable)
                {
                    headerFrameWeight = (float) 6.1;
                    patronHeaderWeight = (float) 1.8;
                    if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 4.7;
                        patronHeaderWeight = (float) 1.8;
                        buttonMasterWeight = (float) 1.4;
                    }

                } else if (isPointsPrefsAvailable)
                {
                    if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.3;
                        patronHeaderWeight = (float) 1.6;
                    } else
                    {
                        headerFrameWeight = (float) 4.9;
                        patronHeaderWeight = (float) 1.6;
                        buttonMasterWeight = (float) 1.4;
                    }
                } else
                {
                    headerFrameWeight = (float) 7.9;
                    patronHeaderWeight = (float) 0;
                    if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    {
                        headerFrameWeight = (float) 6.5;
                        patronHeaderWeight = (float) 0;
                        buttonMasterWeight = (float) 1.4;
                    }
                }
                // Same override as the big-screen branch, with small-screen values.
                if (!patronWalletFlagValue.equals("1") || (patronWalletTypes != null && patronWalletTypes.size() == 0))
                {
                    if (isPointsHeaderVisible)
                    {
                        if (!Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                        {
                            headerFrameWeight = (float) 6.3;
                            patronHeaderWeight = (float) 1.6;
                        } else
                        {
                            headerFrameWeight = (float) 4.9;
                            patronHeaderWeight = (float) 1.6;
                            buttonMasterWeight = (float) 1.4;
                        }
                    }
                }
                LinearLayout.LayoutParams LLPHeaderF = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 0, patronHeaderWeight);

                headerFrame.setLayoutParams(LLPHeaderF);
                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                {
                    LLPHeaderF = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 0, buttonMasterWeight);
                    buttonViewLayout.setLayoutParams(LLPHeaderF);
                }
                LLPHeaderF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, headerFrameWeight);


                listContainer.setLayoutParams(LLPHeaderF);

                if (isPointsHeaderVisible)
                    handleNullViewAndSetVisibility(headerFrame, View.VISIBLE);
                else
                    handleNullViewAndSetVisibility(headerFrame, View.GONE);
                handleNullViewAndSetVisibility(listContainer, View.VISIBLE);

                // Same rebuild and order as the big-screen branch.
                llCommListContent.removeAllViews();

                llCommListContent.addView(headerFrame);
                if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId))
                    llCommListContent.addView(buttonViewLayout);
                llCommListContent.addView(listContainer);

                // Default kept for extra credit apps with wallet types, and for apps matching no
                // check below.
                masterBottomWeight = 6.1;

                if (isPatronWalletPrefsAvailable && patronWalletTypes != null &&
                        patronWalletTypes.size() > 0)
                {
                    if (!Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                    {
                        if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 6.6;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 4.8;
                    }
                } else
                {
                    if (isPointsPrefsAvailable)
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 6.3;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 6.8;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 5.0;
                        else
                            masterBottomWeight = 6.3;
                    } else
                    {
                        if (Constant.isMyOfferListSupportWithPointsAndExtraCredit(strCurrentAppId))
                            masterBottomWeight = 7.9;
                        else if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
                            masterBottomWeight = 7.2;
                        else if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId) && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
                            masterBottomWeight = 5.4;
                        else
                            masterBottomWeight = 7.9;
                    }

                }

            }

        }
        else
        {
            // With no header, the list gets 6.5 in these two cases and stays at 0 otherwise.
            if (Constant.isMyOffersListSupportHeaderBtn(strCurrentAppId)
                    && Constant.isMyOfferListSupportWithPointsAndPatronWallet(strCurrentAppId))
            {
                masterBottomWeight = 6.5;
            }
            else if (!Constant.isAppSupportMyOfferHeaderButtonsAsCircle(strCurrentAppId))
            {
                masterBottomWeight = 6.5;
            }
        }

        // Both views are set directly, so they must be bound.
        listView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        // The double weight is narrowed to float for LayoutParams.
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) masterBottomWeight);
        // Only points-layout apps get the 5dp top margin on the list.
        if (Constant.isMyOffersListSupportPointsLayout(strCurrentAppId))
            LLParams.topMargin = BaseActivity.convertDpToPixels(5, getActivityContext);
        listContainer.setLayoutParams(LLParams);

    }
}

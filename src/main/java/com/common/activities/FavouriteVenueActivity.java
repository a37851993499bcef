/*
 * Shows a bubble picker of venues or interest tags, records the bubbles the user picks, and on the
 * done button either opens a venue list or saves the picks as JSON preferences. onCreate reads the
 * intent extras, preselects at most one venue that matches the venuePrefSelected extra, wires the
 * done button, builds an adapter over the cached sub-systems or tags, and registers a listener
 * that adds and removes Systems entries in a one-slot holder. The venues-only flag from Constant
 * is read again at each use and decides whether bubbles come from sub-systems matched by SID or
 * from tags matched by image file name. The done button reads the holder that the listener fills,
 * so its result depends on taps made after onCreate returns.
 */
package com.common.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.product.util.Constant;
import com.velverio.api.SubSystems;
import com.velverio.api.SubSystemsAndTags;
import com.velverio.api.Systems;
import com.velverio.api.Tags;
import com.velverio.patron.CommApp;
import com.velverio.views.bubbles.BubblePickerListener;
import com.velverio.views.bubbles.adapter.BubblePickerAdapter;
import com.velverio.views.bubbles.model.PickerItem;
import com.velverio.views.bubbles.rendering.BubblePicker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import velverio.patron.common.R;

public class FavouriteVenueActivity extends BaseActivity {
    BubblePicker bubblePicker;
    Button doneVenueButton;
    public static FavouriteVenueActivity favouriteVenueActivity;
    public static boolean isfromOnResume = false;
    /**
     * Set by the adapter when it builds the item whose position equals the last index of the
     * selected-image array.
     */
    boolean isLastItemReached=false;
    LinearLayout venueBubblesLayout;
    CommApp commApp;
    float defaultSeacing = .03f;
    float defaultPadding = .03f;
    ArrayList<PickerItem> pickerItems = new ArrayList<>();
    /**
     * Counts the bubbles the adapter has filled with content, across all getItem calls, not the
     * user's selections; it is only logged when done is tapped.
     */
    int selectedCount = 0;
    BubblePickerListener pickerListener = null;
    boolean isPickerReady = false;
    boolean isSynced = false;
    boolean isDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_venue);
        bubblePicker = (BubblePicker) findViewById(R.id.picker);
        doneVenueButton = (Button) findViewById(R.id.doneVenue);
         venueBubblesLayout=(LinearLayout)findViewById(R.id.rootVenueBubbles);
        // Preference storage, base64 conversion and the app system id used below all go through
        // this application object.
        commApp = (CommApp) this.getApplication();
        Constant.isAppSupportFullScreenListPages(commApp.getAppSystemId());

        bubblePicker.setBackground(R.drawable.home);
        bubblePicker.setPadding(0, 0, 0, 0);
        Intent i = getIntent();
        List<Systems> selectedVenues = new ArrayList<Systems>();
        List<Systems> selectedPatronTags = new ArrayList<Systems>();

        CommApp.isVenuePage = true;
        // Becomes an empty string when the extra is missing, null or empty, so later checks can
        // test its length instead of null.
        String venuepref_selected = i.hasExtra("venuePrefSelected") && i.getStringExtra("venuePrefSelected") != null
                && i.getStringExtra("venuePrefSelected").length() > 0 ? i.getStringExtra("venuePrefSelected") : "";
        // True only when the extra exists and is true; it decides which branch the done button
        // takes.
        boolean fromwheelbutton = i.hasExtra("fromwheelbutton") && i.getBooleanExtra("fromwheelbutton", false);
        String tagId = "";
        // Resolves the preselected venue to a system entry, and that entry's SID is matched
        // against the tag SIDs below.
        String venueFilterSID = getSystemDetailsFilteredFrom802(venuepref_selected).SID;
        List<Tags> systemTagPrefList = getSystemsTypeOnlyFromTagsJson802();
        // Copies the first tag whose SID equals that SID, ignoring case, into a Systems entry and
        // stops, so selectedVenues holds zero or one entry. Null tags and tags with an empty SID
        // are skipped.
        if (systemTagPrefList != null && systemTagPrefList.size() > 0) {
            for (Tags t : systemTagPrefList) {
                if (t != null) {
                    tagId = t.SID;
                    String SID = venueFilterSID;
                    if (tagId != null && tagId.length() > 0) {
                        if (SID.equalsIgnoreCase(tagId)) {
                            Systems selectedVenue = new Systems();
                            selectedVenue.SID = t.SID;
                            selectedVenue.Cap = t.Cap;
                            selectedVenue.TagID = t.TagID;
                            selectedVenues.add(selectedVenue);
                            break;
                        }
                    }
                }

            }
        }

        // Holder so the bubble listener can replace the list if it is ever missing
        List<Systems>[] selectedVenuesHolder = new List[]{selectedVenues};
        // Reads the holder rather than selectedVenues, because the bubble listener adds and
        // removes entries there after onCreate returns.
        doneVenueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("added", "" + selectedCount);
                // Opened from the wheel button: the first selected entry picks the venue and a
                // list screen opens. Otherwise the picks are saved as preference JSON.
                if (fromwheelbutton) {
                    CommApp.isVenuePage = true;
                    if (selectedVenuesHolder[0] != null && selectedVenuesHolder[0].size() > 0) {
                        // Only in venues-only mode is the first pick stored as the current venue
                        // and app system id; a null Cap or a null SID skips just that one save.
                        boolean venuesBubblesOnly=Constant.isAppSupportBubblesScreenForVenuesOnly(commApp.getAppSystemId());
                        if (venuesBubblesOnly) {
                            if (selectedVenuesHolder[0].get(0) != null) {
                                if (selectedVenuesHolder[0].get(0).Cap != null) {
                                    commApp.saveToPref("SelectedVenueTitle", selectedVenuesHolder[0].get(0).Cap);
                                }
                                if (selectedVenuesHolder[0].get(0).SID != null) {
                                    commApp.saveToPref("SelectedVenue", selectedVenuesHolder[0].get(0).SID);
                                    commApp.SetCurrAppSystemId(selectedVenuesHolder[0].get(0).SID);
                                }
                            }
                        }

                        // The title falls back to this fixed text when the first pick has no
                        // caption; the local named SID actually holds that pick's Cap.
                        String venueTitle = "EXAMPLE VENUES";
                        String SID = selectedVenuesHolder[0].get(0).Cap;
                        if (SID != null && SID.length() > 0) {
                            venueTitle = SID;
                        }

                        // The list screen starts with fixed activity and item ids, and this screen
                        // then closes, so going back does not return here.
                        Intent API = new Intent(FavouriteVenueActivity.this, CommonListActivity.class);
                        API.putExtra("activity-id", 12);
                        API.putExtra("title-string", venueTitle);
                        API.putExtra("item-id", 98);
                        API.putExtra("for_push", false);

                        startActivity(API);
                        finish();
                    } else {
                        // An empty selection keeps the screen open and shows a one-button dialog,
                        // built on the context kept in BaseActivity and titled with the system
                        // name.
                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivityContext);
                        builder.setTitle(getSystemName());
                        builder.setMessage("Please select venue.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else {
                    if (selectedVenuesHolder[0] != null && selectedVenuesHolder[0].size() > 0) {

                        // The venue JSON is stored plain and as base64 only when framing gives a
                        // non-empty string. The base64 copy also goes under the prefsysint key,
                        // and the combined JSON below replaces it when that JSON is built.
                        String preferenceSelectedJson = framePreferredVenuesJson(selectedVenuesHolder[0]);
                        if (preferenceSelectedJson != null && preferenceSelectedJson.length() > 0) {
                            commApp.saveToPref("venue_selected_json", preferenceSelectedJson);
                            String json = preferenceSelectedJson;
                            String base64Json = CommApp.convertToBase64(json);
                            if (base64Json != null && base64Json.length() > 0) {
                                commApp.saveToPref("venue_selected_jsonb64", base64Json);
                                commApp.saveToPref("prefsysint_selected_jsonb64", base64Json);
                            }

                        }
                        CommApp.isVenuePage = true;
                        CommApp.isPreferencesPage = true;
                        boolean isFavPrefDisplay = false;
                        if (isFavPrefDisplay) {
                            Intent intentFavouritePreference = new Intent(FavouriteVenueActivity.this, FavouritePreferenceActivity.class);
                            intentFavouritePreference.putExtra("fromregisterpage", false);
                            intentFavouritePreference.putExtra("thankyoutext", "");
                            startActivity(intentFavouritePreference);
                        } else {
                            String patronTagJson = "", interestJson = "";
                            if (selectedPatronTags.size() > 0) {
                                interestJson = framePreferredInterestJson(selectedPatronTags);
                                if (interestJson != null && interestJson.length() > 0) {
                                    commApp.saveToPref("interest_selected_json", interestJson);
                                    String json = interestJson;
                                    String base64Json = CommApp.convertToBase64(json);
                                    if (base64Json != null && base64Json.length() > 0) {
                                        commApp.saveToPref("interest_selected_jsonb64", base64Json);
                                    }
                                }

                                // The combined JSON is built only when both the venue JSON and the
                                // interest JSON are non-empty.
                                if (preferenceSelectedJson != null && preferenceSelectedJson.length() > 0 && interestJson != null && interestJson.length() > 0) {
                                    patronTagJson = framePreferredPatronTagsJson(interestJson, preferenceSelectedJson);
                                    if (patronTagJson.length() > 0) {
                                        commApp.saveToPref("prefsysint_selected_json", patronTagJson);

                                        String json = patronTagJson;
                                        String base64Json = CommApp.convertToBase64(json);
                                        if (base64Json != null && base64Json.length() > 0) {
                                            commApp.saveToPref("prefsysint_selected_jsonb64", base64Json);
                                        }
                                    }

                                }
                            }
                            // The update task runs with an empty patron tag JSON whenever the
                            // combined JSON was not built.
                            new UpdatePatronTagsAsyncTask("", patronTagJson, false).execute();
                        }
                        // finish runs before overridePendingTransition, so the slide animations
                        // apply to this screen closing.
                        finish();
                        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);
                    } else {
                        CommApp.isVenuePage = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivityContext);
                        builder.setTitle(getSystemName());
                        builder.setMessage("Please select your favourite venue.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        // The two image arrays are read by index in parallel: index i of the selected array must
        // hold the selected look of index i of the unselected array. The last index holds the
        // fallback images for entries that have no image of their own.
        TypedArray imagesunSelectedIds = getResources().obtainTypedArray(R.array.venue_images_unselected);
        TypedArray imagesSelectedIds = getResources().obtainTypedArray(R.array.venue_images_selected);
        int selectedImagesLength = imagesSelectedIds.length();
        // Only its length is used, as the loop bound over the unselected array.
        int[] ids = getResources().getIntArray(R.array.venue_images_unselected);
        ArrayList<String> interestBubblesList = new ArrayList();
        // Collects the resource entry name of each unselected drawable. A bubble gets its own
        // image only when its lowercased SID or image file name equals one of these names exactly.
        for(int i1=0;i1<ids.length;i1++){
            String name=  getResources().getResourceEntryName(imagesunSelectedIds.getResourceId(i1,0));
            if(name!=null && name.length()>0)
            {

                interestBubblesList.add(name);
            }
        }
        // Each list is kept only when it is non-empty; a null or empty list leaves the local null
        // and its count below at zero.
        SubSystemsAndTags updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache = getSystemsListForVenueBubbles();
        List<Tags> mTotalInterestArraylist = null;
        List<SubSystems> mTotalVenueArraylist=null;
        {
            if (updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache != null) {
                if(updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache.Tags!=null && updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache.Tags.size()>0) {

                    mTotalInterestArraylist = updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache.Tags;
                }
                if(updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache.SubSystems!=null && updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache.SubSystems.size()>0) {

                    mTotalVenueArraylist = updatedsystemPreferencesAndTagsFilteredFrom802RegFromCache.SubSystems;
                }
            }

        }
        // The preselect loop adds at most one entry, so the picker allows one selection in both
        // branches.
        int count = selectedVenues.size();
        if (count > 0) {

            bubblePicker.setMaxSelectedCount(count);
        } else {
            bubblePicker.setMaxSelectedCount(1);
        }
        // Outside venues-only mode the adapter reports this tag count, so no tags means no bubbles.
        int totalcount = 0;
        if (mTotalInterestArraylist != null) {
            totalcount = mTotalInterestArraylist.size();
        }
        int totalSupCount = 0;
        if (mTotalVenueArraylist != null) {
            totalSupCount = mTotalVenueArraylist.size();
        }
        // Both lists persist across getItem calls: addedInterest records names already given their
        // own image, and addedSelectedInterest records names already given the fallback image.
        ArrayList<String> addedInterest = new ArrayList<String>();
        ArrayList<String> addedSelectedInterest = new ArrayList<String>();

        {
            // These final copies let the anonymous adapter capture values whose source locals are
            // reassigned above, which Java does not allow an anonymous class to capture directly.
            FavouriteVenueActivity context = this;
            int finalTotalSupCount=totalSupCount;
            List<SubSystems> finalMTotalVenueArraylist=mTotalVenueArraylist;
            List<Tags> finalTotalInterestArraylist=mTotalInterestArraylist;
            int finalTotalcount1=totalcount;
            // getItem does not index the list by position. Each call scans from the start and
            // fills the item from the first entry not yet recorded in the two shared lists, so the
            // bubble at a position depends on how many getItem calls came before it. When no entry
            // qualifies, an empty PickerItem is returned.
            bubblePicker.setAdapter(new BubblePickerAdapter() {
                @Override
                public int getTotalCount() {
                    // Venues-only mode counts sub-systems and any other mode counts tags; the flag
                    // is read on each call.
                    if (Constant.isAppSupportBubblesScreenForVenuesOnly(commApp.getAppSystemId())) {
                        return finalTotalSupCount;
                    }
                    return finalTotalcount1;

                }

                @RequiresApi(api = Build.VERSION_CODES.N)
                @NotNull
                @Override

                public PickerItem getItem(int position) {
                    // A fresh item is filled on each call, and which fields get set depends on the
                    // path that matches.
                    final PickerItem item = new PickerItem();
                    boolean venuesBubblesOnly=false;

                    if (Constant.isAppSupportBubblesScreenForVenuesOnly(commApp.getAppSystemId())) {
                        venuesBubblesOnly=true;
                    }
                    if(venuesBubblesOnly) {
                        // A null list or a zero count leaves the item empty.
                        if (finalMTotalVenueArraylist != null && finalTotalSupCount > 0) {

                            for (SubSystems tagDetails : finalMTotalVenueArraylist) {
                                if (tagDetails != null) {
                                    String SID = tagDetails.SID;
                                    if (SID != null) {
                                        if (SID.length() > 0) {
                                            SID = tagDetails.SID;
                                        } else {
                                            SID = "";
                                        }
                                        // Own-image path: the lowercased SID must equal a drawable
                                        // name exactly and not be used yet. Example: SID ABC with
                                        // a drawable named abc takes the drawables at abc's index.
                                        if (interestBubblesList.contains(SID.toLowerCase()) && !addedInterest.contains(SID.toLowerCase())) {
                                            for (int i1 = 0; i1 < imagesunSelectedIds.length(); i1++) {
                                                // Finding the index pairs the unselected and
                                                // selected drawables that sit in the same slot of
                                                // the two arrays.
                                                if (getResources().getResourceEntryName(imagesunSelectedIds.getResourceId(i1, 0)).equalsIgnoreCase(SID.toLowerCase())
                                                        && !addedInterest.contains(SID.toLowerCase())) {
                                                    selectedCount++;
                                                    addedInterest.add(SID.toLowerCase());
                                                    // Title and caption both come from Name, and no
                                                    // TagID is set on venue bubbles.
                                                    item.setTitle(tagDetails.Name);
                                                    item.setSID(tagDetails.SID);
                                                    item.setCaption(tagDetails.Name);
                                                    // The bubble is marked selected when its SID equals
                                                    // the venuePrefSelected extra ignoring case;
                                                    // toUpperCase does not change the result of an
                                                    // ignore-case comparison.
                                                    if (tagDetails.SID != null && tagDetails.SID.length() > 0
                                                            && venuepref_selected != null && venuepref_selected.length() > 0
                                                            && tagDetails.SID.equalsIgnoreCase(venuepref_selected.toUpperCase())) {
                                                        item.setSelected(true);
                                                    }
                                                    item.setBackgroundImageUnSel(ContextCompat.getDrawable(context, imagesunSelectedIds.getResourceId(i1, 0)));
                                                    item.setBackgroundImageSel(ContextCompat.getDrawable(context, imagesSelectedIds.getResourceId(i1, 0)));
                                                    break;
                                                }
                                            }
                                            // A venue that has its own image ends the search, whether or not the image was matched
                                            break;
                                        }
                                        // SIDs in these three branches never get a fallback
                                        // bubble; the scan moves on to the next sub-system
                                        // instead.
                                        boolean isSystemsFilterStopInterestBubbles = true;
                                        if (SID.equalsIgnoreCase("mtg") || SID.equalsIgnoreCase("triglav") || SID.equalsIgnoreCase("mbc")) {
                                            isSystemsFilterStopInterestBubbles = false;
                                        } else if (SID.equalsIgnoreCase("mekong") || SID.equalsIgnoreCase("hali") || SID.equalsIgnoreCase("harbord"))
                                            isSystemsFilterStopInterestBubbles = false;
                                        else if (SID.equalsIgnoreCase("wyongrsl"))
                                            isSystemsFilterStopInterestBubbles = false;

                                        if (isSystemsFilterStopInterestBubbles) {
                                            // Skip venues already shown without an own image
                                            if (addedSelectedInterest.size() != 0 && addedSelectedInterest.contains(SID.toLowerCase())) {
                                                // An SID that already has the fallback image is
                                                // passed over, so the scan tries the next entry.
                                                continue;
                                            }
                                            selectedCount++;
                                            addedSelectedInterest.add(SID.toLowerCase());
                                            item.setTitle(tagDetails.Name);
                                            item.setSID(tagDetails.SID);
                                            item.setCaption(tagDetails.Name);
                                            if (tagDetails.SID != null && tagDetails.SID.length() > 0
                                                    && venuepref_selected != null && venuepref_selected.length() > 0
                                                    && tagDetails.SID.equalsIgnoreCase(venuepref_selected.toUpperCase())) {
                                                item.setSelected(true);
                                            }
                                            // The fallback images come from the last index,
                                            // computed from the selected array's length and used
                                            // for both arrays.
                                            item.setBackgroundImageUnSel(ContextCompat.getDrawable(context, imagesunSelectedIds.getResourceId(selectedImagesLength - 1, 0)));
                                            item.setBackgroundImageSel(ContextCompat.getDrawable(context, imagesSelectedIds.getResourceId(selectedImagesLength - 1, 0)));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        if (finalTotalInterestArraylist != null && finalTotalcount1 > 0) {

                            for (Tags tagDetails : finalTotalInterestArraylist) {
                                if (tagDetails != null) {
                                    // The image name is the URL's last path segment with its last
                                    // four characters cut off and lowercased, when that segment
                                    // ends in png. Example: .../img/Lake.png gives lake, while a
                                    // segment ending in jpg gives an empty name.
                                    String imgUrl = tagDetails.ImgURL;
                                    if (imgUrl != null) {
                                        Uri myUri = Uri.parse(imgUrl);
                                        String imgUrlEnd = myUri.getLastPathSegment();
                                        if (imgUrlEnd != null && imgUrlEnd.length() > 0 && imgUrlEnd.endsWith("png")) {
                                            imgUrlEnd = imgUrlEnd.substring(0, imgUrlEnd.length() - 4).toLowerCase();
                                        } else {
                                            imgUrlEnd = "";
                                        }
                                        // This follows the same own-image rule as the venue
                                        // branch, keyed by image file name instead of SID; the
                                        // title is that name and the caption is the tag's Cap.
                                        if (interestBubblesList.contains(imgUrlEnd) && !addedInterest.contains(imgUrlEnd)) {
                                            for (int i1 = 0; i1 < imagesunSelectedIds.length(); i1++) {
                                                String name=  getResources().getResourceEntryName(imagesunSelectedIds.getResourceId(i1,0));
                                                if (name.equalsIgnoreCase(imgUrlEnd) && !addedInterest.contains(imgUrlEnd)) {
                                                    selectedCount++;
                                                    addedInterest.add(imgUrlEnd);
                                                    item.setTitle(imgUrlEnd);
                                                    item.setTagID(tagDetails.TagID);
                                                    item.setSID(tagDetails.SID);
                                                    item.setCaption(tagDetails.Cap);
                                                    // The ternary yields position only when name is
                                                    // empty and -1 otherwise, so the bubble is marked
                                                    // selected only for an empty drawable name.
                                                    if (position == ("".equalsIgnoreCase(name) ? position : -1))
                                                    {
                                                        item.setSelected(true);

                                                    }
                                                    item.setBackgroundImageUnSel(ContextCompat.getDrawable(context, imagesunSelectedIds.getResourceId(i1, 0)));
                                                    item.setBackgroundImageSel(ContextCompat.getDrawable(context, imagesSelectedIds.getResourceId(i1, 0)));
                                                    break;
                                                }
                                            }
                                            // A tag that has its own image ends the search, whether or not the image was matched
                                            break;
                                        }
                                        // Tags whose image name is in these lists never get a
                                        // fallback bubble; the scan moves on to the next tag.
                                        boolean isSystemsFilterStopInterestBubbles = true;
                                        if (imgUrlEnd.equalsIgnoreCase("brook") || imgUrlEnd.equalsIgnoreCase("coach") || imgUrlEnd.equalsIgnoreCase("cove") || imgUrlEnd.equalsIgnoreCase("croydon") || imgUrlEnd.equalsIgnoreCase("glasshouse")) {
                                            isSystemsFilterStopInterestBubbles = false;
                                        } else if (imgUrlEnd.equalsIgnoreCase("goldenfleece") || imgUrlEnd.equalsIgnoreCase("grand") || imgUrlEnd.equalsIgnoreCase("highways"))
                                            isSystemsFilterStopInterestBubbles = false;
                                        else if (imgUrlEnd.equalsIgnoreCase("peninsula") || imgUrlEnd.equalsIgnoreCase("steeples") || imgUrlEnd.equalsIgnoreCase("stoneys") || imgUrlEnd.equalsIgnoreCase("sugargum") || imgUrlEnd.equalsIgnoreCase("theclub"))
                                            isSystemsFilterStopInterestBubbles = false;

                                        if (isSystemsFilterStopInterestBubbles) {
                                            // Skip tags already shown without an own image
                                            if (addedSelectedInterest.size() != 0 && addedSelectedInterest.contains(imgUrlEnd)) {
                                                continue;
                                            }
                                            selectedCount++;
                                            addedSelectedInterest.add(imgUrlEnd);
                                            item.setTitle(imgUrlEnd);
                                            item.setTagID(tagDetails.TagID);
                                            item.setSID(tagDetails.SID);
                                            item.setCaption(tagDetails.Cap);
                                            // This holds when the image name is empty, that is,
                                            // when the URL did not end in png; otherwise position
                                            // is compared with -1.
                                            if (position == ("".equalsIgnoreCase(imgUrlEnd) ? position : -1))
                                                item.setSelected(true);
                                            item.setBackgroundImageUnSel(ContextCompat.getDrawable(context, imagesunSelectedIds.getResourceId(selectedImagesLength - 1, 0)));
                                            item.setBackgroundImageSel(ContextCompat.getDrawable(context, imagesSelectedIds.getResourceId(selectedImagesLength - 1, 0)));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The position is compared with the selected array's last index, not with the
                    // adapter's total count.
                    if(position==selectedImagesLength- 1){
                        isLastItemReached=true;
                    }
                    return item;


                }
            });
        }
        imagesunSelectedIds.recycle();
        imagesSelectedIds.recycle();
        // Selections and deselections edit the holder list that the done button reads.
        bubblePicker.setListener(new BubblePickerListener() {

            @Override
            public void onBubbleSelected(@NotNull PickerItem item) {
                // Only a non-empty caption, TagID and SID are copied; any others are left unset.
                Systems selvenueTagObject = new Systems();
                if (item.getCaption() != null && item.getCaption().length() > 0)
                    selvenueTagObject.Cap = item.getCaption();
                if (item.getTagID() != null && item.getTagID().length() > 0)
                    selvenueTagObject.TagID = item.getTagID();
                if (item.getSID() != null && item.getSID().length() > 0)
                    selvenueTagObject.SID = item.getSID();
                if (selectedVenuesHolder[0] == null) {
                    selectedVenuesHolder[0] = new ArrayList<Systems>();
                }
                // The entry is added without a duplicate check.
                selectedVenuesHolder[0].add(selvenueTagObject);
            }

            @Override
            public void onBubbleDeselected(@NotNull PickerItem item) {
                // Venue bubbles carry a SID but no TagID, so deselection matches on SID in
                // venues-only mode and on TagID otherwise, ignoring case.
                boolean venuesBubblesOnly=Constant.isAppSupportBubblesScreenForVenuesOnly(commApp.getAppSystemId());
                if (venuesBubblesOnly) {
                    String vType = item.getSID();
                    selectedVenuesHolder[0].remove(vType);
                    for(int index=0;index<selectedVenuesHolder[0].size();index++){

                        if(selectedVenuesHolder[0].get(index).SID.equalsIgnoreCase(vType)){
                            selectedVenuesHolder[0].remove(index);
                        }
                    }
                } else {
                    String tagid = item.getTagID();
                    selectedVenuesHolder[0].remove(tagid);
                    for(int index=0;index<selectedVenuesHolder[0].size();index++){

                        if(selectedVenuesHolder[0].get(index).TagID.equalsIgnoreCase(tagid)){
                            selectedVenuesHolder[0].remove(index);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // In venues-only mode a memory-trim callback sets the application flag isVenueOnResume;
        // other modes leave that flag unchanged.
        boolean venuesBubblesOnly=Constant.isAppSupportBubblesScreenForVenuesOnly(commApp.getAppSystemId());
        if (venuesBubblesOnly) {
            CommApp.isVenueOnResume=true;
        }
    }
}

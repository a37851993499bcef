/*
 * Shows a bubble picker of interest tags so the patron can choose which interests to keep as
 * preferences. onCreate reads intent extras to tell a register-flow launch from a list-flow
 * launch, decodes a base64 set of previously chosen interest and system tags, and marks matching
 * bubbles as selected by comparing image file names. Bubble selection and deselection edit a
 * one-element array holding the interest list. The done button turns that list into JSON and
 * base64 values, saves them, starts an UpdatePatronTagsAsyncTask and finishes the activity.
 */
package com.common.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velverio.api.Interest;
import com.velverio.api.PatronTags;
import com.velverio.api.Systems;
import com.velverio.api.Tags;
import com.velverio.database.DatabaseHelper;
import com.velverio.patron.CommApp;
import com.velverio.views.bubbles.BubblePickerListener;
import com.velverio.views.bubbles.adapter.BubblePickerAdapter;
import com.velverio.views.bubbles.model.PickerItem;
import com.velverio.views.bubbles.rendering.BubblePicker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import velverio.patron.common.R;

public class FavouritePreferenceActivity extends BaseActivity {
    /**
     * Set to true by the adapter's getItem once it is asked for the position equal to the last
     * index of the selected-image array.
     */
    boolean reachedLastItem = false;
    float bubbleSizeFactor = 0.03f;
    float bubbleOffsetFactor = 0.03f;

    //DatabaseHelper
    DatabaseHelper databaseHelper;
    CommApp commApp;

    @SuppressLint("StaticFieldLeak")
    public static FavouritePreferenceActivity favouritePreferenceActivity;
    public static boolean isfromOnResume = false;

    // List to hold items in the Picker
    List<PickerItem> pickerItems = new ArrayList<>();

    //Bubble Picker
    BubblePicker bubblePicker;
    Button doneButton;
    LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is laid out without screen
        // limits from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefernece_selected);
        bubblePicker = findViewById(R.id.picker);
        doneButton = findViewById(R.id.donePref);
        rootLayout = findViewById(R.id.rootPrefBubbles);
        // A transparent picker background lets the root layout show behind the bubbles.
        bubblePicker.setBackgroundColor(Color.TRANSPARENT);

        //DatabaseHelper
        databaseHelper = new DatabaseHelper(BaseActivity.getActivityContext);
        commApp = (CommApp) getApplication();

        // With neither flag set, venueMemSysIntTagsJsonB64 stays empty, so no bubble starts
        // selected and thankyoutext stays empty unless its own extra is given.
        boolean isFromRegisterPage = false;
        boolean isFromListPage = false;
        String venueMemSysIntTagsJsonB64 = "";
        String thankyoutext = "";
        Intent i = getIntent();
        if (i.hasExtra("fromregisterpage")) {
            isFromRegisterPage = i.getBooleanExtra("fromregisterpage", false);
        }

        if (i.hasExtra("fromlistpage")) {
            isFromListPage = i.getBooleanExtra("fromlistpage", false);
        }

        // The register flow takes the previous choices from the stored
        // "venuepref_selected_jsonb64" value, while the list flow takes them from the intent. If
        // both flags are true, the register branch wins.
        if (isFromRegisterPage) {
            CommApp.isVenuePage = true;
            CommApp.isPreferencesPage = true;
            commApp.saveToPref("isBubbleScreen", "1");
            CommApp.getValueFromPref("venue_selected_jsonb64");
            venueMemSysIntTagsJsonB64 = CommApp.getValueFromPref("venuepref_selected_jsonb64");
        } else if (isFromListPage) {
            CommApp.isVenuePage = false;
            CommApp.isPreferencesPage = true;
            // Only a non-null, non-empty extra replaces the empty default.
            if (i.hasExtra("venuePrefJsonB64List")) {
                if (i.getStringExtra("venuePrefJsonB64List") != null && i.getStringExtra("venuePrefJsonB64List").length() > 0) {
                    venueMemSysIntTagsJsonB64 = i.getStringExtra("venuePrefJsonB64List");
                }
            }
        }


        // Same rule as above: an empty or missing extra leaves the thank-you text as "".
        if (i.hasExtra("thankyoutext")) {
            if (i.getStringExtra("thankyoutext") != null && i.getStringExtra("thankyoutext").length() > 0) {
                thankyoutext = i.getStringExtra("thankyoutext");
            }
        }

        List<Interest> interestList = new ArrayList<>();
        List<Systems> systemList = new ArrayList<>();
        // The candidate tags offered as bubbles; each later yields at most one picker item.
        List<Tags> interestListForComparison = getInterestTypeOnlyFromTagsJson802();

        //For pulling Interest and System Tags from the Preferences Pool
        PatronTags ptSelPrefs = null;
        // Decoding happens only for a non-empty string that passes isValidBase64. Otherwise both
        // lists stay empty, nothing is preselected, and the done button shows the dialog until the
        // user picks a bubble.
        if (venueMemSysIntTagsJsonB64 != null && venueMemSysIntTagsJsonB64.length() > 0 && CommApp.isValidBase64(venueMemSysIntTagsJsonB64)) {
            ptSelPrefs = BaseActivity.getActivityContext.decodeMemberPatronTagsJsonBase64(venueMemSysIntTagsJsonB64);
            systemList = ptSelPrefs.System;
            interestList = ptSelPrefs.Interest;

        }

        final List<Tags> tagsInterest = interestListForComparison;
        // The one-element array lets the anonymous listeners replace or grow the list while the
        // local itself stays effectively final; onBubbleSelected swaps in a new list when the
        // decoded one was null.
        final List<Interest>[] interest = new List[]{interestList};
        final List<Systems> tagSystem = systemList;
        final boolean navFromRegister = isFromRegisterPage;
        final String thankyouMessageOnSubmit = thankyoutext;
        // Fixed at creation from the candidate tags; it serves both as the adapter's item count
        // and as the picker's selection limit.
        final int sizeofInterest = (tagsInterest != null ? tagsInterest.size() : 0);
        final int sizeofSelectedInterest = (interest[0] != null ? interest[0].size() : 0);

        //Selected Images
        List<String> fetchedImages = new ArrayList<>();

        // Runs only on tap, so it sees whatever interest[0] holds after the user's selections, not
        // the list decoded at start.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String interestSelectedJson = "";
                String interestSelectedJsonB64 = "";
                String systemSelectedJson = "";
                String prefSysIntJson = "";

                // With no decoded system tags, systemSelectedJson stays "", which later blocks the
                // combined JSON from being built.
                if (tagSystem != null && tagSystem.size() > 0) {
                    systemSelectedJson = framePreferredVenuesJson(tagSystem);
                }
                // At least one selected interest is required; with none, nothing is saved and the
                // dialog below is shown instead.
                if (interest[0] != null && interest[0].size() > 0) {
                    interestSelectedJson = framePreferredInterestJson(interest[0]);
                    if (interestSelectedJson != null && interestSelectedJson.length() > 0) {
                        commApp.saveToPref("interest_selected_json", interestSelectedJson);
                        interestSelectedJsonB64 = CommApp.convertToBase64(interestSelectedJson);
                        if (interestSelectedJsonB64 != null && interestSelectedJsonB64.length() > 0) {
                            commApp.saveToPref("interest_selected_jsonb64", interestSelectedJsonB64);
                        }
                    }

                    // The combined tags JSON needs both the interest and the system parts. If
                    // either is empty, prefSysIntJson stays "" and is passed empty to the task.
                    if (interestSelectedJson != null && interestSelectedJson.length() > 0 && systemSelectedJson != null && systemSelectedJson.length() > 0) {
                        prefSysIntJson = framePreferredPatronTagsJson(interestSelectedJson, systemSelectedJson);
                        if (prefSysIntJson.length() > 0) {
                            commApp.saveToPref("prefsysint_selected_json", prefSysIntJson);
                            String prefSysIntJsonB64 = CommApp.convertToBase64(prefSysIntJson);
                            if (prefSysIntJsonB64 != null && prefSysIntJsonB64.length() > 0) {
                                commApp.saveToPref("prefsysint_selected_jsonb64", prefSysIntJsonB64);
                            }
                        }
                    }

                    // The task's last argument records the register origin. Both branches set
                    // isPreferencesPage to true, and isVenuePage follows the origin.
                    if (navFromRegister) {
                        CommApp.isVenuePage = true;
                        CommApp.isPreferencesPage = true;
                        new UpdatePatronTagsAsyncTask(thankyouMessageOnSubmit, prefSysIntJson, true).execute();
                    }else {
                            CommApp.isVenuePage = false;
                            CommApp.isPreferencesPage = true;
                            new UpdatePatronTagsAsyncTask(thankyouMessageOnSubmit, prefSysIntJson, false).execute();
                        }

                    // The task is started before finishing, so the activity closes at once without
                    // waiting for the task's result.
                    FavouritePreferenceActivity.this.finish();
                    overridePendingTransition(R.anim.slideinleft, R.anim.slideoutleft);

                } else {
                    //Please select your preferences Dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.getActivityContext);
                    builder.setTitle(getSystemName());
                    builder.setMessage("Please select your preferences.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        // Create list of bubble titles and bubble images
        final TypedArray images = getResources().obtainTypedArray(R.array.preferences_images_unselected);
        final TypedArray imagesSelected = getResources().obtainTypedArray(R.array.preferences_images_selected);
        final int imagesSelectedLength = imagesSelected.length();
        final int tagsCount = (tagsInterest != null ? tagsInterest.size() : 0);
        // Collects the image names of candidate tags whose TagID matches a preselected interest's
        // TagID, ignoring case. Example: ImgURL ".../Coffee.png" has last segment "Coffee.png",
        // which becomes "coffee". Tags whose image does not end in png add nothing.
        if (tagsInterest != null && tagsCount > 0) {
            if (interest[0] != null && sizeofSelectedInterest > 0) {
                for (int i1 = 0; i1 < sizeofInterest; i1++) {
                    Tags tags = tagsInterest.get(i1);
                    if (tags != null) {
                        String tagIDsub = tags.TagID;
                        if (tagIDsub != null) {
                            if (tagIDsub != null && tagIDsub.length() > 0) {
                                for (Interest interestSelected : interest[0]) {
                                    String tagID = interestSelected.TagID;
                                    if (tagID != null) {
                                        if (tagID != null && tagID.length() > 0) {
                                            if (tagIDsub.equalsIgnoreCase(tagID)) {
                                                String imgURL = tags.ImgURL;
                                                if (imgURL != null && imgURL.length() > 0) {
                                                    Uri uri = Uri.parse(tags.ImgURL);

                                                    String fileName1 = uri.getLastPathSegment();
                                                    if (fileName1 != null && fileName1.length() > 0) {
                                                        boolean fileNameExt = fileName1.endsWith("png");
                                                        if (fileNameExt) {
                                                            // Dropping the last four characters removes ".png".
                                                            // Lowercasing makes the name match drawable entry
                                                            // names.
                                                            fileName1 = fileName1.substring(0, fileName1.length() - 4).toLowerCase();
                                                            fetchedImages.add(fileName1);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

            }

        }
        final List<String> fetchedImagesForDisplay = fetchedImages;

        ArrayList<String> foodCategories = new ArrayList<>();
        ArrayList<String> isAddedAlready = new ArrayList<>();

        // This array is read only for its length; the drawable names themselves come from
        // images.getResourceId.
        int[] imageResId = getResources().getIntArray(R.array.preferences_images_unselected);
        ArrayList<String> preferredImagesNames = new ArrayList<>();

        for (int index = 0; index < imageResId.length; index++) {
            int id = images.getResourceId(index, 0);
            // The entry name is the drawable's name without extension, e.g. "coffee", the same
            // form built from the URLs above.
            String fileName = getResources().getResourceEntryName(id);
            if (fileName != null && fileName.length() > 0) {
                preferredImagesNames.add(fileName);
            }
        }
        // The limit equals the number of candidate tags, so the user may select any number of
        // them.
        bubblePicker.setMaxSelectedCount(sizeofInterest);

        bubblePicker.setAdapter(new BubblePickerAdapter() {
            @Override
            public int getTotalCount() {
                return sizeofInterest;
            }

            @NotNull
            @Override
            public PickerItem getItem(int position) {
                // The position does not pick the tag. Each call walks tagsInterest from the start
                // and takes the first tag whose image name is a known drawable not yet in
                // isAddedAlready, so successive calls yield successive tags. A call that finds no
                // new tag returns an empty PickerItem.
                String fileName = null;
                PickerItem item = new PickerItem();
                List<Tags> interestSub = tagsInterest;

                if (interestSub != null && sizeofInterest > 0) {
                    for (Tags tags : interestSub) {
                        if (tags != null) {
                            String imgURL = tags.ImgURL;
                            if (imgURL != null) {
                                Uri uri = Uri.parse(imgURL);

                                fileName = uri.getLastPathSegment();
                                // Names that do not end in png become "", which matches neither a
                                // drawable name nor a category name, so such tags are passed over.
                                if (fileName != null && fileName.length() > 0 && fileName.endsWith("png")) {
                                    fileName = fileName.substring(0, fileName.length() - 4).toLowerCase();
                                } else {
                                    fileName = "";
                                }

                                // Tags with their own drawable are handled here. Once one is used,
                                // its name goes into isAddedAlready and the walk stops at the
                                // break below.
                                if (preferredImagesNames.contains(fileName) && !isAddedAlready.contains(fileName)) {
                                    // Iterate through all the images
                                    for (int i = 0; i < images.length(); i++) {
                                        int id = images.getResourceId(i, 0);
                                        String fileNamepassed = getResources().getResourceEntryName(id);

                                        // The name always exists in images, since
                                        // preferredImagesNames was built from it, so this match
                                        // fills the item. The selected image comes from the same
                                        // index i of the parallel array.
                                        if (fileNamepassed.equalsIgnoreCase(fileName)) {
                                            if (!isAddedAlready.contains(fileName)) {
                                                isAddedAlready.add(fileName);
                                                item.setTitle(tags.Cap);
                                                item.setTagID(tags.TagID);
                                                item.setSID(tags.SID);
                                                item.setCaption(tags.Cap);

                                                // The bubble starts selected when its image name was
                                                // among the preselected interests.
                                                if (fetchedImagesForDisplay.size() > 0) {
                                                    for (String fId : fetchedImagesForDisplay) {
                                                        if (fId.equalsIgnoreCase(fileName)) {
                                                            item.setSelected(true);
                                                            break;
                                                        }
                                                    }
                                                }

                                                // Set Unselected bubble background image
                                                item.setBackgroundImageUnSel(ContextCompat.getDrawable(FavouritePreferenceActivity.this, images.getResourceId(i, 0)));
                                                // Set Selected bubble background image
                                                item.setBackgroundImageSel(ContextCompat.getDrawable(FavouritePreferenceActivity.this, imagesSelected.getResourceId(i, 0)));
                                                break;
                                            }
                                        }
                                    }
                                    break;

                                } else {
                                    // Category tags (food, event, seasonal, drink, game) without
                                    // their own drawable get one bubble per category name, tracked
                                    // in foodCategories. The two conditions together amount to
                                    // "this category name has not been used yet".
                                    if ((fileName.equalsIgnoreCase("food") || fileName.equalsIgnoreCase("event") || fileName.equalsIgnoreCase("seasonal") || fileName.equalsIgnoreCase("drink") || fileName.equalsIgnoreCase("game"))) {
                                        boolean isPassed = false;
                                        if (foodCategories.size() > 0 && !foodCategories.contains(fileName)) {
                                            isPassed = true;
                                        }
                                        if (foodCategories.size() == 0 || isPassed) {
                                            foodCategories.add(fileName);
                                            item.setTitle(tags.Cap);

                                            item.setTagID(tags.TagID);
                                            item.setSID(tags.SID);
                                            item.setCaption(tags.Cap);

                                            if (fetchedImagesForDisplay.size() > 0) {
                                                for (String fId : fetchedImagesForDisplay) {
                                                    if (fId.equalsIgnoreCase(fileName)) {
                                                        item.setSelected(true);
                                                        break;
                                                    }
                                                }
                                            }

                                            // Set Unselected bubble background image
                                            item.setBackgroundImageUnSel(ContextCompat.getDrawable(FavouritePreferenceActivity.this, images.getResourceId(imagesSelectedLength - 1, 0)));
                                            // Set Selected bubble background image
                                            item.setBackgroundImageSel(ContextCompat.getDrawable(FavouritePreferenceActivity.this, imagesSelected.getResourceId(imagesSelectedLength - 1, 0)));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Unlike the tag choice, this flag does depend on position, compared with the last
                // index of the selected-image array.
                if (position == imagesSelectedLength - 1) {
                    reachedLastItem = true;
                }

                return item;
            }
        });

        // Free resources
        images.recycle();
        imagesSelected.recycle();

        // Selection changes edit interest[0] directly; the done button reads the list from there.
        bubblePicker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(@NotNull PickerItem item) {
                // Caption and TagID are copied only when non-empty. The entry is appended without
                // checking for an existing one with the same TagID.
                Interest interestsub = new Interest();
                if (item.getCaption() != null && item.getCaption().length() > 0) {
                    interestsub.Cap = item.getCaption();
                }
                if (item.getTagID() != null && item.getTagID().length() > 0) {
                    interestsub.TagID = item.getTagID();
                }

                if (interest[0] == null) {
                    interest[0] = new ArrayList<>();
                }
                interest[0].add(interestsub);
            }

            @Override
            public void onBubbleDeselected(@NotNull PickerItem item) {
                // Entries whose TagID equals the bubble's TagID, ignoring case, are removed from
                // the shared list.
                String tagID = item.getTagID();
                for (int j = 0; j < interest[0].size(); j++) {
                    if (interest[0].get(j).TagID.equalsIgnoreCase(tagID)) {
                        interest[0].remove(j);
                    }
                }

                List<Interest> yourList = interest[0];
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
        CommApp.isPrefOnResume = true;
    }
}

/*
 * Drives the photo and update flow of one profile activity in a fixed order: camera capture, field
 * checks, a successful update, then a gallery pick. Each step relies on the state the one before
 * left. The captured bitmap is the photo saved by the update, and the valid email stays in its
 * field while the mobile number is tested. Results come back through the shadow activity's
 * receiveResult, and AppHost.idle lets the activity handle them before the asserts.
 */
package com.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import com.google.gson.JsonObject;
import com.velverio.start.AppHost;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The member's photo (camera, gallery) and the inline profile update (40 "U") of the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateTest {

    @Test
    public void cameraPhotoAndNewContactsAreSavedThroughTheUpdateAndBadFieldsShowTheirMessage() throws Exception {
        MembershipDetails profile = Member.openProfile(Member.connect("CLK4821"));
        // the device has a camera app and the member allows the camera and the photos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The package manager starts with no camera app. Registering an activity with an
        // ACTION_IMAGE_CAPTURE filter gives the capture intent something to resolve to.
        android.content.ComponentName cameraApp = new android.content.ComponentName("com.example.camera", "com.example.camera.Capture");
        android.content.IntentFilter capture = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // An implicit intent passed to startActivity only matches filters that carry the DEFAULT
        // category.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);

        // photo, camera: the picture taken shows as the member photo
        Member.tap(profile.photoLayout);
        assertTrue(profile.photoSelectionLayout.isShown());
        Member.tap(profile.cameraLayout);
        // The request made by the tap is taken back here. Its intent is reused below so that
        // receiveResult answers that same request.
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A camera thumbnail comes back as a Bitmap in the "data" extra. Its width, 64, is checked
        // later on the saved file.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        AppHost.idle();
        assertFalse(profile.photoSelectionLayout.isShown());
        // extraIconView appears once a photo is pending. It is the control tapped below to send
        // the update.
        assertTrue(profile.extraIconView.isShown());

        // a bad email, then a bad mobile number: their messages, nothing sent
        profile.emailEditText.setText("alex.morgan@");
        // "alex.morgan@" has no domain after the sign, so the email check fails. The exact message
        // is then required.
        Member.tap(profile.extraIconView);
        Member.dialogWith("Your email address is not a valid address. Please try again.").dismiss();
        profile.emailEditText.setText("alex@clocks.example");
        // The email is now valid, so only the mobile number can fail: "04123" is rejected here,
        // while "0499887766" below passes.
        profile.mobileEditText.setText("04123");
        Member.tap(profile.extraIconView);
        Member.dialogWith("Your phone number is not a valid number. Please try again.").dismiss();

        // good values: command 40 "U" sends them, the venue keeps them, the photo is saved, the success pop-up shows
        profile.mobileEditText.setText("0499887766");
        Member.tap(profile.extraIconView);
        // The success dialog is awaited, not read at once. This way the venue record below is read
        // only after the update has finished.
        assertTrue(Member.waitForDialog("Profile updated successfully"));
        JsonObject kept = Member.venueRecord().getAsJsonObject("Member");
        assertEquals("alex@clocks.example", kept.get("szEmail").getAsString());
        assertEquals("0499887766", kept.get("szMobilePhone").getAsString());
        // A width of 64, from the camera bitmap, shows that Member.png holds the captured picture.
        File saved = new File(profile.getFilesDir(), "clocks_MEMBER/Member.png");
        Bitmap savedPhoto = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertEquals(64, savedPhoto.getWidth());
        assertTrue(AppHost.visibleTexts(profile).contains("alex@clocks.example"));

        // photo, gallery: the picked picture shows as the member photo
        Member.tap(profile.photoLayout);
        // The second tap on photoLayout opens the chooser again. detailsLayoutFour is the choice
        // that starts the ACTION_PICK request.
        Member.tap(profile.detailsLayoutFour);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // the device's photos, not only the system's own pictures
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The picked picture is 90 high, not the camera's 48. The height check on memberBitmap
        // thus shows the gallery pick replaced the earlier photo.
        File picked = Member.picture(30, 90);
        Uri pickedUri = Uri.parse("content://media/external/images/media/7");
        // The content resolver has no data at that URI until a stream is registered for it. The
        // app reads the picked picture from that stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(pickedUri, new FileInputStream(picked));
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(pickedUri));
        AppHost.idle();
        assertNotNull(profile.memberBitmap);
        assertEquals(90, profile.memberBitmap.getHeight());
    }
}

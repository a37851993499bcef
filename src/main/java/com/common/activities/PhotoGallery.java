/*
 * Shows a set of images full screen, one per ViewPager page, under a header title and above a
 * "page / total" counter. onCreate reads the title, the is_more flag and the URL list from the
 * starting Intent, then wires the back button. It makes sure the shared ImageLoader singleton is
 * initialised before installing a PagerAdapter that builds each page's ImageView on demand. A page
 * listener keeps the counter in step with the visible page.
 */
package com.common.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velverio.patron.CommApp;

import java.util.ArrayList;

import velverio.patron.common.R;

/**
 * The photo gallery of a list row (item type 23): the images whose URLs it is started with
 * ("images"), one per page, under the gallery's title. Back returns to the list.
 */
public class PhotoGallery extends BaseActivity {

	/**
	 * Set in onCreate and onResume, and cleared in onDestroy only while it still refers to this
	 * instance, so an older gallery closing never wipes a newer one's reference.
	 */
	public static PhotoGallery getActivityContext;

	CommApp commApp;
	TextView headerTitle;
	TextView pageText;
	Button backButton;
	ViewPager galleryPager;
	ArrayList<String> images;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commApp = (CommApp) getApplication();
		PhotoGallery.getActivityContext = this;
		setContentView(R.layout.activity_photo_gallery);
		headerTitle = (TextView) findViewById(R.id.tv_header);
		pageText = (TextView) findViewById(R.id.tv_page);
		backButton = (Button) findViewById(R.id.btn_back);
		galleryPager = (ViewPager) findViewById(R.id.vp_gallery);

		headerText = CommApp.ReplaceNullsWithEmpty(getIntent().getStringExtra("title"));
		setHeaderText(this, headerText);
		// Opened from the More list, back goes to More.
		String backText = "Back";
		// The saved tab text replaces "Back" only when it is non-empty; otherwise the default
		// label stays.
		if (getIntent().getBooleanExtra("is_more", false) && CommApp.getValueFromPref("tab_more_text").length() > 0)
			backText = CommApp.getValueFromPref("tab_more_text");
		setBackButtonText(backButton, backText);
		alignHeaderLayout(headerTitle, backButton, null, null);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotoGallery.this.finish();
				PhotoGallery.this.overridePendingTransition(R.anim.slideinright, R.anim.slideoutright);
			}
		});

		// A missing extra becomes an empty list, so the adapter reports 0 pages and the counter is
		// blank instead of failing on null.
		images = getIntent().getStringArrayListExtra("images");
		if (images == null)
			images = new ArrayList<String>();
		// Only the first gallery of the process initialises the singleton; later ones reuse its
		// configuration.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		}
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_bg_default)
				.showImageForEmptyUri(R.drawable.img_bg_default)
				.showImageOnFail(R.drawable.img_bg_default)
				.cacheInMemory(true).cacheOnDisc(true).build();

		galleryPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each call builds a fresh ImageView and starts the asynchronous load for that
				// position. It returns the view itself as the page key, which isViewFromObject
				// compares by identity and destroyItem removes.
				ImageView photo = new ImageView(PhotoGallery.this);
				photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLoader.displayImage(images.get(position), photo, imageOptions);
				container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return photo;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageNumber(position);
			}
		});
		// onPageSelected does not fire for the page shown first, so page 0 is labelled here; with
		// 3 images this shows "1 / 3".
		showPageNumber(0);
	}

	/**
	 * "2 / 5" under the photo; nothing when the gallery is empty.
	 */
	void showPageNumber(int position) {
		// Adds 1 to the 0-based pager position; an empty list gives an empty string rather than "1
		// / 0".
		handleNullViewAndSetText(pageText, images.size() > 0 ? (position + 1) + " / " + images.size() : "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		PhotoGallery.getActivityContext = this;
		// Registers this gallery with the application as its current activity each time it comes
		// to the front.
		commApp.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		if (PhotoGallery.getActivityContext == this)
			PhotoGallery.getActivityContext = null;
		super.onDestroy();
	}
}

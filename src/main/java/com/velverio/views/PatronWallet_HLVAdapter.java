/*
 * Fills a RecyclerView with wallet cells, one per PatronWalletTypes item, each showing a caption,
 * a point balance and, when the item's URL formats to a non-empty path, an image drawn through the
 * supplied ImageLoader and options. The caller's list is held by reference, and its size drives
 * layout. onCreateViewHolder picks a multi-item or single-item cell layout. onBindViewHolder picks
 * divider colours from position, and weights and padding from size. ViewHolder keeps each child
 * view together with the layout params it had at inflation, so a later bind can put them back
 * after an image-less bind replaced them.
 */
package com.velverio.views;

import android.app.Activity;
import android.content.Context;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.api.PatronWalletTypes;
import com.velverio.patron.CommApp;

import java.util.ArrayList;
import java.util.List;

import velverio.patron.common.R;

public class  PatronWallet_HLVAdapter extends RecyclerView.Adapter<PatronWallet_HLVAdapter.ViewHolder>
{

	/**
	 * The initial empty list is replaced by the constructor argument, so it stays shared with the
	 * caller.
	 */
	private List<PatronWalletTypes> tList = new ArrayList<PatronWalletTypes>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * Cast from the application context; construction throws ClassCastException if the application
	 * object is not a CommApp.
	 */
	private CommApp AppObj;
	private int count = 0;
	/**
	 * Chooses the image-less weights: 7.2 to 2.8 when true, 7.0 to 3.0 when false.
	 */
	private boolean fromList;

	public PatronWallet_HLVAdapter(Activity activityContext, List<PatronWalletTypes> tList, ImageLoader imageLoader, DisplayImageOptions options, boolean fromList) {
		super();
		this.context=activityContext;

		this.AppObj = (CommApp)activityContext.getApplicationContext();
		this.tList = tList;
		this.imageLoader = imageLoader;
		this.options = options;
		this.fromList = fromList;
	}

	@Override
	public int getItemCount() {
		return this.tList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i)
	{
		PatronWalletTypes tempType = tList.get(i);
		String formattedPath = "";
		int listSize = tList.size();
		count++;

		// Without AppObj the path stays empty and the cell takes the image-less layout below.
		if(AppObj != null)
			formattedPath = AppObj.getFormattedImagePath(tempType.URL);

		TextView caption = viewHolder.caption;
		TextView tvPoints = viewHolder.tvPoints;
		ImageView imageView = viewHolder.imageView;
		LinearLayout rootPointsBucket = viewHolder.rootPointsBucket;
		FrameLayout frameLayout = viewHolder.imageParent;

		//Set Divider line to the Wallet Grid item
		if(i == 0 && listSize == 1)
		{
			// A lone item shows no divider on either side.
			viewHolder.walletView1.setBackgroundColor( BaseActivity.getActivityContext.getResources().getColor(R.color.transparent, BaseActivity.getActivityContext.getTheme()));
			viewHolder.walletView2.setBackgroundColor( BaseActivity.getActivityContext.getResources().getColor(R.color.transparent, BaseActivity.getActivityContext.getTheme()));
		}
		else if(i == 0 && listSize > 1)
		{
			// The first of several items draws its divider only on walletView2; positions between
			// first and last match no branch and keep the colours already on the view.
			viewHolder.walletView1.setBackgroundColor( BaseActivity.getActivityContext.getResources().getColor(R.color.transparent, BaseActivity.getActivityContext.getTheme()));
			viewHolder.walletView2.setBackgroundColor( BaseActivity.getActivityContext.getResources().getColor(R.color.pointbucket_divider_color, BaseActivity.getActivityContext.getTheme()));
		}
		else if(i == (listSize-1) && listSize > 1)
		{
			// The last of several items draws its divider only on walletView1.
			viewHolder.walletView1.setBackgroundColor( BaseActivity.getActivityContext.getResources().getColor(R.color.pointbucket_divider_color, BaseActivity.getActivityContext.getTheme()));
			viewHolder.walletView2.setBackgroundColor( BaseActivity.getActivityContext.getResources().getColor(R.color.transparent, BaseActivity.getActivityContext.getTheme()));
		}

		// A null or empty balance shows "--".
		if(tempType.Bal == null || tempType.Bal.length() <= 0 || (tempType.Bal.contains("null") && tempType.Bal.contains("NULL")))
		{
			tvPoints.setText("--");
		}
		else
		{
			// A balance already holding "--" is shown as given, without parsing.
			if(tempType.Bal.contains("--"))
				tvPoints.setText( tempType.Bal);
			else
			{
				// The int cast truncates toward zero, so a parsed 12.7 shows "12", and anything
				// below 1, such as 0.5, becomes 0 and shows "--".
				int bucketValue = (int)CommApp.parseStringToDouble(tempType.Bal);
				tvPoints.setVisibility(View.VISIBLE);
				if(bucketValue <= 0)
				{
					tvPoints.setText("--");
				}
				else
				{
					tvPoints.setText( "" + bucketValue);
				}
			}
		}

		caption.setText(tempType.Cap);
		tvPoints.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		rootPointsBucket.setGravity(Gravity.CENTER);

		// An empty path hides the image frame and re-weights caption and points to fill the cell.
		if(formattedPath.length() == 0)
		{
			frameLayout.setVisibility(View.GONE);
			float captionWt = 7.2f;
			float pointWt = 2.8f;

			if(!fromList)
			{
				captionWt = 7.0f;
				pointWt = 3.0f;
			}

			// A single item overrides the fromList choice, giving 6 to 4 in both cases.
			if(listSize == 1)
			{
				captionWt = 6f;
				pointWt = 4f;
			}


			// Padding is given in dp and converted to pixels against the static BaseActivity
			// context.
			int leftPadd = BaseActivity.convertDpToPixels(3f, BaseActivity.getActivityContext);
			int rightPadd = BaseActivity.convertDpToPixels(3f, BaseActivity.getActivityContext);
			int topPadd = BaseActivity.convertDpToPixels(15f, BaseActivity.getActivityContext);


			// Zero height plus a weight makes caption and points share the parent's space by
			// ratio; for example 7.2 and 2.8 split it 72% to 28%.
			caption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, captionWt));
			caption.setGravity(Gravity.CENTER);

			//Adjust lay out the caption
			if (listSize > 1)
				caption.setPadding(leftPadd, topPadd, rightPadd, 0);

			tvPoints.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, pointWt));

			if(listSize > 1)
				tvPoints.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			else
				tvPoints.setGravity(Gravity.CENTER);
		}
		else
		{
			frameLayout.setVisibility(View.VISIBLE);
			// Restores the params captured at inflation, undoing weighted params a recycled holder
			// may carry from an earlier image-less bind.
			caption.setLayoutParams(viewHolder.captionParams);
			tvPoints.setLayoutParams(viewHolder.pointsParams);
			imageLoader.displayImage(formattedPath, imageView, options);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View v = null;

		// The layout is fixed when the holder is created, from the list size at that moment; the
		// viewType argument does not change the choice.
		if(tList.size() > 1)
			v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_pw, viewGroup, false);
		else
			v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_pw_single, viewGroup, false);

		return new ViewHolder(v, this.context, i);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout rootPointsBucket, bucket;
		FrameLayout imageParent;
		TextView caption;
		ImageView imageView;
		public TextView tvPoints;
		View walletView1, walletView2;
		ViewGroup.LayoutParams captionParams, pointsParams;

		public ViewHolder(View view, Context ctx, int i)
		{
			super(view);

			rootPointsBucket = (LinearLayout) view.findViewById(R.id.rootPointsBucket);
			imageView = (ImageView) view.findViewById(R.id.imageView);
			caption = (TextView) view.findViewById(R.id.tvCaption);
			tvPoints = (TextView) view.findViewById(R.id.tvPoints);
			imageParent = (FrameLayout) view.findViewById(R.id.imgParent);
			walletView1 = (View) view.findViewById(R.id.patronWalletView1);
			walletView2 = (View) view.findViewById(R.id.patronWalletView2);
			bucket = (LinearLayout) view.findViewById(R.id.llBucket);
			// Captured before any bind runs, so these are the params the inflated layout defines.
			captionParams = caption.getLayoutParams();
			pointsParams = tvPoints.getLayoutParams();
		}
	}
}

package com.common.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.velverio.database.DatabaseHelper;
import com.velverio.dialogs.MessageDialog;
import com.velverio.dialogs.RXProgressDialog;
import com.velverio.patron.CommApp;
import com.velverio.patron.MemberInfo;

public class CommonListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Static reference used as the context for dialogs and system updates once a task finishes.
	 */
	public static CommonListActivity getActivityContext;

	DatabaseHelper databaseHelper;

	public int itemInt;
	CommApp commApp;

	public class SimpleListAdapter extends BaseAdapter
	{
		public class ViewHolder
		{
			TextView text1, descriptionText, text3, sectionText, dateText, printLocationText, itemTagText, text8;
			LinearLayout layout1, layout2, dummyLayout1, dummyLayout2;
			ImageView image1, image2, image3, arrowImage, groupImage;
			CardView card1, card2, card3;
		}

		@Override
		public int getViewTypeCount()
		{
			// Each row gets its own view type, so a recycled view is only handed back to a row of
			// the same type.
			return getCount();
		}
	}
	/**
	 * Runs command 38 off the UI thread and, on "0", rebuilds the offers header from member info.
	 */
	class GetPointsAsyncTask extends AsyncTask<Void, Void, Void>
	{
		String[] results;
		RXProgressDialog progressDialog;

		public GetPointsAsyncTask()
		{
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (commApp != null)
			{
				commApp.m_Data = "BC";
				commApp.m_Data1 = "";
				results = commApp.Perform_Command (38, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			boolean isTimeOut = commApp != null && commApp.IsTimeout() == 1;
			// Logging depends on "100" or a timeout, apart from the "0" success test below.
			if (!results[0].equals("100") || isTimeOut)
			{
				databaseHelper.logDetails("BALANCECHECK", "", "", false);
			}
			// The progress dialog is dismissed before the header update or the error dialog.
			dismissProgressDialog(getActivityContext, progressDialog);

			if (results[0].equals("0"))
			{
				String patronWalletString = "";
				String xtraCreditValue = "";
				if (commApp != null && CommApp.isUserRegistered())
				{
					MemberInfo memberInfo = commApp.getMemberInfo();
					memberInfo.ApplyMemberInfoNullCheck();
					patronWalletString = CommApp.ReplaceNullsWithEmpty(memberInfo.szPatronWalletTypesB64);
					xtraCreditValue = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);

				}
				if (commApp != null)
				{
					// Balance check and wallet results are exclusive: this task sets isUponBC720
					// and clears isUponBC725, and the wallet task does the reverse.
					commApp.saveToPref ("isUponBC720", "1");
					commApp.saveToPref ("isUponBC725", "");
				}
				String mfirstMO = CommApp.getValueFromPref ("isForFirstMO");
				setupOffersListHeader(itemInt, "1", mfirstMO, xtraCreditValue, "", patronWalletString, "");
				setXtraCreditValue("");
			}
			else
			{
				// show error
				CommApp.mesgDialog = new MessageDialog(getActivityContext, results[1]);
				CommApp.mesgDialog.show();
			}
			// Both flags are cleared on the success and error paths, and only here after
			// onPreExecute set them.
			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;

			if (commApp != null)
			{
				commApp.HandleAppSystemUpdates(getActivityContext, true);
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			CommApp.isProcessing = true;
			// Create a progress dialog
			progressDialog = new RXProgressDialog(CommonListActivity.this);
			// Set progress dialog title
			progressDialog.setTitle("Loading");
			// Set progress dialog message
			progressDialog.setMessage("Please wait");

			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute runs.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// Show progress dialog
			if (!isFinishing())
				progressDialog.show();
			// The flag is set even when the activity is finishing and the dialog was not shown.
			CommApp.isProgressDlgShowing = true;
		}
	}
	/**
	 * Runs command 49 off the UI thread and, on "0", rebuilds the offers header from member info.
	 */
	class GetPatronWalletAsyncTask extends AsyncTask<Void, Void, Void>
	{
		String[] results;
		RXProgressDialog progressDialog;

		public GetPatronWalletAsyncTask()
		{
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (commApp != null)
			{
				results = commApp.Perform_Command(49, "");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			boolean isTimeOut = commApp != null && commApp.IsTimeout() == 1;
			if (!results[0].equals("100") || isTimeOut)
			{
				databaseHelper.logDetails("PATRONWALLET", "", "", false);
			}
			dismissProgressDialog(getActivityContext, progressDialog);

			if (results[0].equals("0"))
			{
				String patronWalletString = "";
				String xtraCreditValue = "";
				if (commApp != null && CommApp.isUserRegistered())
				{
					MemberInfo memberInfo = commApp.getMemberInfo();
					memberInfo.ApplyMemberInfoNullCheck();
					patronWalletString = CommApp.ReplaceNullsWithEmpty(memberInfo.szPatronWalletTypesB64);
					xtraCreditValue = CommApp.ReplaceNullsWithEmpty(memberInfo.szPoints);

				}
				if (commApp != null)
				{
					// Mirror of the balance check: isUponBC725 is set and isUponBC720 cleared, so
					// at most one of them holds "1".
					commApp.saveToPref ("isUponBC725", "1");
					commApp.saveToPref ("isUponBC720", "");

				}
				String mfirstMO = CommApp.getValueFromPref ("isForFirstMO");
				setupOffersListHeader(itemInt, "", mfirstMO, xtraCreditValue, "", patronWalletString, "1");
				setXtraCreditValue("");

			}
			else
			{
				// show error
				CommApp.mesgDialog = new MessageDialog(getActivityContext, results[1]);
				CommApp.mesgDialog.show();
			}
			CommApp.isProgressDlgShowing = false;
			CommApp.isProcessing = false;

			if (commApp != null)
			{
				commApp.HandleAppSystemUpdates(getActivityContext, true);
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			CommApp.isProcessing = true;
			// Create a progress dialog
			progressDialog = new RXProgressDialog(CommonListActivity.this);
			// Set progress dialog title
			progressDialog.setTitle("Loading");
			// Set progress dialog message
			progressDialog.setMessage("Please wait");

			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			// Show progress dialog
			if (!isFinishing())
				progressDialog.show();
			CommApp.isProgressDlgShowing = true;
		}
	}

}

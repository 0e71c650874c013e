/*
 * Handles taps in SmartProtractor's navigation drawer. It marks the tapped row as checked, runs
 * that row's action and then closes the drawer. Rows are matched by position plus one, so rows
 * after the seventh only close the drawer. The actions open external pages or the store, start a
 * share chooser, open the preference screen or start an email draft.
 */
package com.zentaro.yxtools.protractor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;

import com.zentaro.yxtools.R;

public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	private SmartProtractor activity;
	
	private DrawerItemClickListener(SmartProtractor activity) {
		this.activity = activity;
	}

	DrawerItemClickListener(SmartProtractor activity, byte b) {
		this(activity);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.drawerList.setItemChecked(position, true);
		// position starts at zero, so adding one makes the first row case 1.
		int currentItem = position+1;
		
		switch (currentItem) {
		case 1:
			// Only this case catches a missing handler activity; the exception is printed and the
			// drawer still closes.
			try {
				ProtractorUtils.openLink(activity, activity.getString(R.string.my_youtube_protractor));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.my_homepage_protractor))) );
			break;
		case 3:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_ruler_pro))) );	
			break;
		case 4:
			ProtractorUtils.openStore(activity, "Google");
			break;
		case 5:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
			// The shared text is the share message, a blank line, then the store details address
			// ending in this app's package name.
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_msg) 
						+ "\n\n" + "https://play.google.com/store/apps/details?id=" 
						+ activity.getPackageName() + "\n");

			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_sharevia)));
			break;
		case 6:
			Intent pref = new Intent(activity, PrefActivity.class);
			activity.startActivity(pref);		
			break;
		case 7:
			intent = new Intent(Intent.ACTION_SEND);
			
			String countryCode = "";
			TelephonyManager manager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkCountryIso can return an empty string, and the subject builder below
			// handles that case separately.
			countryCode = manager.getNetworkCountryIso();
			
			intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.my_email)});   
            
            StringBuilder itBuilder = new StringBuilder("[")
            						.append(activity.getString(R.string.app_protractor_ver))
            						.append("] ")
            						.append(Build.MODEL);
            
            // The suffix depends on the network check and on whether there is a country code. With
            // version V, model M and code fr, a domestic network gives "[V] M, fr" and any other
            // gives "[V] M. fr". With an empty code the results are "[V] M " and "[V] M."
            // respectively.
            itBuilder.append( (ProtractorUtils.isDomesticNetwork(activity)) ? 
            					((countryCode.length() <= 0) ? " " : ", " + countryCode) 
            					: ((countryCode.length() <= 0) ? "." : ". " + countryCode) );
            
            intent.putExtra(Intent.EXTRA_SUBJECT, itBuilder.toString());
            intent.putExtra(Intent.EXTRA_TEXT, "");   
            activity.startActivity(intent);  
			break;
		default:
			break;
		}
		
		// This runs for every position, including rows that match no case.
		activity.drawerLayout.closeDrawer(activity.drawerView);
    }
}

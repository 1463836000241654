/*
 * Static helpers that send the user out of the app: a feedback email chooser, a share chooser
 * carrying the store link, and a publisher search in the store. Each one first checks connectivity
 * and shows a long toast instead when offline.
 */
package com.solrerex.fingerprintlock;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

final class Utils_Methodss
{

	static void feedback(Context ctx)
	{

		String appname=ctx.getResources().getString(R.string.app_name);

		if(isNetConnected(ctx))
		{

			Intent emailIntent=new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@studio.example"});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback for "+appname);
			emailIntent.putExtra(Intent.EXTRA_TEXT,"Write your feedback");

			// FLAG_ACTIVITY_NEW_TASK is set on the chooser itself, since callers may pass a
			// context that is not an activity.
			ctx.startActivity(Intent.createChooser(emailIntent,"Drop a mail to us ...").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

		}

		else
			Toast.makeText(ctx , "No Internet connection found ! Please ensure Wi-fi or Data connection is on",Toast.LENGTH_LONG).show();


	}

	static boolean isNetConnected(Context ctx)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		// True only when there is an active network that is both available and connected; each
		// clause calls getActiveNetworkInfo again.
		return (((cm.getActiveNetworkInfo() == null) || (!(cm.getActiveNetworkInfo().isAvailable())) || (!(cm.getActiveNetworkInfo().isConnected())))? false:true);
	}

	static void share(Context ctx) {

		if(isNetConnected(ctx))
		{
			String appname=ctx.getResources().getString(R.string.app_name);

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
			// The link is built from the running package name, so it follows the installed app's
			// id.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+ctx.getPackageName());
			Intent i=Intent.createChooser(sharingIntent, "Share Fingerprint Lock ..");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);

		}

		else
			Toast.makeText(ctx , "No Internet connection found ! Please ensure Wi-fi or Data connection is on",Toast.LENGTH_LONG).show();

	}

	static void moreapps(Context ctx,String publishername) {

		if(isNetConnected(ctx))
		{

			Intent pubPage = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:"+publishername));
			pubPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(pubPage);

		}

		else
			Toast.makeText(ctx , "No Internet connection found ! Please ensure Wi-fi or Data connection is on",Toast.LENGTH_LONG).show();


	}

}

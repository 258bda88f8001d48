package com.Nornetia.Android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

class ClawPlayMovieRunnable implements Runnable 
{
	ClawPlayMovieRunnable( Activity activity, String uri ) 
	{
		this.activity	= activity;
		this.uri		= uri;
	}
	
	public void run() 
	{
		// Runs on the UI thread; the result comes back with the VIDEO_VIEW request code.
		Intent intent = new Intent( activity, ClawVideoView.class );
		intent.setData( Uri.parse( uri ) );
		activity.startActivityForResult( intent, ClawActivityCommon.ChildActivity.VIDEO_VIEW.ordinal() );
	}
	
	final Activity	activity;
	final String	uri;
}

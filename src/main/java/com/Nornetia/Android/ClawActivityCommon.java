package com.Nornetia.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.File;

/*
 * ClawActivityCommon
 * State and helpers shared by ClawNativeActivity and ClawActivity
 */
public class ClawActivityCommon
{
	/** child activities, the ordinal is the request code */
	public enum ChildActivity
	{
		VIDEO_VIEW
	}

	public static Activity mActivity = null;
	public static AssetManager mAssetManager = null;
	public static File mFilesDir = null;
	public static boolean mExternalAvailable = false;
	public static String mExternalDir = null;
	public static SensorManager mSensorManager = null;
	public static RelativeLayout mLayout = null;
	public static boolean mMoviePlaying = false;
	public static boolean mPause = false;
	public static boolean mAccelerometerEnabled = false;

	/** keeps the screen on while the game is resumed */
	static PowerManager.WakeLock mWakeLock = null;

	/** Initialize common stuff */
	public static void OnStartup( Activity activity )
	{
		mActivity = activity;

		if( mWakeLock == null )
		{
			PowerManager powerManager = (PowerManager)activity.getSystemService( Context.POWER_SERVICE );
			mWakeLock = powerManager.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Claw:WakeLock" );
		}
	}

	/** Asset manager and the data directories handed to native code */
	public static void InitStorage( Activity activity )
	{
		/* Asset manager */
		mAssetManager = activity.getAssets();

		/* Prepare data directories */
		try 
		{
			/* Internal storage */
			mFilesDir = activity.getFileStreamPath("aaa").getParentFile();
			Log.d(activity.getClass().getName(), "files dir: " + mFilesDir);

			// External storage counts only when fully mounted; otherwise mExternalDir stays unset
			// and native receives null.
			mExternalAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			if ( mExternalAvailable) 
			{
				mExternalDir = Environment.getExternalStorageDirectory().getAbsolutePath()  +
					"/Android/data/" + activity.getPackageName() + "/files/";
				Log.d(activity.getClass().getName(), "external dir: " + mExternalDir);
			} 
			else 
			{
				Log.d(activity.getClass().getName(), "SD card not available or not writable");
			}
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}

	/** Takes the wake lock, or lets it go; it is held at most once */
	public static void EnableWakeLock( boolean enable )
	{
		if( enable && !mWakeLock.isHeld() )			mWakeLock.acquire();
		else if( !enable && mWakeLock.isHeld() )	mWakeLock.release();
	}

	/** Called by native code: plays a movie in ClawVideoView */
	public static void PlayMovie( String uri )
	{
		mMoviePlaying = true;
		mActivity.runOnUiThread( new ClawPlayMovieRunnable( mActivity, uri ) );
	}

	/** results of the child activities */
	public static void DispatchActivityResult( int requestCode, int resultCode, Intent data )
	{
		/** movie ended */
		if( requestCode == ChildActivity.VIDEO_VIEW.ordinal() )
		{
			Log.d( "ClawActivityCommon", "Movie stopped" );
			mMoviePlaying = false;
		}
	}
}

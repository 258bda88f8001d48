/*
 * Shows a download screen until the main expansion file exists, then hosts the game in a
 * ClawGLSurfaceView. onCreate checks for the file at the path built by getMainExpansionFile. If
 * the file is there, it calls startGame; if not, it builds the download screen and lets
 * DownloaderService drive onDownloadStateChanged, which calls startGame and resumeGame on
 * completion. Once mGLView exists, the lifecycle and key callbacks forward pause, resume and key
 * input to it, and share the wake lock, sensor manager, layout and pause flag through
 * ClawActivityCommon.
 */
package com.Nornetia.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderService;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;

import java.io.File;
import java.util.List;

/*
 * ClawActivity
 * Downloads the main expansion file when it is missing, then runs the game in ClawGLSurfaceView
 */
public class ClawActivity extends Activity implements IDownloaderClient
{
	/** application flags, set by native code */
	public static final int CLAW_AF_DGL_Z_BUFFER = 0x00000001;
	/**
	 * Read when a ClawGLSurfaceView is built: with CLAW_AF_DGL_Z_BUFFER set, ClawRendererTest
	 * expects its config chooser to ask for a 16-bit depth buffer.
	 */
	public static int mFlags = 0;

	/** set once the renderer's first surface has run nativeInit */
	static boolean mInitialized = false;
	/** screen size handed to nativeInit */
	static int initWidth = 0;
	/**
	 * startGame fills these from the display metrics before it creates the view, so native init
	 * receives the full screen size, for example nativeInit(filesDir, null, widthPixels,
	 * heightPixels).
	 */
	static int initHeight = 0;

	/** downloader */
	boolean mStatePaused = false;
	/**
	 * Holds what DownloaderService.start returns; it stays null when the game starts straight
	 * away.
	 */
	IDownloaderService mRemoteService = null;
	TextView mProgressErrorMsg = null;
	View mCellMessage = null;
	TextView mStatusText = null;
	/**
	 * These download-screen views exist only after startDownload, and onDownloadStateChanged reads
	 * every one of them without a null check.
	 */
	Button mPauseButton = null;

	/** game */
	private ClawGLSurfaceView mGLView = null;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		/* Initialize common stuff */
		ClawActivityCommon.OnStartup( this );
		// OnStartup records this activity and creates the wake lock on first use; resumeGame and
		// onPause later rely on that wake lock.
		ClawActivityCommon.InitStorage( this );
		// Must be set before resumeGame runs, because resumeGame looks up the accelerometer
		// through it.
		ClawActivityCommon.mSensorManager = (SensorManager)getSystemService( Context.SENSOR_SERVICE );

		/* Fullscreen, no title */
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags( flag, flag );
		// Has to come before any setContentView, and both branches below call it; the platform
		// rejects a window feature request after content has been added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		// The branch depends only on whether the file exists, not on its size or contents.
		if( new File( getMainExpansionFile() ).exists() )	startGame();
		else											startDownload();
	}

	/** main.<versionCode>.<package>.obb in the obb folder */
	private String getMainExpansionFile()
	{
		// If the package lookup fails, the version stays 0 and the path ends in
		// main.0.<package>.obb.
		int versionCode = 0;
		try 
		{
			versionCode = getPackageManager().getPackageInfo( getPackageName(), 0 ).versionCode;
		} 
		catch( PackageManager.NameNotFoundException e ) 
		{
		}
		// For example, versionCode 7 in package com.Nornetia.Android gives
		// <external>/Android/obb/com.Nornetia.Android/main.7.com.Nornetia.Android.obb.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + getPackageName() + "/main." + versionCode + "." + getPackageName() + ".obb";
	}

	/************************************************************************/
	/* Download screen														*/
	/************************************************************************/
	private void startDownload()
	{
		LinearLayout layout = new LinearLayout( this );
		layout.setOrientation( LinearLayout.VERTICAL );

		mStatusText = new TextView( this );
		mStatusText.setText( "Downloading the game data" );
		layout.addView( mStatusText );

		ProgressBar progressBar = new ProgressBar( this, null, android.R.attr.progressBarStyleHorizontal );
		// No progress values are ever fed to the bar, so it only signals activity.
		progressBar.setIndeterminate( true );
		layout.addView( progressBar );

		mPauseButton = new Button( this );
		mPauseButton.setOnClickListener( new ClawPauseButtonListener( this ) );
		layout.addView( mPauseButton );

		/* Leave to use mobile data */
		LinearLayout cellMessage = new LinearLayout( this );
		cellMessage.setOrientation( LinearLayout.VERTICAL );
		TextView cellText = new TextView( this );
		cellText.setText( "The download waits for Wi-Fi. Download over mobile data instead?" );
		cellMessage.addView( cellText );
		Button wifiSettingsButton = new Button( this );
		wifiSettingsButton.setText( "Wi-Fi settings" );
		wifiSettingsButton.setOnClickListener( new ClawWifiSettingsListener( this ) );
		cellMessage.addView( wifiSettingsButton );
		Button cellularButton = new Button( this );
		cellularButton.setText( "Resume over mobile data" );
		cellularButton.setOnClickListener( new ClawRetryDownloadListener( this ) );
		cellMessage.addView( cellularButton );
		// Stays hidden until the downloader reports STATE_PAUSED_NEED_CELLULAR_PERMISSION.
		cellMessage.setVisibility( View.GONE );
		mCellMessage = cellMessage;
		layout.addView( mCellMessage );

		mProgressErrorMsg = new TextView( this );
		mProgressErrorMsg.setText( "The download failed." );
		mProgressErrorMsg.setVisibility( View.GONE );
		layout.addView( mProgressErrorMsg );

		// mPauseButton must already exist here; this sets its first label to "Pause".
		setButtonPausedState( false );
		setContentView( layout );

		// Started only after every view exists, because the state callbacks write to all of them.
		mRemoteService = DownloaderService.start( this, this );
	}

	/** keeps the paused state and the button's word in step */
	void setButtonPausedState( boolean paused )
	{
		mStatePaused = paused;
		// The label names what a click would do, so a paused download reads "Resume".
		mPauseButton.setText( paused ? "Resume" : "Pause" );
	}

	public void onDownloadStateChanged( int newState )
	{
		Log.d( "ClawActivity", "download state: " + newState );

		// Any state not handled below falls through to these defaults: both messages hidden and
		// the button reading "Pause".
		boolean paused = false;
		boolean showCellMessage = false;
		boolean failed = false;

		switch( newState )
		{
		case IDownloaderClient.STATE_COMPLETED:
			startGame();
			// onResume already ran while mGLView was null, so the game must be resumed here or it
			// would stay paused until the next lifecycle resume.
			resumeGame();
			// Returns early because the download views are no longer on screen once startGame
			// replaces the content.
			return;

		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			mStatusText.setText( "Download paused" );
			paused = true;
			break;

		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			mStatusText.setText( "Waiting for Wi-Fi" );
			paused = true;
			showCellMessage = true;
			break;

		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			mStatusText.setText( "Download failed: the game is not licensed" );
			paused = true;
			// An unlicensed failure shows the error text and leaves the button reading "Resume".
			failed = true;
			break;

		default:
			mStatusText.setText( "Downloading the game data" );
			break;
		}

		mCellMessage.setVisibility( showCellMessage ? View.VISIBLE : View.GONE );
		mProgressErrorMsg.setVisibility( failed ? View.VISIBLE : View.GONE );
		setButtonPausedState( paused );
	}

	/************************************************************************/
	/* Game																	*/
	/************************************************************************/
	private void startGame()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( metrics );
		initWidth = metrics.widthPixels;
		initHeight = metrics.heightPixels;

		mGLView = new ClawGLSurfaceView( this );
		// Published in shared state; the tests find the game view as child 0 of this layout.
		ClawActivityCommon.mLayout = new RelativeLayout( this );
		ClawActivityCommon.mLayout.addView( mGLView );
		setContentView( ClawActivityCommon.mLayout );
	}

	private void resumeGame()
	{
		ClawActivityCommon.mPause = false;
		mGLView.onResume();
		// mGLView.onResume restarts the view before queueResume adds the resume event, which tests
		// see as nativeResume().
		mGLView.queueResume();
		ClawActivityCommon.EnableWakeLock( true );

		// Only the first accelerometer in the list is used.
		List<Sensor> sensors = ClawActivityCommon.mSensorManager.getSensorList( Sensor.TYPE_ACCELEROMETER );
		// Without an accelerometer, no listener is registered; a sensor added later is picked up
		// only on the next resume.
		if( sensors.size() > 0 )
		{
			ClawActivityCommon.mSensorManager.registerListener( mGLView, sensors.get(0), SensorManager.SENSOR_DELAY_GAME );
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// mGLView is null while the download screen is shown, so the game steps are skipped.
		if( mGLView != null ) resumeGame();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if( mGLView != null )
		{
			ClawActivityCommon.mPause = true;
			ClawActivityCommon.mSensorManager.unregisterListener( mGLView );
			// Undoes resumeGame in reverse: the listener is removed, the pause is queued before
			// the view pauses, and the wake lock is released last.
			mGLView.queuePause();
			mGLView.onPause();
			ClawActivityCommon.EnableWakeLock( false );
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Passes the key code with the event's action, for example DPAD_LEFT down becomes
		// nativeKeyEvent(21, 0); super still runs, so default key handling continues.
		if( mGLView != null ) mGLView.queueKeyEvent( keyCode, event.getAction() );
		return super.onKeyDown( keyCode, event );
	}

	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		if( mGLView != null ) mGLView.queueKeyEvent( keyCode, event.getAction() );
		return super.onKeyUp( keyCode, event );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Forwards to the shared dispatcher, where a VIDEO_VIEW result clears mMoviePlaying.
		ClawActivityCommon.DispatchActivityResult( requestCode, resultCode, data );
	}
}

/*
 * Drives the NativeActivity-based entry point and bridges Android lifecycle and sensors to native
 * code through static native methods. onCreate exports the activity and storage paths to native
 * code and sets up the window, audio stream, sensor manager, layout and license check. It may then
 * hand off to ClawActivity for expansion file downloading and finish. Pause, resume and activity
 * results update flags in ClawActivityCommon. The static accelerometer pair registers this
 * instance as listener, and onSensorChanged rotates each reading to screen orientation and passes
 * it to native code.
 */
package com.Nornetia.Android;

import android.accounts.Account;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

/*
 * ClawNativeActivity
 * Subclass of NativeActivity
 */
public class ClawNativeActivity extends NativeActivity implements SensorEventListener
{
    
    /**
     * Loads both shared libraries once, when the class is initialized, in the listed order.
     */
    static 
    {
        System.loadLibrary("stlport_shared");
        System.loadLibrary("ClawNativeApp");
    }

    /**
     * Read by the static accelerometer methods, so they need onCreate to have set it.
     */
    public static ClawNativeActivity mClawNativeActivity = null;

    @Override
    protected void onCreate( Bundle aSavedInstanceState )
    {
    	/* Initialize common stuff */
    	ClawActivityCommon.OnStartup( this );
    	
    	/* Set activity instance */
    	mClawNativeActivity = this;

    	/* Export activity to native interface */
    	nativeSetContext( ClawActivityCommon.mActivity );
    	
        // The context is exported before super.onCreate, which is where NativeActivity starts its
        // native side.
        super.onCreate(aSavedInstanceState);

    	/* Asset manager and data directories */
        ClawActivityCommon.InitStorage( this );

    	// InitStorage must run first; native code then gets the internal files path plus the
    	// external directory, or null when external storage is unavailable.
    	if( ClawActivityCommon.mExternalAvailable )	nativeInitStorage( ClawActivityCommon.mFilesDir.getAbsolutePath(), ClawActivityCommon.mExternalDir );
    	else 										nativeInitStorage( ClawActivityCommon.mFilesDir.getAbsolutePath(), null );
    	
	    /* Fullscreen: hide the status bar */
    	{
	        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        getWindow().setFlags(flag, flag);
    	}

	    /* Volume keys */
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
	    /* Sensors */
		ClawActivityCommon.mSensorManager = (SensorManager)getSystemService( Context.SENSOR_SERVICE );

		/* Layouts */
	    ClawActivityCommon.mLayout = new RelativeLayout(this);
		setContentView( ClawActivityCommon.mLayout );	    
	        
	    /* License check */
	    LicenseManager.getInstance().checkLicense();

	    /* Expansion files downloader */
        boolean doesStartOBBDownloader = false;
        // The file name is ".<versionCode>.<package>.obb", appended to the obb folder: versionCode
        // 7 and package com.Nornetia.Android give ".7.com.Nornetia.Android.obb". If the package
        // lookup fails, the downloader is not started.
        try 
        {
    		doesStartOBBDownloader = nativeDownloader( Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + getPackageName() + "/", "." + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "." + getPackageName() + ".obb" );
    	} 
        catch(PackageManager.NameNotFoundException e) 
        {
		} 
        
        // When native code reports that files must be downloaded, ClawActivity is started by class
        // name and this activity finishes, which through the finish override also calls
        // nativeFinish.
        if(doesStartOBBDownloader == true) 
        {
        	Intent obbDownloaderIntent = new Intent(Intent.ACTION_MAIN);
        	obbDownloaderIntent.setClassName( this, "com.Nornetia.Android.ClawActivity" );
        	startActivity(obbDownloaderIntent);
        	finish();
		}        
    }    
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	    	
    	/* Stop the license manager */
    	LicenseManager.getInstance().destroy();
    }
    
    @Override
    public void onAccuracyChanged( Sensor sensor, int accuracy ) 
    {
    }
    
    /**
     * Only a request code equal to the VIDEO_VIEW ordinal is handled here, by clearing
     * mMoviePlaying; any other result goes to ClawActivityCommon.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        
        /** movie ended */
        if( requestCode == ClawActivityCommon.ChildActivity.VIDEO_VIEW.ordinal() )
        {
            Log.d( "ClawNativeActivity", "Movie stopped" );
            ClawActivityCommon.mMoviePlaying = false;
        }
        else ClawActivityCommon.DispatchActivityResult( requestCode, resultCode, data );
    }
    
    /**
     * mPause is raised before super.onPause and the wake lock dropped after it; onResume mirrors
     * this, clearing mPause only after super.onResume and the wake lock.
     */
    @Override
    protected void onPause()
    {
    	ClawActivityCommon.mPause = true;
        super.onPause();
        
		/** Releases any wake-locks we might have. */
		ClawActivityCommon.EnableWakeLock( false );
    }  
   
    @Override
    protected void onResume()
    {
        super.onResume();

		/** Obtains the wake-locks we might have. */
		ClawActivityCommon.EnableWakeLock( true );

		/** Tell the activity it has been resumed */
	    ClawActivityCommon.mPause = false;
    }
	
    /**
     * Native code is told only after the finish request has been made.
     */
    @Override
	public void finish()
	{
		super.finish();

		/** I'm dead, pass it to the native side */
		nativeFinish();
	}
	
	private static native void nativeSetContext( Object context );
	private static native boolean nativeDownloader(String path, String fileName);
	
	private static native void nativeFinish();
	private static native void nativeAccelerometerEvent( float x, float y, float z );
	private static native void nativeInitStorage( String internalPath, String externalPath );    

	/** accelerometer */
	public static void DisableAccelerometer() 
	{
		// Unregisters only while the enabled flag is set, so repeat calls do nothing; it needs
		// mSensorManager and mClawNativeActivity from onCreate.
		Log.d( "ClawNativeActivity", "DisableAccelerometer" );
		
		if( ClawActivityCommon.mAccelerometerEnabled ) 
		{
			ClawActivityCommon.mSensorManager.unregisterListener( mClawNativeActivity );
			ClawActivityCommon.mAccelerometerEnabled = false;
		}
	}

	public static void EnableAccelerometer() 
	{
		Log.d( "ClawNativeActivity", "EnableAccelerometer" );
		
		// The flag is set even when no accelerometer exists, so later calls skip the scan; only
		// the first listed sensor is registered, at game rate.
		if( !ClawActivityCommon.mAccelerometerEnabled ) 
		{
			List<Sensor> sensors = ClawActivityCommon.mSensorManager.getSensorList( Sensor.TYPE_ACCELEROMETER );
			Log.d( "ClawActivity", "detected " +sensors.size()+ " accelerometer(s)" );

			if( sensors.size() > 0 ) 
			{
				ClawActivityCommon.mSensorManager.registerListener( mClawNativeActivity, sensors.get(0), SensorManager.SENSOR_DELAY_GAME );
			}

			ClawActivityCommon.mAccelerometerEnabled = true;
		}
	}
	
    @Override
    public void onSensorChanged( SensorEvent evt ) 
    {
	    float gravX = -evt.values[0]/SensorManager.GRAVITY_EARTH;
	    float gravY = -evt.values[1]/SensorManager.GRAVITY_EARTH;
	    float gravZ = -evt.values[2]/SensorManager.GRAVITY_EARTH;
	    float x, y, z;
	    
	    Display display = ClawActivityCommon.mActivity.getWindow().getWindowManager().getDefaultDisplay();
	    // Unlike the GL view, this always uses getRotation with no SDK check.
	    int realRotation = display.getRotation();

	    switch( realRotation )
	    {
	      default:
	      case Surface.ROTATION_0:
	            x = gravY;
	            y = gravX;
	            z = gravZ;
	            break;
	      case Surface.ROTATION_90:
	            x = gravX;
	            y = -gravY;
	            z = gravZ;
	            break;
	      case Surface.ROTATION_180:
	            x = -gravY;
	            y = -gravX;
	            z = gravZ;
	            break;
	      case Surface.ROTATION_270:
	            x = -gravX;
	            y = gravY;
	            z = gravZ;
	            break;
	    }

	    // Same swap as in ClawGLSurfaceView, so at ROTATION_0 native code gets (gravX, gravY,
	    // gravZ), passed directly with no queue.
	    nativeAccelerometerEvent( y, x, z );
    }

    /** accounts */ 
    public static Account mAccounts[] = null;
}

/*
 * Hosts the GL rendering surface and feeds it input. The constructor picks an ES 2 or ES 1 setup
 * from ClawConfig, and each setup creates the ClawRenderer held in renderer. Touch and
 * accelerometer callbacks push data into the renderer's locked queues. Each then posts a small
 * Runnable via queueEvent so the rendering thread drains that data into native code. Key, pause
 * and resume calls post Runnables the same way, and every queueing path assumes renderer is
 * already set.
 */
package com.Nornetia.Android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;

/*
 * ClawGLSurfaceView
 * Subclass of GLSurfaceView with additional external controls for handling
 * pause and resume properly.
 */
class ClawGLSurfaceView extends GLSurfaceView implements SensorEventListener 
{
	public ClawGLSurfaceView( Context ctx ) 
	{
		super( ctx );

		if( ClawConfig.mGl == ClawConfig.GL_ES2 )
			initEs2Renderer();
		else
			initEs1Renderer();
	}

	/** set up OpenGL ES 2 */
	public void initEs2Renderer() 
	{
		ClawContextFactory contextFactory = new ClawContextFactory();
		this.setEGLContextFactory( contextFactory );

		int  zBufferBits = 0;
		// A 16-bit depth buffer is requested only when the Z-buffer flag is set; depth 0 otherwise
		// lets the chooser accept any depth, since it tests d >= depthSize.
		if( (ClawActivity.mFlags & ClawActivity.CLAW_AF_DGL_Z_BUFFER) == ClawActivity.CLAW_AF_DGL_Z_BUFFER )
			zBufferBits = 16;

		// Requests exactly 5-6-5 RGB with no alpha and no stencil.
		ClawConfigChooser configChooser = new ClawConfigChooser( 5, 6, 5, 0, zBufferBits, 0 );

		// The chooser and context factory must be installed before setRenderer, because
		// GLSurfaceView refuses them once a renderer is set.
		this.setEGLConfigChooser( configChooser );
		renderer = new ClawRenderer();
		this.setRenderer( renderer );
	}

	/** set up OpenGL ES 1 */
	public void initEs1Renderer() 
	{
		int  zBufferBits = 0;
		if( (ClawActivity.mFlags & ClawActivity.CLAW_AF_DGL_Z_BUFFER) == ClawActivity.CLAW_AF_DGL_Z_BUFFER )
			zBufferBits = 16;
		// ES 1 uses GLSurfaceView's built-in chooser with the same 5-6-5 color and optional 16-bit
		// depth.
		this.setEGLConfigChooser( 5,6,5,0,zBufferBits,0 );
		
		renderer = new ClawRenderer();
		this.setRenderer( renderer );
	}

	/** Queues the native pause call on the rendering thread.
     *  Must not be called before a renderer has been set.
     */
    public void queuePause()
    {
        queueEvent( new ClawPauseRunnable( this ) );
    }

    /** Queues the native resume call on the rendering thread.
     *  Must not be called before a renderer has been set.
     */
    public void queueResume()
    {
        queueEvent( new ClawResumeRunnable(this) );
    }
    
    /************************************************************************/
    /* Input callbacks														*/
    /************************************************************************/
    /** queue key event */
    public void queueKeyEvent( int key, int action )
    {
    	queueEvent(new ClawKeyEventRunnable(this,key,action));
    }
    
    /** event callback */
    public void onAccuracyChanged( Sensor sensor, int accuracy )
    {
    }
    
    public void onSensorChanged( SensorEvent evt ) 
    {
		// Negating and dividing by standard gravity makes a device lying still face up read about
		// (0, 0, -1).
		float gravX = -evt.values[0]/SensorManager.GRAVITY_EARTH;
	    float gravY = -evt.values[1]/SensorManager.GRAVITY_EARTH;
	    float gravZ = -evt.values[2]/SensorManager.GRAVITY_EARTH;
	    float x, y, z;
	    
	    Display display = ClawActivityCommon.mActivity.getWindow().getWindowManager().getDefaultDisplay();
	    int realRotation = display.getOrientation();
	    
	    // getRotation replaces the getOrientation result only on Froyo or newer.
	    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
	      realRotation = display.getRotation();

	    // Unknown rotation values fall through to the ROTATION_0 mapping.
	    switch (realRotation)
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
	    
	    // x and y are passed swapped, so at ROTATION_0 the renderer gets (gravX, gravY, gravZ) and
	    // at ROTATION_90 (-gravY, gravX, gravZ). The sample is queued before the Runnable is
	    // posted so the drain finds it.
	    renderer.queueAccelerometerEvent( y, x, z );
	    queueEvent( new ClawAccelerometerEventRunnable(this) );        
	}
	
	public boolean onTouchEvent( MotionEvent evt )
	{
	    int action;
	    float x, y;
	    int pointerId;
	    boolean found = false;
	    
	    // Codes are 0 for down, 1 for up and 2 for move; any other action queues nothing and
	    // returns false.
	    switch( evt.getAction() & MotionEvent.ACTION_MASK )
	    {
	    case MotionEvent.ACTION_DOWN:
	    case MotionEvent.ACTION_POINTER_DOWN:
	    	action = 0;
	    	
	    	// The index comes from the action's pointer bits, so a second finger's down reports
	    	// that finger's position and id rather than the first finger's.
	    	int down = (evt.getAction() & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	    	x = evt.getX(down);
	    	y = evt.getY(down);
	    	pointerId = evt.getPointerId( down );
	    	renderer.queueStylusEvent( action, (int)x, (int)y, pointerId, 0 );
	    	
	    	found = true;

	    	break;
	    	
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_POINTER_UP:
	    	action = 1;
	    	
	    	int up = (evt.getAction() & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	    	x = evt.getX(up);
	    	y = evt.getY(up);
	    	pointerId = evt.getPointerId( up );
	    	renderer.queueStylusEvent( action, (int)x, (int)y, pointerId, 0 );

	    	found = true;
	    	break;
	    	
	    case MotionEvent.ACTION_MOVE:
	    	action = 2;
	    	
	    	int pointerCount = evt.getPointerCount();
	    	for( int pointerIdx = 0; pointerIdx < pointerCount; pointerIdx++ )
	    	{
	    		x = evt.getX( pointerIdx );
	    		y = evt.getY( pointerIdx );
	    		pointerId = evt.getPointerId( pointerIdx );
	    		
	    		int eventsWaiting = 0;
	    		// Only the first move entry carries the count of entries after it: with three
	    		// pointers the counts are 2, 0, 0, so one posted Runnable drains all three.
	    		if( pointerIdx == 0 )
	    			eventsWaiting = pointerCount-1;
	    		
	    		renderer.queueStylusEvent( action, (int)x, (int)y, pointerId, eventsWaiting );
	    	}
	    	
	    	found = true;
	    	break;
	    	
	    default:
	    	break;
	    }
	    
	    if( found == true )
	    {
	    	// One Runnable is posted per handled event, matching the one group that event queued.
	    	queueEvent( new ClawStylusEventRunnable(this) );
	    }
	    
	    return( found );
	}

	/** Called when the system pauses this activity. */
	static native void nativePause();

	/** Called when the system resumes this activity. */
	static native void nativeResume();

	/** helper function that logs and clears pending EGL errors */
	static void logEglErrors( String where, EGL10 egl ) 
	{
		int error = 0;
		
		// Each eglGetError call returns and clears one error, so the loop logs all pending errors
		// and leaves none for later checks.
		while( (error = egl.eglGetError()) != EGL10.EGL_SUCCESS ) 
		{
			Log.d( "Context factory", String.format("%s: EGL error: 0x%x", where, error));
		}
	}
	
	/**
	 * Set only by the init methods; Runnables and input callbacks read it without null checks.
	 */
	ClawRenderer renderer; 	
}

package com.Nornetia.Android;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * ClawRenderer
 */
class ClawRenderer implements GLSurfaceView.Renderer 
{
	/**
	 * Queues are filled on the UI thread and drained on the GL thread, so every access locks the
	 * queue.
	 */
	public ClawRenderer() 
	{
		/* Setup event gathering */
		accelerometerQueue = new LinkedList<Vec3>();
		stylusQueue = new LinkedList<StylusEvent>();
	}
	
	public void dispatchKeyEvent(int key, int action) 
	{	  		
		nativeKeyEvent( key, action );
	}
	
	public void queueStylusEvent(int action, int x, int y, int id, int moreEntries) 
	{	  
		synchronized( stylusQueue ) 
		{
			stylusQueue.add( new StylusEvent(this, action, x, y, id, moreEntries) );
		}
	}

	/**
	 * Dispatches the oldest entry, then as many further entries as its extra count says; the loop
	 * stops early if the queue runs dry.
	 */
	public void drainStylusEvent() 
	{
		StylusEvent oldestEvent = null;

		/* Pull out oldest event */
		synchronized( stylusQueue ) 
		{
			oldestEvent = stylusQueue.poll();
		}

		if( oldestEvent != null )
		{
			/* Number of further queued entries belonging to the same
			 * multi-touch event. */
			int moreEntries = oldestEvent.extra;

			/* Dispatch the oldest event and a number of extra events */
			do 
			{
				nativeStylusEvent( oldestEvent.action, oldestEvent.x, oldestEvent.y, oldestEvent.pointerId );

				if( moreEntries > 0 )
				{
					synchronized( stylusQueue ) 
					{
						oldestEvent = stylusQueue.poll();
					}
				}
				
				// With an extra count of 2, three entries are dispatched, and the poll is skipped
				// once the count reaches 0.
				moreEntries--;
			} while( moreEntries >= 0 && oldestEvent != null );
		}
		
		// After a normal run the last dispatched event is non-null, so this warns only when the
		// queue ran out.
		if( oldestEvent == null ) Log.w( getClass().getName(), "onStylusEvent(): NO MORE EVENTS FOUND IN QUEUE!!!" );
	}
	
	public void queueAccelerometerEvent(float x, float y, float z) 
	{	  
		synchronized( accelerometerQueue ) 
		{
			accelerometerQueue.add( new Vec3(this, x, y, z) );
		}
	}

	public void drainAccelerometerEvent() 
	{
		Vec3 oldestEvent = null;

		/* Pull out oldest event */
		synchronized( accelerometerQueue ) 
		{
			oldestEvent = accelerometerQueue.poll();
		}

		/* Dispatch the oldest event */
		if( oldestEvent != null ) nativeAccelerometerEvent( oldestEvent.posX, oldestEvent.posY, oldestEvent.posZ );
		else Log.w( getClass().getName(), "onAccelerometerEvent(): NO MORE EVENTS FOUND IN QUEUE!!!" );
	}

	public void onDrawFrame(GL10 gl) 
	{
		// After each surface change one frame is cleared instead of rendered.
		if( frameSkip == 0 ) 	nativeRender();
		else
		{
			frameSkip--;
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		nativeResize( width, height );
		// This runs after onSurfaceCreated has reset the count to 0, so each resize skips exactly
		// one frame.
		frameSkip = 1;
	    gl.glViewport( 0, 0, width, height);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		gl.glDisable(GL10.GL_DITHER);
		if( ClawConfig.GL_ES1 == ClawConfig.mGl )
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

		// The static flag outlives the GL context: the first creation runs nativeInit, later ones
		// only restore GL resources in the new context.
		if( !ClawActivity.mInitialized ) 
		{
			if( ClawActivityCommon.mExternalAvailable) 	nativeInit( ClawActivityCommon.mFilesDir.getAbsolutePath(), ClawActivityCommon.mExternalDir, ClawActivity.initWidth, ClawActivity.initHeight );	
			else										nativeInit( ClawActivityCommon.mFilesDir.getAbsolutePath(), null, ClawActivity.initWidth, ClawActivity.initHeight );
			ClawActivity.mInitialized = true;
		} 
		else 
		{
			nativeRestoreGL();
		}

		frameSkip = 0;
	}
	
	/************************************************************************/
    /* Native calls (called from ClawRenderer)					            */
    /************************************************************************/

    /** render a single frame */
    private static native void nativeRender();

    /** event callbacks */
    private static native void nativeResize(int w, int h);
    private static native void nativeStylusEvent(int action, int x, int y, int id);
    private static native void nativeAccelerometerEvent(float x, float y, float z);
    private static native void nativeKeyEvent( int key, int state );

    /** Initialize native code, build pipeline, etc. */
    private static native void nativeInit(String filesDir, String externalDir, int width, int height);

    /** this is used to restore OpenGL assets */
    private static native void nativeRestoreGL();
    
    /* queue containing all accelerometer events */ 
	private Queue<Vec3> accelerometerQueue;

	/* queue containing all stylus events */ 
	private Queue<StylusEvent> stylusQueue;

    /** frames to skip before actually rendering
     *  (used after resize)
     */
    private int frameSkip;
}

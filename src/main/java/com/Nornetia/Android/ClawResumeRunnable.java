/*
 * Calls the native resume hook on the rendering thread once posted through queueEvent.
 */
package com.Nornetia.Android;

class ClawResumeRunnable implements Runnable 
{
	ClawResumeRunnable( ClawGLSurfaceView surfaceView ) 
	{
		this.surfaceView = surfaceView;
	}
	
	public void run() 
	{
		ClawGLSurfaceView.nativeResume();
	}
	
	final ClawGLSurfaceView surfaceView;
}

/*
 * Calls the native pause hook on the rendering thread once posted through queueEvent.
 */
package com.Nornetia.Android;

class ClawPauseRunnable implements Runnable 
{
	ClawPauseRunnable( ClawGLSurfaceView surfaceView ) 
	{
		this.surfaceView = surfaceView;
	}
	
	public void run() 
	{
		ClawGLSurfaceView.nativePause();
	}
	
	final ClawGLSurfaceView surfaceView;
}

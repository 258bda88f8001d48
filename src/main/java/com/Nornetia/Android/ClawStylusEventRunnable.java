/*
 * Drains one queued touch group from the renderer into native code on the rendering thread.
 */
package com.Nornetia.Android;

class ClawStylusEventRunnable implements Runnable 
{
	ClawStylusEventRunnable( ClawGLSurfaceView surfaceView ) 
	{
		this.surfaceView = surfaceView;
	}
	
	public void run() 
	{
		surfaceView.renderer.drainStylusEvent();
	}
	
	final ClawGLSurfaceView surfaceView;
}

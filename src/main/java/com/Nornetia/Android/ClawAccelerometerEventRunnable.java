/*
 * Drains one queued accelerometer sample from the renderer on the rendering thread, posted through
 * queueEvent.
 */
package com.Nornetia.Android;

class ClawAccelerometerEventRunnable implements Runnable 
{
	ClawAccelerometerEventRunnable( ClawGLSurfaceView surfaceView ) 
	{
		this.surfaceView = surfaceView;
	}
	
	public void run() 
	{
		surfaceView.renderer.drainAccelerometerEvent();
	}
	
	final ClawGLSurfaceView surfaceView;
}

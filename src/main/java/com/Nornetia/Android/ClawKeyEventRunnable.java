/*
 * Carries one key code and action to the rendering thread, where run hands them to the renderer's
 * key dispatch.
 */
package com.Nornetia.Android;

class ClawKeyEventRunnable implements Runnable
{
	ClawKeyEventRunnable( ClawGLSurfaceView surfaceView, int key, int action ) 
	{
		this.surfaceView	= surfaceView;
		this.key			= key;
		this.action			= action;
	}
	
	public void run() 
	{
		surfaceView.renderer.dispatchKeyEvent( key, action );
	}
	
	final ClawGLSurfaceView surfaceView;
	final int				key;
	final int				action;
}

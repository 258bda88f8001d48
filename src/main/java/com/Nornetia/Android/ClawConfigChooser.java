/*
 * Picks an EGL framebuffer config for an OpenGL ES 2 surface in two passes. chooseConfig asks EGL
 * for every config with at least 4 bits per color channel and the ES 2 renderable bit. It makes
 * one call to get the count and a second to fill an array of that size. findMatchingConfig then
 * returns the first config in EGL's order whose depth and stencil are at least the requested sizes
 * and whose color and alpha sizes equal the requested ones exactly.
 */
package com.Nornetia.Android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** config chooser
  */
class ClawConfigChooser implements GLSurfaceView.EGLConfigChooser 
{
	public ClawConfigChooser(int r, int g, int b, int a, int depth, int stencil) 
	{
		redSize = r;
	    greenSize = g;
	    blueSize = b;
	    alphaSize = a;
	    depthSize = depth;
	    stencilSize = stencil;
	}

	private static int EGL_OPENGL_ES2_BIT = 4;
	  
	private static int[] s_configAttribs2 =
	{ 
		EGL10.EGL_RED_SIZE, 4,
		EGL10.EGL_GREEN_SIZE, 4,
	    EGL10.EGL_BLUE_SIZE, 4,
	    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
	    EGL10.EGL_NONE 
	};    

	public EGLConfig chooseConfig( EGL10 egl, EGLDisplay display) 
	{
		/* Get the number of minimally matching EGL configurations */
		
		int[] num_config = new int[1]; 
		// A null array with size 0 only writes the match count into num_config, which sizes the
		// array for the second call.
		egl.eglChooseConfig( display, s_configAttribs2, null, 0, num_config );
		
		int numConfigs = num_config[0];
		if( numConfigs <= 0 ) throw new IllegalArgumentException("No configs match configSpec");

		/* Allocate then read the array of minimally matching EGL configs */

		EGLConfig[] configs = new EGLConfig[numConfigs];
		egl.eglChooseConfig( display, s_configAttribs2, configs, numConfigs, num_config );

		return( findMatchingConfig(egl, display, configs) );
	}

	private int getConfigAttrib( EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue ) 
	{
		// attribValue is one scratch slot reused by every query; a failed query returns the
		// caller's default, which is 0 for every call here.
		if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) 
		{
			return attribValue[0];
		}
		
		return defaultValue;
	}

	public EGLConfig findMatchingConfig( EGL10 egl, EGLDisplay display, EGLConfig[] configs) 
	{
		for (EGLConfig config : configs) 
		{
			int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
	    		        
			if ((d >= depthSize) && (s >= stencilSize)) 
			{
				int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
					       
				// Color must match exactly, so with the view's 5,6,5,0 request a config with 8
				// bits per channel is skipped even though it passed the 4-bit minimum.
				if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) return( config );
			}
		}
	   	    
		// Null is returned when no candidate matches, and chooseConfig passes it on unchanged.
		return null;
	}

	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	private int[] attribValue = new int[1];
}

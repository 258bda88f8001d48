/*
 * Creates and destroys the EGL contexts for the GL view, requesting an OpenGL ES 2.0 context with
 * no shared context and logging pending EGL errors before and after creation.
 */
package com.Nornetia.Android;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/** context factory
  */
class ClawContextFactory implements GLSurfaceView.EGLContextFactory 
{
  private static int contextClientVersionKey = 0x3098;

  public EGLContext createContext( EGL10 egl, EGLDisplay display, EGLConfig eglConfig ) 
  {
      Log.d("Context factory", "creating OpenGL ES 2.0 context");
      ClawGLSurfaceView.logEglErrors( "Before eglCreateContext", egl );

      // contextClientVersionKey is paired with the value 2, and the list ends with EGL_NONE as EGL
      // requires.
      int[] attrib_list2 = { contextClientVersionKey, 2, EGL10.EGL_NONE };
      EGLContext ctx2 = egl.eglCreateContext( display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list2 );
      ClawGLSurfaceView.logEglErrors( "After eglCreateContext", egl );

      return( ctx2 );
  }

  public void destroyContext( EGL10 egl, EGLDisplay display, EGLContext context ) 
  {
      egl.eglDestroyContext( display, context );
  }
}
